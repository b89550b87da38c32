package com.epam.sono.desktop2.modules.ts.journals.requests.incoming.dialogs;

import com.epam.soto.persistence.entity.data.DeclarationRequest;

/**
 * Implementation of an action to be invoked
 * when data of a DeclarationRequest should be updated in the UI.
 */
public interface DeclarationRequestUpdateCallback {

    /**
     * Update entry of the table that holds the request.
     *
     * @param request updated request to be saved
     */
    void update(DeclarationRequest request);
}
