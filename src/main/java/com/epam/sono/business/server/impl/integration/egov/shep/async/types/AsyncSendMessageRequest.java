/*
 * Forms the single argument of IAsyncChannel.sendMessage. It pairs an AsyncMessageInfo envelope
 * with a MessageData body, and they are marshalled in that order. Both fields are set through
 * setters and may stay null.
 */
package com.epam.sono.business.server.impl.integration.egov.shep.async.types;

import com.epam.sono.business.server.impl.integration.egov.shep.common.MessageData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Message put on the asynchronous channel: envelope data and content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AsyncSendMessageRequest", namespace = "http://bip.bee.kz/AsyncChannel/v10/Types", propOrder = {
        "messageInfo",
        "messageData"
})
public class AsyncSendMessageRequest {

    // Envelope part, written first per propOrder.
    protected AsyncMessageInfo messageInfo;
    // Content part, written second. Its payload is whatever element MessageData holds.
    protected MessageData messageData;

    public void setMessageInfo(AsyncMessageInfo value) {
        this.messageInfo = value;
    }

    public void setMessageData(MessageData value) {
        this.messageData = value;
    }
}
