package org.welvelio.android.sahar.bean.user;

public class MyPortalBean {

    private String id_card_face_photo;
    private String id_card_back_photo;

    public String getId_card_face_photo() {
        return id_card_face_photo;
    }

    public String getId_card_back_photo() {
        return id_card_back_photo;
    }
}
