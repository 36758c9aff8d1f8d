/*
 * Carries a name and, depending on the constructor, desc, style and screen ids, type and
 * orientation, plus an autoName flag. The one- and two-argument constructors leave type and
 * orientation null. The four-, five- and six-argument ones default type to "android" and
 * orientation to "portrait".
 */
package com.zenrifen.chuangye.net.model;

public class ProjectNameRequest {
    private String name;
    private String desc;
    private String styleId;
    private String screenId;
    private String type;
    private String orientation;
    private boolean autoName;

    public ProjectNameRequest(String name) {
        this.name = name;
    }

    public ProjectNameRequest(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public ProjectNameRequest(String name, String desc, String styleId, String screenId) {
        this(name, desc, styleId, screenId, "android");
    }

    /**
     * A null or empty type becomes "android", and orientation always starts as "portrait".
     */
    public ProjectNameRequest(String name, String desc, String styleId, String screenId, String type) {
        this.name = name;
        this.desc = desc;
        this.styleId = styleId;
        this.screenId = screenId;
        this.type = (type == null || type.isEmpty()) ? "android" : type;
        this.orientation = "portrait";
    }

    /**
     * Only the exact string "landscape" switches orientation. "Landscape", null or anything else
     * keeps "portrait".
     */
    public ProjectNameRequest(String name, String desc, String styleId, String screenId, String type, String orientation) {
        this(name, desc, styleId, screenId, type);
        if ("landscape".equals(orientation)) {
            this.orientation = "landscape";
        }
    }

    public String getType() {
        return type;
    }

    /**
     * autoName stays false unless this is called, because no constructor takes it.
     */
    public void setAutoName(boolean autoName) {
        this.autoName = autoName;
    }
}
