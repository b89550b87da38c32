/*
 * Declares lookup, counting, listing and persistence operations for tax payer profiles as a
 * Service. Profiles are found by RNN, BIN, id or name. The RNN, id and name lookups declare the
 * checked NoObjectException, as do the BIN, name-by-language and filled-information lookups. The
 * save, merge and remove methods also declare it.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.util.List;

public interface TaxPayerProfileService extends Service {

    TaxPayerProfile findTaxPayerProfileByRnn(String rnn) throws NoObjectException;

    TaxPayerProfile findTaxPayerProfileByBin(String bin) throws NoObjectException;

    /**
     * langCode is a boxed Integer, so callers can pass null where an int parameter would not allow
     * it.
     */
    TaxPayerPersonName findTaxPayerNameByRnnAndLang(String rnn, Integer langCode) throws NoObjectException;

    /**
     * Method to get filed tax payer information
     *
     * @param rnn rnn
     * @param bin bin
     * @return Filled tax payer information
     */
    TaxPayerProfile findTaxPayerInformation(String rnn, String bin) throws NoObjectException;

    TaxPayerProfile findTaxPayerProfileById(String id) throws NoObjectException;

    TaxPayerProfile findTaxPayerProfileByName(String name) throws NoObjectException;

    /**
     * Unlike the single-key finders above, this declares no checked exception, so there is no
     * NoObjectException to catch here.
     */
    TaxPayerProfile findTaxPayerProfileByRnnOrBin(String rnn, String bin);

    /**
     * BIN and RNN can be converted in both directions through this method and the next, and
     * neither declares a checked exception.
     */
    String findTaxPayerBinByRnn(String rnn);

    String findTaxPayerRnnByBin(String bin);

    Long getTaxPayerProfilesCount();

    List<TaxPayerProfile> findTaxPayerProfiles();

    List<TaxPayerProfile> findTaxPayerProfilesWithPathToKeyContainer();

    void saveTaxPayerProfile(TaxPayerProfile taxPayerProfile) throws NoObjectException;

    void mergeTaxPayerProfile(TaxPayerProfile taxProfilePayer) throws NoObjectException;

    void removeTaxPayerProfile(TaxPayerProfile taxPayerProfile) throws NoObjectException;

    /**
     * Checks through RNN
     *
     * @param rnn rnn
     * @return boolean
     */
    boolean isTaxPayerProfileForRnnExist(String rnn);

    /**
     * Checks through IIN/BIN
     *
     * @param iinbin iinbin
     * @return boolean
     */
    boolean isTaxPayerProfileForIinBinExist(String iinbin);

    List<String> findTaxPayerRnnList();
}
