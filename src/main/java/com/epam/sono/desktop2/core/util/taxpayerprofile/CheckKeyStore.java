/*
 * Checks the taxpayer profile's NCA key containers for signing and for SSL, and asks the user for
 * a key file and password in a modal dialog when the stored ones do not pass. The require methods
 * fill a CheckContext from the profile and call checkNcaKeyStorage, which routes to a token branch
 * or a file branch. Both branches load a key entry, either through the security delegate or from
 * the entry cached in the current profile context, then compare the certificate's IIN/BIN with the
 * profile's. Values accepted in the dialog are written back to the profile, mirrored into the
 * profile held for the event dispatch thread, and saved by profile name when the user asks to
 * remember the password. The static delegates and a per-certificate map of expiry-warning answers
 * are shared by every caller, and the session methods move the password-scope values that decide
 * when a sign password is cleared.
 */
package com.epam.sono.desktop2.core.util.taxpayerprofile;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.TaxPayerProfileDelegate;
import com.epam.sono.app.delegate.TaxPayerProfileDelegateImpl;
import com.epam.sono.app.security.KeyStorageResult;
import com.epam.sono.app.util.taxpayerprofile.TaxPayerProfileContext;
import com.epam.sono.business.common.security.model.KeyStoreEntry;
import com.epam.sono.business.common.security.util.CertificateUtil;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.time.DateFormatEnum;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.SplashProgressDialog;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwClosingParentComponent;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.core.util.KeyStoreInfo;
import com.epam.sono.desktop2.modules.security.KeyStorageChooser;
import com.epam.sono.desktop2.modules.service.np.ServiceKeyHolder;
import com.epam.sono.desktop2.modules.service.np.pages.CertificateExpirationDialog;
import com.epam.sono.desktop2.modules.service.np.pages.KeyStoreRequestDialogResult;
import com.epam.sono.desktop2.modules.service.np.pages.NcaSSLKeyStoreRequestDialog;
import com.epam.sono.desktop2.modules.service.np.pages.NcaSignKeyStoreRequestDialog;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Dimension;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public final class CheckKeyStore {

    private static final Logger LOG = Logger.getLogger(CheckKeyStore.class);

    /**
     * The class object serves as the monitor, so only one key request dialog is open at a time
     * across background threads. Callers that arrive while a dialog is open wait, then show their own dialog,
     * because their check result was computed before they took the lock.
     */
    private static final Object LOCK = CheckKeyStore.class;

    /**
     * Background threads share LOCK. The event dispatch thread gets its own monitor, because a
     * background thread holding LOCK waits on that thread to show its dialog.
     */
    private static Object dialogLock() {
        // A new Object per call is a monitor no other thread can hold, so synchronizing on it from
        // the event dispatch thread never blocks.
        return SwingUtilities.isEventDispatchThread() ? new Object() : LOCK;
    }

    /**
     * May be null until the first call to getSecurityDelegate, so code reads it only through that
     * method.
     */
    private static ClientCertexAdapterDelegate securityDelegate;

    /**
     * Created on first use by getTaxPayerProfileDelegate, the only reader of this field.
     */
    private static TaxPayerProfileDelegate profileDelegate;

    /**
     * Both require methods pass isNca as true, so this height is the one they get; the 200 and 220
     * heights apply only to calls with isNca false.
     */
    private static final int NCA_DIALOG_HEIGHT = 310;

    /**
     * Keyed by certificate serial number. A missing key counts as "show the warning"; the stored
     * value is the dialog's needShowAgain answer. Entries are only added or overwritten, so an
     * answer lasts as long as the class is loaded.
     */
    private static Map<BigInteger, Boolean> needShowWarningAgain = new HashMap<BigInteger, Boolean>();

    /**
     * All entry points are static, so the class is never instantiated.
     */
    private CheckKeyStore() {
    }

    /**
     * Starts by assuming both a file and a password are needed, then narrows the result through a
     * ladder of file checks. A null or empty path gives no message with both flags still true. A
     * missing path, a directory or an empty file each give their own message. For an existing
     * non-empty file, a null password clears needFile so only the password is asked for; a
     * non-null password sets the password message with both flags left true. The password's value
     * is not examined in this method.
     */
    public static CheckResult check(String path, String keyPass, String rnnForCheck) {
        CheckResult result = new CheckResult();
        result.setNeedFile(true);
        result.setNeedPassword(true);
        ResourceKeyHolder message;

        if (path != null && path.length() > 0) {
            File file = new File(path);
            if (file.exists()) {
                if (file.isFile()) {
                    if (file.length() > 0) {
                        if (keyPass != null) {
                            getSecurityDelegate();
                            message = ServiceKeyHolder.ABSTRACTSERVICE_PASS;
                        }
                        else {
                            result.setNeedFile(false);
                            message = null;
                        }
                    }
                    else {
                        message = ServiceKeyHolder.PROFILELIST_MESSAGE_EMPTYFILE;
                    }
                }
                else {
                    message = ServiceKeyHolder.PROFILELIST_MESSAGE_EXPECTEDFILE;
                }
            }
            else {
                message = ServiceKeyHolder.PROFILEEDIT_FILEABSENT;
            }
        }
        else {
            message = null;
        }
        result.setMessage(message);
        return result;
    }

    /**
     * Shows the check message over the application frame first, then wraps the request panel in a
     * ZwDialog whose last constructor argument is true. Callers read the request dialog's result
     * as soon as this returns, so they depend on setVisible returning only after the dialog is
     * closed.
     */
    private static void showDialog(final CheckResult checkResult, ZwClosingParentComponent requestDialog, boolean isEdt, boolean isNca) {
        checkResult.showMessage(AbstractSonoClient.getApplicationFrame());
        ZwDialog dialog = new ZwDialog(requestDialog, AbstractSonoClient.getApplicationFrame(),
                GuiBundleHolder.getMessage(DialogsKeyHolder.FNOKEY_TITLE), true);
        // Worked example: isNca true gives 520 by 310; with isNca false, 520 by 200 on the event
        // dispatch thread and 520 by 220 from a background thread.
        int height = isNca ? NCA_DIALOG_HEIGHT : (isEdt ? 200 : 220);
        dialog.setSize(new Dimension(520, height));
        dialog.setVisible(true);
    }

    /**
     * Returns true when the stored sign key passes the check, or when the user confirms a key in
     * the dialog. Returns false when the BIN is empty or the user cancels, and throws for a null
     * profile. A juridical person's key comes from the GOST key fields; any other payer type uses
     * the RSA sign key fields. The same choice governs reading the path and writing back the
     * dialog's values.
     */
    public static boolean requireValidNcaKeyStoreForSign(final TaxPayerProfile profile, final CheckContext context) {
        final String methodName = "requireValidNcaKeyStoreForSign";
        if (profile == null) {
            throw new IllegalArgumentException("Profile can't be null");
        }
        LOG.debugMethodStarts(methodName, "profile: {}, IIN/BIN: {}", profile.getName(), profile.getBin());
        // Without a BIN there is nothing to compare the certificate against, so the method fails
        // before any check or dialog.
        if (StringUtil.isEmptyString(profile.getBin())) {
            LOG.error("IIN/BIN must be set in taxpayer profile {} to be able to ask user for NCA sign key.", profile.getName());
            return false;
        }

        // Fills the caller's context with BIN, payer type, key path and password, and marks it as
        // a sign (not SSL) check.
        CheckResult ncaCheckResult = checkNcaKeyForSign(profile, context);

        // Either flag still set means the stored key did not pass, whether or not a message was
        // attached.
        if (ncaCheckResult.isNeedFile() || ncaCheckResult.isNeedPassword()) {
            // Everything below, including the writes to the profile and the profile context, runs
            // under the lock, so one dialog's updates finish before another waiting thread opens
            // its dialog.
            synchronized (dialogLock()) {
                // A final copy is needed for the anonymous Runnable to capture it.
                final CheckResult checkResult = ncaCheckResult;
                String path;
                if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(profile.getTaxPayerType())) {
                    path = profile.getPathToNcaGostKey();
                }
                else {
                    path = profile.getPathToNcaRsaSignKey();
                }
                // The dialog gets whether a file is needed, the current key path, the BIN, the
                // payer type and the context's alias-check flag.
                final NcaSignKeyStoreRequestDialog requestDialog = new NcaSignKeyStoreRequestDialog(checkResult.isNeedFile(),
                        path, profile.getBin(), profile.getTaxPayerType(), context.isIgnoreAliasCheck());

                // Captured on the calling thread before the Runnable is built: inside run() the
                // code is always on the event dispatch thread, so isEdt keeps which thread called.
                // That choice drives the dialog height and whether keys are mirrored below.
                final boolean isEdt = SwingUtilities.isEventDispatchThread();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        showDialog(checkResult, requestDialog, isEdt, true);
                    }
                };
                // From a background thread the dialog is shown on the event dispatch thread
                // through invokeAndWait, which blocks until run() returns. invokeAndWait cannot be
                // called from the event dispatch thread itself, hence the direct call in the else
                // branch.
                if (!isEdt) {
                    try {
                        SwingUtilities.invokeAndWait(runnable);
                    } catch (InterruptedException e) {
                        // Interruption and any exception thrown while showing the dialog are
                        // rethrown unchecked; the synchronized block still releases its monitor as
                        // the exception leaves it.
                        throw new UndeclaredThrowableException(e);
                    } catch (InvocationTargetException e) {
                        throw new UndeclaredThrowableException(e);
                    }
                }
                else {
                    showDialog(checkResult, requestDialog, isEdt, true);
                }

                KeyStoreRequestDialogResult ncaSignDialogResult = requestDialog.getResult();
                if (ncaSignDialogResult.isCanceled()) {
                    LOG.debugDuringMethodFlow(methodName, "User cancelled NCA sign key request dialog.");
                    LOG.debugMethodEnds(methodName, false);
                    return false;
                }
                else {
                    // Stores the path and password in the same field pair chosen above by payer
                    // type.
                    if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(profile.getTaxPayerType())) {
                        profile.setPathToNcaGostKey(ncaSignDialogResult.getPath());
                        profile.setNcaGostKeyPassword(ncaSignDialogResult.getKeyPass());
                    } else {
                        profile.setPathToNcaRsaSignKey(ncaSignDialogResult.getPath());
                        profile.setNcaRsaSignKeyPassword(ncaSignDialogResult.getKeyPass());
                    }

                    TaxPayerProfileContext profileContext = ClientContext.getInstance().getCurrentProfileContext();
                    // The backup is taken after the new key values are set on the profile.
                    profileContext.setBackupProfile(ClientContext.getInstance().cloneTaxPayerProfile());

                    TaxPayerProfile taxPayerProfileInEdt = ClientContext.getInstance().getTaxPayerProfileInEdt();
                    // Mirrors the new sign keys into the event-dispatch-thread profile only when
                    // called from a background thread and that profile is complete and matches on
                    // id, RNN and BIN; that profile's sign scope is set to 2 first. On the event
                    // dispatch thread nothing is copied here.
                    if (!isEdt && taxPayerProfileInEdt != null && !taxPayerProfileInEdt.isIncomplete() && taxPayerProfileInEdt.getId() != null &&
                            taxPayerProfileInEdt.getId().equals(profile.getId()) &&
                            taxPayerProfileInEdt.getRnn() != null &&
                            taxPayerProfileInEdt.getRnn().equals(profile.getRnn()) &&
                            taxPayerProfileInEdt.getBin() != null &&
                            taxPayerProfileInEdt.getBin().equals(profile.getBin())
                            ) {
                        taxPayerProfileInEdt.setNcaSignKeyPasswordScope(2);
                        copyNcaSignProfileKeys(profile, taxPayerProfileInEdt);
                    }
                    // Runs whether or not the keys were mirrored, and passes the value read above,
                    // which the condition shows can be null.
                    profileContext.setProfile(taxPayerProfileInEdt);
                    profileContext.setNcaRememberSignPassword(ncaSignDialogResult.isRememberPassword());

                    // Remembering sets the sign scope to 2 and saves the keys into the stored
                    // profile found by name. Otherwise a scope of 1 is kept and any other value
                    // becomes 0, which makes resetPasswordIfNeed clear the sign password later.
                    // Example: a sign scope of 2 with remember unchecked becomes 0; a scope of 1
                    // set by startSession stays 1.
                    if (ncaSignDialogResult.isRememberPassword()) {
                        profile.setNcaSignKeyPasswordScope(2);
                        // TODO check if edited profile is the same that current profile
                        updateNcaProfile(profile, false);
                    }
                    else {
                        if (profile.getPasswordScope() != 1) {
                            profile.setPasswordScope(0);
                        }
                        if (profile.getNcaSignKeyPasswordScope() != 1) {
                            profile.setNcaSignKeyPasswordScope(0);
                        }
                    }
                }
            }
        }

        // True is returned both when no dialog was needed and when the user confirmed one; the
        // confirmed key is not checked again here.
        LOG.debugMethodEnds(methodName, true);
        return true;
    }

    /**
     * Mutates the caller's context: BIN, payer type, a new KeyStorageResult holding the chosen key
     * path and password, and ssl set to false.
     */
    private static CheckResult checkNcaKeyForSign(TaxPayerProfile profile, CheckContext context) {
        if (profile == null) {
            throw new IllegalArgumentException("Profile can't be null");
        }

        context.setIinBin(profile.getBin());
        context.setPayerType(profile.getTaxPayerType());

        KeyStorageResult result = new KeyStorageResult();
        if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(profile.getTaxPayerType())) {
            result.setKeyPath(profile.getPathToNcaGostKey());
            result.setPassword(profile.getNcaGostKeyPassword());
        }
        else {
            result.setKeyPath(profile.getPathToNcaRsaSignKey());
            result.setPassword(profile.getNcaRsaSignKeyPassword());
        }
        context.setResult(result);
        context.setSsl(false);

        return checkNcaKeyStorage(context);
    }

    /**
     * Token storage takes the token branch, and any other storage, including none, goes to
     * checkNcaKeyFile. In the token branch both flags start true and are returned as they are when
     * the context comes from the profile context or when StringUtil.isEmptyStringTrim reports the
     * password empty. Otherwise the entry is loaded and checkIinBin sets the message and flags.
     */
    public static CheckResult checkNcaKeyStorage(CheckContext context) {
        KeyStorageResult result = context.getResult();
        String password = context.getResult().getPassword();
        LOG.debug("Checking NCA key. Keystore: {}, IIN/BIN: {}, taxpayer type: {}",
                result.getKeyPath(), context.getIinBin(), context.getPayerType());

        // check if token was used
        CheckResult checkResult = null;
        if (result.getStorage() != null && result.getStorage().isToken()) {
            checkResult = new CheckResult();
            checkResult.setNeedFile(true);
            checkResult.setNeedPassword(true);

            if (context.isFromProfileContext() || StringUtil.isEmptyStringTrim(password)) {
                return checkResult;
            }

            //check if token is present
            KeyLoadResult keyLoadResult = loadNcaKeyEntry(context);
            ResourceKeyHolder message = checkIinBin(keyLoadResult, checkResult, context);
            checkResult.setMessage(message);
            return checkResult;
        } else {
            return checkNcaKeyFile(context);
        }
    }

    /**
     * Follows the same ladder as check, but with a password present it loads the key and compares
     * IIN/BIN. The file tests use getStoragePath, while loadNcaKeyEntryFromFile reads getKeyPath
     * from the same KeyStorageResult.
     */
    private static CheckResult checkNcaKeyFile(CheckContext context) {

        String path = context.getResult().getStoragePath();
        String password = context.getResult().getPassword();

        LOG.debug("Checking NCA key for sign {} or ssl {}. Keystore: {}, IIN/BIN: {}, taxpayer type: {}",
                context.isSsl(), context.isSsl(), path, context.getIinBin(), context.getPayerType());

        CheckResult result = new CheckResult();
        ResourceKeyHolder message;

        result.setNeedFile(true);
        result.setNeedPassword(true);

        // From the profile context nothing is checked: both flags stay true and there is no
        // message.
        if (context.isFromProfileContext()) {
            return result;
        }

        if (path != null && path.length() > 0) {
            File file = new File(path);
            if (file.exists()) {
                if (file.isFile()) {
                    if (file.length() > 0) {
                        if (password != null) {
                            // On a successful load, ignoreAliasCheck is reset so checkIinBin
                            // compares the certificate instead of taking the shortcut that accepts
                            // any loaded key. A failed load leaves both flags true and sets the
                            // password message.
                            KeyLoadResult keyLoadResult = loadNcaKeyEntryFromFile(context);
                            if (keyLoadResult.getException() == null) {
                                context.setIgnoreAliasCheck(false);
                                message = checkIinBin(keyLoadResult, result, context);
                            }
                            else {
                                message = ServiceKeyHolder.ABSTRACTSERVICE_PASS;
                            }
                        }
                        else {
                            // Existing non-empty file with a null password: only the password is
                            // asked for, since the dialog is built with needFile false.
                            result.setNeedFile(false);
                            message = null;
                        }
                    }
                    else {
                        message = ServiceKeyHolder.PROFILELIST_MESSAGE_EMPTYFILE;
                    }
                }
                else {
                    message = ServiceKeyHolder.PROFILELIST_MESSAGE_EXPECTEDFILE;
                }
            }
            else {
                message = ServiceKeyHolder.PROFILEEDIT_FILEABSENT;
            }
        }
        else {
            // No path: no message, yet both flags stay true, so the caller still opens the dialog,
            // with no error text.
            message = null;
        }
        result.setMessage(message);
        return result;
    }

    /**
     * Uses one of two sources. Outside the profile context and the request dialog, the entry is
     * the one cached in the profile context, read with the requireKeyIfAbsent flag. Otherwise the
     * key is loaded from the path and password through the delegate and cached in the profile
     * context for later reads. A CertexSecurityException is stored in the result rather than
     * thrown, leaving the entry null.
     */
    public static KeyLoadResult loadNcaKeyEntryFromFile(CheckContext context) {
        KeyLoadResult keyLoadResult = new KeyLoadResult();
        TaxPayerProfileContext profileContext = ClientContext.getInstance().getCurrentProfileContext();

        String path = context.getResult().getKeyPath();
        String password = context.getResult().getPassword();
        boolean isRequire = context.isRequireKeyIfAbsent();

        try {
            if (context.isSsl()) {
                if (!context.isFromProfileContext() && !context.isFromKeyStoreRequestDialog()) {
                    keyLoadResult.entry = profileContext.getSslKeyStoreEntry(isRequire);
                }
                else {
                    keyLoadResult.entry = getSecurityDelegate().loadNcaUserKeyForSSL(path, password);
                    profileContext.setSslKeyStoreEntry(keyLoadResult.entry);
                }
            }
            else {
                if (!context.isFromProfileContext() && !context.isFromKeyStoreRequestDialog()) {
                    keyLoadResult.entry = profileContext.getSignKeyStoreEntry(isRequire);
                }
                else {
                    keyLoadResult.entry = getSecurityDelegate().loadNcaUserKeyForSign(path, password);
                    profileContext.setSignKeyStoreEntry(keyLoadResult.entry);
                }
            }
        } catch (CertexSecurityException ex) {
            keyLoadResult.exception = ex;
        }
        return keyLoadResult;
    }

    /**
     * When alias checks are skipped, or the call comes from the profile context or the request
     * dialog, the work runs on a new thread while a progress dialog is shown. With the alias
     * check, the entry is loaded by storage name, storage path, alias and password, then cached as
     * the SSL or sign entry. Without it, only the storage's validity with provider "KALKAN" is
     * tested and no entry is set. In every other case the cached entry is returned.
     */
    public static KeyLoadResult loadNcaKeyEntry(final CheckContext context) {
        final KeyLoadResult keyLoadResult = new KeyLoadResult();
        final TaxPayerProfileContext profileContext = ClientContext.getInstance().getCurrentProfileContext();

        boolean isRequire = context.isRequireKeyIfAbsent();

        if (context.isIgnoreAliasCheck() ||
                context.isFromProfileContext() || context.isFromKeyStoreRequestDialog()) {
            final SplashProgressDialog progress = KeyStorageChooser.createProgressDialog();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        KeyStorageResult result = context.getResult();
                        boolean valid = false;
                        if (!context.isIgnoreAliasCheck()) {
                            keyLoadResult.entry = getSecurityDelegate().loadNcaUserKey(result.getStorage().name(), result.getStoragePath(),
                                    result.getCertAlias(), result.getPassword());

                            if (context.isSsl()) {
                                profileContext.setSslKeyStoreEntry(keyLoadResult.entry);
                            }
                            else {
                                profileContext.setSignKeyStoreEntry(keyLoadResult.entry);
                            }
                        } else {
                            valid = getSecurityDelegate().isClientKeyStorageValid(result.getStorage().name(), result.getStoragePath(),
                                    result.getPassword(), "KALKAN");
                            // A bare Exception marks a failed validity test; checkIinBin only
                            // checks that the exception is non-null.
                            keyLoadResult.exception = valid ? null : new Exception();
                        }
                    }
                    catch (CertexSecurityException ex) {
                        keyLoadResult.exception = ex;
                    }
                    finally {
                        // Runs on every outcome, including exceptions not caught above, so the
                        // progress dialog is always hidden.
                        KeyStorageChooser.hideProgressDialog(progress);
                    }
                }
            });
            // The thread starts before the progress dialog is shown, so the load proceeds even
            // while showProgressDialog holds the caller. Callers read keyLoadResult as soon as
            // this method returns.
            thread.start();
            KeyStorageChooser.showProgressDialog(progress);
        }
        else {
            KeyStoreEntry entry = context.isSsl() ? profileContext.getSslKeyStoreEntry(isRequire) : profileContext.getSignKeyStoreEntry(isRequire);
            keyLoadResult.entry = entry;
        }
        return keyLoadResult;
    }

    /**
     * Outcomes are decided in this order: a load exception gives the password message; a skipped
     * alias check accepts and clears both flags; a missing entry gives the password message only
     * if the context requires a key, else null, with the flags left as they were. Otherwise the
     * certificate's IIN/BIN, payer type and friendly algorithm name are recorded and compared. A
     * CertexSecurityException while reading the certificate gives the password message.
     */
    public static ResourceKeyHolder checkIinBin(KeyLoadResult keyLoadResult, CheckResult checkResult,
                                     CheckContext context) {
        ResourceKeyHolder resourceKeyHolder = ServiceKeyHolder.ABSTRACTSERVICE_PASS;
        if (keyLoadResult.getException() != null) {
            return resourceKeyHolder;
        }

        if (context.isIgnoreAliasCheck()) {
            checkResult.setNeedFile(false);
            checkResult.setNeedPassword(false);
            return null;
        }

        if (keyLoadResult.getEntry() == null) {
            // The flags are not cleared, so even a null message here still makes the require
            // methods open the dialog.
            return context.isRequireKeyIfAbsent() ? resourceKeyHolder : null;
        }

        try {
            String certificateIinBin = getSecurityDelegate().getIinBinFromCertificate(keyLoadResult.getEntry(), context.getPayerType());
            String algorithm = CertificateUtil.algorithmToFriendlyString(keyLoadResult.getEntry().getCertificate().getPublicKey().getAlgorithm());
            checkResult.setIinBinFromCertificate(certificateIinBin);
            checkResult.setIinBinFromProfile(context.getIinBin());
            checkResult.setPayerType(context.getPayerType());
            return checkIinBin(context.getPayerType(), algorithm, context.getIinBin(), checkResult, certificateIinBin);
        } catch (CertexSecurityException e) {
            return resourceKeyHolder;
        }
    }

    /**
     * Clears both flags and returns null when the profile has no IIN/BIN or when the two values
     * are equal. Example: profile "123" and certificate "123" pass; profile "123" and certificate
     * "456" give the password message with both flags still true. On a mismatch for a
     * non-juridical payer whose key algorithm is "ГОСТ", the certificate value is removed from the
     * result.
     */
    private static ResourceKeyHolder checkIinBin(TaxPayerTypeEnum payerType, String algorithm, String profileIinBin,
                                      CheckResult checkResult, String certificateIinBin) {
        ResourceKeyHolder message;
        if (profileIinBin != null) {
            if (profileIinBin.equals(certificateIinBin)) {
                checkResult.setNeedFile(false);
                checkResult.setNeedPassword(false);
                message = null;
            } else {
                message = ServiceKeyHolder.ABSTRACTSERVICE_PASS;
                if (!TaxPayerTypeEnum.JURIDICAL_PERSON.equals(payerType) && "ГОСТ".equals(algorithm)) {
                    checkResult.setIinBinFromCertificate(null);
                }
            }
        } else {
            checkResult.setNeedFile(false);
            checkResult.setNeedPassword(false);
            message = null;
        }
        return message;
    }

    /**
     * Clears the current profile's sign password only when its sign scope is 0, choosing the GOST
     * or RSA password by payer type just as the require method does. A null profile is left alone.
     */
    public static void resetPasswordIfNeed() {
        TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
        if (profile != null && profile.getNcaSignKeyPasswordScope() == 0) {
            if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(profile.getTaxPayerType())) {
                profile.setNcaGostKeyPassword(null);
                LOG.debug("Password for NCA GOST key of taxpayer profile {} resat.", profile.getName());
            }
            else {
                profile.setNcaRsaSignKeyPassword(null);
                LOG.debug("Password for NCA RSA key for sign of taxpayer profile {} resat.", profile.getName());
            }
        }
    }

    /**
     * Only the profile password scope changes: 1 drops to 0, 0 logs a warning, and 2 is left
     * untouched.
     */
    public static void endSession() {
        TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
        if (profile.getPasswordScope() == 1) {
            profile.setPasswordScope(0);
        } else if (profile.getPasswordScope() == 0) {
            LOG.warn("Profile password was not stored for session");
        }
    }

    /**
     * Raises both scopes to 1 unless they are already 2, then runs the sign key check, which may
     * show the key dialog. A scope of 1 survives that dialog when remember is unchecked, so the
     * password lasts until endSession.
     */
    public static boolean startSession() {
        TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
        if (profile.getPasswordScope() != 2) {
            profile.setPasswordScope(1);
        }
        if (profile.getNcaSignKeyPasswordScope() != 2) {
            profile.setNcaSignKeyPasswordScope(1);
        }
        return checkKeyInfoForSign(profile);
    }

    /**
     * A load failure is logged and gives false, just like a missing entry; otherwise the result
     * comes from the date check.
     */
    public static boolean checkNcaSignCertExpirationDate() {
        TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
        ClientCertexAdapterDelegate securityDelegate = getSecurityDelegate();

        KeyStoreEntry entry = null;
        try {
            entry = securityDelegate.loadNcaUserKeyForSign(profile);
        } catch (CertexSecurityException e) {
            LOG.error(e.getMessage());
        }
        if (entry != null) {
            return checkCertExpirationDate(entry.getCertificate());
        }
        return false;
    }

    /**
     * The SSL counterpart of the method above: a null entry gives false without a date check.
     */
    public static boolean checkNcaRsaCertExpirationDate() {
        TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
        ClientCertexAdapterDelegate securityDelegate = getSecurityDelegate();
        KeyStoreEntry entry = securityDelegate.loadNcaUserKeyForSSL(profile);
        if (entry != null) {
            return checkCertExpirationDate(entry.getCertificate());
        }
        return false;
    }

    /**
     * When the certificate is within its validity period now, it returns true. A
     * CertexSecurityException from isCertificateValidityExpiresSoon triggers the expiry warning,
     * and the method's return value is ignored. Outside the period, an error dialog lists the
     * algorithm, subject and both validity dates, and the method returns false.
     */
    private static boolean checkCertExpirationDate(X509Certificate certificate) {
        ClientCertexAdapterDelegate securityDelegate = getSecurityDelegate();
        if (securityDelegate.isCertificatePeriodValid(certificate, new Date())) {
            try {
                securityDelegate.isCertificateValidityExpiresSoon(certificate);
            } catch (CertexSecurityException cse) {
                // Example: the first time a serial number is seen there is no entry, so the
                // warning shows; if the user answers not to show it again, false is stored and
                // later calls for that certificate skip the dialog.
                Boolean needShow = needShowWarningAgain.get(certificate.getSerialNumber());
                if (needShow == null) {
                    needShow = true;
                }
                if (needShow) {
                    final CertificateExpirationDialog dialog = new CertificateExpirationDialog(cse.getMessage(), false);
                    // Read right after construction, so the answer is available once the
                    // constructor returns.
                    needShow = dialog.needShowAgain();
                    needShowWarningAgain.put(certificate.getSerialNumber(), needShow);
                }
            }
            return true;
        } else {
            String msg = CommonBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_ID_CERTIFICATE_CHECKING_VALIDITY, CertificateUtil.algorithmToFriendlyString(certificate.getPublicKey().getAlgorithm()),
                    certificate.getSubjectDN().getName(), DateFormatEnum.DD_MM_YYYY_DOTS.format(certificate.getNotBefore()),
                    DateFormatEnum.DD_MM_YYYY_DOTS.format(certificate.getNotAfter()));
            new CertificateExpirationDialog(msg, true);
            return false;
        }
    }

    public static boolean checkKeyInfoForSign() {
        return checkKeyInfoForSign(ClientContext.getInstance().getTaxPayerProfile());
    }

    /**
     * Uses a fresh context with alias checking on, so nothing from an earlier call carries over.
     */
    public static boolean checkKeyInfoForSign(TaxPayerProfile profile) {
        CheckContext checkContext = new CheckContext();
        checkContext.setAtomicAccess(false);
        checkContext.setIgnoreAliasCheck(false);
        return checkKeyInfoForSign(profile, checkContext);
    }

    /**
     * Only the "KALKAN" provider is checked; for any other provider this returns false without a
     * check or dialog. fromProfileContext is cleared so the file and token branches actually load
     * and compare the key.
     */
    public static boolean checkKeyInfoForSign(TaxPayerProfile profile, CheckContext context) {
        KeyStoreInfo keyStoreInfo = KeyStoreInfo.newInstance(profile);
        boolean isValid = false;
        context.setFromProfileContext(false);
        if ("KALKAN".equals(keyStoreInfo.getProviderName())) {
            isValid = requireValidNcaKeyStoreForSign(profile, context);
            LOG.debug("Profile {} {} valid info about NCA key container with {} key.",
                    profile.getName(), isValid ? "contains" : "doesn't contains", keyStoreInfo.getAlgorithm());
        }
        return isValid;
    }

    /**
     * Created on the first call and reused after that.
     */
    private static ClientCertexAdapterDelegate getSecurityDelegate() {
        if (securityDelegate == null) {
            securityDelegate = new ClientCertexAdapterDelegateImpl();
        }
        return securityDelegate;
    }

    private static TaxPayerProfileDelegate getTaxPayerProfileDelegate() {
        if (profileDelegate == null) {
            profileDelegate = new TaxPayerProfileDelegateImpl();
        }
        return profileDelegate;
    }

    /**
     * The SSL counterpart of requireValidNcaKeyStoreForSign: it always uses the RSA SSL key
     * fields, whatever the payer type. Mirroring copies those two fields without changing any
     * scope, and when the password is not remembered, no scope is reset.
     */
    public static boolean requireValidNcaKeyForSsl(final TaxPayerProfile profile, final CheckContext context) {
        final String methodName = "requireValidNcaKeyForSsl";
        if (profile == null) {
            throw new IllegalArgumentException("Profile can't be null");
        }
        LOG.debugMethodStarts(methodName, "profile: {}, IIN/BIN: {}", profile.getName(), profile.getBin());
        if (StringUtil.isEmptyString(profile.getBin())) {
            LOG.error("IIN/BIN must be set in taxpayer profile {} to be able to ask user for NCA sign key.", profile.getName());
            return false;
        }

        // Sets the context up for SSL with alias checking on before running the shared storage
        // check.
        CheckResult ncaCheckResult = checkNcaKeyForSsl(profile, context);

        if (ncaCheckResult.isNeedFile() || ncaCheckResult.isNeedPassword()) {
            synchronized (dialogLock()) {
                final CheckResult checkResult = ncaCheckResult;
                String path;
                path = profile.getPathToNcaRsaSslKey();

                final NcaSSLKeyStoreRequestDialog requestDialog = new NcaSSLKeyStoreRequestDialog(checkResult.isNeedFile(),
                        path, profile.getBin(), profile.getTaxPayerType());

                final boolean isEdt = SwingUtilities.isEventDispatchThread();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        showDialog(checkResult, requestDialog, isEdt, true);
                    }
                };
                if (!isEdt) {
                    try {
                        SwingUtilities.invokeAndWait(runnable);
                    } catch (InterruptedException e) {
                        throw new UndeclaredThrowableException(e);
                    } catch (InvocationTargetException e) {
                        throw new UndeclaredThrowableException(e);
                    }
                }
                else {
                    showDialog(checkResult, requestDialog, isEdt, true);
                }

                KeyStoreRequestDialogResult ncaSignDialogResult = requestDialog.getResult();
                if (ncaSignDialogResult.isCanceled()) {
                    LOG.debugDuringMethodFlow(methodName, "User cancelled NCA SSL key request dialog.");
                    LOG.debugMethodEnds(methodName, false);
                    return false;
                }
                else {
                    profile.setPathToNcaRsaSslKey(ncaSignDialogResult.getPath());
                    profile.setNcaRsaSslKeyPassword(ncaSignDialogResult.getKeyPass());

                    TaxPayerProfileContext profileContext = ClientContext.getInstance().getCurrentProfileContext();
                    profileContext.setBackupProfile(ClientContext.getInstance().cloneTaxPayerProfile());

                    TaxPayerProfile taxPayerProfileInEdt = ClientContext.getInstance().getTaxPayerProfileInEdt();
                    if (!isEdt && taxPayerProfileInEdt != null && !taxPayerProfileInEdt.isIncomplete() && taxPayerProfileInEdt.getId() != null &&
                            taxPayerProfileInEdt.getId().equals(profile.getId()) &&
                            taxPayerProfileInEdt.getRnn() != null &&
                            taxPayerProfileInEdt.getRnn().equals(profile.getRnn()) &&
                            taxPayerProfileInEdt.getBin() != null &&
                            taxPayerProfileInEdt.getBin().equals(profile.getBin())
                            ) {
                        taxPayerProfileInEdt.setPathToNcaRsaSslKey(profile.getPathToNcaRsaSslKey());
                        taxPayerProfileInEdt.setNcaRsaSslKeyPassword(profile.getNcaRsaSslKeyPassword());
                    }
                    profileContext.setProfile(taxPayerProfileInEdt);

                    profileContext.setNcaRememberSslPassword(ncaSignDialogResult.isRememberPassword());

                    if (ncaSignDialogResult.isRememberPassword()) {
                        // TODO check if edited profile is the same that current profile
                        updateNcaProfile(profile, true);
                    }
                }
            }
        }

        LOG.debugMethodEnds(methodName, true);
        return true;
    }

    /**
     * Unlike the sign variant, this also resets ignoreAliasCheck, so a flag left by an earlier
     * call cannot skip the IIN/BIN comparison.
     */
    private static CheckResult checkNcaKeyForSsl(TaxPayerProfile profile, CheckContext context) {
        KeyStorageResult result = new KeyStorageResult(profile.getPathToNcaRsaSslKey());
        result.setPassword(profile.getNcaRsaSslKeyPassword());
        context.setResult(result);
        context.setIinBin(profile.getBin());
        context.setPayerType(profile.getTaxPayerType());
        context.setSsl(true);
        context.setIgnoreAliasCheck(false);

        return checkNcaKeyStorage(context);
    }

    /**
     * Saves the keys into the stored profile with the same name, not into the profile passed in.
     * If no profile is found, the lookup has logged it and nothing is saved.
     */
    private static void updateNcaProfile(TaxPayerProfile profile, boolean isSsl) {
        TaxPayerProfile edited = findProfileByName(profile.getName());
        if (edited != null) {
            if (isSsl) {
                edited.setPathToNcaRsaSslKey(profile.getPathToNcaRsaSslKey());
                edited.setNcaRsaSslKeyPassword(profile.getNcaRsaSslKeyPassword());
            }
            else {
                copyNcaSignProfileKeys(profile, edited);
            }
            updateProfile(edited);
        }
    }

    /**
     * Returns null both when the lookup finds nothing and when it throws NoObjectException; each
     * case is logged.
     */
    private static TaxPayerProfile findProfileByName(String name) {
        TaxPayerProfile profile = null;
        try {
            profile = getTaxPayerProfileDelegate().findTaxPayerProfileByName(name);
            if (profile == null) {
                LOG.warn("No tax payer profile found for name", name);
            }
        } catch (NoObjectException noe) {
            LOG.error("Failed to find tax payer profile.", name);
        }
        return profile;
    }

    /**
     * A NoObjectException is logged and not passed on, so the caller cannot tell whether the merge
     * happened.
     */
    private static void updateProfile(TaxPayerProfile edited) {
        try {
            getTaxPayerProfileDelegate().mergeTaxPayerProfile(edited);
        } catch (NoObjectException noe) {
            LOG.error("Failed to update tax payer profile.", edited.getName());
        }
    }

    /**
     * The field pair copied is chosen by the destination profile's payer type.
     */
    private static void copyNcaSignProfileKeys(TaxPayerProfile profile, TaxPayerProfile edited) {
        if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(edited.getTaxPayerType())) {
            edited.setPathToNcaGostKey(profile.getPathToNcaGostKey());
            edited.setNcaGostKeyPassword(profile.getNcaGostKeyPassword());
        }
        else {
            edited.setPathToNcaRsaSignKey(profile.getPathToNcaRsaSignKey());
            edited.setNcaRsaSignKeyPassword(profile.getNcaRsaSignKeyPassword());
        }
    }

    /**
     * Checks the current ClientContext profile with a new context.
     */
    public static boolean requireValidNcaKeyForSsl() {
        TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
        CheckContext context = new CheckContext();
        context.setFromProfileContext(false);

        return requireValidNcaKeyForSsl(profile, context);
    }

    /**
     * Carries either a loaded entry or the exception from loading; both can be null when no cached
     * entry exists. Its fields are set directly by the static loaders in this class, and the
     * exception may be a bare Exception used only as a failure marker.
     */
    public static class KeyLoadResult {

        private Exception exception;
        private KeyStoreEntry entry;

        public Exception getException() {
            return exception;
        }

        public KeyStoreEntry getEntry() {
            return entry;
        }
    }
}
