/*
 * Shows a list of lessons under four category tabs (video, article, path, project) and opens the
 * one the user taps. Selecting a tab restyles the tabs and calls loadLessons, which empties the
 * lists and starts a tutorial request for that category; the video tab also starts a request for
 * the official forum feed. Both callbacks move to the UI thread, drop their result if the tab has
 * changed since, and call refreshLessonList. That method rebuilds shownLessons, the one list the
 * adapter reads, from the feed posts first and then the fetched tutorials. A tap routes the lesson
 * to an in-app reader, a web view or a player.
 */
package com.zenrifen.chuangye;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Forum;
import com.zenrifen.chuangye.net.model.Tutorial;

import java.util.ArrayList;
import java.util.List;

import network.ApiService;
import app.network.RetrofitClient;

public class AcademyActivity extends BaseActivity {
    
    /**
     * Backing list for the adapter. Only refreshLessonList rebuilds it, so callbacks write to
     * fetchedLessons or videoLessons and then refresh.
     */
    public final List<Tutorial> shownLessons = new ArrayList<>();
    public final List<Tutorial> fetchedLessons = new ArrayList<>();
    /**
     * Only filled on the video tab, from forum feed posts, and always placed ahead of
     * fetchedLessons.
     */
    public final List<Tutorial> videoLessons = new ArrayList<>();
    public RecyclerView lessonList;
    public TextView stateView;
    /**
     * Tab that was last selected. Callbacks compare their captured category against it to discard
     * stale responses.
     */
    public String currentCategory = "video";

    public static class LessonViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView metaView;
        public final TextView previewView;

