/*
 * Handles actions in the PRINTED_KZ state. PRINT moves on to PRINTED. DAMAGE_BLANK clears series
 * and number and returns to FORMED, where a new PRINT_KZ supplies them again. Everything else is
 * rejected, and both accepted actions first reconcile the stored series and number with the
 * action's through checkCertificate.
 */
package com.epam.sono.app.model.registration.certificate.state;

import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.registration.certificate.Certificate;
import com.epam.sono.app.model.registration.certificate.action.CertificateAction;
import com.epam.sono.app.model.registration.certificate.action.DamageCertificateBlankAction;
import com.epam.sono.app.model.registration.certificate.action.PrintCertificateAction;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

public class CertificatePrintedKZState implements CertificateState {

    @Override
    public Status getStatus() {
        return Status.PRINTED_KZ;
    }

    @Override
    public void process(Certificate cert, CertificateAction action) throws BusinessException {
        switch (action.getActionType()) {

            case PRINT:
                PrintCertificateAction printCertificateAction = (PrintCertificateAction) action;
                checkCertificate(cert, printCertificateAction.getSeries(), printCertificateAction.getNumber());
                cert.setState(new CertificatePrintedState());
                break;

            case DAMAGE_BLANK:
                DamageCertificateBlankAction damageCertificateBlankAction = (DamageCertificateBlankAction) action;
                checkCertificate(cert, damageCertificateBlankAction.getSeries(), damageCertificateBlankAction.getNumber());
                // Series and number are nulled only after checkCertificate has compared against
                // them.
                cert.setSeries(null);
                cert.setNumber(null);
                cert.setState(new CertificateFormedState());
                break;

            default:
                throw new UnsupportedOperationException(CommonBundleHolder.getMessage(AppKeyHolder.CANNOT_RERFORM, action, this));
        }
    }

    /**
     * On a mismatch, sends old and new values to TaxPayerHelper.correctCertificate and then adopts
     * the action's values; equal values cause no call. The stored series and number must be
     * non-null, since equals is called on them. Example: stored A/1 against action A/2 reports a
     * correction from A/1 to A/2.
     */
    private void checkCertificate(Certificate cert, String series, String number) throws BusinessException {
        if (!cert.getSeries().equals(series) || !cert.getNumber().equals(number)) {
            TaxPayerHelper.correctCertificate(cert.getPayerRnn(), cert.getSeries(), cert.getNumber(), series, number);
            cert.setSeries(series);
            cert.setNumber(number);
        }
    }
}
