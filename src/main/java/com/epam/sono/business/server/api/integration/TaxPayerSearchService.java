package com.epam.sono.business.server.api.integration;

import com.epam.sono.business.entity.integration.taxpayersearch.CheckRegistrationResultArray;
import com.epam.sono.business.entity.integration.taxpayersearch.SearchByRnnResultArray;
import com.epam.sono.business.entity.integration.taxpayersearch.TaxPayerHistoryResultArray;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.TaxPayerInformException;
import com.epam.sono.business.util.exception.business.FnoCheckException;

import java.util.List;

/**
 * Lookups of taxpayers by RNN and by BIN or IIN. The int lang is passed through to each search.
 */
public interface TaxPayerSearchService extends Service {
	/**
	 * Поиск налогоплательщика по рнн
	 * @param rnn
	 * @throws TaxPayerInformException
	 */
	SearchByRnnResultArray searchTaxPayerByRnn(String rnn, int lang) throws TaxPayerInformException;
	/**
	 * Unlike the RNN form, the BIN form can also throw FnoCheckException.
	 */
	SearchByRnnResultArray searchTaxPayerByBin(String bin, int lang) throws TaxPayerInformException, FnoCheckException;
	/**
	 * Проверяет серию и номер свидетельства для проверяемого рнн
	 * @param rnn
	 * @param series
	 * @throws TaxPayerInformException
	 */
	CheckRegistrationResultArray checkTaxPayerRegistration(String rnn, String series, String number, int lang) throws TaxPayerInformException;
	
	/**
	 * Проверяет серию и номер свидетельства для проверяемого бина
	 * @param bin
	 * @param series
	 * @param number
	 */	
	CheckRegistrationResultArray checkTaxPayerRegistrationByBin(String bin, String series, String number, int lang) throws TaxPayerInformException, FnoCheckException;
	/**
	 * Получить историю налогоплательщика по рнн
	 * @param rnn
	 * @throws TaxPayerInformException
	 */
    TaxPayerHistoryResultArray getTaxPayerHistory(String rnn, int lang) throws TaxPayerInformException;
    
    /**
     * Получить историю Юр Лица по БИН
     * @param bin
     * @throws TaxPayerInformException
     */
    TaxPayerHistoryResultArray getTaxPayerHistoryByBin(String bin, int lang)  throws TaxPayerInformException, FnoCheckException;
    
    /**
     * Declares no checked exception, unlike the other lookups here.
     */
    String getHeadRnn(String rnn, String headBin);

	List<String> findRnnByHeadRnn(String rnn);

	/**
	 * Converse of getRnnByIinBin. Both can throw TaxPayerInformException.
	 */
	String getIinBinByRnn(String rnn) throws TaxPayerInformException;

    String getRnnByIinBin(String iinBin) throws TaxPayerInformException;
}
