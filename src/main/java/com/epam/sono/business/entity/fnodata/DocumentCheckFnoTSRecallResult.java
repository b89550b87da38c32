/*
 * Serializable pair of recall check results: whether the KNO matches, defaulting to false, and the
 * id of the found document, which stays null until setFindDocId is called.
 */
package com.epam.sono.business.entity.fnodata;

import java.io.Serializable;

public class DocumentCheckFnoTSRecallResult implements Serializable {

    private static final long serialVersionUID = 5070866549247476146L;
    private boolean knoMatches;
    private Long findDocId;

    public boolean isKnoMatches() {
        return knoMatches;
    }

    public void setKnoMatches(boolean knoMatches) {
        this.knoMatches = knoMatches;
    }

    public Long getFindDocId() {
        return findDocId;
    }

    public void setFindDocId(Long findDocId) {
        this.findDocId = findDocId;
    }

    

}
