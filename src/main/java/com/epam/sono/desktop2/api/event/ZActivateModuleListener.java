/*
 * Listener contract for receiving events that name a module to activate.
 */
package com.epam.sono.desktop2.api.event;

import java.util.EventListener;

public interface ZActivateModuleListener extends EventListener {

    public void activateModule(ZActivateModuleEvent event);
    
}
