/*
 * Handles actions on a certificate in the FORMED state, where only PRINT_KZ is accepted. That
 * action stores the series and number it carries and passes them with the payer's RNN to
 * TaxPayerHelper.damageCertificate. It then moves the certificate to PRINTED_KZ.
 */
package com.epam.sono.app.model.registration.certificate.state;

import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.registration.certificate.Certificate;
import com.epam.sono.app.model.registration.certificate.action.CertificateAction;
import com.epam.sono.app.model.registration.certificate.action.PrintCertificateAction;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

public class CertificateFormedState implements CertificateState {
    @Override
    public Status getStatus() {
        return Status.FORMED;
    }

    @Override
    public void process(Certificate cert, CertificateAction action) throws BusinessException {
        switch (action.getActionType()) {
            case PRINT_KZ:
                // The cast assumes every PRINT_KZ action is a PrintCertificateAction; any other
                // class raises ClassCastException.
                PrintCertificateAction printCertificateAction = (PrintCertificateAction) action;
                cert.setSeries(printCertificateAction.getSeries());
                cert.setNumber(printCertificateAction.getNumber());
                TaxPayerHelper.damageCertificate(cert.getPayerRnn(), cert.getSeries(),cert.getNumber());
                cert.setState(new CertificatePrintedKZState());
                break;
            default:
                // Every other action type is rejected with a localized message built from the
                // action and this state.
                throw new UnsupportedOperationException(CommonBundleHolder.getMessage(AppKeyHolder.CANNOT_RERFORM, action, this));
        }
    }
}
