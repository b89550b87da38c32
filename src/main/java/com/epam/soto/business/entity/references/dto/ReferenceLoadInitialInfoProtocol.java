/*
 * Carries what is known when a reference load starts: the start time, the user's name and login,
 * and the full name of the loaded file. It can be filled through the four-argument constructor, or
 * through the no-argument constructor followed by setters. ReferenceLoadProtocol.Builder accepts
 * it as the initial part of a report.
 */
package com.epam.soto.business.entity.references.dto;

import java.io.Serializable;
import java.util.Date;

public class ReferenceLoadInitialInfoProtocol implements Serializable {
    private static final long serialVersionUID = 4558816833377472324L;

    private Date startLoadDate;
    private String userName;
    private String userLogin;
    private String fileFullName;

    /**
     * All four fields stay null until their setters run.
     */
    public ReferenceLoadInitialInfoProtocol() {
    }

    /**
     * Arguments are kept as passed, with no null checks, and the same Date object is held, so
     * later changes to that Date show through getStartLoadDate.
     */
    public ReferenceLoadInitialInfoProtocol(final Date startLoadDate, final String userName,
                                            final String userLogin, final String fileFullName) {
        this.startLoadDate = startLoadDate;
        this.userName = userName;
        this.userLogin = userLogin;
        this.fileFullName = fileFullName;
    }

    public Date getStartLoadDate() {
        return startLoadDate;
    }

    public void setStartLoadDate(final Date startLoadDate) {
        this.startLoadDate = startLoadDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public String getUserLogin() {
        return userLogin;
    }

    public void setUserLogin(final String userLogin) {
        this.userLogin = userLogin;
    }

    public String getFileFullName() {
        return fileFullName;
    }

    public void setFileFullName(final String fileFullName) {
        this.fileFullName = fileFullName;
    }
}
