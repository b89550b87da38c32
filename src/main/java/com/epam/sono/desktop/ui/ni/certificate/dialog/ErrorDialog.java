/*
 * Shows a single localized message in a modal warning box with one button, under a localized
 * title. The message texts are loaded from the GUI bundle when the class is initialized, and
 * callers such as CertificateDataDialog.validate pick one of them or pass a resource key. show
 * builds its own JOptionPane inside a JDialog instead of using the content from getContent.
 */
package com.epam.sono.desktop.ui.ni.certificate.dialog;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.ni.OptionDialog;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ErrorDialog extends OptionDialog {
    /**
     * Error dialog box title
     */
    private static final String TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.ERRORDIALOG_TITLE);

    /**
     * Empty fields message
     */
    public static final String MESSAGE_EMPTY_FIELDS = GuiBundleHolder.getMessage(DesktopKeyHolder.ERRORDIALOG_MESSAGE_EMPTY_FIELDS);

    /**
     * Incorrect fields message
     */
    public static final String MESSAGE_INCORRECT_FIELDS = GuiBundleHolder.getMessage(DesktopKeyHolder.ERRORDIALOG_MESSAGE_INCORRECT_FIELDS);

    /**
     * Incorrect cert message
     */
    public static final String MESSAGE_INCORRECT_CERT = GuiBundleHolder.getMessage(DesktopKeyHolder.ERRORDIALOG_MESSAGE_INCORRECT_CERT);

    /**
     * Already in use message
     */
    public static final String MESSAGE_ALREADY_IN_USE = GuiBundleHolder.getMessage(DesktopKeyHolder.ERRORDIALOG_MESSAGE_ALREADY_IN_USE);

    /**
     * Wrong user print permission for tax department code message
     */
    public static final String MESSAGE_WRONG_USERS_PRINT_PERMISSION_TAXDEPCODE = GuiBundleHolder.getMessage(DesktopKeyHolder.ERRORDIALOG_MESSAGE_WRONG_USERS_PRINT_PERMISSION_TAXDEPCODE);

    /**
     * Message
     */
    private String message;

    /**
     * Error dialog
     */
    public ErrorDialog(Component parent, String message) {
        // Every instance uses the same localized title.
        super(parent, TITLE);
        this.message = message;
    }

    /**
     * The key is resolved when the dialog is constructed, not when it is shown.
     */
    public ErrorDialog(Component parent, ResourceKeyHolder messageKey) {
        super(parent, TITLE);
        this.message = GuiBundleHolder.getMessage(messageKey);
    }

    /**
     * Returns null because show builds its own option pane and never uses this content.
     */
    @Override
    protected JComponent getContent() {
        return null;
    }

    @Override
    protected Icon getIcon() {
        return null;
    }

    @Override
    public boolean show() {
        // DEFAULT_OPTION gives one confirming button.
        final JOptionPane optionPane = new JOptionPane(message, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION, getIcon());

        // The dialog is modal and owned by the frame that contains the parent component.
        final JDialog dialog = new JDialog(JOptionPane.getFrameForComponent(getParent()), getTitle(), true);
        dialog.setContentPane(optionPane);

        // Closing from the title bar goes through the listener below, which disposes the dialog.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
                dialog.dispose();
            }
        });

        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent e) {
                // Pressing the button sets the pane's VALUE_PROPERTY, and that change closes the
                // dialog; the isVisible check ignores changes before the dialog is shown.
                if (dialog.isVisible()
                        && (e.getSource() == optionPane)
                        && (JOptionPane.VALUE_PROPERTY.equals(e.getPropertyName()))) {
                    dialog.dispose();
                }
            }
        });

        dialog.pack();
        GuiUtils.centerAndShow(dialog);
        // Returns true however the dialog was closed.
        return true;
    }


}
