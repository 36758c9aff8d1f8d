/*
 * Describes one step of a task: its order, type, description, content and an optional value for a
 * download button.
 */
package com.zenrifen.chuangye.net.model;

public class TaskStep {

    private String contentValue;
    private String description;
    /**
     * Boxed Integer, so it can be null and is distinct from 0. Unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer downBtn;
    private int stepSort;
    private int type;

    public String getContentValue() {
        return contentValue;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDownBtn() {
        return downBtn;
    }

    public int getStepSort() {
        return stepSort;
    }

    public int getType() {
        return type;
    }

    public void setDownBtn(Integer downBtn) {
        this.downBtn = downBtn;
    }
}
