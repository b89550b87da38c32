/*
 * Declares the F024 form service: processing a Document with its FnoData, handling a CITS
 * response, reading the form, and saving confirmed amounts in a given currency code, all by
 * document id.
 */
package com.epam.sono.business.server.api.fno.handler;

import com.epam.sono.business.entity.f024.F024ConfirmedAmounts;
import com.epam.sono.business.entity.f024.F024Form;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.Service;

import java.util.List;

public interface F024ProcessFacadeHandler extends Service {

	void processDocument(Document document, FnoData fnoData);

	/**
	 * The request is given by its String id and the response by its Long id.
	 */
	void processCITSResponce(String reqId, Long respId);

	F024Form getF024Form(Long documentId);

	void saveConfirmedAmounts(Long documentId, List<F024ConfirmedAmounts> confirmedAmounts, String codeCurrency);

	void confirmDocument(Long documentId);

	/**
	 * Unlike confirmDocument, rejection also takes a comment along with the document id.
	 */
	void rejectDocument(Long documentId, String comment);
}
