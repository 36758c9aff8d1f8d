/*
 * Shows a paged list of batches for one person id and handles taps on two controls inside each
 * row. A tap on the left control opens PersonExamDetailListActivity with that row's batch id and
 * status. A tap on the right control asks for confirmation through a shared IosAlertDialog, then
 * sends status 2 for the row's batch via CollectService and reloads the list when the server
 * answers true. The bottom button closes the host activity. The list refreshes on each resume
 * after the first and whenever it becomes visible.
 */
package org.welvelio.android.sahar.ui.salary.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import org.welvelio.android.sahar.bean.salary.PersonExamBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.salary.activity.PersonExamDetailListActivity;
import org.welvelio.android.sahar.ui.salary.adapter.PersonExamListAdapter;
import org.welvelio.android.sahar.util.AppHelper;
import org.welvelio.android.sahar.view.IosAlertDialog;

import retrofit2.Call;

public class PersonExamListFragment extends BaseListFragment<PersonExamBean>
{
    @BindView(R.id.bottom_tv)
    TextView bottom_tv;
    private List<PersonExamBean> items = new ArrayList<>();

    private AppHelper clickFilter;

    /**
     * Person id from the "pid" argument, or 0 when that argument is absent. It is used as-is in
     * every page request.
     */
    private long personId;

    public static PersonExamListFragment newInstance(long pid)
    {
        PersonExamListFragment fragment = new PersonExamListFragment();
        Bundle                 args     = new Bundle();
        args.putLong("pid", pid);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View rootView)
    {
        clickFilter = AppHelper.getInstance();
        //init data
        personId = getLongArgument("pid", 0L);

        // One dialog instance is created here and reset for each row action, so onItemClick relies
        // on initView having run first.
        dialog=new IosAlertDialog(getContext()).builder();
        super.initView(rootView);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context)
    {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<PersonExamBean> createAdapter(Context context, List<PersonExamBean> items)
    {
        // Load more is on, matching the paged request in createCall.
        return new PersonExamListAdapter(context, items)
        {
            @Override
            public boolean isLoadMoreEnabled()
            {
                return true;
            }
        };
    }

    @Override
    public void initRecyclerView(RefreshLayout rl, RecyclerView rlv, LoadMoreAdapter<PersonExamBean> adapter)
    {
        super.initRecyclerView(rl, rlv, adapter);
    }

    @Override
    public Call<? extends BaseListBean<PersonExamBean>> createCall()
    {
        // The page sent is the pager index plus one, so index 0 requests page 1.
        return getService(AttendanceApi.class).getPersonExamList(personId, refreshLayout.getPagerIndex() + 1, refreshLayout.getPagerNumber());
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_m_person_exam_list_item;
    }

    @Override
    public void onItemClick(View parent, int position, PersonExamBean bean, int type, View child, long id)
    {
        super.onItemClick(parent, position, bean, type, child, id);
        // A tap flagged by isFastClick is dropped before either branch runs.
        if (clickFilter.isFastClick()) return;
        // id is matched against the row's two control ids; any other value falls through with no
        // action.
        if (id == R.id.item_company_left)
        {
            PersonExamDetailListActivity.start(getBaseActivity(),bean.getBatch_id(),bean.getStatus());
        } else if (id == R.id.item_company_right)
        {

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
                            // The batch id comes from the bean captured by this listener, so each
                            // confirmation targets the row that opened the dialog.
                            getService(CollectService.class)
                                    .updateBatchStatus(bean.getBatch_id(),2)
                                    .enqueue(new MsgCallback<AppBean<Boolean>>(getContext()){
                                        @Override
                                        public void onSuccess(AppBean<Boolean> booleanAppBean)
                                        {
                                            // Null is checked before unboxing the Boolean. Only
                                            // true calls onRefresh to fetch the list again; false
                                            // or null leave the list as it is.
                                            if (booleanAppBean.getData()!=null&&booleanAppBean.getData())
                                            {
                                                refreshLayout.onRefresh();
                                            }
                                        }
                                    });
                        }
                    })
                    .show();

        }
    }
    private IosAlertDialog dialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;


    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The first resume only sets hasResumed; each later resume reloads the list, once the
        // refresh layout exists.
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
        // A reload runs on each switch to visible, but only after refreshLayout exists, since this
        // callback can precede view creation.
        if (isVisibleToUser && refreshLayout != null)
        {
            refreshLayout.onRefresh();
        }
    }

    /**
     * The bottom button only closes the host activity, after the fast-click check.
     */
    @OnClick(R.id.bottom_tv)
    void onClickJump(){
        if (clickFilter.isFastClick()) return;
        getBaseActivity().finish();

    }
}
