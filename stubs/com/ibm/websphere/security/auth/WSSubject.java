package com.ibm.websphere.security.auth;

import javax.security.auth.Subject;

/**
 * Stands in for the application server's run-as identity (WebSphere WSSubject): the run-as
 * subject is kept per thread.
 */
public final class WSSubject {
    private static final ThreadLocal<Subject> RUN_AS = new ThreadLocal<>();

    private WSSubject() {
    }

    public static Subject getRunAsSubject() {
        return RUN_AS.get();
    }

    public static void setRunAsSubject(Subject subject) {
        RUN_AS.set(subject);
    }
}
