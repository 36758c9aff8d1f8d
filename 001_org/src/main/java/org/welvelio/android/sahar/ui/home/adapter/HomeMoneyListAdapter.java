/*
 * Supplies a RecyclerView with salary payment rows, each showing a project name, an amount with
 * trailing zeros trimmed by formatAmount, a time with a fixed prefix, and an action button. The
 * framework's create and bind calls go through createItemViewHolder and bindViewHolder. A tap on
 * the button is forwarded to the ItemClickListener with the row position, but only if a listener
 * was set before the row was bound. An empty or null list reports one row, which is left unbound.
 */
package org.welvelio.android.sahar.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.bulletin.MoneyPayBean;
import org.welvelio.android.sahar.ui.salary.activity.ItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;
import org.welvelio.android.sahar.view.NewBlackIosAlertDialog;

public class HomeMoneyListAdapter extends RecyclerView.Adapter {

    private List<MoneyPayBean> moneyList;
    private Context context;
    private AppHelper sessionManager;
    public static final int VIEW_TYPE_ITEM = 1;
    private ItemClickListener itemClickListener;
    private MoneyViewHolder viewHolder;

    /**
     * Built once in the constructor from the same context given to the adapter.
     */
    private NewBlackIosAlertDialog alertDialog;

    public HomeMoneyListAdapter(Context appContext, List<MoneyPayBean> moneyList) {
        this.context = appContext;
        this.moneyList = moneyList;
        sessionManager = AppHelper.getInstance();
        alertDialog = new NewBlackIosAlertDialog(appContext).build();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * getItemViewType returns only VIEW_TYPE_ITEM, so view is always inflated here.
     */
    public MoneyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(this.context).inflate(R.layout.fragment_m_newhome__money_item, parent, false);
                break;
        }
        // The field keeps only the latest holder and is overwritten on each call.
        viewHolder = new MoneyViewHolder(view, viewType);
        return viewHolder;
    }

    public void setOnitemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void bindViewHolder(final MoneyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ITEM:
                // Returns for the placeholder row of an empty or null list.
                if (moneyList == null || moneyList.size() == 0) {
                    return;
                }
                final MoneyPayBean bean = moneyList.get(position);
                holder.projectNameText.setText(bean.getProject_name());
                // The amount is turned into a String by concatenation and then trimmed. For
                // example, "1500.0" becomes "1500." and then "1500".
                holder.moneyNumberText.setText(formatAmount(bean.getAmt() + ""));
                holder.timeText.setText("工资-" + bean.getCreatetime());
                // The button listener is set only when a listener exists at bind time. Rows bound
                // before setOnitemClickListener stay without one until they are bound again.
                if (itemClickListener != null) {
                    holder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position passed on is the one captured when the row was bound,
                            // not one looked up at tap time.
                            itemClickListener.onItemClick(holder.actionButton, position);
                        }
                    });
                }
                break;
        }
    }


    @Override
    public int getItemCount() {
        // Returns 1 for an empty or null list, which gives a single placeholder row that
        // bindViewHolder skips.
        if (moneyList == null || moneyList.isEmpty())
            return 1;
        else
            return moneyList.size();

    }

    /**
     * Expects a non-null string. The caller always passes a concatenated string, which is never
     * null.
     */
    public static String formatAmount(String amount) {
        // Trimming runs only when a dot appears after the first character. Without this check,
        // "100" would lose its zeros and become "1". A string starting with a dot, such as ".50",
        // is left as is.
        if (amount.indexOf(".") > 0) {
            amount = amount.replaceAll("0+?$", "");    // 去掉后面无用的零 如：2.00 -->2. 2.10-->2.1
            amount = amount.replaceAll("[.]$", "");    // 如小数点后面全是零则去掉小数点 如：2. -- 2
        }
        return amount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    class MoneyViewHolder extends RecyclerView.ViewHolder {


        TextView projectNameText, moneyNumberText, actionButton;
        RelativeLayout topLayout;
        TextView timeText;

        /**
         * Views are looked up once per holder and reused on each bind.
         */
        public MoneyViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    projectNameText = itemView.findViewById(R.id.project_name);
                    moneyNumberText = itemView.findViewById(R.id.money_number);
                    actionButton = itemView.findViewById(R.id.home_money_button);
                    topLayout = itemView.findViewById(R.id.top_money_rel);
                    timeText = itemView.findViewById(R.id.time);
                    break;

            }
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Holders come only from createItemViewHolder, so the cast to MoneyViewHolder holds.
        bindViewHolder((MoneyViewHolder) holder, position);
    }

    private static final int DELAY_MILLIS = 3000;


}
