package org.welvelio.android.sahar.bean.greendao;

/**
 * 已下载附件的记录: 下载地址和本地文件路径。
 */
public class FilePathEntity {

    private Long id;
    private String url;
    private String filePath;

    public FilePathEntity() {
    }

    public FilePathEntity(Long id, String url, String filePath) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
