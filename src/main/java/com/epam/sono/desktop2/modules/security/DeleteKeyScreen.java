/*
 * Final wizard screen that deletes the certificate chosen earlier from the key store.
 * getMessageStart describes that entry by algorithm label and expiry date, both read from the
 * "certificate" context attribute. processDone asks for confirmation and then passes the key store
 * path, password and the entry's X509 certificate to the delegate. It returns true only after a
 * confirmed, successful delete. Declining returns false; a CertexSecurityException is logged,
 * shown in an error dialog, and also returns false.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.business.common.security.model.KeyStoreEntry;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.time.DateFormatEnum;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.security.cert.X509Certificate;

import javax.swing.JOptionPane;

public class DeleteKeyScreen extends AbstractFinalScreen {

    private static final String CAPTION =
            GuiBundleHolder.getMessage(SecurityKeyHolder.DELETE_KEY_SCREEN_CAPTION);

    private static final String MESSAGE_START =
            GuiBundleHolder.getMessage(SecurityKeyHolder.DELETE_KEY_SCREEN_MESSAGE_START);

    private static final String MESSAGE_END =
            GuiBundleHolder.getMessage(SecurityKeyHolder.DELETE_KEY_SCREEN_MESSAGE_END);

    private static final String CONFIRMATION_TITLE = "?";

    private static final String CONFIRMATION_MESSAGE =
            GuiBundleHolder.getMessage(SecurityKeyHolder.DELETEKEYSCREEN_CONFIRMATION_MESSAGE);

    private static final String ERROR_TITLE =
            GuiBundleHolder.getMessage(SecurityKeyHolder.DELETE_KEY_SCREEN_ERROR_TITLE);

    private static final String ERROR_TEXT =
            GuiBundleHolder.getMessage(SecurityKeyHolder.DELETEKEYSCREEN_ERROR_TEXT);

    private static Logger LOGGER = Logger.getLogger(DeleteKeyScreen.class);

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
        KeyStoreEntry keyStoreEntry = (KeyStoreEntry) context.getAttrib(
                "certificate");
        // The entry's notAfter date is formatted with the default date format for display.
        String validThrough = DateFormatEnum.defaultFormat(keyStoreEntry.getNotAfter());

        String algName;
        // Comparison ignores case: "GOST3410" gets a localized label, "RSA" stays as is, and any
        // other algorithm name is shown exactly as stored.
        if (keyStoreEntry.getAlgorithm().equalsIgnoreCase("GOST3410")) {
            algName = GuiBundleHolder.getMessage(SecurityKeyHolder.DELETEKEYSCREEN_GOST);
        } else if (keyStoreEntry.getAlgorithm().equalsIgnoreCase("RSA")) {
            algName = "RSA";
        } else {
            algName = keyStoreEntry.getAlgorithm();
        }

        // MESSAGE_START takes two placeholders in order: first the algorithm label, then the
        // validity end date.
        return String.format(MESSAGE_START, algName, validThrough);
    }

    @Override
    protected boolean processDone() {
        // Any answer other than Yes, including closing the dialog, skips deletion and returns
        // false.
        if (JOptionPane.showConfirmDialog(getContentPanel().getJComponent(),
                CONFIRMATION_MESSAGE,
                CONFIRMATION_TITLE,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)
                == JOptionPane.YES_OPTION) {

            ClientCertexAdapterDelegate delegate = (ClientCertexAdapterDelegate) context.getAttrib(
                    "clientCertexDelegate");

            String path = (String) context.getAttrib("keyStoreFilePath");
            String password = (String) context.getAttrib("keyStorePassword");
            KeyStoreEntry keyStoreEntry = (KeyStoreEntry) context.getAttrib("certificate");
            X509Certificate cert =  keyStoreEntry.getCertificate();

            try {
                delegate.deleteKeyStoreEntry(path, password, cert,
                        "GAMMA94");
            } catch (CertexSecurityException e) {
                LOGGER.error("Failed to load delete certificate from key store on path %s", e, path);

                // ERROR_TEXT is formatted with the exception's localized message, so the dialog
                // shows the delegate's reason.
                JOptionPane.showMessageDialog(getContentPanel().getJComponent(),
                        String.format(ERROR_TEXT, e.getLocalizedMessage()),
                        ERROR_TITLE,
                        JOptionPane.ERROR_MESSAGE);

                return false;
            }

            return true;
        }

        return false;
    }
}
