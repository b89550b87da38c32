/*
 * JAXB maps this header through its fields, so no setter is needed on input. Only chainId has a
 * getter as well as a setter, so it is the one value code can read from an incoming header and
 * copy into an outgoing one. The message id, type, date and response code are only written.
 */
package com.epam.sono.facade.api.integration.eis.taxdecl.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Message header of the requests and responses.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SystemInfo {
    private String messageId;
    private String chainId;
    private String messageType;
    private XMLGregorianCalendar messageDate;
    /**
     * A primitive, so it is 0 until set and is always written out, unlike the fields left null.
     */
    private int responseCode;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getChainId() {
        return chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMessageDate(XMLGregorianCalendar messageDate) {
        this.messageDate = messageDate;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
