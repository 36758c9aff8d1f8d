/*
 * Shows a list of plain strings as tags, one row per string, all inflated from the same tag
 * layout. The delegate set in the constructor builds a holder for each row and writes that row's
 * string into its text view.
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

public class RecruitmentPostTagAdapter extends BaseAdapter<String> {

	public RecruitmentPostTagAdapter(Context mContext, List<String> mDataList) {
		super(mContext, mDataList);
		setItemViewDelegate(new BaseAdapter.ItemViewDelegate<String, ViewHolder>() {
			@Override
			public ViewHolder onCreateViewHolder(View view) {
				return new ViewHolder(view);
			}

			@Override
			public void onBindViewHolder(Context mContext, View mView, ViewHolder mHolder, int mChildPosition, String mData, int mDataListType, int mGroupPosition) {
				mHolder.tv_post_tag.setText(mData);
			}

			@Override
			public int getLayoutId() {
				return R.layout.item_recruitment_post_tag;
			}
		});
	}

	@Override
	public int getItemType(String mData, int position) {
		// Always 0, because the one delegate and layout serve every row and no type switching is
		// needed.
		return 0;
	}

	static class ViewHolder extends BaseViewHolder {
		@BindView(R.id.tv_post_tag)
		TextView tv_post_tag;

		ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
