/*
 * Collects a rejection for one task and sends it to the server. The caller passes a task id. The
 * user picks a reason from the refusal-reason dictionary, types some text and may attach one
 * photo. The submit menu item then posts all of it through ProjectApi.auditTask. The picked
 * reason's code lives in the tag of mObjection and is read back at submit time, so the picker and
 * submitDenial share that view as their state. On success the screen returns RESULT_OK to the
 * caller that started it with request code 10200, and then closes.
 */
package org.welvelio.android.sahar.ui.project.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.MediaActivity;
import cc.velledex.android.basicuse.listener.OnEventListener;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.utils.StringUtils;
import cc.velledex.android.basicuse.widget.ValueTextView;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.basicdata.DictBean;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.constant.DictType;
import org.welvelio.android.sahar.network.api.ProjectApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.base.activity.MediaActivity3;
import org.welvelio.android.sahar.widget.PhotosLayout;

public class DenialTaskActivity extends MediaActivity3 {

    /**
     * Starts the screen for a result, so the caller's onActivityResult sees request code 10200,
     * and sees RESULT_OK only after the server accepted a rejection.
     */
    public static void start(Activity activity, long tid) {
        Intent intent = new Intent(activity, DenialTaskActivity.class);
        intent.putExtra("tid", tid);
        activity.startActivityForResult(intent, 10200);
    }

    @BindView(R.id.Objection)
    ValueTextView mObjection;

    @BindView(R.id.Content)
    EditText mContent;

    @BindView(R.id.Attachments)
    PhotosLayout mAttachments;

    /**
     * Boxed so that a missing "tid" extra shows up as null rather than as a default number.
     */
    private Long taskId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_project__denial_task;
    }

    @Override
    protected void initView() {
        // Without an id there is nothing to reject, so the screen reports a parameter error and
        // closes before any view is set up.
        taskId = getLongExtra("tid", (Long) null);
        if (taskId == null) {
            showParamError();
            closeActivity();
            return;
        }
        // Allows one attachment at most, which matches submitDenial sending only the first upload
        // key.
        mAttachments.setMaxSelectNumber(1);
        mAttachments.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1101 is the value onMediaSelected matches to route the picked file
                // into mAttachments.
                selectMedia(new MediaActivity.Options().setCameraEnabled(true).setAlbumEnabled(true).setSavePath("").setRequestCode(1101));
            }
        });
    }

    @Override
    protected void onMediaSelected(int requestCode, String path) {
        // Only request code 1101 adds a photo; media results with any other code are ignored.
        switch (requestCode) {
            case 1101:
                mAttachments.addPhoto(path, null);
                break;
        }
    }

    private void submitDenial() {
        // The tag holds the dictionary code set by the picker, not the shown name, and it stays
        // null until a reason is chosen.
        String cause = (String) mObjection.getTag();
        String apply = mContent.getText().toString();
        // The checks run in order, reason before content, so the user is prompted only for the
        // first missing field and nothing is sent.
        if (StringUtils.isEmpty(cause)) {
            showPleaseSelect(mObjection.getTextLeft());
            return;
        }
        // Text made only of spaces counts as empty, but the untrimmed text is what gets sent.
        if (apply.trim().length() == 0) {
            showPleaseInput("内容");
            return;
        }
        // An empty key list sends null as the attachment; with two or more keys only the first is
        // sent.
        List<String> keys = mAttachments.getUploadKeys();
        // The dialog is dismissed in onSuccess, together with setting the result and closing the
        // screen.
        showLoadingDialog();
        // 状态 2 表示拒绝
        createService(ProjectApi.class).auditTask(taskId, 2, cause, apply, keys.size() > 0 ? keys.get(0) : null).enqueue(new MsgCallback<AppBean<Object>>(getContext()) {
            @Override
            public void onSuccess(AppBean<Object> bean) {
                DenialTaskActivity.this.dismissLoadingDialog();
                DenialTaskActivity.this.showToast("已拒绝");
                DenialTaskActivity.this.setResult(Activity.RESULT_OK);
                DenialTaskActivity.this.closeActivity();
            }
        });
    }

    @OnClick(R.id.Objection)
    public void onMObjectionClicked() {
        // The listener receives the picked entry as a plain Object and casts it to DictBean.
        CommonUtils.showDictPicker(getContext(), DictType.task_refuse_reason, new OnEventListener() {
            @Override
            public void onEvent(Object o) {
                onDictSelected((DictBean) o);
            }

            public void onDictSelected(DictBean data) {
                mObjection.setText(data.getName());
                // Name and code are kept apart: the name is for display, and the code is the cause
                // that submitDenial sends later.
                mObjection.setTag(data.getCode());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other menu item falls through to the base class.
        if (item.getItemId() == R.id.menu_submit) {
            submitDenial();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData() {

    }
}
