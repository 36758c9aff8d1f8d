/*
 * Outgoing kind and note pair whose constructor replaces null with "", so neither field is ever
 * null.
 */
package com.zenrifen.chuangye.net.model;

public class PointApplyRequest {
    private final String kind;
    private final String note;
    public PointApplyRequest(String kind, String note) {
        this.kind = kind != null ? kind : "";
        this.note = note != null ? note : "";
    }
}
