package org.welvelio.android.sahar.bean;

/**
 * 网页分享给微信的文件：文件内容（base64）、文件名和扩展名。
 */
public class TestBean {

    private FileBase64String fileBase64String;
    private String fileName;
    private String fileExtension;

    public FileBase64String getFileBase64String() {
        return fileBase64String;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    /** 文件内容和所在的群 */
    public static class FileBase64String {

        private String group_name;
        private String data;

        public String getGroup_name() {
            return group_name;
        }

        public String getData() {
            return data;
        }
    }
}
