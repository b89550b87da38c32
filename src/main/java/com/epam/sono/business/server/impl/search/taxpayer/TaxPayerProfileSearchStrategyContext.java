/*
 * Binds one search strategy to one identifier value so the search can run later with no arguments;
 * findTaxPayerInformation simply forwards the stored value to the strategy.
 */
package com.epam.sono.business.server.impl.search.taxpayer;

import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.business.NoObjectException;

public final class TaxPayerProfileSearchStrategyContext {
	
	private final TaxPayerProfileSearchStrategy searchStrategy;
	private final String value;
	
	/**
	 * Throws immediately, so instances can only come from the two-argument constructor.
	 */
	public TaxPayerProfileSearchStrategyContext() {
		throw new AssertionError("Illegal access.");
	}	
	
	public TaxPayerProfileSearchStrategyContext(TaxPayerProfileSearchStrategy searchStrategy, String value) {
		this.searchStrategy = searchStrategy;
		this.value = value;
	}

	public TaxPayerProfile findTaxPayerInformation() throws NoObjectException {
		return searchStrategy.findTaxPayerInformation(value);
	}
}
