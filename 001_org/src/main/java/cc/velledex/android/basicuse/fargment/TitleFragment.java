/*
 * Gives the toolbar fragment a title and subtitle. The action-bar content step creates a
 * TitleActionView from the inflater and UseToolbarActionBar, and the setters forward text to it.
 */
package cc.velledex.android.basicuse.fargment;

import androidx.appcompat.app.UseToolbarActionBar;
import android.view.LayoutInflater;

import cc.velledex.android.basicuse.view.TitleActionView;

public abstract class TitleFragment extends ActionBarFragment {

    TitleActionView titleActionView;

    @Override
    protected void initActionBarContent(LayoutInflater layoutInflater, UseToolbarActionBar actionBar) {
        // Does not call super, so onCreateActionBar never runs here; the setters throw until
        // onCreateView has set this field.
        this.titleActionView = new TitleActionView(layoutInflater, actionBar);
    }

    public void setTitle(CharSequence title) {
        this.titleActionView.setTitle(title);
    }

    public void setTitleRes(int titleRes) {
        //noinspection ConstantConditions
        this.titleActionView.setTitleRes(titleRes);
    }

    public void setSubtitle(CharSequence subtitle) {
        this.titleActionView.setSubtitle(subtitle);
    }

    public void setSubtitleRes(int subtitleRes) {
        //noinspection ConstantConditions
        this.titleActionView.setSubtitleRes(subtitleRes);
    }



}
