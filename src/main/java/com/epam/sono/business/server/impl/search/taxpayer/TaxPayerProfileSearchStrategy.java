/*
 * Contract for turning one identifier value into a TaxPayerProfile; a NoObjectException signals
 * that no taxpayer matches.
 */
package com.epam.sono.business.server.impl.search.taxpayer;

import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.business.NoObjectException;

public interface TaxPayerProfileSearchStrategy {
	
	/**
	 * Find Tax Payer information by RNN/BIN
	 */
	TaxPayerProfile findTaxPayerInformation(String rnnBin) throws NoObjectException;

}
