/*
 * Wizard page that asks for the key store password, stores it in the context as "keyStorePassword"
 * and tries to open the key store at "keyStoreFilePath" with it. processNext returns the result of
 * ChooseKeyStoreScreen.openKeyStore, so the wizard moves on only if that call returns true.
 * getNextScreen then sends an empty password to ChangePasswordScreen and any other password to
 * KeyStoreEditorScreen.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZMultiPageWizard;
import com.epam.sono.desktop2.controls.ZwPasswordField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

public class PasswordScreen extends AbstractWizardScreen {

    public static final String HEADER_TEXT = GuiBundleHolder.getMessage(SecurityKeyHolder.PASSWORD_SCREEN_HEADER_TEXT);
    private static final String PASSWORD_TEXT = GuiBundleHolder.getMessage(SecurityKeyHolder.PASSWORD_SCREEN_PASSWORD_TEXT);
    public static final String DEFAULT_PASSWORD = "";
    private ZwPasswordField passwordField;

    @Override
    protected ZwPanel createContentPanel() {

        ZwBox superBox = ContainerFactory.box(true, false);
        ZwBox box = ContainerFactory.box(false, false);

        box.add(ComponentFactory.label(PASSWORD_TEXT));
        ZwBox passwordBox = ContainerFactory.box(false, true);
        passwordField = ComponentFactory.passwordField();
        passwordBox.add(passwordField);
        box.add(passwordBox);
        superBox.add(box);
        superBox.glue();
        return superBox;
    }

    @Override
    public void afterDisplay() {
        // Gives the password field keyboard focus as soon as the page is shown.
        passwordField.requestFocus();
    }

    @Override
    protected String getHeaderText() {
        return HEADER_TEXT;
    }

    @Override
    public ZMultiPageWizard.ZWizardScreen getNextScreen() {
        // An empty stored password, including the "" written when the field returns null, leads to
        // ChangePasswordScreen.
        if ("".equals(context.getAttrib("keyStorePassword"))) {
            return new ChangePasswordScreen();
        }
        return new KeyStoreEditorScreen();
    }

    @Override
    protected boolean processNext() {
        // A null char array from the field is stored as the empty string.
        String password = passwordField.getPassword() == null ?
                "" : String.valueOf(passwordField.getPassword());
        context.setAttrib("keyStorePassword", password);

        final String path = (String) context.getAttrib("keyStoreFilePath");

        return ChooseKeyStoreScreen.openKeyStore(context, path, password, this.getContentPanel());
    }
}
