/*
 * Local EJB lookups converting between an RNN and an IIN/BIN identifier in either direction, both
 * declaring TaxPayerInformException.
 */
package com.epam.sono.facade.ejb.api.local.smartauth;

import com.epam.sono.business.util.exception.TaxPayerInformException;

import javax.ejb.Local;

@Local
public interface TaxPayerAuthFacadeLocal {

	String SERVICE_NAME = "TaxPayerAuthFacade";

	String getRnnByIinBin(String iinBin) throws TaxPayerInformException;

	String getIinBinByRnn(String rnn) throws TaxPayerInformException;

}
