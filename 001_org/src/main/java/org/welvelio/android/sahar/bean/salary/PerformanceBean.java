package org.welvelio.android.sahar.bean.salary;

import java.util.List;
import java.util.Map;

public class PerformanceBean {

    private String name;
    private String company_name;
    private List<PerformanceBean.ProjectlistBean> projectlist;

    public String getName() {
        return name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public List<PerformanceBean.ProjectlistBean> getProjectlist() {
        return projectlist;
    }

    public static class ProjectlistBean {

        private String name;

        private Map<String, String> task_situation;
        private Map<String, Float> dickworklist;

        public Map<String, String> getTask_situation() {
            return task_situation;
        }

        public Map<String, Float> getDickworklist() {
            return dickworklist;
        }

        /** 标签页显示项目名 */
        @Override
        public String toString() {
            return name;
        }
    }
}
