/*
 * Lets a dialog pass the server-updated declaration back to the code that opened it.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.dialogs;

import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;

/**
 * Callback interface for update model.
 *
 */
public interface DeclarationUpdateCallback {
    void update(DeclarationData declaration);
}
