/*
 * Payload that carries one arbitrary object through the sendObject property. All three interface
 * methods return null.
 */
package com.epam.sono.desktop2.api.event.interaction;

import com.epam.sono.desktop2.api.event.ZInteractionObject;

import java.util.List;

public class FnoCompletionInteractionObject implements ZInteractionObject{
    
    /**
     * Untyped, so a receiver must cast it to whatever the sender stored.
     */
    private Object sendObject;

    public Object getSendObject() {
        return sendObject;
    }

    public void setSendObject(Object sendObject) {
        this.sendObject = sendObject;
    }

    /**
     * Returns null for any index, because this payload holds no document ids.
     */
    @Override
    public Long getDocId(int index) {
        return null;
    }

    @Override
    public List<Long> getDocIds() {
        return null;
    }

    @Override
    public String getNamingPage() {
        return null;
    }
    
    
    

}
