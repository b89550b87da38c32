/*
 * Loads a signing or authentication key from a chosen key storage and checks that its certificate
 * matches a taxpayer profile, showing an error dialog and returning false on any mismatch.
 * isCertificateCorrect loads the key on a worker thread while a progress dialog is shown, and the
 * worker hands its result back through two static fields. The entry then goes to the private
 * checkCertificateIinBin, which reads the IIN/BIN and SSL suitability and passes the comparison to
 * the public overload. The static fields are cleared both before and after each check.
 */
package com.epam.sono.desktop2.core.help;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.security.KeyStorageResult;
import com.epam.sono.business.common.security.model.KeyStoreEntry;
import com.epam.sono.business.common.security.util.CertificateUtil;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.dialogs.SplashProgressDialog;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.modules.security.KeyStorageChooser;
import com.epam.sono.desktop2.modules.service.np.ServiceKeyHolder;

import java.awt.Component;

import javax.swing.JOptionPane;

public final class ProfileHelper {

    /**
     * One delegate is shared by every static call.
     */
    private static final ClientCertexAdapterDelegate certexService = new ClientCertexAdapterDelegateImpl();

    /**
     * Handoff slot written by the worker thread and read by the caller after the progress dialog
     * returns; each load sets at most one of it and currentException.
     */
    private static KeyStoreEntry currentEntry;

    private static CertexSecurityException currentException;

    private ProfileHelper() {
        throw new AssertionError("Closed constructor.");
    }

