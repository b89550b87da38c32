/*
 * Authenticates a system account given only its login name: the account is fetched through
 * AdministrationService, and its stored login and password are passed to the loginer held by
 * LoginerContext, which returns the Subject. setSubject hands a Subject to that same loginer.
 */
package com.epam.sono.business.server.impl.security.auth;

import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.security.auth.LoginerService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.server.util.security.auth.LoginerContext;

import java.security.GeneralSecurityException;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

public class LoginerServiceImpl extends AbstractPersistingService implements LoginerService {

    @Override
    public Subject login(String login) throws GeneralSecurityException {
        AccountLite account = getService(AdministrationService.class).findSystemAccountByLogin(login);

        // A null lookup result becomes a LoginException, which is a GeneralSecurityException, so
        // it fits the declared throws clause.
        if (account == null) {
            throw new LoginException("Account not found: " + login);
        }

        return LoginerContext.getLoginer().login(account.getLogin(), account.getPassword());
    }

    @Override
    public Subject setSubject(Subject subject) throws GeneralSecurityException {
        return LoginerContext.getLoginer().setSubject(subject);
    }
}
