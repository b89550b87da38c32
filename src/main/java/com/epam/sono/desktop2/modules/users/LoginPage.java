/*
 * Swing login panel that lists known users and tax payer profiles, checks the entered password,
 * and on success applies the chosen profile and refreshes the shell. The constructor loads the
 * data, builds the layout and then wires the listeners; on application start it also preselects
 * the last logged-in user and shows buttons to create or import profiles. A successful login, the
 * create button, a cancel on a non-startup page and a window close all end through the single
 * listener the hosting container registers. Failed attempts are counted per user name in a static
 * map, and the third failure for a name closes the whole application.
 */
package com.epam.sono.desktop2.modules.users;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.TaxPayerProfileDelegate;
import com.epam.sono.app.delegate.TaxPayerProfileDelegateImpl;
import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.app.util.configuration.InternalClientConfiguration;
import com.epam.sono.business.entity.security.User;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwClosingParentComponent;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwPasswordField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.service.np.ServiceKeyHolder;
import com.epam.sono.desktop2.modules.service.np.pages.ProfileListPage;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellStatusBar;
import com.epam.sono.desktop2.shell.np.SonoClientNP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Panel, that used while user wants to login in application
 */
public class LoginPage implements ZwClosingParentComponent {
	private static final int INDENT = 15;
	private static final int BIG_INDENT = 25;
	/**
	 * Number of failed logins for one user name after which the application is shut down instead
	 * of only showing an error.
	 */
	private static final int MAX_AMOUNT_ATTEMPTS = 3;
	
	private ZwButton okButton, cancelButton;
	private ZwComboBox nameField;
	private ZwPasswordField passField;
	private ZwComboBox profileField;
	private ZwButton createProfileBtn;
	private ZwButton fileXmlBtn;
	private ZwPanel mainPanel;
	
	private UserManagementHelper helper = new UserManagementHelper();
	private TaxPayerProfileDelegate profileService;
	
	/**
	 * Static, so counts survive across LoginPage instances for the life of the class; keys are the
	 * toString of the selected user, and no code here removes an entry.
	 */
	private static Map<String, Integer> failAttempts = new HashMap<String, Integer>();
	
	private boolean isAppStartup;
	/**
	 * Filled by initData and passed to the name combo, so it must be loaded before initGUI runs.
	 */
	private List<User> users;
	private List<TaxPayerProfile> profiles = new ArrayList<TaxPayerProfile>();
	/**
	 * Only one listener is held; it is what actually closes the hosting dialog, so every path that
	 * leaves the page depends on it having been set.
	 */
	private ActionListener closeParentListener;
	
	private static final Logger LOGGER = Logger.getLogger(LoginPage.class);
	
	/**
	 * Constructor
	 * 
	 * @param isAppStartup - flag which is used to determine is panel shown on application start or freshly loaded from user menu
	 */
	public LoginPage(boolean isAppStartup) {
		initData();
		// Must be set before initGUI, which adds the profile buttons only on startup; initData
		// does not read it, so its earlier call is harmless.
		this.isAppStartup = isAppStartup;
		initGUI();
		initListeners();
		if (isAppStartup) {
			// The profiles stored at start-up, before this page's buttons add one (removed on close).
			ProfileListPage.getInitialProfiles();
			initLastLogin();
		}
	}
	
	/**
	 * Initializes all the data for future usage in GUI
	 */
	private void initData() {
		// The currently logged-in account is removed so that the combo offers only other users to
		// switch to.
		users = helper.findAllUsers();
		User currentUser = NPSecurityContext.getInstance().getCurrentAccount();
		if (currentUser != null) {
			users.remove(currentUser);
		}
		profileService = new TaxPayerProfileDelegateImpl();
    	// Replaces the empty list created at the field, so the combo and the import handler share
    	// this same list object.
    	profiles = profileService.findTaxPayerProfiles();
	}
	
