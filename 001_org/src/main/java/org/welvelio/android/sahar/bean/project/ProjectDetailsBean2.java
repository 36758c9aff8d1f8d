package org.welvelio.android.sahar.bean.project;

public class ProjectDetailsBean2 {

    private ProjectDetailsBean projectSub;
    private OtherInfoBean otherInfo;
    private AttachmentBean attachment;

    public ProjectDetailsBean getProjectSub() {
        return projectSub;
    }

    public OtherInfoBean getOtherInfo() {
        return otherInfo;
    }

    public AttachmentBean getAttachment() {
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

    /** 项目附件：总包项目的附件 */
    public static class AttachmentBean {

        private ProjectEnclosureBean sourceAttachment;

        public ProjectEnclosureBean getSourceAttachment() {
            return sourceAttachment;
        }
    }
}
