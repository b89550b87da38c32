package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.integration.TaxPayerInisInfo;
import com.epam.sono.business.entity.integration.TaxPayerInisLiquidationInfo;
import com.epam.sono.business.entity.integration.VatPayerInisLiquidationInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatCertificateSuspensionSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatPayerRegisteringSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatPayerUnregisteringSonoInfo;

import java.util.List;

/**
 * Delegate for the INIS data emulator. It reads the VAT certificate, certificate suspension and
 * VAT payer unregistering info for the current SONO. It also stores and reads back three kinds of
 * INIS data: tax payer registering info, tax payer liquidation info and VAT payer liquidation
 * info. Each store method has a matching find method for the same kind of data.
 */
public interface InisDataEmulatorDelegate {

    /**
     * Find VAT certificate SONO info for current SONO.
     * 
     * @return list of VAT certificate SONO info
     */
    List<VatPayerRegisteringSonoInfo> findVatCertificateSonoInfo();

    /**
     * Find VAT certificate suspension SONO info for current SONO.
     * 
     * @return list of VAT certificate suspension SONO info
     */
    List<VatCertificateSuspensionSonoInfo> findVatCertificateSonoSuspensionInfo();

    /**
     * Find VAT payer unregistering SONO info for current SONO.
     * 
     * @return list of VAT payer unregistering SONO info
     */
    List<VatPayerUnregisteringSonoInfo> findVatPayerSonoUnregisteringInfo();
    
    /**
     * Store provided Tax Payer INIS info.
     * 
     * @param registeringTaxPayerData
     *            TaxPayer registering INIS info
     */
    void storeTaxPayerInisInfo(List<TaxPayerInisInfo> registeringTaxPayerData);

    /**
     * Store provided Tax Payer INIS liquidation data.
     * 
     * @param suspensionsData
     *            TaxPayer INIS liquidation data
     */
    void storeTaxPayerInisLiquidationInfo(List<TaxPayerInisLiquidationInfo> suspensionsData);

    /**
     * Store provided VAT Payer INIS liquidation data.
     * 
     * @param vatSuspensionsData
     *            VatPayer INIS liquidation data
     */
    void storeVatPayerInisLiquidationInfo(List<VatPayerInisLiquidationInfo> vatSuspensionsData);

    /**
     * Find processed TaxPayer INIS data.
     * 
     * @return collection of TaxPayer registering data from INIS.
     */
    List<TaxPayerInisInfo> findTaxPayerInisInfo();

    /**
     * Find processed TaxPayer INIS liquidation data.
     * 
     * @return collection of TaxPayer liquidation data from INIS.
     */
    List<TaxPayerInisLiquidationInfo> findTaxPayerInisLiquidationInfo();

    /**
     * Find processed VAT-payer INIS data.
     * 
     * @return collection of VAT-payer INIS data.
     */
    List<VatPayerInisLiquidationInfo> findVatPayerInisLiquidationInfo();
}
