/*
 * Builds a Swing form that changes one user's password and carries out the change when OK is
 * pressed. The constructors set the target user name and an admin flag before initGUI lays out the
 * rows, so the flag decides whether an old-password row exists at all. initListeners wires OK (a
 * click, or Enter released) to changePassword, and a caret listener on the new and confirm fields
 * switches OK on and off. changePassword checks the inputs in a fixed order and shows a localized
 * error dialog on the first failure; otherwise it hands the change to UserManagementHelper, and
 * only a true result fires the close-parent listener.
 */
package com.epam.sono.desktop2.modules.users;

import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwClosingParentComponent;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwPasswordField;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * The host must call addCloseParentListener before OK can succeed, because ChangePasswordListener
 * invokes the stored listener directly.
 */
public class ChangePasswordPage implements ZwClosingParentComponent {

	private static final int INDENT = 15;
	private static final int BIG_INDENT = 25;
	private static final int TEXT_FIELD_WIDTH = 200;

	private ZwButton okButton;
	private ZwButton cancelButton;
	private ZwTextField nameField;
	private ZwPasswordField oldPassField;
	private ZwPasswordField newPassField;
	private ZwPasswordField confNewPassField;

	private ZwPanel panel;

	/**
	 * Defaults to the logged-in user; the one-argument constructor overwrites it after this
	 * initializer has already run.
	 */
	private String userName = NPSecurityContext.getInstance().getCurrentUser();

	/**
	 * Both the old-password check and the change itself go through this helper.
	 */
	private UserManagementHelper helper = new UserManagementHelper();
	private ActionListener closeParentListener;
	/**
	 * Stays false with the no-argument constructor; when true the old password is neither shown
	 * nor checked.
	 */
	private boolean isAdmin;

	/**
	 * Edits the current user's own password, so the old-password row is always shown and verified.
	 */
	public ChangePasswordPage() {
		initGUI();
		initListeners();
	}

	/**
	 * The admin flag is set before initGUI because the layout reads it. A logged-in admin opening
	 * "bob" gets isAdmin true and no old-password row, while opening "admin" keeps it false and
	 * asks for the old password.
	 */
	public ChangePasswordPage(String userName) {
		this.userName = userName;
		this.isAdmin = !"admin".equals(userName)
				&& NPSecurityContext.getInstance().isCurrentUserAdmin();
		initGUI();
		initListeners();
	}

	private void initGUI() {
		ZwBox mainBox = ContainerFactory.box(false, true);
		ZwBox nameBox = ContainerFactory.box(true, true);
		ZwBox oldPassBox = ContainerFactory.box(true, true);
		ZwBox newPassBox = ContainerFactory.box(true, true);
		ZwBox confirmNewPassBox = ContainerFactory.box(true, true);
		ZwBox buttonBox = ContainerFactory.box(true, true);

		nameBox.setAlignmentY(0.5f);
		oldPassBox.setAlignmentY(0.5f);
		newPassBox.setAlignmentY(0.5f);
		confirmNewPassBox.setAlignmentY(0.5f);

		// Create controls
		ZwLabel nameLbl = ComponentFactory
				.label(LoginKeyHolder.CHANGEPASSWORD_NAME);
		ZwLabel oldPassLbl = ComponentFactory
				.label(LoginKeyHolder.CHANGEPASSWORD_OLDPASSWORD);
		ZwLabel newPassLbl = ComponentFactory
				.label(LoginKeyHolder.CHANGEPASSWORD_NEWPASSWORD);
		ZwLabel confNewPassLbl = ComponentFactory
				.label(LoginKeyHolder.CHANGEPASSWORD_CONFIRM);

		// Read-only, so the name passed to the helper is always the one the page was opened for.
		nameField = ComponentFactory.textField(TEXT_FIELD_WIDTH);
		nameField.setText(userName);
		nameField.setEditable(false);

		// The text field's preferred size, driven by TEXT_FIELD_WIDTH, is copied onto each
		// password field so all inputs share one width.
		Dimension fieldSize = nameField.getJComponent().getPreferredSize();

		oldPassField = ComponentFactory.passwordField();
		oldPassField.setFixSize(fieldSize);
		newPassField = ComponentFactory.passwordField();
		newPassField.setFixSize(fieldSize);
		confNewPassField = ComponentFactory.passwordField();
		confNewPassField.setFixSize(fieldSize);

		ValidatorFactory vFactory = ValidatorFactory.getInstance();
		// Each password input is capped at 30 characters by the shared validator; the old-password
		// field gets a different flag from the other two.
		vFactory.setLengthValidator(oldPassField, 30, true);
		vFactory.setLengthValidator(newPassField, 30, false);
		vFactory.setLengthValidator(confNewPassField, 30, false);

		okButton = ComponentFactory.button(CommonKeyHolder.OK, null);

		// Starts disabled; CheckFieldsListener enables it once both new-password fields have
		// content.
		okButton.setEnabled(false);

		cancelButton = ComponentFactory.button(CommonKeyHolder.ABOLITION, null);

		// Gives OK the Cancel button's preferred width so the two buttons match.
		okButton.setFixWidth(cancelButton.getJComponent().getPreferredSize().width);

		// Build Layout
		nameBox.add(nameLbl);
		nameBox.strut();
		nameBox.glue();
		nameBox.add(nameField);

		oldPassBox.add(oldPassLbl);
		oldPassBox.strut();
		oldPassBox.glue();
		oldPassBox.add(oldPassField);

		newPassBox.add(newPassLbl);
		newPassBox.strut();
		newPassBox.glue();
		newPassBox.add(newPassField);

		confirmNewPassBox.add(confNewPassLbl);
		confirmNewPassBox.strut();
		confirmNewPassBox.glue();
		confirmNewPassBox.add(confNewPassField);

		buttonBox.glue();
		buttonBox.addAndJam2End(okButton);
		buttonBox.strut();

		buttonBox.addAndJam2End(cancelButton);
		buttonBox.glue();

		mainBox.strut(INDENT);
		mainBox.add(nameBox);
		// For admins the old-password row is left out of the layout entirely, not just hidden.
		if (!isAdmin) {
			mainBox.strut(INDENT);
			mainBox.add(oldPassBox);
		}
		mainBox.strut(INDENT);
		mainBox.add(newPassBox);
		mainBox.strut(INDENT);
		mainBox.add(confirmNewPassBox);
		mainBox.strut(INDENT);
		mainBox.add(buttonBox);
		mainBox.strut(40);
		panel = ContainerFactory.panelFlowed();
		panel.add(mainBox);

	}

