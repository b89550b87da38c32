package com.epam.sono.facade.api;

import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.util.List;

/**
 * @Description: Interface represents public API for working with tax entity
 * profiles
 * 
 */
public interface TaxPayerProfileFacade{
	
	/**
	 * Equal to the interface's simple name; the compiler does not tie the two together, so a
	 * rename must update this string by hand.
	 */
	public static final String SERVICE_NAME = "TaxPayerProfileFacade";
	TaxPayerProfile findTaxPayerProfileByRnn(String rnn) throws NoObjectException;
	TaxPayerProfile findTaxPayerProfileByBin(String bin) throws NoObjectException;
	/**
	 * lang is a boxed Integer, so null compiles here; what null selects is left to the
	 * implementation.
	 */
	TaxPayerPersonName findTaxPayerNameByRnnAndLang(String rnn,Integer lang) throws NoObjectException;

    /**
     * Stores new or updates existing tax entity profile
     * 
     * @param tp
     * 
     * @throws NoObjectException
     */
    void saveTaxPayerProfile(TaxPayerProfile tp) throws NoObjectException;

    /**
     * Merge tax entity profile
     * 
     * @param tp
     */

    void mergeTaxPayerProfile(TaxPayerProfile tp) throws NoObjectException;

    /**
     * Gets information about tax entity
     *
     * @param rnn
     * @param binIin
     */
    TaxPayerProfile findTaxPayerInformation(String rnn, String binIin) throws NoObjectException;

	/**
	 * Gets a list of all tax entities
	 * 
	 * @return a list of all tax entities
	 */
    List<TaxPayerProfile> findTaxPayerProfiles();

	/**
	 * Return count of all tax payer profiles
	 * @return Long - count of all tax payer profiles
	 */
	Long getTaxPayerProfilesCount();

	/**
	 * Gets a list of all tax entities with path to key container
	 * 
	 * @return a list of all tax entities
	 */
    List<TaxPayerProfile> findTaxPayerProfilesWithPathToKeyContainer();

    /**
     * Removes tax entity profile from system
     * 
     * @param tp
     */
    void removeTaxPayerProfile(TaxPayerProfile tp) throws NoObjectException;

    /**
     * Search Tax Payer Profile by ID
     * 
     * @param id
     *            Tax Payer Profile ID
     * 
     * @return
     */
    TaxPayerProfile findTaxPayerProfileById(String id) throws NoObjectException;
	
	/**
     * Search Tax Payer Profile by name
     * 
     * @param name
     *            Tax Payer Profile name
     * 
     * @return
     */
    TaxPayerProfile findTaxPayerProfileByName(String name) throws NoObjectException;

    /**
     * Search Tax Payer Profile by RNN/BIN/IIN ID
     * 
     * @param rnn
     *            RNN/BIN/IIN ID
     * 
     * @return
     */
    TaxPayerProfile findTaxPayerProfileByRnnBin(String rnn, String iinbin);
	
	
	/**
	 * Returns a primitive boolean and declares no exception, unlike the finders above, so it can
	 * be asked before a lookup that would throw NoObjectException.
	 */
	boolean isTaxPayerProfileForRnnExist(String rnn);

	boolean isTaxPayerProfileForIinBinExist(String binIin);
	
	/**
	 * Declares no exception, unlike findTaxPayerProfileByBin, so callers are not made to handle
	 * NoObjectException here.
	 */
	String findTaxPayerBinByRnn(String rnn);

	/**
	 * Get rnn list of tax payer profiles
	 * @return rnn list of tax payer profiles
	 */
	List<String> findTaxPayerRnnList();
}
