/*
 * Exposes, as the stateless EJB named InisDataEmulatorFacade, the reading and writing of taxpayer
 * and VAT exchange data through InisInteractionDataProviderService. The find methods return what
 * that service supplies. Each store method first saves the given list there and then calls
 * InisInteractionService to process the received records, so processing always runs after the
 * store call. Both services are looked up again through private helpers on each call, and the bean
 * keeps no fields.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.integration.TaxPayerInisInfo;
import com.epam.sono.business.entity.integration.TaxPayerInisLiquidationInfo;
import com.epam.sono.business.entity.integration.VatPayerInisLiquidationInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatCertificateSuspensionSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatPayerRegisteringSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatPayerUnregisteringSonoInfo;
import com.epam.sono.business.server.api.integration.InisInteractionDataProviderService;
import com.epam.sono.business.server.api.integration.InisInteractionService;
import com.epam.sono.facade.ejb.api.local.InisDataEmulatorFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.InisDataEmulatorFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "InisDataEmulatorFacade")
public class InisDataEmulatorFacadeBean extends AbstractFacadeBean implements InisDataEmulatorFacadeRemote,
      InisDataEmulatorFacadeLocal {

  private InisInteractionDataProviderService getInisInteractionDataProviderService() {
    return getService(InisInteractionDataProviderService.class);
  }

  private InisInteractionService getInisInteractionService() {
    return getService(InisInteractionService.class);
  }

  @Override
  public List<VatPayerRegisteringSonoInfo> findVatCertificateSonoInfo () {
    // Returns the VatPayerRegisteringSonoInfo list that the service's
    // findVatPayerRegisteringSonoInfo produces.
    return getInisInteractionDataProviderService().findVatPayerRegisteringSonoInfo ();
  }

  @Override
  public List<VatCertificateSuspensionSonoInfo> findVatCertificateSonoSuspensionInfo() {
    return getInisInteractionDataProviderService ().findVatCertificateSuspensionSonoInfo ();
  }

  @Override
  public List<VatPayerUnregisteringSonoInfo> findVatPayerSonoUnregisteringInfo () {
    return getInisInteractionDataProviderService ().findVatPayerUnregisteringSonoInfo ();
  }

  @Override
  public void storeTaxPayerInisInfo(List<TaxPayerInisInfo> data) {
    // receiveNewInisTaxPayers gets no data argument and runs only after the store call; if storing
    // throws, it is never reached.
    getInisInteractionDataProviderService().storeTaxPayerInisInfo(data);
    getInisInteractionService().receiveNewInisTaxPayers();
  }

  @Override
  public void storeTaxPayerInisLiquidationInfo(List<TaxPayerInisLiquidationInfo> data) {
    getInisInteractionDataProviderService().storeTaxPayerInisLiquidationInfo(data);
    // Same store-then-receive order, here for taxpayers removed by liquidation.
    getInisInteractionService().receiveTaxPayersRemovedByInisLiquidation();
  }

  @Override
  public void storeVatPayerInisLiquidationInfo(List<VatPayerInisLiquidationInfo> data) {
    getInisInteractionDataProviderService().storeVatPayerInisLiquidationInfo(data);
    // Same order, here for VAT payers removed by liquidation.
    getInisInteractionService().receiveVatPayersRemovedByInisLiquidation();
  }

  @Override
  public List<TaxPayerInisInfo> findTaxPayerInisInfo() {
    // The three find methods return the INIS lists that match the three store methods above.
    return getInisInteractionDataProviderService().findTaxPayerInisInfo();
  }

  @Override
  public List<TaxPayerInisLiquidationInfo> findTaxPayerInisLiquidationInfo() {
    return getInisInteractionDataProviderService().findTaxPayerInisLiquidationInfo();
  }

  @Override
  public List<VatPayerInisLiquidationInfo> findVatPayerInisLiquidationInfo() {
    return getInisInteractionDataProviderService().findVatPayerInisLiquidationInfo();
  }

}
