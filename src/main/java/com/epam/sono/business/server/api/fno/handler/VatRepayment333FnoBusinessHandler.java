/*
 * Extends FnoBusinessHandler with saveNotificationData, which receives an already saved Document
 * together with its FnoData.
 */
package com.epam.sono.business.server.api.fno.handler;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.fno.FnoBusinessHandler;

public interface VatRepayment333FnoBusinessHandler extends FnoBusinessHandler {
    void saveNotificationData(Document savedDocument, FnoData fnoData);
}
