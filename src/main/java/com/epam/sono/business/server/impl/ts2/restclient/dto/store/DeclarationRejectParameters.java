package com.epam.sono.business.server.impl.ts2.restclient.dto.store;

import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationOperation;

/**
 * Rejection of a declaration (or treating it as not presented) with the reason.
 */
public class DeclarationRejectParameters extends DeclarationStoreParameters {

    private DeclarationOperation operation;
    private String rejectReason;

    public void setOperation(DeclarationOperation operation) {
        this.operation = operation;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    @Override
    public String getRestMethodName() {
        return "rejectDecl";
    }
}
