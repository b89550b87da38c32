/*
 * Payload with no state. Every interface method returns null, so only the object's type tells a
 * receiver anything.
 */
package com.epam.sono.desktop2.api.event.interaction;

import com.epam.sono.desktop2.api.event.ZInteractionObject;

import java.util.List;

public class ServiceUOInteractionObject implements ZInteractionObject {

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
