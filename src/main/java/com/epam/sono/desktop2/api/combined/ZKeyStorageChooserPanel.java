/*
 * Builds a form for choosing a key storage, opening it with a password and picking a key alias,
 * while leaving every decision about the storage itself to a KeyStorageChooserPanelListener.
 * Choosing a storage type hides all later rows and hands the type to the listener. The public
 * update methods then reveal either a container combo or a read-only path field with a file
 * button. Once a container is set, the password row appears. Checking a password clears the key
 * list, and updateKeyListCombo refills it and shows the owner and expiry date of the selected
 * certificate. Which of the two password fields is active is decided anew on each call by
 * listener.isToken(), and validators are switched per component as rows appear or hide.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatedComponent;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.core.api.validation.validator.NotEmptyValidator;
import com.epam.sono.desktop2.core.api.validation.validator.PatternValidator;
import com.epam.sono.desktop2.modules.service.np.ServiceKeyHolder;
import com.epam.sono.desktop2.modules.service.np.pages.ChooseFileWithKeyContainerDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.event.CaretListener;

public class ZKeyStorageChooserPanel extends ZCombinedComponent {

    /**
     * Fixed width in pixels of every combo, text and password field, so the stacked rows line up.
     */
    private static final int TEXT_SIZE = 300;
    /**
     * Fixed width of the two icon-only buttons placed beside the path field and the password
     * field.
     */
    private static final int SMALL_BUTTON_SIZE = 30;
    /**
     * The panel keeps its computed preferred width, but its preferred height is pinned to this
     * value.
     */
    private static final int PREFERRED_HEIGHT = 200;
    /**
     * Width given to the storage type label before GuiUtils.makeSameWidth evens out all the
     * labels.
     */
    private static final int PREFERRED_LABEL_WIDTH = 120;
    /**
     * Number of leading characters of the default type text that go into the storage type pattern
     * built in initStaticComponents.
     */
    private static final int DEFAULT_STORAGE_TYPE_PREFIX_INDEX = 2;
    private static final String DEF_STORAGE_TYPE_PATTERN_PREFIX = "^(?!";
    private static final String DEF_STORAGE_TYPE_PATTERN_POSTFIX = ").*$";

    private ZwBox wrapPanel;
    private KeyStorageChooserPanelListener listener;
    private ZwJComponentHolder parentPanel;
    /**
     * When true, the remember checkbox, the check button and the key list stay hidden and Enter in
     * the password field does nothing; the password field itself is still shown.
     */
    private boolean useValidators;
    private boolean ignorePasswordCheck;

    /**
     * Kept so that updateKeyListCombo can fire it by hand after loading keys; only the last
     * listener passed to setCaretListener is stored.
     */
    private CaretListener checkFieldsListener;

    private ZLabeledCombo storageTypeCombo;
    private ZLabeledCombo storageContainerCombo;
    private ZLabeledTextField storageContainerText;
    private ZwButton storageContainerBtn;

    /**
     * Both password fields share one row; getPasswordText picks one of them on each call, and only
     * that one is revealed.
     */
    private ZLabeledPasswordField passwordText;
    private ZLabeledPasswordField tokenPasswordText;
    private ZwCheckbox rememberKeyPassword;
    private ZwButton checkPasswordBtn;

    private ZLabeledCombo keyListCombo;

    private ZLabeledTextField certOwnerText;
    private ZLabeledTextField certExpireDateText;
    private ZwBox certInfoPanel;

    /**
     * Localized text of the first storage type entry; it is the fallback for setStorageType(null)
     * and the source of the validator prefix.
     */
    private String defaultStorageType;


    public ZKeyStorageChooserPanel(KeyStorageChooserPanelListener listener,
                                   ZwJComponentHolder parentPanel, boolean useValidators,
                                   boolean ignorePasswordCheck) {
        // All settings are assigned before init() so that everything init() builds and wires sees
        // their final values.
        this.listener = listener;
        this.parentPanel = parentPanel;
        this.useValidators = useValidators;
        this.ignorePasswordCheck = ignorePasswordCheck;
        init();
    }

    @Override
    public void init() {
        // Components must exist before listeners can be attached to them, hence this order.
        initStaticComponents();
        initDynamicComponents();
    }

    private void initStaticComponents() {
        wrapPanel = ContainerFactory.box(false, false);
        defaultStorageType = CommonBundleHolder.getMessage(
                CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_DEFAULT_STORAGE_TYPE, new Object[0]);
        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        // Entry 0 is the default type, which the pattern validator below rejects; the other
        // entries are the selectable storage kinds in display order.
        String[] types = new String[]{
                defaultStorageType,
                CommonBundleHolder.getMessage(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_KAZTOKEN_STORAGE_TYPE,
                        new Object[0]),
                CommonBundleHolder.getMessage(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_KZIDCARD_STORAGE_TYPE,
                        new Object[0]),
                CommonBundleHolder.getMessage(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_JACARTA_STORAGE_TYPE,
                        new Object[0]),
                CommonBundleHolder.getMessage(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_ETOKEN_STORAGE_TYPE,
                        new Object[0]),
                CommonBundleHolder.getMessage(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_PKCS12_STORAGE_TYPE,
                        new Object[0])
        };

        storageTypeCombo = ZFactory.labeledCombo(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_STORAGE_TYPE,
                ComponentFactory.comboBox(types), false);
        storageTypeCombo.setFixWidth(TEXT_SIZE);
        // The label keeps its own preferred height; only its width is forced.
        Dimension labelDimension = new Dimension(
                PREFERRED_LABEL_WIDTH,
                storageTypeCombo.label().getJComponent().getPreferredSize().height);
        storageTypeCombo.label().setPreferredSize(labelDimension);
        wrapPanel.add(storageTypeCombo);
        wrapPanel.strut();

        // The container combo and the path text use the same label key; both start hidden, and
        // updateStorageContainerCombo or updateStorageContainer reveals one of them.
        storageContainerCombo = ZFactory.labeledCombo(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_CONTAINER_PATH,
                ComponentFactory.comboBox(new String[0]), false);
        storageContainerCombo.setFixWidth(TEXT_SIZE);
        storageContainerCombo.setVisible(false);
        wrapPanel.add(storageContainerCombo);
        wrapPanel.strut();

        ZwBox storageContainerPanel = ContainerFactory.box(true, false);
        storageContainerText = ZFactory.labeledTextField(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_CONTAINER_PATH);
        storageContainerText.setFixWidth(TEXT_SIZE);
        // The path is read-only and changes only through the file button or setStoragePath.
        storageContainerText.textField().setEditable(false);
        storageContainerText.setVisible(false);
        storageContainerPanel.add(storageContainerText);
        storageContainerBtn = ComponentFactory.button("", "/edit.gif");
        storageContainerBtn.setFixWidth(SMALL_BUTTON_SIZE);
        storageContainerBtn.setVisible(false);
        storageContainerPanel.add(storageContainerBtn);
        wrapPanel.add(storageContainerPanel);
        wrapPanel.strut();

        rememberKeyPassword = ComponentFactory.checkBox(ServiceKeyHolder.PROFILEEDIT_REMEMBER_PASSWORD,
                false);
        rememberKeyPassword.setVisible(false);
        wrapPanel.add(rememberKeyPassword);
        wrapPanel.strut();

        ZwBox passwordPanel = ContainerFactory.box(true, false);
        passwordText = ZFactory.labeledPasswordField(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_PASSWORD);
        passwordText.setFixWidth(TEXT_SIZE);
        passwordText.setVisible(false);
        passwordPanel.add(passwordText);
        tokenPasswordText = ZFactory.labeledPasswordField(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_PASSWORD);
        tokenPasswordText.setFixWidth(TEXT_SIZE);
        tokenPasswordText.setVisible(false);
        passwordPanel.add(tokenPasswordText);

        checkPasswordBtn = ComponentFactory.button("", "/accept-icon.png");
        checkPasswordBtn.setFixWidth(SMALL_BUTTON_SIZE);
        checkPasswordBtn.setVisible(false);
        passwordPanel.add(checkPasswordBtn);
        wrapPanel.add(passwordPanel);
        wrapPanel.strut();

        keyListCombo = ZFactory.labeledCombo(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_CHOOSE_KEY,
                ComponentFactory.comboBox(new String[0]), false);
        keyListCombo.setFixWidth(TEXT_SIZE);
        keyListCombo.setVisible(false);
        wrapPanel.add(keyListCombo);
        wrapPanel.strut();
        // Throws StringIndexOutOfBoundsException if the localized default text is shorter than two
        // characters.
        String exceptSymbols =
                defaultStorageType.substring(0, DEFAULT_STORAGE_TYPE_PREFIX_INDEX);
        // The negative lookahead matches any text that does not start with the prefix; for
        // example, a default text starting with AB gives ^(?!AB).*$, so selecting the default
        // entry fails validation and other entries pass.
        String pattern = DEF_STORAGE_TYPE_PATTERN_PREFIX + exceptSymbols + DEF_STORAGE_TYPE_PATTERN_POSTFIX;
        Validator validator = vFactory.getPatternValidator(pattern, true);
        validator.setResourceKey(CommonKeyHolder.VALIDATOR_REQUIRED_FIELD);
        storageTypeCombo.combo().addValidators(validator);
        // Starts disabled; setEnabledContent later turns it on or off with the panel's enabled
        // state.
        enableValidator(storageTypeCombo, false);
        // Limits the path text to 258 characters, with the factory's rules on spaces.
        vFactory.addLengthValidatorWithRestrictionsOnSpaces(
                storageContainerText.textField(), 258, false);
        // The key list must hold an item once it is shown; showPasswordText switches this
        // validator along with the list's visibility.
        validator = vFactory.getNotEmptyValidator(true);
        keyListCombo.combo().addValidators(validator);

        certInfoPanel = ContainerFactory.box(false, false);
        certOwnerText = ZFactory.labeledTextField(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_CERT_OWNER);
        certOwnerText.setFixWidth(TEXT_SIZE);
        certOwnerText.textField().setEditable(false);
        certInfoPanel.add(certOwnerText);
        certInfoPanel.strut();
        certExpireDateText = ZFactory.labeledTextField(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_CERT_EXPIRE_DATE);
        certExpireDateText.setFixWidth(TEXT_SIZE);
        certExpireDateText.textField().setEditable(false);
        certInfoPanel.add(certExpireDateText);
        certInfoPanel.strut();
        // Starts hidden, with blank owner and expiry texts.
        hideCertInfo();
        wrapPanel.add(certInfoPanel);
        wrapPanel.strut();

        // The checkbox is included so that it lines up with the labeled rows.
        GuiUtils.makeSameWidth(storageTypeCombo.label(), storageContainerCombo.label(),
                storageContainerText.label(), passwordText.label(), tokenPasswordText.label(),
                keyListCombo.label(), certOwnerText.label(), certExpireDateText.label(), rememberKeyPassword
        );

        componentPanel.add(wrapPanel);
        // Pins the preferred height to 200 so that it does not depend on which rows are visible.
        setPreferredSize(new Dimension(getJComponent().getPreferredSize().width, PREFERRED_HEIGHT));
    }

    private void initDynamicComponents() {
        // Selection changes on each combo, clicks on the buttons and the checkbox, and key
        // releases in both password fields all route to the private helpers below.
        storageTypeCombo.addActionListener(new StorageTypeComboListner());
        storageContainerCombo.addActionListener(new StorageContainerComboListener());
        storageContainerBtn.addActionListener(new FileChooserButtonListener());
        rememberKeyPassword.addActionListener(new RememberPasswordListener());
        passwordText.passwordField().addKeyListener(new PasswordTextListener());
        tokenPasswordText.passwordField().addKeyListener(new PasswordTextListener());
        checkPasswordBtn.addActionListener(new CheckPasswordBtnListener());
        keyListCombo.addActionListener(new KeyListComboListener());
    }

    private class StorageTypeComboListner implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            processStorageType((String) storageTypeCombo.getSelectedItem());
        }
    }

    private class StorageContainerComboListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            String containerPath = (String) storageContainerCombo.getSelectedItem();
            // The password row appears only if the listener accepts the selected container path.
            if (listener.setKeyPath(containerPath)) {
                showPasswordText(true);
            }
        }
    }

    private class FileChooserButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent ae) {
            ChooseFileWithKeyContainerDialog dialog = new ChooseFileWithKeyContainerDialog();
            int returnValue = dialog.showOpenDialog(parentPanel);
            if (returnValue == JFileChooser.APPROVE_OPTION) {
                File file = dialog.getFile();
                // For a missing or non-regular file the path stays null: the listener and the text
                // field both get null, and the password row is not newly revealed, but old
                // certificate info is still cleared.
                String path = null;
                if (file != null && file.exists() && file.isFile()) {
                    path = file.getAbsolutePath();
                    showPasswordText(true);
                }
                listener.setKeyPath(path);
                hideCertInfo();
                storageContainerText.setText(path);
            }
        }
    }

    private class PasswordTextListener extends KeyAdapter {
        @Override
        public void keyReleased(KeyEvent e) {
            ZLabeledPasswordField text = getPasswordText();
            // Key releases from the inactive password field are ignored, because the event source
            // must be the field chosen by isToken().
            if ((e.getSource() == text.passwordField().getJComponent())
                    && (e.getKeyCode() == KeyEvent.VK_ENTER) && !ignorePasswordCheck) {
                checkPasswordBtn.getJComponent().requestFocus();
                checkPassword(new String(text.getPassword()));
            }
        }
    }

    private class RememberPasswordListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The remember flag is sent on every toggle, and checkPassword sends it again after
            // each check.
            listener.setRememberPassowrd(rememberKeyPassword.isSelected());
        }
    }

    private class CheckPasswordBtnListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Reads the password from whichever field isToken() currently selects.
            checkPassword(getPassword());
        }
    }

    private class KeyListComboListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Each selection change reports the alias and refreshes the owner and expiry texts.
            setCert((String) keyListCombo.getSelectedItem());
        }
    }

    /**
     * SELECT type depending on which the content inside the Panel changes dynamically.
     */
    private void processStorageType(String storageType) {
        // Every row below the type combo is hidden and both password texts are cleared before the
        // listener sees the new type, so container, password and certificate data from the
        // previous type do not carry over.
        showPasswordText(false);
        storageContainerCombo.setVisible(false);
        storageContainerText.setVisible(false);
        storageContainerBtn.setVisible(false);
        hideCertInfo();
        listener.processStorageType(storageType);
    }

    /**
     * <h2>Enables CONTAINER PASSWORD fields</h2> and <i>focusing</i> on it.
     */
    private void showPasswordText(boolean show) {
        // With ignorePasswordCheck set, these three stay hidden even when show is true.
        rememberKeyPassword.setVisible(show && !ignorePasswordCheck);
        checkPasswordBtn.setVisible(show && !ignorePasswordCheck);

        // Keys are cleared on every call, whether showing or hiding, because they belong to the
        // previous container or password.
        keyListCombo.combo().removeAllItems();
        keyListCombo.setVisible(show && !ignorePasswordCheck);
        enableValidator(keyListCombo, show && !ignorePasswordCheck);

        if (show) {
            // Only the field chosen by isToken() is shown, re-enabled (updateKeyListCombo may have
            // disabled it), validated and focused.
            ZLabeledPasswordField text = getPasswordText();
            text.setVisible(show);
            text.setEnabled(show);
            enableValidator(text, show);
            text.passwordField().requestFocus();
        } else {
            // Hiding also clears both fields, so the next reveal starts empty.
            passwordText.setVisible(show);
            tokenPasswordText.setVisible(show);
            passwordText.setVisible(show);
            tokenPasswordText.setVisible(show);
            passwordText.setText("");
            tokenPasswordText.setText("");
        }
    }

    /**
     * CHECK PASSWORD from text field
     *
     * @param password
     *         - container password
     */
    private void checkPassword(String password) {
        // Old keys and certificate info are cleared before the check, so if the listener loads no
        // keys the panel shows none.
        keyListCombo.combo().removeAllItems();
        hideCertInfo();
        listener.checkPassword(password);
        listener.setRememberPassowrd(rememberKeyPassword.isSelected());
    }

    private void hideCertInfo() {
        // displayCertInfo replaces the nulls with empty strings.
        displayCertInfo(false, null, null);
    }

    /**
     * SET KEYALIAS user selected
     *
     * @param keyName
     *         - KEY ALIAS
     */
    private void setCert(String keyName) {
        // The alias is passed to the listener first; owner and expiry are read back from it
        // afterwards and shown.
        listener.setCertAlias(keyName);
        String ownerInfo = listener.getCertOwner();
        String expireDate = listener.getCertExpireDate();
        displayCertInfo(true, ownerInfo, expireDate);
    }

    /**
     * GET <b>CONTAINER PASSWORD field</b> (for <u>token</u> / <u>PKCS12</u>)
     */
    private ZLabeledPasswordField getPasswordText() {
        // Decided on each call, so the result follows the listener's current state rather than a
        // stored flag.
        return listener.isToken() ? tokenPasswordText : passwordText;
    }

    /**
     * ENABLE or DISABLE the VALIDATOR of the passed component if it has one
     *
     * @param cmp
     *         - ZLabeledComponent - wrapped component
     */
    private void enableValidator(ZLabeledComponent cmp, boolean enable) {
        ValidatedComponent validatedComponent;
        Class validatorClass;

        // Maps a labeled wrapper to its inner validated control and to the validator class to
        // switch off; any other component returns without change. Enabling turns on all validators
        // of that control, and only when useValidators is set. Otherwise only validators of the
        // mapped class are disabled; for example, enableValidator(keyListCombo, true) with
        // useValidators false disables NotEmptyValidator on the key combo.
        if (cmp.equals(storageTypeCombo)) { // STORAGE TYPE
            validatedComponent = storageTypeCombo.combo();
            validatorClass = PatternValidator.class;
        } else if (cmp.equals(storageContainerText)) { // STORAGE CONTAINER PATH
            validatedComponent = storageContainerText.textField();
            validatorClass = NotEmptyValidator.class;
        } else if (cmp.equals(passwordText)) { // CONTAINER PASSWORD
            validatedComponent = passwordText.passwordField();
            validatorClass = NotEmptyValidator.class;
        } else if (cmp.equals(tokenPasswordText)) { // TOKEN CONTAINER PASSWORD
            validatedComponent = tokenPasswordText.passwordField();
            validatorClass = NotEmptyValidator.class;
        } else if (cmp.equals(keyListCombo)) { // KEY LIST
            validatedComponent = keyListCombo.combo();
            validatorClass = NotEmptyValidator.class;
        } else {
            return;
        }
        if (enable && useValidators) {
            validatedComponent.enableValidators();
        } else {
            validatedComponent.disableClassesValidators(validatorClass);
        }
    }

    /**
     * <h2>SHOW/HIDES <b>OWNER</b> & <b>EXPIRE DATE</b> fields</h2>
     *
     * @param display
     *         - <code>true</code> for showing
     */
    public void displayCertInfo(boolean display, String ownerInfo, String expireDate) {
        // Hiding blanks both texts, whatever values were passed in.
        if (!display) {
            ownerInfo = "";
            expireDate = "";
        }
        certInfoPanel.setVisible(display);
        certOwnerText.setText(ownerInfo);
        certExpireDateText.setText(expireDate);
    }

    public void updateStorageContainerCombo(String[] containers) {
        // The items are replaced, not appended. The listener then gets the combo's selection,
        // which can be null for an empty array, and the password row is shown whatever setKeyPath
        // returns.
        storageContainerCombo.combo().removeAllItems();

        storageContainerCombo.combo().addItems(containers);
        storageContainerCombo.setVisible(true);
        listener.setKeyPath((String) storageContainerCombo.getSelectedItem());

        showPasswordText(true);
    }

    public void updateStorageContainer() {
        // Reveals the path row and enables its validation, then reports the current text, possibly
        // empty, to the listener.
        storageContainerText.setVisible(true);
        storageContainerBtn.setVisible(true);
        enableValidator(storageContainerText, true);
        String keyPath = storageContainerText.getText();
        listener.setKeyPath(keyPath);
        // The password row appears only for a non-blank path; a path of only spaces keeps it
        // hidden.
        if (!StringUtil.isEmptyStringTrim(keyPath)) {
            showPasswordText(true);
        }
    }

    public void updateKeyListCombo(List<String> keys) {
        // An empty list leaves the panel unchanged, so the password field stays editable for
        // another attempt.
        if (!keys.isEmpty()) {
            keyListCombo.combo().addItems(keys);
            keyListCombo.combo().getJComponent().requestFocus();
            // Certificate info follows whichever item the combo has selected after being filled.
            setCert((String) keyListCombo.getSelectedItem());
            // A null caret event reruns the field checks, because filling the combo moves no caret
            // in the watched fields.
            if (checkFieldsListener != null) {
                // Dispatch listener event
                checkFieldsListener.caretUpdate(null);
            }
            // The password field is locked once keys are loaded; showPasswordText(true) enables it
            // again.
            getPasswordText().setEnabled(false);
        }
    }

    public void setEnabledContent(boolean enabled) {
        // The storage type validator follows the enabled state, subject to useValidators.
        enableValidator(storageTypeCombo, enabled);
        // Disabling hides every row below the type combo and blanks the certificate info; enabling
        // reveals nothing by itself.
        if (!enabled) {
            storageContainerCombo.setVisible(enabled);
            storageContainerText.setVisible(enabled);
            storageContainerBtn.setVisible(enabled);
            passwordText.setVisible(enabled);
            tokenPasswordText.setVisible(enabled);
            rememberKeyPassword.setVisible(enabled);
            checkPasswordBtn.setVisible(enabled);
            keyListCombo.setVisible(enabled);
            hideCertInfo();
        }
        // The type is reset to the default both when enabling and when disabling.
        setStorageType(null);
        storageTypeCombo.setEnabled(enabled);
    }

    public void setCaretListener(CaretListener checkFieldsListener) {
        this.checkFieldsListener = checkFieldsListener;
        // The same listener is added to the path field and to both password fields; listeners
        // added by earlier calls stay attached to them.
        storageContainerText.textField().addCaretListener(checkFieldsListener);
        passwordText.passwordField().addCaretListener(checkFieldsListener);
        tokenPasswordText.passwordField().addCaretListener(checkFieldsListener);
    }

    public void setStorageType(String storageType) {
        // A null type falls back to the default entry.
        storageType = storageType != null ? storageType : defaultStorageType;
        storageTypeCombo.setSelectedItem(storageType);
    }

    public void setStoragePath(String storagePath) {
        // Token storage uses the container combo and other storage uses the path text; the text is
        // only set here, not reported to the listener.
        if (listener.isToken()) {
            storageContainerCombo.setSelectedItem(storagePath);
        } else {
            storageContainerText.setText(storagePath);
        }
    }

    public void setPassword(String password) {
        // Null or blank passwords are ignored and no check runs. A supplied password marks
        // remember as checked and is checked at once.
        if (StringUtil.isEmptyTrimedString(password)) {
            return;
        }
        ZLabeledPasswordField text = getPasswordText();
        text.setText(password);
        rememberKeyPassword.setChecked(true);
        checkPassword(password);
    }

    public String getPassword() {
        // Builds a new String from the char array of the active password field.
        return new String(getPasswordText().getPassword());
    }

    public void setKeyAlias(String keyAlias) {
        // A blank alias leaves the key list selection unchanged.
        if (StringUtil.isEmptyTrimedString(keyAlias)) {
            return;
        }
        keyListCombo.setSelectedItem(keyAlias);
    }

    public String getDefaultStorageType() {
        return defaultStorageType;
    }

    /**
     * Callbacks the panel uses. The boolean from setKeyPath matters only for the container combo,
     * where it decides whether the password row is revealed.
     */
    public interface KeyStorageChooserPanelListener {

        void processStorageType(String storageType);

        boolean setKeyPath(String saveKeyLocation);

        void checkPassword(String password);

        void setCertAlias(String keyAlias);

        void setRememberPassowrd(boolean rememberPassowrd);

        String getCertOwner();

        String getCertExpireDate();

        boolean isToken();
    }
}
