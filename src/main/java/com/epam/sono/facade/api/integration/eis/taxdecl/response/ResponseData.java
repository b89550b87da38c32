/*
 * Holds a response's notifications, written as repeated notification elements; the list starts
 * empty, not null, so a response with no matches marshals with no entries.
 */
package com.epam.sono.facade.api.integration.eis.taxdecl.response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ResponseData {
    private List<Notification> notification = new ArrayList<>();

    /**
     * The live list: callers add to it.
     */
    public List<Notification> getNotification() {
        return notification;
    }
}
