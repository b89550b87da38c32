/*
 * Runs static checks on the signing certificate cached in the current profile context: expiry,
 * revocation, and the expiry date shown in the shell status bar. Every check reads the entry
 * through getSignEntryFromContextCache, so each one depends on what the current profile context
 * already holds. checkCertificate(boolean, boolean) first asks CheckKeyStore.checkKeyInfoForSign
 * to prepare the key and throws InterruptedOperationException if that returns false. It then
 * checks expiry, and checks revocation only if requested. A CertexSecurityException on that path
 * becomes a warning dialog and a false result. All dialogs go through showMessage, which blocks
 * the calling thread until the user closes them.
 */
package com.epam.sono.desktop2.core.util.taxpayerprofile;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.helper.secure.ClientCertificateCheckHelper;
import com.epam.sono.app.util.taxpayerprofile.TaxPayerProfileContext;
import com.epam.sono.business.common.security.model.KeyStoreEntry;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.InterruptedOperationException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.core.util.KeyStoreInfo;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ShellStatusBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ClientCertificateChecker {
    private static final Logger LOGGER = Logger.getLogger(ClientCertificateChecker.class);
    /**
     * Revocation queries go through this delegate, which is created once and shared by every call.
     */
    private static ClientCertexAdapterDelegate delegate = new ClientCertexAdapterDelegateImpl();

    private ClientCertificateChecker() {
    }

    /**
     * check signature expired
     * @param keyStoreInfo key store used in error messages
     * @param isNeedNotifyAboutExpire - need notify if look expire soon
     * @return true if the signature is expired
     * @throws CertexSecurityException signature absent
     */
    public static boolean checkExpired(KeyStoreInfo keyStoreInfo, boolean isNeedNotifyAboutExpire) throws CertexSecurityException {
        KeyStoreEntry entry = getSignEntryFromContextCache();
        if (entry == null) {
            // A missing cached entry is an error here, whereas updateStatusBar only logs it.
            throw new CertexSecurityException("failed to get key store entry from cache for: " + keyStoreInfo.getKeyStorePath());
        } else {
            Date expireDate = entry.getCertificate().getNotAfter();
            String expireDateFormatted = DateUtil.formatDate(expireDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            boolean isExpired = ClientCertificateCheckHelper.isCertificateExpired(expireDate);
            if (isExpired) {
                // In a UO client context no expiry dialog is shown, but the method still reports
                // the certificate as expired.
                if (!ClientContext.getInstance().isUO()){
                    // An empty formatted date gets the key store absent message instead of the
                    // expired one.
                    String message = StringUtil.isEmptyStringTrim(expireDateFormatted) ? GuiBundleHolder.getMessage(CommonKeyHolder.MSG_EDS_KEYSTORE_ABSENT) :
                            GuiBundleHolder.getMessage(CommonKeyHolder.MSG_EDS_EXPIRED, expireDateFormatted);
                    showMessage(message, JOptionPane.WARNING_MESSAGE);
                }
                return true;
            }
            // Notifying requires the caller's flag. It then fires when the helper says expiry is
            // near, or on every call in a UO context.
            boolean isNeedNotify = isNeedNotifyAboutExpire && (ClientCertificateCheckHelper.isNeedNotifyCertificateExpire(expireDate) || ClientContext.getInstance().isUO());
            if (isNeedNotify) {
                String message = expireDate == null ? "Tax payer has not key store." :
                        GuiBundleHolder.getMessage(CommonKeyHolder.MSG_EDS_EXPIRE, expireDateFormatted);
                showMessage(message, JOptionPane.INFORMATION_MESSAGE);
            }
            return false;
        }
    }

    /**
     * check signature revoked
     * @param keyStoreInfo key store used in error messages
     * @return true - revoked
     * @throws CertexSecurityException signature absent
     */
    public static boolean checkRevoked(KeyStoreInfo keyStoreInfo) throws CertexSecurityException {
        KeyStoreEntry entry = getSignEntryFromContextCache();
        if (entry == null) {
            // The warning is shown before throwing. checkCertificate catches the exception and
            // shows its message as another warning.
            showMessage(GuiBundleHolder.getMessage(CommonKeyHolder.MSG_SIGN_KEY_NOT_FOUND), JOptionPane.WARNING_MESSAGE);
            throw new CertexSecurityException("failed to check revoked key store entry from: " + keyStoreInfo.getKeyStorePath());
        } else {
            X509Certificate certificate = entry.getCertificate();
            // Both password scopes are set to 1 for the revocation query. The finally block
            // restores only the NCA sign key scope, so the general password scope is still 1
            // afterwards.
            int NCAPWdScope = ClientContext.getInstance().getTaxPayerProfile().getNcaSignKeyPasswordScope();
            ClientContext.getInstance().getTaxPayerProfile().setPasswordScope(1);
            ClientContext.getInstance().getTaxPayerProfile().setNcaSignKeyPasswordScope(1);
            try {
                // The finally block still runs when returning true from here, so the scope is
                // restored on this path too.
                if (delegate.isCertificateRevoked(certificate)) {
                    showMessage(GuiBundleHolder.getMessage(CommonKeyHolder.MSG_CERT_REVOKED), JOptionPane.WARNING_MESSAGE);
                    return true;
                }
            } catch (ServiceLocationException e) {
                // A service lookup failure is only logged, and the certificate then counts as not
                // revoked.
                LOGGER.error(e.getMessage(), e);
            } finally {
                // restore the previous sign key password scope
                ClientContext.getInstance().getTaxPayerProfile().setNcaSignKeyPasswordScope(NCAPWdScope);
            }
            return false;
        }
    }

    public static void updateStatusBar() {
        TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
        KeyStoreInfo keyStoreInfo = KeyStoreInfo.newInstance(profile);
        if (profile != null) {
            Date expireDate = null;
            // Without a key path or password, the status bar date is cleared and the cache is not
            // read.
            if (StringUtil.isEmptyTrimedString((keyStoreInfo.getKeyStorePath()))
                    || StringUtil.isEmptyTrimedString(keyStoreInfo.getPassword())) {
                ShellStatusBar.getInstance().setEDSExpireDate(null);
                return;
            }
            KeyStoreEntry entry = getSignEntryFromContextCache();
            // A missing entry leaves expireDate null, so the status bar is cleared as well.
            if (entry == null) {
                LOGGER.error("failed to get key store entry from cache for: " + keyStoreInfo.getKeyStorePath());
            } else {
                expireDate = entry.getCertificate().getNotAfter();
            }
            ShellStatusBar.getInstance().setEDSExpireDate(expireDate);
        }
    }
    /**
     * Returns true whenever a cached sign entry exists and logs otherwise. It is not based on how
     * close expiry is; checkExpired applies that rule itself.
     */
    private static boolean needNotifyAboutExpire() {
        TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
        KeyStoreInfo keyStoreInfo = KeyStoreInfo.newInstance(profile);
        KeyStoreEntry entry = getSignEntryFromContextCache();
        if (entry == null) {
            LOGGER.error("failed to get key store entry from cache for: " + keyStoreInfo.getKeyStorePath());
            return false;
        } else {
            return true;
        }
    }

    /**
     * check expired and revoked signature
     * @param needCheckRevoked - check certificate revoked
     * @return signature valid
     */
    public static boolean checkCertificate(boolean needCheckRevoked) {
        // Same as the two-argument form with atomicAccess set to false.
        return checkCertificate(needCheckRevoked, false);
    }

    /**
     * check expired and revoked signature
     * @param needCheckRevoked - check certificate revoked
     * @param atomicAccess for calling in background thread
     * @return signature valid
     */
    public static boolean checkCertificate(boolean needCheckRevoked, boolean atomicAccess) {
        TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
        CheckContext context = new CheckContext();
        context.setAtomicAccess(atomicAccess);
        context.setIgnoreAliasCheck(false);
        // The key is not demanded if it is absent. This overrides the CheckContext default of
        // true.
        context.setRequireKeyIfAbsent(false);
        if (!CheckKeyStore.checkKeyInfoForSign(profile, context)) {
            // InterruptedOperationException is thrown without being declared, so it is unchecked
            // and reaches the caller directly.
            throw new InterruptedOperationException("Pressed cancel");
        }

        KeyStoreInfo keyStoreInfo = KeyStoreInfo.newInstance(profile);
        boolean isValidCertificate;
        try {
            // With no cached entry, needNotifyAboutExpire returns false and checkExpired throws;
            // the catch below turns that into a warning and false.
            isValidCertificate = !checkExpired(keyStoreInfo, needNotifyAboutExpire());
            // Revocation is queried only for a certificate that has not expired.
            if (isValidCertificate && needCheckRevoked) {
                isValidCertificate = !checkRevoked(keyStoreInfo);
            }
        } catch (CertexSecurityException e) {
            showMessage(e.getMessage(), JOptionPane.WARNING_MESSAGE);
            isValidCertificate = false;
        }
        return isValidCertificate;
    }

    /**
     * check stored certificate expiry and update the status bar
     */
    public static void checkCertificate() {
        TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
        KeyStoreInfo keyStoreInfo = KeyStoreInfo.newInstance(profile);

        // isValid only means that a cached entry exists; this method never checks revocation.
        boolean isValid = false;
        KeyStoreEntry entry;
        entry = getSignEntryFromContextCache();
        if (entry == null) {
            LOGGER.error("failed to get key store entry from cache for: " + keyStoreInfo.getKeyStorePath());
        } else {
            isValid = true;
        }

        if (isValid) {
            try {
                // Notification is forced on, so a near-expiry certificate produces an information
                // dialog before the status bar is refreshed.
                checkExpired(keyStoreInfo, true);
            } catch (CertexSecurityException e) {
                LOGGER.error(e.getMessage(), e);
            }
            updateStatusBar();
        }
    }

    /**
     * Returns whatever the current profile context holds, including null, which every caller
     * checks.
     */
    private static KeyStoreEntry getSignEntryFromContextCache() {
        TaxPayerProfileContext profileContext = ClientContext.getInstance().getCurrentProfileContext();
        return profileContext.getSignKeyStoreEntry(true);
    }

    private static void showMessage(final String message, final int messageType) {
        // On the event dispatch thread the dialog is shown directly. Elsewhere, invokeAndWait runs
        // it there and blocks until it closes.
        if (SwingUtilities.isEventDispatchThread()) {
            JOptionPane.showOptionDialog(AbstractSonoClient.getApplicationFrame(),
                    message, GuiBundleHolder.getMessage(CommonKeyHolder.MSG_EDS_TITLE),
                    JOptionPane.DEFAULT_OPTION, messageType, null,
                    new String[]{GuiBundleHolder.getMessage(CommonKeyHolder.OK)}, null);
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    JOptionPane.showOptionDialog(AbstractSonoClient.getApplicationFrame(),
                            message, GuiBundleHolder.getMessage(CommonKeyHolder.MSG_EDS_TITLE),
                            JOptionPane.DEFAULT_OPTION, messageType, null,
                            new String[]{GuiBundleHolder.getMessage(CommonKeyHolder.OK)}, null);
                }

            };
            try {
                SwingUtilities.invokeAndWait(runnable);
            } catch (InterruptedException e) {
                // Both failures of invokeAndWait are rethrown unchecked as
                // UndeclaredThrowableException, so callers need no throws clause.
                throw new UndeclaredThrowableException(e);
            } catch (InvocationTargetException e) {
                throw new UndeclaredThrowableException(e);
            }
        }
    }

}
