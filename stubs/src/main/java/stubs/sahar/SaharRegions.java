package stubs.sahar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the sahar server's regions: provinces, cities and counties. Endpoint region/getRegionList
 * (with "code": that region's children; without: the whole tree with cityList/countyList).
 */
public final class SaharRegions {

    private static final String[][] REGIONS = {
            // code, name, parent code
            {"330000", "浙江省", ""}, {"330300", "温州市", "330000"}, {"330302", "鹿城区", "330300"}, {"330303", "龙湾区", "330300"},
            {"330304", "瓯海区", "330300"}, {"610000", "陕西省", ""}, {"610100", "西安市", "610000"}, {"610113", "雁塔区", "610100"},
    };

    static void register(SaharApiServer s) {
        s.on("region/getRegionList", q -> {
            String code = q.get("code");
            if (code != null) {
                return children(code);
            }
            List<Map<String, Object>> provinces = children("");
            for (Map<String, Object> p : provinces) {
                List<Map<String, Object>> cities = children((String) p.get("code"));
                for (Map<String, Object> c : cities) {
                    c.put("countyList", children((String) c.get("code")));
                }
                p.put("cityList", cities);
            }
            return provinces;
        });
    }

    private static List<Map<String, Object>> children(String parent) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] r : REGIONS) {
            if (r[2].equals(parent)) list.add(SaharRecruitment.map("code", r[0], "name", r[1]));
        }
        return list;
    }
}
