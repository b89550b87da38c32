package com.epam.sono.business.server.util.security.auth;

import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl;

import java.security.GeneralSecurityException;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;

/**
 *  Класс помощник логина/аутентификации subject в WAS
 */
public class WASLoginer implements Loginer {
    //всегда используем общий инстанс
    private static final Loginer instance = new WASLoginer();

    public static Loginer getInstance(){
        return instance;
    }

    /**
     * A private constructor keeps the static instance the only one.
     */
    private WASLoginer() {
    }

    /**
     *
     * @param login
     * @param password
     * @return текущий subject перед логином
     * @throws GeneralSecurityException если логин не удался
     */
    public Subject login(String login, String password) throws GeneralSecurityException {
        // get current subject if exists
        Subject oldSubject = WSSubject.getRunAsSubject();
        CallbackHandler handler = new WSCallbackHandlerImpl(login, password);
        // "WSLogin" names the JAAS login configuration entry used to authenticate.
        LoginContext lc = new LoginContext("WSLogin", handler);
        // Failed credentials throw a LoginException, a GeneralSecurityException, before the run-as
        // subject is changed.
        lc.login();
        // Push the new login subject on top of the stack
        WSSubject.setRunAsSubject(lc.getSubject());
        // This may be null when nothing was set; pass it to setSubject to restore the caller's
        // identity.
        return oldSubject;
    }

    /**
     *
     * @param subject
     * @return текущий subject перед заменой
     * @throws GeneralSecurityException
     */
    public Subject setSubject(Subject subject) throws GeneralSecurityException{
        // save the current subject stack
        Subject oldSubject = WSSubject.getRunAsSubject();
        // The replacement takes effect before the previous subject is returned for later
        // restoration.
        WSSubject.setRunAsSubject(subject);
        return oldSubject;
    }

}
