/*
 * Carries a project id and an optional app id. The two-argument constructor stores an empty app id
 * as null, so "" and null are treated alike.
 */
package com.zenrifen.chuangye.net.model;

public class ProjectIdRequest {
    private String projectId;
    private String appId;

    public ProjectIdRequest(String projectId) {
        this.projectId = projectId;
    }

    public ProjectIdRequest(String projectId, String appId) {
        this.projectId = projectId;
        this.appId = appId != null && !appId.isEmpty() ? appId : null;
    }
}
