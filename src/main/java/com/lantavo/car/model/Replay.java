/*
 * Serializable record of one reply, holding an add date, content and three identifiers, all as
 * strings, with a getter and setter per field and no other logic.
 */
package com.lantavo.car.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * renaming a field changes it, and Replay objects serialized earlier then fail to deserialize.
 */
public class Replay implements Serializable {
    private String addDate;
    private String content;
    private String id;
    private String replayId;
    private String replyUserId;

    public String getAddDate() {
        return this.addDate;
    }

    public String getContent() {
        return this.content;
    }

    public String getId() {
        return this.id;
    }

    public String getReplayId() {
        return this.replayId;
    }

    public String getReplyUserId() {
        return this.replyUserId;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }
}
