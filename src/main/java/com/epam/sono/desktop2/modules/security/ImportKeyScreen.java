/*
 * Wizard screen where the user picks an SGDS key folder and a target .p12 key store file for the
 * import. Choosing the folder fills the file chooser with keysSONO.p12 inside that folder.
 * processNext validates both choices, asks before overwriting an existing file and stores both
 * paths in the context. It then checks the folder for MGD00001.bin and for certificates, recording
 * flags in the context. getNextScreen reads those flags to go either to choosing a certificate
 * import mode or straight to changing the password.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZFileChooserPanel;
import com.epam.sono.desktop2.api.combined.ZMultiPageWizard;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.io.File;
import java.util.List;

import javax.swing.JOptionPane;

public class ImportKeyScreen extends AbstractWizardScreen {

    /**
     * Current screen's title text
     */
    private static final String HEADER_TEXT =
            GuiBundleHolder.getMessage(SecurityKeyHolder.IMPORTKEYSCREEN_HEADER_TEXT);

    private static final String TEXT1 =
            GuiBundleHolder.getMessage(SecurityKeyHolder.IMPORTKEYSCREEN_TEXT1);

    private static final String TEXT2 =
            GuiBundleHolder.getMessage(SecurityKeyHolder.IMPORT_KEY_SCREEN_TEXT2);

    private static final String TEXT3_ =
            GuiBundleHolder.getMessage(SecurityKeyHolder.IMPORT_KEY_SCREEN_TEXT3_);

    /**
     * Used both as the file chooser label and as the text of the message shown when no file is
     * chosen.
     */
    private static final String TEXT3 = TEXT3_ + ":";

    private static final String CONFIRMATION_TITLE =
            GuiBundleHolder.getMessage(SecurityKeyHolder.IMPORT_KEY_SCREEN_CONFIRMATION_TITLE);

    private static final String OVERWRITE_FILE_TEXT =
            GuiBundleHolder.getMessage(SecurityKeyHolder.IMPORT_KEY_SCREEN_OVERWRITE_FILE_TEXT);

    private static final String SGDS_FOLDER_NOT_FOUND =
            GuiBundleHolder.getMessage(SecurityKeyHolder.IMPORT_KEY_SCREEN_SGDS_FOLDER_NOT_FOUND);

    /**
     * SGDS folder chooser
     */
    private ZFileChooserPanel sgdsFolderChooser;

    /**
     * GOST key store file chooser
     */
    private ZFileChooserPanel gostFileChooser;

    private static final Logger LOG = Logger.getLogger(ImportKeyScreen.class);

    private static final String CHECK_CERTS_ERROR =
            GuiBundleHolder.getMessage(SecurityKeyHolder.IMPORT_KEY_SCREEN_CHECK_CERTS_ERROR);

    private static final String KEYS_FILE_DEFAULT_NAME = "keysSONO.p12";

    @Override
    protected ZwPanel createContentPanel() {
        ZwBox superBox = ContainerFactory.box(true, false);
        ZwBox box = ContainerFactory.box(false, false);

        // filter GOST key store files
        ZFileChooserPanel.FileFilter filter =
                new ZFileChooserPanel.FileFilter(new String[]{"p12"}, TEXT2);

        sgdsFolderChooser = ZFactory.fileChooserPanel(TEXT1, "");
        sgdsFolderChooser.setDirsOnly(true);
        sgdsFolderChooser.addSelectionListener(new ZFileChooserPanel.FileSelectionListener() {
            @Override
            public void onFileSelected(File selectedFile) {
                // Every folder selection replaces whatever file path was typed before; for
                // example, a folder D:\sgds gives D:\sgds plus the separator plus keysSONO.p12.
                gostFileChooser.setFilePath(sgdsFolderChooser.getFilePath() +
                                            File.separator + KEYS_FILE_DEFAULT_NAME);
            }
        });
        box.add(sgdsFolderChooser);
        box.strut();

        gostFileChooser = ZFactory.fileChooserPanel(TEXT3, "", filter);
        box.add(gostFileChooser);

        superBox.add(box);
        superBox.glue();
        return superBox;
    }

    @Override
    protected String getHeaderText() {
        return HEADER_TEXT;
    }

    @Override
    public ZMultiPageWizard.ZWizardScreen getNextScreen() {
        // Both attributes are unboxed, so they must have been set by checkMGDKeyStoreAndRootCerts;
        // the password screen is chosen only when neither personal nor root certificates need
        // loading.
        if (!(Boolean)context.getAttrib("NEED_LOAD_PERSONAL_CERTS") &&
            !(Boolean)context.getAttrib("NEED_LOAD_ROOT_CERTS")) {
            return new ChangePasswordScreen();
        } else {
            return new CertImportModeChoosingScreen();
        }
    }

    @Override
    protected boolean processNext() {

        String folderPath = sgdsFolderChooser.getFilePath();
        // A null path, or a path that is not an existing directory, leads to the
        // SGDS_FOLDER_NOT_FOUND message formatted with that path.
        if (folderPath != null && new File(folderPath).isDirectory()) {
            String filePath = gostFileChooser.getFilePath();
            // check selected file
            if (filePath == null || new File(filePath).isDirectory()) {
                JOptionPane.showMessageDialog(this.getContentPanel().getJComponent(),
                        String.format(TEXT3, folderPath));
                return false;
            }

            // force file extension if not specified
            if (!filePath.endsWith(".p12")) {
                // The check is case-sensitive: "mykeys" becomes "mykeys.p12", but "MYKEYS.P12"
                // becomes "MYKEYS.P12.p12".
                filePath += ".p12";
            }

            // Confirm overwriting if selected key store file exists
            if (new File(filePath).exists() && !wantToOverwriteFile()) {
                return false;
            }

            // Both paths are stored before the certificate check, so they stay in the context even
            // if that check fails or throws.
            context.setAttrib("keyStoreFilePath", filePath);
            context.setAttrib("sgdsStoreFilePath", folderPath);

            try {
                return checkMGDKeyStoreAndRootCerts(folderPath);
            } catch (CertexSecurityException e) {
                // After the error is shown, control falls through to return false, keeping the
                // user on this screen.
                WizardUtils.handleError(LOG, "Error during checking certificates number " +
                        "in GDMS key store", e, null, this.getContentPanel(), CHECK_CERTS_ERROR);
            }
        } else {
            JOptionPane.showMessageDialog(this.getContentPanel().getJComponent(),
                    String.format(SGDS_FOLDER_NOT_FOUND, folderPath));
        }

        return false;
    }


    private Boolean checkMGDKeyStoreAndRootCerts(String mgdKeyStorePath) throws CertexSecurityException {
        // MGD00001.bin must exist directly in the folder; if it is missing, an error is shown and
        // false is returned before any context flag is set.
        String keyFilePath = mgdKeyStorePath + File.separator + "MGD00001.bin";
        if (!new File(keyFilePath).exists()) {
            JOptionPane.showMessageDialog(this.getContentPanel().getJComponent(),
                    GuiBundleHolder.getMessage(SecurityKeyHolder.IMPORT_KEY_SCREEN_KEY_FILE_NOT_EXIST_MESSAGE,
                            "MGD00001.bin", mgdKeyStorePath),
                    GuiBundleHolder.getMessage(SecurityKeyHolder.IMPORT_KEY_SCREEN_KEY_FILE_NOT_EXIST_TITTLE),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        ClientCertexAdapterDelegate delegate =
                (ClientCertexAdapterDelegate) context.getAttrib("clientCertexDelegate");

        //check cert info file in GDMS key store
        boolean isPersonalCertInfoFileExist = delegate.isPersonalCertInfoFileExistInGdmsFolder(mgdKeyStorePath);
        // Stored for later screens, which read it from the context under this name.
        context.setAttrib("PERSONAL_CERT_INFO_FILE_EXIST", isPersonalCertInfoFileExist);

        //check personal certificates
        List personalCerts = delegate.getPersonalCertificatesStructs(mgdKeyStorePath);
        boolean isNeedLoadPersonalCerts = false;
        // A null list or one with fewer than two entries means personal certificates must be
        // loaded; for example, a list of one entry sets the flag to true.
        if (personalCerts == null || personalCerts.size() < 2) {
            isNeedLoadPersonalCerts = true;
        }

        //check root certificates
        boolean isNeedLoadRootCerts = delegate.isNeedLoadRootCertificatesFromLdap(mgdKeyStorePath, personalCerts);

        //set values in context
        context.setAttrib("NEED_LOAD_PERSONAL_CERTS", isNeedLoadPersonalCerts);
        context.setAttrib("NEED_LOAD_ROOT_CERTS", isNeedLoadRootCerts);
        return true;
    }

    /**
     * Confirmation dialog
     *
     * @return true if want to overwrite the file, false in other case
     */
    private boolean wantToOverwriteFile() {

        return JOptionPane.showConfirmDialog(this.getContentPanel().getJComponent(),
                OVERWRITE_FILE_TEXT,
                CONFIRMATION_TITLE,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)
                == JOptionPane.YES_OPTION;
    }
}
