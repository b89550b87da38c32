/*
 * Authenticates a user for JAAS: login reads credentials through the callback handler, asks the
 * administration delegate for a result, and raises a specific LoginException for each known
 * failure code. After success, commit wraps the login and the returned account in a UserPrincipal
 * and adds it to the subject. logout removes that same principal, so initialize, login, commit and
 * logout rely on being called in that order.
 */
package com.epam.sono.app.security.login;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.security.UserPrincipal;
import com.epam.sono.app.security.exception.AccountBlockedException;
import com.epam.sono.app.security.exception.CausableLoginException;
import com.epam.sono.app.security.exception.FailedPasswordException;
import com.epam.sono.app.security.exception.IpAddressBlockedException;
import com.epam.sono.app.security.exception.PasswordExpiredException;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.dto.LoginResultDto;
import com.epam.sono.business.util.logging.Logger;

import java.io.IOException;
import java.security.Principal;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * Sono login module implementation of {@link LoginModule} used for security
 * purposes.
 *
 */

public class SonoLoginModule implements LoginModule {

    private static final Logger LOG = Logger.getLogger(SonoLoginModule.class);

    private CallbackHandler callbackHandler;
    /**
     * login, currentAccount and principal carry state from login() into commit() and logout().
     */
    private String login;
    private Subject subject;
    private Principal principal;
    private AccountLite currentAccount;
    private AdministrationDelegate delegate;

    public static final String NAME = "SonoLogin";

    @Override
    public void initialize(Subject subject, CallbackHandler callbackHandler, Map<String, ?> sharedState, Map<String, ?> options) {
        /**
         * options and sharedState are not using here
         */
        String methodName = "inittialize";
        LOG.debugMethodStarts(methodName);
        this.callbackHandler = callbackHandler;
        this.subject = subject;

        // A new delegate is created on every initialize, so each module instance uses its own.
        delegate = new AdministrationDelegateImpl();
        LOG.debugMethodEnds(methodName);
    }

    @Override
    public boolean login() throws LoginException {
        String methodName = "login";
        LOG.debugMethodStarts(methodName);
        String password = null;
        // Slots go at the handler's index constants; SonoCallbackHandler rejects the array if any
        // of the three is not a ValueCallback.
        Callback[] callbacks = new Callback[SonoCallbackHandler.TOTAL_CALLBACK_ELEMENTS];

        callbacks[SonoCallbackHandler.LOGIN_CALLBACK_ELEMENT] = new ValueCallback<String>();
        callbacks[SonoCallbackHandler.PASSWORD_CALLBACK_ELEMENT] = new ValueCallback<String>();
        callbacks[SonoCallbackHandler.IS_BLOCK_WHEN_FAIL] = new ValueCallback<String>();
        
        try {
            // Handler failures become plain LoginExceptions that carry only the message or the
            // callback class name, not the original exception.
            callbackHandler.handle(callbacks);
        } catch (IOException e) {
            throw new LoginException("error during handling callbacks : " + e.getMessage());
        } catch (UnsupportedCallbackException e) {
            throw new LoginException("unsupported callback type : "
                    + e.getCallback().getClass().getName());
        }

        this.login = (String)
                ((ValueCallback<?>) callbacks[SonoCallbackHandler.LOGIN_CALLBACK_ELEMENT]).getValue();
        password = (String)
                ((ValueCallback<?>) callbacks[SonoCallbackHandler.PASSWORD_CALLBACK_ELEMENT]).getValue();
        // Boolean.parseBoolean yields true only for "true" in any case; null or any other text
        // gives false.
        boolean isBlockWhenFail = 
                Boolean.parseBoolean((String) ((ValueCallback<?>) callbacks[SonoCallbackHandler.IS_BLOCK_WHEN_FAIL]).getValue());
        // The password is logged with each character replaced by an asterisk, so only its length
        // shows.
        LOG.debugDuringMethodFlow(methodName, " login : {}, password : {}", login, password != null ? password.replaceAll(".", "*") : null);

        try {
            LoginResultDto loginResult = delegate.login(login, password, isBlockWhenFail);
            // The account is stored before the result is inspected, so it is kept even when a
            // failure is thrown below.
            this.currentAccount = loginResult.getAccount();
            LOG.debugDuringMethodFlow(methodName, " account : {}", currentAccount);
            // Known failure codes map to exceptions, for example "LOGIN_NOT_EXISTS" to
            // FailedLoginException; these are checked exceptions, so the RuntimeException handler
            // below lets them pass unchanged.
            if (loginResult.getResult().equals("IP_ADDRESS_BLOCKED")) {
                throw new IpAddressBlockedException();
            } else if (loginResult.getResult().equals("PASSWORD_EXPIRED")) {
                LOG.debugDuringMethodFlow(methodName, " password expired -> raising PasswordExpiredException");
                throw new PasswordExpiredException();
            } else if (loginResult.getResult().equals("ACCOUNT_BLOCKED")) {
                LOG.debugDuringMethodFlow(methodName, " account blocked -> raising AccountBlockedException");
                throw new AccountBlockedException();
            } else if (loginResult.getResult().equals("LOGIN_NOT_EXISTS")) {
                LOG.debugDuringMethodFlow(methodName, " login failed -> raising FailedLoginException");
                throw new FailedLoginException();
            } else if (loginResult.getResult().equals("INCORRECT_PASSWORD")) {
                LOG.debugDuringMethodFlow(methodName, " login failed -> raising FailedPasswordException");
                throw new FailedPasswordException();
            }

            // Any result string not matched above counts as a successful login.
            LOG.debugMethodEnds(methodName, true);
            return true;
        } catch (RuntimeException e) {
            throw new CausableLoginException(e);
        }
    }

    /**
     * Builds the principal from the login and account stored by login() and adds it to the
     * subject's principals, where logout later looks for it.
     */
    @Override
    public boolean commit() throws LoginException {
        String methodName = "commit";
        LOG.debugMethodStarts(methodName);
        UserPrincipal user = new UserPrincipal(login);
        user.setAccount(this.currentAccount);
        this.principal = user;
        subject.getPrincipals().add(principal);
        LOG.debugMethodEnds(methodName);
        return true;
    }

    /**
     * Only the stored login is cleared; currentAccount and any principal already set stay as they
     * are.
     */
    @Override
    public boolean abort() throws LoginException {
        String methodName = "abort";
        LOG.debugMethodStarts(methodName);
        login = null;
        LOG.debugMethodEnds(methodName);
        return true;
    }

    @Override
    public boolean logout() throws LoginException {
        String methodName = "logout";
        LOG.debugMethodStarts(methodName);
        login = null;
        // Removes the same principal object that commit added.
        subject.getPrincipals().remove(principal);
        LOG.debugMethodEnds(methodName);
        return true;
    }
}
