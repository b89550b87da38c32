/*
 * Final wizard screen that requests a new GOST or RSA certificate for an existing key store. The
 * start of the message is formatted with the chosen algorithm's label. processDone reads the
 * delegate, key store path and password from the shared wizard context. It checks the current GOST
 * certificate against the present moment and only then sends the request for whichever option the
 * previous screen selected. On any failure it shows an error on the content panel and returns
 * false.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.util.Date;

public class CreateNewKeyFinalScreen extends AbstractFinalScreen {

    private static final String CAPTION =
            GuiBundleHolder.getMessage(SecurityKeyHolder.CREATE_NEW_KEY_FINAL_SCREEN_CAPTION);

    private static final String MESSAGE_START =
            GuiBundleHolder.getMessage(SecurityKeyHolder.CREATE_NEW_KEY_FINAL_SCREEN_MESSAGE_START);

    private static final String MESSAGE_END = GuiBundleHolder.getMessage(SecurityKeyHolder.CREATENEWKEYFINALSCREEN_MESSAGE_END);

    private static final String GOST = GuiBundleHolder.getMessage(SecurityKeyHolder.CREATE_NEW_KEY_FINAL_SCREEN_GOST);

    private static final String RSA = "RSA";

    private static final String CERT_REQUEST_ERROR =
            GuiBundleHolder.getMessage(SecurityKeyHolder.CREATENEWKEYFINALSCREEN_CERT_REQUEST_ERROR);

    private static final String CERT_ACTUALITY_ERROR =
            GuiBundleHolder.getMessage(SecurityKeyHolder.CREATENEWKEYFINALSCREEN_CERT_ACTUALITY_ERROR);

    private static Logger LOGGER = Logger.getLogger(CreateNewKeyFinalScreen.class);

    @Override
    protected String getCaption() {
        return CAPTION;
    }

    @Override
    protected String getMessageEnd() {
        return MESSAGE_END;
    }

    @Override
    protected String getMessageStart() {
        // MESSAGE_START takes one placeholder; it gets the localized GOST label when NEW_GOST_KEY
        // is selected, otherwise the literal "RSA", including when no option is selected at all.
        return String.format(MESSAGE_START, WizardUtils.isOptionSelected(OptionsEnum.NEW_GOST_KEY, context) ? GOST : RSA);
    }

    /**
     * Delegate, IIN/BIN (the key request's rnn), key store path and password are read from the
     * context, so earlier screens must have stored them under these names.
     */
    @Override
    protected boolean processDone() {
        ClientCertexAdapterDelegate delegate =
                (ClientCertexAdapterDelegate) context.getAttrib("clientCertexDelegate");
        String rnn = getIinBin();
        String path = (String) context.getAttrib("keyStoreFilePath");
        String password = (String) context.getAttrib("keyStorePassword");


        try {
            // The validity check is always made on the GOST certificate, whichever key is being
            // renewed, and uses the current date and time.
            boolean isActual = delegate.isGostCertificateValid(path, password, new Date());
            if (isActual) {
                if (WizardUtils.isOptionSelected(OptionsEnum.NEW_GOST_KEY, context)) {
                    delegate.requestNewGOSTCertificate(rnn, path, password);
                    return true;
                } else if (WizardUtils.isOptionSelected(OptionsEnum.NEW_RSA_KEY, context)) {
                    delegate.requestNewRsaCertificate(path, password);
                }
            } else {
                // No exception exists in this branch, so null is passed as the cause and the
                // actuality error text is shown instead of the request error text.
                WizardUtils.handleError(LOGGER, "Error creating new " +
                        (WizardUtils.isOptionSelected(OptionsEnum.NEW_GOST_KEY, context) ? "GOST" : "RSA")
                        + " key", null, null, this.getContentPanel(), CERT_ACTUALITY_ERROR);

                return false;
            }
        } catch (CertexSecurityException e) {
            // Reached when either the validity check or the certificate request throws; the caught
            // exception is passed on so it is logged with the message.
            WizardUtils.handleError(LOGGER, "Error creating new " +
                    (WizardUtils.isOptionSelected(OptionsEnum.NEW_GOST_KEY, context) ? "GOST" : "RSA")
                    + " key", e, null, this.getContentPanel(), CERT_REQUEST_ERROR);

            return false;
        }
        return true;
    }
}
