/*
 * Enum of id counters, each starting at its constructor value and handing out increasing ids
 * through next.
 */
package com.epam.sono.desktop2.api.event;

public enum ZEventIdGenerator {
    
    GUIDES(100)
    
    ;

    public static final int SYNC_SELECT_PAGE_ID = 99;
    
    private int startId;
    private int lastId;
    
    
    private ZEventIdGenerator(int startIndex) {
        this.startId = startIndex;
        // Starting lastId at startId makes the first next call return startId plus one.
        this.lastId = startId;
    }
    
    /**
     * Uses the method for {@link ZInteractionEvent#outcomingId}
     * or {@link ZInteractionEvent#incomingId} 
     */
    public int next() {
        // Pre-increments, so for GUIDES the first call returns 101 and the next 102, and the start
        // value itself is never returned.
        return ++lastId;
    }
    
    /**
     * Returns the latest issued id, or the start value before any next call.
     */
    public int last() {
        return lastId;
    }
    
    public int start() {
        return startId;
    }

}
