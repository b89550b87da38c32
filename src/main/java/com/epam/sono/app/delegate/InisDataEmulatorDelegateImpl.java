/*
 * Forwards every request for emulated INIS data to the InisDataEmulatorFacade. Three finders
 * return outgoing VAT information. Three store methods hand lists of tax payer and VAT payer INIS
 * data to the facade, and three more finders read that data back. Each method calls the facade
 * method of the same name and passes arguments and results through unchanged.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.integration.TaxPayerInisInfo;
import com.epam.sono.business.entity.integration.TaxPayerInisLiquidationInfo;
import com.epam.sono.business.entity.integration.VatPayerInisLiquidationInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatCertificateSuspensionSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatPayerRegisteringSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatPayerUnregisteringSonoInfo;
import com.epam.sono.facade.api.InisDataEmulatorFacade;

import java.util.List;

public class InisDataEmulatorDelegateImpl implements InisDataEmulatorDelegate {

    /**
     * Cached facade reference; null until first use.
     */
    private InisDataEmulatorFacade inisFacade;

    /**
     * @return facade
     */
    private InisDataEmulatorFacade getInisDataEmulatorFacade() {
        // The service is looked up only when no facade is cached, so one lookup serves all nine
        // methods.
        if (inisFacade == null) {
            inisFacade = ServiceLocator.getInstance().getService("InisDataEmulatorFacade",
                    InisDataEmulatorFacade.class);
        }
        return inisFacade;
    }

    /**
     * The VAT finders take no filter; the facade alone decides which records are returned.
     */
    @Override
    public List<VatPayerRegisteringSonoInfo> findVatCertificateSonoInfo() {
        return getInisDataEmulatorFacade().findVatCertificateSonoInfo();
    }

    @Override
    public List<VatCertificateSuspensionSonoInfo> findVatCertificateSonoSuspensionInfo() {
        return getInisDataEmulatorFacade().findVatCertificateSonoSuspensionInfo();
    }

    @Override
    public List<VatPayerUnregisteringSonoInfo> findVatPayerSonoUnregisteringInfo() {
        return getInisDataEmulatorFacade().findVatPayerSonoUnregisteringInfo();
    }

    @Override
    public void storeTaxPayerInisInfo(List<TaxPayerInisInfo> registeringTaxPayerData) {
        // The list is passed through as given; whether storing replaces or adds to earlier data is
        // up to the facade.
        getInisDataEmulatorFacade().storeTaxPayerInisInfo(registeringTaxPayerData);
    }

    @Override
    public void storeTaxPayerInisLiquidationInfo(List<TaxPayerInisLiquidationInfo> suspensionsData) {
        getInisDataEmulatorFacade().storeTaxPayerInisLiquidationInfo(suspensionsData);
    }

    @Override
    public void storeVatPayerInisLiquidationInfo(List<VatPayerInisLiquidationInfo> vatSuspensionsData) {
        getInisDataEmulatorFacade().storeVatPayerInisLiquidationInfo(vatSuspensionsData);
    }

    @Override
    public List<TaxPayerInisInfo> findTaxPayerInisInfo() {
        return getInisDataEmulatorFacade().findTaxPayerInisInfo();
    }

    @Override
    public List<TaxPayerInisLiquidationInfo> findTaxPayerInisLiquidationInfo() {
        return getInisDataEmulatorFacade().findTaxPayerInisLiquidationInfo();
    }

    @Override
    public List<VatPayerInisLiquidationInfo> findVatPayerInisLiquidationInfo() {
        return getInisDataEmulatorFacade().findVatPayerInisLiquidationInfo();
    }
}
