/*
 * Asks for an NCA SSL authentication key container and its password through a KeyStorageChooser,
 * with OK and cancel buttons below it. The hosting window supplies its close action through
 * addCloseParentListener and attaches the listener from getParentWindowListener. That listener
 * pre-fills the chooser with the given path when the window opens and treats closing the window as
 * a cancel. OK runs CheckKeyStore against the expected IIN/BIN and payer type, and only on a
 * passing check fills the shared result and closes; cancel marks the result canceled and closes.
 * Callers read getResult once the window is gone.
 */
package com.epam.sono.desktop2.modules.service.np.pages;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.security.KeyStorageResult;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwClosingParentComponent;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.util.taxpayerprofile.CheckContext;
import com.epam.sono.desktop2.core.util.taxpayerprofile.CheckKeyStore;
import com.epam.sono.desktop2.core.util.taxpayerprofile.CheckResult;
import com.epam.sono.desktop2.modules.security.KeyStorageChooser;
import com.epam.sono.desktop2.modules.service.np.ServiceKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Full featured dialog for request NCA SSL key container. Contains path to key
 * container file and key's password.
 * 
 */
public class NcaSSLKeyStoreRequestDialog implements ZwClosingParentComponent {
    private static final int SMALL_BUTTON_SIZE = 30;
    /**
     * Fixed width shared by the OK and cancel buttons.
     */
    private static final int BUTTON_WIDTH = 130;
    private static final int INDENT = 15;
    private static final int GAP = 6;

    /**
     * True when no file was asked for and a non-empty path is known; it selects the password-only
     * header. For example, needFile false with a path gives true, while a null or empty path gives
     * false.
     */
    private boolean initialOnlyPassword;
    private String iinBinToCheck;
    private TaxPayerTypeEnum payerType;

    /**
     * Path handed to the chooser when the parent window opens.
     */
    private String keyPath;

    /**
     * A single result instance, updated in place by the button handlers and the window listener,
     * and returned by getResult.
     */
    private KeyStoreRequestDialogResult result = new KeyStoreRequestDialogResult();

    private ZwButton okButton;
    private ZwButton cancelButton;
    private ZwLabel header;

    private KeyStorageChooser ncaSslKeyChooser;

    private ZwBorderedPanel mainPanel;

    private ActionListener closeParentListener;

    public NcaSSLKeyStoreRequestDialog(boolean needFile, String path, String iinBinToCheck,
            TaxPayerTypeEnum payerType) {
        this.iinBinToCheck = iinBinToCheck;
        this.payerType = payerType;
        this.keyPath = path;
        this.initialOnlyPassword = !needFile && path != null && path.length() > 0;

        mainPanel = ContainerFactory.panelBordered();

        okButton = ComponentFactory.button(CommonKeyHolder.OK);
        okButton.setFixWidth(BUTTON_WIDTH);
        // OK stays disabled until the chooser reports a selected key, through the listener set
        // just below.
        okButton.setEnabled(false);
        cancelButton = ComponentFactory.button(CommonKeyHolder.ABOLITION);
        cancelButton.setFixWidth(BUTTON_WIDTH);

        ZwBox buttonBox = ContainerFactory.box(false, true);
        ZwBox buttonBoxWrapper = ContainerFactory.box(true, true);
        buttonBoxWrapper.glue();
        buttonBoxWrapper.add(okButton);
        buttonBoxWrapper.strut();
        buttonBoxWrapper.add(cancelButton);
        buttonBoxWrapper.glue();

        buttonBox.add(buttonBoxWrapper);
        buttonBox.strut(GAP);

        ncaSslKeyChooser = new KeyStorageChooser(KeyStorageChooser.KeyStorageAccess.AUTH, mainPanel, true);
        ncaSslKeyChooser.setListener(new KeyStorageChooser.KeyStorageChooserListener() {
            @Override
            public void keySelected(boolean isSelected) {
                okButton.setEnabled(isSelected);
            }
        });

        if (initialOnlyPassword) {
            header = ComponentFactory.label(ServiceKeyHolder.PROFILEKEY_NCA_RSA_SSL_KEY_PASSWORD_ONE_LINE);
        } else {
            header = ComponentFactory.label(ServiceKeyHolder.PROFILEKEY_TITLE_NCA_RSA_SSL);
        }

        header.setIcon(ZSpecialFactory.icon("/warning.gif"));

        ZwBox headerBox = ContainerFactory.box(true, false);
        headerBox.glue();
        headerBox.add(header);
        headerBox.glue();

        ZwBox mainBox = ContainerFactory.box(false, true);

        // Off the event dispatch thread, the profile seen on that thread is compared by BIN with
        // the current thread's profile. When they differ, a label names the IIN or BIN the
        // operation is for, worded by payer type; otherwise a strut of INDENT + GAP = 21 keeps the
        // spacing. On the event dispatch thread neither is added.
        if (!SwingUtilities.isEventDispatchThread()) {
            TaxPayerProfile edtProfile = ClientContext.getInstance().getTaxPayerProfileInEdt();
            TaxPayerProfile threadProfile = ClientContext.getInstance().getTaxPayerProfile();
            if (!edtProfile.getBin().equals(threadProfile.getBin())) {
                ZwLabel infoLbl;
                if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(payerType)) {
                    infoLbl = new ZwLabel(DialogsKeyHolder.KEYSTORE_OPERATION_FOR_PROFILE_WITH_BIN,
                            iinBinToCheck);
                } else {
                    infoLbl = new ZwLabel(DialogsKeyHolder.KEYSTORE_OPERATION_FOR_PROFILE_WITH_IIN,
                            iinBinToCheck);
                }
                ZwBox infoBox = ContainerFactory.box(true, false);
                infoBox.glue();
                infoBox.add(infoLbl);
                infoBox.glue();
                mainBox.strut(GAP);
                mainBox.add(infoBox);
            } else {
                mainBox.strut(INDENT + GAP);
            }
        }

