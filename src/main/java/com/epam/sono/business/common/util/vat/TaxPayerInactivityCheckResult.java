/*
 * Serializable holder that carries one VAT unregistration reason out of a taxpayer inactivity
 * check; the reason stays null until the setter is called.
 */
package com.epam.sono.business.common.util.vat;

import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;

import java.io.Serializable;

public class TaxPayerInactivityCheckResult implements Serializable {
	private VatUnregReasonEnum vatUnregReason;

	public VatUnregReasonEnum getVatUnregReason() {
		return vatUnregReason;
	}

	public void setVatUnregReason(VatUnregReasonEnum vatUnregReason) {
		this.vatUnregReason = vatUnregReason;
	}
}
