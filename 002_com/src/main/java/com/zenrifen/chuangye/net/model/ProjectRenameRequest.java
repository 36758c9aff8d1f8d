/*
 * Holds a rename target and new name. A null or empty appId is stored as null, and the
 * two-argument constructor passes "", so it also ends up null.
 */
package com.zenrifen.chuangye.net.model;

public class ProjectRenameRequest {
    private final String projectId;
    private final String appId;
    private final String name;

    public ProjectRenameRequest(String projectId, String name) {
        this(projectId, "", name);
    }

    public ProjectRenameRequest(String projectId, String appId, String name) {
        this.projectId = projectId;
        this.appId = appId != null && !appId.isEmpty() ? appId : null;
        this.name = name;
    }
}
