/*
 * Mutable request bean with no logic. It carries the ids of the original document, the recall and
 * a new document, plus the recall date, login, spoz code and the old and new registration numbers,
 * each through a plain getter and setter.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto;

import java.util.Date;

public class RecallRequest {
    /**
     * The fields are package-private, so classes in this package can read and write them directly
     * without the accessors.
     */
    Long origDocId;
    Long recallId;
    Date recallDate;

    /**
     * Nothing here links the new values to the original ones or checks them. Any field may stay
     * null.
     */
    Long newDocId;
    String login;
    String spozCode;
    String regNum;
    String regNumNew;

    public String getRegNum() {
        return regNum;
    }

    public void setRegNum(String regNum) {
        this.regNum = regNum;
    }

    public String getRegNumNew() {
        return regNumNew;
    }

    public void setRegNumNew(String regNumNew) {
        this.regNumNew = regNumNew;
    }

    public Long getOrigDocId() {
        return origDocId;
    }

    public void setOrigDocId(Long origDocId) {
        this.origDocId = origDocId;
    }

    public Long getRecallId() {
        return recallId;
    }

    public void setRecallId(Long recallId) {
        this.recallId = recallId;
    }

    public Date getRecallDate() {
        return recallDate;
    }

    /**
     * Stores the caller's Date object itself, so later changes the caller makes to that object
     * show up in this request.
     */
    public void setRecallDate(Date recallDate) {
        this.recallDate = recallDate;
    }

    public Long getNewDocId() {
        return newDocId;
    }

    public void setNewDocId(Long newDocId) {
        this.newDocId = newDocId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getSpozCode() {
        return spozCode;
    }

    public void setSpozCode(String spozCode) {
        this.spozCode = spozCode;
    }
}
