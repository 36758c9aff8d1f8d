/*
 * Describes a user's public profile card: counters, nickname, avatar, follow state, and lists of
 * games and posts. Getters clamp each counter to zero or more and replace missing text and lists
 * with defaults. The card-owner and follow flags are passed through unchanged.
 */
package com.zenrifen.chuangye.net.model;

import java.util.Collections;
import java.util.List;

public class UserCard {
    private long assets;
    private String avatar;
    private int days;
    private long fans;
    private boolean following;
    private long follows;
    private long games;
    private int gender;
    private long likes;
    private String nickname;
    private List<Post> posts;
    private boolean self;
    private long userId;
    private List<Game> works;

    public long getAssets() {
        // Math.max clamps a negative value to 0, so -3 gives 0, while 120 stays 120. The same
        // clamp applies to days, fans, follows, games and likes.
        return Math.max(assets, 0);
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public int getDays() {
        return Math.max(days, 0);
    }

    public long getFans() {
        return Math.max(fans, 0);
    }

    public long getFollows() {
        return Math.max(follows, 0);
    }

    public long getGames() {
        return Math.max(games, 0);
    }

    public int getGender() {
        // Gender is returned raw, without the clamp the counters get.
        return gender;
    }

    public long getLikes() {
        return Math.max(likes, 0);
    }

    public String getNickname() {
        // Null or empty gives the fixed default "玩家", so a name is always shown.
        return nickname == null || nickname.isEmpty() ? "玩家" : nickname;
    }

    public List<Post> getPosts() {
        // A missing list becomes Collections.emptyList(), which is immutable; adding to it throws
        // UnsupportedOperationException. The works list follows the same rule.
        return posts == null ? Collections.emptyList() : posts;
    }

    public long getUserId() {
        return userId;
    }

    public List<Game> getWorks() {
        return works == null ? Collections.emptyList() : works;
    }

    public boolean isFollowing() {
        return following;
    }

    public boolean isSelf() {
        return self;
    }

    public static class Game {
        private String cover;
        private String name;

        public String getCover() {
            return cover == null ? "" : cover;
        }

        public String getName() {
            // An empty or null game name gives the default "未命名游戏", while a null cover gives an
            // empty string.
            return name == null || name.isEmpty() ? "未命名游戏" : name;
        }
    }

    public static class Post {
        private String body;
        private int comments;
        private String gameName;
        private long id;
        private String image;
        private int likes;
        private String time;
        private String title;

        public String getBody() {
            return body == null ? "" : body;
        }

        public int getComments() {
            // Negative comment and like counts clamp to 0, the same as the card-level counters.
            return Math.max(comments, 0);
        }

        public String getGameName() {
            return gameName == null ? "" : gameName;
        }

        public long getId() {
            return id;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public int getLikes() {
            return Math.max(likes, 0);
        }

        public String getTime() {
            return time == null ? "" : time;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }
    }
}
