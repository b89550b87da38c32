/*
 * Stateless EJB facade that forwards taxpayer registration queries and updates to the registration
 * service from the inherited getService lookup. All three methods run with NOT_SUPPORTED, so no
 * container transaction is active during the service call.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.server.api.ts.registration.TaxPayerRegistrationService;
import com.epam.sono.facade.ejb.api.local.TSTaxPayerRegistrationFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.TSTaxPayerRegistrationFacadeRemote;
import com.epam.soto.persistence.entity.data.RegistrationType;
import com.epam.soto.persistence.entity.data.TaxPayerRegistrationInfo;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name="TSTaxPayerRegistrationFacade")
public class TSTaxPayerRegistrationFacadeBean extends AbstractFacadeBean implements TSTaxPayerRegistrationFacadeRemote, TSTaxPayerRegistrationFacadeLocal {
    private TaxPayerRegistrationService getTaxPayerRegistrationService() {
        return getService(TaxPayerRegistrationService.class);
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<TaxPayerRegistrationInfo> getTaxPayerActualRegistrationInfo(List<String> taxPayerIdsList) {
        return getTaxPayerRegistrationService().getTaxPayerActualRegistrationInfo(taxPayerIdsList);
    }

    /**
     * Because of NOT_SUPPORTED, any writes the service makes here are not part of a caller's
     * transaction and do not roll back with it. The returned list is whatever the service
     * produces.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<TaxPayerRegistrationInfo> updateTaxPayerActualRegistrationInfo(List<TaxPayerRegistrationInfo> registrationInfoList) {
        return getTaxPayerRegistrationService().updateTaxPayerActualRegistrationInfo(registrationInfoList);
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public RegistrationType getRegistrationType(String taxPayerId, String cno) {
        return getTaxPayerRegistrationService().getRegistrationType(taxPayerId, cno);
    }
}