	/**
	 * Initializes GUI components
	 */
	private void initGUI() {
		ZwBox mainBox = ContainerFactory.box(false, false);
		ZwBox allLoginBox = ContainerFactory.box(false, false); // box for login info
		ZwBox nameBox = ContainerFactory.box(true, true);       // box for login name
		ZwBox passBox = ContainerFactory.box(true, true);       // box for login password
		ZwBox profileBox = ContainerFactory.box(true, true);    // box for profile data
		nameBox.setAlignmentY(0.5F);
		passBox.setAlignmentY(0.5F);
		profileBox.setAlignmentY(0.5F);
		ZwLabel nameLbl = ComponentFactory.label(LoginKeyHolder.LOGIN_NAME);
		ZwLabel passLbl = ComponentFactory.label(LoginKeyHolder.LOGIN_PASSWORD);
		ZwLabel profileLbl = ComponentFactory.label(ServiceKeyHolder.PROFILELIST_CHOOSE_PROFILE);
		GuiUtils.makeSameWidth(nameLbl, passLbl, profileLbl);
		nameField = ComponentFactory.comboBox(users);
		passField = ComponentFactory.passwordField();
		// Gives the password field the name combo's preferred size so both inputs line up in the
		// column.
		passField.setFixSize(nameField.getJComponent().getPreferredSize());
		profileField =  ComponentFactory.comboBox(profiles);
		// With no stored profiles the combo is disabled; the import handler re-enables it once
		// profiles are added.
		profileField.setEnabled(profiles.size() > 0);
		createProfileBtn = ComponentFactory.button(ServiceKeyHolder.PROFILELIST_NEW);
    	fileXmlBtn = ComponentFactory.button(ServiceKeyHolder.PROFILELIST_IMPORT);
		ValidatorFactory vFactory = ValidatorFactory.getInstance();
		vFactory.setLengthValidator(passField, 30, true);
		okButton = ComponentFactory.button(CommonKeyHolder.OK);
		// Without any user to choose, OK stays disabled, which also keeps checkFields from reading
		// a null selection.
		okButton.setEnabled(users.size() != 0);
		cancelButton = ComponentFactory.button(CommonKeyHolder.ABOLITION);
		// OK is fixed to Cancel's preferred width so the two buttons look equal.
		okButton.setFixWidth(cancelButton.getJComponent().getPreferredSize().width);
		//put component in proper place
		nameBox.add(nameLbl);
		nameBox.strut(INDENT);
		nameBox.add(nameField);
		passBox.add(passLbl);
		passBox.strut(INDENT);
		passBox.add(passField);
		allLoginBox.add(nameBox);
		allLoginBox.strut(INDENT);
		allLoginBox.add(passBox);
		profileBox.add(profileLbl);
        profileBox.strut(INDENT);
        profileBox.add(profileField);
        // The create and import buttons are always built and given listeners, but they are only
        // placed on the page at application start.
        ZwBox profileButtonBox = null;
        if (isAppStartup) {
            profileButtonBox = ContainerFactory.box(true, true);
            profileButtonBox.glue();
            profileButtonBox.addAndJam2End(createProfileBtn);
            profileButtonBox.strut();
            profileButtonBox.addAndJam2End(fileXmlBtn);
            profileButtonBox.glue();
        }
		ZwBox buttonBox = ContainerFactory.box(true, true);
		buttonBox.glue();
		buttonBox.addAndJam2End(okButton);
		buttonBox.strut();
		buttonBox.addAndJam2End(cancelButton);
		buttonBox.strut(5);
		buttonBox.glue();
		mainBox.strut(INDENT);
		mainBox.add(allLoginBox);
		mainBox.strut(INDENT);
		mainBox.add(profileBox);
		mainBox.strut(INDENT);
		if (isAppStartup) {
		    mainBox.add(profileButtonBox);
	        mainBox.strut(INDENT);
		}
		mainBox.add(buttonBox);
		mainBox.strut(40);
		mainPanel = ContainerFactory.panelFlowed();
		mainPanel.add(mainBox);
	}
	
	/**
	 * Initializes all listeners for widgets
	 */
	private void initListeners() {
		LoginListener okListener = new LoginListener();
		okButton.addActionListener(okListener);
		registerKeyboardAction(okButton, okListener, KeyEvent.VK_ENTER);
		CloseApplicationListener closeListener = new CloseApplicationListener();
		cancelButton.addActionListener(closeListener);
		registerKeyboardAction(cancelButton, closeListener, KeyEvent.VK_ESCAPE);
		createProfileBtn.addActionListener(new CreateProfileAction());
	    fileXmlBtn.addActionListener(new ImportProfileAction());
	}
	
