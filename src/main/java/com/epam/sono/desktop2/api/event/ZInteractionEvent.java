/*
 * Event carrying an interaction payload together with outgoing and incoming ids. A receiving
 * module name can be attached after construction.
 */
package com.epam.sono.desktop2.api.event;

public class ZInteractionEvent extends ZEvent {

    private static final long serialVersionUID = 6190899210498833159L;

    /**
     * Null until setIncomingModuleName is called, because neither constructor sets it.
     */
    private String incomingModuleName;
    
    private int outcomingId;
    private int incomingId;
    private ZInteractionObject object;
    
    /**
     * Per the generator's Javadoc, both ids are intended to come from ZEventIdGenerator.next.
     */
    public ZInteractionEvent(Object source, int outId, int inId, ZInteractionObject interObj) {
        super(source);
        outcomingId = outId;
        incomingId = inId;
        object = interObj;
    }


    /**
     * Both ids are set to 0 for events that only carry a payload.
     */
    public ZInteractionEvent(Object source, ZInteractionObject interObj) {
        super(source);
        outcomingId = 0;
        incomingId = 0;
        object = interObj;
    }


    public int getOutcomingId() {
        return outcomingId;
    }


    public int getIncomingId() {
        return incomingId;
    }


    /**
     * May be any ZInteractionObject implementation, so receivers cast it to the type they expect.
     */
    public ZInteractionObject getObject() {
        return object;
    }


    public String getIncomingModuleName() {
        return incomingModuleName;
    }


    public void setIncomingModuleName(String incomingModuleName) {
        this.incomingModuleName = incomingModuleName;
    }

}
