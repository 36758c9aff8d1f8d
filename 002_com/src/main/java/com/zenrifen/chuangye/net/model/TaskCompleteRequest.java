/*
 * Pairs a numeric task id with a transaction id string, both given through public fields.
 */
package com.zenrifen.chuangye.net.model;

public class TaskCompleteRequest {
    public int taskId;
    public String transId;

    public TaskCompleteRequest(int taskId, String transId) {
        this.taskId = taskId;
        this.transId = transId;
    }
}
