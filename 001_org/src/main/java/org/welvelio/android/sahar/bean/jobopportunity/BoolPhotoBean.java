package org.welvelio.android.sahar.bean.jobopportunity;

public class BoolPhotoBean {

    private String bool_hoto;

    public String getBool_hoto() {
        return bool_hoto;
    }
}