        mainBox.strut(GAP);
        mainBox.add(headerBox);
        mainBox.strut(INDENT);
        mainBox.add(ncaSslKeyChooser.getPanel());
        mainBox.strut(INDENT);

        mainPanel.addCenter(mainBox);
        mainPanel.addSouth(buttonBox);

        initListeners();
    }

    private void initListeners() {
        okButton.addActionListener(new OkButtonListener());
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                result.setCanceled(true);
                closeParentListener.actionPerformed(e);
            }
        });
    }

    private class OkButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The chooser's current selection and password, checked below as an SSL key for this
            // dialog, outside the profile context, with alias checking on.
            KeyStorageResult keyStorageResult = ncaSslKeyChooser.getResult();

            CheckContext context = new CheckContext();
            context.setResult(keyStorageResult);
            context.setIinBin(iinBinToCheck);
            context.setPayerType(payerType);
            context.setSsl(true);
            context.setIgnoreAliasCheck(false);
            context.setFromProfileContext(false);
            context.setFromKeyStoreRequestDialog(true);

            CheckResult checkResult = CheckKeyStore.checkNcaKeyStorage(context);
            // If the check still needs a file or a password, its message is shown and the dialog
            // stays open with the result untouched.
            if (checkResult.isNeedFile() || checkResult.isNeedPassword()) {
                checkResult.showMessage(getJComponent());
                if (checkResult.isNeedFile() && initialOnlyPassword) {
                    header.setResKeyAndRefreshLocale(ServiceKeyHolder.PROFILEKEY_NCA_RSA_SSL_KEY_PASSWORD_ONE_LINE);
                }
                return;
            }
            // A passing check clears the canceled flag and copies the key data and the
            // certificate's IIN/BIN into the result before closing; rnnFromCertificate is not set
            // here.
            result.setCanceled(false);
            result.setPath(keyStorageResult.getKeyPath());
            result.setKeyPass(keyStorageResult.getPassword());
            result.setRememberPassword(keyStorageResult.isRememberPassword());
            result.setIinBinFromCertificate(checkResult.getIinBinFromCertificate());
            closeParentListener.actionPerformed(e);
        }
    }

    @Override
    public void addCloseParentListener(ActionListener listener) {
        // Both button handlers call this listener, so it has to be set before either button is
        // used.
        closeParentListener = listener;
    }

    @Override
    public void removeCloseParentListener(ActionListener listener) {
        closeParentListener = null;
    }

    @Override
    public WindowListener getParentWindowListener() {
        // Each call returns a new adapter bound to this dialog's result and chooser.
        return new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Closing the window counts as a cancel.
                result.setCanceled(true);
            }

            @Override
            public void windowOpened(WindowEvent e) {
                // Pre-fills the chooser with the path from the constructor once the window is
                // open.
                KeyStorageResult result = new KeyStorageResult(keyPath);
                ncaSslKeyChooser.setResult(result, true);
            }
        };
    }

    @Override
    public JComponent getJComponent() {
        return mainPanel.getJComponent();
    }

    /**
     * The same instance is returned on every call and changes in place, so read it after the
     * window has closed.
     */
    public KeyStoreRequestDialogResult getResult() {
        return result;
    }
}
