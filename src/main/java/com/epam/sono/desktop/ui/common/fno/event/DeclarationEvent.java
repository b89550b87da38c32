/*
 * Carries the declaration an event refers to; the constructor stores it as given, null included.
 */
package com.epam.sono.desktop.ui.common.fno.event;

import com.epam.sono.desktop.ui.common.fno.CDeclaration;

public class DeclarationEvent {
    private CDeclaration cDeclaration;

    public DeclarationEvent(CDeclaration cDeclaration) {
        this.cDeclaration = cDeclaration;
    }

    public CDeclaration getDeclaration() {
        return cDeclaration;
    }
}
