/*
 * Listener contract for being told about a thrown error or exception.
 */
package com.epam.sono.desktop2.api.event;

import java.util.EventListener;

public interface ZErrorListener extends EventListener {

    void errorHappend(Throwable exception);
    
}
