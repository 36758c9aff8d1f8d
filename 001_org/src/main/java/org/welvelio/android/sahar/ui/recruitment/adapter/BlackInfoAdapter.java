/*
 * Lists the bad-conduct records from a recruitment application, one row per LabourerBlackInfoBean.
 * It extends BaseAdapter rather than LoadMoreAdapter. The item binder inflates the black-info row
 * layout, wraps it in a ViewHolder and fills the name and remarks views from each record.
 */
package org.welvelio.android.sahar.ui.recruitment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentApplyInfoBean;

public class BlackInfoAdapter extends BaseAdapter<RecruitmentApplyInfoBean.LabourerBlackInfoBean> {

    public BlackInfoAdapter(Context context, List<RecruitmentApplyInfoBean.LabourerBlackInfoBean> data) {
        super(context, data);
        setItemBinder(new BaseAdapter.ItemBinder<RecruitmentApplyInfoBean.LabourerBlackInfoBean, ViewHolder>() {

            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_m_recruitment__black_info;
            }

            @Override
            public void bindItem(Context context, View convertView, ViewHolder viewHolder, int position, RecruitmentApplyInfoBean.LabourerBlackInfoBean item, int viewType, int state) {
                viewHolder.vName.setText(item.getBad_grade_name());
                // The remarks line shows a fixed label followed by the record's count, so a count
                // of 2 appends "2" to the label.
                viewHolder.vRemarks.setText("不良行为次数：" + item.getBadGradeCount());
            }
        });
    }

    /**
     * A single view type means every record uses the same row layout.
     */
    @Override
    public int getViewType(RecruitmentApplyInfoBean.LabourerBlackInfoBean item, int position) {
        return 0;
    }

    /**
     * The fields are package-visible so the binding class can assign them directly from the row
     * view.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.Date)
        TextView vDate;
        @BindView(R.id.Name)
        TextView vName;
        @BindView(R.id.Remarks)
        TextView vRemarks;

        ViewHolder(View view) {
            super(view);
        }
    }

}
