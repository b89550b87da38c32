/*
 * Declares the contract for importing taxpayer data: counts of stored records, single lookups,
 * batch imports of taxpayers, addresses, registrations, OKED and special-tax-mode codes, removals
 * of a taxpayer's linked records, and import history.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.guides.SpecTaxMode;
import com.epam.sono.business.entity.history.ImportHistory;
import com.epam.sono.business.entity.integration.importing.history.ImportHistoryDto;
import com.epam.sono.business.entity.tax.payer.OkedCodeImported;
import com.epam.sono.business.entity.tax.payer.SpecialTaxModeImported;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.TaxPayerImported;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistryImported;

import java.util.List;

public interface ImportService extends Service {

    Long findTaxPayerCount();

    Long findRegistrationCount();

    Long findStmCodesCount();

    TaxPayerImported findTaxPayer(String taxPayerRnn);

    Long findTaxDepartmentId(String sonoCode);

    /**
     * The code is a primitive long, so it cannot be null; a list is returned, so one code may
     * match several modes or none.
     */
    List<SpecTaxMode> getSpecTaxModeByCode(long code);

    /**
     * Import methods report through a String[] return value. skipVersion is declared final, which
     * has no effect on implementations.
     */
    String[] importTaxPayerData(List<TaxPayerImported> taxPayersImported, final boolean skipVersion);

    String[] importTaxPayerAddress(List<TaxPayerAddress> taxPayersAdresses);

    /**
     * The rnn is passed apart from the list, so all items of one call share it, as in
     * importOkedCodes.
     */
    String[] importRegistryData(List<InisRegistryImported> inisRegistryImported,String rnn, final boolean skipVersion);

    String[] importOkedCodes(List<OkedCodeImported> okedCodesImported, String rnn, final boolean skipVersion);

    String[] importStmCodes(List<SpecialTaxModeImported> specTaxModeImported);

    void removeRegistrationsByTaxPayerId(Long taxPayerId);

    /**
     * Keyed by the rnn string, while the other removals take a numeric taxpayer id.
     */
    void removeOkedByTaxPayerRnn(String taxPayerRnn);

    void removeAdressesByTaxPayerId(Long taxPayerId);

    void saveHistory(ImportHistory history);

    List<ImportHistory> findHistory(ImportHistoryDto importHistoryDto);

}
