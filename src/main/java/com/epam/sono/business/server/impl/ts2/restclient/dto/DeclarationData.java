/*
 * Mutable Serializable bean carrying one customs declaration record: buyer and seller details,
 * registration and recall numbers, several dates, status, presentation and version enums, VAT,
 * excise and cbc amounts, and validation error and warning texts with their flags. Every field is
 * private and has a matching getter and setter that store or return the value as given. No
 * defaults, validation or cross-field checks are applied, so every field except dateExpired may be
 * null. Keeping related fields consistent, such as a period start not after its end, is left to
 * whoever fills the bean.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto;

import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationPresentType;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationStatus;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationVersionReason;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.EntityDirection;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class DeclarationData implements Serializable {

	/**
	 * Record identifier as a Long wrapper, so it stays null until set; it is kept apart from docId
	 * and is never derived from it.
	 */
	private Long id;
	/**
	 * Идентификационный номер таможенной декларации.
	 */
	private String cno;
	/**
	 * Сведения о налогоплательщике-покупателе : ИНН
	 */
	private String idBuyer;
	/**
	 * Сведения о налогоплательщике-покупателе : КПП
	 */
	private String kppBuyer;
	/**
	 * Сведения о налогоплательщике-покупателе : Наименование
	 */
	private String nameBuyer;
	/**
	 * Сведения о налогоплательщике-покупателе : Страна
	 */
	private String countryBuyer;
	/**
	 * Регистрационный номер
	 */
	private String intFnoRegNumber;

	/**
	 * Submission date that sits beside intFnoRegNumber. Like every Date field here, it holds the
	 * mutable java.util.Date reference that was passed in, not a copy.
	 */
	private Date intSubmitDate;
	/**
	 * Статус ТД (пришедшей из ТС2).
	 */
	private DeclarationStatus status;
	/**
	 * Дата постановки таможенной декларации на учет в налоговом органе
	 */
	private Date markDate;
	/**
	 * Сумма всего НДС.
	 */
	private BigDecimal intNdsSumTotal;
	/**
	 * Сумма рассчитанного НДС всего по ставке 0 процентов.
	 */
	private BigDecimal ndsSumAll;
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
	 * Сумма НДС по другим операциям.
	 */
	private BigDecimal ndsOtherImportSum;
	/**
	 * Сумма всего акциза.
	 */
	private BigDecimal intExciseSumTotal;

	/**
	 * Сумма рассчитанного акциза
	 */
	private BigDecimal exciseSumAll;
	/**
	 * Сумма акциза, освобожденного от уплаты
	 */
	private BigDecimal intExciseFreedSum;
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
	 * Номер источника (отзыв).
	 */
	private String intRecallSrcRegNum;

	/**
	 * Номер получателя (отзыв).
	 */
	private String intRecallDstRegNum;
	/**
	 * Сведения о налогоплательщике-продавце : ИНН
	 */
	private String idSeller;
	/**
	 * Сведения о налогоплательщике-продавце : КПП
	 */
	private String kppSeller;
	/**
	 * Сведения о налогоплательщике-продавце : Наименование
	 */
	private String nameSeller;
	/**
	 * Сведения о налогоплательщике-продавце : Страна
	 */
	private String countrySeller;
	/**
	 * Номер таможенной декларации покупателя
	 */
	private String intBuyerNum;
	/**
	 * Дата таможенной декларации покупателя
	 */
	private Date intBuyerDate;
	/**
	 * Предупреждения при ФЛК
	 */
	private String intFlkWarning;
	/**
	 * Инспектор на приеме - Фамилия Имя Отчество
	 */
	private String intAcceptInspectorName;
	/**
	 * Сведения об инспекторе : Фамилия Имя Отчество
	 */
	private String intProcessInspectorName;

	/**
	 * Код причины аннулирования
	 */
	private String revokedReasonCode;

	/**
	 * Признак представления
	 */
	private DeclarationPresentType presentType;


	/**
	 * Причина версии
	 */
	private DeclarationVersionReason versionReason;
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
	 * Дата начала периода, на который приходится срок уплаты налога, сбора,
	 * страховых взносов (за который произведен платеж) : С
	 */
	private Date f328TaxPeriodStart;
	/**
	 * Дата окончания периода, на который приходится срок уплаты налога, сбора,
	 * страховых взносов (за который произведен платеж): ПО
	 */
	private Date f328TaxPeriodEnd;

	/**
	 * Предыдущий номер метки
	 */
	private String prevMarkNum;

	/**
	 * Предыдущая дата метки.
	 */
	private Date prevMarkDate;

	/**
	 * Взамен исходной
	 */
	private String insteadRegNum;

	/**
	 * Boolean wrapper, so null (never set) is distinct from false. Nothing here ties it to whether
	 * intFlkError holds text, so whoever fills the bean must set both together.
	 */
	private Boolean intFlkErrorPresent;

	/**
	 * Second Long identifier, separate from id; the bean never copies or derives one from the
	 * other.
	 */
	private Long docId;

	/**
	 * Error text stored apart from the intFlkErrorPresent flag, the same split that intFlkWarning
	 * and intFlkWarningPresent use.
	 */
	private String intFlkError;

	/**
	 * Free-text reason string, stored without any format or length check.
	 */
	private String intProcessRejectReason;
	
	/**
	 * XML идентификатор декларации
	 */
	private String xmlId;

	/**
	 * Direction enum that is null until set; a switch statement on a null enum throws
	 * NullPointerException, so readers must test for null first.
	 */
	private EntityDirection direction;
	/**
	 * Position string for the processing inspector, set separately from intProcessInspectorName.
	 */
	private String intProcessInspectorPosition;
	/**
	 * Another mark date, held apart from markDate and prevMarkDate; the bean does not relate the
	 * three.
	 */
	private Date okMarkDate;
	
	/**
	 * The only primitive field. It starts as false on construction and can never be null, unlike
	 * the Boolean flags around it.
	 */
	private boolean dateExpired;

	/**
	 * Boolean wrapper like intFlkErrorPresent, so null means unset rather than false.
	 */
	private Boolean intFlkWarningPresent;

	/**
	 * Returns the stored Date instance itself, so a caller that mutates it also changes this bean.
	 * The setter likewise keeps the caller's instance, and every Date accessor in this class
	 * behaves the same way.
	 */
	public Date getOkMarkDate() {
		return okMarkDate;
	}

	public void setOkMarkDate(Date okMarkDate) {
		this.okMarkDate = okMarkDate;
	}

	public String getIntProcessInspectorPosition() {
		return intProcessInspectorPosition;
	}

	public void setIntProcessInspectorPosition(String intProcessInspectorPosition) {
		this.intProcessInspectorPosition = intProcessInspectorPosition;
	}

	public EntityDirection getDirection() {
		return direction;
	}

	public void setDirection(EntityDirection direction) {
		this.direction = direction;
	}

	public String getXmlId() {
		return xmlId;
	}

	public void setXmlId(String xmlId) {
		this.xmlId = xmlId;
	}

	public String getIntProcessRejectReason() {
		return intProcessRejectReason;
	}

	public void setIntProcessRejectReason(String intProcessRejectReason) {
		this.intProcessRejectReason = intProcessRejectReason;
	}

	public String getIntFlkError() {
		return intFlkError;
	}

	public void setIntFlkError(String intFlkError) {
		this.intFlkError = intFlkError;
	}

	public Long getDocId() {
		return docId;
	}

	public void setDocId(Long docId) {
		this.docId = docId;
	}
	
	/**
	 * Uses the is- prefix because the field is a primitive boolean, while the Boolean wrapper
	 * flags use get-; JavaBeans introspection allows is- only for primitive boolean.
	 */
	public boolean isDateExpired() {
		return dateExpired;
	}

	public void setDateExpired(boolean dateExpired) {
		this.dateExpired = dateExpired;
	}

	/**
	 * Returns the wrapper as stored. Unboxing a null result into a boolean throws
	 * NullPointerException.
	 */
	public Boolean getIntFlkWarningPresent() {
		return intFlkWarningPresent;
	}

	public void setIntFlkWarningPresent(Boolean intFlkWarningPresent) {
		this.intFlkWarningPresent = intFlkWarningPresent;
	}

	public Boolean getIntFlkErrorPresent() {
		return intFlkErrorPresent;
	}

	public void setIntFlkErrorPresent(Boolean intFlkErrorPresent) {
		this.intFlkErrorPresent = intFlkErrorPresent;
	}

	public BigDecimal getNdsWarrantyImportSum() {
		return ndsWarrantyImportSum;
	}

	/**
	 * The parameter name differs from the field name, as in the next three setters. The value is
	 * stored unchanged, with no scale or rounding applied.
	 */
	public void setNdsWarrantyImportSum(BigDecimal warrantyImport) {
		this.ndsWarrantyImportSum = warrantyImport;
	}

	public BigDecimal getNdsConcessionImportSum() {
		return ndsConcessionImportSum;
	}

	public void setNdsConcessionImportSum(BigDecimal concessionImport) {
		this.ndsConcessionImportSum = concessionImport;
	}

	public BigDecimal getNdsSubsoilUseImportSum() {
		return ndsSubsoilUseImportSum;
	}

	public void setNdsSubsoilUseImportSum(BigDecimal subsoilUseImport) {
		this.ndsSubsoilUseImportSum = subsoilUseImport;
	}

	public BigDecimal getNdsOtherImportSum() {
		return ndsOtherImportSum;
	}

	public void setNdsOtherImportSum(BigDecimal otherImport) {
		this.ndsOtherImportSum = otherImport;
	}

	/**
	 * The cbc values are BigDecimal fields kept independent of the nds and excise amounts; none is
	 * summed, compared or checked here.
	 */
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
	 * This start/end pair is separate from intTaxPeriodStart and intTaxPeriodEnd, and neither pair
	 * is checked for start preceding end.
	 */
	public Date getF328TaxPeriodStart() {
		return f328TaxPeriodStart;
	}

	public void setF328TaxPeriodStart(Date f328TaxPeriodStart) {
		this.f328TaxPeriodStart = f328TaxPeriodStart;
	}

	public Date getF328TaxPeriodEnd() {
		return f328TaxPeriodEnd;
	}

	public void setF328TaxPeriodEnd(Date f328TaxPeriodEnd) {
		this.f328TaxPeriodEnd = f328TaxPeriodEnd;
	}

	public String getPrevMarkNum() {
		return prevMarkNum;
	}

	public void setPrevMarkNum(String prevMarkNum) {
		this.prevMarkNum = prevMarkNum;
	}

	public Date getPrevMarkDate() {
		return prevMarkDate;
	}

	public void setPrevMarkDate(Date prevMarkDate) {
		this.prevMarkDate = prevMarkDate;
	}

	public String getInsteadRegNum() {
		return insteadRegNum;
	}

	public void setInsteadRegNum(String insteadRegNum) {
		this.insteadRegNum = insteadRegNum;
	}

	public DeclarationStatus getStatus() {
		return status;
	}

	public void setStatus(DeclarationStatus status) {
		this.status = status;
	}

	public String getIntBuyerNum() {
		return intBuyerNum;
	}

	public void setIntBuyerNum(String intBuyerNum) {
		this.intBuyerNum = intBuyerNum;
	}

	public Date getIntBuyerDate() {
		return intBuyerDate;
	}

	public void setIntBuyerDate(Date intBuyerDate) {
		this.intBuyerDate = intBuyerDate;
	}

	/**
	 * Totals are stored as given, not recomputed from their parts: with intExciseFreedSum 20,
	 * exciseSumAll 100 and a stored total of 0, getIntExciseSumTotal still returns 0.
	 */
	public BigDecimal getIntExciseSumTotal() {
		return intExciseSumTotal;
	}

	public void setIntExciseSumTotal(BigDecimal intExciseSumTotal) {
		this.intExciseSumTotal = intExciseSumTotal;
	}

	/**
	 * As with the excise total, intNdsSumTotal is never derived from ndsSumAll, the freed,
	 * reckoned, postponed or import sums, so any agreement among them depends on the caller.
	 */
	public BigDecimal getIntNdsSumTotal() {
		return intNdsSumTotal;
	}

	public void setIntNdsSumTotal(BigDecimal intNdsSumTotal) {
		this.intNdsSumTotal = intNdsSumTotal;
	}

	public String getIntAcceptInspectorName() {
		return intAcceptInspectorName;
	}

	public void setIntAcceptInspectorName(String intAcceptInspectorName) {
		this.intAcceptInspectorName = intAcceptInspectorName;
	}

	public String getIntProcessInspectorName() {
		return intProcessInspectorName;
	}

	public void setIntProcessInspectorName(String intProcessInspectorName) {
		this.intProcessInspectorName = intProcessInspectorName;
	}

	public String getIntFlkWarning() {
		return intFlkWarning;
	}

	public void setIntFlkWarning(String intFlkWarning) {
		this.intFlkWarning = intFlkWarning;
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
	
	/**
	 * Recall source and destination numbers are plain strings; no link to intFnoRegNumber or
	 * intParentRegNumber is checked.
	 */
	public String getIntRecallSrcRegNum() {
		return intRecallSrcRegNum;
	}

	public void setIntRecallSrcRegNum(String intRecallSrcRegNum) {
		this.intRecallSrcRegNum = intRecallSrcRegNum;
	}

	public String getIntRecallDstRegNum() {
		return intRecallDstRegNum;
	}

	public void setIntRecallDstRegNum(String intRecallDstRegNum) {
		this.intRecallDstRegNum = intRecallDstRegNum;
	}

	public String getIntParentRegNumber() {
		return intParentRegNumber;
	}

	public void setIntParentRegNumber(String intParentRegNumber) {
		this.intParentRegNumber = intParentRegNumber;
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

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public DeclarationVersionReason getVersionReason() {
		return versionReason;
	}

	public void setVersionReason(DeclarationVersionReason versionReason) {
		this.versionReason = versionReason;
	}

	/**
	 * Seller and buyer details are four parallel strings each, and each setter touches only its
	 * own field.
	 */
	public String getIdSeller() {
		return idSeller;
	}

	public void setIdSeller(String idSeller) {
		this.idSeller = idSeller;
	}

	public String getKppSeller() {
		return kppSeller;
	}

	public void setKppSeller(String kppSeller) {
		this.kppSeller = kppSeller;
	}

	public String getNameSeller() {
		return nameSeller;
	}

	public void setNameSeller(String nameSeller) {
		this.nameSeller = nameSeller;
	}

	public String getCountrySeller() {
		return countrySeller;
	}

	public void setCountrySeller(String countrySeller) {
		this.countrySeller = countrySeller;
	}

	public String getIdBuyer() {
		return idBuyer;
	}

	public void setIdBuyer(String idBuyer) {
		this.idBuyer = idBuyer;
	}

	public String getKppBuyer() {
		return kppBuyer;
	}

	public void setKppBuyer(String kppBuyer) {
		this.kppBuyer = kppBuyer;
	}

	public String getNameBuyer() {
		return nameBuyer;
	}

	public void setNameBuyer(String nameBuyer) {
		this.nameBuyer = nameBuyer;
	}

	public String getCountryBuyer() {
		return countryBuyer;
	}

	public void setCountryBuyer(String countryBuyer) {
		this.countryBuyer = countryBuyer;
	}

	/**
	 * Mark date kept separate from prevMarkDate and okMarkDate; setting one does not shift the
	 * others.
	 */
	public Date getMarkDate() {
		return markDate;
	}

	public void setMarkDate(Date markDate) {
		this.markDate = markDate;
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

	public Date getIntSubmitDate() {
		return intSubmitDate;
	}

	public void setIntSubmitDate(Date intSubmitDate) {
		this.intSubmitDate = intSubmitDate;
	}

	public String getIntFnoRegNumber() {
		return intFnoRegNumber;
	}

	public void setIntFnoRegNumber(String intFnoRegNumber) {
		this.intFnoRegNumber = intFnoRegNumber;
	}

	/**
	 * Reason code held as a String, with no lookup or validation against any list of codes.
	 */
	public String getRevokedReasonCode() {
		return revokedReasonCode;
	}

	public void setRevokedReasonCode(String revokedReasonCode) {
		this.revokedReasonCode = revokedReasonCode;
	}

	public DeclarationPresentType getPresentType() {
		return presentType;
	}

	public void setPresentType(DeclarationPresentType presentType) {
		this.presentType = presentType;
	}

	/**
	 * Number stored as given; no format, length or uniqueness check is made before storing.
	 */
	public String getCno() {
		return cno;
	}

	public void setCno(String cno) {
		this.cno = cno;
	}

}
