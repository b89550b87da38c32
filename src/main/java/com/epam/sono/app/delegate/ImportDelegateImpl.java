/*
 * Routes tax payer import work along two paths. Single CSV records are turned into imported
 * entities by a CsvParser. Batches of those entities, record counts, department lookups and import
 * history go to the ImportFacade. Both collaborators are created on first use and then cached, so
 * each instance keeps one parser and one facade until reLookupFacade replaces the facade.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.helper.importing.CsvParser;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.history.ImportHistory;
import com.epam.sono.business.entity.integration.importing.history.ImportHistoryDto;
import com.epam.sono.business.entity.tax.payer.OkedCodeImported;
import com.epam.sono.business.entity.tax.payer.SpecialTaxModeImported;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.TaxPayerImported;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistryImported;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.ImportFacade;

import java.util.List;

/**
 * {@link ImportDelegate} implementation.
 */
public class ImportDelegateImpl implements ImportDelegate {

    /**
     * Cached facade; null until the first call that needs it, and overwritten by reLookupFacade.
     */
    private ImportFacade facade;
    /**
     * Cached parser; its IIN/BIN setting is fixed when it is built.
     */
    private CsvParser csvParser;

    /**
     * @return facade
     */
    private ImportFacade getImportFacade() {
        // The facade is looked up by service name only once; later calls reuse the same reference.
        if (facade == null) {
            facade = ServiceLocator.getInstance().getService("ImportFacade", ImportFacade.class);
        }
        return facade;
    }

    private CsvParser getCsvParser() {
        if (csvParser == null) {
            // The flag from TaxPayerHelper is read only when the parser is first built. A later
            // change to it therefore does not reach parseMainData, parseRegistryData or the other
            // calls that rely on the parser's own setting.
            csvParser = new CsvParser(TaxPayerHelper.isIinBinRequired());
        }
        return csvParser;
    }

    @Override
    public TaxPayerImported parseMainData(String tempRecord) throws BusinessException {
        return getCsvParser().parseMainRegData(tempRecord);
    }

    @Override
    public TaxPayerAddress parseTaxPayerAddress(String tempRecord, boolean iinBinRequired) throws BusinessException {
        // Unlike the other parse methods, this one takes the IIN/BIN flag from the caller for each
        // record.
        return getCsvParser().parseTaxPayerAddress(tempRecord, iinBinRequired);
    }

    @Override
    public InisRegistryImported parseRegistryData(String tempRecord) throws BusinessException {
        return getCsvParser().parseRegistryData(tempRecord);
    }

    @Override
    public OkedCodeImported parseOkedCodes(String tempRecord) throws BusinessException {
        return getCsvParser().parseOkedCodes(tempRecord);
    }

    @Override
    public SpecialTaxModeImported parseStmCodes(String tempRecord, long line) throws BusinessException {
        // The source line number is handed to the parser along with the record.
        return getCsvParser().parseStmCodes(tempRecord, line);
    }
    
    @Override
    public Long findTaxPayerCount() {
        return getImportFacade().findTaxPayerCount();
    }

    @Override
    public Long findRegistrationCount() {
        return getImportFacade().findRegistrationCount();
    }

    @Override
    public Long findStmCodesCount() {
        return getImportFacade().findStmCodesCount();
    }

    @Override
    public String[] importTaxPayerData(List<TaxPayerImported> taxPayerImported, boolean skipVersion) {
        // Returns whatever string array the facade produces for the batch; the delegate adds no
        // handling of its own.
        return getImportFacade().importTaxPayerData(taxPayerImported, skipVersion);
    }

    @Override
    public String[] importTaxPayerAddress(List<TaxPayerAddress> records) {
        return getImportFacade().importTaxPayerAddress(records);
    }

    @Override
    public String[] importRegistryData(List<InisRegistryImported> inisRegistryImported, String rnn, boolean skipVersion) {
        return getImportFacade().importRegistryData(inisRegistryImported, rnn, skipVersion);
    }

    @Override
    public Long findTaxDepartmentId(String departmentCode) {
        return getImportFacade().findTaxDepartmentId(departmentCode);
    }

    @Override
    public String[] importOkedCodes(List<OkedCodeImported> okedCodes, String rnn, boolean skipVersion) {
        return getImportFacade().importOkedCodes(okedCodes, rnn, skipVersion);
    }

    @Override
    public String[] importStmCodes(List<SpecialTaxModeImported> stmCodes) {
        return getImportFacade().importStmCodes(stmCodes);
    }

    @Override
    public void saveHistory(ImportHistory history) {
        getImportFacade().saveHistory(history);
    }
    
    @Override
    public List<ImportHistory> findHistory(ImportHistoryDto filter) {
        return getImportFacade().findHistory(filter);
    }

    @Override
    public void reLookupFacade() {
        ServiceLocator locator = ServiceLocator.getInstance();
        // The locator is reinitialised first. The facade is then fetched again and replaces the
        // cached reference, even if one was already held.
        locator.initLocator();
        facade = locator.getService("ImportFacade", ImportFacade.class);
    }

}