	/**
	 * Registers keyboard action listener for button
	 * @param button - button for which action must be registered
	 * @param listener - listener for handling
	 * @param keyCode - key which combination should be handled
	 */
	private void registerKeyboardAction(ZwButton button, ActionListener listener, int keyCode) {
		// Fires on key release and only while that button has focus, so Enter triggers OK only
		// when OK is focused, and Escape triggers Cancel only when Cancel is focused.
		button.registerKeyboardAction(listener, KeyStroke.getKeyStroke(keyCode, 0, true), JComponent.WHEN_FOCUSED);
	}
	
	/**
	 * Preselects the user who logged in last time
	 */
	private void initLastLogin() {
		try {
			InternalClientConfiguration config = Configurator.getConfiguration(InternalClientConfiguration.class);
			// When the parameter is missing or matches no listed login, the combo keeps its
			// default selection; read errors are only logged.
			String lastUserLogin = config.getParameter(InternalClientConfiguration.InternalSonoParameter.NP_USER_LAST_LOGIN);
			if (lastUserLogin != null) {
				for (User u : users) {
					if ((u.getLogin() != null) && u.getLogin().equals(lastUserLogin)) {
						nameField.setSelectedItem(u);
						break;
					}
				}
			}
		} catch (ConfigurationException e) {
			LOGGER.error("Unable to read configuration", e);
		} catch (ConfigurationParameterException e) {
			LOGGER.error("Unable to read parameter of the configuration", e);
		}
	}
	
	@Override
	public void addCloseParentListener(ActionListener listener) {
		// Replaces any earlier listener rather than adding to a list.
		closeParentListener = listener;
	}

	@Override
	public void removeCloseParentListener(ActionListener listener) {
		// Clears the listener whatever argument is passed.
		closeParentListener = null;
	}

