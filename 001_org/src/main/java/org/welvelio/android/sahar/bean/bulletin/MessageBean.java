package org.welvelio.android.sahar.bean.bulletin;

public class MessageBean {

}
