/*
 * Declares a two-step import in which parse methods turn one text record into an imported entity
 * or throw BusinessException, and import methods store lists of those entities and return String[]
 * results; record counts, department lookup and import history sit alongside.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.history.ImportHistory;
import com.epam.sono.business.entity.integration.importing.history.ImportHistoryDto;
import com.epam.sono.business.entity.tax.payer.OkedCodeImported;
import com.epam.sono.business.entity.tax.payer.SpecialTaxModeImported;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.TaxPayerImported;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistryImported;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.List;

/**
 * Parses text lines into imported entities and imports them in chunks; the import methods return
 * String[] results.
 */
public interface ImportDelegate {

    TaxPayerImported parseMainData(String data) throws BusinessException;

    /**
     * The iinBinRequired flag is chosen on each call rather than fixed for the delegate.
     */
    TaxPayerAddress parseTaxPayerAddress(String data, boolean iinBinRequired) throws BusinessException;

    InisRegistryImported parseRegistryData(String data) throws BusinessException;

    OkedCodeImported parseOkedCodes(String data) throws BusinessException;

    /**
     * Unlike the other parse methods, this one also takes the source line number, as a long.
     */
    SpecialTaxModeImported parseStmCodes(String data, long line) throws BusinessException;

    /**
     * The counts come back as boxed Long values, so callers should check for null before unboxing.
     */
    Long findTaxPayerCount();

    Long findRegistrationCount();

    Long findStmCodesCount();

    /**
     * Takes one list of parsed records per call, with the same skipVersion flag that
     * importRegistryData and importOkedCodes take.
     */
    String[] importTaxPayerData(List<TaxPayerImported> chunk, boolean skipVersion);

    String[] importTaxPayerAddress(List<TaxPayerAddress> addresses);

    /**
     * The rnn value goes with each chunk, as it does in importOkedCodes.
     */
    String[] importRegistryData(List<InisRegistryImported> chunk, String rnn, boolean skipVersion);

    Long findTaxDepartmentId(String departmentCode);

    String[] importOkedCodes(List<OkedCodeImported> chunk, String rnn, boolean skipVersion);

    String[] importStmCodes(List<SpecialTaxModeImported> stmCodes);

    void saveHistory(ImportHistory importHistory);

    List<ImportHistory> findHistory(ImportHistoryDto importHistoryDto);

    void reLookupFacade();
}
