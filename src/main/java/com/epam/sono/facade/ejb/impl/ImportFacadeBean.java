/*
 * Exposes, as the stateless EJB named ImportFacade, the import of taxpayer, address, registry,
 * OKED and special-tax-mode data, along with counts of stored records and an import history log.
 * Each method delegates unchanged to ImportService, which the private helper fetches on every
 * call, and the bean keeps no fields.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.history.ImportHistory;
import com.epam.sono.business.entity.integration.importing.history.ImportHistoryDto;
import com.epam.sono.business.entity.tax.payer.OkedCodeImported;
import com.epam.sono.business.entity.tax.payer.SpecialTaxModeImported;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.TaxPayerImported;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistryImported;
import com.epam.sono.business.server.api.ImportService;
import com.epam.sono.facade.ejb.api.local.ImportFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.ImportFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "ImportFacade")
public class ImportFacadeBean
      extends AbstractFacadeBean
      implements ImportFacadeRemote, ImportFacadeLocal {

  private ImportService getImportService() {
    return getService(ImportService.class);
  }

  @Override
  public Long findTaxPayerCount() {
    return getImportService().findTaxPayerCount();
  }

  @Override
  public Long findRegistrationCount() {
    return getImportService().findRegistrationCount();
  }

  @Override
  public Long findStmCodesCount() {
    return getImportService().findStmCodesCount();
  }

  /**
   * The import methods return String arrays built by the service; the facade neither inspects nor
   * merges them.
   */
  @Override
  public String[] importTaxPayerData(List<TaxPayerImported> list, boolean skipVersion) {
    return getImportService().importTaxPayerData(list, skipVersion);
  }

  @Override
  public String[] importTaxPayerAddress(List<TaxPayerAddress> list) {
    return getImportService().importTaxPayerAddress(list);
  }

  /**
   * The registry and OKED imports carry an rnn alongside the list and, like the taxpayer import, a
   * skipVersion flag; the address and special-tax-mode imports take the list alone.
   */
  @Override
  public String[] importRegistryData(List<InisRegistryImported> list, String rnn, boolean skipVersion) {
    return getImportService().importRegistryData(list, rnn, skipVersion);
  }

  @Override
  public Long findTaxDepartmentId(String code) {
    return getImportService().findTaxDepartmentId(code);
  }

  @Override
  public String[] importOkedCodes(List<OkedCodeImported> list, String rnn, boolean skipVersion) {
    return getImportService().importOkedCodes(list, rnn, skipVersion);
  }

  @Override
  public String[] importStmCodes(List<SpecialTaxModeImported> list) {
    return getImportService().importStmCodes(list);
  }

  /**
   * History is written and queried through the same service: saveHistory stores one ImportHistory,
   * and findHistory filters by an ImportHistoryDto.
   */
  @Override
  public void saveHistory(ImportHistory history) {
    getImportService().saveHistory(history);
  }

  @Override
  public List<ImportHistory> findHistory(ImportHistoryDto dto) {
    return getImportService().findHistory(dto);
  }
}
