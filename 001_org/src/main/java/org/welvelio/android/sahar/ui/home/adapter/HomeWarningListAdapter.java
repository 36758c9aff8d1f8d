/*
 * Shows disaster warnings as rows, each with a title, "city-county" text and a button that opens
 * BodySuccesTestActivity with the warning's mobile value. RecyclerView creation and binding
 * forward to createHolder and bindHolder, which use a single view type. When the list is null or
 * empty, getItemCount still reports one row, and bindHolder returns before filling it. The static
 * helper trimTrailingZeros formats decimal strings and does not depend on the list.
 */
package org.welvelio.android.sahar.ui.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.bulletin.HomeAdBean;
import org.welvelio.android.sahar.ui.salary.activity.BodySuccesTestActivity;
import org.welvelio.android.sahar.ui.salary.activity.ItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;

public class HomeWarningListAdapter extends RecyclerView.Adapter {

    public static final int VIEW_TYPE_ITEM = 1;

    private static final int TIMEOUT_MS = 3000;

    private Context context;
    private List<HomeAdBean.SysDisasterWarning> warnings;
    private ItemClickListener clickListener;

    /**
     * Overwritten by each createHolder call, so it holds only the latest holder created.
     */
    private HomeWarningHolder currentHolder;

    private AppHelper config;

    public HomeWarningListAdapter(Context context, List<HomeAdBean.SysDisasterWarning> list) {
        this.context = context;
        this.warnings = list;
        config = AppHelper.getInstance();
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HomeWarningHolder) holder, position);
    }

    public HomeWarningHolder createHolder(ViewGroup parent,
                                          int viewType) {
        View itemView = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                itemView = LayoutInflater.from(context).inflate(R.layout.fragment_m_newhome__warning_item, parent, false);
                break;
        }
        currentHolder = new HomeWarningHolder(itemView, viewType);
        return currentHolder;
    }

    public void setOnitemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public void bindHolder(final HomeWarningHolder holder,final int position) {
        switch (getItemViewType(position)) {

            case VIEW_TYPE_ITEM:{
                // Both null and empty are guarded here because getItemCount reports one
                // placeholder row in either case.
                if (warnings == null || warnings.size() == 0) {
                    return;
                }
                final HomeAdBean.SysDisasterWarning warning = warnings.get(position);


                // Only the first row gets a 20-pixel top margin. Other rows are reset to zero
                // because a recycled holder may still carry the first row's margin.
                if(position == 0){
                    ((RecyclerView.LayoutParams)((HomeWarningHolder) holder).itemView.getLayoutParams()).setMargins(0,20,0,0);
                }else{
                    ((RecyclerView.LayoutParams)((HomeWarningHolder) holder).itemView.getLayoutParams()).setMargins(0,0,0,0);
                }



                holder.warningName.setText(warning.getTitle());

                // The city name and county name are joined with a hyphen.
                holder.countyName.setText(warning.getCity_name()+"-"+warning.getCounty_name());

                // The click handler captures this row's warning, so a tap opens the activity with
                // that warning's mobile value and the adapter's context.
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BodySuccesTestActivity.start(warning.getMobile(),context);
                    }
                });

            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        if ((warnings != null) && (!warnings.isEmpty())) {
            return warnings.size();
        }
        // Reports one row for a null or empty list so that the placeholder is laid out.
        return 1;
    }


    /**
     * Removes trailing zeros after a decimal point, then any dangling point: "12.500" becomes
     * "12.5" and "3.00" becomes "3". Strings with no point, or whose point is the first character,
     * are returned unchanged, so "100" keeps its zeros.
     */
    public static String trimTrailingZeros(String number) {
        if (number.indexOf(".") > 0) {
            return number.replaceAll("0+?$", "").replaceAll("[.]$", "");
        }
        return number;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class HomeWarningHolder extends
            RecyclerView.ViewHolder {
        TextView warningName;
        TextView countyName;
        TextView warningMsg;
        TextView button;
        /**
         * Looks up the row views once for VIEW_TYPE_ITEM; any other view type leaves every field
         * null.
         */
        public HomeWarningHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    warningName = (TextView) itemView.findViewById(R.id.warning_name);
                    countyName = (TextView) itemView.findViewById(R.id.county_name);
                    warningMsg = (TextView) itemView.findViewById(R.id.warning_msg);
                    button = (TextView) itemView.findViewById(R.id.home_warning_button);

                    break;
            }
        }
    }

}
