/*
 * Tracks the logged-in user in NP client mode: it logs in through the user-management delegate,
 * checks permissions against the user's function codes, and lazily loads and saves that user's
 * settings. getInstance creates the singleton only when the client context reports NP mode and
 * otherwise returns null. The settings methods throw IllegalStateException unless a user is logged
 * in.
 */
package com.epam.sono.app.security.context;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.UserManagementDelegate;
import com.epam.sono.app.delegate.UserManagementDelegateImpl;
import com.epam.sono.business.entity.security.User;
import com.epam.sono.business.entity.security.setting.UserSetting;

import java.util.Set;

public final class NPSecurityContext {

	// Remember that names aren't quite clear: they are for info only
	public static final Long FUNCTION_INPUT_AND_EDIT_FNO = 1L;
	public static final Long FUNCTION_SEND_FNO_AND_MANAGE_KEYS = 2L;
	public static final Long FUNCTION_DELETE_FNO = 3L;

	private UserManagementDelegate delegate = new UserManagementDelegateImpl();

	private User user;
	private UserSetting userSetting;

	public static final String ADMIN_USER_NAME = "admin"; //$NON-NLS-1$

	private static NPSecurityContext instance;

	private static boolean loggedIn = false;

	private NPSecurityContext() {
	}

	/**
	 * Outside NP mode instance stays null, so each call checks the client context again and
	 * returns null.
	 */
	public static synchronized NPSecurityContext getInstance() {
		if (instance == null) {
			instance = ClientContext.getInstance().isNP() ? new NPSecurityContext() : null;
		}
		return instance;
	}

	/**
	 * Returns true only for a successful login; on failure the previously held user is restored
	 * and marked logged in again, so a wrong password does not end the existing session, although
	 * logout has already cleared its cached settings.
	 */
	public boolean login(String login, String password) {
		User previousUser = this.user;
		if (loggedIn) {
			logout();
		}
		user = delegate.loginUser(login, password);

		boolean result = false;
		if (user != null) {
			result = true;
			loggedIn = true;
		} else if (previousUser != null) {
			user = previousUser;
			loggedIn = true;
		}

		return result;
	}

	public boolean logout() {
		loggedIn = false;
		user = null;
		userSetting = null;
		return true;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public String getCurrentUser() {
		return user != null
			? user.getLogin()
			: null;
	}

	public boolean isCurrentUserAdmin() {
		return user != null
				? ADMIN_USER_NAME.equals(user.getLogin())
				: false;
	}

	public User getCurrentAccount() {
		return user;
	}

	/**
	 * Function codes are fetched from the delegate on every call, with no caching; a null set or
	 * no current user means denied.
	 */
	public boolean checkPermission(Long functionId) {
		if (user != null) {
			Set<Long> funcCodes = delegate.findUserFunctionsCodes(user.getLogin());
			return funcCodes != null && funcCodes.contains(functionId);
		}
		return false;
	}

	/**
	 * Loads the setting once per login and, if none is stored, creates an unsaved one keyed by the
	 * user's id.
	 */
	public UserSetting getCurrentSetting() {
		if (isLoggedIn()) {
			if (userSetting == null) {
				userSetting = delegate.findUserSettingById(user.getId());
			}
			if (userSetting == null) {
				userSetting = new UserSetting();
				userSetting.setId(user.getId());
			}
			return userSetting;
		}
		throw new IllegalStateException("not logged in"); //$NON-NLS-1$
	}

	public void saveCurrentSetting() {
		if (isLoggedIn()) {
			if (userSetting != null) {
				delegate.saveUserSetting(userSetting);
			}
		} else {
			throw new IllegalStateException("not logged in"); //$NON-NLS-1$
		}
	}

}
