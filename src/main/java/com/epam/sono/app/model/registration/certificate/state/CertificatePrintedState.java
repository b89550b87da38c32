/*
 * Handles actions in the PRINTED state. SAVE reconciles series and number with the action, records
 * them through TaxPayerHelper.saveCertificate and moves to SAVED. DAMAGE_BLANK reconciles, clears
 * both values and returns to FORMED, and any other action is rejected with a localized message.
 */
package com.epam.sono.app.model.registration.certificate.state;

import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.registration.certificate.Certificate;
import com.epam.sono.app.model.registration.certificate.action.CertificateAction;
import com.epam.sono.app.model.registration.certificate.action.DamageCertificateBlankAction;
import com.epam.sono.app.model.registration.certificate.action.SaveCertificateAction;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

public class CertificatePrintedState implements CertificateState {
    private static final Logger log = Logger.getLogger(CertificatePrintedState.class);

    @Override
    public Status getStatus() {
        return Status.PRINTED;
    }

    @Override
    public void process(Certificate cert, CertificateAction action) throws BusinessException {
        switch (action.getActionType()) {

            case SAVE:
                SaveCertificateAction saveCertificateAction = (SaveCertificateAction) action;
                // As in PRINTED_KZ, a differing series or number is reported to correctCertificate
                // before the save is attempted.
                checkCertificate(cert, saveCertificateAction.getSeries(), saveCertificateAction.getNumber());

                cert.setSeries(saveCertificateAction.getSeries());
                cert.setNumber(saveCertificateAction.getNumber());
                // If saving fails, the certificate falls back to FORMED rather than staying
                // PRINTED, and it keeps the action's series and number. The exception is logged
                // and rethrown so the caller still sees it.
                try {
                    TaxPayerHelper.saveCertificate(cert.getPayerRnn(), saveCertificateAction.getSeries(), saveCertificateAction.getNumber());
                    cert.setState(new CertificateSavedState());
                } catch (BusinessException e) {
                    cert.setState(new CertificateFormedState());
                    log.error("",e);
                    throw e;
                }
                break;

            case DAMAGE_BLANK:
                DamageCertificateBlankAction damageCertificateBlankAction = (DamageCertificateBlankAction) action;
                checkCertificate(cert, damageCertificateBlankAction.getSeries(), damageCertificateBlankAction.getNumber());
                // Clearing comes after checkCertificate, which needs the stored values to compare
                // against.
                cert.setSeries(null);
                cert.setNumber(null);
                cert.setState(new CertificateFormedState());
                break;

            default:
                throw new UnsupportedOperationException(CommonBundleHolder.getMessage(AppKeyHolder.CANNOT_RERFORM, action, this));
        }
    }

    /**
     * Stored series and number must be non-null here; when they match the action's values, nothing
     * is called or changed.
     */
    private void checkCertificate(Certificate cert, String series, String number) throws BusinessException {
        if (!cert.getSeries().equals(series) || !cert.getNumber().equals(number)) {
            TaxPayerHelper.correctCertificate(cert.getPayerRnn(), cert.getSeries(), cert.getNumber(), series, number);
            cert.setSeries(series);
            cert.setNumber(number);
        }
    }
}
