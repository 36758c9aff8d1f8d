/*
 * Shows one group of messages as a paged list in a single vertical column, and opens a different
 * screen depending on which row, or which child view inside a row, is clicked. newInstance puts
 * the group number into the fragment arguments. initView copies it into a field. Each list request
 * then sends that number along with the pager's page and page size. Row clicks branch on the
 * item's type, while child clicks branch on the clicked child's id.
 */
package org.welvelio.android.sahar.ui.message.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.bean.message.MessageBean;
import org.welvelio.android.sahar.network.api.MessageApi;
import org.welvelio.android.sahar.ui.contract.ContractDetailsActivity;
import org.welvelio.android.sahar.ui.contract.EmployersSignActivity;
import org.welvelio.android.sahar.ui.message.activity.EmployersSignDetailsActivity;
import org.welvelio.android.sahar.ui.message.activity.MessageDetailsActivity;
import org.welvelio.android.sahar.ui.message.activity.OfferDetailsActivity;
import org.welvelio.android.sahar.ui.message.adapter.NewsAdapter;

import retrofit2.Call;

public class NewsFragment extends BaseListFragment<MessageBean> {


    private int infoGroup;

    /**
     * The "infoGroup" key written here must match the key initView reads back, so the two must
     * change together.
     */
    public static NewsFragment newInstance(int infoGroup) {
        Bundle bundle = new Bundle();
        bundle.putInt("infoGroup", infoGroup);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View v) {
        // infoGroup holds 0 until this line runs, and createListCall sends whatever value the
        // field has when the request is built.
        infoGroup = getArgumentInt("infoGroup");
        super.initView(v);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // The manager is built from getHostContext() and ignores the context parameter it is
        // given.
        return new LinearLayoutManager(getHostContext());
    }

    @Override
    public LoadMoreAdapter<MessageBean> createAdapter(Context context, List<MessageBean> data) {
        return new NewsAdapter(context, data);
    }

    @Override
    public Call<? extends BaseListBean<MessageBean>> createListCall() {
        // The pager index is sent plus one, so index 0 asks for page 1 and index 2 asks for page
        // 3. The second argument is always 0.
        return createApi(MessageApi.class).getMessageList(infoGroup, 0, pager.getPagerIndex() + 1, pager.getPagerNumber());
    }

    @Override
    public void onItemChildClick(View view, int position, MessageBean item, int type, View childView, long id) {
        super.onItemChildClick(view, position, item, type, childView, id);
        // Each branch compares the clicked child's id to a fixed value. An id that matches none of
        // them does nothing beyond the base handling above.
        if (id == 2131296396L) {
            // This branch and the 2131296607L branch both pass item.getId(), while the contract
            // branch in between passes item.getBus_id() instead.
            EmployersSignActivity.start(getHostContext(), item.getId());
        } else if (id == 2131296606L) {
            // The last flag is false only when item.getType() is 3 and ishandle is not 2.
            ContractDetailsActivity.start(getHostContext(), item.getBus_id(), item.getType(), item.getInterviewPlace(),
                    item.getType() != 3 || item.getIshandle() == 2);
        } else if (id == 2131296607L) {
            MessageDetailsActivity.start(getHostContext(), item.getId());
        }
    }

    @Override
    public void onItemClick(View view, int position, MessageBean item, int type) {
        super.onItemClick(view, position, item, type);
           // A row whose item.getType() is not 2, 3 or 4 opens nothing when clicked.
           if (item.getType() == 4) {
            // Type 4 is tested first. Types 2 and 3 open the same screen, which is passed the type
            // as well as the id.
            EmployersSignDetailsActivity.launch(getHostContext(), item.getId());
        } else if (item.getType() == 2 || item.getType() == 3) {
            OfferDetailsActivity.start(getHostContext(), item.getType(), item.getId());
        }
    }
}
