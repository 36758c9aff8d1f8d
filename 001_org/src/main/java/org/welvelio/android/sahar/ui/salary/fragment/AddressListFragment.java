/*
 * Shows the user's addresses as a paged list fetched from AttendanceApi.getAddressList. Each row
 * has three clickable targets: set default, delete, and the row itself. Set-default and delete
 * each send a request, show the server's message and then refresh the list. When the fragment is
 * opened with status 1, a row click hands the chosen address back to the host activity with result
 * code 10 and closes it. The list also reloads on every resume after the first.
 */
package org.welvelio.android.sahar.ui.salary.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.activity.UIActivity;
import cc.velledex.android.basicuse.util.DensityUtil;
import cc.velledex.android.basicuse.util.ToastUtil;
import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.AddressListBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.salary.adapter.AddressListAdapter;
import org.welvelio.android.sahar.ui.user.other.activity.GoodsAddressActivity;
import org.welvelio.android.sahar.util.AppHelper;

import retrofit2.Call;

/**
 * <p>Description: 地址列表</p>
 *
 */
public class AddressListFragment extends BaseListFragment<AddressListBean> {

    /**
     * Stays false through the first onResume, so only later resumes, such as coming back from
     * another screen, trigger a refresh.
     */
    protected boolean resumed = false;
    /**
     * onItemClick drops a click when isFastClick returns true.
     */
    private AppHelper clickGuard;
    /**
     * Taken from the arguments in initView. It is -1 when the key is absent. Only the value 1 lets
     * a row click return an address.
     */
    private int status;

    public static AddressListFragment newInstance(int status) {
        AddressListFragment fragment = new AddressListFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        clickGuard = AppHelper.getInstance();
        status = this.getIntArgument("status", -1);
        super.initView(rootView);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<AddressListBean> createAdapter(Context context, List<AddressListBean> items) {
        return new AddressListAdapter(context, items) {
            @Override
            public boolean isLoadMoreEnabled() {
                // Enables load-more, which pairs with the page index and pager number sent by
                // createListCall.
                return true;
            }
        };
    }

    @Override
    public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<AddressListBean> adapter) {
        super.initRecyclerView(refreshLayout, recyclerView, adapter);
        // Sets 12dp side padding and 10dp bottom padding, plus a 10dp OffsetDecoration; dp2px
        // converts dp to pixels for the screen density.
        int space = DensityUtil.dp2px(10.0F);
        int spaceH = DensityUtil.dp2px(12.0F);
        recyclerView.setPadding(spaceH, 0, spaceH, space);
        recyclerView.addItemDecoration(new OffsetDecoration(space));
    }

    @Override
    public Call<? extends BaseListBean<AddressListBean>> createListCall() {
        // The pager index is sent plus one, so index 0 asks for page 1; getPagerNumber goes as the
        // second argument.
        return getService(AttendanceApi.class)
                .getAddressList(refreshLayout.getPagerIndex() + 1,refreshLayout.getPagerNumber());
    }


    @Override
    public void onItemClick(View parent, int position, final AddressListBean item, int type, View target, long viewId) {
        // The base handling runs first, even for clicks the fast-click check then drops.
        super.onItemClick(parent, position, item, type, target, viewId);
        if(clickGuard.isFastClick()){
            return;
        }

        // viewId is the id of the child view clicked inside the row, which picks the action.
        if (viewId == R.id.tv_address_default) {
            getService(AttendanceApi.class)
                    .setDefaultAddress(
                            item.getId()
                    )
                    .enqueue(new MsgCallback<AppBean<String>>(this.getContext()) {
                        @Override
                        public void onSuccess(AppBean<String> appBean) {
                            // A non-null data string is shown as the server's reply; null data
                            // shows a generic failure toast. The list refreshes in both cases.
                            if (appBean.getData() != null) {
                                ToastUtil.show(appBean.getData());
                            } else {
                                ToastUtil.show("设置默认地址失败，请重试");
                            }

                            // Qualified with the outer class because this code runs inside the
                            // anonymous callback.
                            AddressListFragment.this.refreshLayout.onRefresh();
                        }
                    });
        }else if(viewId == R.id.tv_address_delete) {
            getService(AttendanceApi.class)
                    .deleteAddress(
                            item.getId()
                    )
                    .enqueue(new MsgCallback<AppBean<String>>(this.getContext()) {
                        @Override
                        public void onSuccess(AppBean<String> appBean) {
                            // Same handling as set-default: show the message or a fallback, then
                            // reload so the deleted row disappears.
                            if (appBean.getData() != null) {
                                ToastUtil.show(appBean.getData());
                            } else {
                                ToastUtil.show("删除地址失败，请重试");
                            }

                            AddressListFragment.this.refreshLayout.onRefresh();
                        }
                    });
        }else if (viewId == R.id.tv_item) {
           // For any status other than 1, a click on the row body does nothing.
           if(status==1){
               //选择地址后返回给上一页面
               Intent intent=new Intent(getContext(), GoodsAddressActivity.class);
               // putExtra only accepts this bean if AddressListBean is Serializable or Parcelable.
               intent.putExtra("address", item);
               // The result code is 10, not RESULT_OK, so the caller must test for 10. Closing
               // goes through a cast, so the host must be a UIActivity.
               getHostActivity().setResult(10,intent);
               ((UIActivity) getHostActivity()).closeActivity();//关闭当前界面
           }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_pay__project_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No result other than RESULT_OK is handled.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshLayout is null until the view is built, and resumed skips the very first resume.
        if (this.refreshLayout != null && this.resumed) {
            this.refreshLayout.onRefresh();
        }

        this.resumed = true;
    }
}
