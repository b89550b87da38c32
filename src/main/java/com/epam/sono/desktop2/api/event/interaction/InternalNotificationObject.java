/*
 * Payload identifying a notification by its id. Document ids and page name are always null.
 */
package com.epam.sono.desktop2.api.event.interaction;

import com.epam.sono.desktop2.api.event.ZInteractionObject;

import java.util.List;

public class InternalNotificationObject implements ZInteractionObject {

    private Long notifId;
    
    
    
    /**
     * A null id is accepted and returned as is by getNotificationId.
     */
    public InternalNotificationObject(Long notifId) {
        this.notifId = notifId;
    }
    
    @Override
    public Long getDocId(int index) {
        return null;
    }

    @Override
    public List<Long> getDocIds() {
        return null;
    }

    /**
     * The only accessor with data, and the id is fixed at construction because there is no setter.
     */
    public Long getNotificationId() {
        return notifId;
    }

    @Override
    public String getNamingPage() {
        return null;
    }

}
