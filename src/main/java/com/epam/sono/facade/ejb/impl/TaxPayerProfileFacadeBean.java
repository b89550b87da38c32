/*
 * Stateless EJB facade that forwards taxpayer profile reads, writes, existence checks and counts
 * to the TaxPayerProfileService from the inherited getService lookup, returning results and
 * exceptions exactly as the service gives them. No method sets a transaction attribute, so save,
 * merge and remove run in the caller's transaction when there is one, or in a new one started by
 * the container.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.server.api.TaxPayerProfileService;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.ejb.api.local.TaxPayerProfileFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.TaxPayerProfileFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

/**
 * Tax payer profile facade implementation.
 */
@Stateless(name="TaxPayerProfileFacade")
public class TaxPayerProfileFacadeBean extends AbstractFacadeBean implements TaxPayerProfileFacadeRemote, TaxPayerProfileFacadeLocal {

    private TaxPayerProfileService getTaxPayerProfileService() {
        return getService(TaxPayerProfileService.class);
    }

    /**
     * The find methods that declare NoObjectException pass it through without catching it, so
     * callers must handle it.
     */
    public TaxPayerProfile findTaxPayerProfileByRnn(String rnn) throws  NoObjectException {
        return getTaxPayerProfileService().findTaxPayerProfileByRnn(rnn);
    }

    public TaxPayerProfile findTaxPayerProfileByBin(String bin) throws NoObjectException{
        return getTaxPayerProfileService().findTaxPayerProfileByBin(bin);
    }

    /**
     * find tax payer name by rnn and language
     *
     * @param rnn
     * @param lang
     * @return tax payer name
     */
    @Override
    public TaxPayerPersonName findTaxPayerNameByRnnAndLang(String rnn, Integer lang) throws NoObjectException {
        return getTaxPayerProfileService().findTaxPayerNameByRnnAndLang(rnn, lang);
    }

    @Override
    public TaxPayerProfile findTaxPayerInformation(String rnn, String iinBin) throws NoObjectException{
            // Both identifiers are forwarded together, which leaves it to the service to decide
            // how a payer is matched by RNN and IIN/BIN.
            return  getTaxPayerProfileService().findTaxPayerInformation(rnn, iinBin);
    }

    public TaxPayerProfile findTaxPayerProfileById(String id) throws NoObjectException{
        return getTaxPayerProfileService().findTaxPayerProfileById(id);
    }

    public TaxPayerProfile findTaxPayerProfileByName(String name) throws  NoObjectException {
        return getTaxPayerProfileService().findTaxPayerProfileByName(name);
    }

    /**
     * find tax payer profile by rnn or bin
     *
     * @param rnn
     * @param bin
     * @return profile
     */
    @Override
    public TaxPayerProfile findTaxPayerProfileByRnnBin( String rnn, String bin) {
        // Maps onto the service's findTaxPayerProfileByRnnOrBin; unlike the other profile finders,
        // it declares no checked NoObjectException.
        return getTaxPayerProfileService().findTaxPayerProfileByRnnOrBin(rnn, bin);
    }

    @Override
    public String findTaxPayerBinByRnn(String rnn) {
        return getTaxPayerProfileService().findTaxPayerBinByRnn(rnn);
    }

    public Long getTaxPayerProfilesCount() {
        return getTaxPayerProfileService().getTaxPayerProfilesCount();
    }

    public List<TaxPayerProfile> findTaxPayerProfiles() {
        return getTaxPayerProfileService().findTaxPayerProfiles();
    }

    public List<TaxPayerProfile> findTaxPayerProfilesWithPathToKeyContainer() {
        return getTaxPayerProfileService().findTaxPayerProfilesWithPathToKeyContainer();
    }

    /**
     * Save, merge and remove each hand the given profile object to the service. Because all three
     * use the default transaction attribute, several of them called within one caller transaction
     * commit or roll back together.
     */
    public void saveTaxPayerProfile(TaxPayerProfile taxPayerProfile) throws  NoObjectException {
        getTaxPayerProfileService().saveTaxPayerProfile(taxPayerProfile);
    }

    public void mergeTaxPayerProfile(TaxPayerProfile taxPayerProfile) throws  NoObjectException {
        getTaxPayerProfileService().mergeTaxPayerProfile(taxPayerProfile);
    }

    public void removeTaxPayerProfile(TaxPayerProfile taxPayerProfile) throws NoObjectException {
        getTaxPayerProfileService().removeTaxPayerProfile(taxPayerProfile);
    }

    public boolean isTaxPayerProfileForRnnExist(String rnn) {
        return getTaxPayerProfileService().isTaxPayerProfileForRnnExist(rnn);
    }

    /**
     * The parameter named iin is forwarded unchanged as the IIN/BIN value.
     */
    public boolean isTaxPayerProfileForIinBinExist(String iin) {
        return getTaxPayerProfileService().isTaxPayerProfileForIinBinExist(iin);
    }

    public List<String> findTaxPayerRnnList(){
        return getTaxPayerProfileService().findTaxPayerRnnList();
    }
}
