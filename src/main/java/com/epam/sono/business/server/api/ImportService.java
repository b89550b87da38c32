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

/**
 * The count methods return boxed Long, which allows null by type.
 */
public interface ImportService extends Service {

    Long findTaxPayerCount();

    Long findRegistrationCount();

    Long findStmCodesCount();

    TaxPayerImported findTaxPayer(String bin);

    Long findTaxDepartmentId(String sonoCode);

    List<SpecTaxMode> getSpecTaxModeByCode(long id);

    /**
     * Import methods report through a String[] return value. checkErrors is declared final, which
     * has no effect on implementations.
     */
    String[] importTaxPayerData(List<TaxPayerImported> taxPayersImported, final boolean checkErrors);

    String[] importTaxPayerAddress(List<TaxPayerAddress> taxPayersAdresses);

    String[] importRegistryData(List<InisRegistryImported> inisRegistryImported,String uin, final boolean checkErrors);

    String[] importOkedCodes(List<OkedCodeImported> okedCodesImported, String uin, final boolean checkErrors);

    String[] importStmCodes(List<SpecialTaxModeImported> specTaxModeImported);

    void removeRegistrationsByTaxPayerId(Long taxPayerId);

    /**
     * OKED removal is keyed by a String RNN, while registration and address removal take a Long
     * taxPayerId.
     */
    void removeOkedByTaxPayerRnn(String taxPayerRnn);

    void removeAdressesByTaxPayerId(Long taxPayerId);

    void saveHistory(ImportHistory history);

    List<ImportHistory> findHistory(ImportHistoryDto importHistoryDto);

}
