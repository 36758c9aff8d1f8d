package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Forum;

import java.util.ArrayList;
import java.util.List;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 社区 Tab（论坛）：横幅、按「全部 / 官方 / 攻略」分的帖子流（最新或最热、可搜索、分页加载），
 * 入口有发帖、我的帖子、我的团队、项目协作和社区空间。帖子、攻略和评价里的配图都用这里的看图：
 * 全屏黑底，左右滑动，点一下关闭。
 */
public class CommunityFragment extends Fragment {
    private static final int PAGE_SIZE = 20;

    public String tab = "all";
    public String sort = "new";
    public final List<Forum.Post> posts = new ArrayList<>();
    public LinearLayout bannerList;
    public LinearLayout postList;
    public TextView emptyView;
    public TextView moreView;
    private SwipeRefreshLayout refreshLayout;
    private EditText searchInput;
    /** 本次请求的序号：切标签、搜索后，旧请求的结果丢掉。 */
    private int requestSeq;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_community, container, false);
        ImmersiveBarHelper.applyTopInsetListener(root.findViewById(R.id.community_top));
        bannerList = root.findViewById(R.id.community_banners);
        postList = root.findViewById(R.id.community_posts);
        emptyView = root.findViewById(R.id.community_empty);
        moreView = root.findViewById(R.id.community_more);
        refreshLayout = root.findViewById(R.id.community_refresh);
        searchInput = root.findViewById(R.id.community_search);

        root.findViewById(R.id.community_tab_all).setOnClickListener(v -> selectTab("all"));
        root.findViewById(R.id.community_tab_official).setOnClickListener(v -> selectTab("official"));
        root.findViewById(R.id.community_tab_guide).setOnClickListener(v -> selectTab("guide"));
        TextView sortView = root.findViewById(R.id.community_sort);
        sortView.setOnClickListener(v -> {
            sort = "new".equals(sort) ? "hot" : "new";
            sortView.setText("new".equals(sort) ? R.string.forum_sort_new : R.string.forum_sort_hot);
            reload();
        });
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            reload();
            return true;
        });
        root.findViewById(R.id.community_compose).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), ForumPostActivity.class)));
        root.findViewById(R.id.community_mine).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), ForumMineActivity.class)));
        root.findViewById(R.id.community_team).setOnClickListener(v -> ForumTeamActivity.launch(requireContext(), true));
        root.findViewById(R.id.community_person).setOnClickListener(v -> ForumCollabActivity.start(requireContext(), false));
        root.findViewById(R.id.community_team_space).setOnClickListener(v -> ForumCollabActivity.start(requireContext(), true));
        root.findViewById(R.id.community_space).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), CommunitySpaceActivity.class)));
        moreView.setOnClickListener(v -> loadPage(posts.size()));
        refreshLayout.setOnRefreshListener(this::reload);
        styleTabs(root);
        reload();
        return root;
    }

    public final void selectTab(String next) {
        tab = next;
        styleTabs(requireView());
        reload();
    }

    private void styleTabs(View root) {
        styleTab(root.findViewById(R.id.community_tab_all), "all".equals(tab));
        styleTab(root.findViewById(R.id.community_tab_official), "official".equals(tab));
        styleTab(root.findViewById(R.id.community_tab_guide), "guide".equals(tab));
    }

    private static void styleTab(TextView view, boolean on) {
        view.setTextColor(on ? 0xFF1A1A1A : 0xFF8B909A);
        view.setTypeface(null, on ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }

    /** 从第一页重新拉取。 */
    public final void reload() {
        posts.clear();
        loadPage(0);
    }

    private void loadPage(int offset) {
        int seq = ++requestSeq;
        String q = searchInput.getText() == null ? "" : searchInput.getText().toString().trim();
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getForumFeed(tab, sort, q, PAGE_SIZE, offset), new ApiCallback<Forum.Feed>() {
            @Override
            public void onSuccess(Forum.Feed feed, BaseResponse.Cursor cursor) {
                if (!isAdded() || seq != requestSeq) return;
                refreshLayout.setRefreshing(false);
                if (feed == null) return;
                if (offset == 0) renderBanners(feed.getBanners());
                posts.addAll(feed.getItems());
                renderPosts(feed.isMore());
            }

            @Override
            public void onFailure(String message) {
                if (!isAdded() || seq != requestSeq) return;
                refreshLayout.setRefreshing(false);
                if (posts.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(message == null || message.isEmpty() ? getString(R.string.forum_empty) : message);
                }
            }
        });
    }

    private void renderBanners(List<Forum.Banner> banners) {
        bannerList.removeAllViews();
        bannerList.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (Forum.Banner banner : banners) {
            View row = inflater.inflate(R.layout.item_forum_banner, bannerList, false);
            ((TextView) row.findViewById(R.id.banner_title)).setText(banner.getTitle());
            ((TextView) row.findViewById(R.id.banner_sub)).setText(banner.getSubtitle());
            row.setOnClickListener(v -> ForumReadActivity.launch(requireContext(), banner.getId()));
            bannerList.addView(row);
        }
    }

    private void renderPosts(boolean more) {
        postList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (Forum.Post post : posts) {
            View row = inflater.inflate(R.layout.item_forum_post, postList, false);
            bindPostCard(row, post, false);
            row.setOnClickListener(v -> ForumDetailActivity.start(requireContext(), post.getId()));
            postList.addView(row);
        }
        emptyView.setText(R.string.forum_empty);
        emptyView.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
        moreView.setVisibility(more ? View.VISIBLE : View.GONE);
    }

    /**
     * 把一条帖子填进 item_forum_post。showStatus 为 true 时（我的帖子）显示审核状态。
     * 点头像看作者名片，点配图看大图，点链接打开网页，点视频播放。
     */
    public static void bindPostCard(View card, Forum.Post post, boolean showStatus) {
        Context context = card.getContext();
        ImageLoader.loadImageOrPlaceholder(card.findViewById(R.id.post_avatar), card.findViewById(R.id.post_letter),
                post.getAuthor(), post.getAvatar(), !post.getAvatar().isEmpty());
        ImageLoader.showInitialPlaceholder(card.findViewById(R.id.post_letter), post.getAuthor());
        card.findViewById(R.id.post_avatar).setOnClickListener(v -> UserCardActivity.start(context, post.getUserId()));
        card.findViewById(R.id.post_letter).setOnClickListener(v -> UserCardActivity.start(context, post.getUserId()));
        ((TextView) card.findViewById(R.id.post_author)).setText(post.getAuthor());
        ((TextView) card.findViewById(R.id.post_time)).setText(RelativeTime.formatTimeAgo(post.getCreatedAt()));

        TextView status = card.findViewById(R.id.post_status);
        status.setVisibility(showStatus ? View.VISIBLE : View.GONE);
        if ("approved".equals(post.getStatus())) {
            status.setText("已发布");
            status.setTextColor(0xFF0F9F6E);
        } else if ("rejected".equals(post.getStatus())) {
            status.setText(post.getReviewNote().isEmpty() ? "未通过" : "未通过：" + post.getReviewNote());
            status.setTextColor(0xFFE25B5B);
        } else {
            status.setText("审核中");
            status.setTextColor(0xFFFF7A1A);
        }

        setTextOrHide(card.findViewById(R.id.post_title), post.getTitle());
        setTextOrHide(card.findViewById(R.id.post_body), post.getBody());
        setTextOrHide(card.findViewById(R.id.post_quote), post.getQuote().isEmpty() ? "" : "引用：" + post.getQuote());
        setTextOrHide(card.findViewById(R.id.post_game),
                post.getGame() == null || post.getGame().getName().isEmpty() ? "" : "游戏：" + post.getGame().getName());
        TextView link = card.findViewById(R.id.post_link);
        setTextOrHide(link, post.getLinkUrl().isEmpty() ? ""
                : "链接：" + (post.getLinkTitle().isEmpty() ? post.getLinkUrl() : post.getLinkTitle()));
        link.setOnClickListener(v -> WebViewActivity.start(context,
                post.getLinkTitle().isEmpty() ? "链接" : post.getLinkTitle(), post.getLinkUrl()));
        TextView video = card.findViewById(R.id.post_video);
        setTextOrHide(video, post.getVideo().isEmpty() ? "" : "▶ 播放视频");
        video.setOnClickListener(v -> TutorialPlayActivity.start(context, post.getTitle(), post.getVideo(), post.getBody()));

        LinearLayout images = card.findViewById(R.id.post_images);
        images.removeAllViews();
        images.setVisibility(post.getImages().isEmpty() ? View.GONE : View.VISIBLE);
        int size = Math.round(96 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < Math.min(3, post.getImages().size()); i++) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = size / 12;
            ImageLoader.loadImage(image, post.getImages().get(i));
            int index = i;
            image.setOnClickListener(v -> {
                if (context instanceof Activity) showImageViewer((Activity) context, post.getImages(), index);
            });
            images.addView(image, lp);
        }
        ((TextView) card.findViewById(R.id.post_likes)).setText((post.isLiked() ? "已赞 " : "赞 ") + post.getLikes());
        ((TextView) card.findViewById(R.id.post_comments)).setText("评论 " + post.getComments());
    }

    private static void setTextOrHide(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** 从第 index 张开始看 urls 里的图；列表为空时什么也不做。 */
    public static void showImageViewer(Activity activity, List<String> urls, int index) {
        if (activity == null || activity.isFinishing() || urls == null || urls.isEmpty()) return;
        List<String> list = new ArrayList<>(urls);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return list.size(); }
            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dialog.dismiss());
                ImageLoader.loadImage(image, list.get(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(index, list.size() - 1)));
        dialog.setContentView(pager);
        dialog.show();
    }

    public static void previewImages(Activity activity, List<String> urls, int index) {
        showImageViewer(activity, urls, index);
    }
}
