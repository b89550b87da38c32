/*
 * Holds the parameters of a recall document search as a plain serializable bean with no XML or
 * persistence mapping. Every field starts as null, and each accessor only stores or returns its
 * value. Any defaults or checks therefore have to come from the code that fills and reads it.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.inis.recall.RecallReasonEnum;
import com.epam.sono.business.entity.inis.recall.RecallSourceEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class DocumentSearchForRecallParameters implements Serializable {

	private static final long serialVersionUID = 4875787659914551838L;
	//Параметры
	private String fnoCode;
	private String rnn;
	private String iin;
	private String regNumber;
	/**
	 * The field is a wrapper, so it has three states: null, true and false. Its accessor pair is
	 * isLiquidation and setLiquidation.
	 */
	private Boolean isLiquidation;
	private String currentDepartmentCode;
	/**
	 * The list is stored and returned by reference, without a copy.
	 */
	private List<Long> declarationTypeIds;
	/**
	 * The year is an Integer, while month, quarter and halfYear below are strings.
	 */
	private Integer taxYear;
	private String month;
	private String quarter;
	private String halfYear;
	private RecallReasonEnum reason;
	private RecallSourceEnum source;
	private Date recallPlaceDate;
	private Date createDate;
	/**
	 * The count is kept as text, not as a number.
	 */
	private String monthQuantity;


	public String getRnn() {
		return rnn;
	}

	public void setRnn(String rnn) {
		this.rnn = rnn;
	}

	public String getIin() {
		return iin;
	}

	public void setIin(String iin) {
		this.iin = iin;
	}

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

	public Boolean isLiquidation() {
		return isLiquidation;
	}

	public void setLiquidation(Boolean liquidation) {
		isLiquidation = liquidation;
	}

	public String getCurrentDepartmentCode() {
		return currentDepartmentCode;
	}

	public void setCurrentDepartmentCode(String currentDepartmentCode) {
		this.currentDepartmentCode = currentDepartmentCode;
	}

	public List<Long> getDeclarationTypeIds() {
		return declarationTypeIds;
	}

	public void setDeclarationTypeIds(List<Long> declarationTypeIds) {
		this.declarationTypeIds = declarationTypeIds;
	}

	public Integer getTaxYear() {
		return taxYear;
	}

	public void setTaxYear(Integer taxYear) {
		this.taxYear = taxYear;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getQuarter() {
		return quarter;
	}

	public void setQuarter(String quarter) {
		this.quarter = quarter;
	}

	public String getHalfYear() {
		return halfYear;
	}

	public void setHalfYear(String halfYear) {
		this.halfYear = halfYear;
	}

	public RecallReasonEnum getReason() {
		return reason;
	}

	public void setReason(RecallReasonEnum reason) {
		this.reason = reason;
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

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getMonthQuantity() {
		return monthQuantity;
	}

	public void setMonthQuantity(String monthQuantity) {
		this.monthQuantity = monthQuantity;
	}
}
