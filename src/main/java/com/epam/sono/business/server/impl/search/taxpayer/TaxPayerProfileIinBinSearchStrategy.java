/*
 * Supplies the lookups for a search keyed by IIN/BIN. The VAT registration and the taxpayer are
 * both fetched by that value from services obtained through getService, and the value is first
 * checked with ExceptionUtil.checkIsEmptyStringTrim before either lookup runs.
 */
package com.epam.sono.business.server.impl.search.taxpayer;

import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.context.ServerContext;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;

public class TaxPayerProfileIinBinSearchStrategy extends AbstractTaxPayerProfileSearchStrategy {

	public TaxPayerProfileIinBinSearchStrategy(ServerContext context) {
		super(context);
	}

	@Override
	protected VatRegistration findVatRegistration(String iinBin) throws NoObjectException {
		return getService(VatRegistrationService.class).findVatRegistrationByIinBin(iinBin);
	}

	@Override
	protected TaxPayer findTaxPayer(String iinBin) throws NoObjectException {
		// Used only when findVatRegistrationByIinBin yields no registration; otherwise the
		// taxpayer comes from the registration itself.
		return getService(TaxPayerRegistryService.class).findTaxPayerByBin(iinBin);
	}

	@Override
	protected void checkInputValue(String iinBin) throws NoObjectException {
		ExceptionUtil.checkIsEmptyStringTrim(iinBin, "iin/bin");
	}

}
