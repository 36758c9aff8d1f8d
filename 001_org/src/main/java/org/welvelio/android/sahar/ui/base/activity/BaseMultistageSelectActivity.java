/*
 * Drives a drill-down picker over a tree of items: each level is a dimmed full-screen layer
 * holding a scrolling radio list, stacked in one container and indented further right the deeper
 * it is. Subclasses supply the network call that fetches a parent's children and the "all" item
 * for a parent. When data starts, the top level is loaded with a null parent. Picking an item
 * either opens the next level, from the item's own children or from a new request, or ends the
 * page with the picked ancestors plus the item as the result. Two stacks, one of shown groups and
 * one of parents, are pushed when a level opens and popped together when it closes.
 */
package org.welvelio.android.sahar.ui.base.activity;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.util.DensityUtils;
import cc.velledex.android.basicuse.network.MsgCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.IntentUtils;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.base.model.MultistageItem;

import retrofit2.Call;

public abstract class BaseMultistageSelectActivity<T extends MultistageItem<T>> extends TitleActivity {
	/**
	 * Boolean extra; when true, every level below the top starts with the item built by
	 * createAllItem for its parent.
	 */
	public static final String KEY_SHOW_DIRECTLY_UNDER = "showDirectlyUnder";
	/**
	 * Parents of the levels shown after the top, in the order they were picked; it stays one
	 * shorter than groupStack, because the top level has no parent.
	 */
	private Stack<T> selectionStack = new Stack<>();
	/**
	 * Radio groups of the shown levels, top level first; its size also sets the button ids and the
	 * number of indent steps.
	 */
	private Stack<RadioGroup> groupStack = new Stack<>();
	private FrameLayout stageContainer;

	@Override
	protected View createContentView() {
		// One container holds every level as a full-size layer, with later layers drawn over
		// earlier ones.
		stageContainer = new FrameLayout(getContext());
		return stageContainer;
	}

	@Override
	protected int getLayoutId() {
		return 0;
	}

	private int itemPadding;
	private boolean showDirectlyUnder = false;

	private ValueAnimator animator;

