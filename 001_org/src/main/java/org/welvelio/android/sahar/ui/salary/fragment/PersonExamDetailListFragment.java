/*
 * Shows a paged list of detail rows for one batch, fetched through AttendanceApi with the batch id
 * given at creation, and lets the user confirm or reject that batch from two bottom buttons.
 * newInstance stores the batch id and a status in the arguments. initView copies them into fields
 * and builds one shared IosAlertDialog before the base list setup runs. createCall sends the batch
 * id with the refresh layout's paging on each request. Both button handlers reuse the same dialog,
 * send a status update through CollectService and close the host activity when the server answers
 * true.
 */
package org.welvelio.android.sahar.ui.salary.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.PersonExamDetailBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.salary.adapter.PersonExamDetailListAdapter;
import org.welvelio.android.sahar.util.AppHelper;
import org.welvelio.android.sahar.view.IosAlertDialog;

import retrofit2.Call;

public class PersonExamDetailListFragment extends BaseListFragment<PersonExamDetailBean>
{

    @BindView(R.id.bottom_right_tv)
    TextView bottom_right_tv;
    private List<PersonExamDetailBean> items = new ArrayList<>();

    /**
     * Shared click filter: every handler returns at once when isFastClick flags the tap, so a
     * flagged tap opens no dialog and sends no update.
     */
    private AppHelper clickFilter;

    /**
     * Packs the batch id under "Batch_id" and the status under "status"; initView reads back these
     * exact keys, so renaming a key on one side breaks the lookup.
     */
    public static PersonExamDetailListFragment newInstance(String batchId, int status)
    {
        PersonExamDetailListFragment fragment = new PersonExamDetailListFragment();
        Bundle                       args     = new Bundle();
        args.putString("Batch_id", batchId);
        args.putInt("status", status);

        fragment.setArguments(args);
        return fragment;
    }


    private String batchId;
    private int    status;

    @Override
    protected void initView(View rootView)
    {
        clickFilter = AppHelper.getInstance();
        //init data
        batchId = getStringArgument("Batch_id");
        // A missing "status" argument gives 0.
        status = getIntArgument("status", 0);
        // The dialog is built once here and reused through reset() by both bottom-button handlers,
        // so those handlers depend on initView having already run.
        dialog = new IosAlertDialog(getContext()).builder();
        // Fields and dialog are set before the base setup, so any request it starts already has
        // batchId.
        super.initView(rootView);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context)
    {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<PersonExamDetailBean> createAdapter(Context context, List<PersonExamDetailBean> items)
    {
        // Load more is switched on for the adapter, which pairs with the paged request built in
        // createCall.
        return new PersonExamDetailListAdapter(context, items)
        {
            @Override
            public boolean isLoadMoreEnabled()
            {
                return true;
            }
        };
    }

    @Override
    public void initRecyclerView(RefreshLayout rl, RecyclerView rlv, LoadMoreAdapter<PersonExamDetailBean> adapter)
    {
        super.initRecyclerView(rl, rlv, adapter);
    }

    @Override
    public Call<? extends BaseListBean<PersonExamDetailBean>> createCall()
    {
        // The pager index is shifted by one before it is sent as the page: index 0 asks for page 1
        // and index 2 asks for page 3. The value from getPagerNumber is passed unchanged.
        return getService(AttendanceApi.class).getPersonExamDetailList(batchId, refreshLayout.getPagerIndex() + 1, refreshLayout.getPagerNumber());
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_m_person_exam_list;
    }

    @Override
    public void onItemClick(View parent, int position, PersonExamDetailBean bean, int type, View child,
                  long id)
    {
        super.onItemClick(parent, position, bean, type, child, id);
        if (clickFilter.isFastClick()) return;
    }

    private IosAlertDialog dialog;

    @Override
    public void onResume()
    {
        super.onResume();
        // The first resume only sets hasResumed and does not refresh. Every later resume, such as
        // returning from another screen, reloads the list. The null check covers a resume before
        // the refresh layout exists.
        if (refreshLayout != null && hasResumed)
        {
            refreshLayout.onRefresh();
        }
        hasResumed = true;
    }

    //加载刷新
    protected boolean hasResumed = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // This callback can arrive before the view is built, while refreshLayout is still null, so
        // a reload starts only once the layout exists; after that, each switch to visible reloads
        // the list.
        if (isVisibleToUser && refreshLayout != null)
        {
            refreshLayout.onRefresh();
        }
    }


    /**
     * Right bottom button: after the fast-click check, the shared dialog asks to confirm enabling
     * the batch. Cancel only dismisses; confirm sends status 2 for batchId.
     */
    @OnClick(R.id.bottom_right_tv)
    void onClickJump()
    {
        if (clickFilter.isFastClick()) return;
        dialog.reset()
                .setMessage("是否确定启用该实名制表")
                .setTitle("提示")
                .setNegativeButton("取消", R.color.gray40, new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", R.color.my_blue, new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        getService(CollectService.class)
                                .updateBatchStatus(batchId, 2)
                                .enqueue(new MsgCallback<AppBean<Boolean>>(getContext())
                                {
                                    @Override
                                    public void onSuccess(AppBean<Boolean> booleanAppBean)
                                    {
                                        // getData returns a Boolean, so it is checked for null
                                        // before unboxing. Only true finishes the host activity,
                                        // while false or null leave the screen open.
                                        if (booleanAppBean.getData() != null &&
                                                booleanAppBean.getData()) getBaseActivity().finish();
                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * Left bottom button: the same dialog flow with a reject prompt, but confirm sends status 3
     * instead of 2.
     */
    @OnClick(R.id.bottom_left_tv)
    void onClickRefuse()
    {

        if (clickFilter.isFastClick()) return;
        dialog.reset()
                .setMessage("是否确定拒绝该实名制表")
                .setTitle("提示")
                .setNegativeButton("取消", R.color.gray40, new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", R.color.my_blue, new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        getService(CollectService.class)
                                .updateBatchStatus(batchId, 3)
                                .enqueue(new MsgCallback<AppBean<Boolean>>(getContext())
                                {
                                    @Override
                                    public void onSuccess(AppBean<Boolean> booleanAppBean)
                                    {
                                        // Same rule as the enable path: only a non-null true
                                        // result closes the activity.
                                        if (booleanAppBean.getData() != null &&
                                                booleanAppBean.getData()) getBaseActivity().finish();
                                    }
                                });
                    }
                })
                .show();
    }
}
