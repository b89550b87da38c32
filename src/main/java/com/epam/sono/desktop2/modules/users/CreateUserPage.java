/*
 * Builds a Swing form that creates a new user from a name and a password typed twice. initGUI lays
 * out three rows and a button row, and initListeners wires OK (a click, or Enter released) to
 * createUser, with a caret listener on all three fields switching OK on and off. createUser checks
 * the password pair, then whether the name is already taken, and only then asks
 * UserManagementHelper to create the account. Success stores the name for getNewUser and fires the
 * close-parent listener set through addCloseParentListener.
 */
package com.epam.sono.desktop2.modules.users;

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

public class CreateUserPage implements ZwClosingParentComponent {
	/**
	 * Public input limits, applied to the fields through the validator in initGUI.
	 */
	public static final int USER_NAME_LENGTH = 255;
	public static final int PASSWORD_LENGTH = 30;
	
	private static final int INDENT = 15;
	private static final int BIG_INDENT = 25;
	private static final int TEXT_FIELD_WIDTH = 200;

	private ZwButton okButton;
	private ZwButton cancelButton;
	private ZwTextField nameField;
	private ZwPasswordField passField;
	private ZwPasswordField confPassField;
	
	private ZwPanel panel;
	
	private UserManagementHelper helper = new UserManagementHelper();
	/**
	 * Set only by a successful createUser; null until then.
	 */
	private String userName;
	private ActionListener closeParentListener;	
	
	public CreateUserPage() {
		initGUI();
		initListeners();
	}
	
	private void initGUI() {
		ZwBox mainBox = ContainerFactory.box(false, true);
		ZwBox nameBox = ContainerFactory.box(true, true);
		ZwBox passBox = ContainerFactory.box(true, true);
		ZwBox confirmPassBox = ContainerFactory.box(true, true);
		ZwBox buttonBox = ContainerFactory.box(true, true);

		nameBox.setAlignmentY(0.5f);
		passBox.setAlignmentY(0.5f);
		confirmPassBox.setAlignmentY(0.5f);
		
		// Create controls
		ZwLabel nameLbl = ComponentFactory.label(LoginKeyHolder.CREATEUSER_NAME);
		ZwLabel passLbl = ComponentFactory.label(LoginKeyHolder.CREATEUSER_PASSWORD);
		ZwLabel confPassLbl = ComponentFactory.label(LoginKeyHolder.CREATEUSER_PASSWORDCONFIRM);
		
		nameField = ComponentFactory.textField(TEXT_FIELD_WIDTH);
		nameField.getJComponent().requestFocusInWindow();

		Dimension fieldSize = nameField.getJComponent().getPreferredSize();
		
		passField = ComponentFactory.passwordField();
		passField.setFixSize(fieldSize);
		confPassField = ComponentFactory.passwordField();
		confPassField.setFixSize(fieldSize);

		ValidatorFactory vFactory = ValidatorFactory.getInstance();
		// The name is capped at 255 characters by a validator that also restricts spaces;
		// nameField.validate() in CheckFieldsListener gates OK on it.
		vFactory.addLengthValidatorWithRestrictionsOnSpaces(nameField, USER_NAME_LENGTH, false);		
		vFactory.setLengthValidator(passField, PASSWORD_LENGTH, false);
		vFactory.setLengthValidator(confPassField, PASSWORD_LENGTH, false);
		
		okButton = ComponentFactory.button(CommonKeyHolder.OK);
		// Starts disabled until CheckFieldsListener finds all fields acceptable.
		okButton.setEnabled(false);
		
		cancelButton = ComponentFactory.button(CommonKeyHolder.ABOLITION);
		// Gives OK the Cancel button's width so the pair matches.
		okButton.setFixWidth(cancelButton.getJComponent().getPreferredSize()
				.width);

		// Build Layout
		nameBox.add(nameLbl);
		nameBox.strut();
		nameBox.glue();
		nameBox.add(nameField);
		
		passBox.add(passLbl);
		passBox.strut();
		passBox.glue();
		passBox.add(passField);
		
		confirmPassBox.add(confPassLbl);
		confirmPassBox.strut();
		confirmPassBox.glue();
		confirmPassBox.add(confPassField);
		
		buttonBox.glue();
		buttonBox.addAndJam2End(okButton);
		buttonBox.strut();
		buttonBox.addAndJam2End(cancelButton);
		buttonBox.glue();

		mainBox.strut(INDENT);
		mainBox.add(nameBox);
		mainBox.strut(INDENT);
		mainBox.add(passBox);
		mainBox.strut(INDENT);
		mainBox.add(confirmPassBox);
		mainBox.strut(INDENT);
		mainBox.add(buttonBox);
		mainBox.strut(40);
		
		panel = ContainerFactory.panelFlowed();
		panel.add(mainBox);
	}
	
