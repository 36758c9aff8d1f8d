package org.welvelio.android.sahar.ui.contract;

/**
 * EventBus 消息: 一段文字, 如 "刷新"、"开始定位"、"1"、"2"。
 */
public class MessageEvent {

    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
