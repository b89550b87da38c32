package com.epam.soto.persistence.entity.store;

import java.io.Serializable;
import java.util.Date;

/**
 * Параметры операции над декларацией.
 * 
 */
public abstract class DeclarationStoreParameters implements Serializable {

	/** default */
	private static final long serialVersionUID = -8886019068115446286L;
	/** ID декларации */
	private Long declarationId;
	/**
	 * The period dates, parent registration number and OK mark date are plain nullable fields
	 * shared by every operation. Each subclass fixes or supplies the operation and adds its own
	 * fields.
	 */
	private Date taxPeriodStart;
	private Date taxPeriodEnd;
	private String parentRegNumber;
	/** Дата отметки об ОК */
	private Date okMarkDate;

	/** Возвращает операцию, которую нужно произвести над декларацией. */
	public abstract DeclarationOperation getOperation();

	/**
	 * Получает ID декларации (над которой производится операция).
	 * 
	 */
	public Long getDeclarationId() {
		// This is null until set; nothing here checks that it is present.
		return declarationId;
	}

	/**
	 * Устанавливает ID декларации (над которой производится операция).
	 * 
	 */
	public void setDeclarationId(Long declarationId) {
		this.declarationId = declarationId;
	}

	public Date getTaxPeriodStart() {
		return taxPeriodStart;
	}

	public void setTaxPeriodStart(Date taxPeriodStart) {
		this.taxPeriodStart = taxPeriodStart;
	}

	public Date getTaxPeriodEnd() {
		return taxPeriodEnd;
	}

	public void setTaxPeriodEnd(Date taxPeriodEnd) {
		this.taxPeriodEnd = taxPeriodEnd;
	}

	public String getParentRegNumber() {
		return parentRegNumber;
	}

	public void setParentRegNumber(String parentRegNumber) {
		this.parentRegNumber = parentRegNumber;
	}

	public Date getOkMarkDate() {
		return okMarkDate;
	}

	public void setOkMarkDate(Date okMarkDate) {
		this.okMarkDate = okMarkDate;
	}
}
