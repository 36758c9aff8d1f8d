/*
 * Hosts the message detail list as the single page of a tabbed screen whose tab strip sits in the
 * toolbar, and offers a share action in the toolbar menu. The base fragment builds the toolbar
 * through initActionBarContent and takes its content from createContentView instead of a layout
 * id. It later calls initView, which needs both the tab layout and the pager to exist. Choosing
 * the share item opens a share panel for a web link, and shareListener reports the outcome with a
 * toast.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.UseToolbarActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import cc.velledex.android.basicuse.util.TextViewUtils;
import cc.velledex.android.basicuse.fargment.ActionBarFragment;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.message.fragment.SecondMessageDetailFragment;

public class SecondMessageListFragment extends ActionBarFragment {

    TabLayout tabLayout;

    ScrollableViewPager viewPager;
    FragmentAdapter adapter;
    List<Fragment> fragments = new ArrayList<>();


    @Override
    protected int getContentLayoutId() {
        // Zero means no layout resource; the content comes from createContentView instead.
        return 0;
    }

    @Override
    protected boolean isShowActionBar() {
        return true;
    }

    @Override
    protected void initActionBarContent(LayoutInflater inflater, UseToolbarActionBar bar) {
        // Inflated against the toolbar so its layout params fit it, but not attached there, since
        // addView on the next line does the attaching.
        tabLayout = (TabLayout) inflater.inflate(R.layout.tool_bar_newtab_layout, getToolbar(), false);
        getToolbar().addView(tabLayout);
    }

    @Override
    protected View createContentView() {
        viewPager = new ScrollableViewPager(getHostActivity());
        // A pager created in code has no id; this gives it one, which fragment-based pager
        // adapters need to place their child fragments.
        viewPager.setId(TextViewUtils.generateViewId());
        return viewPager;
    }

    @Override
    protected void initView(View view) {
        // Cleared first so a repeated initView does not add a second detail page.
        fragments.clear();
        fragments.add(new SecondMessageDetailFragment());
        adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        // One title per fragment, in the same order as the list, so the tab strip shows exactly
        // one tab.
        adapter.setTitles(new String[] {"消息中心"});

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Builds tabs from the adapter's titles and keeps the selected tab and the current page in
        // step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData(View view) {
    }

    @Override
    public boolean onCreateActionBarMenu(Menu menu) {
        getActionBarMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            // The shared content is a link card with a thumbnail image, a title and a two-line
            // description, offered only to QQ, WeChat and WeChat Moments.
            UMImage image = new UMImage(getHostActivity(), R.drawable.share_image_icon);
            UMWeb web = new UMWeb("https://sj.qq.com/myapp/detail.htm?apkName=org.welvelio.android.sahar&info=758153D2C99B0434B135A4744CD2C063");
            web.setTitle("嗨~工友，久等了");
            web.setThumb(image);
            web.setDescription("在外打工不孤单，老乡工友陪你唠。\n快来加入工友圈吧～");
            new ShareAction(getHostActivity()).withMedia(web).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).open();

            return true;
        }

        // Any other menu item goes to the base fragment.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Created with the fragment, so it exists before any share is started; each callback runs once
     * the share panel reports its outcome.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getHostActivity(), "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error message from the share library is appended to the failure text.
            Toast.makeText(getHostActivity(), "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getHostActivity(), "分享取消", Toast.LENGTH_LONG).show();
        }
    };

}
