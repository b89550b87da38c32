/*
 * Declares the egov integration contract, which has three void operations: one accepts an
 * EgovFnoDocumentMessage, one a Notification, and one a Document paired with a VatRegistration.
 * Because nothing is returned, outcomes show only as side effects or exceptions.
 */
package com.epam.sono.business.server.api.integration.egov;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.integration.egov.EgovFnoDocumentMessage;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.api.Service;

public interface EgovService extends Service {

    void receiveFno(EgovFnoDocumentMessage message);

    void sendNotification(Notification notification);
    
    void sendVatCertificate(Document document, VatRegistration vatRegistration);
}
