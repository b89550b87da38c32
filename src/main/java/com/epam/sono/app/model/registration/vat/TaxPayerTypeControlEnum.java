/*
 * Pairs each payer-type search choice with a TaxPayerTypeEnum value, with null standing for no
 * filter, and getTaxPayerTypeControlEnum finds the choice for a given type.
 */
package com.epam.sono.app.model.registration.vat;

import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;

/**
 * Состояние типа плательщика.
 */
public enum TaxPayerTypeControlEnum {
	JURIDICAL_PERSON(TaxPayerTypeEnum.JURIDICAL_PERSON),
	INDIVIDUAL_BUSINESSMAN(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN),
	ALL(null);
	
	private TaxPayerTypeEnum type;
	
	private TaxPayerTypeControlEnum(TaxPayerTypeEnum type) {
		this.type = type;
	}
	
	public TaxPayerTypeEnum getTaxPayerType() {
		return type;
	}
	
	/**
	 * получить TaxPayerTypeControlEnum по TaxPayerTypeEnum.
	 */
	public static TaxPayerTypeControlEnum getTaxPayerTypeControlEnum(TaxPayerTypeEnum tpType) {
		for (TaxPayerTypeControlEnum tpcType : TaxPayerTypeControlEnum.values()) {
			// A null type matches ALL inside the loop, and a type that matches no constant also
			// falls back to ALL after the loop.
			if (tpcType.getTaxPayerType() == tpType) {
				return tpcType;
			}
		}
		return ALL;
	}
}
