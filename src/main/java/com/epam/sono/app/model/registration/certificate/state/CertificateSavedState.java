/*
 * SAVED is a final state: process rejects every action type with a localized
 * UnsupportedOperationException, so no transition leaves it.
 */
package com.epam.sono.app.model.registration.certificate.state;

import com.epam.sono.app.model.registration.certificate.Certificate;
import com.epam.sono.app.model.registration.certificate.action.CertificateAction;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

public class CertificateSavedState implements CertificateState {
    @Override
    public Status getStatus() {
        return Status.SAVED;
    }

    @Override
    public void process(Certificate cert, CertificateAction action) throws BusinessException {
        switch (action.getActionType()) {
            // The switch has only a default branch, so supporting an action here means adding a
            // case above it.
            default:
                throw new UnsupportedOperationException(CommonBundleHolder.getMessage(AppKeyHolder.CANNOT_RERFORM, action, this));
        }
    }
}
