package com.epam.sono.business.server.impl.ts2.restclient.dto;

import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.HistoryActionType;
import java.util.Date;

/**
 * Request of the createHist REST method: an entry of the declaration history.
 */
public class CreateHistoryRequest {

    private long id;
    private Date createDate;
    private HistoryActionType actionType;

    public void setId(long id) {
        this.id = id;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setActionType(HistoryActionType actionType) {
        this.actionType = actionType;
    }
}
