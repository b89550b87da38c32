/*
 * Supplies the lookups for a search keyed by RNN. It fetches the VAT registration and the taxpayer
 * by that number from the registry services, and checks the value with
 * ExceptionUtil.checkIsEmptyStringTrim first.
 */
package com.epam.sono.business.server.impl.search.taxpayer;

import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.context.ServerContext;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;

public class TaxPayerProfileRnnSearchStrategy extends AbstractTaxPayerProfileSearchStrategy {

	public TaxPayerProfileRnnSearchStrategy(ServerContext context) {
		super(context);
	}

	/**
	 * The overrides here are declared public, widening the protected abstract methods, so callers
	 * outside the class hierarchy can run each lookup on its own.
	 */
	@Override
	public VatRegistration findVatRegistration(String rnn) throws NoObjectException {
		return getService(VatRegistrationService.class).findVatRegistration(rnn);
	}

	@Override
	public TaxPayer findTaxPayer(String rnn) throws NoObjectException {
		return getService(TaxPayerRegistryService.class).findTaxPayerByRnn(rnn);
	}

	@Override
	public void checkInputValue(String rnn) throws NoObjectException {
		ExceptionUtil.checkIsEmptyStringTrim(rnn, "rnn");
	}
	

}
