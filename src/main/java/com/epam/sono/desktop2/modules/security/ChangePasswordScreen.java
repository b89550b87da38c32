/*
 * Collects a new key-store password twice in a wizard step, validates it and records it in the
 * shared wizard context. createContentPanel builds two password fields and adds an explanatory
 * HTML note only when the context's keyStorePassword attribute equals the empty string.
 * afterDisplay then puts focus in the first field. On Next, processNext rejects mismatched or
 * short passwords with a message dialog and keeps the user on this screen. Otherwise it stores the
 * password and a profile-update flag in the context, and the wizard moves on to
 * ChangePasswordFinalScreen.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZMultiPageWizard;
import com.epam.sono.desktop2.controls.ZwPasswordField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import javax.swing.JOptionPane;

/**
 * The implementation of the "change password" wizard screen.
 *
 */
public class ChangePasswordScreen extends AbstractWizardScreen {

    private static final String CHANGE_PASSWORD_TEXT = GuiBundleHolder.getMessage(
        SecurityKeyHolder.CHANGE_PASSWORD_SCREEN_CHANGE_PASSWORD_TEXT);

    private static final String HEADER_TEXT = GuiBundleHolder.getMessage(
        SecurityKeyHolder.CHANGE_PASSWORD_SCREEN_HEADER_TEXT);

    private static final String PASSWORD_TEXT1 = GuiBundleHolder.getMessage(
        SecurityKeyHolder.CHANGE_PASSWORD_SCREEN_PASSWORD_TEXT1);

    private static final String PASSWORD_TEXT2 = GuiBundleHolder.getMessage(
        SecurityKeyHolder.CHANGE_PASSWORD_SCREEN_PASSWORD_TEXT2);

    private static final String SAVE_TO_PROFILE_TEXT = GuiBundleHolder.getMessage(
        SecurityKeyHolder.CHANGEPASSWORDSCREEN_SAVE_TO_PROFILE_TEXT);

    private static final String CONFIRMATION_TITLE = GuiBundleHolder.getMessage(
        SecurityKeyHolder.CHANGE_PASSWORD_SCREEN_CONFIRMATION_TITLE);

    private static final String PASSWORDS_ARENT_IDENTICAL = GuiBundleHolder.getMessage(
        SecurityKeyHolder.CHANGEPASSWORDSCREEN_PASSWORDS_ARENT_IDENTICAL);

    /**
     * Both fields are created in createContentPanel and read in afterDisplay and processNext, so
     * the panel must be built before either of those runs.
     */
    private ZwPasswordField passwordField1;

    private ZwPasswordField passwordField2;

    private static final Logger LOG = Logger.getLogger(ChangePasswordScreen.class);

    private static final String CONVERT_KEYS_WITH_CERT_IN_FILE_ERROR =
        GuiBundleHolder.getMessage(SecurityKeyHolder.CHANGE_PASSWORD_SCREEN_CONVERT_KEYS_WITH_CERT_IN_FILE_ERROR);

    private static final String CONVERT_KEYS_WITH_CERTS_LOADING_FROM_LDAP_ERROR =
            GuiBundleHolder.getMessage(SecurityKeyHolder.CHANGE_PASSWORD_SCREEN_CONVERT_KEYS_WITH_CERTS_LOADING_FROM_LDAP_ERROR);

    private static final String CONVERT_MGD_KEYSTORE_TO_PKCS12_ERROR =
            GuiBundleHolder.getMessage(SecurityKeyHolder.CHANGE_PASSWORD_SCREEN_CONVERT_MGD_KEYSTORE_TO_PKCS12_ERROR);

    private static final String PASSWORDS_WEAK_ERROR =
        GuiBundleHolder.getMessage(SecurityKeyHolder.CHANGE_PASSWORD_SCREEN_PASSWORDS_WEAK_ERROR);


    @Override
    protected ZwPanel createContentPanel() {
        final ZwBox superBox = ContainerFactory.box(true, false);
        final ZwBox box = ContainerFactory.box(false, false);

        // Calling equals on the literal means a null attribute does not throw; a null or non-empty
        // value leaves the note out.
        if ("".equals(context.getAttrib("keyStorePassword"))) {
            box.add(WizardUtils.labelHtml(CHANGE_PASSWORD_TEXT));
            box.strut();
        }

        box.add(ComponentFactory.label(PASSWORD_TEXT1));
        final ZwBox p1 = ContainerFactory.box(false, true);
        passwordField1 = ComponentFactory.passwordField();
        p1.add(passwordField1);
        box.add(p1);

        box.strut();
        box.add(ComponentFactory.label(PASSWORD_TEXT2));
        final ZwBox p2 = ContainerFactory.box(false, true);
        passwordField2 = ComponentFactory.passwordField();
        p2.add(passwordField2);
        box.add(p2);

        superBox.add(box);
        superBox.glue();
        return superBox;
    }

    @Override
    public void afterDisplay() {
        passwordField1.requestFocus();
    }

    @Override
    protected String getHeaderText() {
        return PasswordScreen.HEADER_TEXT;
    }

    @Override
    public ZMultiPageWizard.ZWizardScreen getNextScreen() {
        return new ChangePasswordFinalScreen();
    }

    @Override
    protected boolean processNext() {
        final String password1 = String.valueOf(passwordField1.getPassword());
        final String password2 = String.valueOf(passwordField2.getPassword());

        // Equality is checked before strength, so a mismatch is reported even when both entries
        // are too short; returning false keeps the wizard on this screen.
        if (!password1.equals(password2)) {
            JOptionPane.showMessageDialog(getContentPanel().getJComponent(), PASSWORDS_ARENT_IDENTICAL);
            return false;
        }

        if (!checkPasswordReliability(password1)) {
            JOptionPane.showMessageDialog(getContentPanel().getJComponent(), PASSWORDS_WEAK_ERROR);
            return false;
        }

        context.setAttrib("newKeyStorePassword", password1);

        // The && short-circuits, so the save-to-profile question is only asked when the key store
        // came from the profile; otherwise the flag is stored as false without any dialog.
        context.setAttrib("updateProfile",
            WizardUtils.isOptionSelected(OptionsEnum.KEY_STORE_FROM_PROFILE, context)
                && wantToUpdateProfile());

        return true;
    }

    /**
     * Accepts only passwords longer than seven characters: an eight-character entry such as
     * "abcd1234" passes and a seven-character one fails. The characters themselves are not
     * checked.
     */
    private boolean checkPasswordReliability(String password) {
        return password.length() > 7;
    }

    /**
     * Returns true only for the Yes button; choosing No or closing the dialog yields false.
     */
    private boolean wantToUpdateProfile() {
        return JOptionPane.showConfirmDialog(getContentPanel().getJComponent(),
            SAVE_TO_PROFILE_TEXT,
            CONFIRMATION_TITLE,
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
    }

}