	private void initListeners() {
		ActionListener changePwdListener = new CreateUserListener();
		okButton.addActionListener(changePwdListener);
		registerKeyboardAction(okButton, changePwdListener, KeyEvent.VK_ENTER);
		
		CaretListener checkFieldsListener = new CheckFieldsListener();
		// All three fields are watched, so editing any of them re-evaluates whether OK may be
		// pressed.
		nameField.addCaretListener(checkFieldsListener);
		passField.addCaretListener(checkFieldsListener);
		confPassField.addCaretListener(checkFieldsListener);
	}
	
	/**
	 * The binding fires on key release, with no modifiers, only while the button has focus.
	 */
	private void registerKeyboardAction(ZwButton button, ActionListener listener, int keyCode){
		button.registerKeyboardAction(listener, KeyStroke.getKeyStroke(keyCode, 0, true), JComponent.WHEN_FOCUSED);	
	}

	public void addCloseParentListener(ActionListener listener) {
		this.closeParentListener = listener;
		// Cancel, or Escape released on it, closes the host without creating anything.
		cancelButton.addActionListener(closeParentListener);
		registerKeyboardAction(cancelButton, closeParentListener, KeyEvent.VK_ESCAPE);

	}

	public void removeCloseParentListener(ActionListener listener) {
		this.closeParentListener = null;
	}

	public WindowListener getParentWindowListener() {
		return null;
	}

	public JComponent getJComponent() {
		return panel.getJComponent();
	}

	/**
	 * Returns the name created by the last successful OK, or null if none has succeeded.
	 */
	public String getNewUser() {
		return this.userName;
	}
	
	private class CreateUserListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The host must have set a close-parent listener before this point, since it is called
			// directly on success.
			if (createUser()) {
				closeParentListener.actionPerformed(e);
			}
		}
	}
	
	private class CheckFieldsListener implements CaretListener { 
		
		public void caretUpdate(CaretEvent e) {
			// OK is enabled only when the name validates and both password fields are non-empty.
			// Example: a valid name with password "x" and an empty confirmation yields false.
			boolean isOkEnabled = nameField.validate() &&
				passField.getPassword() != null &&
				passField.getPassword().length > 0 &&
				confPassField.getPassword() != null &&
				confPassField.getPassword().length > 0; 
			
			okButton.setEnabled(isOkEnabled);				
		}
	}
	
	private boolean createUser() {
		String name = this.nameField.getText();
		String pass = new String(this.passField.getPassword());
		String confPass = new String(this.confPassField.getPassword());
		
		// A mismatched pair is reported before the helper is consulted, so no name lookup happens
		// for a typo.
		if (!pass.equals(confPass)) {
			JOptionPane.showMessageDialog(
					this.getJComponent(), 
					GuiBundleHolder.getMessage(LoginKeyHolder.CREATEUSER_DIFFPASSWORD),					
					GuiBundleHolder.getMessage(LoginKeyHolder.CREATEUSER_CHANGEPASSWORD),
					JOptionPane.ERROR_MESSAGE);			
			return false;		
		} else if (helper.isUserExists(name)) {
			JOptionPane.showMessageDialog(
					this.getJComponent(), 
					GuiBundleHolder.getMessage(LoginKeyHolder.CREATEUSER_NONUNIQUE),					
					GuiBundleHolder.getMessage(LoginKeyHolder.CREATEUSER_NONUNIQUETITLE),
					JOptionPane.ERROR_MESSAGE);			
		} else if (helper.createNewUser(name, pass)) {
			this.userName = name;
			return true;
		}
		return false;
	}
	
}
