/*
 * Swing action built on ZAction whose implicit constructor leaves the identifier at
 * "empty_action".
 */
package com.epam.sono.desktop2.api.event;

import java.awt.event.ActionEvent;

public class ZActivateModuleAction extends ZAction {

    private static final long serialVersionUID = 2977529231948304036L;



    @Override
    public void actionPerformed(ActionEvent e) {
    }

}
