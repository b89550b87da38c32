/*
 * Callback that receives the command name bound to a fired action.
 */
package com.epam.sono.desktop2.modules.ts.common.listeners.command;

public interface ActionCommandCallback {

    void actionCommandPerformed(String command);

}
