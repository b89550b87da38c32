/*
 * Upload strategy that takes documents and contents from the large-FNO client delegate, records no
 * status on upload events and uses the local id as the server id.
 */
package com.epam.sono.app.util.upload;

import com.epam.sono.app.delegate.LargeFnoClientManagementDelegateImpl;
import com.epam.sono.business.entity.fnodata.LargeFNOContent;

import java.util.List;

public class NIUploadStrategy extends UploadStrategy {
	@Override
	public List<Long> getLocalDocumentIdsToUpload() {
		return new LargeFnoClientManagementDelegateImpl().getLargeFnoDocumentIdsToUpload();
	}

	@Override
	public void onUploadFailed(Long docId, Exception exc) {
		// Intentionally empty
	}

	@Override
	public void onUploadSucceeded(Long docId) {
		// Intentionally empty
	}

	@Override
	public void onPartiallyUploaded(Long docId) {
		// Intentionally empty
	}

	@Override
	public List<LargeFNOContent> getContentsToSend() {
		return new LargeFnoClientManagementDelegateImpl().findLargeFNOContentsToUpload();
	}

	@Override
	public Long getServerId(Long docId) {
		// No lookup is made: the local document id is sent as the server id.
		return docId;
	}

}
