package com.epam.soto.persistence.entity.store;

import java.math.BigDecimal;

/**
 * Параметры подтвержденной декларации для редактирования.
 * 
 */
public class DeclarationEditConfirmedParameters extends DeclarationStoreParameters {
	/** default */
	private static final long serialVersionUID = -8408628105235654036L;
	/** Сумма в сумме ЗП по декларации, погашенная за счет налога, уплаченного в иностранном государстве */
	private BigDecimal ndsFreedSum;
	/** Сумма в сумме ЗП по декларации, возмещаемая в >>>данной декларации<<< */
	private BigDecimal ndsReckonedSum;
	/** Сумма сумм ЗП по декларациям, возмещаемая в ПОЛЕ! 208 */
	private BigDecimal ndsPostponedSum;
	/** Сумма сумм ЗП по декларациям (в части акцизов), уменьшающая сумму налога, исчисленную с сумм ЗП */
	private BigDecimal exciseFreedSum;
	/** Сумма НДС, исчисленная по прочим операциям, не облагаемым НДС */
	private BigDecimal ndsOtherImportSum;
	/** Сумма НДС, исчисленная по ПРОЧИМ операциям, эл-там недр РФ в виде, не требующем переработки */
	private BigDecimal ndsSubsoilImportSum;
	/** Сумма НДС, исчисленная по ПРОЧИМ операциям, в отношении товаров, ввезенных на таможенную территорию Таможенного союза в качестве концессионных платежей в соответствии с международными соглашениями Российской
	 * Федерации об осуществлении деятельности российских и иностранных лиц при управлении и использовании первых 5 ЭЛЕМЬБ с поля 006 до 016 разделов 4. 7 ФНО "Декларация по НДС" */
	private BigDecimal ndsConcessionImportSum;
	/** Сумма НДС, исчисленная по ПРОЧИМ операциям, в отношении товаров, в отношении которых контроль за уплатой НДС осуществляется ТАМОЖЕННЫМ ОРГАНОМ В ПОРЯДКЕ, предусмотренном гл. 21 НК РФ, в связи с применением таможенным органом
	 * определенных ТАМ. процедур */
	private BigDecimal ndsWarrantyImportSum;

	/**
	 * Every sum stays null; the setters fill them in afterwards.
	 */
	public DeclarationEditConfirmedParameters() {
	}

	/**
	 * The argument order differs from the field order: freed, reckoned, excise freed, postponed,
	 * then warranty, concession, subsoil and other import sums. Swapped BigDecimal arguments still
	 * compile, so callers must follow this order exactly.
	 */
	public DeclarationEditConfirmedParameters(BigDecimal ndsFreedSum, BigDecimal ndsReckonedSum, BigDecimal exciseFreedSum, BigDecimal ndsPostponedSum, BigDecimal ndsWarrantyImportSum, BigDecimal ndsConcessionImportSum,
			BigDecimal ndsSubsoilImportSum, BigDecimal ndsOtherImportSum, BigDecimal ndsVehiclesImportSum) {
		super();
		this.ndsFreedSum = ndsFreedSum;
		this.ndsReckonedSum = ndsReckonedSum;
		this.exciseFreedSum = exciseFreedSum;
		this.ndsPostponedSum = ndsPostponedSum;
		this.ndsWarrantyImportSum = ndsWarrantyImportSum;
		this.ndsConcessionImportSum = ndsConcessionImportSum;
		this.ndsSubsoilImportSum = ndsSubsoilImportSum;
		this.ndsOtherImportSum = ndsOtherImportSum;
	}

	/**
	 * Subclasses such as the confirm parameters override this, so these sums are also carried
	 * under other operations.
	 */
	@Override
	public DeclarationOperation getOperation() {
		return DeclarationOperation.EDIT_CONFIRMED;
	}

	/**
	 * Each getter here returns null for a sum that was never set. No sum defaults to zero.
	 */
	public BigDecimal getNdsFreedSum() {
		return ndsFreedSum;
	}

	public void setNdsFreedSum(BigDecimal ndsFreedSum) {
		this.ndsFreedSum = ndsFreedSum;
	}

	public BigDecimal getNdsReckonedSum() {
		return ndsReckonedSum;
	}

	public void setNdsReckonedSum(BigDecimal ndsReckonedSum) {
		this.ndsReckonedSum = ndsReckonedSum;
	}

	public BigDecimal getNdsPostponedSum() {
		return ndsPostponedSum;
	}

	public void setNdsPostponedSum(BigDecimal ndsPostponedSum) {
		this.ndsPostponedSum = ndsPostponedSum;
	}

	public BigDecimal getExciseFreedSum() {
		return exciseFreedSum;
	}

	public void setExciseFreedSum(BigDecimal exciseFreedSum) {
		this.exciseFreedSum = exciseFreedSum;
	}

	public BigDecimal getNdsOtherImportSum() {
		return ndsOtherImportSum;
	}

	public void setNdsOtherImportSum(BigDecimal ndsOtherImportSum) {
		this.ndsOtherImportSum = ndsOtherImportSum;
	}

	public BigDecimal getNdsSubsoilImportSum() {
		return ndsSubsoilImportSum;
	}

	public void setNdsSubsoilImportSum(BigDecimal ndsSubsoilImportSum) {
		this.ndsSubsoilImportSum = ndsSubsoilImportSum;
	}

	public BigDecimal getNdsConcessionImportSum() {
		return ndsConcessionImportSum;
	}

	public void setNdsConcessionImportSum(BigDecimal ndsConcessionImportSum) {
		this.ndsConcessionImportSum = ndsConcessionImportSum;
	}

	public BigDecimal getNdsWarrantyImportSum() {
		return ndsWarrantyImportSum;
	}

	public void setNdsWarrantyImportSum(BigDecimal ndsWarrantyImportSum) {
		this.ndsWarrantyImportSum = ndsWarrantyImportSum;
	}

}
