package com.dorvolio.doucitybusiness.main.http.model;

import java.io.Serializable;

/**
 * 催单信息，content 为商家回复
 */
public class ReminderData implements Serializable {

    String content;

    public String getContent() {
        return content;
    }
}
