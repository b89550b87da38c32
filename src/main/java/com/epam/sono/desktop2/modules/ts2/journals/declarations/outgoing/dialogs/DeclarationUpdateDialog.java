/*
 * Common contract for declaration dialogs: show, and say where updated declarations go.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.dialogs;

public interface DeclarationUpdateDialog {
	
    void show();
    
    void setDeclarationUpdateCallback(DeclarationUpdateCallback callback);

}
