package org.welvelio.android.sahar.bean.contract;

public class WarningListInfo {

}
