/*
 * Wraps a Toolbar as an action bar for use inside a Fragment. Menu item clicks and navigation
 * clicks are forwarded to that fragment's onOptionsItemSelected. Title and subtitle are cached on
 * every set, so getTitle_ and getSubtitle_ return the last values passed in. The nested factory is
 * installed on a LayoutInflater. It reads title and subtitle attributes from views inflated
 * directly inside the fragment action bar content layout and pushes them into the action bar, so
 * layout XML can declare the bar's text.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.fragment.app.Fragment;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.appcompat.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import cc.velledex.android.basicuse.R;

/**
 * 在Fragment中使用Toolbar的ActionBar
 */
public class UseToolbarActionBar extends ToolbarActionBar {
    private static final String TAG = "UseToolbarActionBar";

    CharSequence mTitle;
    private CharSequence mSubtitle;
    //MenuInflater用于解析菜单文件
    MenuInflater mMenuInflater;

    private Toolbar mToolbar;
    /**
     * @param fragment 所在的fragment，菜单和返回事件交给它处理
     */
    public UseToolbarActionBar(final Toolbar toolbar, final Fragment fragment) {
        // The fragment must already be attached, because its activity is passed to the superclass
        // here.
        super(toolbar, "", fragment.getActivity());
        mToolbar=toolbar;
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return fragment.onOptionsItemSelected(item);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation button has no menu item, so one is built with id
                // android.R.id.home and the fragment can handle it like an Up selection; the
                // boolean it returns is discarded.
                ActionMenuItem item = new ActionMenuItem(v.getContext(), 0, android.R.id.home, 0, 0, null);
                fragment.onOptionsItemSelected(item);
            }
        });
    }

    public MenuInflater getMenuInflater() {
        if (mMenuInflater == null) {
            // Created lazily from the toolbar's own context, so menus inflate with the toolbar's
            // theme; the same inflater is reused afterwards.
            mMenuInflater = new SupportMenuInflater(mDecorToolbar.getContext());
        }

        return mMenuInflater;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public CharSequence getTitle_() {
        return mTitle;
    }


    public CharSequence getSubtitle_() {
        return mSubtitle;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Cached after the superclass call, so getTitle_ returns exactly the last value passed in,
        // including null.
        mTitle=title;
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        super.setSubtitle(subtitle);
        mSubtitle=subtitle;
    }

    public static class ToolbarLayoutFactory implements LayoutInflater.Factory2 {
        private static final String TAG = "ToolbarLayoutFactory";

        private UseToolbarActionBar mActionBar;

        public ToolbarLayoutFactory(UseToolbarActionBar actionBar) {
            mActionBar = actionBar;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            // Only views whose parent is the fragment action bar content layout are inspected and
            // every other view is ignored. Both overloads return null, so normal inflation still
            // creates every view.
            if (parent != null && parent.getId() == R.id.fragment_action_bar_content_layout) {
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseAttr);
                String title = ta.getString(R.styleable.BaseAttr_title);
                String subtitle = ta.getString(R.styleable.BaseAttr_subtitle);
                ta.recycle();

                // Each matching child overwrites both values, so with several children the last
                // one inflated wins, and a child without an attribute sets that text to null.
                mActionBar.setTitle(title);
                mActionBar.setSubtitle(subtitle);
            }
            return null;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return null;
        }

    }
}
