/*
 * Wraps a single SnStatusRequest as the notification child of an snNotification element; an unset
 * notification yields an element with no child.
 */
package com.epam.sono.business.server.util.ws.knp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "snNotification", propOrder = {
    "notification"
})
public class SnNotification {

    protected SnStatusRequest notification;

    public SnStatusRequest getNotification() {
        return notification;
    }

    public void setNotification(SnStatusRequest value) {
        this.notification = value;
    }

}
