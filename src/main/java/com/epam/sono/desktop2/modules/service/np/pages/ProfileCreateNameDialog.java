/*
 * Collects a name for a new profile in a small panel with a text field and OK/Cancel buttons,
 * shown by a parent window through the close-listener contract. A length validator on the field
 * sets OK's enabled state on every caret move. On OK, the trimmed text is compared without regard
 * to case against the given names. A match shows an error and keeps the dialog open; otherwise the
 * capitalized name is stored and the parent is closed. Cancel or closing the window sets no name,
 * so getProfileName stays null.
 */
package com.epam.sono.desktop2.modules.service.np.pages;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwClosingParentComponent;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.service.np.ServiceKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Dialogue window from which user enters profile name.
 * After successful name entering dialog is closing.
 * Name is available via {@link ProfileCreateNameDialog#getProfileName()}
 *
 */
public class ProfileCreateNameDialog implements ZwClosingParentComponent {

    private static final int BUTTON_WIDTH = 100;
    private static final int INDENT = 15;
    private static final int GAP = 6;

    /**
     * Stays null until OK passes both validation and the uniqueness check.
     */
    private String profileName = null;
    private ZwPanel mainPanel;
    private ZwButton okButton;
    private ZwTextField nameField;
    private ActionListener closeParentListener;

    /**
     * Creates new dialog with specified message and list of names
     */
    public ProfileCreateNameDialog(String message, List<String> names) {
        ZwBox mainBox = ContainerFactory.box(false, true);
        ZwBox buttonBox = ContainerFactory.box(true, true);

        okButton = ComponentFactory.button(CommonKeyHolder.OK);
        okButton.setFixWidth(BUTTON_WIDTH);

        okButton.setEnabled(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // OK validates again when clicked; if validation fails it only disables the button
                // and leaves the dialog open.
                if (!nameField.validate()) {
                    okButton.setEnabled(false);
                } else {
                    String suggested = nameField.getText().trim();
                    // Проверка на неуникальность
                    for (String item : names) {
                        if (suggested.equalsIgnoreCase(item)) {
                            // данное имя уже есть в базе
                            JOptionPane.showMessageDialog(
                                    mainPanel.getJComponent(), 
                                    GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILECREATE_NONUNIQUE_ERROR),
                                    GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILECREATE_NONUNIQUE_TITLE),
                                    JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                    }

                    // The stored name is the trimmed text passed through StringUtil.capitalize, so
                    // it can differ from the typed text.
                    profileName = StringUtil.capitalize(suggested);
                    closeParentListener.actionPerformed(e);
                }
            }
        });

        ZwButton cancelButton = ComponentFactory.button(CommonKeyHolder.ABOLITION);
        cancelButton.setFixWidth(BUTTON_WIDTH);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel closes without setting profileName, so the caller sees null.
                closeParentListener.actionPerformed(e);
            }
        });

        buttonBox.glue();
        buttonBox.add(okButton);
        buttonBox.strut();
        buttonBox.add(cancelButton);
        buttonBox.glue();

        nameField = ComponentFactory.textField();
        nameField.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                // Every caret move revalidates the field, so OK follows the field's validity while
                // the user types.
                okButton.setEnabled(nameField.validate());
            }
        });
        final ValidatorFactory vFactory = ValidatorFactory.getInstance();
        // Limits the field to 20 characters with the validator's rules on spaces; the same
        // validator decides OK's enabled state.
        vFactory.addLengthValidatorWithRestrictionsOnSpaces(nameField, 20, false);

        mainBox.add(ComponentFactory.label(message));
        mainBox.strut(GAP);
        mainBox.add(nameField);
        mainBox.strut(INDENT);
        mainBox.add(buttonBox);
        mainBox.strut(INDENT * 2);

        // mainPanel is assigned last, which is safe only because the handlers that use it run
        // after construction.
        mainPanel = ContainerFactory.panelFlowed();
        mainPanel.add(mainBox);
    }

    /**
     * Returns name of profile. It shouldn't be null only if dialog was closed
     * successfully.
     */
    public String getProfileName() {
        return profileName;
    }

    public JComponent getJComponent() {
        return mainPanel.getJComponent();
    }

    public void addCloseParentListener(ActionListener listener) {
        closeParentListener = listener;
    }

    public void removeCloseParentListener(ActionListener listener) {
        // Clears the stored listener whatever listener is passed in.
        closeParentListener = null;
    }

    public WindowListener getParentWindowListener() {
        WindowListener listener = new WindowAdapter() {
            // Closing the window does nothing, so profileName keeps its value, which is null
            // unless OK succeeded.
            public void windowClosing(WindowEvent e) {
            }
        };
        return listener;
    }
}
