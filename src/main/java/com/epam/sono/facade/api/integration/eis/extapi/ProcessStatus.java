/*
 * JAXB-bound pair of a document status and a notification, mapped by field to the elements status
 * and notification in the service namespace.
 */
package com.epam.sono.facade.api.integration.eis.extapi;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.reference.TabDocStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Unlike ProcessStatusWithRoot, this type declares no root element. To marshal it on its own, wrap
 * it in a JAXBElement; otherwise it appears only inside another element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessStatus", namespace = "http://inessoft.com/sono/FnoWebApi")
public class ProcessStatus {
    @XmlElement(name = "status")
    private TabDocStatus status;
    @XmlElement(name = "notification")
    private Notification notification;

    public TabDocStatus getStatus() {
        return status;
    }

    public void setStatus(TabDocStatus status) {
        this.status = status;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

}
