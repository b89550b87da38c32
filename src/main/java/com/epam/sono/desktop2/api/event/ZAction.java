/*
 * Abstract Swing action base that adds a string identifier to the standard action behaviour.
 * Subclasses still supply actionPerformed.
 */
package com.epam.sono.desktop2.api.event;

import javax.swing.AbstractAction;

public abstract class ZAction extends AbstractAction {

    private static final long serialVersionUID = 316221389669935394L;

    protected String zactionId;
    
    
    
    public ZAction() {
        super();
        // Default identifier used when no id is given.
        zactionId = "empty_action";
    }


    /**
     * Stores the given id as is, so a null id is later returned unchanged by getZactionId.
     */
    public ZAction(String actionID) {
        zactionId = actionID;
    }
    
    
    public String getZactionId() {
        return zactionId;
    }
    
}
