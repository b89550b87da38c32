/*
 * Holds the envelope fields of one outgoing asynchronous message, filled by setters and written in
 * propOrder sequence. An instance goes into AsyncSendMessageRequest as its messageInfo. Fields
 * left unset are null and are omitted from the XML.
 */
package com.epam.sono.business.server.impl.integration.egov.shep.async.types;

import com.epam.sono.business.server.impl.integration.egov.shep.common.SenderInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Envelope data of a message sent to the asynchronous channel.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AsyncMessageInfo", namespace = "http://bip.bee.kz/AsyncChannel/v10/Types", propOrder = {
        "correlationId",
        "serviceId",
        "messageType",
        "messageDate",
        "sender"
})
public class AsyncMessageInfo {

    // The correlationId set here is one value. AsyncSendMessageResponse also carries a
    // correlationId field, which the channel returns.
    protected String correlationId;
    protected String serviceId;
    protected String messageType;
    // Written as an xsd:dateTime value. A null calendar leaves the element out.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar messageDate;
    // Sender block of type SenderInfo, marshalled as a nested element in the common types
    // namespace.
    protected SenderInfo sender;

    public void setCorrelationId(String value) {
        this.correlationId = value;
    }

    public void setServiceId(String value) {
        this.serviceId = value;
    }

    public void setMessageType(String value) {
        this.messageType = value;
    }

    public void setMessageDate(XMLGregorianCalendar value) {
        this.messageDate = value;
    }

    public void setSender(SenderInfo value) {
        this.sender = value;
    }
}
