package org.welvelio.android.sahar.bean.project;

public class ProjectDetailsBean2 {

    private ProjectDetailsBean projectSub;
    private OtherInfoBean otherInfo;
    private String attachment;

    public ProjectDetailsBean getProjectSub() {
        return projectSub;
    }

    public OtherInfoBean getOtherInfo() {
        return otherInfo;
    }

    public String getAttachment() {
        return attachment;
    }

    public static class OtherInfoBean {

        private String parentCompanyName;
        private String parentProjectName;
        private String parentBankNo;
        private String parentPrincipalName;

        public String getParentCompanyName() {
            return parentCompanyName;
        }

        public String getParentProjectName() {
            return parentProjectName;
        }

        public String getParentBankNo() {
            return parentBankNo;
        }

        public String getParentPrincipalName() {
            return parentPrincipalName;
        }
    }
}
