/*
 * Delegates conversion between RNN and IIN/BIN taxpayer identifiers to TaxPayerSearchService. Both
 * methods pass their argument straight through and let TaxPayerInformException reach the caller
 * unchanged.
 */
package com.epam.sono.facade.ejb.impl.smartauth;

import com.epam.sono.business.server.api.integration.TaxPayerSearchService;
import com.epam.sono.business.util.exception.TaxPayerInformException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.smartauth.TaxPayerAuthFacadeLocal;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import javax.ejb.Stateless;

/**
 * Bean implementation for {@link TaxPayerAuthFacadeLocal}.
 */
@Stateless
public class TaxPayerAuthFacadeBean extends AbstractFacadeBean 
		implements TaxPayerAuthFacadeLocal {
	
	/**
	 * Logger for this class.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(TaxPayerAuthFacadeBean.class);
	
	/**
	 * The service is resolved through the inherited getService lookup on every call instead of
	 * being held in a field.
	 */
	private TaxPayerSearchService getTaxPayerSearchService() {
		return getService(TaxPayerSearchService.class);
	}

	/** {@inheritDoc} */
	@Override
	public String getIinBinByRnn(String rnn) throws TaxPayerInformException {
		// Any TaxPayerInformException from the search service propagates as is.
		return getTaxPayerSearchService().getIinBinByRnn(rnn);
	}

	/** {@inheritDoc} */
	@Override
	public String getRnnByIinBin(String iinBin) throws TaxPayerInformException {
		return getTaxPayerSearchService().getRnnByIinBin(iinBin);
	}
	
}
