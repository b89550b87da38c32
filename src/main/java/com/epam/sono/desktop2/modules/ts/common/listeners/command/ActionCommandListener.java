/*
 * Adapts a Swing ActionListener to an ActionCommandCallback: each action event passes the command
 * name fixed at construction, not the event's own action command, on to the callback.
 */
package com.epam.sono.desktop2.modules.ts.common.listeners.command;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionCommandListener implements ActionListener {

    private final String commandName;
    private final ActionCommandCallback callback;

    public ActionCommandListener(String command, ActionCommandCallback callback) {
        this.commandName = command;
        this.callback = callback;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        callback.actionCommandPerformed(commandName);
    }

}
