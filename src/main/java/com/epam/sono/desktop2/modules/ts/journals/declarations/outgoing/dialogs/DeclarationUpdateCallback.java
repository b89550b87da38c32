/*
 * Receives a declaration after a dialog has changed it, for example once a paper date was
 * accepted.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.outgoing.dialogs;

import com.epam.soto.persistence.entity.data.DeclarationBase;

public interface DeclarationUpdateCallback {
    void update(DeclarationBase declarationBase);
}
