/*
 * Mapped superclass holding the fields every Egov message shares: a not-null fnoCode of at most
 * six characters and the embedded systemInfo. Their columns land in each subclass's table.
 */
package com.epam.sono.business.entity.integration.egov;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.MappedSuperclass;

/**
 * 
 * Base class for all Egov messages
 */
@MappedSuperclass
public abstract class EgovMessage implements Identifiable {

	private static final long serialVersionUID = 1L;
	/**
	 * Property paths into the embedded systemInfo, for building queries on those fields.
	 */
	public static final String MESSAGE_ID = "systemInfo.messageId";
	public static final String CHAIN_ID = "systemInfo.chainId";
	public static final String REQUEST_NUMBER = "systemInfo.requestNumber";

	private String fnoCode;
	private EgovSystemInfo systemInfo;

	@Column(name = "FNO_CODE", length = 6, nullable = false)
	public String getFnoCode() {
		return fnoCode;
	}

	public void setFnoCode(String fnoCode) {
		this.fnoCode = fnoCode;
	}

	@Embedded
	public EgovSystemInfo getSystemInfo() {
		return systemInfo;
	}

	public void setSystemInfo(EgovSystemInfo systemInfo) {
		this.systemInfo = systemInfo;
	}
}
