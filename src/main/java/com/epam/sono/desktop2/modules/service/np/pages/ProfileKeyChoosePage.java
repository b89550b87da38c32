/*
 * Builds the last page of a tax payer profile wizard, where the user picks two key storages, one
 * for signing and one for SSL, and then finishes, goes back or aborts. performShowPageEvent
 * receives the profile and calls initData, which copies the profile's saved key paths and
 * passwords into the two KeyStorageChooser panels and their yes/no radio groups. Radio and caret
 * listeners keep the finish button enabled only while every chooser marked "yes" validates.
 * updateData writes the choices back into the same profile object. Finishing checks the RNN and
 * both keys, saves the profile, may make it the current one, and returns to the profile list.
 */
package com.epam.sono.desktop2.modules.service.np.pages;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.TaxPayerProfileDelegate;
import com.epam.sono.app.delegate.TaxPayerProfileDelegateImpl;
import com.epam.sono.app.security.KeyStorageResult;
import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.ServiceNPInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ComponentValidator;
import com.epam.sono.desktop2.core.api.validation.validator.NotEmptyValidator;
import com.epam.sono.desktop2.core.help.ProfileHelper;
import com.epam.sono.desktop2.modules.security.KeyStorageChooser;
import com.epam.sono.desktop2.modules.service.np.ServiceKeyHolder;
import com.epam.sono.desktop2.modules.service.np.ServiceNPModule;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.UndeclaredThrowableException;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class ProfileKeyChoosePage extends ZAbstractModulePage {

    /**
     * SMALL_GAP is only used doubled, as the 12-unit strut between the two key panels and between
     * the buttons.
     */
    private static final int SMALL_GAP = 6;
    private static final int BIG_GAP = 12;
    private static final int TEXT_SIZE = 300;
    private static final int SMALL_BUTTON_SIZE = 30;
    private static final int BUTTON_SIZE = 120;

    private ZwBorderedPanel mainPanel;

    private ZwButton cancelBttn;
    private ZwButton previousBttn;
    private ZwButton finishedBttn;

    private KeyStorageChooser ncaSignKeyChooser;
    private ZwRadioButton yesNcaSignKeyButton;
    private ZwRadioButton noNcaSignKeyButton;
    private ZwRadioGroup yesNoNcaSignKeyGroup;

    private KeyStorageChooser ncaSslKeyChooser;
    private ZwRadioButton yesNcaRsaSslKeyButton;
    private ZwRadioButton noNcaRsaSslKeyButton;
    private ZwRadioGroup yesNoNcaRsaSslGroup;

    private ZwBox wrapNcaSignKeyForm;
    private ZwLabel dialogLbl;

    /**
     * One shared listener instance serves all four yes/no radio buttons; it tells them apart by
     * event source.
     */
    private final YesNoAction yesNoAction = new YesNoAction();

    private final ServiceNPModule serviceModule;
    private final TaxPayerProfileDelegate profileService;
    private final ClientCertexAdapterDelegate certexService;

    /**
     * Set only by performShowPageEvent; until then it is null. updateData and checkAndFillRnn
     * change this object in place, and it is the object that gets saved.
     */
    private TaxPayerProfile profile;
    private final RegistryDelegate registryDelegate;

    /**
     * initStaticComponents must run first: it creates mainPanel, which the key choosers take as
     * their parent, and the buttons and choosers that initDynamicComponents attaches listeners to.
     */
    public ProfileKeyChoosePage(ServiceNPModule serviceModule) {
        this.serviceModule = serviceModule;
        this.profileService = new TaxPayerProfileDelegateImpl();

        this.certexService = new ClientCertexAdapterDelegateImpl();
        this.registryDelegate = new RegistryDelegateImpl(true);

        initStaticComponents();
        initDynamicComponents();
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        // The bordered main panel is wrapped in a scroll pane inside a one-cell panel, so a small
        // window scrolls instead of clipping the two key forms.
        this.startPagePanel = ContainerFactory.panelOneCell();
        this.startPagePanel.add(ContainerFactory.scrollPane(this.mainPanel));
    }

    @Override
    public String name() {
        // Needs the profile set by a show-page event; called before that, profile.getName() throws
        // NullPointerException.
        return GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEKEY_TABNAME, profile.getName());
    }

    private void initStaticComponents() {
        mainPanel = ContainerFactory.panelBordered();

        final ZwBox wrapCenterPanel = ContainerFactory.box(false, false, "");
        final ZwBox centerPanel = ContainerFactory.box(false, false);

        // Builds both key forms, then gives them the same width so the two side-by-side panels
        // line up.
        final ZwBox wrapNcaSignKeyInfoPanel = initNcaSignKeyInput();
        final ZwBox wrapNcaRsaSslKeyInfoPanel = initNcaRsaSslInput();

        wrapNcaSignKeyInfoPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        wrapNcaRsaSslKeyInfoPanel.setAlignmentX(Component.RIGHT_ALIGNMENT);

        GuiUtils.makeSameWidth(wrapNcaSignKeyInfoPanel, wrapNcaRsaSslKeyInfoPanel);

        final ZwBox keysInfoPanel = ContainerFactory.box(true, false);
        keysInfoPanel.setAlignmentX(Component.CENTER_ALIGNMENT);

        keysInfoPanel.add(wrapNcaSignKeyInfoPanel);
        keysInfoPanel.strut(SMALL_GAP * 2);
        keysInfoPanel.add(wrapNcaRsaSslKeyInfoPanel);

        centerPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        centerPanel.add(keysInfoPanel);

        wrapCenterPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        wrapCenterPanel.add(centerPanel);

        mainPanel.addCenter(wrapCenterPanel);

        final ZwPanel bttnPanel = ContainerFactory.panelFlowed(true);

        previousBttn = ComponentFactory.button(ServiceKeyHolder.PROFILEEDIT_PREVIOUS);
        finishedBttn = ComponentFactory.button(ServiceKeyHolder.PROFILEKEY_FINISHED);
        cancelBttn = ComponentFactory.button(CommonKeyHolder.ABORT);

        bttnPanel.add(previousBttn);
        // A fixed strut follows each of the three buttons, including the last, so spacing around
        // the abort button matches the others.
        bttnPanel.getJComponent().add(Box.createHorizontalStrut(SMALL_GAP * 2));
        bttnPanel.add(finishedBttn);
        bttnPanel.getJComponent().add(Box.createHorizontalStrut(SMALL_GAP * 2));
        bttnPanel.add(cancelBttn);
        bttnPanel.getJComponent().add(Box.createHorizontalStrut(SMALL_GAP * 2));

        previousBttn.setFixWidth(BUTTON_SIZE);
        finishedBttn.setFixWidth(BUTTON_SIZE);
        cancelBttn.setFixWidth(BUTTON_SIZE);

        mainPanel.addSouth(bttnPanel);
    }

    private ZwBox initNcaRsaSslInput() {
        // "No" starts selected as the default; initData later sets both buttons from the profile's
        // saved values on every show.
        noNcaRsaSslKeyButton = ComponentFactory.radioButton(CommonKeyHolder.NO_UC);
        noNcaRsaSslKeyButton.setSelected(true);
        yesNcaRsaSslKeyButton = ComponentFactory.radioButton(CommonKeyHolder.YES_UC);
        yesNoNcaRsaSslGroup = new ZwRadioGroup();
        yesNoNcaRsaSslGroup.add(noNcaRsaSslKeyButton);
        yesNoNcaRsaSslGroup.add(yesNcaRsaSslKeyButton);

        final ZwBox wrapOuter = ContainerFactory.box(false, false, ServiceKeyHolder.PROFILEKEY_TITLE_NCA_RSA_SSL);

        final ZwBox wrapLabel = ContainerFactory.box(true, false);
        // This local label hides the dialogLbl field, so only the sign form's label is kept in a
        // field and can be retitled by initData.
        final ZwLabel dialogLbl = ComponentFactory.label(ServiceKeyHolder.PROFILEKEY_DIALOG_NCA_RSA_SSL);
        wrapLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        wrapLabel.add(dialogLbl);
        wrapOuter.add(wrapLabel);

        final ZwBox wrapNcaRsaSslChecks = ContainerFactory.box(false, false);
        wrapNcaRsaSslChecks.add(noNcaRsaSslKeyButton);
        wrapNcaRsaSslChecks.add(yesNcaRsaSslKeyButton);

        wrapOuter.strut();
        wrapOuter.add(wrapNcaRsaSslChecks);
        wrapOuter.strut();

        // mainPanel must already exist here, since the chooser receives it as its parent; the AUTH
        // access type distinguishes this chooser from the SIGN one below.
        ncaSslKeyChooser = new KeyStorageChooser(KeyStorageChooser.KeyStorageAccess.AUTH, mainPanel, true);
        wrapOuter.add(ncaSslKeyChooser.getPanel());

        return wrapOuter;
    }

    private ZwBox initNcaSignKeyInput() {
        noNcaSignKeyButton = ComponentFactory.radioButton(CommonKeyHolder.NO_UC);
        noNcaSignKeyButton.setSelected(true);
        yesNcaSignKeyButton = ComponentFactory.radioButton(CommonKeyHolder.YES_UC);
        yesNoNcaSignKeyGroup = new ZwRadioGroup();
        yesNoNcaSignKeyGroup.add(noNcaSignKeyButton);
        yesNoNcaSignKeyGroup.add(yesNcaSignKeyButton);

        // Kept in a field, unlike the SSL wrapper, because initData changes its title for each
        // taxpayer type.
        wrapNcaSignKeyForm = ContainerFactory.box(false, false, ServiceKeyHolder.PROFILEKEY_TITLE_NCA_GOST_SIGN);

        final ZwBox wrapLabel = ContainerFactory.box(true, false);
        dialogLbl = ComponentFactory.label(ServiceKeyHolder.PROFILEKEY_DIALOG_NCA_GOST_SIGN);
        wrapLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        wrapLabel.add(dialogLbl);
        wrapNcaSignKeyForm.add(wrapLabel);

        final ZwBox wrapNcaSignChecks = ContainerFactory.box(false, false);
        wrapNcaSignChecks.add(noNcaSignKeyButton);
        wrapNcaSignChecks.add(yesNcaSignKeyButton);

        wrapNcaSignKeyForm.strut();
        wrapNcaSignKeyForm.add(wrapNcaSignChecks);
        wrapNcaSignKeyForm.strut();

        ncaSignKeyChooser = new KeyStorageChooser(KeyStorageChooser.KeyStorageAccess.SIGN, mainPanel, true);
        wrapNcaSignKeyForm.add(ncaSignKeyChooser.getPanel());

        return wrapNcaSignKeyForm;
    }

    private void initDynamicComponents() {
        // The same caret listener goes to both choosers, so typing in either one re-checks whether
        // finishing is allowed.
        final CaretListener checkFieldsListener = new CheckFieldsListener();

        initNcaRsaSslKeyDynamic(checkFieldsListener);
        initNcaSignKeyDynamic(checkFieldsListener);

        final CancelAction cancelListener = new CancelAction();
        final FinishedAction finishedListener = new FinishedAction();

        cancelBttn.addActionListener(cancelListener);
        previousBttn.addActionListener(new PreviousAction());
        finishedBttn.addActionListener(finishedListener);

        // Enter triggers finish and Escape triggers abort, but only while that button itself has
        // focus.
        registerKeyboardAction(finishedBttn, finishedListener, KeyEvent.VK_ENTER);
        registerKeyboardAction(cancelBttn, cancelListener, KeyEvent.VK_ESCAPE);
    }

    private void initNcaSignKeyDynamic(CaretListener checkFieldsListener) {
        ncaSignKeyChooser.setCaretListener(checkFieldsListener);

        yesNcaSignKeyButton.addActionListener(yesNoAction);
        noNcaSignKeyButton.addActionListener(yesNoAction);
    }

    private void initNcaRsaSslKeyDynamic(CaretListener checkFieldsListener) {
        ncaSslKeyChooser.setCaretListener(checkFieldsListener);

        yesNcaRsaSslKeyButton.addActionListener(yesNoAction);
        noNcaRsaSslKeyButton.addActionListener(yesNoAction);
    }

    private void registerKeyboardAction(ZwButton button, ActionListener listener, int keyCode) {
        // Uses no modifiers and onKeyRelease true, so the action fires when the key is released,
        // not when it is pressed.
        button.registerKeyboardAction(listener, KeyStroke.getKeyStroke(keyCode, 0, true), JComponent.WHEN_FOCUSED);
    }

    /**
     * Turns all validators on only when the "yes" button and the remember flag are both selected;
     * otherwise it disables only NotEmptyValidator instances, so a blank password is accepted.
     */
    private void updateEnableNotEmptyValidatorForPassword(ZwRadioButton yesButton, ZwCheckbox rememberFlag, ComponentValidator validator) {

        if (yesButton.isSelected() && rememberFlag.isSelected()) {
            validator.enableValidators();
        } else {
            validator.disableClassesValidators(NotEmptyValidator.class);
        }
    }

    private void updateNcaSignKeyFormEnabled(boolean enabled) {
        // After enabling or disabling the chooser, the finish button is re-evaluated, because
        // switching to "yes" makes that chooser's fields count toward checkFinishEnabled.
        ncaSignKeyChooser.setEnabled(enabled);

        finishedBttn.setEnabled(checkFinishEnabled());
    }

    private void updateNcaRsaSslKeyFormEnabled(boolean enabled) {
        ncaSslKeyChooser.setEnabled(enabled);
        finishedBttn.setEnabled(checkFinishEnabled());
    }

    /**
     * Copies the radio and chooser state into the profile. Each key is cleared first so that
     * switching to "no" removes a saved path and password. A password is stored only when the
     * chooser's remember-password flag is set. For a taxpayer type other than the three handled
     * here, the sign key fields are left as they were.
     */
    private void updateData() {
        if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(profile.getTaxPayerType())) {
            // clear previous values
            profile.setPathToNcaGostKey(null);
            profile.setNcaGostKeyPassword(null);

            // Juridical persons store the sign key in the GOST fields.
            if (yesNcaSignKeyButton.isSelected()) {
                profile.setPathToNcaGostKey(ncaSignKeyChooser.getResult().getKeyPath());
                if (ncaSignKeyChooser.getResult().isRememberPassword()) {
                    profile.setNcaGostKeyPassword(ncaSignKeyChooser.getResult().getPassword());
                }
            }
        } else if (TaxPayerTypeEnum.NATURAL_PERSON.equals(profile.getTaxPayerType()) || TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(profile.getTaxPayerType())) {
            // clear previous values
            profile.setPathToNcaRsaSignKey(null);
            profile.setNcaRsaSignKeyPassword(null);

            // Natural persons and individual businessmen store the same sign chooser's result in
            // the RSA sign fields instead.
            if (yesNcaSignKeyButton.isSelected()) {
                profile.setPathToNcaRsaSignKey(ncaSignKeyChooser.getResult().getKeyPath());
                if (ncaSignKeyChooser.getResult().isRememberPassword()) {
                    profile.setNcaRsaSignKeyPassword(ncaSignKeyChooser.getResult().getPassword());
                }
            }
        }

        // clear previous values
        profile.setPathToNcaRsaSslKey(null);
        profile.setNcaRsaSslKeyPassword(null);

        if (yesNcaRsaSslKeyButton.isSelected()) {
            profile.setPathToNcaRsaSslKey(ncaSslKeyChooser.getResult().getKeyPath());
            if (ncaSslKeyChooser.getResult().isRememberPassword()) {
                profile.setNcaRsaSslKeyPassword(ncaSslKeyChooser.getResult().getPassword());
            }
        }

    }

    /**
     * Returns true unless a side marked "yes" fails its chooser's validateFields. The SSL side is
     * checked first, and a failure there returns false without checking the sign side. Example:
     * SSL "no" and sign "yes" with invalid fields gives false.
     */
    private boolean checkFinishEnabled() {
        boolean result = true;

        if (yesNcaRsaSslKeyButton.isSelected()) {
            result = ncaSslKeyChooser.validateFields();
        }
        if (!result) {
            return result;
        }
        if (yesNcaSignKeyButton.isSelected()) {
            result = ncaSignKeyChooser.validateFields();
        }
        if (!result) {
            return result;
        }

        return result;
    }

    private class CheckFieldsListener implements CaretListener {
        @Override
        public void caretUpdate(CaretEvent e) {
            // Runs on every caret move in either chooser, so the finish button follows each
            // keystroke.
            finishedBttn.setEnabled(checkFinishEnabled());
        }
    }

    private class YesNoAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            Object eventSource = e.getSource();
            // The event source is the underlying Swing component, so it is compared with
            // getJComponent() and not with the wrapper button itself.
            if (eventSource.equals(yesNcaSignKeyButton.getJComponent())) {
                updateNcaSignKeyFormEnabled(true);
            } else if (eventSource.equals(noNcaSignKeyButton.getJComponent())) {
                updateNcaSignKeyFormEnabled(false);
            }

            // A separate if chain, not else-if, so each source is tested against both groups.
            if (eventSource.equals(yesNcaRsaSslKeyButton.getJComponent())) {
                updateNcaRsaSslKeyFormEnabled(true);
            } else if (eventSource.equals(noNcaRsaSslKeyButton.getJComponent())) {
                updateNcaRsaSslKeyFormEnabled(false);
            }
        }
    }

    private class FileChooserButtonListener implements ActionListener {
        private final ZwTextField setPathTo;

        FileChooserButtonListener(ZwTextField setPathTo) {
            this.setPathTo = setPathTo;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            ChooseFileWithKeyContainerDialog dialog = new ChooseFileWithKeyContainerDialog();
            int returnValue = dialog.showOpenDialog(mainPanel);

            // If the dialog is cancelled, the field keeps its text.
            if (returnValue == JFileChooser.APPROVE_OPTION) {
                File file = dialog.getFile();
                String path = null;
                // A path only counts if it names an existing regular file; a directory or missing
                // file sets the text to null, clearing the field.
                if (file != null && file.exists() && file.isFile()) {
                    path = file.getAbsolutePath();
                }
                setPathTo.setText(path);
            }
        }
    }

    private class PreviousAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Saves the current selections into the profile first, so they come back when the user
            // returns to this page.
            updateData();
            ZShowPageEvent event = new ZShowPageEvent(e, "profile_edit");
            event.setSendObject(new ServiceNPInteractionObject(profile));
            // The send object carries the profile back to the "profile_edit" page; index 3 is
            // passed to it unchanged.
            event.setIndex(3);
            getShowPageListener().showPage(event);
        }
    }

    private class FinishedAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The order matters: the RNN is checked first, then the sign key and then the SSL key,
            // and only after all three pass is the form copied into the profile and saved. A
            // failed check returns and leaves the page open.
            if (!checkAndFillRnn(profile)) {
                JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_SYNCNOTFOUND, profile.getRnn()), GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILECREATE_NAME), JOptionPane.WARNING_MESSAGE);
                return;
            }
            // Each key check shows its own error dialog, so returning here is enough.
            if (!isNcaKeyValid(false))
                return;
            if (!isNcaKeyValid(true))
                return;
            updateData();
            try {
                profileService.saveTaxPayerProfile(profile);
            } catch (NoObjectException ex) {
                // NoObjectException is checked; it is rethrown wrapped in an unchecked exception
                // so it still escapes actionPerformed.
                throw new UndeclaredThrowableException(ex);
            }
            // The set-as-current question is only asked when someone is logged in and a current
            // profile already exists.
            if (NPSecurityContext.getInstance().isLoggedIn() && ClientContext.getInstance().getTaxPayerProfile() != null) {
                final int result = JOptionPane.showOptionDialog(mainPanel.getJComponent(), GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILECREATE_SET_AS_CURRENT), GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILECREATE_NAME), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
                if (result == JOptionPane.YES_OPTION) {
                    // The profile cache is cleared and every module is refreshed with
                    // PROFILE_CHANGE after the switch.
                    ClientContext.getInstance().setTaxPayerProfile(profile);
                    ClientContext.getInstance().clearProfileCache();
                    ModuleManager.getInstance().refreshAll(ZModuleRefreshType.PROFILE_CHANGE);
                }
            }
            // Reached on every successful save, whether or not the profile became current.
            closePage();
        }

        // looks up the RNN by BIN in the registry when the profile has none
        private boolean checkAndFillRnn(final TaxPayerProfile profile) {
            // A non-blank RNN returns true without a registry call.
            if (!StringUtil.isEmptyStringTrim(profile.getRnn())) {
                return true;
            }
            try {
                final String taxRnnByBin = registryDelegate.findTaxRnnByBin(profile.getBin());
                // A blank result or NoObjectException returns false and leaves the profile's RNN
                // as it was.
                if (StringUtil.isEmptyStringTrim(taxRnnByBin))
                    return false;
                profile.setRnn(taxRnnByBin);
                return true;
            } catch (NoObjectException e) {
                return false;
            }
        }

        /**
         * Only a key marked "yes" whose password is remembered is checked here; every other case
         * returns true and is left to later use. Example: sign "yes" with remember off gives true
         * without opening the key.
         */
        private boolean isNcaKeyValid(boolean isSsl) throws HeadlessException {
            final KeyStorageChooser keyStorageChooser;
            final ZwRadioButton yesNcaKeyButton;
            if (isSsl) {
                keyStorageChooser = ncaSslKeyChooser;
                yesNcaKeyButton = yesNcaRsaSslKeyButton;
            } else {
                keyStorageChooser = ncaSignKeyChooser;
                yesNcaKeyButton = yesNcaSignKeyButton;
            }
            if (yesNcaKeyButton.isSelected() && keyStorageChooser.getResult().isRememberPassword()) {
                final TaxPayerTypeEnum taxPayerType = profile.getTaxPayerType();
                // The taxpayer type goes along so the certificate check can match it against the
                // profile.
                return checkNcaKey(keyStorageChooser, profile, taxPayerType, mainPanel, isSsl);
            } else {
                return true;
            }
        }
    }

    /**
     * The dialog title key depends on isSsl. For a storage that is not a token, the storage file
     * is checked first and any problem is shown as an error and returns false. Token storages skip
     * this file check. Otherwise the result of ProfileHelper.isCertificateCorrect is returned.
     */
    static boolean checkNcaKey(KeyStorageChooser keyStorageChooser, TaxPayerProfile profile, TaxPayerTypeEnum taxPayerType, ZwBorderedPanel panel, boolean isSsl) throws HeadlessException {
        final ServiceKeyHolder keyHolder;
        if (isSsl) {
            keyHolder = ServiceKeyHolder.PROFILEKEY_TITLE_NCA_RSA_SSL;
        } else {
            keyHolder = ServiceKeyHolder.PROFILEKEY_TITLE_NCA_SIGN;
        }

        KeyStorageResult result = keyStorageChooser.getResult();

        if (!result.getStorage().isToken()) {
            final ResourceKeyHolder message = checkIsKeystoreFileVaild(result.getStoragePath());
            if (message != null) {
                showErrorMessage(panel, keyHolder, message);
                return false;
            }
        }

        return ProfileHelper.isCertificateCorrect(result, keyHolder, isSsl, profile, taxPayerType, panel);
    }

    static void showErrorMessage(ZwBorderedPanel panel, ServiceKeyHolder errorTitle, ResourceKeyHolder errorMessage) throws HeadlessException {
        // Both strings are resolved through GuiBundleHolder and shown in a modal error dialog over
        // the panel.
        JOptionPane.showMessageDialog(panel.getJComponent(), GuiBundleHolder.getMessage(errorMessage), GuiBundleHolder.getMessage(errorTitle), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Returns null only for an existing, non-empty regular file; otherwise it returns the message
     * key for the first failed test. Examples: a missing path gives FILEABSENT, a directory gives
     * EXPECTEDFILE, a zero-byte file gives EMPTYFILE. The path must not be null, since new
     * File(null) throws NullPointerException.
     */
    static ResourceKeyHolder checkIsKeystoreFileVaild(final String path) {
        ResourceKeyHolder message = null;
        File file = new File(path);

        if (file.exists()) {
            if (file.isFile()) {
                if (file.length() == 0) {
                    message = ServiceKeyHolder.PROFILELIST_MESSAGE_EMPTYFILE;
                }
            } else {
                message = ServiceKeyHolder.PROFILELIST_MESSAGE_EXPECTEDFILE;
            }
        } else {
            message = ServiceKeyHolder.PROFILEEDIT_FILEABSENT;
        }
        return message;
    }

    private class CancelAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Abort leaves without updateData or saving, so changes made on this page are dropped,
            // but changes already written by updateData on an earlier "previous" stay in the
            // profile object.
            closePage();
        }
    }

    private void closePage() {
        // Both choosers are reset so the next profile shown on this reused page does not start
        // with this one's keys or passwords.
        ncaSignKeyChooser.reset();
        ncaSslKeyChooser.reset();

        serviceModule.backToProfileList();
    }

    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        // The send object must be a ServiceNPInteractionObject; any other type throws
        // ClassCastException here.
        final ServiceNPInteractionObject msg = (ServiceNPInteractionObject) event.getSendObject();

        this.profile = msg.getProfile();
        ShellModuleArea.getInstance().setInfoText(ServiceKeyHolder.PROFILEKEY_TABNAME, profile.getName());
        initData();
    }

    /**
     * Loads the profile into the form. For juridical persons the sign form shows the GOST titles
     * and values; for natural persons and individual businessmen it shows the RSA sign ones. For
     * other types ncaSignResult stays null and "no" is selected. When setKeyPath returns false,
     * the prepared result is dropped and the chooser is not filled.
     */
    private void initData() {
        boolean isNcaSignPathSaved = false;
        KeyStorageResult ncaSignResult = null;
        KeyStorageResult ncaSslResult = new KeyStorageResult();

        if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(profile.getTaxPayerType())) {
            wrapNcaSignKeyForm.setResKeyAndRefreshLocale(ServiceKeyHolder.PROFILEKEY_TITLE_NCA_GOST_SIGN);
            dialogLbl.setResKeyAndRefreshLocale(ServiceKeyHolder.PROFILEKEY_DIALOG_NCA_GOST_SIGN);
            ncaSignResult = new KeyStorageResult();
            ncaSignResult.setPassword(profile.getNcaGostKeyPassword());
            if (!ncaSignResult.setKeyPath(profile.getPathToNcaGostKey())) {
                ncaSignResult = null;
            }
            // "Yes" is chosen when either the path or the password is non-blank. For example, a
            // blank path with a saved password still selects "yes".
            isNcaSignPathSaved = !StringUtil.isEmptyStringTrim(profile.getPathToNcaGostKey()) || !StringUtil.isEmptyStringTrim(profile.getNcaGostKeyPassword());
        } else if (TaxPayerTypeEnum.NATURAL_PERSON.equals(profile.getTaxPayerType()) || TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(profile.getTaxPayerType())) {
            wrapNcaSignKeyForm.setResKeyAndRefreshLocale(ServiceKeyHolder.PROFILEKEY_TITLE_NCA_RSA_SIGN);
            dialogLbl.setResKeyAndRefreshLocale(ServiceKeyHolder.PROFILEKEY_DIALOG_NCA_RSA_SIGN);
            ncaSignResult = new KeyStorageResult();
            ncaSignResult.setPassword(profile.getNcaRsaSignKeyPassword());
            if (!ncaSignResult.setKeyPath(profile.getPathToNcaRsaSignKey())) {
                ncaSignResult = null;
            }
            isNcaSignPathSaved = !StringUtil.isEmptyStringTrim(profile.getPathToNcaRsaSignKey()) || !StringUtil.isEmptyStringTrim(profile.getNcaRsaSignKeyPassword());
        }
        ncaSslResult.setPassword(profile.getNcaRsaSslKeyPassword());
        if (!ncaSslResult.setKeyPath(profile.getPathToNcaRsaSslKey())) {
            ncaSslResult = null;
        }

        yesNcaSignKeyButton.setSelected(isNcaSignPathSaved);
        noNcaSignKeyButton.setSelected(!isNcaSignPathSaved);
        // Enabling the chooser also re-evaluates the finish button for the newly selected state.
        updateNcaSignKeyFormEnabled(yesNcaSignKeyButton.isSelected());
        // The chooser is filled only when something was saved and setKeyPath accepted the path.
        if (isNcaSignPathSaved && ncaSignResult != null) {
            ncaSignKeyChooser.setResult(ncaSignResult, true);
            ncaSignResult.setRememberPassword(true);
        }

        // The same rule as for the sign key: a non-blank SSL path or password selects "yes".
        boolean isNcaSslPathSaved = !StringUtil.isEmptyStringTrim(profile.getPathToNcaRsaSslKey()) || !StringUtil.isEmptyStringTrim(profile.getNcaRsaSslKeyPassword());

        yesNcaRsaSslKeyButton.setSelected(isNcaSslPathSaved);
        noNcaRsaSslKeyButton.setSelected(!isNcaSslPathSaved);
        updateNcaRsaSslKeyFormEnabled(yesNcaRsaSslKeyButton.isSelected());
        if (isNcaSslPathSaved && ncaSslResult != null) {
            ncaSslKeyChooser.setResult(ncaSslResult, true);
            ncaSslResult.setRememberPassword(true);
        }
    }
}
