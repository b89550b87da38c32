package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Критерии для поиска документов для синхронизации.<br/>
 * rnns - список РНН-у которых надо проверить задолженность.<br/>
 * syncServerIdNotNull - флаг {@code true}: необходимо искать документы со связью с serverId {@code not null},
 * false: не null.<br/>
 * notInStatuses - флаг {@code true}: необходимо искать все документы у которых статус не в списке переданных
 * в статусах, {@code false} - искать в.<br/>
 * changeDate - искать документы с изменниями после этой даты.<br/>
 * statuses - статусы документов.<br/>
 */
@XmlType(name = "syncDocSearchCriteriaType", namespace = "http://schemas.example/app/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "syncDocSearchCriteria")
public class SyncDocSearchCriteria implements Serializable {

	/**
	 * Changing this value makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 8899208161626759945L;

	/**
	 * The array is stored and returned by reference, so callers and this object see each other's
	 * changes. nil is allowed in XML.
	 */
	@XmlElement(name = "rnns", nillable = true)
	private String[] rnns;

	/**
	 * All flags are primitive, so a missing attribute leaves them false.
	 */
	@XmlAttribute(name = "syncServerIdNotNull", required = false)
	private boolean syncServerIdNotNull;
	@XmlAttribute(name = "notInStatuses", required = false)
	private boolean notInStatuses;
	@XmlAttribute(name = "checkErrors", required = false)
	private boolean checkErrors;
	/**
	 * The XML attribute is spelled "checkProtocals", unlike the field, and incoming documents must
	 * use that spelling.
	 */
	@XmlAttribute(name = "checkProtocals", required = false)
	private boolean checkProtocols;
	/**
	 * A missing attribute leaves changeDate null.
	 */
	@XmlAttribute(name = "changeDate", required = false)
	private Date changeDate;

	/**
	 * Enum values pass through AbstractEnumAdapter. The wrapper may be nil, which leaves the array
	 * null.
	 */
	@XmlElementWrapper(name = "statuses", nillable = true)
	@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
	private DocStatusEnum[] statuses;

	/**
	 * @return the rnns
	 */
	public String[] getRnns() {
		return rnns;
	}

	/**
	 * @param rnns the rnns to set
	 */
	public void setRnns(String[] rnns) {
		this.rnns = rnns;
	}

	/**
	 * @return the syncServerIdNotNull
	 */
	public boolean isSyncServerIdNotNull() {
		return syncServerIdNotNull;
	}

	/**
	 * @param syncServerIdNotNull the syncServerIdNotNull to set
	 */
	public void setSyncServerIdNotNull(boolean syncServerIdNotNull) {
		this.syncServerIdNotNull = syncServerIdNotNull;
	}

	/**
	 * @return the notInStatuses
	 */
	public boolean isNotInStatuses() {
		return notInStatuses;
	}

	/**
	 * @param notInStatuses the notInStatuses to set
	 */
	public void setNotInStatuses(boolean notInStatuses) {
		this.notInStatuses = notInStatuses;
	}

	/**
	 * @return the checkErrors
	 */
	public boolean isCheckErrors() {
		return checkErrors;
	}

	/**
	 * @param checkErrors the checkErrors to set
	 */
	public void setCheckErrors(boolean checkErrors) {
		this.checkErrors = checkErrors;
	}

	/**
	 * @return the checkProtocols
	 */
	public boolean isCheckProtocols() {
		return checkProtocols;
	}

	/**
	 * @param checkProtocols the checkProtocols to set
	 */
	public void setCheckProtocols(boolean checkProtocols) {
		this.checkProtocols = checkProtocols;
	}

	/**
	 * @return the changeDate
	 */
	public Date getChangeDate() {
		return changeDate;
	}

	/**
	 * @param changeDate the changeDate to set
	 */
	public void setChangeDate(Date changeDate) {
		this.changeDate = changeDate;
	}

	/**
	 * @return the statuses
	 */
	public DocStatusEnum[] getStatuses() {
		return statuses;
	}

	/**
	 * @param statuses the statuses to set
	 */
	public void setStatuses(DocStatusEnum[] statuses) {
		this.statuses = statuses;
	}
}
