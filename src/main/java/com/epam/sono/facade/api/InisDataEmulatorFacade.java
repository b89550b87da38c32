/*
 * Declares a service contract with store methods for tax payer records, tax payer liquidation
 * records and VAT payer liquidation records, each paired with a finder that returns the same
 * element type. It also has three read-only finders for outgoing VAT registering, suspension and
 * unregistering records. The service is named by a constant.
 */
package com.epam.sono.facade.api;

import com.epam.sono.business.entity.integration.TaxPayerInisInfo;
import com.epam.sono.business.entity.integration.TaxPayerInisLiquidationInfo;
import com.epam.sono.business.entity.integration.VatPayerInisLiquidationInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatCertificateSuspensionSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatPayerRegisteringSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatPayerUnregisteringSonoInfo;

import java.util.List;

/**
 * The facade for storing and reading emulated INIS data
 */
public interface InisDataEmulatorFacade {
    String SERVICE_NAME = "InisDataEmulatorFacade";

    /**
     * Returns VAT payer registering records; the interface declares no store method for this type
     * or the next two.
     */
    List<VatPayerRegisteringSonoInfo> findVatCertificateSonoInfo();

    List<VatCertificateSuspensionSonoInfo> findVatCertificateSonoSuspensionInfo();

    List<VatPayerUnregisteringSonoInfo> findVatPayerSonoUnregisteringInfo();

    /**
     * Its list type matches what findTaxPayerInisInfo returns.
     */
    void storeTaxPayerInisInfo(List<TaxPayerInisInfo> taxPayerInisInfos);

    void storeTaxPayerInisLiquidationInfo(List<TaxPayerInisLiquidationInfo> taxPayerInisLiquidationInfos);

    void storeVatPayerInisLiquidationInfo(List<VatPayerInisLiquidationInfo> vatPayerInisLiquidationInfos);

    List<TaxPayerInisInfo> findTaxPayerInisInfo();

    List<TaxPayerInisLiquidationInfo> findTaxPayerInisLiquidationInfo();

    List<VatPayerInisLiquidationInfo> findVatPayerInisLiquidationInfo();
}
