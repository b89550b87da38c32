/*
 * Builds a Swing panel that asks for a key store file path and its password, and fills a
 * KeyStoreRequestDialogResult that the caller reads through getResult once the hosting window has
 * closed. The constructor lays out the components and chooses between a password-only mode and a
 * file-plus-password mode. On OK, the path and password are checked by CheckKeyStore against
 * rnnForCheck; the dialog either stays open with a message or stores the values and closes.
 * Closing goes through the single listener passed to addCloseParentListener, so the host must
 * register it before the buttons are used.
 */
package com.epam.sono.desktop2.modules.service.np.pages;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwClosingParentComponent;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwPasswordField;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.core.util.taxpayerprofile.CheckKeyStore;
import com.epam.sono.desktop2.core.util.taxpayerprofile.CheckResult;
import com.epam.sono.desktop2.modules.service.np.ServiceKeyHolder;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

public class KeyStoreRequestDialog implements ZwClosingParentComponent {

    // Constants
	private static final int SMALL_BUTTON_SIZE = 30; private static final int BUTTON_WIDTH = 100; private static final int INDENT = 15; private static final int GAP = 6;

	// Behaviour
    private boolean                  initialOnlyPassword;
    /**
     * RNN passed to CheckKeyStore on every OK press, and also shown in the profile hint label when
     * that label is built.
     */
    private String                   rnnForCheck;
    /**
     * Created eagerly so getResult never returns null; its fields are filled only by a successful
     * OK, while Cancel and window closing only set the canceled flag.
     */
    private KeyStoreRequestDialogResult result       = new KeyStoreRequestDialogResult();

    // Components
    private ZwButton                okButton;
    private ZwButton                cancelButton;
    private ZwButton                fileDialogBttn;
    private ZwCheckbox               rememberPassword;
    private ZwLabel                 header;
    private ZwLabel                 passLab;
    private ZwTextField              pathToKeyField;
    private ZwPasswordField          passwordField;
    private ZwBox                   filePanel;
    private ZwPanel                 mainPanel;
    /**
     * Only one listener is held; both OK and Cancel call it to close the hosting window.
     */
    private ActionListener            closeParentListener;

    public KeyStoreRequestDialog(boolean needFile, String path, String rnnForCheck) {
        super();
        this.rnnForCheck = rnnForCheck;
        // Example: needFile false with path "k.p12" gives true; a null or empty path, or needFile
        // true, gives false and shows the full file-plus-password layout.
        initialOnlyPassword = !needFile && path != null && path.length() > 0;

        okButton = ComponentFactory.button(CommonKeyHolder.OK);
        okButton.setFixWidth(BUTTON_WIDTH);

        cancelButton = ComponentFactory.button(CommonKeyHolder.ABOLITION);
        cancelButton.setFixWidth(BUTTON_WIDTH);

        ZwBox buttonBox = ContainerFactory.box(true, true);
        buttonBox.glue();
        buttonBox.add(okButton);
        buttonBox.strut();
        buttonBox.add(cancelButton);
        buttonBox.glue();

        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        filePanel = ContainerFactory.box(true, false);
        ZwLabel pathLab = ComponentFactory.label(DialogsKeyHolder.FNOKEY_CHOOSE);
        pathToKeyField = ComponentFactory.textField();
        filePanel.add(pathLab);
        filePanel.strut(GAP);
        filePanel.add(pathToKeyField);
        // Not editable, so the path comes only from the constructor argument or the file chooser.
        pathToKeyField.setEditable(false);
        fileDialogBttn = ComponentFactory.button("", "/edit.gif"); //$NON-NLS-1$
        fileDialogBttn.setFixWidth(SMALL_BUTTON_SIZE);
        filePanel.add(fileDialogBttn);

        // Description, password
        ZwBox passwordPanel = ContainerFactory.box(true, false);
        passLab = ComponentFactory.label(ServiceKeyHolder.PROFILEKEY_PASSWORD);
        passwordPanel.add(passLab);
        passwordPanel.strut(GAP);
        passwordField = ComponentFactory.passwordField();
        vFactory.setLengthValidator(passwordField, 7, true);
        passwordPanel.add(passwordField);

        // Make same width
        GuiUtils.makeSameWidth(pathLab, passLab);

        // Remember password check box
        rememberPassword = ComponentFactory.checkBox(ServiceKeyHolder.PROFILEEDIT_REMEMBER_PASSWORD, !initialOnlyPassword);

        // Header
        header = ComponentFactory.label((ResourceKeyHolder) (initialOnlyPassword ? UOShellKeyHolder.AUTH_DIALOG_PASSWORD_LABEL
                : DialogsKeyHolder.FNOKEY_HEADER));
        // The header text follows the mode; the OK listener later swaps it to the file header if a
        // file turns out to be needed.
        header.setIcon(ZSpecialFactory.icon("/warning.gif")); //$NON-NLS-1$

        ZwBox headerBox = ContainerFactory.box(true, false);
        headerBox.glue();
        headerBox.add(header);
        headerBox.glue();

        // main box 
        ZwBox mainBox = ContainerFactory.box(false, true);

        // подсказка о том, для какого же профиля выполняется добавление ключа
        // не выводить указанное сообщение, если диалог вызывается из ЕДТ
        if (!SwingUtilities.isEventDispatchThread()) {
            // Reached only when the dialog is built off the event dispatch thread; if the EDT's
            // profile and this thread's profile have different RNNs, a hint naming rnnForCheck is
            // shown, otherwise an equal strut is added instead.
            TaxPayerProfile edtProfile = ClientContext.getInstance().getTaxPayerProfileInEdt();
            TaxPayerProfile threadProfile = ClientContext.getInstance().getTaxPayerProfile();

            if (!edtProfile.getRnn().equals(threadProfile.getRnn())) {
                ZwLabel infoLbl = new ZwLabel(DialogsKeyHolder.KEYSTORE_OPERATION_FOR_PROFILE, rnnForCheck);
                ZwBox infoBox = ContainerFactory.box(true, false);
                infoBox.glue();
                infoBox.add(infoLbl);
                infoBox.glue();
                mainBox.strut(GAP);
                mainBox.add(infoBox);
            } else {
                // Adds spacing in place of the missing hint row.
                mainBox.strut(GAP + INDENT);
            }
        }

        mainBox.strut(GAP);
        mainBox.add(headerBox);
        mainBox.strut(INDENT);
        mainBox.add(filePanel);
        mainBox.strut(GAP);
        mainBox.add(passwordPanel);
        // В данном диалоге в режиме "только пароль" могут переводиться в режим "путь+пароль" 
        // поэтому их нужно скрывать изначально
        if (initialOnlyPassword) {
            // The panels stay in the layout and are only hidden, so the OK listener can reveal
            // them without rebuilding the box.
            filePanel.setVisible(false);
            passLab.setVisible(false);
        }
        mainBox.strut(GAP);
        mainBox.add(rememberPassword);
        mainBox.strut(INDENT);
        mainBox.add(buttonBox);
        mainBox.strut(GAP + INDENT + INDENT);

        mainPanel = ContainerFactory.panelFlowed();
        mainPanel.add(mainBox);

        initListeners();
        // Set in both modes, so in password-only mode the hidden field still carries the path that
        // OK passes to the check.
        pathToKeyField.setText(path);
    }

