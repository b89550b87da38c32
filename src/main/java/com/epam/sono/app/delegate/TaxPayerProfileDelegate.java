/*
 * Declares lookup, counting, listing, saving, merging and removal of taxpayer profiles, keyed by
 * rnn, bin, id or name. It also declares a localized name lookup by rnn and language, plus
 * existence checks and an rnn list.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.util.List;

public interface TaxPayerProfileDelegate {

    TaxPayerProfile findTaxPayerProfileByRnn(String rnn) throws NoObjectException;

    TaxPayerProfile findTaxPayerProfileByBin(String bin) throws NoObjectException;

    TaxPayerPersonName findTaxPayerNameByRnnAndLang(String rnn, Integer lang) throws NoObjectException;

    TaxPayerProfile findTaxPayerInformation(String rnn, String bin) throws NoObjectException;

    TaxPayerProfile findTaxPayerProfileById(String id) throws NoObjectException;

    TaxPayerProfile findTaxPayerProfileByName(String name) throws NoObjectException;

    /**
     * Unlike the other single-profile finders, this one declares no NoObjectException.
     */
    TaxPayerProfile findTaxPayerProfileByRnnBin(String rnn, String bin);

    Long getTaxPayerProfilesCount();

    List<TaxPayerProfile> findTaxPayerProfiles();

    List<TaxPayerProfile> findTaxPayerProfilesWithPathToKeyContainer();

    /**
     * The save, merge and remove operations also declare NoObjectException.
     */
    void saveTaxPayerProfile(TaxPayerProfile taxPayerProfile) throws NoObjectException;

    void mergeTaxPayerProfile(TaxPayerProfile taxPayerProfile) throws NoObjectException;

    void removeTaxPayerProfile(TaxPayerProfile taxPayerProfile) throws NoObjectException;

    /**
     * Existence checks answer with a plain boolean rather than throwing NoObjectException.
     */
    boolean isTaxPayerProfileForRnnExist(String rnn);

    boolean isTaxPayerProfileForIinBinExist(String iinBin);

    List<String> findTaxPayerRnnList();
}
