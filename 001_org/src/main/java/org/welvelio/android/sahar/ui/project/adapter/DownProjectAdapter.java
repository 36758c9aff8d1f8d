/*
 * Shows a list of subordinate projects in which each row's root view is a ValueTextView holding
 * the project name. The row layout is fixed and every item has the same view type, so one delegate
 * handles creating and binding all rows.
 */
package org.welvelio.android.sahar.ui.project.adapter;

import android.content.Context;
import android.view.View;

import cc.velledex.android.basicuse.widget.ValueTextView;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.project.DownProjectBean;

/**
 * 功能描述：下属项目
 */
public class DownProjectAdapter extends LoadMoreAdapter<DownProjectBean> {


    public DownProjectAdapter(Context context, List<DownProjectBean> list) {
        // Shorthand that passes false for isEndless to the three-argument constructor.
        this(context, list, false);
    }

    public DownProjectAdapter(Context context, List<DownProjectBean> list,
                              boolean isEndless) {
        super(context, list);
        // The delegate's methods each do one job: getLayoutId gives the layout to inflate,
        // createViewHolder wraps the inflated root, and bindView fills it for each position.
        setItemViewDelegate(new BaseAdapter.ItemViewDelegate<DownProjectBean, ValueViewHolder>() {
            @Override
            public ValueViewHolder createViewHolder(View rootView) {
                return new ValueViewHolder(rootView);
            }

            @Override
            public void bindView(
                    Context context, View rootView, ValueViewHolder viewHolder, int position,
                    DownProjectBean item, int viewType, int totalCount) {
                // Only the project name is written, so every other field of DownProjectBean is
                // ignored in this list.
                viewHolder.valueText.setText(item.getProject_name());
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_m_common__next;
            }


        });

    }

    @Override
    public int getItemViewType(DownProjectBean item, int position) {
        // Every item returns 0, so all rows share the single registered delegate and layout.
        return 0;
    }


    static class ValueViewHolder extends BaseViewHolder {
        ValueTextView valueText;

        ValueViewHolder(View rootView) {
            super(rootView);
            // The inflated root is cast directly, so item_m_common__next must have a ValueTextView
            // as its root element, or this cast throws ClassCastException.
            valueText = (ValueTextView) rootView;
        }
    }


}
