/*
 * Shows a single co-worker contacts page in a pager whose tab strip sits in the toolbar, and
 * offers a share action. The toolbar menu is inflated from menu_share. Choosing the share item
 * builds a web card with title, description and thumbnail, then opens a share panel limited to QQ,
 * WeChat and WeChat Moments. The outcome arrives in shareListener, which reports success, failure
 * or cancel with a long toast. onCreateActionBar must run before initView, which uses tabLayout
 * directly.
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

import cc.velledex.android.basicuse.utils.ViewIdUtils;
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
import org.welvelio.android.sahar.ui.message.fragment.NewContactsListFragment;

public class NewMessageListFragment extends ActionBarFragment {
    TabLayout tabLayout;
    ScrollableViewPager viewPager;
    FragmentAdapter adapter;
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreateActionBar(LayoutInflater inflater, UseToolbarActionBar actionBar) {
        // Inflated without attaching, so the TabLayout itself is returned and cast, then added to
        // the toolbar by hand.
        tabLayout = (TabLayout) inflater.inflate(R.layout.tool_bar_newtab_layout, getToolbar(), false);
        getToolbar().addView(tabLayout);
    }

    @Override
    protected int getContentLayoutId() {
        // Returns 0 because createContentView supplies the pager.
        return 0;
    }

    @Override
    protected View createContentView() {
        viewPager = new ScrollableViewPager(getHostActivity());
        // Code-built views have no id; a generated one lets the pager host child fragments.
        viewPager.setId(ViewIdUtils.generateViewId());
        return viewPager;
    }

    @Override
    protected void initView(View view) {
        // Cleared first so that a rebuilt view holds exactly one page.
        fragments.clear();
        fragments.add(new NewContactsListFragment());
        adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        // One page, so one title; the tab strip shows "工友".
        adapter.setTitles(new String[]{"工友"});
        viewPager.setAdapter(adapter);
        // Every callback of this listener is empty, so page changes trigger nothing here.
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
        // Needs tabLayout from onCreateActionBar; the tabs are created from the pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData(View view) {

    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public boolean onCreateActionBarMenu(Menu menu) {
        // Unlike its sibling fragments, this one inflates its own menu and returns true after
        // adding the share item.
        getActionBarMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            // Thumbnail is taken from a bundled drawable rather than a URL.
            UMImage image = new UMImage(getHostActivity(), R.drawable.share_image_icon);
            // The card points to a fixed web page; only its title, thumbnail and description are
            // set below.
            UMWeb web = new UMWeb("https://sj.qq.com/myapp/detail.htm?apkName=org.welvelio.android.sahar&info=758153D2C99B0434B135A4744CD2C063");
            web.setTitle("嗨~工友，久等了");
            web.setThumb(image);  //缩略图
            web.setDescription("在外打工不孤单，老乡工友陪你唠。\n快来加入工友圈吧～");
            // Only the three listed platforms appear in the panel; the result for whichever one is
            // picked comes back through shareListener.
            new ShareAction(getHostActivity()).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(shareListener).open();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Created together with the fragment, so it already exists when the share item is tapped.
     * onStart does nothing, and the other three callbacks each show a long toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getHostActivity(), "分享成功", Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // If getMessage() returns null, string concatenation shows it as the word null after
            // "分享失败".
            Toast.makeText(getHostActivity(), "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getHostActivity(), "分享取消", Toast.LENGTH_LONG).show();
        }
    };
}
