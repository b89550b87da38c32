/*
 * Lets the user pick a signing key store either through a file or token chooser or from a saved
 * tax payer profile, then loads its entries and records the outcome in the shared wizard context.
 * beforeDisplay puts default delegates into the context, createContentPanel builds the two radio
 * options, and processNext follows the selected option to load the entries. On success,
 * processKeyEntries writes "certificates" and "KEY_STORE_SECURITY_PROVIDER", alongside path,
 * password and token flags. A public static openKeyStore overload loads a PKCS12 store by path
 * with the KALKAN provider and also fills "iinBin".
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.TaxPayerProfileDelegate;
import com.epam.sono.app.delegate.TaxPayerProfileDelegateImpl;
import com.epam.sono.app.security.KeyStorageResult;
import com.epam.sono.business.common.security.model.KeyStoreEntry;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.dialogs.SplashProgressDialog;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZMultiPageWizard;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.util.KeyStoreInfo;
import com.epam.sono.desktop2.core.util.taxpayerprofile.CheckContext;
import com.epam.sono.desktop2.core.util.taxpayerprofile.CheckKeyStore;
import com.epam.sono.desktop2.modules.service.np.ServiceKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import org.apache.commons.collections.CollectionUtils;

public class ChooseKeyStoreScreen extends AbstractWizardScreen {

    private static final String HEADER_TEXT = GuiBundleHolder
        .getMessage(SecurityKeyHolder.CHOOSE_KEY_STORE_SCREEN_HEADER_TEXT);
    private static final String TEXT_CONTAINER = GuiBundleHolder
        .getMessage(SecurityKeyHolder.CHOOSE_KEY_STORE_SCREEN_TEXT_CONTAINER);
    private static final String OR_TEXT = GuiBundleHolder.getMessage(SecurityKeyHolder.CHOOSE_KEY_STORE_SCREEN_OR_TEXT);
    private static final String INCORRECT_OR_EMPTY_STORAGE =
        GuiBundleHolder.getMessage(ServiceKeyHolder.ABSTRACTSERVICE_PASS);

    /**
     * Created in createContentPanel and read in processNext, so the panel must be built before
     * Next is handled.
     */
    private KeyStorageChooser keyChooser;
    /**
     * Items are TaxPayerProfile objects shown by their BIN; processNext casts the selected item
     * back to a profile.
     */
    private ZwComboBox profileCombo;

    /**
     * Width of the strut that indents the key chooser panel under its radio button.
     */
    private static final int GAP = 20;

    private static final Logger LOGGER = Logger.getLogger(ChooseKeyStoreScreen.class);

    @Override
    protected void beforeDisplay() {
        // Going back is disabled while this screen is shown.
        wizard.disableButton(ZMultiPageWizard.ButtonType.PREV);

        // Delegates are created only when absent, so ones already put in the context are kept.
        // createProfilesMap and the key store loaders cast these attributes without null checks,
        // so they must be present before those run.
        if (context.getAttrib("clientCertexDelegate") == null) {
            context.setAttrib("clientCertexDelegate", new ClientCertexAdapterDelegateImpl());
        }

        if (context.getAttrib("profileDelegate") == null) {
            context.setAttrib("profileDelegate", new TaxPayerProfileDelegateImpl());
        }
    }

    @Override
    protected ZwPanel createContentPanel() {
        final ZwBox superBox = ContainerFactory.box(true, false);

        ZwBox box = ContainerFactory.box(false, false);

        ZwRadioGroup group = new ZwRadioGroup();

        // superBox is handed to the chooser as well as being the panel this method returns.
        keyChooser = new KeyStorageChooser(KeyStorageChooser.KeyStorageAccess.SETTINGS, superBox, false);
        ZwBox keyChooserWrapper = ContainerFactory.box(true, false);
        keyChooserWrapper.strut(GAP);
        keyChooserWrapper.add(keyChooser.getPanel());
        // The wrapper, with its GAP indent, is the component tied to the file option.
        ZwRadioButton fromKeyStorage = WizardUtils.createRadioButton(box, group, OptionsEnum.KEY_STORE_FROM_FILE, keyChooserWrapper, context);
        fromKeyStorage.setSelected(true);
        fromKeyStorage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
            }
        });

        box.strut();
        box.add(ComponentFactory.label(OR_TEXT));
        box.strut();

        profileCombo = ComponentFactory.comboBox(createProfilesMap());

        ZwRadioButton fromProfile = WizardUtils
            .createRadioButton(box, group, OptionsEnum.KEY_STORE_FROM_PROFILE, profileCombo, context);
        // With no saved profiles the row count is 0, so the profile option is disabled and the
        // preselected file option is the only choice.
        fromProfile.setEnabled(profileCombo.getRowCount() > 0);

        ZwBox profileBox = ContainerFactory.box(true, true);
        profileBox.add(profileCombo);
        profileBox.setEnabled(false);
        box.add(profileBox);

        superBox.add(box);
        superBox.glue();

        return superBox;
    }

    /**
     * Maps each profile that has a key container path to its BIN for display. Because it is a
     * HashMap, the combo order is not defined, and profiles that are equal by equals() collapse
     * into one entry.
     */
    private Map<TaxPayerProfile, String> createProfilesMap() {
        TaxPayerProfileDelegate delegate = (TaxPayerProfileDelegate) context.getAttrib("profileDelegate");
        List<TaxPayerProfile> profiles = delegate.findTaxPayerProfilesWithPathToKeyContainer();
        Map<TaxPayerProfile, String> ret = new HashMap<>();

        for (TaxPayerProfile profile : profiles) {
            ret.put(profile, profile.getBin());
        }
        return ret;
    }

    @Override
    protected String getHeaderText() {
        return HEADER_TEXT;
    }

   @Override
    public ZMultiPageWizard.ZWizardScreen getNextScreen() {
       return new KeyStoreEditorScreen();

    }

    @Override
    protected boolean processNext() {
        if (WizardUtils.isOptionSelected(OptionsEnum.KEY_STORE_FROM_PROFILE, context)) {
            Object item = profileCombo.getSelectedIndexedItem();
            if (item != null) {

                TaxPayerProfile profile = (TaxPayerProfile)item;
                // Scope 1 is set before each check, so a scope of 2 afterwards can only come from
                // CheckKeyStore.
                profile.setPasswordScope(1);

                CheckContext checkContext = new CheckContext();
                checkContext.setAtomicAccess(false);
                checkContext.setIgnoreAliasCheck(true);

                if (CheckKeyStore.checkKeyInfoForSign(profile, checkContext)) {
                    // the check may have changed the password scope

                    if (profile.getPasswordScope() == 2) {
                        TaxPayerProfile currentProfile = ClientContext.getInstance().getTaxPayerProfile();

                        // Scope 2 is copied to the session profile only when it is complete and
                        // has the same non-null RNN. For example, a null RNN on the session
                        // profile skips the copy.
                        if (currentProfile != null && !currentProfile.isIncomplete()
                            && currentProfile.getRnn() != null && currentProfile.getRnn().equals(profile.getRnn())) {
                            currentProfile.setPasswordScope(2);
                        }
                    }

                    //get info
                    KeyStoreInfo keyStoreInfo = KeyStoreInfo.newInstance(profile);
                    context.setAttrib("taxPayerProfile", profile);

                    // Storage kind and full path are derived from the key store path saved in the
                    // profile.
                    KeyStorageResult result = new KeyStorageResult(keyStoreInfo.getKeyStorePath());
                    context.setAttrib("IS_NCA_TOKEN", result.getStorage().isToken());
                    context.setAttrib("keyStoreFilePath", result.getFullStoragePath());
                    context.setAttrib("keyStorePassword", keyStoreInfo.getPassword());

                    // The loader's boolean becomes this method's result; it reports its own
                    // errors.
                    return openKeyStore(context, keyStoreInfo, getContentPanel());
                }
            }
            // Reached when no profile is selected or the sign check fails; no message is shown
            // from here.
            return false;
        }

        // File or token option: the chooser reads the entries using the path and password the user
        // entered.
        List<KeyStoreEntry> keyStoreEntries = keyChooser.readKeyEntries();
        // Null and empty results both fall through to the warning below.
        if (keyStoreEntries != null && !keyStoreEntries.isEmpty()) {

            String storePath = keyChooser.getResult().getFullStoragePath();
            context.setAttrib("keyStoreFilePath", storePath);
            context.setAttrib("IS_NCA_TOKEN", keyChooser.getResult().getStorage().isToken());
            context.setAttrib("keyStorePassword", keyChooser.getResult().getPassword());
            try {
                // The chooser's last provider decides whether an IIN/BIN is taken from the first
                // entry.
                processKeyEntries(keyStoreEntries, context, keyChooser.getLastProviderName());
                return true;
            } catch (CertexSecurityException e) {
                WizardUtils.handleError(LOGGER, "Failed to load key store on path %s", e, new Object[]{storePath},
                    getContentPanel(), GuiBundleHolder.getMessage(SecurityKeyHolder.CHOOSEKEYSTORESCREEN_ERROR_TEXT, e.getLocalizedMessage()));
                return false;
            }
        }
        JOptionPane.showMessageDialog(getContentPanel().getJComponent(), INCORRECT_OR_EMPTY_STORAGE);
        return false;
    }

    /**
     * Loads all entries of the profile's key store on a worker thread while a progress dialog is
     * shown. The checks after showProgressDialog read what the worker wrote, so they rely on that
     * call returning only after the worker has hidden the dialog. It returns true only when at
     * least one entry was loaded and processed. An empty store shows a warning, and a
     * CertexSecurityException, from loading or from processing, is reported through handleError.
     */
    private static boolean openKeyStore(ZMultiPageWizard.Context context, final KeyStoreInfo keyStoreInfo, ZwAbstractComponent panel) {
        ClientCertexAdapterDelegate delegate = (ClientCertexAdapterDelegate) context.getAttrib("clientCertexDelegate");

        try {

            final KeyStorageResult result = new KeyStorageResult(keyStoreInfo.getKeyStorePath());
            final List<KeyStoreEntry> keyStoreEntries = new ArrayList<>();
            // A one-element array lets the anonymous Runnable hand a failure back, since captured
            // locals must be effectively final.
            final Exception[] exception = new Exception[1];
            final SplashProgressDialog dialog = KeyStorageChooser.createProgressDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final List<KeyStoreEntry> entries = delegate.getAllKeyStoreEntries(result.getStoragePath(),
                            keyStoreInfo.getPassword(), result.getStorage().name(), keyStoreInfo.getProviderName());
                        keyStoreEntries.addAll(entries);
                    } catch (CertexSecurityException e) {
                        exception[0] = e;
                    } finally {
                        // Hiding in finally closes the dialog even when loading fails.
                        KeyStorageChooser.hideProgressDialog(dialog);
                    }
                }
            }).start();

            KeyStorageChooser.showProgressDialog(dialog);

            if (exception[0] != null) {
                // Rethrown on the calling thread so the outer catch reports it.
                throw (CertexSecurityException) exception[0];
            }

            if (keyStoreEntries.isEmpty()) {
                JOptionPane.showMessageDialog(panel.getJComponent(), INCORRECT_OR_EMPTY_STORAGE);
                return false;
            }

            processKeyEntries(keyStoreEntries, context, keyStoreInfo.getProviderName());
            return true;
        } catch (CertexSecurityException e) {
            WizardUtils.handleError(LOGGER, "Failed to load key store on path %s", e, new Object[]{keyStoreInfo.getKeyStorePath()},
                panel, GuiBundleHolder.getMessage(SecurityKeyHolder.CHOOSEKEYSTORESCREEN_ERROR_TEXT, e.getLocalizedMessage()));
            return false;
        }
    }

    /**
     * Precondition: the list is non-empty, because get(0) throws on an empty list; both callers
     * check this first. The list is copied into "certificates". Only for the KALKAN provider is
     * the first entry used to fill "iinBin", with "rnn" cleared. The provider name is stored in
     * every case.
     */
    private static void processKeyEntries(List<KeyStoreEntry> keyStoreEntries, ZMultiPageWizard.Context context, String providerName)
        throws CertexSecurityException {
        List<KeyStoreEntry> certsAttributeValue = new ArrayList<>(keyStoreEntries);
        KeyStoreEntry entry = keyStoreEntries.get(0);
        context.setAttrib("certificates", certsAttributeValue);

        if ("KALKAN".equals(providerName)) {
            context.setAttrib("iinBin", getInnBinFromCertificate(context, entry));
            context.setAttrib("rnn", "");
        }

        context.setAttrib("KEY_STORE_SECURITY_PROVIDER", providerName);
    }


    /**
     * Public entry point that always opens the path as PKCS12 with the KALKAN provider. Unlike the
     * private overload, it shows no message for an empty store and just returns false. It fills
     * "iinBin" by reading the store again from the path rather than from a loaded entry.
     */
    @SuppressWarnings("unchecked")
    public static boolean openKeyStore(ZMultiPageWizard.Context context, String path, String password, ZwAbstractComponent panel) {
        // A null password becomes the four-character text "null" here.
        String pass = String.valueOf(password);
        try {
            List<KeyStoreEntry> keyStoreEntries = openKeyStoreByIola(context, path, pass);
            // A null or empty entry list returns false, and the context is left unchanged.
            if (!CollectionUtils.isNotEmpty(keyStoreEntries)) {
                return false;
            }
            List<KeyStoreEntry> certsAttributeValue = new ArrayList<>(keyStoreEntries);
            String iinBin = getInnBinFromCertificateForSign(context, path, pass);

            context.setAttrib("iinBin", iinBin);
            context.setAttrib("rnn", "");
            String providerName = "KALKAN";
            context.setAttrib("certificates", certsAttributeValue);
            context.setAttrib("KEY_STORE_SECURITY_PROVIDER", providerName);

            return true;
        } catch (CertexSecurityException e) {
            WizardUtils.handleError(LOGGER, "Failed to load key store on path %s", e, new Object[]{path}, panel,
                GuiBundleHolder.getMessage(SecurityKeyHolder.CHOOSEKEYSTORESCREEN_ERROR_TEXT, e.getLocalizedMessage()));
            return false;
        }
    }

    /**
     * Storage type and provider are fixed here, whereas the profile path takes both from
     * KeyStoreInfo.
     */
    private static List<KeyStoreEntry> openKeyStoreByIola(ZMultiPageWizard.Context context, String path, String password)
        throws CertexSecurityException {
        ClientCertexAdapterDelegate delegate = (ClientCertexAdapterDelegate) context.getAttrib("clientCertexDelegate");
        LOGGER.debug("Try to open key store with IOLA provider. Path: {}", path);
        List<KeyStoreEntry> keyStoreEntries = delegate.getAllKeyStoreEntries(path, password, "PKCS12", "KALKAN");
        LOGGER.debug("Key store successfully loaded.");
        return keyStoreEntries;
    }

    /**
     * Tries the natural-person IIN first, and falls back to the juridical-person BIN when the
     * result is null or blank after trimming. For example, a natural lookup that returns "  "
     * leads to the juridical lookup.
     */
    private static String getInnBinFromCertificateForSign(ZMultiPageWizard.Context context, String path, String password)
        throws CertexSecurityException {
        ClientCertexAdapterDelegate delegate = (ClientCertexAdapterDelegate) context.getAttrib("clientCertexDelegate");
        LOGGER.debug("Try to retrieve IIN from key store. Path: {}", path);
        String iinBin = delegate.getIinBinFromCertificateForSign(path, password, TaxPayerTypeEnum.NATURAL_PERSON);
        if (StringUtil.isEmptyStringTrim(iinBin)) {
            LOGGER.debug("Failed to retrieve IIN from key store. Try to retrieve BIN from key store.");
            iinBin = delegate.getIinBinFromCertificateForSign(path, password, TaxPayerTypeEnum.JURIDICAL_PERSON);
        }
        LOGGER.debug("Failed to retrieve IIN from key store");
        return iinBin;
    }

    /**
     * Same IIN-then-BIN fallback as getInnBinFromCertificateForSign, but it reads the certificate
     * of an already loaded entry instead of opening the store by path and password.
     */
    private static String getInnBinFromCertificate(ZMultiPageWizard.Context context, KeyStoreEntry entry)
        throws CertexSecurityException {
        ClientCertexAdapterDelegate delegate = (ClientCertexAdapterDelegate) context.getAttrib("clientCertexDelegate");
        LOGGER.debug("Try to retrieve IIN from key store. Path: {}");
        String iinBin = delegate.getIinBinFromCertificate(entry, TaxPayerTypeEnum.NATURAL_PERSON);
        if (StringUtil.isEmptyStringTrim(iinBin)) {
            LOGGER.debug("Failed to retrieve IIN from key store. Try to retrieve BIN from key store.");
            iinBin = delegate.getIinBinFromCertificate(entry, TaxPayerTypeEnum.JURIDICAL_PERSON);
        }
        LOGGER.debug("Failed to retrieve IIN from key store");
        return iinBin;
    }

}