	private void initListeners() {
		ActionListener changePwdListener = new ChangePasswordListener();
		okButton.addActionListener(changePwdListener);
		// Enter triggers OK only while the OK button has focus, and only on key release.
		registerKeyboardAction(okButton, changePwdListener, KeyEvent.VK_ENTER);

		CaretListener checkFieldsListener = new CheckFieldsListener();
		// Only the new and confirm fields are watched, so typing in the old-password field alone
		// never changes OK's state.
		newPassField.addCaretListener(checkFieldsListener);
		confNewPassField.addCaretListener(checkFieldsListener);
	}

	/**
	 * Binds a released key with no modifiers to the listener, active only while the button has
	 * focus.
	 */
	private void registerKeyboardAction(ZwButton button,
			ActionListener listener, int keyCode) {
		button.registerKeyboardAction(listener,
				KeyStroke.getKeyStroke(keyCode, 0, true),
				JComponent.WHEN_FOCUSED);
	}

	@Override
	public void addCloseParentListener(ActionListener listener) {
		this.closeParentListener = listener;
		// Cancel, or Escape released while Cancel has focus, closes the host directly and skips
		// every check.
		cancelButton.addActionListener(closeParentListener);
		registerKeyboardAction(cancelButton, closeParentListener,
				KeyEvent.VK_ESCAPE);

	}

	@Override
	public void removeCloseParentListener(ActionListener listener) {
		this.closeParentListener = null;
	}

	@Override
	public WindowListener getParentWindowListener() {
		// No window listener is offered to the host.
		return null;
	}

	@Override
	public JComponent getJComponent() {
		return panel.getJComponent();
	}

	private class ChangePasswordListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The host closes only when the change succeeded; on failure the form stays open with
			// its contents intact.
			if (changePassword()) {
				closeParentListener.actionPerformed(e);
			}
		}
	}

	private class CheckFieldsListener implements CaretListener {

		@Override
		public void caretUpdate(CaretEvent e) {
			// should check if new password is also set to avoid
			// unintentional password changing
			boolean isOkEnabled = userName != null
					&& userName.trim().length() > 0
					&& // just to be sure here
					newPassField.getPassword() != null
					&& newPassField.getPassword().length > 0
					&& confNewPassField.getPassword() != null
					&& confNewPassField.getPassword().length > 0;

			okButton.setEnabled(isOkEnabled);
		}
	}

	private boolean changePassword() {
		String name = this.nameField.getText();
		// getPassword returns char arrays, which are turned into strings so equals can compare
		// them. For admins the old field is not on screen, so this value plays no part in the
		// checks below.
		String oldPass = new String(this.oldPassField.getPassword());
		String newPass = new String(this.newPassField.getPassword());
		String confirmedNewPass = new String(this.confNewPassField
				.getPassword());

		ResourceKeyHolder msgKey;

		// Checks stop at the first failure: wrong old password, new equal to old, then
		// confirmation mismatch. For a non-admin typing old "p1", new "p2" and confirm "p3", the
		// first two checks pass and the mismatch message is shown. Admins go straight to the
		// confirmation check.
		if (!isAdmin && !helper.isPasswordCorrect(name, oldPass)) {
			msgKey = LoginKeyHolder.CHANGEPASSWORD_INVALIDPASSWORD;
		} else if (!isAdmin && newPass.equals(oldPass)) {
			msgKey = LoginKeyHolder.CHANGEPASSWORD_EQUALSPASSWORD;
		} else if (!newPass.equals(confirmedNewPass)) {
			msgKey = LoginKeyHolder.CHANGEPASSWORD_DIFFPASSWORD;
		} else {
			// The helper's result is returned as is; no dialog is shown here when it reports
			// false.
			return helper.changePassword(name, oldPass, newPass);
		}

		// One error dialog serves all three failures, under the change-password title.
		JOptionPane.showMessageDialog(this.getJComponent(), GuiBundleHolder
				.getMessage(msgKey), GuiBundleHolder
				.getMessage(LoginKeyHolder.CHANGEPASSWORD_TITLE),
				JOptionPane.ERROR_MESSAGE);
		return false;
	}
}
