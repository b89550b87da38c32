/*
 * Singleton that authenticates through JAAS under the "SonoLogin" entry, read from
 * sono-security.conf on the classpath, and keeps the resulting UserPrincipal. Credentials reach
 * the login modules through the shared SonoCallbackHandler, which is filled just before each
 * login. Function codes and account settings are loaded lazily from the administration delegate
 * for the current account and are discarded on every login and logout. Holding SYSTEM_FUNCTION
 * makes every permission check pass; without a login the code set is empty and checks for specific
 * codes fail.
 */
package com.epam.sono.app.security.context;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.security.UserPrincipal;
import com.epam.sono.app.security.exception.AccountBlockedException;
import com.epam.sono.app.security.exception.CausableLoginException;
import com.epam.sono.app.security.exception.FailedPasswordException;
import com.epam.sono.app.security.exception.IpAddressBlockedException;
import com.epam.sono.app.security.exception.PasswordExpiredException;
import com.epam.sono.app.security.login.SonoCallbackHandler;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.setting.AccountSetting;
import com.epam.sono.business.util.security.FunctionCodeEnum;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import javax.security.auth.login.Configuration;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public final class SecurityContext {

	private LoginContext loginContext;
	private SonoCallbackHandler handler;

	private UserPrincipal userPrincipal;
	private Set<FunctionCodeEnum> functionCodes;

	private AccountSetting accountSetting;

	private AdministrationDelegate delegate;

	private static final String SECURITY_CONF = "sono-security.conf"; //$NON-NLS-1$

	private static SecurityContext instance;

	/**
	 * The configuration must be loaded before the LoginContext is built, because construction
	 * looks up the "SonoLogin" entry; a LoginException here is rethrown as an unchecked
	 * RuntimeException.
	 */
	private SecurityContext() {
		loadConfig();
		handler = new SonoCallbackHandler();
		try {
			loginContext = new LoginContext("SonoLogin", handler); //$NON-NLS-1$
		} catch (LoginException e) {
			throw new RuntimeException("Error during initializing login module", e); //$NON-NLS-1$
		}
		delegate = new AdministrationDelegateImpl();
	}

	/**
	 * Points the JAAS config system property at the resource URL and refreshes the configuration
	 * so that the LoginContext created next sees it; if the resource is absent, url is null and
	 * the call to toExternalForm throws NullPointerException.
	 */
	private void loadConfig() {
		URL url = SecurityContext.class.getClassLoader().getResource(SECURITY_CONF);
		System.setProperty("java.security.auth.login.config", url.toExternalForm()); //$NON-NLS-1$
		Configuration.getConfiguration().refresh();
	}

	public static synchronized SecurityContext getInstance() {
		if (instance == null) {
			instance = new SecurityContext();
		}
		return instance;
	}

	/**
	 * Any existing session is logged out first, then the handler receives the credentials and the
	 * block flag before loginContext.login() calls back into it.
	 */
	public void login(String login, String password, boolean isBlockWhenFail)
			throws FailedLoginException, IpAddressBlockedException,
			FailedPasswordException, AccountBlockedException,
			PasswordExpiredException {
		if (isLoggedIn()) {
			logout();
		}

		handler.setCredentials(login, password, isBlockWhenFail);
		// Specific login failures are rethrown as they are, a CausableLoginException is unwrapped
		// to its cause, and any other LoginException becomes a RuntimeException.
		try {
			loginContext.login();
		} catch (IpAddressBlockedException e) {
			throw e;
		} catch (FailedLoginException e) {
			throw e;
		} catch (FailedPasswordException e) {
			throw e;
		} catch (AccountBlockedException e) {
			throw e;
		} catch (PasswordExpiredException e) {
			throw e;
		} catch (CausableLoginException e) {
			throw e.getCause();
		} catch (LoginException e) {
			throw new RuntimeException("unexpected error during login", e); //$NON-NLS-1$
		}

		// Takes the first UserPrincipal of the authenticated subject (next() throws
		// NoSuchElementException if there is none) and drops cached codes and settings so they
		// reload for the new account.
		this.userPrincipal = loginContext.getSubject()
				.getPrincipals(UserPrincipal.class).iterator().next();

		this.functionCodes = null;
		this.accountSetting = null;
	}

	/**
	 * Returns false if the JAAS logout fails, in which case the principal, caches and handler
	 * credentials are left as they were.
	 */
	public boolean logout() {
		try {
			loginContext.logout();

			userPrincipal = null;
			functionCodes = null;
			accountSetting = null;
			handler.clear();
		} catch (LoginException e) {
			return false;
		}
		return true;
	}

	public boolean isLoggedIn() {
		return userPrincipal != null;
	}

	public String getCurrentUser() {
		if (isLoggedIn()) {
			return userPrincipal.getName();
		}
		return null;
	}

	public AccountLite getCurrentAccount() {
		if (isLoggedIn()) {
			return userPrincipal.getAccount();
		}
		return null;
	}

	/**
	 * Passes when checkedLoadFunctions reports the system function, otherwise only when the loaded
	 * set holds the requested code.
	 */
	public boolean checkPermission(FunctionCodeEnum functionCode) {
		return !checkedLoadFunctions()
				|| functionCodes.contains(functionCode);
	}

	public boolean checkAnyPermissions(FunctionCodeEnum... aFunctionCodes) {
		if (!checkedLoadFunctions()) {
			return true;
		}
		for (FunctionCodeEnum functionCode : aFunctionCodes) {
			if (functionCodes.contains(functionCode)) {
				return true;
			}
		}
		return false;
	}

	public boolean checkAllPermissions(FunctionCodeEnum[] aFunctionCodes) {
		return !checkedLoadFunctions()
				|| functionCodes.containsAll(Arrays.asList(aFunctionCodes));
	}

	/**
	 * Returns false when the account holds SYSTEM_FUNCTION, which callers treat as allow-all, and
	 * true when the loaded set must be consulted. When logged out the set becomes empty, so
	 * single-code checks deny; when logged in it is loaded once per login from the delegate.
	 */
	private boolean checkedLoadFunctions() {
		if (!isLoggedIn()) {
			if (functionCodes == null) {
				functionCodes = Collections.emptySet();
			}
			return true;
		}

		if (functionCodes == null) {
			functionCodes = delegate.findAccountFunctionsCodes(getCurrentAccount().getId());
		}
		return !functionCodes.contains(FunctionCodeEnum.SYSTEM_FUNCTION);
	}

	/**
	 * When logged out, a fresh setting without an id is cached here until the next login or logout
	 * clears it; saving it is refused by saveCurrentSetting.
	 */
	public AccountSetting getCurrentSetting() {
		if (isLoggedIn() && accountSetting == null) {
			accountSetting = delegate.findAccountSettingById(getCurrentAccount().getId());
		}
		if (accountSetting == null) {
			accountSetting = new AccountSetting();
			if (getCurrentAccount() != null) {
				accountSetting.setId(getCurrentAccount().getId());
			}
		}
		return accountSetting;
	}

	public void saveCurrentSetting() {
		if (isLoggedIn()) {
			if (accountSetting != null) {
				delegate.saveAccountSetting(accountSetting);
			}
		} else {
			throw new IllegalStateException("not logged in"); //$NON-NLS-1$
		}
	}

}
