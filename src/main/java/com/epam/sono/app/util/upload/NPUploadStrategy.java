/*
 * Upload strategy that picks documents through the shared FnoDataDelegate and looks up each one's
 * server id. It records upload progress as document status: start gives UPLOADING_XML_RMI, partial
 * upload WAITING_UPLOAD_XML, failure UPLOAD_XML_ERROR and success SENT.
 */
package com.epam.sono.app.util.upload;

import com.epam.sono.app.delegate.LargeFnoClientManagementDelegateImpl;
import com.epam.sono.app.exception.MismatchServerBuildException;
import com.epam.sono.app.exception.SyncException;
import com.epam.sono.business.entity.fnodata.LargeFNOContent;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;

import java.util.List;

public class NPUploadStrategy extends UploadStrategy {

	@Override
	public List<Long> getLocalDocumentIdsToUpload() {
		return fnoDataDelegate.getDocumentIdsToUploadLargeContent();
	}

	@Override
	public Long getServerId(Long docId) {
		try {
			return fnoDataDelegate.findSyncServerIdByDocId(docId);
		} catch (Exception e) {
			// MismatchServerBuildException passes through unchanged and any other failure is
			// wrapped in SyncException; both are unchecked, since the method declares nothing.
			throw e instanceof MismatchServerBuildException ? (MismatchServerBuildException) e : new SyncException(e);
		}
	}

	@Override
	public void onPartiallyUploaded(Long docId) {
		setDocStatus(docId, DocStatusEnum.WAITING_UPLOAD_XML);
	}

	@Override
	public void onUploadFailed(Long docId, Exception exc) {
		setDocStatus(docId, DocStatusEnum.UPLOAD_XML_ERROR);

	}

	@Override
	public List<LargeFNOContent> getContentsToSend() {
		// Contents are found for the same document ids that getLocalDocumentIdsToUpload returns.
		List<Long> docsToUpload = getLocalDocumentIdsToUpload();
		return new LargeFnoClientManagementDelegateImpl().findContentsToSendByDocIds(docsToUpload);
	}

	@Override
	public void onUploadSucceeded(Long docId) {
		setDocStatus(docId, DocStatusEnum.SENT);
	}

}
