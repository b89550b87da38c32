/*
 * Wizard screen offering two radio options for loading certificates, from files or from LDAP. The
 * options are bound to the wizard context through WizardUtils, which later reads the choice back
 * from it. processNext blocks the LDAP choice when the server does not answer a ping and shows a
 * warning. getNextScreen then picks a password screen for LDAP or a file chooser screen for files.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.app.util.PingServer;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZMultiPageWizard;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import javax.swing.JOptionPane;

/**
 * Экран мастера, дающий выбрать способ загрузки сертификатов: с файлов или из LDAP
 */
public class CertImportModeChoosingScreen extends AbstractWizardScreen {

    private static final String HEADER_TEXT = GuiBundleHolder.getMessage(SecurityKeyHolder.CERT_IMPORT_MODE_CHOOSING_SCREEN_HEADER_TEXT);
    private final static Logger LOG = Logger.getLogger(CertImportModeChoosingScreen.class);

    @Override
    protected ZwPanel createContentPanel() {
        // The outer box holds the explanatory label, and an inner box holds the radio buttons.
        ZwBox superBox = ContainerFactory.box(false, false); // box-to-box (= boxception)

        superBox.strut();
        superBox.addAndJam2End(WizardUtils.labelHtml(GuiBundleHolder.getMessage(SecurityKeyHolder.CERT_IMPORT_MODE_CHOOSING_SCREEN_PANEL_LABEL))) ;

        // Порождаем радиогруппу с двумя кнопками
        ZwBox box = ContainerFactory.box(false, true);
        box.strut();
        ZwRadioGroup group = new ZwRadioGroup();

        ZwRadioButton loadCertsFromLdapOption = WizardUtils.createRadioButton(box, group, OptionsEnum.LOAD_CERTS_FROM_FILES,
                context);

        box.strut();
        WizardUtils.createRadioButton(box, group, OptionsEnum.LOAD_CERTS_FROM_LDAP, context);

        // The content panel is built only once and then cached, so this attribute is read once and
        // must be set before the screen is first shown.
        Boolean isPersonalCertInfoFileExist = (Boolean) context.getAttrib("PERSONAL_CERT_INFO_FILE_EXIST");

        loadCertsFromLdapOption.setEnabled(isPersonalCertInfoFileExist);

        box.strut();
        superBox.add(box);
        return superBox;
    }

    @Override
    protected String getHeaderText() {
        return HEADER_TEXT;
    }

    @Override
    protected boolean processNext() {
        // Only the LDAP choice needs the server; choosing files always lets the wizard go on.
        if (WizardUtils.isOptionSelected(OptionsEnum.LOAD_CERTS_FROM_LDAP, context)) {
            if (!PingServer.ping()) {
                LOG.warn("There is no connection with server. The certificates couldn't be loaded from LDAP right now");
                JOptionPane.showMessageDialog(getContentPanel().getJComponent(), GuiBundleHolder.getMessage(SecurityKeyHolder.CERT_IMPORT_MODE_CHOOSING_SCREEN_ERROR_NO_CONNECTION_TO_SERVER), null, JOptionPane.WARNING_MESSAGE);
                // Returning false keeps the wizard on this screen after the warning.
                return false;
            }
        }

        return true;
    }

    @Override
    public ZMultiPageWizard.ZWizardScreen getNextScreen() {
        // LDAP is checked first, and a new screen instance is created on each call.
        if (WizardUtils.isOptionSelected(OptionsEnum.LOAD_CERTS_FROM_LDAP, context)) {
            return new ChangePasswordScreen();
        } else {
            if (WizardUtils.isOptionSelected(OptionsEnum.LOAD_CERTS_FROM_FILES, context)) {
                return new ChooseCertsFilesScreen();
            }
        }
        // With neither option selected there is no next screen.
        return null;
    }
}
