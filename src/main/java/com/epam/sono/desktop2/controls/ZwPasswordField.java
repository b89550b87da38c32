/*
 * Password field that warns when Caps Lock is on, using a popup placed just below the field. The
 * popup appears when the field gains focus with Caps Lock on. With no popup showing, it also
 * appears when the Caps Lock key is pressed and the lock ends up on. Any key press while the popup
 * is visible hides it, and so does losing focus. The popup's HTML template and label are static,
 * built once per class load and shared by every instance. Each showing fills the label with the
 * localized title, warning and advice texts. Text is read through getPassword as a char array.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.core.api.validation.ValidatedComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.event.CaretListener;

public class ZwPasswordField extends ZwTextComponent implements ValidatedComponent {
    private static final int POPUP_OFFSET_X = 10;
    /**
     * Default size is 300 by 23 pixels; the constructor allows widths up to 1000 at that same
     * height.
     */
    private static final Dimension TEXT_FIELD_SIZE = new Dimension(300, 23);
    private static String pattern;
    /**
     * One shared label; each showing resets its text before it is placed in a new popup.
     */
    private static JLabel popupContents;

    // HTML template of the Caps Lock warning popup: {0} title, {1} warning, {2} advice
    static {
        final String startRow = "<tr bgcolor='#FFFFE1'>";
        final String startRowAndCell = "<tr bgcolor='#FFFFE1'><td colspan='2' nowrap>";
        final String endCellAndRow = "</td></tr>";
        final StringBuilder sb = new StringBuilder(
                "<html>"
                        + "<table cellpadding='5'>")
                .append(startRow)
                .append("<td width='16'><img src='")
                .append(ZwPasswordField.class.getResource("/warning.gif"))
                .append("'></td>")
                .append("<td valign='middle' nowrap><b>")
                .append("{0}")
                .append("</b>")
                .append(endCellAndRow)
                .append(startRowAndCell).append("{1}").append(endCellAndRow)
                .append(startRowAndCell).append("{2}").append(endCellAndRow)
                .append("</table>");
        pattern = sb.toString();
        popupContents = new JLabel();
        popupContents.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
    }

    /**
     * Non-null only while a popup is showing; each hide sets it back to null, so the listeners can
     * tell whether one is open.
     */
    private Popup passwordFieldPopup;
    private JPasswordField passwordField = new JPasswordField();

    public ZwPasswordField() {
        passwordField.setPreferredSize(TEXT_FIELD_SIZE);
        passwordField.setMaximumSize(new Dimension(1000, TEXT_FIELD_SIZE.height));
        passwordField.addFocusListener(new PassFocusListener());
        passwordField.addKeyListener(new PassKeyListener());
        setComponent(passwordField);
    }

    public char[] getPassword() {
        return passwordField.getPassword();
    }

    @Override
    public void setText(final String text) {
        passwordField.setText(text);
    }

    @Override
    public void append(final String str) {
    }

    @Override
    public void insert(final String str, final int pos) {
    }

    public void clear() {
        passwordField.setText("");
    }

    public void setFixWidth(final int width) {
        // Height stays at the default 23; only the preferred and maximum sizes are fixed, and the
        // minimum is left as is.
        final Dimension newSize = new Dimension(width, TEXT_FIELD_SIZE.height);
        passwordField.setPreferredSize(newSize);
        passwordField.setMaximumSize(newSize);
    }

    public void addActionListener(final ActionListener listener) {
        passwordField.addActionListener(listener);
    }

    @Override
    public void addCaretListener(final CaretListener caretListener) {
        passwordField.addCaretListener(caretListener);
    }

    private Popup createPopup(final JComponent owner, final JComponent content) {
        final Point fieldLoc = owner.getLocationOnScreen();
        // The popup sits 10 pixels right of the field's left edge and right under its bottom edge.
        // For example, a field at screen point (200, 100) and 23 high gets a popup at (210, 123).
        fieldLoc.translate(POPUP_OFFSET_X, owner.getSize().height);
        // The shared PopupFactory returns a popup owned by the field at those screen coordinates.
        return PopupFactory.getSharedInstance().getPopup(owner, content, fieldLoc.x, fieldLoc.y);
    }

    private class PassFocusListener implements FocusListener {
        @Override
        public void focusGained(final FocusEvent e) {
            // Checked on focus so that a user tabbing into the field sees the warning at once.
            if (isCapsLockOn() && passwordField.isEnabled()) {
                showPopup();
            }
        }

        @Override
        public void focusLost(final FocusEvent e) {
            if (passwordFieldPopup != null) {
                passwordFieldPopup.hide();
                passwordFieldPopup = null;
            }
        }
    }

    private class PassKeyListener extends KeyAdapter {
        @Override
        public void keyPressed(final KeyEvent e) {
            // Any key press first hides an open popup, including the Caps Lock key itself. A
            // second press is then needed to show the popup again.
            if (passwordFieldPopup != null) {
                passwordFieldPopup.hide();
                passwordFieldPopup = null;
            } else if (passwordField.isEnabled() && (e.getKeyCode() == KeyEvent.VK_CAPS_LOCK) && isCapsLockOn()) {
                showPopup();
            }
        }
    }

    private void showPopup() {
        // MessageFormat substitutes the three bundle messages into the template's placeholders.
        popupContents.setText(MessageFormat.format(pattern,
                GuiBundleHolder.getMessage(CommonKeyHolder.MSG_PASSWORD_TIP_TITLE),
                GuiBundleHolder.getMessage(CommonKeyHolder.MSG_PASSWORD_TIP_WARNING),
                GuiBundleHolder.getMessage(CommonKeyHolder.MSG_PASSWORD_TIP_ADVICE)));
        passwordFieldPopup = createPopup(passwordField, popupContents);
        passwordFieldPopup.show();
    }

    private boolean isCapsLockOn() {
        // The state comes from the AWT toolkit, not from the key events.
        return Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
    }

    public void requestFocus() {
        passwordField.requestFocus();
    }
}
