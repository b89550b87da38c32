package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddressType;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.util.List;
import java.util.Set;

/**
 * The interface delegate is the business facade tier.
 *
 */
public interface RegistryDelegate {

	/**
	 * Searches and returns TaxPayer entity by payer RNN.
	 * 
	 * @param rnn
	 *            TaxPayer RNN.
	 * @throws NoObjectException
	 *             In case of no active tax payers for specified RNN exist in
	 *             the registry
	 * @return Entity if found. Null otherwise.
	 */
	TaxPayer findTaxPayerByRnn(String rnn) throws NoObjectException;

	/**
	 * Searches and returns TaxPayer entity by IIN/BIN.
	 *
	 * @param iinBin
	 *            TaxPayer iin/bin.
	 * @throws  NoObjectException
	 * 				In case of no active tax payers for specified IIN/BIN exist in the registry.
	 * @return Entity if found. Null otherwise.
	 */
	TaxPayer findTaxPayerByIinBin(String iinBin) throws NoObjectException;
	
	
	/**
	 * Finds a TaxPayerAddressType entity by id.
	 * 
	 * @param id
	 *            Address type id.
	 * @return Entity if found. Null otherwise.
	 */
	TaxPayerAddressType findTaxPayerAddressTypeById(Long id);
	
	/**
	 * Gets name of the TaxPayer record with specified RNN.
	 * 
	 * @param rnn
	 *            TaxPayer RNN.
	 * @throws  NoObjectException
	 * 				In case of no active tax payers for specified RNN exist in the registry.
	 * @return Name or empty string.
	 */
	String findTaxPayerNameByRnn(String rnn) throws NoObjectException;

	/**
	 * The registration type is part of the lookup along with the RNN, so the same RNN may be
	 * queried once for each InisRegistrationTypeEnum value. A failed lookup is reported through
	 * NoObjectException, as with the other department lookups in this interface.
	 */
	String findTaxDepartmentCodeByRnnAndType(String rnn, InisRegistrationTypeEnum regType) throws NoObjectException;

	/**
	 * Searches and returns TaxDepartment entity by code.
	 *
	 * @param code
	 *            TaxDepartment code.
	 * @throws NoObjectException
	 *             In case of tax department with specified code doesn't exist.
	 * @return Entity if found.
	 */
	TaxDepartment findTaxDepartmentByCode(String code) throws NoObjectException;
	
	/**
	 * Searches and returns TaxDepartment entity by id value.
	 * 
	 * @param id
	 *            TaxDepartment id.
	 * @throws NoObjectException
	 *             In case of tax department with specified id doesn't exist.
	 * @return Entity if found. Null otherwise.
	 */
	TaxDepartment findTaxDepartment(Long id)
			throws NoObjectException;
	
	/**
	 * Find all tax payers without any filters.
	 * 
	 * @param properties
	 *            List properties model which describes search conditions and
	 *            other parameters (sort, page size, etc.).
	 * @return Result model with tax payers list and tax payers total count.
	 */
	ListModel<TaxPayer> findTaxPayers(
			ListProperties properties);
	
	/**
	 * Gets all TaxDepartment entities.
	 * 
	 * @return TaxDepartment entities list.
	 */
	List<TaxDepartment> findAllTaxDepartments();
	
	/**
	 * Finds TaxPayer address by RNN or IIN/BIN.
	 * 
	 * @param rnn
	 *            TaxPayer RNN
	 * @param iinBin
	 *            TaxPayer IIN/BIN
	 * @throws NoObjectException
	 *             When no TaxPayer found
	 * @return TaxPayerAddress
	 */
	TaxPayerAddress findTaxPayerAddressByRnnOrIinBin(String rnn,
			String iinBin)
					throws NoObjectException;
	

	/**
	 * Gets tax department hierarchy computed from current tax department.
	 * 
	 * @param code
	 *            Tax department code
	 * @param locale
	 *            Locale wrapper.
	 * @return Tax department list.
	 */
	List<TaxDepartment> findTaxDepartmentHierarchy(String code,
			LocaleWrapper locale);
	
