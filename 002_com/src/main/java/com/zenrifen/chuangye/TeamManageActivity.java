/*
 * Shows the user's team as a list of member cards: the inviter, then first- and second-level
 * members, fetched once from the forum API and again after a successful invite-code bind. The
 * fields team, filterLevel, sortMode and searchKeyword hold the screen's state. Each chip,
 * sort-button or search change updates one of them and calls renderMembers, which rebuilds every
 * card from that state. Network callbacks post back with runOnUiThread before touching team or
 * views. The bind box is shown only while the team has no parent.
 */
package com.zenrifen.chuangye;

import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import network.ApiService;
import app.network.RetrofitClient;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.BindResult;
import com.zenrifen.chuangye.net.model.Forum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TeamManageActivity extends BaseActivity {

    /**
     * ARGB colours for the tag pill on each card, as text and background pairs: inviter, second
     * level, then first level.
     */
    private static final int COLOR_TAG_PARENT_TEXT = 0xFFFF7A45;
    private static final int COLOR_TAG_PARENT_BG = 0xFFFFF1E8;
    private static final int COLOR_TAG_LEVEL2_TEXT = 0xFF7C6BF2;
    private static final int COLOR_TAG_LEVEL2_BG = 0xFFF3F0FF;
    private static final int COLOR_TAG_LEVEL1_TEXT = 0xFF3D7EFF;
    private static final int COLOR_TAG_LEVEL1_BG = 0xFFEAF1FF;
    private static final int COLOR_CHIP_SELECTED_TEXT = 0xFFFFFFFF;
    private static final int COLOR_CHIP_UNSELECTED_TEXT = 0xFF5C6370;
    private static final int COLOR_NAME_PLACEHOLDER_TEXT = 0xFF8B909A;

    /**
     * Starts as an empty team so chip, sort or search input before the first load renders against
     * it instead of a null reference.
     */
    public Forum.Team team = new Forum.Team();

    public LinearLayout membersContainer;
    public TextView chipAll;
    public TextView chipLevel1;
    public TextView chipLevel2;

    // 0=全部, 1=团1, 2=团2
    public int filterLevel = 0;
    // 0=排序, 1=粉丝, 2=热度, 3=积分
    public int sortMode = 0;
    /**
     * Kept trimmed and never null, because afterTextChanged maps a null Editable to "".
     */
    public String searchKeyword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_manage);

        membersContainer = findViewById(R.id.team_members);
        chipAll = findViewById(R.id.team_chip_all);
        chipLevel1 = findViewById(R.id.team_chip_1);
        chipLevel2 = findViewById(R.id.team_chip_2);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        chipAll.setOnClickListener(v -> setFilterLevel(0));
        chipLevel1.setOnClickListener(v -> setFilterLevel(1));
        chipLevel2.setOnClickListener(v -> setFilterLevel(2));
        findViewById(R.id.team_sort).setOnClickListener(v -> {
            // Cycles 0→1→2→3→0, and the same index picks the button label, so the label always
            // names the active sort.
            sortMode = (sortMode + 1) % 4;
            String[] labels = {"排序", "粉丝", "热度", "积分"};
            ((TextView) v).setText(labels[sortMode]);
            renderMembers();
        });

        EditText searchInput = findViewById(R.id.team_search);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                searchKeyword = s == null ? "" : s.toString().trim();
                renderMembers();
            }
        });

        findViewById(R.id.team_bind).setOnClickListener(v -> submitBind());

        // Called after every listener is attached, so a fast response finds the views and handlers
        // in place.
        loadTeam();
    }

    /**
     * Every chip click goes through here; the chip styles and the list both follow the new level.
     */
    public final void setFilterLevel(int level) {
        filterLevel = level;
        updateChips();
        renderMembers();
    }

    private void loadTeam() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
            // The callbacks hop to the UI thread, because both write to team and views that
            // renderMembers reads.
            ApiManager.enqueueCall(api.getForumTeam(), new ApiCallback<Forum.Team>() {
                @Override
                public void onSuccess(Forum.Team t, BaseResponse.Cursor cursor) {
                    runOnUiThread(() -> {
                        // A null payload becomes an empty team, so later getParent and getMembers
                        // calls still have an object.
                        team = t != null ? t : new Forum.Team();
                        renderMembers();
                    });
                }

                @Override
                public void onFailure(String message) {
                    runOnUiThread(() -> Toast.makeText(TeamManageActivity.this,
                            message != null && !message.isEmpty() ? message : "成员没加载出来", Toast.LENGTH_SHORT).show());
                }
            });
    }

    /**
     * Rebuilds the whole list on each call rather than patching it, so the order of calls never
     * leaves stale cards behind.
     */
    private void renderMembers() {
        updateChips();
        View bindBox = findViewById(R.id.team_bind_box);
        // The bind box shows only while no inviter exists; once a parent is returned the code
        // cannot be entered again.
        bindBox.setVisibility(team.getParent() == null ? View.VISIBLE : View.GONE);
        membersContainer.removeAllViews();

        // Lowercased once here because matchesKeyword expects kw already lowercased and lowercases
        // only the name side.
        String kw = searchKeyword.toLowerCase(Locale.CHINA);
        // The inviter card appears only under the "all" filter, always first, and is never
        // included in sorting.
        if (filterLevel == 0 && team.getParent() != null && matchesKeyword(team.getParent(), kw)) {
            membersContainer.addView(buildMemberView(team.getParent(), "邀请人", COLOR_TAG_PARENT_TEXT, COLOR_TAG_PARENT_BG));
        }

        List<Forum.Member> sorted = new ArrayList<>();
        for (Forum.Member m : team.getMembers()) {
            if (filterLevel != 0 && m.getLevel() != filterLevel) {
                continue;
            }
            if (!matchesKeyword(m, kw)) {
                continue;
            }
            sorted.add(m);
        }
        // Mode 0 keeps the server's order. The others sort descending, and because
        // Collections.sort is stable, equal values keep server order.
        if (sortMode == 1) {
            Collections.sort(sorted, (a, b) -> Long.compare(b.getFans(), a.getFans()));
        } else if (sortMode == 2) {
            Collections.sort(sorted, (a, b) -> Long.compare(b.getHeat(), a.getHeat()));
        } else if (sortMode == 3) {
            Collections.sort(sorted, (a, b) -> Long.compare(b.getPoints(), a.getPoints()));
        }
        for (Forum.Member m : sorted) {
            // Level 2 gets the second-level tag; every other level, including unexpected values
            // under the "all" filter, gets the first-level tag.
            if (m.getLevel() == 2) {
                membersContainer.addView(buildMemberView(m, "团2队", COLOR_TAG_LEVEL2_TEXT, COLOR_TAG_LEVEL2_BG));
            } else {
                membersContainer.addView(buildMemberView(m, "团1队", COLOR_TAG_LEVEL1_TEXT, COLOR_TAG_LEVEL1_BG));
            }
        }

        // The count includes the inviter card, so the placeholder appears only when neither the
        // inviter nor any member survived filtering; its text follows the active filter.
        if (membersContainer.getChildCount() == 0) {
            TextView empty = new TextView(this);
            String text = "还没有好友";
            if (filterLevel == 2) {
                text = "还没有团2队";
            } else if (filterLevel == 1) {
                text = "还没有团1队";
            }
            empty.setText(text);
            empty.setTextColor(COLOR_NAME_PLACEHOLDER_TEXT);
            empty.setPadding(0, dpToPx(24), 0, 0);
            membersContainer.addView(empty);
        }
    }

    /**
     * An empty keyword matches everyone. The user id is matched as its decimal string, so kw "12"
     * matches id 31245.
     */
    public final boolean matchesKeyword(Forum.Member m, String kw) {
        if (kw.isEmpty()) {
            return true;
        }
        if (m.getName().toLowerCase(Locale.CHINA).contains(kw)) {
            return true;
        }
        if (String.valueOf(m.getUserId()).contains(kw)) {
            return true;
        }
        return false;
    }

    private void updateChips() {
        styleChip(chipAll, filterLevel == 0);
        styleChip(chipLevel1, filterLevel == 1);
        styleChip(chipLevel2, filterLevel == 2);
    }

    /**
     * The selected chip gets the blue background with white text, and the others get the
     * search-field background with grey text.
     */
    public final void styleChip(TextView chip, boolean selected) {
        chip.setBackgroundResource(selected ? R.drawable.bg_btn_send_blue : R.drawable.bg_forum_search);
        chip.setTextColor(selected ? COLOR_CHIP_SELECTED_TEXT : COLOR_CHIP_UNSELECTED_TEXT);
    }

    public final View buildMemberView(Forum.Member m, String tag, int tagTextColor, int tagBgColor) {
        // Inflated with attachToRoot false so the container's layout params apply, while the
        // caller adds the view itself.
        View item = LayoutInflater.from(this).inflate(R.layout.item_team_member, membersContainer, false);

        TextView name = item.findViewById(R.id.member_name);
        name.setText(m.getName());

        TextView tagView = item.findViewById(R.id.member_tag);
        tagView.setText(tag);
        tagView.setTextColor(tagTextColor);
        GradientDrawable bg = new GradientDrawable();
        // A fresh drawable per card, so setting one tag's colour cannot change another card's
        // background.
        bg.setCornerRadius(dpToPx(8));
        bg.setColor(tagBgColor);
        tagView.setBackground(bg);

        TextView stats = item.findViewById(R.id.member_stats);
        stats.setText("粉丝人数 " + formatCount(m.getFans()) + "    总热度 " + formatCount(m.getHeat()));

        TextView points = item.findViewById(R.id.member_points);
        points.setText("积分 " + formatCount(m.getPoints()));

        TextView contact = item.findViewById(R.id.member_contact);
        contact.setText("联系方式  " + m.contacts());

        String avatar = m.getAvatar();
        ImageView av = item.findViewById(R.id.member_avatar);
        TextView letter = item.findViewById(R.id.member_letter);
        // Passes whether the avatar string starts with "http", so the loader can choose between a
        // remote image and the name-based letter placeholder.
        ImageLoader.loadImageOrPlaceholder(av, letter, m.getName(), avatar, avatar.startsWith("http"));
        // Clip the avatar's container to a circle
        View avatarWrap = (View) item.findViewById(R.id.member_avatar).getParent();
        avatarWrap.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's size at outline time, so the oval follows whatever size the
                // container is laid out at.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        avatarWrap.setClipToOutline(true);

        return item;
    }

    private void submitBind() {
        EditText input = findViewById(R.id.team_bind_input);
        // A blank or whitespace-only code stops here with a prompt and sends no request.
        String code = input.getText() == null ? "" : input.getText().toString().trim();
        if (code.isEmpty()) {
            Toast.makeText(this, "请输入邀请码", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
            ApiManager.enqueueCall(api.bindInviteCode(code), new ApiCallback<BindResult>() {
                @Override
                public void onSuccess(BindResult r, BaseResponse.Cursor cursor) {
                    runOnUiThread(() -> {
                        Toast.makeText(TeamManageActivity.this, "已绑定", Toast.LENGTH_SHORT).show();
                        // Reloads the team so the new inviter appears and renderMembers hides the
                        // bind box.
                        loadTeam();
                    });
                }

                @Override
                public void onFailure(String message) {
                    runOnUiThread(() -> Toast.makeText(TeamManageActivity.this,
                            message != null && !message.isEmpty() ? message : "绑定失败", Toast.LENGTH_SHORT).show());
                }
            });
    }

    private int dpToPx(int dp) {
        // Rounded to the nearest pixel; at density 2.75, 8dp gives 22px and 24dp gives 66px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Below 10000 the number prints as is. From 10000 up it is shown in units of 万 with one
     * decimal, so 12345 becomes "1.2万" and 10000 becomes "1.0万". Locale.CHINA keeps the decimal
     * point a dot.
     */
    public final String formatCount(long n) {
        if (n < 10000L) {
            return String.valueOf(n);
        }
        return String.format(Locale.CHINA, "%.1f万", n / 10000.0);
    }
}
