/*
 * Event callback type; as an EventListener, Swing's EventListenerList can store it.
 */
package com.epam.sono.desktop2.repo.event;

import java.util.EventListener;

public interface ZRepoEventListener<E extends ZRepoEvent> extends EventListener{

    void perform(E event);
    
}
