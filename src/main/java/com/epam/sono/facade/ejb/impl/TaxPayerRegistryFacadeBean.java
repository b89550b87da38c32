/*
 * Acts as the EJB entry point to the tax payer registry for remote and local clients. Each method
 * looks up TaxPayerRegistryService through the inherited getService helper and hands back its
 * result or exception. Lookups go by RNN, by IIN/BIN or by both, and cover payer records,
 * addresses, names, tax department codes, registration checks and payer types. Only
 * findActiveEEAgreementByTpRnn chains two services, turning an RNN into a payer id and then into
 * an agreement id. The methods need no particular call order.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddressType;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.server.api.ComplexElectronicExchangeService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.api.annotations.FacadeOptions;
import com.epam.sono.facade.ejb.api.local.TaxPayerRegistryFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.TaxPayerRegistryFacadeRemote;

import java.util.List;
import java.util.Set;

import javax.ejb.Stateless;

/**
 * Every method forwards to TaxPayerRegistryService unchanged, except findActiveEEAgreementByTpRnn,
 * which also asks ComplexElectronicExchangeService for the payer's active agreement. The bean keeps
 * no fields, so any pooled instance can serve any call.
 */
@Stateless(name = "TaxPayerRegistryFacade")
public class TaxPayerRegistryFacadeBean extends AbstractFacadeBean implements TaxPayerRegistryFacadeRemote,
        TaxPayerRegistryFacadeLocal {

    /**
     * Resolves the service on every call rather than caching it in a field, which keeps the bean
     * free of state between pooled invocations.
     */
    private TaxPayerRegistryService getTaxPayerRegistryService() {
        return getService(TaxPayerRegistryService.class);
    }

    @Override
    public TaxPayer findTaxPayerByRnn(String rnn) throws NoObjectException {
        return getTaxPayerRegistryService().findTaxPayerByRnn(rnn);
    }

    @Override
    public TaxPayerAddressType findTaxPayerAddressTypeById(Long id) {
        return getTaxPayerRegistryService().findTaxPayerAddressTypeById(id);
    }

    /**
     * The facade's IIN/BIN parameter goes as is to the service method findTaxPayerByBin, and a
     * missing payer surfaces as the service's NoObjectException.
     */
    @Override
    public TaxPayer findTaxPayerByIinBin(String iinBin) throws NoObjectException {
        return getTaxPayerRegistryService().findTaxPayerByBin(iinBin);
    }

    /**
     * This is the only method here that carries FacadeOptions, with checkSSL, checkBuild,
     * enabledSSL and authenticate all set to false. Whatever reads these options therefore treats
     * this lookup differently from the bean's other methods. The body forwards to
     * findTaxRnnByIinBin.
     */
    @Override
    @FacadeOptions(checkSSL = false, checkBuild = false, enabledSSL = false, authenticate = false)
    public String findTaxRnnByBin(String iinBin) throws NoObjectException {
        return getTaxPayerRegistryService().findTaxRnnByIinBin(iinBin);
    }

    @Override
    public String findTaxPayerNameByRnn(String rnn) throws NoObjectException {
        return getTaxPayerRegistryService().findTaxPayerNameByRnn(rnn);
    }

    @Override
    public String findTaxPayerFullNameByRnn(String rnn) {
        return getTaxPayerRegistryService().findTaxPayerFullNameByRnn(rnn);
    }

    @Override
    public String findTaxDepartmentCodeByRnnAndType(String rnn, InisRegistrationTypeEnum type) throws NoObjectException {
        return getTaxPayerRegistryService().findTaxDepartmentCodeByRnnAndType(rnn, type);
    }

    @Override
    public String findActiveTaxDepartmentCodeByRnnAndType(String rnn, InisRegistrationTypeEnum type)
            throws NoObjectException {
        return getTaxPayerRegistryService().findActiveTaxDepartmentCodeByRnnAndType(rnn, type);
    }

    @Override
    public List<TaxPayer> findTaxPayersByRnnHead(String rnnHead) {
        return getTaxPayerRegistryService().findTaxPayersByRnnHead(rnnHead);
    }

    /**
     * Passes the entity straight to the service, and any NoObjectException it raises reaches the
     * caller unchanged.
     */
    @Override
    public void saveTaxPayer(TaxPayer taxPayer) throws NoObjectException {
        getTaxPayerRegistryService().saveTaxPayer(taxPayer);
    }

    @Override
    public ListModel<TaxPayer> findTaxPayers(ListProperties listProperties) {
        return getTaxPayerRegistryService().findTaxPayers(listProperties);
    }

    @Override
    public TaxPayerAddress findTaxPayerAddressByRnnOrIinBin(String rnn, String iinBin) throws NoObjectException {
        return getTaxPayerRegistryService().findTaxPayerAddressByRnnOrIinBin(rnn, iinBin);
    }

    /**
     * The Boolean goes back exactly as the service returns it, and the facade supplies no default
     * of its own.
     */
    @Override
    public Boolean checkRegistrationInTaxOrg(TaxPayer taxPayer, String kno) {
        return getTaxPayerRegistryService().checkRegistrationInTaxOrg(taxPayer, kno);
    }

    @Override
    public boolean isTaxPayerExistForRnn(String rnn) {
        return getTaxPayerRegistryService().isTaxPayerExistForRnn(rnn);
    }

    @Override
    public boolean isTaxPayerExistForIinBin(String iinBin) {
        return getTaxPayerRegistryService().isTaxPayerExistForIinBin(iinBin);
    }

    @Override
    public String findTaxPayerIinBinByRnn(String rnn) throws FnoCheckException {
        return getTaxPayerRegistryService().findTaxPayerIinBinByRnn(rnn);
    }

    @Override
    public String findTaxPayerRnnByIinBin(String iinBin) throws FnoCheckException {
        return getTaxPayerRegistryService().findTaxPayerRnnByIinBin(iinBin);
    }

    @Override
    public Boolean isIinBinRequired() {
        return getTaxPayerRegistryService().isIinBinRequired();
    }

    @Override
    public Boolean isIinBinRequiredNP() {
        return getTaxPayerRegistryService().isIinBinRequiredNP();
    }

    @Override
    public Boolean isRnnAndIinOfSamePayer(String rnn, String iinBin) throws FnoCheckException {
        return getTaxPayerRegistryService().isRnnAndIinOfSamePayer(rnn, iinBin);
    }

    @Override
    public Boolean hasActiveRegistration(String payerRnn, String taxOrgCode) {
        return getTaxPayerRegistryService().hasActiveRegistration(payerRnn, taxOrgCode);
    }

    @Override
    public Boolean hasActiveRegistrationByIin(String payerIin, String taxOrgCode) {
        return getTaxPayerRegistryService().hasActiveRegistrationByIin(payerIin, taxOrgCode);
    }

    @Override
    public List<String> findRnnsByFullname(String fullname) {
        return getTaxPayerRegistryService().findRnnsByFullname(fullname);
    }

    /**
     * Both identifiers and the current tax organ code go to the service in one call, and the set
     * it returns is passed back to the caller.
     */
    @Override
    public Set<String> getPreviousRegistrations(String payerRnn, String payerIin, String currentTaxOrg) {
        return getTaxPayerRegistryService().getPreviousRegistrations(payerRnn, payerIin, currentTaxOrg);
    }

    @Override
    public Boolean isParentPayer(String parentRnn, String branchRnn) {
        return getTaxPayerRegistryService().isParentPayer(parentRnn, branchRnn);
    }

    @Override
    public TaxPayerTypeEnum findTaxPayerTypeByIinBin(String iinBin) {
        return getTaxPayerRegistryService().findTaxPayerTypeByIinBin(iinBin);
    }

    @Override
    public TaxPayerTypeEnum findTaxPayerTypeByRnn(String rnn) {
        return getTaxPayerRegistryService().findTaxPayerTypeByRnn(rnn);
    }

    /**
     * Works in two steps. The registry service turns the RNN into a payer id, then
     * ComplexElectronicExchangeService looks up that payer's active agreement by id. The result is
     * the agreement's id, or null when the agreement service returns no agreement, so callers must
     * check for null before unboxing to long.
     */
    @Override
    public Long findActiveEEAgreementByTpRnn(String rnn) {
        // The literal "rnn" is the selector argument of findTaxPayerIdByRnnOrIinBin, passed next
        // to the value itself. The id it returns goes directly into the agreement lookup with no
        // null check here.
        EEAgreement agreement = getService(ComplexElectronicExchangeService.class).findActiveEEAgreementByTpId(
                getTaxPayerRegistryService().findTaxPayerIdByRnnOrIinBin("rnn", rnn));
        return agreement == null ? null : agreement.getId();
    }
}
