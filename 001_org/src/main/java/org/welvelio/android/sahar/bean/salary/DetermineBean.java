package org.welvelio.android.sahar.bean.salary;

import java.util.List;

public class DetermineBean {

    private long id;
    private List<ProjectInfoInput> project_list;

    public void setId(long id) {
        this.id = id;
    }

    public void setProject_list(List<ProjectInfoInput> project_list) {
        this.project_list = project_list;
    }

    public static class ProjectInfoInput {

    }
}
