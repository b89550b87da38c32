/*
 * Declares a local EJB view for reprocessing documents. Unlike FnoDataManagerLocal, its
 * parseContentAndLoadToDB declares only the checked SaveDocumentException.
 */
package com.epam.sono.facade.ejb.api.local.document;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.util.exception.SaveDocumentException;

import javax.ejb.Local;

@Local
public interface ReprocessManagerLocal {
	
	public void reprocessDocs(String file);

	void processLargeDoc(Long docId, String remoteFilePath, boolean isNI);

	Document parseContentAndLoadToDB(Long docId, String folderPath, String fileContentName) throws SaveDocumentException;

	void acceptFno(Long docId);
}
