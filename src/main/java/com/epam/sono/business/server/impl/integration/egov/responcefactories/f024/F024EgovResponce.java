/*
 * Holds one e-government response as a JAXB-bound object: request number, response timestamp,
 * status, two localized messages and two XML payloads kept as plain strings. Field-level access
 * lets JAXB read and write the private fields directly, so the getters and setters serve only
 * application code.
 */
package com.epam.sono.business.server.impl.integration.egov.responcefactories.f024;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * propOrder must name every mapped field exactly; renaming a field without updating this list
 * makes JAXB context creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "F024EgovResponseType", namespace = "http://sono.inessoft.kz/kaz-pnk/sono/business/entity/egov/response", propOrder = {
    "requestNumber",
    "responseDate",
    "status",
    "messageRu",
    "messageKk",
    "notificationXml",
    "referenceXml"
})
@XmlRootElement(name = "f024EgovResponce")
public class F024EgovResponce {
    // required only marks the element as mandatory in a generated schema; nothing in this class
    // rejects a null.
    @XmlElement(required = true)
    private String requestNumber;

    // Written as an xs:dateTime lexical value, keeping the calendar's timezone offset if one is
    // set.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    private XMLGregorianCalendar responseDate;

    @XmlElement(required = true)
    private String status;

    @XmlElement
    private String messageRu;

    @XmlElement
    private String messageKk;

    // A String here is marshalled as escaped text, so embedded XML travels as characters, not as
    // child elements.
    @XmlElement
    private String notificationXml;

    @XmlElement
    private String referenceXml;

    public String getRequestNumber() {
        return requestNumber;
    }

    public void setRequestNumber(String requestNumber) {
        this.requestNumber = requestNumber;
    }

    public XMLGregorianCalendar getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(XMLGregorianCalendar responseDate) {
        this.responseDate = responseDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessageRu() {
        return messageRu;
    }

    public void setMessageRu(String messageRu) {
        this.messageRu = messageRu;
    }

    public String getMessageKk() {
        return messageKk;
    }

    public void setMessageKk(String messageKk) {
        this.messageKk = messageKk;
    }

    public String getNotificationXml() {
        return notificationXml;
    }

    public void setNotificationXml(String notificationXml) {
        this.notificationXml = notificationXml;
    }

    public String getReferenceXml() {
        return referenceXml;
    }

    public void setReferenceXml(String referenceXml) {
        this.referenceXml = referenceXml;
    }
}
