/*
 * Contract for declaration dialogs: the callback is set first, then show() displays the dialog.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.outgoing.dialogs;

public interface DeclarationUpdateDialog {
    void setDeclarationUpdateCallback(DeclarationUpdateCallback callback);
    void show();
}