	@Override
	protected void initView() {
		itemPadding = DensityUtils.dp2px(16.0F);
		showDirectlyUnder = getBooleanExtra(KEY_SHOW_DIRECTLY_UNDER);
		animator = new ValueAnimator();
		animator.setDuration(233);
		animator.setFloatValues(0f, 1f);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
			}
		});
	}

	@Override
	protected void initData() {
		// A null parent asks the subclass for the top level.
		loadChildren(null, true);
	}

	private void loadChildren(final T parent, final boolean isTop) {
		showLoading();
		MsgCallback<AppListBean<T>> callback = new MsgCallback<AppListBean<T>>(getContext()) {
			@Override
			public void onSuccess(AppListBean<T> data) {
				hideLoading();
				// Runs only on success; the received list goes straight to showItems, which may
				// add to it.
				showItems(parent, data.getData(), isTop);
			}
		};
		requestChildren(parent).enqueue(callback);
	}

	public abstract Call<AppListBean<T>> requestChildren(T parent);

	public abstract T createAllItem(T parent);

	/**
	 * 显示级分选框图
	 *
	 * @param parent 该项的父项
	 * @param items  要渲染的项
	 */
	private void showItems(final T parent, List<T> items, boolean isTop) {
		if (!isTop && parent != null && showDirectlyUnder) {
			if (items == null) {
				items = new ArrayList<>();
			}
			// The "all" item goes first and is inserted into the received list itself, which is
			// why a null list is first replaced by a new one.
			items.add(0, createAllItem(parent));
		}
		// With nothing to show, no level is added and parent is not pushed, so both stacks stay as
		// they were.
		if (items == null || items.size() == 0) return;

		FrameLayout stageLayout = new FrameLayout(getContext());
		stageLayout.setBackgroundColor(0x55000000);

		ScrollView scrollView = new ScrollView(getContext());
		scrollView.setBackgroundResource(R.drawable.bg_line_left_solid);
		// Clickable so that taps on the list are consumed here and do not reach the layer's close
		// listener.
		scrollView.setClickable(true);

		RadioGroup radioGroup = new RadioGroup(getContext());
		radioGroup.setOrientation(RadioGroup.VERTICAL);
		for (int i = 0; i < items.size(); i++) {
			T item = items.get(i);
			RadioButton radioButton = new RadioButton(getContext());
			radioButton.setText(item.getName());
			radioButton.setTextColor(0xFF333333);
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			radioButton.setBackgroundResource(R.drawable.selector_item_onclick_solid_white_checked);
			radioButton.setButtonDrawable(0);
			radioButton.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
			// The id is level times 1000 plus position, e.g. the fourth item on the second level
			// gets 1003, so ids stay distinct while a level has fewer than 1000 items.
			radioButton.setId(groupStack.size() * 1000 + i);
			radioButton.setTag(item);
			RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
					.LayoutParams.WRAP_CONTENT);
			lp.topMargin = 1;
			radioGroup.addView(radioButton, lp);
		}

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == -1 || group == null) return;
				// A tag set when a deeper level was closed makes this group ignore one check
				// event, after which the tag is cleared.
				if (group.getTag() != null) {
					group.setTag(null);
					return;
				}

				RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
				T item = ((T) radioButton.getTag());

				//注：item.hasChild()为空时，按已选层数与最大级数判断是否有下级。
				Boolean hasDown = item.hasChild();
				if (hasDown == null) {
					int totalStage = item.maxLevel();
					// Example: maxLevel 3 with two parents already picked gives 2 == 2, so this is
					// the last level and the pick is returned.
					hasDown = (selectionStack.size() != totalStage - 1);
				}
				if (!hasDown) {
					// A Stack keeps push order, so the result runs from the top-level pick down to
					// this item.
					List<T> data = new ArrayList<>(selectionStack);
					data.add(item);
					setResult(RESULT_OK, IntentUtils.toResultIntent(data));
					finishPage();
				} else {
					// Items that already carry their children open the next level at once; other
					// items fetch it first.
					if (item.isAllData()) {
						showItems(item, item.children(), false);
					} else {
						loadChildren(item, false);
					}
				}
			}
		});
		scrollView.addView(radioGroup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams
				.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		stageLayout.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		stageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the dimmed area outside the list closes this level. It pops one group
				// and one selection so the two stacks stay in step; the top level has no parent,
				// so a tap there closes the picker.
				if (selectionStack.isEmpty()) {
					finishPage();
					return;
				}
				stageContainer.removeView(v);
				groupStack.pop();
				selectionStack.pop();
				// Because the stacks stay one apart, a group always remains under the closed one;
				// clearing its check lets the same item be tapped again.
				RadioGroup lastGroup = groupStack.lastElement();
				lastGroup.setTag(true);
				lastGroup.clearCheck();
				updateStageMargins();
			}
		});
		FrameLayout.LayoutParams stageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		stageContainer.addView(stageLayout, stageParams);
		// The group is pushed before the margin update so the new layer is counted; the parent is
		// pushed last, once the layer exists.
		groupStack.push(radioGroup);
		updateStageMargins();

		if (parent != null) {
			selectionStack.push(parent);
		}
	}

	private void updateStageMargins() {
		final int stages = groupStack.size();
		if (stages <= 1) return;

		//各层依次向右缩进
		int increment = stageContainer.getWidth() / 2 / (stages - 1);
		int tempMargin = increment;
		for (int i = 1; i < stages; i++) {
			// Relies on the container's children being in the same order as groupStack.
			ViewGroup stageLayout = (ViewGroup) stageContainer.getChildAt(i);
			ViewGroup child = (ViewGroup) stageLayout.getChildAt(0);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
			layoutParams.leftMargin = tempMargin;
			tempMargin += increment;
			child.requestLayout();
		}

	}

	private void cancelAnimation() {
		// Cancels only while the animator is running.
		if (animator.isRunning()) {
			animator.cancel();
		}
	}

	private void releaseAnimation() {

		cancelAnimation();
	}
}
