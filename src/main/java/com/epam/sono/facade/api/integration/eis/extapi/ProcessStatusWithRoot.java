/*
 * Same fields and XML type as ProcessStatus, plus a processStatus root element, so a JAXB
 * marshaller can read or write it as a whole document.
 */
package com.epam.sono.facade.api.integration.eis.extapi;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.reference.TabDocStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The XmlType name and namespace match ProcessStatus exactly, so keep the field mappings of both
 * classes in step so that they produce the same element content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessStatus", namespace = "http://inessoft.com/sono/FnoWebApi")
@XmlRootElement(name = "processStatus")
public class ProcessStatusWithRoot {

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