	@Override
	public WindowListener getParentWindowListener() {
		WindowAdapter listener = new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Closing the window goes through the same rule as Cancel: on startup or after too
				// many failures the whole application closes.
				closeApplication();
			}
		};
		return listener;
	}

	@Override
	public JComponent getJComponent() {
		return mainPanel.getJComponent();
	}
	
	/**
	 * Inner class for handling logging user in system
	 */
	private class LoginListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			if (checkFields()) {
				// Only a successful check closes the parent; on failure the page stays open for
				// another try, unless checkFields has already shut the application down.
				closeParentListener.actionPerformed(e);
			}
		}
	}
	
	private int getUserFailAttemps() {
		Object selected = nameField.getSelectedItem();
		if (selected == null) {
			return 0;
		}
		String name = selected.toString();
		// Returns 0 when no user is selected or the name has never failed.
		return (failAttempts.get(name) == null) ? 0 : failAttempts.get(name);
	}
	
	/**
	 * Performs verification of password entered by user
	 */
	private boolean checkFields() {
		String name = nameField.getSelectedItem().toString();
		String pass = new String(passField.getPassword());
		int userFailAttemps = getUserFailAttemps();
		
		if (!NPSecurityContext.getInstance().login(name, pass)) {
			// The count is read before the attempt and incremented here, for example 0 to 1, then
			// 2, then 3 on the third failure, which reaches the limit.
			if (++userFailAttemps >= MAX_AMOUNT_ATTEMPTS) {
				JOptionPane.showMessageDialog(mainPanel.getJComponent(),
						GuiBundleHolder.getMessage(LoginKeyHolder.LOGIN_ERROR_CLOSE_APP, name),
						GuiBundleHolder.getMessage(LoginKeyHolder.LOGIN_ERROR_TITLE),
						JOptionPane.ERROR_MESSAGE);
				// The count must be stored before closeApplication, because that method reads it
				// back; with 3 in the map it dispatches the application close instead of only
				// closing the dialog.
				failAttempts.put(name, userFailAttemps);
				closeApplication();
			} else {
				JOptionPane.showMessageDialog(mainPanel.getJComponent(),
						GuiBundleHolder.getMessage(LoginKeyHolder.LOGIN_ERROR_PASSWORD),
						GuiBundleHolder.getMessage(LoginKeyHolder.LOGIN_ERROR_TITLE),
						JOptionPane.ERROR_MESSAGE);
			}
			failAttempts.put(name, userFailAttemps);
			return false;
		}
		
		TaxPayerProfile profile = (TaxPayerProfile) profileField.getSelectedItem();
		// The profile is set and the cache cleared before the modules are refreshed below, so they
		// reload against the new profile.
		ClientContext.getInstance().setTaxPayerProfile(profile);
        ClientContext.getInstance().clearProfileCache();
		
		if (isAppStartup) {
			// profiles not among the initial ones were added on this page and are removed on close
			List<TaxPayerProfile> initialProfiles = ProfileListPage.getInitialProfiles();
			boolean isInitial = false;
            for (TaxPayerProfile item : initialProfiles) {
                // A selected profile counts as initial when its id matches and either its RNN or
                // its BIN equals the stored one; an id match alone is not enough.
                if (profile.getId().equals(item.getId()) && ((profile.getRnn() != null && profile.getRnn().equals(item.getRnn()))
                        || (profile.getBin() != null && profile.getBin().equals(item.getBin())))) {
                    isInitial = true;
                    break;
                }
            }
            if (!isInitial) {
                // Marks the profile so it is removed when the application closes.
                ProfileListPage.setProfileForDeleteOnClose(profile);
            }
		}

		try {
			InternalClientConfiguration config = Configurator.getConfiguration(InternalClientConfiguration.class);
			// Remembered so that the next startup preselects this user in initLastLogin; a failure
			// to save is only logged and does not stop the login.
			config.setParameter(InternalClientConfiguration.InternalSonoParameter.NP_USER_LAST_LOGIN, name);
			config.save();
		} catch (ConfigurationException e) {
			LOGGER.error("Unable to save configuration", e);
		} catch (ConfigurationParameterException e) {
			LOGGER.error("Unable to save configuration", e);
		} catch (BusinessException e) {
			LOGGER.error("Unable to save configuration", e);
		}

		ShellStatusBar.getInstance().setFIO(name);
		// The user change refresh runs before the profile change refresh, and the locale is
		// refreshed after both.
		ModuleManager.getInstance().refreshAll(ZModuleRefreshType.USER_CHANGE);
		ModuleManager.getInstance().refreshAll(ZModuleRefreshType.PROFILE_CHANGE);
		
		SonoClientNP.refreshLocale();
		
		return true;
	}
	
	/**
	 * Closes the login dialog, or the whole application on startup or after too many failed attempts
	 */
	private void closeApplication() {
		// A page opened from the menu with fewer than three failures for the selected user only
		// closes its dialog; startup pages and users at the limit close the main frame through a
		// WINDOW_CLOSING event.
		if (!isAppStartup && (getUserFailAttemps() < MAX_AMOUNT_ATTEMPTS)) {
			// Passes a null event, so the parent listener gets no source here, unlike the login
			// and create paths.
			closeParentListener.actionPerformed(null);
		} else {
			SonoClientNP.getApplicationFrame().dispatchEvent(new WindowEvent(SonoClientNP.getApplicationFrame(), WindowEvent.WINDOW_CLOSING));
		}
	}
	
	/**
	 * Inner class for closing application from cancel button
	 */
	private class CloseApplicationListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			closeApplication();
		}
	}
	
	/**
     * Inner class for creating new profiles at login page
     */
    private class CreateProfileAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Uses the same parent listener as a successful login, passing the event whose source
            // is the create button.
            closeParentListener.actionPerformed(e);
        }
    }
    
    /**
     * Inner class for importing profiles to application at login page (through selecting XML file with exported profiles)
     */
    private class ImportProfileAction implements ActionListener {
        
        @Override
        public void actionPerformed(ActionEvent e) {
            // Takes the panel as the parent for the import interaction; a null or empty result
            // leaves the list and combo unchanged.
            List<TaxPayerProfile> profilesList = ProfileListPage.importProfile(mainPanel);
            if (profilesList != null && profilesList.size() > 0) {
                profiles.addAll(profilesList);
                // Both the backing list and the combo are updated so the list and the displayed
                // items stay in step; the combo is then enabled if it had been disabled for being
                // empty.
                profileField.addItems(profilesList);
                profileField.setEnabled(profiles.size() > 0);
            }
            
        }
    }
}
