package com.huawei.idea.common.model;

/**
 * 发送给HiCode App的消息
 */
public class Message {
    private String type;

    private String content;

    private String target;

    /**
     * 创建消息
     *
     * @param type 消息类型
     * @param content 消息内容
     * @param target 消息目标
     * @return Message
     */
    public static Message getMessage(String type, String content, String target) {
        Message message = new Message();
        message.type = type;
        message.content = content;
        message.target = target;
        return message;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTarget() {
        return target;
    }
}
