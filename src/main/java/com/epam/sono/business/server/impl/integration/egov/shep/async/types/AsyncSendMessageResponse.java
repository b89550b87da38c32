/*
 * Holds the result of IAsyncChannel.sendMessage. It has getters only, so JAXB fills its fields
 * directly through field access while unmarshalling.
 */
package com.epam.sono.business.server.impl.integration.egov.shep.async.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Acknowledgement of a message accepted by the asynchronous channel.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AsyncSendMessageResponse", namespace = "http://bip.bee.kz/AsyncChannel/v10/Types", propOrder = {
        "messageId",
        "correlationId"
})
public class AsyncSendMessageResponse {

    // Identifier the channel assigned to the accepted message. It is null if the reply lacks the
    // element.
    protected String messageId;
    protected String correlationId;

    public String getMessageId() {
        return messageId;
    }

    // Returns the correlation id echoed in the reply.
    public String getCorrelationId() {
        return correlationId;
    }
}
