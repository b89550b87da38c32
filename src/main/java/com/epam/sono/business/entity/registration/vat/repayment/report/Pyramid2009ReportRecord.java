/*
 * Declares the accessors that a 2009 pyramid record row must offer: turnover and VAT amounts as
 * BigDecimal under the 300_07 and 300_08 names, the customer's RNN and BIN strings plus its
 * TaxPayerPyramid reference, and Integer violation and status codes. The id comes from
 * Identifiable.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import com.epam.sono.business.entity.Identifiable;

import java.math.BigDecimal;

/**
 * Интерфейс позиции для новой пирамиды (2009)
 * 
 *
 */
public interface Pyramid2009ReportRecord extends Identifiable {

	 BigDecimal getTurnover300_07();
	 void setTurnover300_07(BigDecimal turnover300_07);
	 BigDecimal getTurnover300_08();
	 void setTurnover300_08(BigDecimal turnover300_08);
	 BigDecimal getVat300_07();
	 void setVat300_07(BigDecimal vat300_07);
	 BigDecimal getVat300_08();
	 void setVat300_08(BigDecimal vat300_08);
	 String getCustomerRnn();
	 String getCustomerBin();
	 void setCustomerRnn(String customerRnn);
	 void setCustomerBin(String customerBin);
	 TaxPayerPyramid getCustomer();
	 void setCustomer(final TaxPayerPyramid customer);

	 Integer getViolationsValue();
	 void setViolationsValue(final Integer violationsValue);
	void setStatusValue(final Integer statusValue);

	Integer getStatusValue();

}
