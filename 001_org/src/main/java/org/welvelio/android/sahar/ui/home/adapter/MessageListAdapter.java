package org.welvelio.android.sahar.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.AllMessageListBean;
import org.welvelio.android.sahar.ui.salary.activity.ItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;
import org.welvelio.android.sahar.view.NewBlackIosAlertDialog;

/**
 * Adapter for the message list, one row per message category with icon, title, time and unread
 * count.
 */
public class MessageListAdapter extends RecyclerView.Adapter {

    public static final int VIEW_TYPE_ITEM = 1;

    private static final int TIMEOUT_MS = 3000;

    private Context context;
    private List<AllMessageListBean.InfoPlateOutputDto> messages;
    private ItemClickListener clickListener;
    private NewBlackIosAlertDialog alertDialog;

    private MessageListHolder currentHolder;

    private AppHelper config;

    public MessageListAdapter(Context context, List<AllMessageListBean.InfoPlateOutputDto> list) {
        this.context = context;
        this.messages = list;
        config = AppHelper.getInstance();
        // A dialog is built once per adapter from the given context and kept for its lifetime.
        alertDialog = new NewBlackIosAlertDialog(context).build();
    }


    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindHolder((MessageListHolder) holder, position);
    }

    public MessageListHolder createHolder(ViewGroup parent,
                                          int viewType) {
        View itemView = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                itemView = LayoutInflater.from(context).inflate(R.layout.fragment_m_newhome_allmessage_item, parent, false);
                break;
        }
        currentHolder = new MessageListHolder(itemView, viewType);
        return currentHolder;
    }

    public void setOnitemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    @SuppressLint("RecyclerView")
    public void bindHolder(final MessageListHolder holder,
                           final int position) {
        switch (getItemViewType(position)) {

            case VIEW_TYPE_ITEM:{
                // The placeholder row reported for an empty list is left unfilled by this return.
                if (messages == null || messages.size() == 0) {
                    return;
                }
                final AllMessageListBean.InfoPlateOutputDto allMessageListBean = messages.get(position);

                holder.title.setText(allMessageListBean.getTitle());
                holder.message.setText(allMessageListBean.getTypeName());

                // Both branches hide the title; a non-empty title only adds 24px top padding to
                // the message text, which stays on a recycled view whose title is empty.
                if(allMessageListBean.getTitle().equals("")){
                    holder.title.setVisibility(View.GONE);
                }else{
                    holder.message.setPadding(0,24,0,0);
                    holder.title.setVisibility(View.GONE);

                }
                holder.time.setText(allMessageListBean.getLatestDate());
                // The unread badge shows only for a non-zero count; visibility is set both ways so
                // recycled rows stay correct.
                if(allMessageListBean.getInfoNum() == 0){
                    holder.number.setVisibility(View.GONE);
                }else{
                    holder.number.setVisibility(View.VISIBLE);
                }
                // Info types 99, 7, 8, 3 and 4 each pick an icon; any other type keeps the icon
                // left from the previous bind.
                if(allMessageListBean.getInfoType() == 99){
                    holder.icon.setImageResource(R.drawable.admin_message);
                }else if(allMessageListBean.getInfoType() == 7){
                    holder.icon.setImageResource(R.drawable.daibanxiaoxi_icon);
                }else if(allMessageListBean.getInfoType() == 8){
                    holder.icon.setImageResource(R.drawable.project_waring);
                }else if(allMessageListBean.getInfoType() == 3){
                    holder.icon.setImageResource(R.drawable.contract_message);
                }else if(allMessageListBean.getInfoType() == 4){
                    holder.icon.setImageResource(R.drawable.money_message);
                }
                holder.number.setText(String.valueOf(allMessageListBean.getInfoNum()));
                // The click target is the inner layout, not the whole item view, and the listener
                // receives that layout.
                if (clickListener != null) {
                        holder.layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                clickListener.onItemClick(holder.layout, position);
                            }
                        });
                }
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        if ((messages != null) && (!messages.isEmpty())) {
            return messages.size();
        }
        // Returns 1 for an empty list so one empty placeholder row is shown.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MessageListHolder extends
            RecyclerView.ViewHolder {
        TextView title;
        TextView message;
        TextView time;
        ImageView icon;
        TextView number;
        LinearLayout layout;
        public MessageListHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    layout = (LinearLayout) itemView.findViewById(R.id.admin_message_lin);
                    icon = (ImageView) itemView.findViewById(R.id.admin_message_iv);
                    message = (TextView) itemView.findViewById(R.id.admin_message);
                    title = (TextView) itemView.findViewById(R.id.admin_title);
                    time = (TextView) itemView.findViewById(R.id.admin_time);
                    number = (TextView) itemView.findViewById(R.id.admin_number);
                    break;
            }
        }
    }

}
