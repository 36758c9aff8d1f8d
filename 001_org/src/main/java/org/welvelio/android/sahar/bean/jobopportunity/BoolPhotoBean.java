package org.welvelio.android.sahar.bean.jobopportunity;

import java.util.Map;

public class BoolPhotoBean {

    private Map<String, Object> bool_hoto;

    public Map<String, Object> getBool_hoto() {
        return bool_hoto;
    }
}
