/*
 * Declares the service contract for taxpayer registry records, keyed mostly by RNN or IIN/BIN
 * strings. It covers single and bulk lookups, saving a taxpayer, paged listing through
 * ListProperties and ListModel, and checks of a payer's registrations against tax organ codes.
 * Only signatures live here, so every behaviour comes from whichever class implements the
 * interface.
 */
package com.epam.sono.facade.api;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddressType;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.api.annotations.FacadeOptions;

import java.util.List;
import java.util.Set;

/**
 * @Description: Interface represents public API for working with tax entity
 * registry
 * 
 */
public interface TaxPayerRegistryFacade {

	/**
	 * Holds the interface's simple name as a string constant.
	 */
	public static final String SERVICE_NAME = "TaxPayerRegistryFacade";

	TaxPayer findTaxPayerByRnn(String rnn) throws NoObjectException;

	TaxPayerAddressType findTaxPayerAddressTypeById(Long id);
	
	TaxPayer findTaxPayerByIinBin(String iinBin) throws NoObjectException;
	
	TaxPayerTypeEnum findTaxPayerTypeByRnn(String rnn);
	
	/**
	 * This is the only method here carrying FacadeOptions, with checkBuild, checkSSL, authenticate
	 * and enabledSSL all set to false.
	 */
	@FacadeOptions(checkBuild = false, checkSSL = false, authenticate = false, enabledSSL = false)
	String findTaxRnnByBin(String iinBin)throws NoObjectException;
	
	String findTaxPayerFullNameByRnn(String rnn);
	
	String findTaxDepartmentCodeByRnnAndType(String rnn, InisRegistrationTypeEnum type) throws NoObjectException;
	
	/**
	 * Takes exactly the same arguments as findTaxDepartmentCodeByRnnAndType, so callers choose
	 * between the two by method name, not by a flag.
	 */
	String findActiveTaxDepartmentCodeByRnnAndType(String rnn, InisRegistrationTypeEnum type) throws NoObjectException;
	
	String findTaxPayerNameByRnn(String rnn) throws NoObjectException;
	
	List<TaxPayer> findTaxPayersByRnnHead(String rnnHead);
	
	
	void saveTaxPayer(TaxPayer taxPayer) throws NoObjectException;
	
	ListModel<TaxPayer> findTaxPayers(ListProperties listProperties);
	
	TaxPayerAddress findTaxPayerAddressByRnnOrIinBin(String rnn, String binIin) throws NoObjectException;
	
	/**
	 * Takes a TaxPayer and, separately, the code of the tax organ (kno) to check it against.
	 */
	Boolean checkRegistrationInTaxOrg(TaxPayer taxPayer, String kno);
	
	boolean isTaxPayerExistForRnn(String rnn);

	boolean isTaxPayerExistForIinBin(String iinBin);

	/**
	 * Both identifier conversions declare FnoCheckException, whereas findTaxRnnByBin, which also
	 * maps between identifiers, declares NoObjectException.
	 */
	String findTaxPayerIinBinByRnn(String rnn) throws FnoCheckException;

	String findTaxPayerRnnByIinBin(String binIin) throws FnoCheckException;

	/**
	 * These two flags take no arguments, so their answer cannot depend on any particular payer.
	 */
	Boolean isIinBinRequired();

	Boolean isIinBinRequiredNP();

	/**
	 * Both arguments are Strings: the RNN comes first and the IIN/BIN second, and swapping them
	 * still compiles.
	 */
	Boolean isRnnAndIinOfSamePayer(String rnn, String iinBin) throws FnoCheckException;

	/**
	 * The boxed Boolean return type admits null, so callers that unbox the result should allow for
	 * it.
	 */
	Boolean hasActiveRegistration(String rnn, String taxOrgCode);

	Boolean hasActiveRegistrationByIin(String payerIin, String taxOrgCode);

	List<String> findRnnsByFullname(String fullname);

	/**
	 * rnn, payerIin and currentTaxOrg are all Strings, so swapped arguments still compile.
	 */
	Set<String> getPreviousRegistrations(String rnn, String payerIin, String currentTaxOrg);

	/**
	 * Both arguments are RNN strings, and only their order says which one is the parent and which
	 * is the branch.
	 */
	Boolean isParentPayer(String rnn, String branchRnn);
	TaxPayerTypeEnum findTaxPayerTypeByIinBin(String iinBin);
	Long findActiveEEAgreementByTpRnn(String rnn);
}
