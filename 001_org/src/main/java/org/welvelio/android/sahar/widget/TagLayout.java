/*
 * Builds one horizontal, vertically centered row from an inflated layout holding a label, an inner
 * group for tag views and a right arrow. Callers set the label text, add tag views to the inner
 * group and show or hide the arrow.
 */
package org.welvelio.android.sahar.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.welvelio.android.sahar.R;

public class TagLayout extends LinearLayout {
    private TextView labelTextView;
    private LinearLayout tagGroup;
    private ImageView rightArrowView;


    public TagLayout(Context context) {
        super(context);
        initLayout();
    }

    public TagLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public TagLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * Makes this view a vertically centered horizontal row, then fills it from the layout
     * resource.
     */
    private void initLayout() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        initViews();
    }

    private void initViews() {
        // View.inflate with this as the root attaches the layout's contents directly to this view,
        // so the lookups below find them.
        inflate(getContext(), R.layout.view_tag_layout, this);
        labelTextView = (TextView) findViewById(R.id.view_tag_text_label);
        tagGroup = (LinearLayout) findViewById(R.id.view_tag_layout_tag_group);
        rightArrowView = (ImageView) findViewById(R.id.view_tag_image_right_arrow);

    }

    public void setLabelText(CharSequence labelText) {
        labelTextView.setText(labelText);
    }

    public TextView getLabelTextView() {
        return labelTextView;
    }

    /**
     * Tags are added to the inner group, not directly to this row.
     */
    public void addTag(View tagView) {
        addTag(tagView, null);
    }

    public void addTag(View tagView, LayoutParams layoutParams) {
        // With null params the group gives the child its default layout params.
        if (layoutParams == null) {
            tagGroup.addView(tagView);
        } else {
            tagGroup.addView(tagView, layoutParams);
        }
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setRightArrowVisibility(int visibility) {
        rightArrowView.setVisibility(visibility);
    }
}
