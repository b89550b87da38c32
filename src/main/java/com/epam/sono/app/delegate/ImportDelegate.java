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

    TaxPayerAddress parseTaxPayerAddress(String data, boolean decription) throws BusinessException;

    InisRegistryImported parseRegistryData(String data) throws BusinessException;

    OkedCodeImported parseOkedCodes(String data) throws BusinessException;

    SpecialTaxModeImported parseStmCodes(String data, long taxDep) throws BusinessException;

    Long findTaxPayerCount();

    Long findRegistrationCount();

    Long findStmCodesCount();

    String[] importTaxPayerData(List<TaxPayerImported> chunk, boolean incomplete);

    String[] importTaxPayerAddress(List<TaxPayerAddress> addresses);

    /**
     * ddCode is the same key that findTaxDepartmentId turns into a Long id.
     */
    String[] importRegistryData(List<InisRegistryImported> chunk, String ddCode, boolean noNewSroCodes);

    Long findTaxDepartmentId(String ddCode);

    String[] importOkedCodes(List<OkedCodeImported> chunk, String ddCode, boolean onlyAdd);

    String[] importStmCodes(List<SpecialTaxModeImported> stmCodes);

    void saveHistory(ImportHistory importHistory);

    List<ImportHistory> findHistory(ImportHistoryDto importHistoryDto);

    void reLookupFacade();
}
