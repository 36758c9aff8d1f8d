/*
 * Shows a list of recruitment entries as editable form rows. Binding copies an entry's values into
 * its row, then attaches listeners that write user edits straight back into that same entry, so
 * the list itself ends up holding the form data. Two public fields record the last touched number
 * field and its row position for outside code.
 */
package org.welvelio.android.sahar.ui.recruitment.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.utils.LogUtils;
import cc.velledex.android.basicuse.utils.ObjectUtils;
import cc.velledex.android.basicuse.widget.ValueRadioGroup;
import cc.velledex.android.basicuse.widget.ValueTextView;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.AddRecruitmentRequestBean;
import org.welvelio.android.sahar.widget.ValueNumberEditText;

public class ReleaseRecruitmentEmpAdapter extends BaseAdapter<AddRecruitmentRequestBean.ListBean> {
	private static final String TAG = "ReleaseRecruitmentEmpAdapter";

	/**
	 * Stays -1 until a number field is released after a touch; from then on it holds the position
	 * passed to bind for that field's row.
	 */
	public int focusedPosition = -1;
	public ValueNumberEditText focusedNumberEdit;

	public ReleaseRecruitmentEmpAdapter(Context mContext, List<AddRecruitmentRequestBean.ListBean> mDataList) {
		super(mContext, mDataList);
		setHasStableIds(true);
		setItemViewDelegate(new BaseAdapter.ItemViewDelegate<AddRecruitmentRequestBean.ListBean, ViewHolder>() {
			@Override
			public ViewHolder onCreateViewHolder(View view) {
				return new ViewHolder(view);
			}

			@Override
			public void onBindViewHolder(Context context, View view, ViewHolder viewHolder, int childPosition, final AddRecruitmentRequestBean.ListBean listBean,
						  int dataListType, final int position) {
				// The title is a fixed label followed by the one-based position, e.g. position 0
				// shows 1. The first row gets no delete view.
				viewHolder.vTitle.setText("招聘工种" + (position + 1));
				viewHolder.vDelete.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
				// Checked only when emp_type equals 2; any other value leaves it unchecked.
				viewHolder.vEmpType.setChecked(ObjectUtils.equals(listBean.getEmp_type(), 2));

				LogUtils.d(TAG, listBean.getWork_type() + "----" + listBean.getIs_certificate());

				// The old listener is removed before the checked id is set. It captured a previous
				// entry, so setting a recycled row's state would otherwise write this entry's
				// choice into that entry.
				viewHolder.vWorkType.setOnCheckedChangeListener(null);
				// Work type 1 selects the first button; any other value selects the second, e.g. 2
				// and 0 both show WorkType_2.
				viewHolder.vWorkType.setCheckedId(ObjectUtils.equals(listBean.getWork_type(), 1) ? R.id.WorkType_1 : R.id.WorkType_2);
				viewHolder.vCertificate.setOnCheckedChangeListener(null);
				viewHolder.vCertificate.setCheckedId(ObjectUtils.equals(listBean.getIs_certificate(), 1) ? R.id.Certificate_1 : R.id.Certificate_2);
				viewHolder.vContract.setText(listBean.getContractTempName());

				// Attached only after the state is restored, so only later changes reach the
				// entry; checked ids other than the two buttons are ignored.
				viewHolder.vWorkType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.WorkType_1) {
							listBean.setWork_type(1);
						} else if (checkedId == R.id.WorkType_2) {
							listBean.setWork_type(2);
						}
					}
				});
				viewHolder.vCertificate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.Certificate_1) {
							listBean.setIs_certificate(1);
						} else if (checkedId == R.id.Certificate_2) {
							listBean.setIs_certificate(2);
						}
					}
				});

				viewHolder.vNumber.commitOnFocusLoss = true;
				viewHolder.vNumber.setTextNumber(listBean.getNumber());
				// Remember the last touched number field; the previously touched one loses focus
				viewHolder.vNumber.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Acts only on finger-up and always returns false, so the edit text still
						// handles the touch and takes focus as usual.
						if (event.getAction() != MotionEvent.ACTION_UP) return false;
						// Only a different field loses focus; touching the current field again
						// keeps its focus.
						if (focusedNumberEdit != null && focusedNumberEdit != v)
							focusedNumberEdit.clearFocus();
						focusedNumberEdit = (ValueNumberEditText) v;
						focusedPosition = position;
						return false;
					}
				});
				viewHolder.vNumber.setOnNumberChangedListener(new ValueNumberEditText.OnNumberChangedListener() {
					@Override
					public void onNumberChanged(long newValue) {
						if (newValue == listBean.getNumber()) return;
						listBean.setNumber(newValue);
					}
				});
				// Hands the row view, both positions and the worker-type, contract and delete
				// views to the base adapter's child click setup.
				ReleaseRecruitmentEmpAdapter.this.setChildClickListeners(view, childPosition, position, viewHolder.vEmpType, viewHolder.vContract, viewHolder.vDelete);
			}

			@Override
			public int getLayoutId() {
				return R.layout.item_m_recruitment__add;
			}
		});
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so with stable ids row 3 always has id 3, whichever entry
		// sits there.
		return position;
	}

	@Override
	public int getItemType(AddRecruitmentRequestBean.ListBean item, int position) {
		return 0;
	}

	static class ViewHolder extends BaseViewHolder {
		@BindView(R.id.Title)
		TextView vTitle;
		@BindView(R.id.Delete)
		TextView vDelete;
		@BindView(R.id.EmpType)
		CheckedTextView vEmpType;
		@BindView(R.id.Number)
		ValueNumberEditText vNumber;
		@BindView(R.id.WorkType_1)
		RadioButton vWorkType1;
		@BindView(R.id.WorkType_2)
		RadioButton vWorkType2;
		@BindView(R.id.WorkType)
		ValueRadioGroup vWorkType;
		@BindView(R.id.Certificate_1)
		RadioButton vCertificate1;
		@BindView(R.id.Certificate_2)
		RadioButton vCertificate2;
		@BindView(R.id.Certificate)
		ValueRadioGroup vCertificate;
		@BindView(R.id.Contract)
		ValueTextView vContract;

		ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
