/*
 * Supplies custom action-bar content. It inflates a layout with a title, a subtitle and a left
 * text into the container provided by BaseActionView, binds the three TextViews with ButterKnife
 * and copies the action bar's current title and subtitle into them. The setters only change text
 * or color, so they work only after initView() has bound the views.
 */
package org.welvelio.android.sahar.view;

import android.support.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.UseToolbarActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.velledex.android.basicuse.view.BaseActionView;

import org.welvelio.android.sahar.R;

public class MyTitleActionView extends BaseActionView {

    /**
     * These fields are package-private so that the binding class in the same package can assign
     * them.
     */
    @BindView(R.id.activity_action_bar_title)
    TextView mTitle;
    @BindView(R.id.activity_action_bar_subtitle)
    TextView mSubtitle;
    @BindView(R.id.LeftText)
    TextView mLeftText;

    public MyTitleActionView(LayoutInflater layoutInflater, UseToolbarActionBar actionBar) {
        super(layoutInflater, actionBar);
    }

    /**
     * The view is inflated with attachToRoot false, bound, and then added to the container.
     * Binding must come before the setTitle and setSubtitle calls below, which dereference the
     * fields. All three texts are then given the same color resource.
     */
    @Override
    public void initView() {
        View view = getInflater().inflate(R.layout.tool_bar_title_index, getContainer(), false);
        ButterKnife.bind(this,view);
        getContainer().addView(view);

        setTitle(getActionBar().getTitle_());
        setSubtitle(getActionBar().getSubtitle_());
        mLeftText.setTextColor(getContext().getResources().getColor(R.color.colorText333));
        mTitle.setTextColor(getContext().getResources().getColor(R.color.colorText333));
        mSubtitle.setTextColor(getContext().getResources().getColor(R.color.colorText333));
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitle(int titleResID) {
        mTitle.setText(titleResID);
    }

    public void setSubtitle(CharSequence subtitle) {
        mSubtitle.setText(subtitle);
    }

    public void setSubtitle(int subtitleResID) {
        mSubtitle.setText(subtitleResID);
    }

    /**
     * Takes a color resource ID and resolves it through ContextCompat rather than using it as an
     * ARGB value.
     */
    public void setTitleColor(@ColorRes int colorID) {
        mTitle.setTextColor(ContextCompat.getColor(getContext(), colorID));
    }

    public void setLeftText(String leftText){
        mLeftText.setText(leftText);
    }

}
