package com.epam.sono.business.server.api.security.auth;

import com.epam.sono.business.server.api.Service;

import java.security.GeneralSecurityException;

import javax.security.auth.Subject;

/**
 * Service intended for the course of login process carrying out.
 */
public interface LoginerService extends Service {

    /**
     * Login with provided credentials.
     *
     * @param login login of the system account.
     * @return Subject of current user;
     * @throws GeneralSecurityException exception.
     */
    @SuppressWarnings("UnusedReturnValue")
    Subject login(String login) throws GeneralSecurityException;


    /**
     * Login with provided credentials. Initializes security subject.
     *
     * @param subject security subject.
     * @return subject which was set as a result of setting credentials;
     * @throws GeneralSecurityException exception.
     */
    Subject setSubject(Subject subject) throws GeneralSecurityException;

}
