/*
 * Shows a panel that asks the user to choose an NCA signing key store, or only to type its
 * password, and checks the choice before closing. The constructor builds a header, the
 * KeyStorageChooser panel and OK/Cancel buttons. OK stays disabled until the chooser reports a
 * selected key. On OK, the chooser's result goes to CheckKeyStore.checkNcaKeyStorage. Only when
 * the check needs neither a file nor a password are the path, password and certificate IIN/BIN
 * copied into the shared result and the parent closed. The host must register a close listener
 * before the buttons are used, and its windowOpened event preloads the chooser with the initial
 * key path.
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
 * NCA sign key dialog, that check key store.
 * This dialog show the error messages if it exists.
 */
public class NcaSignKeyStoreRequestDialog implements ZwClosingParentComponent {
    
    private static final int SMALL_BUTTON_SIZE = 30;
    private static final int BUTTON_WIDTH = 130;
    private static final int INDENT = 15;
    private static final int GAP = 6;
    
    /**
     * True when the caller gave a non-empty path and did not ask for a file, so only a password is
     * expected; it picks the header text and is checked again after a failed OK.
     */
    private boolean initialOnlyPassword;
    private String iinBinToCheck;
    private TaxPayerTypeEnum payerType;
    private String keyPath;
    /**
     * Created once and changed in place by OK, Cancel and window closing, so callers read it
     * through getResult after the dialog closes.
     */
    private KeyStoreRequestDialogResult result = new KeyStoreRequestDialogResult();

    private ZwButton okButton;
    private ZwButton cancelButton;
    private ZwLabel header;
    private KeyStorageChooser ncaSignKeyChooser;
    private ZwBorderedPanel mainPanel;
    /**
     * Set by the host through addCloseParentListener; both button handlers call it with no null
     * check, so it must be registered before a button is pressed.
     */
    private ActionListener closeParentListener;
    /**
     * Chooses SETTINGS access instead of SIGN for the chooser, and is passed to the check as the
     * alias-check skip flag.
     */
    private boolean ignorePasswordCheck;
    