	/**
	 * Gets tax level of tax department with specific id.
	 * 
	 * @param departmentId
	 *            tax department id
	 * @return tax level
	 */
	Long getTaxLevel(Long departmentId);
	
	
	/**
	 * Checks whether the tax payer exists by RNN in the registry
	 * 
	 * @param rnn
	 *            TaxPayer RNN
	 * @return <code>true</code> if the tax payer exists, <code>false</code>
	 *         otherwise
	 */
	boolean isTaxPayerExistForRnn(String rnn);

	/**
	 * This is the IIN/BIN counterpart of isTaxPayerExistForRnn. It returns a primitive boolean and
	 * declares no exception, so callers always get a plain yes or no. They are not made to handle
	 * a missing payer the way findTaxPayerByIinBin requires.
	 */
	boolean isTaxPayerExistForIinBin(String iinBin);

	/**
	 * Failures are declared as FnoCheckException, not the NoObjectException used by the
	 * find-by-RNN lookups above. Callers handling one will not catch the other.
	 */
	String findTaxPayerIinBinByRnn(String rnn
	) throws FnoCheckException;

	/**
	 * This is the reverse of findTaxPayerIinBinByRnn and also throws FnoCheckException.
	 * findTaxRnnByBin below does a similar lookup but throws NoObjectException, so the two are not
	 * interchangeable where exception handling matters.
	 */
	String findTaxPayerRnnByIinBin(String iinBin
	) throws FnoCheckException;


	/**
	 * Checks whether given rnn and bin belong to the same payer
	 *
	 * @param rnn
	 *            TaxPayer RNN
	 * @param bin
	 *            TaxPayer BIN
	 * @return value
	 */
	Boolean checkRnnBinForSamePayer(String rnn, String bin) throws FnoCheckException;

	/**
	 * Checks if IIN/BIN registration data is required.
	 *
	 * @return <code>true</code> if IIN/BIN reg data required,
	 * <code>false</code> otherwise
	 */
	Boolean isIinBinRequired();

	/**
	 * Checks if IIN/BIN registration data is required on "New period" page.
	 *
	 * @return <code>true</code> if IIN/BIN reg data required,
	 * <code>false</code> otherwise
	 */
	Boolean isIinBinRequiredNP();

	/**
	 * Check exist active registration by rnn and tax organ code
	 *
	 * @return True if registration exist
	 */
	Boolean hasActiveRegistration(String rnn, String taxOrgCode);
	
	/**
	 * Check exist active registration by iin
	 *
	 * @return True if registration exist
	 */
	Boolean hasActiveRegistrationByIin(String iin, String taxOrgCode);

    /**
     * Find rnns, providing fullname
     *
     * @param fullname
     *            company fullname provided
     * @return rnns list
     */
    List<String> findRnnsByFullname(String fullname);

	/**
	 * Find previous registrations of the given payer
	 *
	 * @param rnn
	 *            rnn
	 * @param iinBin
	 *            IIN/BIN
	 * @param currentTaxOrgCode - current tax organ code
	 * @return rnns set
	 */
	Set<String> getPreviousRegistrations(String rnn, String iinBin, String currentTaxOrgCode);

	/**
	 * Check if passed parent rnn is parent for provided rnn
	 *
	 * @param parent parent rrn string for check
	 * @param rnn child or already parent
	 * @return true if passed parent is parent for rnn
	 */
	Boolean isParentPayer(String parent, String rnn);

	/**
	 * find tax payer type by given rnn
	 *
	 * @param rnn
	 *            tax payer rnn
	 * @return TaxPayerType
	 */
	TaxPayerTypeEnum findTaxPayerTypeByRnn(String rnn);

	/**
	 * find tax payer type by given iin/bin
	 *
	 * @param iinBin
	 *            tax payer iin/bin
	 * @return TaxPayerType
	 */
	TaxPayerTypeEnum getTaxPayerTypeByIinBin(String iinBin);

	/**
	 * Find tax payer RNN by BIN
	 *
	 * @param bin BIN value
	 * @return RNN value
	 */
	String findTaxRnnByBin(String bin) throws NoObjectException;
}
