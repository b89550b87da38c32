package com.epam.sono.business.server.impl.integration.egov.shep.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for DeliveryNotification complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="DeliveryNotification">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="messageId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="serviceId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="notificationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="deliveryStatus" type="{http://bip.bee.kz/common/v10/Types}DeliveryStatusInfo"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeliveryNotification", namespace = "http://bip.bee.kz/common/v10/Types", propOrder = {
        "messageId",
        "serviceId",
        "notificationDate",
        "deliveryStatus"
})
public class DeliveryNotification {

    // Fields are bound directly (FIELD access), so element names come from the field names and
    // their order from propOrder, which follows the schema sequence. Renaming a field changes the
    // XML that is read and written.
    @XmlElement(required = true)
    protected String messageId;
    @XmlElement(required = true)
    protected String serviceId;
    // Held as XMLGregorianCalendar so the xs:dateTime value keeps the time zone offset it arrived
    // with.
    @XmlElement(required = true)
    protected XMLGregorianCalendar notificationDate;
    // required = true only marks the element as mandatory in the schema. The setters still accept
    // null, and nothing in this class checks the fields before marshalling.
    @XmlElement(required = true)
    protected DeliveryStatusInfo deliveryStatus;

    /**
     * Gets the value of the messageId property.
     *
     * @return possible object is {@link String }
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * Sets the value of the messageId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMessageId(String value) {
        this.messageId = value;
    }

    /**
     * Gets the value of the serviceId property.
     *
     * @return possible object is {@link String }
     */
    public String getServiceId() {
        return serviceId;
    }

    /**
     * Sets the value of the serviceId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setServiceId(String value) {
        this.serviceId = value;
    }

    /**
     * Gets the value of the notificationDate property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getNotificationDate() {
        return notificationDate;
    }

    /**
     * Sets the value of the notificationDate property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     */
    public void setNotificationDate(XMLGregorianCalendar value) {
        this.notificationDate = value;
    }

    /**
     * Gets the value of the deliveryStatus property.
     *
     * @return possible object is {@link DeliveryStatusInfo }
     */
    public DeliveryStatusInfo getDeliveryStatus() {
        return deliveryStatus;
    }

    /**
     * Sets the value of the deliveryStatus property.
     *
     * @param value allowed object is {@link DeliveryStatusInfo }
     */
    public void setDeliveryStatus(DeliveryStatusInfo value) {
        this.deliveryStatus = value;
    }

}
