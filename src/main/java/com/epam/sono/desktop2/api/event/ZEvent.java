/*
 * Abstract base for the application's events that adds a string action id to the standard event
 * source.
 */
package com.epam.sono.desktop2.api.event;

import java.util.EventObject;

public abstract class ZEvent extends EventObject {
    
    private static final long serialVersionUID = 1L;

    protected String zactionId;
    
    protected ZEvent(Object source, Object listener) {
        super(source);
    }


    /**
     * Stores the given action id with the source.
     */
    public ZEvent(Object source, String zaction) {
        super(source);
        zactionId = zaction;
        
    }


    /**
     * Leaves the action id null unless a subclass sets it.
     */
    public ZEvent(Object source) {
        super(source);
    }
    
}