    /**
     * isSsl chooses both the "no certificate" message (authentication versus signing) and whether
     * the SSL check runs; it is unboxed, so it must not be null.
     */
    public static boolean isCertificateCorrect(final KeyStorageResult result,
                                               final ResourceKeyHolder errorTitle,
                                               final Boolean isSsl,
                                               final TaxPayerProfile profile,
                                               final TaxPayerTypeEnum taxPayerType,
                                               final ZwBorderedPanel mainPanel) {
        // Clears leftovers so an entry or exception from an earlier call cannot be taken as this
        // load's result.
        resetFields();
        final SplashProgressDialog dialog = KeyStorageChooser.createProgressDialog();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    currentEntry = certexService.loadNcaUserKey(result.getStorage().name(),
                            result.getStoragePath(), result.getCertAlias(), result.getPassword());
                } catch (CertexSecurityException e) {
                    currentException = e;
                } finally {
                    // Hiding in finally covers both a loaded key and a thrown security exception.
                    KeyStorageChooser.hideProgressDialog(dialog);
                }
            }
        }).start();
        // Called on the calling thread after the worker has started; the handoff fields are read
        // only after this returns.
        KeyStorageChooser.showProgressDialog(dialog);

        try {
            if (currentException != null) {
                // Rethrowing sends a load failure through the same catch, with the password-error
                // message, as any other security failure here.
                throw currentException;
            }
            final KeyStoreEntry entry = currentEntry;
            // A null entry with no exception means the storage yielded no key, reported as a
            // missing authentication or signing certificate depending on isSsl.
            if (entry == null) {
                final String message = CommonBundleHolder.getMessage(isSsl.booleanValue() ?
                        CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_NO_AUTH_CERT_FOUND_ERROR :
                        CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_NO_SIGN_CERT_FOUND_ERROR);
                showMessageDialog(message, errorTitle, mainPanel);
                return false;
            }
            return checkCertificateIinBin(entry, errorTitle, isSsl.booleanValue(), profile, taxPayerType,
                    mainPanel);
        } catch (CertexSecurityException ex) {
            Logger.getLogger(ProfileHelper.class).debug(ex.getMessage());
            showMessageDialog(GuiBundleHolder.getMessage(ServiceKeyHolder.ABSTRACTSERVICE_PASS), errorTitle, mainPanel);
            return false;
        } finally {
            // Clears again so the static fields do not keep the loaded key after the call ends.
            resetFields();
        }
    }

    /**
     * Security failures become the password-error key instead of returning at once; if
     * certificateNum is still null, the public overload replaces that key with an algorithm
     * mismatch for juridical persons, natural persons and individual businessmen.
     */
    private static boolean checkCertificateIinBin(KeyStoreEntry entry, ResourceKeyHolder errorTitle,
                               boolean isSsl, TaxPayerProfile profile, TaxPayerTypeEnum taxPayerType, ZwBorderedPanel mainPanel) {
        ResourceKeyHolder message = null;
        String certificateNum = null;
        boolean isValidSslKeyStore = true;
        try {
            certificateNum = certexService.getIinBinFromCertificate(entry, taxPayerType);
            final String alg = CertificateUtil.algorithmToFriendlyString(entry.getAlgorithm());
            // For every type other than juridical person, a certificate whose friendly algorithm
            // name is "ГОСТ" is treated as carrying no number, which later reports an algorithm
            // mismatch.
            if (!TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayerType) && "ГОСТ".equals(alg)) {
                certificateNum = null;
            }
            if (isSsl) {
                // isValidSslKeyStore starts true, so it blocks the result only when this check
                // runs and returns false; an exception thrown earlier leaves it true.
                isValidSslKeyStore = certexService.checkNcaCertificateForSSL(entry);
            }
        } catch (CertexSecurityException ce) {
            Logger.getLogger(ProfileHelper.class).debug(ce.getMessage());
            message = ServiceKeyHolder.ABSTRACTSERVICE_PASS;
        }
        if (!isValidSslKeyStore) {
            showMessageDialog(GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_INVALID_SSL_KEY_STORE), errorTitle, mainPanel);
            return false;
        }
        // mainPanel is unwrapped to its Swing component so the public overload can also serve
        // callers that hold a plain Component.
        return checkCertificateIinBin(taxPayerType, certificateNum, profile.getBin(), message, errorTitle, mainPanel.getJComponent());
    }

    /**
     * Compares the certificate's number with the profile's IIN/BIN according to taxpayer type, and
     * shows one error dialog when message ends up non-null. Example: juridical person,
     * certificateNum "123", iinBin "456" gives BINMISMATCHERROR with "123" as the dialog argument,
     * while equal numbers and a null incoming message return true. Types other than the three
     * listed skip the comparison, so only an incoming message can fail them.
     */
    public static boolean checkCertificateIinBin(TaxPayerTypeEnum taxPayerType, String certificateNum, String iinBin,
                                                 ResourceKeyHolder message, ResourceKeyHolder errorTitle, Component mainPanel) {
        String errorArg = null;
        if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayerType)) {
            if (certificateNum == null) {
                errorArg = GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_JURIDICALPERSON);
                message = ServiceKeyHolder.PROFILEEDIT_ALGMISMATCHERROR;
            } else if (!iinBin.equals(certificateNum)) {
                message = ServiceKeyHolder.PROFILEEDIT_BINMISMATCHERROR;
            }
        } else if (TaxPayerTypeEnum.NATURAL_PERSON.equals(taxPayerType)
                || TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayerType)) {
            if (certificateNum == null) {
                if (TaxPayerTypeEnum.NATURAL_PERSON.equals(taxPayerType)) {
                    errorArg = GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_NATURALPERSON);
                } else if (TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayerType)) {
                    errorArg = GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_INDIVIDUALPERSON);
                }
                message = ServiceKeyHolder.PROFILEEDIT_ALGMISMATCHERROR;
            } else if (!iinBin.equals(certificateNum)) {
                message = ServiceKeyHolder.PROFILEEDIT_IINMISMATCHERROR;
            }
        }
        // An algorithm mismatch takes the taxpayer-type label as its argument; every other message
        // takes the certificate number, which may be null.
        if (message != null) {
            if (!ServiceKeyHolder.PROFILEEDIT_ALGMISMATCHERROR.equals(message)) {
                errorArg = certificateNum;
            }
            showMessageDialog(GuiBundleHolder.getMessage(message, errorArg), errorTitle, mainPanel);
            return false;
        }
        return true;
    }

    private static void resetFields() {
        currentEntry = null;
        currentException = null;
    }

    private static void showMessageDialog(final String message, final ResourceKeyHolder errorTitle,
                                   final ZwBorderedPanel mainPanel) {
        showMessageDialog(message, errorTitle, mainPanel.getJComponent());
    }

    private static void showMessageDialog(final String message, final ResourceKeyHolder errorTitle,
                                   final Component mainPanel) {
        JOptionPane.showMessageDialog(mainPanel,
                message,
                GuiBundleHolder.getMessage(errorTitle),
                JOptionPane.ERROR_MESSAGE);
    }

}
