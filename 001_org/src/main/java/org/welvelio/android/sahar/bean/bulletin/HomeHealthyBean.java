package org.welvelio.android.sahar.bean.bulletin;

import java.util.List;

public class HomeHealthyBean {

    private String project_name;
    private List<LabourerInfo> labourer_info;

    public String getProject_name() {
        return project_name;
    }

    public List<LabourerInfo> getLabourer_info() {
        return labourer_info;
    }

    /** 项目里一个工人的健康码 */
    public static class LabourerInfo {

        private String real_name;
        private String code_status;

        public String getReal_name() {
            return real_name;
        }

        public String getCode_status() {
            return code_status;
        }
    }
}
