/*
 * Serves electronic-exchange agreement lookups and generic data queries to remote and local
 * clients as a stateless bean, delegating almost every call to ComplexElectronicExchangeService.
 * Only the two-argument agreement search combines services: it resolves a taxpayer id through
 * TaxPayerRegistryService and then passes that id on. Both services are fetched through the
 * inherited getService each time they are used.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.server.api.ComplexElectronicExchangeService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.ejb.api.local.ElectronicExchangeFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.ElectronicExchangeFacadeRemote;

import java.io.Serializable;

import javax.ejb.Stateless;

@Stateless(name = "ElectronicExchangeFacade")
public class ElectronicExchangeFacadeBean extends AbstractFacadeBean implements ElectronicExchangeFacadeRemote, ElectronicExchangeFacadeLocal {

    private ComplexElectronicExchangeService getComplexElectronicExchangeService() {
        return getService(ComplexElectronicExchangeService.class);
    }

    private TaxPayerRegistryService getTaxPayerRegistryService() {
        return getService(TaxPayerRegistryService.class);
    }

    @Override
    public EEAgreement findEEAgreement(Long agreementId) throws NoObjectException {
        return getComplexElectronicExchangeService().findEEAgreement(agreementId);
    }

    /**
     * parameter and value reach the registry lookup unchanged, and whatever id comes back is
     * passed straight to the agreement search without a check here. Unlike the one-argument
     * overload, this method declares no NoObjectException.
     */
    @Override
    public EEAgreement findActiveEEAgreementByRnn(String parameter, String value) {
        Long tpayerId = getTaxPayerRegistryService().findTaxPayerIdByRnnOrIinBin(parameter, value);
        return getComplexElectronicExchangeService().findActiveEEAgreementByTpId(tpayerId);
    }

    @Override
    public boolean isConcludedEEAgreementByRnn(String rnn) throws NoObjectException {
        return getComplexElectronicExchangeService().isConcludedEEAgreementByTPayerRnn(rnn);
    }

    @Override
    public EEAgreement findActiveEEAgreementByRnn(String rnn) throws NoObjectException {
        return getComplexElectronicExchangeService().findActiveEEAgreementByTpRnn(rnn);
    }

    @Override
    public ListModel<Object[]> getDeclarationType(Long[] docIds) {
        return getComplexElectronicExchangeService().getDeclarationType(docIds);
    }

    /**
     * The requested DTO class and the list properties are passed through; the service decides the
     * element type of the result, so callers cast the elements themselves.
     */
    @Override
    public ListModel<? extends Serializable> findData(Class<? extends Serializable> classDto, ListProperties listProp) {
        return getComplexElectronicExchangeService().findData(classDto, listProp);
    }

    /**
     * The HQL query string is forwarded exactly as given, and the facade adds no parameters of its
     * own.
     */
    @Override
    public ListModel<? extends Serializable> findDataForExcel(String hqlQuery) {
        return getComplexElectronicExchangeService().findDataForExcel(hqlQuery);
    }
}
