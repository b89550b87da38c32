/*
 * Immutable holder for the heading data of an Excel unload; the values are set once in the
 * constructor and read through getters.
 */
package com.epam.sono.desktop2.modules.ts.common.dto;

import java.util.Date;

/**
 * Title, creation time and user written above an Excel unload.
 */
public class ExcelUnloadAdditionalInformation {
    private final String title;
    private final Date createDate;
    private final String userLogin;

    /**
     * The Date is stored and returned as the same object; it is never copied.
     */
    public ExcelUnloadAdditionalInformation(String title, Date createDate, String userLogin) {
        this.title = title;
        this.createDate = createDate;
        this.userLogin = userLogin;
    }

    public String getTitle() {
        return title;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public String getUserLogin() {
        return userLogin;
    }
}
