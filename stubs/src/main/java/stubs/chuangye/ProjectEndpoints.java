package stubs.chuangye;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server side (see ChuangyeServer): each user's projects, project/* (net.model.ProjectData
 * field maps, by user id).
 */
public final class ProjectEndpoints implements ChuangyeServer.Endpoints {
    public final Map<Long, List<Object>> projects = new HashMap<>();

    public List<Object> of(long userId) {
        return projects.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    @Override
    public void register(ChuangyeServer s) {
        s.get("project/list", r -> Collections.singletonMap("projects", of(r.user.id)));
    }
}
