/*
 * Forwards each tax payer profile operation unchanged to a TaxPayerProfileFacade, and passes the
 * facade's results and exceptions straight back. The facade is looked up by name from
 * ServiceLocator on first use and then kept in a field. The online flag given to the constructor
 * decides which locator instance serves that lookup. Only findTaxPayerInformation adds its own
 * rule: it refuses with NoObjectException unless the flag or the ClientContext reports online
 * mode.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.api.TaxPayerProfileFacade;
import com.epam.sono.facade.api.integration.eis.TaxPayerInformFacade;

import java.util.List;

public class TaxPayerProfileDelegateImpl implements TaxPayerProfileDelegate {
    /**
     * Set only by the constructor and false by default. It picks the locator instance and lets
     * findTaxPayerInformation run whatever the client context says.
     */
    private boolean isOnlineModeOn;
    /**
     * Null until the first call, then reused. A later change to the client context's online mode
     * does not change which locator instance served this delegate.
     */
    private TaxPayerProfileFacade taxPayerProfileFacade;
    private TaxPayerInformFacade taxPayerInformFacade;

    /**
     * Leaves the online flag false, so the facade comes from ServiceLocator.getInstance() and
     * findTaxPayerInformation depends on the client context alone.
     */
    public TaxPayerProfileDelegateImpl() {
    }

    public TaxPayerProfileDelegateImpl(boolean isOnlineOn) {
        isOnlineModeOn = isOnlineOn;
    }

    /**
     * Every public method reaches the facade through here, so the lookup runs once per instance.
     * If the lookup throws, the field stays null and the next call tries again.
     */
    private TaxPayerProfileFacade getTaxPayerProfileFacade() {
        if (taxPayerProfileFacade == null) {
            taxPayerProfileFacade = getTaxPayerProfileFacade(isOnlineModeOn);
        }
        return taxPayerProfileFacade;
    }

    /**
     * An online request asks getInstance(true) and any other request asks the no-argument
     * getInstance(). Both then look up the same service name and type.
     */
    private TaxPayerProfileFacade getTaxPayerProfileFacade(boolean isOnline) {
        ServiceLocator serviceLocator;

        if (isOnline) {
            serviceLocator = ServiceLocator.getInstance(true);
        } else {
            serviceLocator = ServiceLocator.getInstance();
        }

        return serviceLocator.getService("TaxPayerProfileFacade", TaxPayerProfileFacade.class);
    }

    public TaxPayerProfile findTaxPayerProfileByRnn(String value) throws NoObjectException {
        return getTaxPayerProfileFacade().findTaxPayerProfileByRnn(value);
    }

    public TaxPayerProfile findTaxPayerProfileByBin(String value) throws NoObjectException {
        return getTaxPayerProfileFacade().findTaxPayerProfileByBin(value);
    }

    public TaxPayerPersonName findTaxPayerNameByRnnAndLang(String rnn, Integer langId) throws NoObjectException {
        return getTaxPayerProfileFacade().findTaxPayerNameByRnnAndLang(rnn, langId);
    }

    /**
     * Refuses only when both the flag and the client context are offline. For example, with the
     * flag false and the context online, the call still goes through a facade from the default
     * locator.
     */
    public TaxPayerProfile findTaxPayerInformation(String rnn, String bin) throws NoObjectException {
        // The flag is checked first, so an online-built delegate never consults ClientContext
        // here.
        if (!isOnlineModeOn && !ClientContext.getInstance().isOnlineMode()) {
            throw new NoObjectException();
        }
        return getTaxPayerProfileFacade().findTaxPayerInformation(rnn, bin);
    }

    public TaxPayerProfile findTaxPayerProfileById(String id) throws NoObjectException {
        return getTaxPayerProfileFacade().findTaxPayerProfileById(id);
    }

    public TaxPayerProfile findTaxPayerProfileByName(String name) throws NoObjectException {
        return getTaxPayerProfileFacade().findTaxPayerProfileByName(name);
    }

    public TaxPayerProfile findTaxPayerProfileByRnnBin(String taxPayerRnn, String taxPayerBin) {
        return getTaxPayerProfileFacade().findTaxPayerProfileByRnnBin(taxPayerRnn, taxPayerBin);
    }

    public Long getTaxPayerProfilesCount() {
        return getTaxPayerProfileFacade().getTaxPayerProfilesCount();
    }

    public List<TaxPayerProfile> findTaxPayerProfiles() {
        return getTaxPayerProfileFacade().findTaxPayerProfiles();
    }

    public List<TaxPayerProfile> findTaxPayerProfilesWithPathToKeyContainer() {
        return getTaxPayerProfileFacade().findTaxPayerProfilesWithPathToKeyContainer();
    }

    public void saveTaxPayerProfile(TaxPayerProfile object) throws NoObjectException {
        getTaxPayerProfileFacade().saveTaxPayerProfile(object);
    }

    public void mergeTaxPayerProfile(TaxPayerProfile object) throws NoObjectException {
        getTaxPayerProfileFacade().mergeTaxPayerProfile(object);
    }

    public void removeTaxPayerProfile(TaxPayerProfile object) throws NoObjectException {
        getTaxPayerProfileFacade().removeTaxPayerProfile(object);
    }

    public boolean isTaxPayerProfileForRnnExist(String rnn) {
        return getTaxPayerProfileFacade().isTaxPayerProfileForRnnExist(rnn);
    }

    public boolean isTaxPayerProfileForIinBinExist(String iinBin) {
        return getTaxPayerProfileFacade().isTaxPayerProfileForIinBinExist(iinBin);
    }

    public List<String> findTaxPayerRnnList() {
        return getTaxPayerProfileFacade().findTaxPayerRnnList();
    }
}
