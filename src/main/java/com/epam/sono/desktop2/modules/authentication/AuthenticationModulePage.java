/*
 * Builds the login form of the desktop client and runs the sign-in flow behind it. init lays out
 * the splash header, help button, name and password fields, remember checkbox and three buttons,
 * then wires listeners, validators and the last saved login state, in that order. Continue, Enter
 * and the password field's action all lead to checkPassword. checkPassword calls
 * SecurityContext.login, counts failed passwords per name in failAttempts, handles expired
 * passwords, saves login settings and disposes the auth dialog. changePassword hides that dialog
 * while a password-change dialog is open.
 */
package com.epam.sono.desktop2.modules.authentication;

import static com.epam.sono.app.util.configuration.InternalClientConfiguration.InternalSonoParameter.NI_USER_LAST_LOGIN;
import static com.epam.sono.app.util.configuration.InternalClientConfiguration.InternalSonoParameter.NI_USER_LAST_PASS;
import static com.epam.sono.app.util.configuration.InternalClientConfiguration.InternalSonoParameter.NI_USER_SAVE_LAST_PASS;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.event.ApplicationEventType;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.app.security.exception.AccountBlockedException;
import com.epam.sono.app.security.exception.FailedPasswordException;
import com.epam.sono.app.security.exception.IpAddressBlockedException;
import com.epam.sono.app.security.exception.PasswordExpiredException;
import com.epam.sono.app.util.configuration.InternalClientConfiguration;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.constant.SymmetricConstants;
import com.epam.sono.business.util.crypto.SymmetricEncrypter;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.SymmetricEncrypterException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.help.HelpMapKey;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwPasswordField;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.core.help.HelpUtils;
import com.epam.sono.desktop2.modules.users.LoginKeyHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.login.FailedLoginException;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Represents page needed for authentication module. Constructs as {@code ZAbstractModulePage}
 * 
 */
public class AuthenticationModulePage extends ZAbstractModulePage {

	/**
	 * Number of failed passwords for one name after which the stronger warning is shown and login
	 * is called with its third argument true; see checkPassword.
	 */
	private static final int MAX_AMOUNT_ATTEMPTS = 2;
	private static final int HARD_PASS_LIFE_DAYS = 3;
	private static final int SOFT_PASS_LIFE_DAYS = 7;
	
	/**
	 * Pixels taken from the width and added to the height of the change-password dialog, relative
	 * to its page's preferred size.
	 */
	private static final int DIALOG_SIZE_CORRECTION = 30;	
	private static final Dimension LOGIN_PANEL_SIZE = new Dimension(510, 305);	
	
	private static final int INDENT = 15;
	private static final int SMALL_INDENT = 5;
	
	private static final int BIG_BUTTON_SIZE = 135;
	private static final int HELP_BUTTON_SIZE = 26;	
	
	private static final int BUTTON_SIZE = 110;
	
	/**
	 * Failed-password count per user name exactly as typed, kept for the life of this page and
	 * never reset here; names that differ in case or spaces get separate counters.
	 */
	private Map<String, Integer> failAttempts = new HashMap<String, Integer>();

	private ZwButton loginButton;
	private ZwButton cancelButton;
	private ZwButton changeButton;

	private ZwTextField nameField;
	private ZwPasswordField passField;
	private ZwCheckbox savePassCheck;

	/**
	 * The dialog that hosts this page: disposed on Cancel and after a successful login, and hidden
	 * and re-shown around changePassword. Set only by the constructor.
	 */
	private JDialog auth;
	
	private static final Logger LOGGER = Logger.getLogger(AuthenticationModulePage.class);
	
	/**
	 * Creates only the empty start panel; the form and every field the listeners use exist only
	 * after init has run.
	 */
	public AuthenticationModulePage(JDialog auth) {
		super.startPagePanel = ContainerFactory.panel();

		this.auth = auth;
	}

