// Stand-in for the Gensee SDK (no registry serves it): a chat message of a replay (never filled here)
// or of a live room (text and sender name).
package com.gensee.entity;

public class ChatMsg {
    private String content;
    private String sender;

    public ChatMsg() {
    }

    public ChatMsg(String content, String sender) {
        this.content = content;
        this.sender = sender;
    }

    public String getContent() {
        return content;
    }

    public String getSender() {
        return sender;
    }
}
