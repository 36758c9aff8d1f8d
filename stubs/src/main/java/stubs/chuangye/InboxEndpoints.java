package stubs.chuangye;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server side (see ChuangyeServer): each user's inbox, inbox/* (letters and notices that
 * the server or other users post).
 */
public final class InboxEndpoints implements ChuangyeServer.Endpoints {

    public static final class Letter {
        public final long id;
        public final String kind;
        public final String title;
        public final String body;
        public final long time = System.currentTimeMillis();
        public boolean read;

        Letter(long id, String kind, String title, String body) {
            this.id = id;
            this.kind = kind;
            this.title = title;
            this.body = body;
        }
    }

    public final Map<Long, List<Letter>> letters = new HashMap<>();
    private long nextId = 1;

    public List<Letter> of(long userId) {
        return letters.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** Delivers a letter to the user's inbox (unread). */
    public Letter post(long userId, String kind, String title, String body) {
        Letter l = new Letter(nextId++, kind, title, body);
        of(userId).add(l);
        return l;
    }

    @Override
    public void register(ChuangyeServer s) {
        s.get("inbox/unread", r -> {
            Letter newest = null;
            long unread = 0;
            for (Letter l : of(r.user.id)) {
                if (l.read) continue;
                unread++;
                newest = l;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("count", unread);
            m.put("messages", unread);
            m.put("title", newest == null ? "" : newest.title);
            m.put("body", newest == null ? "" : newest.body);
            return m;
        });
    }
}