	public void init() throws ZCannotInitModulePageException {

		ZwBox mainBox = ContainerFactory.box(false, true);
		ZwBox headerBox = ContainerFactory.box(true, false);
		ZwBox helpBox = ContainerFactory.box(true, false);
		ZwBox pareBox = ContainerFactory.box(true, true);
		ZwBox nameBox = ContainerFactory.box(true, true);
		ZwBox passBox = ContainerFactory.box(true, true);
		ZwBox buttonBox = ContainerFactory.box(true, true);
		ZwBox remBox = ContainerFactory.box(true, true);
		
		ImageIcon splash = ZSpecialFactory.icon(LocaleUtil.defaultLocaleIsKazakh() ? "/splash_kaz.png" : "/splash_rus.png"); //NOI18N
		ImageIcon fillImg = ZSpecialFactory.icon("/splash_filler.png"); //NOI18N
		// Stretches the filler so that splash plus filler fill the panel width: with a 400-pixel
		// splash the filler becomes 510 - 400 = 110 pixels wide at its own height, scaled by pixel
		// replication.
		fillImg = new ImageIcon(fillImg.getImage().getScaledInstance(LOGIN_PANEL_SIZE.width - splash.getIconWidth(), fillImg.getIconHeight(), Image.SCALE_REPLICATE));
		
		ZwLabel header = ComponentFactory.label((ResourceKeyHolder)null);
		header.setIcon(splash);		
		ZwLabel filler = ComponentFactory.label((ResourceKeyHolder)null);
		filler.setIcon(fillImg);
		
		ZwButton helpBtn = ComponentFactory.button((ResourceKeyHolder)null, "/help.png"); //NOI18N
		helpBtn.setFixWidth(HELP_BUTTON_SIZE);
		((JButton)helpBtn.getJComponent()).setFocusable(false);
		HelpUtils.getInstance().addDisplayHelpListener(helpBtn, HelpMapKey.NI_USER_MANUAL_MAIN);
		
		ZwLabel pareLbl = ComponentFactory.label(LoginKeyHolder.NI_LABEL_MAIN);
		ZwLabel nameLbl = ComponentFactory.label(LoginKeyHolder.NI_LABEL_PASS);
		ZwLabel passLbl = ComponentFactory.label(LoginKeyHolder.NI_LABEL_NAME);
		
		nameField = ComponentFactory.textField();
		passField = ComponentFactory.passwordField();

		savePassCheck = ComponentFactory.checkBox(LoginKeyHolder.NI_LABEL_REMEMBER, true);

		changeButton = ComponentFactory.button(LoginKeyHolder.NI_CHANGE);
		changeButton.setFixWidth(BIG_BUTTON_SIZE);
		loginButton = ComponentFactory.button(CommonKeyHolder.CONTINUE);
		loginButton.setFixWidth(BUTTON_SIZE);
		cancelButton = ComponentFactory.button(CommonKeyHolder.CANCEL);
		cancelButton.setFixWidth(BUTTON_SIZE);
		
		headerBox.add(header);
		headerBox.add(filler);
		
		helpBox.glue();
		helpBox.add(helpBtn);
		helpBox.strut(SMALL_INDENT);
		
		pareBox.add(pareLbl);		
		pareBox.glue();

		nameBox.add(nameLbl);	
		nameBox.glue();
		nameBox.add(nameField);

		passBox.add(passLbl);	
		passBox.glue();
		passBox.add(passField);
		
		remBox.add(savePassCheck);
		remBox.strut();

		buttonBox.add(changeButton);
		buttonBox.glue();
		buttonBox.strut();
		buttonBox.add(loginButton);
		buttonBox.strut();
		buttonBox.add(cancelButton);

		mainBox.add(headerBox);
		mainBox.strut(SMALL_INDENT);		
		
		mainBox.add(helpBox);
		mainBox.add(pareBox);
		mainBox.strut(INDENT);
		mainBox.add(nameBox);
		mainBox.strut(INDENT);
		mainBox.add(passBox);
		mainBox.strut(INDENT);		
		mainBox.add(remBox);
		mainBox.strut(INDENT);		
		mainBox.add(buttonBox);
		mainBox.strut(INDENT);

		GuiUtils.makeSameWidth(headerBox, mainBox);
		
		mainBox.setPreferredSize(LOGIN_PANEL_SIZE);
		
		mainBox.setBorder(GuiDecoration.BORDER_AUTHENTICATION);

		startPagePanel.add(mainBox);

		// Listeners and validators need the fields created above, and initLastState fills those
		// fields, so these calls must stay after the layout code.
		initListeners();
		initValidators();
		initLastState();
	}

