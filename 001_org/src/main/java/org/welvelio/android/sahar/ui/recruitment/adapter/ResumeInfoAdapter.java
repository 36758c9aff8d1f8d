/*
 * Lists a worker's resume entries, one row each, showing the period worked, the company name and
 * the work type name. The constructor's delegate formats and sets those three texts for each row,
 * and every row uses the same layout.
 */
package org.welvelio.android.sahar.ui.recruitment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.utils.DateUtils;
import cc.velledex.android.basicuse.utils.StringUtils;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentApplyInfoBean;

public class ResumeInfoAdapter extends BaseAdapter<RecruitmentApplyInfoBean.LabourerResumeInfoBean> {
	public ResumeInfoAdapter(Context mContext, List<RecruitmentApplyInfoBean.LabourerResumeInfoBean> mDataList) {
		super(mContext, mDataList);
		setItemViewDelegate(new BaseAdapter.ItemViewDelegate<RecruitmentApplyInfoBean.LabourerResumeInfoBean, ViewHolder>() {
			@Override
			public ViewHolder onCreateViewHolder(View view) {
				return new ViewHolder(view);
			}

			@Override
			public void onBindViewHolder(Context mContext, View mView, ViewHolder mHolder, int mChildPosition,
						  RecruitmentApplyInfoBean.LabourerResumeInfoBean mData, int mDataListType, int mGroupPosition) {
				// The period reads start-end, each written as a four-digit year, a dot and a
				// two-digit month. A null end time is replaced by a fixed text, so an open-ended
				// entry still shows its start month.
				mHolder.vDate.setText(StringUtils.format("%s-%s", DateUtils.format(mData.getStarttime(), "yyyy.MM"),
						mData.getEndtime() == null ? "至今" : DateUtils.format(mData.getEndtime(), "yyyy.MM")));
				mHolder.vName.setText(mData.getCompany_name());
				mHolder.vRemarks.setText(mData.getWorktype_name());
			}

			@Override
			public int getLayoutId() {
				return R.layout.item_m_recruitment__resume_info;
			}
		});
	}

	@Override
	public int getItemType(RecruitmentApplyInfoBean.LabourerResumeInfoBean mData, int position) {
		// There is only one layout, so every entry reports type 0.
		return 0;
	}

	static class ViewHolder extends BaseViewHolder {
		@BindView(R.id.Date)
		TextView vDate;
		@BindView(R.id.Name)
		TextView vName;
		@BindView(R.id.Remarks)
		TextView vRemarks;

		ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
