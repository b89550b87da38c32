/*
 * Declares a local EJB view that extends SAX ContentHandler. Any implementation therefore receives
 * XML parsing callbacks alongside the document methods, most of which identify the document by a
 * Long id.
 */
package com.epam.sono.facade.ejb.api.local.document;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.FnoCheckException;

import javax.ejb.Local;

import org.xml.sax.ContentHandler;

@Local
public interface FnoDataHandlerLocal extends ContentHandler {

	void setDocument(Document document);

	Long prepareDocContent(String filePath, String fileName);

	/**
	 * Declares the checked SaveDocumentException, so every caller must handle or rethrow a failed
	 * save.
	 */
	Document processDocContent(String filePath, String fileName, Long docId) throws SaveDocumentException;

	/**
	 * fileNames is varargs, so a call may pass only filePath and no further names.
	 */
	void removeDocFiles(String filePath, String... fileNames);

	/**
	 * A failed check is reported through the checked FnoCheckException rather than a return value.
	 */
	void verifyDocContent(String filePath, final String fileName, Long docId) throws FnoCheckException;

	boolean acceptDocContent(Long docId);

	void rollbackDocData(Long docId, boolean isRemoveRoot);

	void rollbackDocDataAndAttachment300(Long oldDocId, boolean isRemoveRoot);

	void markDocumentAsProcessed(Long docId);

	void markDocumentAsProcessedForNewKNP(Long docId);

	/**
	 * errorText is varargs and may be omitted entirely.
	 */
	void markDocumentAsNotAccepted(Long docId, String... errorText);

	FnoData getFnoDataByDocId(Long docId);

	void process024FormAfterAccept(Long docId);
}
