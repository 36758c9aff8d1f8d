package org.welvelio.android.sahar.bean.contract;

import java.util.List;

public class ProjectBaoZhengBean {

    private List<AttrItem> attrs;

    public List<AttrItem> getAttrs() {
        return attrs;
    }

    public static class AttrItem {

    }
}