        public LessonViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.lesson_title);
            metaView = itemView.findViewById(R.id.lesson_meta);
            previewView = itemView.findViewById(R.id.lesson_preview);
        }
    }

    public class LessonAdapter extends RecyclerView.Adapter<LessonViewHolder> {
        @NonNull
        @Override
        public LessonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_academy_lesson, parent, false);
            return new LessonViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull LessonViewHolder holder, int position) {
            // The position indexes shownLessons, which is always rebuilt before
            // notifyDataSetChanged, so it stays within getItemCount.
            Tutorial lesson = shownLessons.get(position);
            holder.titleView.setText(lesson.getTitle());
            holder.metaView.setText(lesson.getDuration().isEmpty() ? "教程" : lesson.getDuration());
            // Newlines become spaces so the preview reads as one line. An empty body with a URL
            // gets a placeholder that invites the user to play the video.
            String preview = lesson.getBody().replace('\n', ' ').trim();
            if (preview.isEmpty() && !lesson.getUrl().isEmpty()) {
                preview = "点开播放这条官方视频";
            }
            holder.previewView.setText(preview);
            // The listener is reset on every bind because holders are recycled, and each one
            // captures the lesson for this row.
            holder.itemView.setOnClickListener(v -> openTutorial(lesson));
        }

        @Override
        public int getItemCount() {
            return shownLessons.size();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academy);
        ImmersiveBarHelper.applyTopInsetListener(findViewById(R.id.academy_bar));
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        lessonList = findViewById(R.id.academy_lessons);
        stateView = findViewById(R.id.academy_state);
        lessonList.setLayoutManager(new LinearLayoutManager(this));
        lessonList.setAdapter(new LessonAdapter());
        findViewById(R.id.academy_tab_video).setOnClickListener(v -> selectTab("video"));
        findViewById(R.id.academy_tab_article).setOnClickListener(v -> selectTab("article"));
        findViewById(R.id.academy_tab_path).setOnClickListener(v -> selectTab("path"));
        findViewById(R.id.academy_tab_project).setOnClickListener(v -> selectTab("project"));
        // Tapping the empty or error message retries the load for the current tab.
        stateView.setOnClickListener(v -> loadLessons());
        // The first tab selection also triggers the first load.
        selectTab("video");
    }

    public final void selectTab(String category) {
        currentCategory = category;
        updateAllTabs();
        loadLessons();
    }

    public final void updateAllTabs() {
        updateTabStyle(R.id.academy_tab_video, "video");
        updateTabStyle(R.id.academy_tab_article, "article");
        updateTabStyle(R.id.academy_tab_path, "path");
        updateTabStyle(R.id.academy_tab_project, "project");
    }

    public final void updateTabStyle(int tabId, String category) {
        TextView tab = findViewById(tabId);
        boolean selected = category.equals(currentCategory);
        tab.setTextColor(selected ? 0xFF14C4CE : 0xFF8B909A);
        tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    public final void loadLessons() {
        // Emptying both lists and refreshing first clears the previous tab's rows at once, so they
        // don't stay visible while the new request runs.
        fetchedLessons.clear();
        videoLessons.clear();
        refreshLessonList();
        stateView.setVisibility(View.VISIBLE);
        stateView.setText("正在准备这一课");

        // Captured so each callback can tell whether the user switched tabs meanwhile. For
        // example, if the user picks video and then article before the feed returns, the late
        // video result is dropped.
        String category = currentCategory;
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        if ("video".equals(category)) {
            // The feed and tutorial requests run in parallel and either may finish first. Each
            // callback rebuilds the merged list, so the final contents don't depend on the order.
            ApiManager.enqueueCall(api.getForumFeed("official", "new", "", 8, 0), new ApiCallback<Forum.Feed>() {
                @Override
                public void onSuccess(Forum.Feed data, @Nullable BaseResponse.Cursor cursor) {
                    runOnUiThread(() -> {
                        if (!category.equals(currentCategory)) return;
                        videoLessons.clear();
                        if (data != null) {
                            for (Forum.Post post : data.getItems()) {
                                // A post is kept if any of its title, body or video is non-empty.
                                if (post.getTitle().isEmpty() && post.getBody().isEmpty() && post.getVideo().isEmpty()) continue;
                                videoLessons.add(Tutorial.official(post.getTitle(), post.getBody(), post.getVideo()));
                            }
                        }
                        refreshLessonList();
                    });
                }

                // When the feed fails, videoLessons stays empty and no message appears; the
                // tutorial request decides the state text.
                @Override
                public void onFailure(String errorMessage) {
                    // Ignored; the tutorial list below is loaded regardless.
                }
            });
        }
        ApiManager.enqueueCall(api.listTutorials(category), new ApiCallback<Tutorial.ListResult>() {
            @Override
            public void onSuccess(Tutorial.ListResult data, @Nullable BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    if (!category.equals(currentCategory)) return;
                    fetchedLessons.clear();
                    if (data != null && data.getItems() != null) {
                        fetchedLessons.addAll(data.getItems());
                    }
                    refreshLessonList();
                    // If the feed is still pending, this message may show briefly; a later feed
                    // success hides it through refreshLessonList.
                    if (shownLessons.isEmpty()) {
                        stateView.setText("这一课还没有内容，点这里再试一次");
                    }
                });
            }

            @Override
            public void onFailure(String errorMessage) {
                runOnUiThread(() -> {
                    if (!category.equals(currentCategory)) return;
                    fetchedLessons.clear();
                    refreshLessonList();
                    if (shownLessons.isEmpty()) {
                        stateView.setVisibility(View.VISIBLE);
                        stateView.setText("教程还在生成，点这里再试一次");
                    }
                    // The toast appears even when feed lessons are visible, and falls back to a
                    // fixed message when the error text is empty.
                    Toast.makeText(AcademyActivity.this, TextUtils.isEmpty(errorMessage) ? "教程还在生成" : errorMessage, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    public final void openTutorial(Tutorial lesson) {
        // Routing: a body without a URL opens the in-app reader, and a lesson with neither gets
        // the reader with placeholder text. With a URL, the article category or a page-like URL
        // goes to the web view, and anything else goes to the player.
        if (!TextUtils.isEmpty(lesson.getBody()) && TextUtils.isEmpty(lesson.getUrl())) {
            // 文章教程：内部页面阅读
            LessonReadActivity.launchLesson(this, lesson.getTitle(), lesson.getBody());
        } else if (TextUtils.isEmpty(lesson.getUrl())) {
            LessonReadActivity.launchLesson(this, lesson.getTitle(), "这篇教程还没有正文。");
        } else {
            // Lowercased only for matching, so a URL ending in .HTML still counts as a page; the
            // original URL is what gets passed on.
            String url = lesson.getUrl().toLowerCase();
            if ("article".equals(lesson.getCategory()) || url.endsWith(".html") || url.endsWith(".md") || url.contains("/article")) {
                // HTML/文章 URL：WebView 阅读（不播放）
                WebViewActivity.start(this, lesson.getTitle(), lesson.getUrl());
            } else {
                // 视频：教程播放器内播放
                TutorialPlayActivity.start(this, lesson.getTitle(), lesson.getUrl(), lesson.getBody());
            }
        }
    }

    public final void refreshLessonList() {
        shownLessons.clear();
        if ("video".equals(currentCategory)) {
            shownLessons.addAll(videoLessons);
        }
        shownLessons.addAll(fetchedLessons);
        // The adapter is set in onCreate, so this null check only matters before then.
        if (lessonList.getAdapter() != null) {
            lessonList.getAdapter().notifyDataSetChanged();
        }
        stateView.setVisibility(shownLessons.isEmpty() ? View.VISIBLE : View.GONE);
        // Any message already set, such as the loading or error text, is kept; fallback text is
        // only written when the view is blank.
        if (shownLessons.isEmpty() && stateView.getText().length() == 0) {
            stateView.setText("这一课还没有内容，点这里再试一次");
        }
    }
}
