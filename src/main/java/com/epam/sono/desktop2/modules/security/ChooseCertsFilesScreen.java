/*
 * Lets the user pick the signing and exchange certificate files, checks that both exist and passes
 * their paths on to the password-change step. createContentPanel prefills each chooser with a
 * default file name inside the directory held in the context's sgdsStoreFilePath attribute.
 * processNext checks the chosen paths before storing them in the context under
 * SIGN_CERT_PATH_ATTRIB and EXCHANGE_CERT_PATH_ATTRIB. A successful Next leads to
 * ChangePasswordScreen.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZFileChooserPanel;
import com.epam.sono.desktop2.api.combined.ZMultiPageWizard;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.io.File;

import javax.swing.JOptionPane;

/**
 * Wizard screen for choosing file certificates (from the file system)
 *
 */

public class ChooseCertsFilesScreen extends AbstractWizardScreen {

    /**
     * Both choosers are created in createContentPanel and read in processNext, so the panel must
     * be built before Next is handled.
     */
    private ZFileChooserPanel signCertFileChooser;

    private ZFileChooserPanel exchangeCertFileChooser;

    private static final String SIGN_CERT_TEXT =
        GuiBundleHolder.getMessage(SecurityKeyHolder.CHOOSE_CERTS_FILES_SCREEN_SIGN_CERT_TEXT);

    private static final String EXCHANGE_CERT_TEXT =
        GuiBundleHolder.getMessage(SecurityKeyHolder.CHOOSE_CERTS_FILES_SCREEN_EXCHANGE_CERT_TEXT);

    private static final String HEADER_TEXT =
        GuiBundleHolder.getMessage(SecurityKeyHolder.CHOOSE_CERTS_FILES_SCREEN_HEADER_TEXT);

    private static final String SIGN_CERT_NOT_FOUND =
        GuiBundleHolder.getMessage(SecurityKeyHolder.CHOOSE_CERTS_FILES_SCREEN_SIGN_CERT_NOT_FOUND);

    private static final String EXCHANGE_CERT_NOT_FOUND =
        GuiBundleHolder.getMessage(SecurityKeyHolder.CHOOSE_CERTS_FILES_SCREEN_EXCHANGE_CERT_NOT_FOUND);

    private static final String CHECK_CERTS_COMPLIANS_ERROR =
        GuiBundleHolder.getMessage(SecurityKeyHolder.CHOOSE_CERTS_FILES_SCREEN_CHECK_CERTS_COMPLIANS_ERROR);

    private static final Logger LOG = Logger.getLogger(ChooseCertsFilesScreen.class);

    private static final String CHECK_CERTS_COMPLIANS_FAILED =
        GuiBundleHolder.getMessage(SecurityKeyHolder.CHOOSE_CERTS_FILES_SCREEN_CHECK_CERTS_COMPLIANS_FAILED);

    private static final String CERT_SIGN_DEFAULT_NAME = "certSign.p7b";

    private static final String CERT_EXCHANGE_DEFAULT_NAME = "certExch.p7b";

    @Override
    protected ZwPanel createContentPanel() {
        final ZwBox superBox = ContainerFactory.box(true, false);
        final ZwBox box = ContainerFactory.box(false, false);

        // One filter, limited to .cer, .p7b and .p7c files and labelled with the
        // signing-certificate text, is shared by both choosers.
        final ZFileChooserPanel.FileFilter filter =
            new ZFileChooserPanel.FileFilter(new String[] {"cer", "p7b", "p7c"}, SIGN_CERT_TEXT);

        // The default path is the store directory, then the platform separator, then the fixed
        // name. For example, a directory /keys gives /keys/certSign.p7b on a Unix-style system.
        String signCertFilePath =
            context.getAttrib("sgdsStoreFilePath")
                + File.separator + CERT_SIGN_DEFAULT_NAME;

        signCertFileChooser = ZFactory.fileChooserPanel(SIGN_CERT_TEXT,
            CERT_SIGN_DEFAULT_NAME,
            signCertFilePath, false, null, filter);

        box.add(signCertFileChooser);

        box.strut();

        String exchangeCertFilePath =
            context.getAttrib("sgdsStoreFilePath")
                + File.separator + CERT_EXCHANGE_DEFAULT_NAME;

        exchangeCertFileChooser = ZFactory.fileChooserPanel(EXCHANGE_CERT_TEXT,
            CERT_EXCHANGE_DEFAULT_NAME,
            exchangeCertFilePath, false, null, filter);

        box.add(exchangeCertFileChooser);


        superBox.add(box);
        superBox.glue();
        return superBox;
    }

    @Override
    protected String getHeaderText() {
        return HEADER_TEXT;
    }

    @Override
    protected boolean processNext() {

        String signCertPath = signCertFileChooser.getFilePath();
        String exchangeCertPath = exchangeCertFileChooser.getFilePath();

        // The signing file is checked first, so when both are missing only the signing error is
        // shown. String.format puts the path into the message template, and false keeps the wizard
        // here.
        if (!new File(signCertPath).exists()) {
            JOptionPane.showMessageDialog(getContentPanel().getJComponent(),
                String.format(SIGN_CERT_NOT_FOUND, signCertPath));
            return false;
        }
        if (!new File(exchangeCertPath).exists()) {
            JOptionPane.showMessageDialog(getContentPanel().getJComponent(),
                String.format(EXCHANGE_CERT_NOT_FOUND, exchangeCertPath));
            return false;
        }

        // Paths are stored only after both existence checks pass.
        context.setAttrib("SIGN_CERT_PATH_ATTRIB", signCertPath);
        context.setAttrib("EXCHANGE_CERT_PATH_ATTRIB", exchangeCertFileChooser.getFilePath());
        return true;
    }

    /**
     * Always returns a new ChangePasswordScreen, so the password step follows once the certificate
     * files are accepted.
     */
    @Override
    public ZMultiPageWizard.ZWizardScreen getNextScreen() {

        return new ChangePasswordScreen();
    }

}