    public NcaSignKeyStoreRequestDialog(boolean needFile, String path, String iinBinToCheck, TaxPayerTypeEnum payerType, boolean ignorePasswordCheck) {
        this.iinBinToCheck = iinBinToCheck;
        this.payerType = payerType;
        keyPath = path;
        this.ignorePasswordCheck = ignorePasswordCheck;

        // Example: needFile=false with path "k.p12" gives true; needFile=false with an empty or
        // null path gives false; needFile=true always gives false.
        initialOnlyPassword = !needFile && (path != null) && (path.length() > 0);
        
        mainPanel = ContainerFactory.panelBordered();
        okButton = ComponentFactory.button(CommonKeyHolder.OK);
        okButton.setFixWidth(BUTTON_WIDTH);
        // The chooser listener below enables OK only when a key is selected and disables it again
        // on deselection.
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

        ncaSignKeyChooser = new KeyStorageChooser(ignorePasswordCheck ? KeyStorageChooser.KeyStorageAccess.SETTINGS : KeyStorageChooser.KeyStorageAccess.SIGN,
                mainPanel, true);
        ncaSignKeyChooser.setListener(new KeyStorageChooser.KeyStorageChooserListener() {
            public void keySelected(boolean selected) {
                okButton.setEnabled(selected);
            }
        });
        
        // Juridical persons get GOST labels and any other payer type, null included, gets RSA
        // labels; password-only mode uses the one-line password prompts instead of the titles.
        if (initialOnlyPassword) {
            if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(payerType)) {
                header = ComponentFactory.label(ServiceKeyHolder.PROFILEKEY_NCA_GOST_KEY_PASSWORD_ONE_LINE);
            } else {
                header = ComponentFactory.label(ServiceKeyHolder.PROFILEKEY_NCA_RSA_SIGN_KEY_PASSWORD_ONE_LINE);
            }
        } else {
            if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(payerType)) {
                header = ComponentFactory.label(ServiceKeyHolder.PROFILEKEY_TITLE_NCA_GOST_SIGN);
            } else {
                header = ComponentFactory.label(ServiceKeyHolder.PROFILEKEY_TITLE_NCA_RSA_SIGN);
            }
        }
        header.setIcon(ZSpecialFactory.icon("/warning.gif"));
        ZwBox headerBox = ContainerFactory.box(true, false);
        headerBox.glue();
        headerBox.add(header);
        headerBox.glue();

        ZwBox mainBox = ContainerFactory.box(false, true);

        // show dialog message for profile, where operation has been invoked
        if (!SwingUtilities.isEventDispatchThread()) {
            // in case it does not runs in the EDT use more complex check
            TaxPayerProfile edtProfile = ClientContext.getInstance().getTaxPayerProfileInEdt();
            TaxPayerProfile threadProfile = ClientContext.getInstance().getTaxPayerProfile();
            // When the profile active in the EDT and this thread's profile have different BINs, a
            // label names the IIN/BIN being checked; otherwise a blank strut of INDENT + GAP goes
            // in its place, and on the EDT itself neither is added.
            if (!edtProfile.getBin().equals(threadProfile.getBin())) {
                ZwLabel infoLbl;
                if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(payerType)) {
                    infoLbl = new ZwLabel(DialogsKeyHolder.KEYSTORE_OPERATION_FOR_PROFILE_WITH_BIN, iinBinToCheck);
                } else {
                    infoLbl = new ZwLabel(DialogsKeyHolder.KEYSTORE_OPERATION_FOR_PROFILE_WITH_IIN, iinBinToCheck);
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
        mainBox.add(ncaSignKeyChooser.getPanel());
        mainBox.strut(INDENT);
        
        mainPanel.addCenter(mainBox);
        mainPanel.addSouth(buttonBox);

        // Runs last because the listeners use okButton, cancelButton and the result built above.
        initListeners();
    }

    private void initListeners() {
        okButton.addActionListener(new OkButtonListener());
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel marks the result as canceled before closing, so callers can tell it apart
                // from a successful OK.
                result.setCanceled(true);
                closeParentListener.actionPerformed(e);
            }
        });
    }

    private class OkButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            KeyStorageResult keyStorageResult = ncaSignKeyChooser.getResult();

            // Packs the chooser result and this dialog's IIN/BIN and payer type into a check
            // context: not SSL, not from the profile context, but from the key store request
            // dialog.
            CheckContext context = new CheckContext();
            context.setResult(keyStorageResult);
            context.setIinBin(iinBinToCheck);
            context.setPayerType(payerType);
            context.setSsl(false);
            context.setIgnoreAliasCheck(ignorePasswordCheck);
            context.setFromProfileContext(false);
            context.setFromKeyStoreRequestDialog(true);

            CheckResult checkResult = CheckKeyStore.checkNcaKeyStorage(context);

            // Success only when the check needs neither a new file nor a password; the stored
            // IIN/BIN comes from the certificate and not from iinBinToCheck.
            if (!checkResult.isNeedFile() && !checkResult.isNeedPassword()) {
                result.setCanceled(false);
                result.setPath(keyStorageResult.getKeyPath());
                result.setKeyPass(keyStorageResult.getPassword());
                result.setRememberPassword(keyStorageResult.isRememberPassword());
                result.setIinBinFromCertificate(checkResult.getIinBinFromCertificate());

                closeParentListener.actionPerformed(e);
            }
            else {
                // The check shows its own message over this panel, and the dialog stays open with
                // the result unchanged so the user can try again.
                checkResult.showMessage(getJComponent());
                if (checkResult.isNeedFile() && initialOnlyPassword) {
                    if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(payerType)) {
                        header.setResKeyAndRefreshLocale(ServiceKeyHolder.PROFILEKEY_NCA_GOST_KEY_PASSWORD_ONE_LINE);
                    } else {
                        header.setResKeyAndRefreshLocale(ServiceKeyHolder.PROFILEKEY_NCA_RSA_SIGN_KEY_PASSWORD_ONE_LINE);
                    }
                }
            }
        }
    }

    @Override
    public void addCloseParentListener(ActionListener listener) {
        closeParentListener = listener;
    }

    @Override
    public void removeCloseParentListener(ActionListener listener) {
        // Clears the stored listener whatever listener is passed in.
        closeParentListener = null;
    }

    @Override
    public WindowListener getParentWindowListener() {
        // Closing the window from its frame counts as a cancel, and opening it loads keyPath into
        // the chooser.
        WindowListener listener = new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                result.setCanceled(true);
            }

            @Override
            public void windowOpened(WindowEvent e) {
                // This local result shadows the dialog's result field; it is the chooser's
                // KeyStorageResult for the initial path.
                KeyStorageResult result = new KeyStorageResult(keyPath);
                ncaSignKeyChooser.setResult(result, true);
            }
        };
        return listener;
    }

    @Override
    public JComponent getJComponent() {
        return mainPanel.getJComponent();
    }

    public KeyStoreRequestDialogResult getResult() {
        return result;
    }
}
