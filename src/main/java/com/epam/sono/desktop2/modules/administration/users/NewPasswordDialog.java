/*
 * Modal dialog that takes a new password twice for one account and reports whether the user
 * confirmed it. A caller passes the account id, and optionally a preset password, to execute,
 * which blocks while the dialog is visible. The OK action sets the result flag and hides the
 * dialog only after three things hold: both fields validate, the two entries match, and the
 * administration delegate says the password is not already in use for that account. The caller
 * then reads the entered text through the getters. Callers share one instance through a weakly
 * held reference.
 */
package com.epam.sono.desktop2.modules.administration.users;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwPasswordField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.administration.AdministrationKeyHolder;
import com.epam.sono.desktop2.modules.users.LoginKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.ref.WeakReference;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class NewPasswordDialog extends ZwDialog {

    private static final int FIELD_WIDTH = 250;
    private static final int INDENT = 15;
    private static final int BIG_INDENT = 40;

    /**
     * Held weakly so the shared dialog can be garbage-collected between uses; getInstance builds a
     * fresh one when the referent is gone.
     */
    private static WeakReference<NewPasswordDialog> instanceReference = null;

    /**
     * Synchronized so two threads cannot create dialogs at the same time; returns the cached
     * dialog while it is still reachable, otherwise creates and caches a new one.
     */
    public static synchronized NewPasswordDialog getInstance() {
        if (instanceReference == null) {
            instanceReference = new WeakReference<NewPasswordDialog>(new NewPasswordDialog());
        }
        NewPasswordDialog instance = instanceReference.get();
        if (instance == null) {
            instance = new NewPasswordDialog();
            instanceReference = new WeakReference<NewPasswordDialog>(instance);
        }
        return instance;
    }

    /**
     * Field initializers declared below run after super() and before the rest of this body, so the
     * label and both password fields already exist when initComponents builds the layout.
     */
    public NewPasswordDialog() {
        super();
        setResKeyAndRefreshLocale(AdministrationKeyHolder.PASSWORD_DIALOG__TITLE);
        // Modal, so setVisible(true) in execute does not return until the dialog is hidden.
        dialog.setModal(true);
        // Closing the window only hides it and leaves result false, so the cached instance can be
        // shown again.
        this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        initComponents();
    }

    private ZwLabel descriptionLabel = ComponentFactory.label(AdministrationKeyHolder.PASSWORD_DIALOG__DESCRIPTION);
    private ZwPasswordField passwordField = ComponentFactory.passwordField();
    private ZwPasswordField replyField = ComponentFactory.passwordField();

    /**
     * Set by the OK action and read by execute after the modal dialog returns; execute resets it
     * to false on every call.
     */
    private boolean result;
    /**
     * Account whose password is being set; both the OK enable rule and check require it to be
     * non-null.
     */
    private Long accountId;

    private void initComponents() {
        ZwBox mainBox = ContainerFactory.box(false, true);

        ZwBox passwordBox = ContainerFactory.box(true, false);
        ZwBox replyBox = ContainerFactory.box(true, false);
        ZwBox buttonBox = ContainerFactory.box(true, false);

        ZwLabel passwordLabel = ComponentFactory.label(AdministrationKeyHolder.PASSWORD_DIALOG__PASSWORD);
        passwordField.setFixWidth(FIELD_WIDTH);
        ZwLabel replyLabel = ComponentFactory.label(AdministrationKeyHolder.PASSWORD_DIALOG__REPLY);
        replyField.setFixWidth(FIELD_WIDTH);

        ZwButton okButton = ComponentFactory.button(CommonKeyHolder.OK, null);
        // Starts disabled; the caret listener enables it once both fields validate.
        okButton.setEnabled(false);
        ZwButton cancelButton = ComponentFactory.button(CommonKeyHolder.ABOLITION, null);

        passwordBox.add(passwordLabel);
        passwordBox.strut();
        passwordBox.glue();
        passwordBox.add(passwordField);

        replyBox.add(replyLabel);
        replyBox.strut();
        replyBox.glue();
        replyBox.add(replyField);

        buttonBox.glue();
        buttonBox.add(okButton);
        buttonBox.strut();
        buttonBox.add(cancelButton);
        buttonBox.glue();

        mainBox.add(descriptionLabel);
        mainBox.strut(INDENT);
        mainBox.add(passwordBox);
        mainBox.strut(INDENT);
        mainBox.add(replyBox);
        mainBox.strut(INDENT);
        mainBox.add(buttonBox);
        mainBox.strut(BIG_INDENT);

        ZwPanel panel = ContainerFactory.panelFlowed();
        panel.add(mainBox);
        this.add(panel);

        // The size comes from the panel's preferred size after every row has been added, so
        // components added later would not resize the dialog.
        this.setSize(panel.getJComponent().getPreferredSize());
        this.setLocationRelativeTo(null); // center on screen

        // listeners
        ActionListener okAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // OK hides the dialog only when the same conditions that enable the button hold and
                // check passes. Otherwise the dialog stays open and result stays false.
                result = accountId != null && passwordField.validate() && replyField.validate() && check();
                if (result) {
                    NewPasswordDialog.this.setVisible(false);
                }
            }
        };
        okButton.addActionListener(okAction);

        // Enter, on key release, runs okAction directly without consulting the button's enabled
        // state, which is why okAction re-evaluates validation itself.
        mainBox.registerKeyboardAction(okAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        ActionListener cancelAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                NewPasswordDialog.this.setVisible(false);
            }
        };
        cancelButton.addActionListener(cancelAction);

        // Escape behaves like Cancel and leaves result false.
        mainBox.registerKeyboardAction(cancelAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        CaretListener caretListener = new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e) {
                // Re-evaluated on every caret move in either field. Equality of the two entries is
                // not tested here; check does that when OK is pressed.
                okButton.setEnabled(accountId != null && passwordField.validate() && replyField.validate());
            }
        };
        passwordField.addCaretListener(caretListener);
        replyField.addCaretListener(caretListener);

        // added validators
        ValidatorFactory factory = ValidatorFactory.getInstance();
        // Both fields share one validator array, so the password and its repetition follow the
        // same structure rule and the same length limits, passed as 8 and 250.
        Validator[] passValidators = {
                factory.getMinLengthValidator(8, true), factory.getMaxLengthValidator(250, false), factory.getStructureFieldValidator(true)
        };
        passwordField.addValidators(passValidators);
        replyField.addValidators(passValidators);
    }

    public boolean execute(Long accountId) {
        // Opens with both fields empty.
        return execute(accountId, "");
    }

    public boolean execute(Long accountId, String password) {
        this.accountId = accountId;
        // Reset so that Cancel, Escape or closing the window makes execute return false.
        result = false;

        // Fills both fields with the same value, so a preset password already passes the equality
        // test in check.
        this.setPassword(password);
        // Queued because setVisible(true) blocks on this modal dialog; the focus request runs from
        // the event queue once the dialog is showing.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                passwordField.requestFocus();
            }
        });

        this.setVisible(true);

        // Reached only after OK, Cancel, Escape or a window close has hidden the dialog.
        return result;
    }

    private boolean check() {
        String password = passwordField.getText();
        String reply = replyField.getText();

        // A mismatch is reported and returns before the delegate is asked anything.
        if (!password.equals(reply)) {
            JOptionPane.showMessageDialog(this.getJComponent(), GuiBundleHolder.getMessage(LoginKeyHolder.NI_CHANGEPASS_ERROR_DIFF), GuiBundleHolder.getMessage(AdministrationKeyHolder.ADMINISTRATIONUTILS_MESSAGECONFIRM), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (accountId != null) {
            // Rejects a password that the delegate reports as already existing for this account;
            // the dialog stays open for another attempt.
            if (getAdministrationDelegate().isExistingPassword(password, accountId)) {
                JOptionPane.showMessageDialog(this.getJComponent(), GuiBundleHolder.getMessage(LoginKeyHolder.NI_CHANGEPASS_ERROR_EQUAL_SEVERAL), GuiBundleHolder.getMessage(AdministrationKeyHolder.ADMINISTRATIONUTILS_MESSAGECONFIRM), JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        return true;
    }

    private AdministrationDelegate administrationDelegate = null;
    /**
     * Created lazily, on the first check that reaches the server lookup.
     */
    private AdministrationDelegate getAdministrationDelegate() {
        if (administrationDelegate == null) {
            administrationDelegate = new AdministrationDelegateImpl();
        }
        return administrationDelegate;
    }

    public char[] getPassword() {
        return passwordField.getPassword();
    }

    public String getPasswordText() {
        return passwordField.getText();
    }

    /**
     * Writes the same text to both fields so they always start equal.
     */
    public void setPassword(String password) {
        passwordField.setText(password);
        replyField.setText(password);
    }
}
