package com.dorvolio.doucitybusiness.main.http.model;

/**
 * 催单信息，content 为商家回复
 */
public class ReminderData {

    String content;

    public String getContent() {
        return content;
    }
}
