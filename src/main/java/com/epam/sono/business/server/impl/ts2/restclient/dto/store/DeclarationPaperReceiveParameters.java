package com.epam.sono.business.server.impl.ts2.restclient.dto.store;

import java.util.Date;

/**
 * Receipt of a declaration on paper: date and tax office of the mark.
 */
public class DeclarationPaperReceiveParameters extends DeclarationStoreParameters {

    private Date markDate;
    private String markCno;

    public void setMarkDate(Date markDate) {
        this.markDate = markDate;
    }

    public void setMarkCno(String markCno) {
        this.markCno = markCno;
    }

    @Override
    public String getRestMethodName() {
        return "receiveDeclOnPaper";
    }
}
