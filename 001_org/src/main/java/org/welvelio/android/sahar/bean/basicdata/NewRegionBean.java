package org.welvelio.android.sahar.bean.basicdata;

public class NewRegionBean {

}
