/*
 * Declares the service contract for importing tax payers: a lookup by RNN, plus insert, update and
 * status operations that take INIS request or ainfo data.
 */
package com.epam.sono.business.server.impl.integration.inis;

import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoData;
import com.epam.sono.business.entity.integration.registration.RequestInisTaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerImported;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.BusinessException;

/**
 * Imports tax payers from INIS messages. Every method that writes declares BusinessException, and
 * the RNN lookup does not.
 */
public interface TaxPayerImportingService extends Service {

    TaxPayerImported getTaxPayerByRnn(String rnn);

    void insertTaxPayerFromMessage(RequestInisTaxPayer requestInisTaxPayer) throws BusinessException;

    /**
     * The first parameter has the same type that getTaxPayerByRnn returns, and the request carries
     * the new values.
     */
    void updateTaxPayerFromMessage(TaxPayerImported taxPayerImported, RequestInisTaxPayer requestInisTaxpayer) throws BusinessException;

    /**
     * Takes the RNN separately from the ainfo data, unlike removeTaxPayerStatus, which takes only
     * the data.
     */
    void processTaxPayerStatusRecord(String rnn, InisInAinfoData inData, boolean modify) throws BusinessException;

    void removeTaxPayerStatus(InisInAinfoData inData) throws BusinessException;

}
