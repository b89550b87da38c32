/*
 * Taxpayer lookups come in pairs: each RNN-keyed query has a BIN-keyed twin that may also throw
 * FnoCheckException. Every lookup takes an int language code alongside the identifier.
 */
package com.epam.sono.facade.api.integration.eis;

import com.epam.sono.business.entity.integration.taxpayersearch.CheckRegistrationResultArray;
import com.epam.sono.business.entity.integration.taxpayersearch.SearchByRnnResultArray;
import com.epam.sono.business.entity.integration.taxpayersearch.TaxPayerHistoryResultArray;
import com.epam.sono.business.util.exception.TaxPayerInformException;
import com.epam.sono.business.util.exception.business.FnoCheckException;

public interface TaxPayerInformFacade {
    public static final String SERVICE_NAME = "TaxPayerInformFacade";

    /**
     * The language is a plain int, so the valid codes are set by the implementation, not by this
     * contract.
     */
    SearchByRnnResultArray searchTaxPayerByRnn(String rnn, int lang) throws TaxPayerInformException;

    /**
     * Returns the same SearchByRnnResultArray type as the RNN search, so callers can handle both
     * results the same way.
     */
    SearchByRnnResultArray searchTaxPayerByBin(String bin, int lang) throws TaxPayerInformException, FnoCheckException;

    CheckRegistrationResultArray checkTaxPayerRegistration(String rnn, String series, String number, int lang)
            throws TaxPayerInformException;

    /**
     * Same order as checkTaxPayerRegistration: the BIN first, then the certificate series and
     * number. All of them are strings, so swapped arguments still compile.
     */
    CheckRegistrationResultArray checkTaxPayerRegistrationByBin(String requestBin, String series, String number, int lang)
            throws TaxPayerInformException, FnoCheckException;

    /**
     * Looks up history by RNN; the BIN twin below returns the same result type.
     */
    TaxPayerHistoryResultArray getTaxPayerHistory(String rnn, int lang) throws TaxPayerInformException;

    TaxPayerHistoryResultArray getTaxPayerHistoryByBin(String bin, int lang) throws TaxPayerInformException,
            FnoCheckException;
}
