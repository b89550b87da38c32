/*
 * Callback that receives a DeclarationEvent before a declaration is created.
 */
package com.epam.sono.desktop.ui.common.fno.event;

public interface DeclarationOpenerListener {
    void beforeCreate(DeclarationEvent declarationEvent);
}
