/*
 * Declares two ways to change the current security subject: logging in with a name and password,
 * or installing a given Subject; both may throw GeneralSecurityException.
 */
package com.epam.sono.business.server.util.security.auth;

import java.security.GeneralSecurityException;

import javax.security.auth.Subject;

public interface Loginer {
    Subject login(String login, String password) throws GeneralSecurityException;
    Subject setSubject(Subject subject) throws GeneralSecurityException;

}
