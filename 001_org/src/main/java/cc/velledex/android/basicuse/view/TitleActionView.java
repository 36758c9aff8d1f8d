/*
 * Puts a title/subtitle layout into the action bar's container. inflateTitleView binds the two
 * TextViews, adds the view and copies the bar's current title and subtitle into it, and the
 * setters then change the text or the title color directly.
 */
package cc.velledex.android.basicuse.view;

import android.support.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.UseToolbarActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.welvelio.android.sahar.R;

public class TitleActionView extends BaseActionView {
    @BindView(cc.velledex.android.basicuse.R.id.activity_action_bar_subtitle)
    TextView mSubtitle;
    @BindView(cc.velledex.android.basicuse.R.id.activity_action_bar_title)
    TextView mTitle ;

    public TitleActionView(LayoutInflater layoutInflater, UseToolbarActionBar actionBar) {
        super(layoutInflater, actionBar);
    }

    @Override
    public void inflateTitleView() {
        View v = getInflater().inflate(cc.velledex.android.basicuse.R.layout.tool_bar_title, getContainer(), false);
        // The binding must come before the setText calls below, since mTitle and mSubtitle stay
        // null until bound.
        ButterKnife.bind(this, v);
        getContainer().addView(v);
        //设置默认的标题和副标题
        this.setTitle(this.getActionBar().getTitle_());
        this.setSubtitle(getActionBar().getSubtitle_());
    }

    public void setTitle(CharSequence title) {
        this.mTitle.setText(title);
    }

    public void setTitleRes(int titleRes) {
        this.mTitle.setText(titleRes);
    }

    public void setSubtitle(CharSequence subtitle) {
        this.mSubtitle.setText(subtitle);
    }

    public void setSubtitleRes(int subtitleRes) {
        this.mSubtitle.setText(subtitleRes);
    }

    public void setTitleColorRes(@ColorRes int colorRes) {
        // The color is resolved through the base view's context; the subtitle keeps its color.
        this.mTitle.setTextColor(ContextCompat.getColor(this.getContext(), colorRes));
    }
}
