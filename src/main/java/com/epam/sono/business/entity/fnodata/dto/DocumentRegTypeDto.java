/*
 * Carries raw status, media-type and sender-type ids together with a charge-ready flag and a
 * filling status, and turns the ids into enums on demand. Each enum getter looks up its value the
 * first time it is asked and caches it in the matching field. The two client checks build on the
 * sender-type getter.
 */
package com.epam.sono.business.entity.fnodata.dto;

import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;

import java.io.Serializable;

public class DocumentRegTypeDto implements Serializable {

	private static final long serialVersionUID = 685010704156407961L;

	private Long docStatusId;
	private Long mediaTypeId;
	private Long senderTypeId;
	private Boolean chargeReadyFlag;
	private DocFillingStatusEnum fillingStatus;
	/**
	 * These caches start null. A null id keeps its getter returning null, and a lookup that yields
	 * null is simply tried again on the next call.
	 */
	private MediaTypeEnum mediaType = null;
	private SenderTypeEnum senderType = null;
	private DocStatusEnum docStatus = null;



	public DocumentRegTypeDto(Long docStatusId, Long mediaTypeId, 
			Long senderTypeId, Boolean chargeReadyFlag, DocFillingStatusEnum fillingStatus) {
		this.docStatusId = docStatusId;
		this.mediaTypeId =  mediaTypeId;
		this.senderTypeId = senderTypeId  ; 
		this.chargeReadyFlag = chargeReadyFlag;
		this.fillingStatus = fillingStatus;
	}

	/**
	 * Returns the boxed flag exactly as it was passed to the constructor, so the result may be
	 * null.
	 */
	public Boolean isChargeReadyFlag() {
		return chargeReadyFlag;
	}

	public DocFillingStatusEnum getFillingStatus() {
		return fillingStatus;
	}

	public Long getDocStatusId() {
		return docStatusId;
	}
	
	public Long getMediaTypeId() {
		return mediaTypeId;
	}
	
	public Long getSenderTypeId() {
		return senderTypeId;
	}
	
	public MediaTypeEnum getMediaType() {
		if (mediaType == null && this.mediaTypeId!=null) {
			mediaType = MediaTypeEnum.byMediaTypeId(this.mediaTypeId);
		}
		return mediaType;
	}
	
	public SenderTypeEnum getSenderType() {
		if (senderType == null && this.senderTypeId!=null) {
			senderType =  SenderTypeEnum.bySenderTypeId(this.senderTypeId);
		}
		return senderType;
	}
	
	public DocStatusEnum getDocStatus() {
		if (docStatus == null && this.docStatusId!=null) {
			docStatus = DocStatusEnum.byStatusId(this.docStatusId);
		}
		return docStatus;
	}
	
	
	/**
	 * Calls equals on the constant, so a null sender type gives false rather than an exception;
	 * the same holds for isClientNp.
	 */
	public boolean isClientNi() {
		return SenderTypeEnum.CLIENT_NI.equals(getSenderType());
	}
	
	
	public boolean isClientNp() {
		return SenderTypeEnum.CLIENT_NP.equals(getSenderType());
	}

}
