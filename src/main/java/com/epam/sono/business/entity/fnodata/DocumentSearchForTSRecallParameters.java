/*
 * Holds the parameters of a TS recall document search as a plain serializable bean with no mapping
 * annotations. Each accessor only stores or returns its field. Unlike the general recall
 * parameters, there is no payer, year or period field here, and it adds a SPOZ value, a maximum
 * commodity accept date and three yes/no flags.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.business.entity.inis.recall.RecallReasonEnum;
import com.epam.sono.business.entity.inis.recall.RecallSourceEnum;

import java.io.Serializable;
import java.util.Date;

public class DocumentSearchForTSRecallParameters implements Serializable {

	private static final long serialVersionUID = 2408575638656862357L;
	//Параметры
	private String fnoCode;
	private String regNumber;
	private String currentDepartmentCode;
	private RecallReasonEnum reason;
	/**
	 * The field holds the SPOZ object itself rather than a code or id.
	 */
	private SPOZ spoz;
	private RecallSourceEnum source;
	private Date recallPlaceDate;
	private Date commodityMaxAcceptDate;
	/**
	 * The three flags are primitives, so a new instance holds false for each and none can be left
	 * unset.
	 */
	private boolean isProvisionDocuments;
	private boolean isNotFoundAcceptedByTS;
	private boolean isWrongRequisites;




	public String getRegNumber() {
		return regNumber;
	}

	public void setRegNumber(String regNumber) {
		this.regNumber = regNumber;
	}

	public String getFnoCode() {
		return fnoCode;
	}

	public void setFnoCode(String fnoCode) {
		this.fnoCode = fnoCode;
	}

	public String getCurrentDepartmentCode() {
		return currentDepartmentCode;
	}

	public void setCurrentDepartmentCode(String currentDepartmentCode) {
		this.currentDepartmentCode = currentDepartmentCode;
	}

	public RecallReasonEnum getReason() {
		return reason;
	}

	public void setReason(RecallReasonEnum reason) {
		this.reason = reason;
	}

	public SPOZ getSpoz() {
		return spoz;
	}

	public void setSpoz(SPOZ spoz) {
		this.spoz = spoz;
	}

	public RecallSourceEnum getSource() {
		return source;
	}

	public void setSource(RecallSourceEnum source) {
		this.source = source;
	}

	public Date getRecallPlaceDate() {
		return recallPlaceDate;
	}

	public void setRecallPlaceDate(Date recallPlaceDate) {
		this.recallPlaceDate = recallPlaceDate;
	}

	public boolean isProvisionDocuments() {
		return isProvisionDocuments;
	}

	public void setProvisionDocuments(boolean provisionDocuments) {
		isProvisionDocuments = provisionDocuments;
	}

	public boolean isNotFoundAcceptedByTS() {
		return isNotFoundAcceptedByTS;
	}

	public void setIsNotFoundAcceptedByTS(boolean isNotFoundAcceptedByTS) {
		this.isNotFoundAcceptedByTS = isNotFoundAcceptedByTS;
	}

	public Date getCommodityMaxAcceptDate() {
		return commodityMaxAcceptDate;
	}

	public void setCommodityMaxAcceptDate(Date commodityMaxAcceptDate) {
		this.commodityMaxAcceptDate = commodityMaxAcceptDate;
	}

	public boolean isWrongRequisites() {
		return isWrongRequisites;
	}

	public void setIsWrongRequisites(boolean isWrongRequisites) {
		this.isWrongRequisites = isWrongRequisites;
	}

}
