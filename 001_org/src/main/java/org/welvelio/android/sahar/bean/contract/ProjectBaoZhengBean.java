package org.welvelio.android.sahar.bean.contract;

import java.util.List;

public class ProjectBaoZhengBean {

    private List<String> attrs;

    public List<String> getAttrs() {
        return attrs;
    }

}