	private void initListeners() {
		ActionListener loginListener = new LoginListener();
		loginButton.addActionListener(loginListener);
		// Enter anywhere in the focused window fires the login listener, not only when the button
		// itself has focus.
		loginButton.registerKeyboardAction(loginListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);

		ActionListener cancelListener = new CancelListener();
		cancelButton.addActionListener(cancelListener);

		ActionListener changePassListener = new ChangePassListener();
		changeButton.addActionListener(changePassListener);
		
		// The password field's own action listener also leads to checkPassword.
		passField.addActionListener(new PasswordListener());
		
	}				
	
	private void initValidators() {
		ValidatorFactory vFactory = ValidatorFactory.getInstance();
		// One shared validator instance is attached to both fields with a limit of 250.
		Validator maxLenghtPassword = vFactory.getMaxLengthValidator(250, false);
		nameField.addValidators(maxLenghtPassword);
		passField.addValidators(maxLenghtPassword);
	}

	/**
	 * Fills the form from InternalClientConfiguration: the last login name, the remember flag and,
	 * only when that flag is true and a stored value exists, the decrypted last password. If the
	 * flag parameter comes back null, Boolean.valueOf yields false. Any configuration or
	 * decryption error is logged and leaves the remaining fields as they are.
	 */
	private void initLastState() {				
 		try {					
			InternalClientConfiguration config = Configurator.getConfiguration(InternalClientConfiguration.class);

			nameField.setText(config.getParameter(NI_USER_LAST_LOGIN));
			Boolean saveLastPassword = Boolean.valueOf(config.getParameter(NI_USER_SAVE_LAST_PASS));
			String lastPassword = config.getParameter(NI_USER_LAST_PASS);
			savePassCheck.setChecked(saveLastPassword);
			if (lastPassword != null && saveLastPassword) {
				passField.setText(new SymmetricEncrypter(SymmetricConstants.ALGORITHM,
						SymmetricConstants.NI_SECRET_KEY).decrypt(lastPassword));
			}
		} catch (ConfigurationException e) {
		    LOGGER.error("Unable to read configuration", e);
		} catch (ConfigurationParameterException e) {
		    LOGGER.error("Unable to read configuration", e);
		} catch (SymmetricEncrypterException e) {
            LOGGER.error("Error while encrypt password", e);
		}
	}

