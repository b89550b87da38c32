/*
 * Base for upload strategies. Subclasses choose which documents and contents to send, map local
 * ids to server ids and react to upload outcomes, while status changes go through one delegate.
 */
package com.epam.sono.app.util.upload;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.exception.MismatchServerBuildException;
import com.epam.sono.app.exception.SyncException;
import com.epam.sono.business.entity.fnodata.LargeFNOContent;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;

import java.util.List;

public abstract class UploadStrategy {

	/**
	 * The field is static, so every strategy instance shares one delegate.
	 */
	protected static FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

	public abstract List<Long> getLocalDocumentIdsToUpload();

	public void onUploadStart(Long docId) {
		setDocStatus(docId, DocStatusEnum.UPLOADING_XML_RMI);
	}

	public abstract List<LargeFNOContent> getContentsToSend();

	public abstract void onUploadSucceeded(Long docId);

	public abstract void onUploadFailed(Long docId, Exception exc);

	public abstract void onPartiallyUploaded(Long docId);

	public abstract Long getServerId(Long docId);

	/**
	 * Failures are rethrown unchecked: MismatchServerBuildException unchanged, anything else
	 * wrapped in SyncException.
	 */
	protected void setDocStatus(Long docId, DocStatusEnum status) {
		try {
			fnoDataDelegate.updateDocStatus(docId, status);
		} catch (Exception e) {
			throw e instanceof MismatchServerBuildException ? (MismatchServerBuildException) e : new SyncException(e);
		}
	}

}
