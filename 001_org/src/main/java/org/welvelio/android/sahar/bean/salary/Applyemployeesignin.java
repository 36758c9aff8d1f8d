package org.welvelio.android.sahar.bean.salary;

import java.util.List;

public class Applyemployeesignin {

    private long id;
    private List<ProjectInfoInput> project_list;

    public void setId(long id) {
        this.id = id;
    }

    public void setProject_list(List<ProjectInfoInput> project_list) {
        this.project_list = project_list;
    }

    public static class ProjectInfoInput {

        private String pid;
        private String project_name;

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }
    }
}
