/*
 * Shows the warning side of a salary record as five label/value rows: name, phone, ID number,
 * project address and the objection text. Row i pairs the i-th label with the i-th value.
 * updateInfo swaps in a new record and rebinds all rows, and a null record gives an empty list.
 * All rows share one layout and one view type. An optional listener receives clicks together with
 * the row position.
 */
package org.welvelio.android.sahar.ui.contract;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.XinChouDetailInfo;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;

/*
* 预警
* */
public class XinChouDetailWarningAdapter extends RecyclerView.Adapter {
    /**
     * Its length of 5 sets the row count. bindViewHolder keeps a matching local copy, so edits
     * must be made in both places.
     */
    String[] labels = {"姓名", "手机号", "身份证号码", "项目地址","疑义内容"};
    private Context context;
    private XinChouDetailInfo info;
    private OnItemClickListener listener;
    private AppHelper session;
    public static final int viewType = 1;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast is valid because onCreateViewHolder only creates WarningItemViewHolder.
        bindViewHolder((WarningItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public XinChouDetailWarningAdapter(Context context, XinChouDetailInfo info) {
        this.context = context;
        this.info = info;
        session = AppHelper.getInstance();
    }

    public WarningItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coco_project_base, parent, false);
        return new WarningItemViewHolder(view);
    }

    public void setOnitemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindViewHolder(final WarningItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        String[] labels = {"姓名", "手机号", "身份证号码", "项目地址","疑义内容"};
        // Values follow the order of labels: position 1 pairs 手机号 with the mobile number, and
        // position 4 pairs 疑义内容 with the feedback text. A null reference field appended with +
        // shows as the text "null".
        String[] rightinfos = {info.getReal_name()+"", info.getMobilephone(), info.getId_card_no(), info.getProject_address()+"",info.getFeedback_text()+""};
        holder.leftText.setText(labels[position]);
        holder.rightText.setText(rightinfos[position]);

        // The divider is hidden only under the last row, position 4. It is reset to visible
        // otherwise because holders are recycled.
        if (position == labels.length - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Without a listener, rows get no click handler; one set later applies only after the rows
        // are rebound.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null record gives zero rows, so bindViewHolder never reads a null info.
        if (info != null) {
            return labels.length;
        } else {
            return 0;
        }
    }


    /**
     * 更新数据
     */
    public void updateInfo(XinChouDetailInfo info) {
        this.info = new XinChouDetailInfo();
        this.info = info;
        // Rebinds every row, since any of the five values may have changed.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position works as an id because each row position always shows the same field.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }


    /**
     * Reads the divider and the two text views from the shared row layout by id, once per created
     * holder.
     */
    class WarningItemViewHolder extends RecyclerView.ViewHolder {

        View divider;
        TextView leftText;
        TextView rightText;

        public WarningItemViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.coco_line);
            leftText = (TextView) itemView.findViewById(R.id.coco_left);
            rightText = (TextView) itemView.findViewById(R.id.coco_right);
        }
    }
}
