/*
 * Declares the service contract for F328 documents: sending a CITS request for a Document with its
 * FnoData, auto-confirming or rejecting that document, and receiving a CITS saldo response.
 */
package com.epam.sono.business.server.api.fno.handler.f328;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.integration.ingoing.cits.CitsSaldoResponce;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.MotivatedRefusalType;

public interface F328ProcessFacadeHandler extends Service {

	/**
	 * As an interface field this is implicitly public static final, so every implementer shares
	 * these five codes.
	 */
	public static final String[] KBKS  = new String[] {"105115", "105276", "105277", "105278", "105279"};

	void sendCitsRequest(Document document, FnoData fnoData);

    void autoConfirm(Document document, FnoData fnoData);

    /**
     * Takes the registration number apart from the Document, together with a refusal type and a
     * free-text comment.
     */
    void rejectDocument(String regNumber, Document document, MotivatedRefusalType motivatedRefusalType, String refusalComment);

    void recieveSaldoResponce(CitsSaldoResponce saldoResponse);
}
