package com.epam.sono.business.entity.integration.outgoing;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.StorableStatusEnum;

import java.io.Serializable;

/**
 * An outgoing entity that is stored with a status and reports the EIS document type and version
 * used on export.
 */
public interface OutgoingMessage extends Identifiable, Serializable {

	public StorableStatusEnum getStatus();

	public void setStatus(StorableStatusEnum status);

	/**
	 * при выгрузке указывается тип документа для ЕИС
	 * @return String - тип документа ЕИС
	 */
	public String getEisDocumentType();

	/**
	 * при выгрузке указывается версия документа для ЕИС
	 * @return Integer - версия документа ЕИС
	 */
	public Integer getEisDocumentVersion();

}
