/*
 * Note payload whose getters turn null into empty text; canOpenComposer requires a non-empty
 * appKey and ticket, a null ticket counting as empty.
 */
package com.zenrifen.chuangye.net.model;

public class XhsNote {
    private String appKey;
    private String ticket;
    private String title;
    private String content;
    private String image;
    private String tags;

    public boolean canOpenComposer() {
        return appKey != null && !appKey.isEmpty() && !getTicket().isEmpty();
    }

    public String getTicket() { return ticket == null ? "" : ticket; }
    public String getTitle() { return title == null ? "" : title; }
    public String getContent() { return content == null ? "" : content; }
}
