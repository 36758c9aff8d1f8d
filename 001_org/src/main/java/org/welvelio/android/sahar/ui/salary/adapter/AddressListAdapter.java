package org.welvelio.android.sahar.ui.salary.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.AddressListBean;

/**
 * 收货地址：点地址选择，"设为默认"和"删除"是子控件的点击
 */
public class AddressListAdapter extends LoadMoreAdapter<AddressListBean> {

    public AddressListAdapter(Context context, List<AddressListBean> data) {
        super(context, data);
        setItemDelegate(new BaseAdapter.ItemDelegate<AddressListBean, RecyclerView.ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_salary__address;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(View view) {
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void bindItem(Context context, View view, RecyclerView.ViewHolder holder, int index, AddressListBean item, int type, int position) {
                TextView itemView = view.findViewById(R.id.tv_item);
                itemView.setText(item.getReceiver() + "  " + item.getTel() + "\n" + item.getAddress());
                TextView defaultView = view.findViewById(R.id.tv_address_default);
                defaultView.setText(item.getIs_default() == 1 ? "默认地址" : "设为默认");
                setItemClickViews(view, index, type, itemView, defaultView, view.findViewById(R.id.tv_address_delete));
            }
        });
    }
}