    private void initListeners() {
        // File dialog button listener
        fileDialogBttn.addActionListener(new FileChooserButtonListener());
        // OK button listener
        okButton.addActionListener(new OkButtonListener());

        // Cancel button listener
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Marks the result canceled before closing, so the caller can tell Cancel apart
                // from a successful OK.
                result.setCanceled(true);
                closeParentListener.actionPerformed(e);
            }

        });
    }

    /**
     * Keeps the dialog open until the key store check passes, switching to file-plus-password mode
     * when a file is reported missing.
     */
    private class OkButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            String path = pathToKeyField.getText();
            // The password is turned into a String here because CheckKeyStore and the result both
            // take a String.
            String password = String.valueOf(passwordField.getPassword());
            CheckResult checkResult = CheckKeyStore.check(path, password, rnnForCheck);
            // On failure the message is shown and nothing is written to the result; the mode
            // switch happens only once, since after it the panels are already visible.
            if (checkResult.isNeedFile() || checkResult.isNeedPassword()) {
                checkResult.showMessage(getJComponent());
                if (checkResult.isNeedFile() && initialOnlyPassword) {
                    filePanel.setVisible(true);
                    passLab.setVisible(true);
                    header.setResKeyAndRefreshLocale(DialogsKeyHolder.FNOKEY_HEADER);
                }
            } else {
                // The check passed, so canceled is cleared and the path, password, checkbox state
                // and certificate RNN are copied into the result before the host closes.
                result.setCanceled(false);
                result.setPath(path);
                result.setKeyPass(password);
                result.setRememberPassword(rememberPassword.isSelected());
                result.setRnnFromCertificate(checkResult.getRnnFromCertificate());
                closeParentListener.actionPerformed(e);
            }

        }
    }
    
    private class FileChooserButtonListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            ChooseFileWithKeyContainerDialog dialog = new ChooseFileWithKeyContainerDialog();
            int returnValue = dialog.showOpenDialog(mainPanel);
            // If the chooser is cancelled, the current path is left as it was.
            if (returnValue == JFileChooser.APPROVE_OPTION) {
                File file = dialog.getFile();
                String path = null;
                // Only an existing regular file is accepted; otherwise null is written into the
                // field, replacing the previous path.
                if (file != null && file.exists() && file.isFile()) {
                    path = file.getAbsolutePath();
                }

                pathToKeyField.setText(path);
            }
        }

    }

    public KeyStoreRequestDialogResult getResult() {
        return result;
    }

    @Override
    public JComponent getJComponent() {
        return mainPanel.getJComponent();
    }

    @Override
    public void addCloseParentListener(ActionListener listener) {
        // A later call replaces the stored listener rather than adding a second one.
        this.closeParentListener = listener;
    }

    @Override
    public void removeCloseParentListener(ActionListener listener) {
        this.closeParentListener = null;
    }

    /**
     * Этот слушатель суем во фрейм при настройке его в диалогах.
     * Он обеспечивает возможность корректной реакции на закрытие окна.
     */
    @Override
    public WindowListener getParentWindowListener() {
        // A new adapter is built on each call; closing the window from its frame is treated as
        // cancel, and the other result fields are left untouched.
        WindowListener listener = new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                result.setCanceled(true);
            }
        };

        return listener;
    }

}
