package stubs.sahar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the sahar server's regions by parent: region/getRegionList with "code" answers that
 * region's children (cities of a province, counties of a city) from the region tree that the endpoint
 * answers without a code (SaharResume); region/getRegions answers that whole tree (provinces, their cities and counties).
 */
public final class SaharRegions {

    static void register(SaharApiServer s) {
        SaharApiServer.Endpoint tree = s.endpoint("region/getRegionList");
        s.on("region/getRegionList", q -> {
            Object all = tree.handle(q);
            String code = q.get("code");
            return code == null ? all : children(all, code);
        });
        s.on("region/getRegions", tree);
    }

    /** The children of the region with this code, without their own children. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> children(Object regions, String code) {
        for (Map<String, Object> r : (List<Map<String, Object>>) regions) {
            Object below = r.get("cityList") != null ? r.get("cityList") : r.get("countyList");
            if (code.equals(r.get("code"))) {
                List<Map<String, Object>> out = new ArrayList<>();
                if (below != null) {
                    for (Map<String, Object> c : (List<Map<String, Object>>) below) {
                        out.add(SaharRecruitment.map("code", c.get("code"), "name", c.get("name")));
                    }
                }
                return out;
            }
            if (below != null) {
                List<Map<String, Object>> found = children(below, code);
                if (found != null) return found;
            }
        }
        return null;
    }
}
