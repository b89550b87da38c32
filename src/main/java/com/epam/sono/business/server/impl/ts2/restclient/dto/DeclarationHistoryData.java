/*
 * Serializable bean for one entry in a declaration's history: who acted (login), when (timeStamp),
 * what kind of action it was, and the status at that point. It also holds a snapshot of
 * declaration values. Its status, direction, tax period, parent number, nds, excise and cbc fields
 * repeat the names and types of the same fields in DeclarationData. Login, timeStamp,
 * historyActionType and the two cbc strings exist only here, and the bean has no id of its own.
 * All accessors store and return values unchanged with no checks, so any field may be null.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto;

import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationStatus;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.EntityDirection;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.HistoryActionType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class DeclarationHistoryData implements Serializable {

	/**
	 * Status enum at the time of this entry, null until set.
	 */
	private DeclarationStatus status;
	/**
	 * Login string recorded for the entry, stored without checks.
	 */
	private String login;
	/**
	 * Mutable Date held by reference; getTimeStamp returns that same instance, so mutating it
	 * alters this entry.
	 */
	private Date timeStamp;
	/**
	 * Kept as a String, not a BigDecimal like the cbc fields below, so any parsing or splitting is
	 * left to the reader.
	 */
	private String cbcRequested;
	/**
	 * Also a single String rather than numeric fields; nothing here validates its contents against
	 * the cbc BigDecimal fields.
	 */
	private String cbcCITSAmounts;
	/**
	 * Enum that tells which kind of history action this entry records; null until set.
	 */
	private HistoryActionType historyActionType;

    private EntityDirection direction;
    /**
     * Дата начала налогового периода
     */
	private Date intTaxPeriodStart;
    /**
     * Дата окончания налогового периода
     */
    private Date intTaxPeriodEnd;
    /**
     * Входит в
     */
    private String intParentRegNumber;
    /**
     * Сумма НДС, освобожденного от уплаты.
     */
    private BigDecimal intNdsFreedSum;
	/**
	 * Сумма всего рассчитанного НДС.
	 */
	private BigDecimal intNdsReckonedSum;
    /**
     * Сумма всего НДС, уплата которого отложена
     */
    private BigDecimal intNdsPostponedSum;
	/**
	 * Сумма акциза, освобожденного от уплаты
	 */
    private BigDecimal intExciseFreedSum;

    /**
     * Counterpart of DeclarationData's ndsSumAll, stored without recalculation from the other nds
     * sums.
     */
    private BigDecimal ndsSumAll;
	/**
	 * Сумма рассчитанного акциза
	 */
    private BigDecimal exciseSumAll;
	/**
	 * Сумма всего рассчитанного НДС по гарантийному ввозу.
	 */
    private BigDecimal ndsWarrantyImportSum;
	/**
	 * Сумма НДС по льготному ввозу.
	 */
    private BigDecimal ndsConcessionImportSum;
	/**
	 * Сумма рассчитанного НДС по подакцизному минеральному сырью.
	 */
    private BigDecimal ndsSubsoilUseImportSum;

    /**
     * Counterpart of DeclarationData's ndsOtherImportSum; like the other import sums, it is
     * neither added into nor checked against any total.
     */
    private BigDecimal ndsOtherImportSum;
    /**
     * Налог на добычу полезных ископаемых в виде природных алмазов, всего
     */
	private BigDecimal cbc105115;
    /**
     * Код бюджетной классификации ввозной таможенной пошлины
     */
	private BigDecimal cbc105276;
    /**
     * Код бюджетной классификации суммы акциза
     */
	private BigDecimal cbc105277;
    /**
     * Код бюджетной классификации НДС
     */
	private BigDecimal cbc105278;
    /**
     * Код бюджетной классификации НАЛОГ НА ДОБ.ПОЛЕЗН.ИСКОПАЕМЫХ В ВИДЕ
	 * ПРИРОД.АЛМАЗОВ
     */
	private BigDecimal cbc105279;
	
	/**
	 * Returns the login exactly as set; an empty string and null stay distinct.
	 */
	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getCbcRequested() {
		return cbcRequested;
	}

	public void setCbcRequested(String cbcRequested) {
		this.cbcRequested = cbcRequested;
	}

	public String getCbcCITSAmounts() {
		return cbcCITSAmounts;
	}

	public void setCbcCITSAmounts(String cbcCITSAmounts) {
		this.cbcCITSAmounts = cbcCITSAmounts;
	}
	
	public HistoryActionType getHistoryActionType() {
		return historyActionType;
	}

	public void setHistoryActionType(HistoryActionType historyActionType) {
		this.historyActionType = historyActionType;
	}

	public EntityDirection getDirection() {
		return direction;
	}

	public void setDirection(EntityDirection direction) {
		this.direction = direction;
	}
	
	
	public Date getIntTaxPeriodStart() {
		return intTaxPeriodStart;
	}

	public void setIntTaxPeriodStart(Date intTaxPeriodStart) {
		this.intTaxPeriodStart = intTaxPeriodStart;
	}

	public Date getIntTaxPeriodEnd() {
		return intTaxPeriodEnd;
	}

	public void setIntTaxPeriodEnd(Date intTaxPeriodEnd) {
		this.intTaxPeriodEnd = intTaxPeriodEnd;
	}

	public String getIntParentRegNumber() {
		return intParentRegNumber;
	}

	public void setIntParentRegNumber(String intParentRegNumber) {
		this.intParentRegNumber = intParentRegNumber;
	}

	public BigDecimal getIntNdsFreedSum() {
		return intNdsFreedSum;
	}

	public void setIntNdsFreedSum(BigDecimal intNdsFreedSum) {
		this.intNdsFreedSum = intNdsFreedSum;
	}

	public BigDecimal getIntNdsReckonedSum() {
		return intNdsReckonedSum;
	}

	public void setIntNdsReckonedSum(BigDecimal intNdsReckonedSum) {
		this.intNdsReckonedSum = intNdsReckonedSum;
	}

	public BigDecimal getIntNdsPostponedSum() {
		return intNdsPostponedSum;
	}

	public void setIntNdsPostponedSum(BigDecimal intNdsPostponedSum) {
		this.intNdsPostponedSum = intNdsPostponedSum;
	}

	public BigDecimal getIntExciseFreedSum() {
		return intExciseFreedSum;
	}

	public void setIntExciseFreedSum(BigDecimal intExciseFreedSum) {
		this.intExciseFreedSum = intExciseFreedSum;
	}
	

	public BigDecimal getNdsSumAll() {
		return ndsSumAll;
	}

	public void setNdsSumAll(BigDecimal ndsSumAll) {
		this.ndsSumAll = ndsSumAll;
	}

	public BigDecimal getExciseSumAll() {
		return exciseSumAll;
	}

	public void setExciseSumAll(BigDecimal exciseSumAll) {
		this.exciseSumAll = exciseSumAll;
	}

	public BigDecimal getNdsWarrantyImportSum() {
		return ndsWarrantyImportSum;
	}

	public void setNdsWarrantyImportSum(BigDecimal ndsWarrantyImportSum) {
		this.ndsWarrantyImportSum = ndsWarrantyImportSum;
	}

	public BigDecimal getNdsConcessionImportSum() {
		return ndsConcessionImportSum;
	}

	public void setNdsConcessionImportSum(BigDecimal ndsConcessionImportSum) {
		this.ndsConcessionImportSum = ndsConcessionImportSum;
	}

	public BigDecimal getNdsSubsoilUseImportSum() {
		return ndsSubsoilUseImportSum;
	}

	public void setNdsSubsoilUseImportSum(BigDecimal ndsSubsoilUseImportSum) {
		this.ndsSubsoilUseImportSum = ndsSubsoilUseImportSum;
	}

	public BigDecimal getNdsOtherImportSum() {
		return ndsOtherImportSum;
	}

	public void setNdsOtherImportSum(BigDecimal ndsOtherImportSum) {
		this.ndsOtherImportSum = ndsOtherImportSum;
	}

	public BigDecimal getCbc105115() {
		return cbc105115;
	}

	public void setCbc105115(BigDecimal cbc105115) {
		this.cbc105115 = cbc105115;
	}

	public BigDecimal getCbc105276() {
		return cbc105276;
	}

	public void setCbc105276(BigDecimal cbc105276) {
		this.cbc105276 = cbc105276;
	}

	public BigDecimal getCbc105277() {
		return cbc105277;
	}

	public void setCbc105277(BigDecimal cbc105277) {
		this.cbc105277 = cbc105277;
	}

	public BigDecimal getCbc105278() {
		return cbc105278;
	}

	public void setCbc105278(BigDecimal cbc105278) {
		this.cbc105278 = cbc105278;
	}

	public BigDecimal getCbc105279() {
		return cbc105279;
	}

	public void setCbc105279(BigDecimal cbc105279) {
		this.cbc105279 = cbc105279;
	}

	/**
	 * Returns the stored enum or null; callers that switch on it must handle null first.
	 */
	public DeclarationStatus getStatus() {
		return status;
	}

	public void setStatus(DeclarationStatus status) {
		this.status = status;
	}
	
}