	private class LoginListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			checkPassword();
		}
	}

	private class CancelListener implements ActionListener {
		/**
		 * Closes the host dialog without logging in.
		 */
		public void actionPerformed(ActionEvent e) {
			auth.dispose();
		}
	}

	private class ChangePassListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			changePassword();
		}
	}

	private class PasswordListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			checkPassword();
		}
	}

	/**
	 * Reads the entered name and password and stops with a warning if either is empty. Otherwise
	 * it validates the name, tries SecurityContext.login and maps each login exception to its own
	 * dialog, returning without closing the form. On success it checks password age, stores the
	 * login settings and disposes the dialog.
	 */
	private void checkPassword() {
		
		String name = nameField.getText();
		String pass = new String(passField.getPassword());
		// Names not yet in the map start at zero failed attempts.
		Integer userFailAttemps = failAttempts.get(name) == null ? 0 : failAttempts.get(name);
		Boolean savePass = savePassCheck.isSelected();
		if (!name.equals("") && !pass.equals("")) {

			// Only the name field's validation is checked here; a failure returns without
			// contacting the security context.
			if (!nameField.validate()) {
				return;
			}
			
			final SecurityContext context = SecurityContext.getInstance();
			try {
				// The third argument is true only when the stored count equals
				// MAX_AMOUNT_ATTEMPTS. It is false on the first two tries for a name and true on
				// the third after two failed passwords. It is false again once the count has
				// passed 2.
				context.login(name, pass, userFailAttemps == MAX_AMOUNT_ATTEMPTS);
			} catch (FailedLoginException e) {
				JOptionPane.showMessageDialog(
						startPagePanel.getJComponent(),
						GuiBundleHolder.getMessage(LoginKeyHolder.NI_WRONG_MSG),
						GuiBundleHolder.getMessage(LoginKeyHolder.NI_WRONG_TITLE),
						JOptionPane.WARNING_MESSAGE);
				return;
			} catch (IpAddressBlockedException e) {
				JOptionPane.showMessageDialog(
						startPagePanel.getJComponent(),
						GuiBundleHolder.getMessage(LoginKeyHolder.NI__IP_ADDRESS_BLOCKED__MESSAGE),
						GuiBundleHolder.getMessage(LoginKeyHolder.NI__IP_ADDRESS_BLOCKED__TITLE),
						JOptionPane.WARNING_MESSAGE);
				return;
			} catch (FailedPasswordException e) {
				// Counting trace with MAX_AMOUNT_ATTEMPTS at 2: the first wrong password moves the
				// count from 0 to 1 and shows NI_WRONG_MSG. The second moves it to 2 and, since 2
				// is not below 2, shows NI_WRONG_MSG2, as does every later one. Only this
				// exception changes the count.
				failAttempts.put(name, ++userFailAttemps);
				if (userFailAttemps < MAX_AMOUNT_ATTEMPTS) 
				    JOptionPane.showMessageDialog(
						startPagePanel.getJComponent(),
						GuiBundleHolder.getMessage(LoginKeyHolder.NI_WRONG_MSG),
						GuiBundleHolder.getMessage(LoginKeyHolder.NI_WRONG_TITLE),
						JOptionPane.WARNING_MESSAGE);
				else {
					JOptionPane.showMessageDialog(
							startPagePanel.getJComponent(),
							GuiBundleHolder.getMessage(LoginKeyHolder.NI_WRONG_MSG2),
							GuiBundleHolder.getMessage(LoginKeyHolder.NI_WRONG_TITLE),
							JOptionPane.WARNING_MESSAGE);
				}	
				return;
			} catch (AccountBlockedException e) {
				JOptionPane.showMessageDialog(
						startPagePanel.getJComponent(),
						GuiBundleHolder.getMessage(LoginKeyHolder.NI_ACCOUNT_BLOCKED_MSG),
						GuiBundleHolder.getMessage(LoginKeyHolder.NI_ACCOUNT_BLOCKED_TITLE),
						JOptionPane.ERROR_MESSAGE);
				return;
			} catch (PasswordExpiredException e) {
				JOptionPane.showMessageDialog(
						startPagePanel.getJComponent(),
						GuiBundleHolder.getMessage(LoginKeyHolder.NI_ACCOUNT_EXPIRED_MSG),
						GuiBundleHolder.getMessage(LoginKeyHolder.NI_ACCOUNT_EXPIRED_TITLE),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// Wrapped in a Runnable so the change-password dialog opens through invokeLater, after
			// the option dialog below has closed and this handler has returned.
			final Runnable doChangePassword = new Runnable() {
				@Override
				public void run() {
					changePassword();
				}
			};				
			
			final Integer passLifeDays = context.getCurrentAccount().getPasswordLifeDaysRemaining();
			// A null remaining life skips the check. Zero or fewer days forces a choice: the first
			// option (index 0, equal to YES_OPTION) schedules changePassword and returns without
			// saving settings or closing the dialog. Any other answer, including closing the
			// option dialog, ends the application.
			if (passLifeDays != null && passLifeDays <= 0) {
				if (JOptionPane.showOptionDialog(
						startPagePanel.getJComponent(),
						GuiBundleHolder.getMessage(LoginKeyHolder.NI_ACCOUNT_EXPIRED_MSG3),
						GuiBundleHolder.getMessage(LoginKeyHolder.NI_ACCOUNT_EXPIRED_TITLE),
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.WARNING_MESSAGE,
						null,
						new Object[] {GuiBundleHolder.getMessage(LoginKeyHolder.ACTION__PERFORM), GuiBundleHolder.getMessage(LoginKeyHolder.ACTION__CANCEL)},
						null) == JOptionPane.YES_OPTION) { 
					ZSpecialFactory.invokeLater(doChangePassword);
					return;
				} else {
					System.exit(0);
				}
			}	
			
			// Settings are saved only after a successful, unexpired login: the name, the remember
			// flag, and either the encrypted password or an empty string. If encryption fails, an
			// empty string is stored instead.
			String errorMsg = "Unable to save configuration";
			try {			
				InternalClientConfiguration config = Configurator.getConfiguration(InternalClientConfiguration.class);
				config.setParameter(NI_USER_LAST_LOGIN, name);
				config.setParameter(NI_USER_SAVE_LAST_PASS, savePass.toString());
				if (savePass) {
					String encPass;
					try {
						encPass = new SymmetricEncrypter(SymmetricConstants.ALGORITHM, SymmetricConstants.NI_SECRET_KEY).encrypt(pass);
					} catch (SymmetricEncrypterException e) {
						encPass = "";
					}	
					config.setParameter(NI_USER_LAST_PASS, encPass);
				} else {
					config.setParameter(NI_USER_LAST_PASS, "");
				}
				config.save();

                // The logged-in event fires only after save succeeds, because any exception above
                // skips it; errors are logged and the dialog is still disposed below.
                if (ClientContext.getInstance().isNI() && SecurityContext.getInstance().isLoggedIn()) {
                    ClientContext.getInstance().fireEvent(ApplicationEventType.NI_LOGGED_IN);
                }
			} catch (ConfigurationException e) {
			    LOGGER.error(errorMsg, e);
			} catch (ConfigurationParameterException e) {
			    LOGGER.error(errorMsg, e);
			} catch (BusinessException e) {
			    LOGGER.error(errorMsg, e);
			}				

			auth.dispose();	
		} else {
			// Reached when the name or password is empty; nothing is sent to the security context.
			JOptionPane.showMessageDialog(
					startPagePanel.getJComponent(),
					GuiBundleHolder.getMessage(LoginKeyHolder.NI_WARNING),
					GuiBundleHolder.getMessage(LoginKeyHolder.NI_MODULE_AUTHENTICATION),
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Hides the login dialog and opens the change-password page, with the typed name filled in, in
	 * a dialog over the application frame. isChanged is read as soon as setVisible returns.
	 */
	private void changePassword() {
		auth.setVisible(false);
		ChangePasswordPage dialogPage = new ChangePasswordPage();
		dialogPage.setName(nameField.getText());
		dialogPage.passFieldRequestFocus();
		ZwDialog dlg = new ZwDialog(
				dialogPage,
				AbstractSonoClient.getApplicationFrame(),
				GuiBundleHolder.getMessage(LoginKeyHolder.NI_CHANGE), 
				true);
		Dimension ds = new Dimension(dialogPage.getJComponent().getPreferredSize());
		// Example: a preferred size of 400 by 300 gives a 370 by 330 dialog.
		dlg.setSize(ds.width - DIALOG_SIZE_CORRECTION, ds.height + DIALOG_SIZE_CORRECTION);	
		dlg.setVisible(true);
		if (dialogPage.isChanged()) {
			// After a successful change the old password is cleared, so it is not submitted again.
			passField.setText("");
		}
		// The login dialog is shown again whether or not the password changed.
		auth.setVisible(true);
	}
}
