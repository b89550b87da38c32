package com.epam.sono.facade.api.integration.eis;

import com.epam.sono.business.entity.integration.taxpayersearch.CheckRegistrationResultArray;
import com.epam.sono.business.entity.integration.taxpayersearch.SearchByRnnResultArray;
import com.epam.sono.business.entity.integration.taxpayersearch.TaxPayerHistoryResultArray;
import com.epam.sono.business.util.exception.TaxPayerInformException;
import com.epam.sono.business.util.exception.business.FnoCheckException;

public interface TaxPayerInformFacade {
    public static final String SERVICE_NAME = "TaxPayerInformFacade";

    SearchByRnnResultArray searchTaxPayerByRnn(String rnn, int limit) throws TaxPayerInformException;

    /**
     * The BIN variants also declare FnoCheckException, so callers switching from an RNN lookup
     * must handle it too.
     */
    SearchByRnnResultArray searchTaxPayerByBin(String bin, int limit) throws TaxPayerInformException, FnoCheckException;

    CheckRegistrationResultArray checkTaxPayerRegistration(String rnn, String requestRnn, String code, int limit)
            throws TaxPayerInformException;

    /**
     * Parameter order differs from checkTaxPayerRegistration: the request identifier comes first
     * and rnn third. All of them are strings, so swapped arguments still compile.
     */
    CheckRegistrationResultArray checkTaxPayerRegistrationByBin(String requestBin, String code, String rnn, int limit)
            throws TaxPayerInformException, FnoCheckException;

    TaxPayerHistoryResultArray getTaxPayerHistory(String rnn, int limit) throws TaxPayerInformException;

    TaxPayerHistoryResultArray getTaxPayerHistoryByBin(String bin, int limit) throws TaxPayerInformException,
            FnoCheckException;
}
