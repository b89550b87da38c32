/*
 * Gives data access to the tax payer registry. It saves and finds TaxPayer records by RNN,
 * IIN/BIN, id or head RNN, resolves their names, addresses and types, and answers questions about
 * registrations. It does this through Hibernate Criteria, JPA named queries and a few native SQL
 * statements run on the inherited session and entity manager. Some lookups branch on
 * ServerConfiguration.isLocal() and then read TAX_PAYER_PROFILE queries. Public methods first
 * resolve a payer type or id and then call private helpers. The only mutable field caches the
 * IIN/BIN-required flag, which checkIinBinHolder reads while it fills in or rejects RNN and
 * IIN/BIN pairs.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.validation.BinCheck;
import com.epam.sono.business.common.validation.RnnCheck;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.LawyerTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddressType;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.TaxDepartmentService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.integration.TaxPayerSearchService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.TaxPayerInformException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Implementation class of TaxPayerRegistryService.
 * 
 */
public class TaxPayerRegistryServiceImpl extends AbstractPersistingService implements TaxPayerRegistryService {

	private static final Logger	LOGGER			= Logger.getLogger(TaxPayerRegistryServiceImpl.class);

	/**
	 * Moment after which IIN/BIN is treated as required when the offline property is not set.
	 */
	private static final Date IIN_BIN_DATE ;

	/**
	 * Cached answer of isIinBinRequired, null until first computed. Both the configuration path
	 * and the PROPERTIES-table path write it, so whichever runs first decides what later
	 * isIinBinRequired() calls return; those calls then skip re-reading the configuration.
	 */
	private Boolean iinBinRequired;

	static {
		// Every field down to milliseconds is set after getInstance, so the constant keeps no part
		// of the current time. The moment is still read in the JVM's default time zone.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, 2013);
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 1);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		IIN_BIN_DATE = calendar.getTime();
	}

	/**
	 * Saves tax payer entity in repository.
	 *
	 * @throws NoObjectException
	 *             if tax payer is null.
	 *
	 * @see com.epam.sono.business.server.api
	 *      .TaxPayerRegistryService#saveTaxPayer
	 *      (com.epam.sono.business.entity .tax.payer.TaxPayer)
	 *
	 */
	public void saveTaxPayer(TaxPayer taxPayer)
				throws NoObjectException {

		final String methodName = "saveTaxPayer";
		LOGGER.debugMethodStarts(methodName, null);
		// Null is rejected with NoObjectException before persistEntity is reached.
		ExceptionUtil.checkInputNotNull(taxPayer, "данные НП");
		persistEntity(taxPayer);
		LOGGER.debugMethodEnds(methodName);
	}

	/**
	 * Finds tax payer by rnn.
	 *
	 * @param rnn - TaxPayer's rnn
	 * @return a tax payer by rnn or null if there is no one
	 * @throws NoObjectException if rnn is null
	 */
	public TaxPayer findTaxPayerByRnn(String rnn) throws NoObjectException {
		final String methodName = "findTaxPayerByRnn";
		LOGGER.debugMethodStarts(methodName, "rnn = " + rnn);
		// Only null is rejected here. An empty or malformed RNN still reaches findEntity and
		// simply matches nothing.
		ExceptionUtil.checkInputNotNull(rnn, "РНН НП");
		TaxPayer result = findEntity(TaxPayer.class, "rnn", rnn);
		LOGGER.debugMethodEnds(methodName);
		return result;
	}

	@Override
	public TaxPayerAddressType findTaxPayerAddressTypeById(Long id) {
		final String methodName = "findTaxPayerAddressTypeById";
		LOGGER.debugMethodStarts(methodName, "id = " + id);
		// There is no input check here, unlike the RNN and BIN finders.
		TaxPayerAddressType result = findEntity(TaxPayerAddressType.class,
				"id", id);
		LOGGER.debugMethodEnds(methodName);
		return result;
	}

	/**
	 * Finds tax payer by bin.
	 * 
	 * @param bin - TaxPayer's bin
	 * @return a tax payer by bin or null if there is no one
	 * @throws NoObjectException if bin is empty
	 */
	public TaxPayer findTaxPayerByBin(String bin) throws NoObjectException {
		final String methodName = "findTaxPayerByBin";
		LOGGER.debugMethodStarts(methodName, "iinBin = " + bin);
		// Input that is blank after trimming is rejected, which is stricter than the null-only
		// check in findTaxPayerByRnn.
		ExceptionUtil.checkIsEmptyStringTrim(bin, "ИИН/БИН НП");
		TaxPayer result = findEntity(TaxPayer.class, "iinBin", bin);
		LOGGER.debugMethodEnds(methodName);
		return result;
	}

	/**
	 * @see com.epam.sono.business.server.api.TaxPayerRegistryService#findTaxPayerIdByRnnOrIinBin(java.lang.String,
	 *      java.lang.String)
	 */
	public Long findTaxPayerIdByRnnOrIinBin(String property, String rnnOrIin) {

		final String methodName = "findTaxPayerIdByRnnOrIinBin";
		LOGGER.debugMethodStarts(methodName, "rnn = " + rnnOrIin);
		// property is used as a Criteria property name. Callers pass an entity field such as "rnn"
		// or "iinBin", as getPreviousRegistrations and hasActiveRegistrationByIin do.
		Criteria criteria = getSession().createCriteria(TaxPayer.class);
		criteria.add(Restrictions.eq(property, rnnOrIin));
		criteria.setProjection(Projections.id());
		// Capping the result at one row stops uniqueResult from failing when several payers share
		// the value. In that case no ordering decides which id is returned. No match gives null.
		criteria.setMaxResults(1);
		// Attaches a text comment naming this class and method to the generated SQL, so the
		// statement can be traced in database logs.
		criteria.setComment("Former class:" + this.getClass().getName() + " Former method:Long findTaxPayerIdByRnnOrIinBin(String property, String rnnOrIin)");
		Long result = (Long) criteria.uniqueResult();
		LOGGER.debugDuringMethodFlow(methodName, "taxPayerId = {}", result);
		LOGGER.debugMethodEnds(methodName);
		return result;
	}

	/**
	 * Find tax payer bin
	 * 
	 * @param bin
	 * 			- tax payer bin
	 * @return tax payer bin if a tax payer with it exists
	 */
	public String findTaxRnnByBin(String bin) {
		final String methodName = "findTaxPayerRnnByBin";
		LOGGER.debugMethodStarts(methodName, "bin = " + bin);
		Criteria criteria = getSession().createCriteria(TaxPayer.class);
		criteria.add(Restrictions.eq("iinBin", bin));
		// The projection is the same iinBin that is searched for. The result is therefore the
		// input value when some payer has it and null otherwise, which makes this in effect an
		// existence check.
		criteria.setProjection(Projections.property("iinBin"));
		criteria.setMaxResults(1);
		criteria.setComment("Former class:" + this.getClass().getName() + " Former method:String findTaxRnnByBin(String bin)");
		String result = (String) criteria.uniqueResult();
		LOGGER.debugDuringMethodFlow(methodName, "taxPayerBin = {}", result);
		LOGGER.debugMethodEnds(methodName);
		return result;
	}

	/**
	 * Find tax payer rnn
	 * 
	 * @param bin
	 * 			- tax payer iin/bin
	 * @return tax payer rnn
	 */
	public String findTaxRnnByIinBin(String bin) {
		final String methodName = "findTaxPayerRnnByBin";
		LOGGER.debugMethodStarts(methodName, "bin = " + bin);
		Criteria criteria = getSession().createCriteria(TaxPayer.class);
		criteria.add(Restrictions.eq("iinBin", bin));
		// Runs the same search as findTaxRnnByBin but projects rnn, so it returns the first
		// matching payer's RNN, or null.
		criteria.setProjection(Projections.property("rnn"));
		criteria.setMaxResults(1);
		criteria.setComment("Former class:" + this.getClass().getName() + " Former method:String findTaxRnnByBin(String bin)");
		String result = (String) criteria.uniqueResult();
		LOGGER.debugDuringMethodFlow(methodName, "taxPayerBin = {}", result);
		LOGGER.debugMethodEnds(methodName);
		return result;
	}

	/**
	 * Returns IIN/BIN by given RNN.
	 * 
	 * @param rnn - RNN of taxpayer.
	 * 
	 * @return IIN/BIN of taxpayer with given RNN if found else null.
	 * 
	 * @throws FnoCheckException
	 *             throw if RNN doesn't exist or has a wrong checksum.  
	 */
	public String findTaxPayerIinBinByRnn(String rnn) throws FnoCheckException {
		final String methodName = "findTaxPayerIinByRnn";
		LOGGER.debugMethodStarts(methodName, "rnn = " + (rnn == null ? "null" : rnn));
		// Validation runs before any query, so a malformed RNN surfaces as FnoCheckException
		// rather than as an empty result.
		RnnCheck.check(rnn);
		String result = null;
		// In local mode the lookup reads TAX_PAYER_PROFILE directly and silently takes the first
		// row. Otherwise the named query is used, and zero or several matches are logged as
		// errors.
		if (ServerConfiguration.isLocal()) {
			Query nativeQuery = getEntityManager().createNativeQuery("select bin from TAX_PAYER_PROFILE where rnn = :rnn");
			nativeQuery.setParameter("rnn", rnn);
			List resultList = nativeQuery.getResultList();
			if (resultList.size() > 0) {
				result = (String) resultList.get(0);
			}
		} else {
			Query query = getEntityManager().createNamedQuery("TaxPayer.findIinBinByRnn").setParameter("rnn", rnn);
			@SuppressWarnings("unchecked")
			List<String> resultList = query.getResultList();
			if (resultList.isEmpty()) {
				result = null;
				LOGGER.error("{} not found inn/bin by rnn = {}", methodName, rnn);
			} else if (resultList.size() > 1) {
				// Several matches leave result null. The new Throwable only puts a stack trace
				// into the log.
				LOGGER.error("{} found more than one iin/bin by rnn = {}", new Throwable(), methodName, rnn);
			} else {
				result = resultList.get(0);
			}
		}
		LOGGER.debugDuringMethodFlow("{} taxPayerIinBin = {}", methodName, result);
		LOGGER.debugMethodEnds(methodName);
		return result; 
	}

	/**
	 * Returns RNN by given IIN/BIN.
	 * 
	 * @param iinBin - IIN/BIN of taxpayer.
	 * 
	 * @return RNN of taxpayer with given IIN/BIN if found else null.
	 * 
	 * @throws FnoCheckException
	 *             throw if IIN/BIN doesn't exist or has a wrong checksum.
	 */
	public String findTaxPayerRnnByIinBin(String iinBin)
			throws FnoCheckException {

		final String methodName = "findTaxPayerRnnByIinBin";
		LOGGER.debugMethodStarts(methodName, "iin_bin = " + iinBin);

		// The IIN/BIN is validated before either query runs, so a bad value fails with
		// FnoCheckException instead of returning null.
		BinCheck.check(iinBin);

		Query query;
		// Only the query source differs between local and normal mode. Both results go through the
		// same zero/one/many handling below.
		if (ServerConfiguration.isLocal()) {
			query = getEntityManager().createNamedQuery("TaxPayerProfile.findRnnByBin")
					.setParameter("bin", iinBin);
		} else {
			query = getEntityManager().createNamedQuery("TaxPayer.findRnnByIinBin")
					.setParameter("iinBin", iinBin);
		}

		@SuppressWarnings("unchecked")
		List<String> resultList = query.getResultList();
		String result = null;
		// No match and an ambiguous match both return null, so a caller cannot tell them apart
		// from the return value alone.
		if (resultList.isEmpty()) {
			LOGGER.error("Tax payer not found by inn/bin = {}", iinBin);
		} else if (resultList.size() > 1) {
			LOGGER.error("Found more than one tax payer by iin/bin = {}", new Throwable(), iinBin);
		} else {
			result = resultList.get(0);
		}

		LOGGER.debugMethodEnds(methodName);
		return result;
	}

	/**
	 * Checks for the existence of tax payer by RNN.
	 *
	 * @param rnn The number which is checked for existence
	 *
	 * @return True if RNN were existed, else false.
	 */
	public boolean isTaxPayerExistForRnn(String rnn) {
		final String methodName = "isTaxPayerExistForRnn";
		LOGGER.debugMethodStarts(methodName, "rnn = " + (rnn == null ? "null" : rnn));
		// A failed RNN check is reported as false instead of propagating FnoCheckException.
		try {
			RnnCheck.check(rnn);
		} catch (FnoCheckException e) {
			return false;
		}
		Query query = getEntityManager().createNamedQuery("TaxPayer.findTaxPayerIdByRnn")
				.setParameter("rnn", rnn);

		@SuppressWarnings("unchecked")
		List<String> resultList = query.getResultList();
		boolean result = false;
		// Only exactly one matching payer counts as existing. Duplicates are logged and give
		// false.
		if (resultList.isEmpty()) {
			LOGGER.error("{} not found inn/bin by rnn = {}", methodName, rnn);
		} else if (resultList.size() > 1) {
			LOGGER.error("{} found more than tax payer by rnn = {}", new Throwable(), methodName, rnn);
		} else {
			result = true;
		}

		LOGGER.debugMethodEnds(methodName);
		return result;
	}

	/**
	 * Checks for the existence of tax payer by IIN/BIN.
	 *
	 * @param iinBin The number which is checked for existence
	 *
	 * @return True if IIN/BIN were existed, else false.
	 */
	public boolean isTaxPayerExistForIinBin(String iinBin) {
		final String methodName = "isTaxPayerExistForIinBin";
		LOGGER.debugMethodStarts(methodName, "iin_bin = " + iinBin);
		// Mirrors isTaxPayerExistForRnn: an invalid IIN/BIN gives false, and the result is true
		// only when exactly one payer matches.
		try {
			BinCheck.check(iinBin);
		} catch (FnoCheckException e) {
			return false;
		}
		Query query = getEntityManager().createNamedQuery("TaxPayer.findTaxPayerIdByBin")
				.setParameter("iinBin", iinBin);

		@SuppressWarnings("unchecked")
		List<String> resultList = query.getResultList();
		boolean result = false;
		if (resultList.isEmpty()) {
			LOGGER.error("{} not found rnn by inn/bin = {}", methodName, iinBin);
		} else if (resultList.size() > 1) {
			LOGGER.error("{} found more than tax payer by iin/bin = {}", new Throwable(), methodName, iinBin);
		} else {
			result = true;
		}
		LOGGER.debugMethodEnds(methodName);
		return result;
	}

	/**
	 * Check belong IIN/BIN to tax payer with same RNN.
	 *
	 * @param rnn Tax payer RNN
	 *
	 * @param iinBin Tax payer IIN/BIN
	 *
	 * @return return true if belong else return false.
	 *
	 * @throws FnoCheckException
	 *             throw if (IIN/BIN doesn't exist or has a wrong checksum) or (
	 *             RNN doesn't exist or has a wrong checksum).
	 */
	public Boolean isRnnAndIinOfSamePayer(String rnn, String iinBin)
			throws FnoCheckException {

		final String methodName = "isRnnAndIinOfSamePayer";

		LOGGER.debugMethodStarts(methodName, "rnn = " + rnn + " iin_bin = "
				+ iinBin);

		// Both identifiers are validated before the query, so either bad value raises
		// FnoCheckException.
		RnnCheck.check(rnn);
		BinCheck.check(iinBin);

		// BinCheck.check also reports a bad value through its boolean result, and that false case
		// is turned into FnoCheckException here.
		if (BinCheck.check(iinBin) == false) {
			throw new FnoCheckException("Iin/Bin not correct");
		}

		Query query = getEntityManager()
			.createNamedQuery("TaxPayer.findIinBinAndRnn")
				.setParameter("rnn", rnn)
				.setParameter("iinBin", iinBin);

		// The named query must yield exactly one scalar, or getSingleResult throws. Its string
		// form is parsed as a long.
		long resultList = Long.parseLong(query.getSingleResult().toString());

		// True only when the value is exactly 1; for example, 0 and 2 both give false.
		Boolean result = resultList == 1;

		LOGGER.debugMethodEnds(methodName, result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.epam.sono.business.server.api.TaxPayerRegistryService#findTaxPayerNameByRnn(java.lang.String)
	 */
	@Override
	public String findTaxPayerNameByRnn(String rnn)
			throws NoObjectException {
		String payerName = null;
		// A null type, as happens when the type query finds nothing, leaves the name null and
		// builds no query.
		TaxPayerTypeEnum payerType = findTaxPayerTypeByRnn(rnn);
		if(payerType != null) {
			// getFio and getJuridicalName share one Criteria over this payer's main-name records.
			// Each helper sets its own projection before listing, so a second call replaces the
			// first call's projection.
			Criteria criteria = getSession().createCriteria(TaxPayerPersonName.class);
			criteria.add(Restrictions.eq("mainName", Boolean.TRUE));

			criteria.createCriteria("taxPayer").add(Restrictions.eq("rnn", rnn));

			// Natural persons are named by surname, name and middle name. Individual businessmen
			// and lawyers are named by juridical name, falling back to the personal name when that
			// is blank. Every other type uses the juridical name only.
			if (payerType.compareTo(TaxPayerTypeEnum.NATURAL_PERSON) == 0) {
				payerName = getFio(criteria);
			} else if (isIndBusinessmanOrLawyer(rnn).booleanValue()) {
				payerName = getJuridicalName(criteria);
				if (StringUtil.isEmptyString(payerName)) {
					payerName = getFio(criteria);
				}
			} else {
				payerName = getJuridicalName(criteria);
		}
		}

		return payerName;
	}

	/**
	 * 
	 * @see com.epam.sono.business.server.api.TaxPayerRegistryService#findTaxPayerFioByRnn(java.lang.String)
	 */
	@Override
	public String findTaxPayerFioByRnn(String rnn) throws NoObjectException {
		String payerName = null;
		TaxPayerTypeEnum payerType = findTaxPayerTypeByRnn(rnn);
		// Only the personal name is built, whatever the payer type. An RNN with no type gives
		// null.
		if(payerType != null) {
			Criteria criteria = getSession().createCriteria(TaxPayerPersonName.class);
			criteria.add(Restrictions.eq("mainName", Boolean.TRUE));

			criteria.createCriteria("taxPayer").add(Restrictions.eq("rnn", rnn));

			payerName = getFio(criteria);
		}

		return payerName;
	}

	/**
	 * 
	 * @see com.epam.sono.business.server.api.TaxPayerRegistryService#findTaxPayerFullNameByRnn(java.lang.String)
	 */
	@Override
	public String findTaxPayerFullNameByRnn(String rnn) {
		// Unlike the other name finders, this one builds the criteria and fetches both names even
		// when the type is null. The type only chooses which of them to return.
		TaxPayerTypeEnum payerType = findTaxPayerTypeByRnn(rnn);
		String payerFullName = null;
		Criteria criteria = getSession().createCriteria(TaxPayerPersonName.class);
		criteria.add(Restrictions.eq("mainName", Boolean.TRUE) );

		criteria.createCriteria("taxPayer").add(Restrictions.eq("rnn", rnn));

		// The two helpers run two queries on the shared Criteria, and getJuridicalName's
		// projection replaces getFio's.
		String fio = getFio(criteria);
		String juridicalName = getJuridicalName(criteria);
		if (TaxPayerTypeEnum.NATURAL_PERSON.equals(payerType)) {
			payerFullName = fio;
		} else if (TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(payerType)) {
			if(!StringUtil.isEmptyString(juridicalName)) {
				// Example: a personal name P and a juridical name X give P followed by "(X)", with
				// no space before the bracket.
				payerFullName = fio + "(" + juridicalName + ")";
			} else {
				payerFullName = fio;
			}
		} else if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(payerType)) {
			payerFullName = juridicalName;	
		} else {
			// Any other type, including null, falls back to the personal name.
			payerFullName = fio;
		}

		return payerFullName;
	}

	/**
	 * @return Juridical name of tax payer
	 */
	private String getJuridicalName(Criteria criteria) {
		String payerName = null;
		// Projects only juridicalName and returns the first non-empty value. It returns null when
		// there are no rows or every row is empty; row order is whatever the database returns.
		criteria.setProjection(Projections.property("juridicalName"));
		criteria.setComment("Former class:" + this.getClass().getName() + " Former method:String getJuridicalName(Criteria criteria)");
		@SuppressWarnings("unchecked")
		List<String> juridicalNames = criteria.list();
		for (String juridicalName : juridicalNames) {
			if(!StringUtil.isEmptyString(juridicalName)) {
				payerName = juridicalName;
				break;
			}
		}
		return payerName;
	}

	/**
	 * @return F.I.O. of tax payer
	 */
	private String getFio(Criteria criteria) {
		String payerName = null;
		// Projects surname, name and middle name in that order, so each row is an Object[] indexed
		// 0 to 2.
		ProjectionList list = Projections.projectionList();
		list.add(Projections.property("surname")).add(Projections.property("name")).add(
				Projections.property("middleName"));
		criteria.setProjection(list);
		criteria.setComment("Former class:" + this.getClass().getName() + " Former method:String getFio(Criteria criteria)");

		List<Object[]> rows = criteria.list();

		for (Object[] names : rows) {
			String surname = (String) names[0];
			// Rows with an empty surname are skipped even if their other parts are set. The first
			// row with a surname wins, and its three parts are joined by StringUtil.concatenate.
			if (!StringUtil.isEmptyString(surname)) {
				payerName = StringUtil.concatenate((String) names[0],
						(String) names[1], (String) names[2]);
				break;
			}
		}
		return payerName;
	}

	/**
	 * 
	 * @see com.epam.sono.business.server.api.TaxPayerRegistryService#findTaxDepartmentCodeByRnnAndType(java.lang.String, com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum)
	 */
	@Override
	public String findTaxDepartmentCodeByRnnAndType(String rnn, InisRegistrationTypeEnum type) throws NoObjectException {
		Query query = getEntityManager().createNamedQuery("findTaxDepartmentCodeByRNNAndType")
					.setParameter("rnn", rnn).setParameter("regType", type);
		@SuppressWarnings("unchecked")
		List<String> result = query.getResultList();
		// No match throws NoObjectException. With several matches the first row is returned.
		if (result.isEmpty()){
			throw new NoObjectException();
		}
		return result.get(0);
	}

	/**
	 * 
	 * @see com.epam.sono.business.server.api.TaxPayerRegistryService#findActiveTaxDepartmentCodeByRnnAndType(java.lang.String, com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum)
	 */
	@Override
	public String findActiveTaxDepartmentCodeByRnnAndType(String rnn, InisRegistrationTypeEnum type) throws NoObjectException {
		Query query = getEntityManager().createNamedQuery("findActiveTaxDepartmentCodeByRNNAndType")
					.setParameter("rnn", rnn).setParameter("regType", type);
		@SuppressWarnings("unchecked")
		List<String> result = query.getResultList();
		// Same contract as findTaxDepartmentCodeByRnnAndType, but it uses the named query for
		// active registrations.
		if (result.isEmpty()){
			throw new NoObjectException();
		}
		return result.get(0);
	}

	/**
	 * 
	 * @see com.epam.sono.business.server.api.TaxPayerRegistryService#findTaxPayersByRnnHead(java.lang.String)
	 */
	@Override
	public List<TaxPayer> findTaxPayersByRnnHead(String rnnHead) {
		final String methodName = "findTaxPayersByHeadRnn";
		LOGGER.debugMethodStarts(methodName, "rnnHead = " + rnnHead);

		// Null is rejected with an explicit NullPointerException rather than the NoObjectException
		// used by other finders.
		if (rnnHead == null) {
			throw new NullPointerException("Argument rnnHead is null.");
		}

		List<TaxPayer> resList = findEntities(TaxPayer.class, "rnnHead", rnnHead);

		LOGGER.debugMethodEnds(methodName);
		return resList;
	}

	/**
	 * 
	 * @see com.epam.sono.business.server.api.TaxPayerRegistryService#findTaxPayers(com.epam.sono.business.entity.common.list.ListProperties)
	 */
	@Override
	public ListModel<TaxPayer> findTaxPayers(ListProperties properties) {
		final String methodName = "findTaxPayers(ListProperties properties)";
		LOGGER.debugMethodStarts(methodName, null);
		// Paging, sorting and filtering are delegated with properties to the inherited
		// findEntities.
		ListModel<TaxPayer> listModel = findEntities(TaxPayer.class, properties);
		LOGGER.debugMethodEnds(methodName);
		return listModel;
	}

	/**
	 * 
	 * @see com.epam.sono.business.server.api.TaxPayerRegistryService#findTaxPayerById(long)
	 */
	@Override
	public TaxPayer findTaxPayerById(long id){
		return findEntity(TaxPayer.class, Long.valueOf(id));
	}

	/**
	 * 
	 * @see com.epam.sono.business.server.api.TaxPayerRegistryService#findTaxPayersByIds(java.util.List)
	 */
	@Override
	public List<TaxPayer> findTaxPayersByIds(List<BigDecimal> ids){
		List<TaxPayer> result = new ArrayList<TaxPayer>();
		// IN lists are limited to step values per query. Example: 2500 ids run three queries over
		// [0,1000), [1000,2000) and [2000,2500). An empty list runs none, because firstEl already
		// equals the size.
		int step = 1000;
		int lastEl = ids.size() < step ? ids.size() : step;
		String tpId = "id";

		Session session = getSession();
		int firstEl = 0;
		
		// ids are queried in chunks of "step" elements
		while (lastEl <= ids.size() && firstEl != ids.size()) {
			// subList returns a view backed by ids, so ids must not be structurally changed while
			// the loop runs.
			List<BigDecimal> buf = ids.subList(firstEl, lastEl);
			
			Criteria criteria = session.createCriteria(TaxPayer.class);
			// BigDecimal ids are narrowed by convertToLong to the Long values that
			// findTaxPayerById also uses for ids.
			criteria.add(Restrictions.in(tpId, convertToLong(buf)));
			criteria.setComment("Former class:" + this.getClass().getName() + " Former method:List<TaxPayer> findTaxPayersByIds(List<BigDecimal> ids)");
			// Results are appended chunk by chunk, so the output order follows the chunks but not
			// necessarily the order of ids within a chunk. Ids with no payer are simply absent.
			result.addAll(criteria.list());
			
			firstEl = lastEl;
			// The upper bound is clamped to the list size, so the last chunk may be short. Once
			// firstEl reaches the size, the loop stops.
			lastEl = lastEl + step > ids.size() ? ids.size() : lastEl + step;
		}

		return result;
	}

	/**
	 * 
	 * @see com.epam.sono.business.server.api.TaxPayerRegistryService#findTaxPayersByRnns(java.util.List)
	 */
	@Override
	public List<TaxPayer> findTaxPayersByRnns(List<String> rnns){
		Criteria criteria = getSession().createCriteria(TaxPayer.class);
		// All RNNs go into one IN clause with no chunking, unlike findTaxPayersByIds.
		criteria.add(Restrictions.in("rnn", rnns));
		criteria.setComment("Former class:" + this.getClass().getName() + " Former method:List<TaxPayer> findTaxPayersByRnns(List<String> rnns)");
		// DISTINCT_ROOT_ENTITY collapses repeated rows for the same payer into one entity.
		return criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY).list();
	}

	@Override
	public TaxPayerAddress findTaxPayerLiveAddressByRnnOrIinBin(String rnn, String iinBin) throws NoObjectException {

		// The named query gets both the RNN and the IIN/BIN, and its result must contain exactly
		// one payer.
		Query query = getEntityManager().createNamedQuery("TaxPayer.findTaxPayerByRnnOrBin")
				.setParameter("rnn", rnn).setParameter("bin", iinBin);

		List<TaxPayer> taxPayerList = query.getResultList();

		// An ambiguous result and an empty result throw the same no-address exception. It is
		// parameterised with the RNN even when the IIN/BIN was the search key.
		if(taxPayerList.size() > 1) {
			throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_VAT_NO_ADDRESS, new String[]{rnn});
		} else if(taxPayerList.size() == 0) {
			throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_VAT_NO_ADDRESS, new String[]{rnn});
		}
		TaxPayer payer = taxPayerList.get(0);

		List<TaxPayerAddress> taxPayerAddresses = payer.getAddress();

		TaxPayerAddress payerAddress = null;
		if(taxPayerAddresses.size() != 0) {
			// Only the natural-person location address is considered here, whatever the payer's
			// type.
			payerAddress = getTaxPayerAddressByAddressType(taxPayerAddresses,
					TaxPayerAddressType.ADDRESS_TYPE_LOCATION_NATURAL_PERSON);
		}

		// A missing address of that type also ends in NoObjectException, so callers never receive
		// null.
		if(payerAddress == null){
			throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_VAT_NO_ADDRESS, new String[]{rnn});
        }

		return payerAddress;

	}

	@Override
	public TaxPayerAddress findTaxPayerAddressByRnnOrIinBin(String rnn, String iinBin) throws NoObjectException {

		Query query = getEntityManager().createNamedQuery("TaxPayer.findTaxPayerByRnnOrBin")
				.setParameter("rnn", rnn).setParameter("bin", iinBin);

		List<TaxPayer> taxPayerList = query.getResultList();

		if(taxPayerList.size() > 1) {
			throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_VAT_NO_ADDRESS, new String[]{rnn});
		} else if(taxPayerList.size() == 0) {
			throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_VAT_NO_ADDRESS, new String[]{rnn});
		}

		TaxPayer payer = taxPayerList.get(0);

		List<TaxPayerAddress> taxPayerAddresses = payer.getAddress();

		TaxPayerAddress payerAddress = null;
		if(taxPayerAddresses.size() != 0) {
			// The address type follows the payer type. Individual businessmen and juridical
			// persons each have their own location type; natural persons branch on lawyer type and
			// then on registrations.
			if (TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(payer.getType())) {
				payerAddress = getTaxPayerAddressByAddressType(taxPayerAddresses,
						TaxPayerAddressType.ADDRESS_TYPE_LOCATION_INDIVIDUAL_BUSINESSMAN);
			}
			if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(payer.getType())) {
				payerAddress = getTaxPayerAddressByAddressType(taxPayerAddresses,
						TaxPayerAddressType.ADDRESS_TYPE_LOCATION_JURIDICAL_PERSON);
			}
			if (TaxPayerTypeEnum.NATURAL_PERSON.equals(payer.getType())) {
				// A lawyer type other than NONE selects the matching lawyer location. A type not
				// listed below, such as ADVOCATE_AND_NOTARY, selects nothing and so ends in the
				// exception further down.
				if (payer.getLawyerType() != null && !payer.getLawyerType().equals(LawyerTypeEnum.NONE)) {
					if (payer.getLawyerType().equals(LawyerTypeEnum.ADVOCATE)) {
						payerAddress = getTaxPayerAddressByAddressType(taxPayerAddresses,
								TaxPayerAddressType.ADDRESS_TYPE_LOCATION_LAWYER);
					}
					if (payer.getLawyerType().equals(LawyerTypeEnum.NOTARY)) {
						payerAddress = getTaxPayerAddressByAddressType(taxPayerAddresses,
								TaxPayerAddressType.ADDRESS_TYPE_LOCATION_NOTARY);
					}
					if (payer.getLawyerType().equals(LawyerTypeEnum.PRIVATE_LAW_OFFICIAL)) {
						payerAddress = getTaxPayerAddressByAddressType(taxPayerAddresses,
								TaxPayerAddressType.ADDRESS_TYPE_LOCATION_PRIVATE_LAW_OFFICIAL);
					}
					if (payer.getLawyerType().equals(LawyerTypeEnum.PROFESSIONAL_MEDIATOR)) {
						payerAddress = getTaxPayerAddressByAddressType(taxPayerAddresses,
								TaxPayerAddressType.ADDRESS_TYPE_LOCATION_PROFESSIONAL_MEDIATOR);
					}
				} else {
					boolean isIB = false;
					// A natural person with any registration of the individual-businessman sojourn
					// type is looked up by the businessman location address instead of the
					// personal one.
					for(InisRegistration registration : payer.getInisRegistrations()) {
						if(registration.getRegistrationType().
								equals(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN)) {
							payerAddress = getTaxPayerAddressByAddressType(taxPayerAddresses,
									TaxPayerAddressType.ADDRESS_TYPE_LOCATION_INDIVIDUAL_BUSINESSMAN);
							isIB = true;
						}
					}
					if(!isIB){
					payerAddress = getTaxPayerAddressByAddressType(taxPayerAddresses,
							TaxPayerAddressType.ADDRESS_TYPE_LOCATION_NATURAL_PERSON);
					}
				}
			}
		}

		// Payer types not handled above also leave the address null and so throw here.
		if(payerAddress == null){
			throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_VAT_NO_ADDRESS, new String[]{rnn});
      }

		return payerAddress;

	}

	/**
	 * Scans every address and keeps the last one whose type id equals addressType, so with
	 * duplicates the later entry wins. It returns null when none match.
	 */
	private TaxPayerAddress getTaxPayerAddressByAddressType(List<TaxPayerAddress> taxPayerAddresses, Long addressType) {
		TaxPayerAddress payerAddress = null;
		for(TaxPayerAddress taxPayerAddress : taxPayerAddresses) {
			if(taxPayerAddress.getAddressType().getId().equals(addressType)) {
				payerAddress = taxPayerAddress;
			}
		}
		return payerAddress;
	}


	@Override
	public Boolean isTaxPayerExist(String rnn) {
		final String methodName = "isTaxPayerExist";
		LOGGER.debugMethodStarts(methodName, "rnn = " + rnn);
		// Unlike isTaxPayerExistForRnn, there is no RNN validation, and duplicates still count as
		// existing: any matching id makes this true.
		Criteria criteria = getSession().createCriteria(TaxPayer.class);
		criteria.add(Restrictions.eq("rnn", rnn));
		criteria.setProjection(Projections.id());
		criteria.setComment("Former class:" + this.getClass().getName() + " Former method:Boolean isTaxPayerExist(String rnn)");
		Boolean result = !criteria.list().isEmpty();
		LOGGER.debugDuringMethodFlow(methodName, "isTaxPayerExist = {}", result);
		LOGGER.debugMethodEnds(methodName);
		return result;
	}

	@Override
	public TaxPayerTypeEnum findTaxPayerTypeByRnn(String rnn) {
		final String methodName = "findTaxPayerTypeByRnn";
		LOGGER.debugMethodStarts(methodName, "rnn = " + rnn);

		// Only the first row is used, so with several payers per RNN the type comes from whichever
		// row the query returns first. No row gives null.
		Query query = getEntityManager().createNamedQuery("findTaxPayerTypeByRnn").setParameter("rnn", rnn);
		@SuppressWarnings("unchecked")
		List<TaxPayerTypeEnum> resultList = query.getResultList();
		TaxPayerTypeEnum result;
		if (resultList.isEmpty()) {
			result = null;
		} else {
			result = resultList.get(0);
		}
		LOGGER.debugDuringMethodFlow(methodName, "tax payer type = {}",
				result != null ? result.toString() : "null" );
		LOGGER.debugMethodEnds(methodName);
		return result;
	}


	@Override
	public List<InisRegistrationTypeEnum> findActiveInisRegistrationTypesByRnnAndTaxDepCode(String rnn, String code) {
		final String methodName = "findActiveInisRegistrationTypesByRnnAndTaxDepCode";
		LOGGER.debugMethodStarts(methodName, "rnn = " + rnn + ", taxCode = " + code);

		// The date parameter is bound as TemporalType.DATE, so the query receives only today's
		// day, without time.
		Query query = getEntityManager().createNamedQuery("findActiveInisRegistrationTypesByRnnAndTaxDepCode")
				.setParameter("rnn", rnn).setParameter("code", code).setParameter("date", new Date(), TemporalType.DATE);
		@SuppressWarnings("unchecked")
		List<InisRegistrationTypeEnum> resultList = query.getResultList();

		LOGGER.debugMethodEnds(methodName);
		return resultList;
	}
	
	@Override
	public boolean checkRegistrationInTaxOrg(final TaxPayer taxPayer, String kno) {
		// A payer with no active main VAT registration is never regarded as registered.
		final InisRegistration inisRegistration = taxPayer.getActiveMainRegistrationForVat();
		if (inisRegistration == null) {
			return false;
		}
		final String taxOrgCode = inisRegistration.getTaxDepartment().getDepartmentCode();

        // The registration's department code must equal the code of some department in the
        // hierarchy returned for kno. A match anywhere in that list is enough.
        List<TaxDepartment> list = getService(TaxDepartmentService.class).findTaxDepartmentHierarchy(kno, null);

        for (TaxDepartment department : list) {
            if (department.getDepartmentCode().equals(taxOrgCode)) {
                return true;
            }
        }
		return false;
	}


	@Override
	public Boolean isIinBinRequired() {
		// Reads the server configuration and caches the result after the first read.
		return isIinBinRequired(false);
	}

	@Override
	public Boolean isIinBinRequiredNP() {
		// Re-reads the PROPERTIES table on every call and may switch the stored flag on.
		return isIinBinRequired(true);
	}

	private Boolean isIinBinRequired(boolean isNp) {

		final String methodName = "isIinBinRequired";
		LOGGER.debugMethodStarts(methodName);

		//Search value "is_iin_bin_required" from parameters
		if (iinBinRequired == null || isNp) {
			// The configuration path runs only while the cache is null, but the isNp path bypasses
			// the cache on every call and still overwrites it below. The empty default means a
			// failed read makes the parse below throw, which leaves the flag false.
			String paramValue = "";
			try {
				if (!isNp) {
					paramValue = Configurator.getConfiguration(ServerConfiguration.class)
							.getParameter(ServerConfiguration.ServerConfigurationParameter.IINBIN_REQUIRED_ON);
				} else {
					Query nativeQuery = getEntityManager()
							.createNativeQuery("select property_value from PROPERTIES where property_name = 'is_iin_bin_required'");
					List resultList = nativeQuery.getResultList();
					// A missing row counts as "0", and only the first row is read.
					if (resultList.size() > 0) {
						paramValue = (String) resultList.get(0);
					} else {
						paramValue = "0";
						LOGGER.debug("'is_iin_bin_required' is not explicitly set, assuming '0'");
					}
					// Once the current time is past IIN_BIN_DATE, a stored "0" is rewritten as "1"
					// in the table and true is returned at once, without updating the cached
					// field.
					if ("0".equals(paramValue) && new Date().after(IIN_BIN_DATE)) {
						setIinBinRequiredOffline(true);
						return true;
					}
				}
			} catch (ConfigurationParameterException e) {
				LOGGER.error("  Can't find givane environment parameter. Use default : "
						+ e.getMessage());
			} catch (ConfigurationException e) {
				LOGGER.error("  Failed to create Configuration : " + e .getMessage());
			} catch (Exception e) {
				// This broad catch keeps any other failure from escaping. paramValue keeps
				// whatever was read before the failure, often the empty default.
				LOGGER.error(" Nonexistent MessageClass " + paramValue);
			}
			try {
				// Only the integer 1 means required: "1" gives true, "0" or "2" give false, and
				// text that is not a number goes to the catch and gives false.
				iinBinRequired = Integer.parseInt(paramValue) == 1;
			} catch (NumberFormatException e) {
				LOGGER.error(" Failed to convert environment variable to number", e);
				iinBinRequired = false;
			}
		}

		LOGGER.debugMethodEnds(methodName, iinBinRequired);
		return iinBinRequired;
	}

	private void setIinBinRequiredOffline(boolean required) {
		// Replaces the flag by deleting every is_iin_bin_required row and then inserting one row
		// with id 1. The delete must run first so that exactly one row remains.
		String value = required ? "1" : "0";
		Query deleteQuery = getEntityManager()
				.createNativeQuery("DELETE from Properties WHERE property_name = 'is_iin_bin_required'");
		deleteQuery.executeUpdate();
		Query insertQuery = getEntityManager()
				.createNativeQuery("INSERT INTO Properties (id, property_name, property_value) values(1, 'is_iin_bin_required', '"
				+ value + "')");
		insertQuery.executeUpdate();
	}
	
	/**
	 * 
	 *
	 * @see com.epam.sono.business.server.api.TaxPayerRegistryService#checkIinBinHolder(com.epam.sono.business.entity.integration.IinBinHolder)
	 */
	@Override
	public void checkIinBinHolder(IinBinHolder holder) throws BusinessException {
		// Nested holders are checked first, depth first, so an exception in a child stops the
		// parent before its own data is touched.
		Collection<? extends IinBinHolder> children = holder.getInnerHolders();
		if(children != null){
			for(IinBinHolder child : children){
				checkIinBinHolder(child);
			}
		}
		List<IinBinHolder.IinBinData> data = holder.getIinBinData();
		if(data != null){
			try {
				for (IinBinHolder.IinBinData value : data ){
					// Blank means empty after trimming, so a value made only of whitespace counts
					// as missing.
					boolean isIinBinEmpty = StringUtil.isEmptyStringTrim(value.iin);
					boolean isRnnEmpty = StringUtil.isEmptyStringTrim(value.rnn);
					// A missing IIN/BIN on a mandatory incoming value is rejected only while
					// isIinBinRequired() is true. Otherwise processing falls through to the
					// RNN-only branch or to the final check.
					if(isIinBinEmpty && value.isMandatory && isIinBinRequired() && value.isIngoingMessage){
						throw new TaxPayerInformException(ExceptionKeyHolder.MESSAGE_EIS_IIN_BIN_REQUIRED);
					} else if (!isRnnEmpty && !isIinBinEmpty && value.isIngoingMessage){
						//Есть ИИН/БИН и РНН
						RnnCheck.check(value.rnn);
						// Reached when an incoming value carries both identifiers. Each is
						// validated, and when the value is mandatory and IIN/BIN is required they
						// must also belong to the same payer.
						checkIinBin(value.iin);
						if(value.isMandatory && isIinBinRequired() && !isRnnAndIinOfSamePayer(value.rnn, value.iin))
							throw new BusinessException("RNN != IIN");
					} else if (!isIinBinEmpty && isRnnEmpty && value.isMandatory){
						//Есть ИИН/БИН и нет РНН
						value.rnn = findTaxPayerRnnByIinBin(value.iin);
						// updateRnn is set even when the lookup returned null, so the holder may
						// receive a null RNN.
						value.updateRnn = true;
					} else if (!isRnnEmpty && isIinBinEmpty && value.isMandatory){
						//Есть РНН и нет ИИН/БИН
						value.iin = findTaxPayerIinBinByRnn(value.rnn);
						// updateIin is set only when the lookup found a non-blank IIN/BIN.
						value.updateIin = !StringUtil.isEmptyStringTrim(value.iin);
					} else {
						//оба РНН и ИИН/БИН null - ошибка, если ingoing (если любой из них - мандатори)
						if(value.isMandatory && value.isIngoingMessage){
							throw new BusinessException("Both RNN and IIN are null!");
						}
					}
				}
				// Reached only when every entry passed. The list, with any filled-in RNN or
				// IIN/BIN and update flags, is handed back to the holder.
				holder.updateIinBinData(data);
			} catch (FnoCheckException e) {
				// FnoCheckException from RnnCheck or the lookups is wrapped so that the declared
				// BusinessException covers it.
				throw new BusinessException(e);
			}
		}
	}

	/**
	 * @param iinBin Checked IIN/BIN.
	 * @throws BusinessException Throws if IIN/BIN invalid.
	 */
	private void checkIinBin(String iinBin) throws BusinessException {
		if(!BinCheck.check(iinBin)){
			throw new BusinessException("wrong Iin/Bin.");
		}
	}

	@Override
	public Boolean isIndBusinessmanOrLawyer(String rnn) {
		final String methodName = "isIndBusinessmanOrLawyer";
		LOGGER.debugMethodStarts(methodName, "rnn = " + rnn);

		// The query returns rows of [payer type, lawyer type]. Only the first row is used, and no
		// row means false.
		Query query = getEntityManager().createNamedQuery("TaxPayer.findTypeAndLawyerByRnn").setParameter("rnn", rnn);
		@SuppressWarnings("unchecked")
		List<Object[]> resultList = query.getResultList();
		boolean result;
		if (resultList.isEmpty()) {
			result = false;
		} else {
			Object[] objects = resultList.get(0);
			TaxPayerTypeEnum payerType = (TaxPayerTypeEnum) objects[0];
			LawyerTypeEnum lawerType = (LawyerTypeEnum) objects[1];
			// True for an individual businessman whatever the lawyer type, or for any payer whose
			// lawyer type is one of the five accepted by isLowerType.
			result = TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(payerType)
				|| isLowerType(lawerType);
		}
		LOGGER.debugDuringMethodFlow(methodName, "result = {}", result);
		LOGGER.debugMethodEnds(methodName);
		return result;
	}


	@Override
	public Boolean isIndBusinessman(String rnn) {
		final String methodName = "isIndBusinessman";
		LOGGER.debugMethodStarts(methodName, "rnn = " + rnn);

		// Uses the same query as isIndBusinessmanOrLawyer, but the lawyer column is ignored.
		Query query = getEntityManager().createNamedQuery("TaxPayer.findTypeAndLawyerByRnn").setParameter("rnn", rnn);
		@SuppressWarnings("unchecked")
		List<Object[]> resultList = query.getResultList();
		boolean result;
		if (resultList.isEmpty()) {
			result = false;
		} else {
			Object[] objects = resultList.get(0);
			TaxPayerTypeEnum payerType = (TaxPayerTypeEnum) objects[0];
			result = TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(payerType);
		}
		LOGGER.debugDuringMethodFlow(methodName, "result = {}", result);
		LOGGER.debugMethodEnds(methodName);
		return result;
	}


	/**
	 * 
	 * @see com.epam.sono.business.server.api.TaxPayerRegistryService#isJuridicalPerson(java.lang.String)
	 */
	@Override
	public Boolean isJuridicalPerson(String rnn) {
		final String methodName = "isJuridicalPerson";
		LOGGER.debugMethodStarts(methodName, "rnn = " + rnn);

		// Delegates to findTaxPayerTypeByRnn, so an unknown RNN gives false.
		TaxPayerTypeEnum payerType = findTaxPayerTypeByRnn(rnn);

		boolean result = TaxPayerTypeEnum.JURIDICAL_PERSON.equals(payerType);
		LOGGER.debugDuringMethodFlow(methodName, "result = {}", result);
		LOGGER.debugMethodEnds(methodName);
		return result;
	}


	@Override
	public Boolean isLawyer(String rnn) {

		final String methodName = "isLawyer";
		LOGGER.debugMethodStarts(methodName, "rnn = " + rnn);

		Query query = getEntityManager().createNamedQuery("TaxPayer.findLawyerByRnn").setParameter("rnn", rnn);

		@SuppressWarnings("unchecked")
		List<LawyerTypeEnum> resultList = query.getResultList();
		boolean result;
		// No row gives false, as do a null lawyer type and NONE.
		if (!resultList.isEmpty()) {
			LawyerTypeEnum lawerType = resultList.get(0);
			result = isLowerType(lawerType);
		} else result = false;

		LOGGER.debugDuringMethodFlow(methodName, "result = {}", result);
		LOGGER.debugMethodEnds(methodName);
		return result;
	}

	private boolean isLowerType(LawyerTypeEnum type) {

		// NONE and null match none of these and so give false. ADVOCATE_AND_NOTARY counts as a
		// lawyer here.
		return LawyerTypeEnum.ADVOCATE.equals(type)
				|| LawyerTypeEnum.NOTARY.equals(type)
				|| LawyerTypeEnum.ADVOCATE_AND_NOTARY.equals(type)
				|| LawyerTypeEnum.PRIVATE_LAW_OFFICIAL.equals(type)
				|| LawyerTypeEnum.PROFESSIONAL_MEDIATOR.equals(type);
	}

	private List<String> getClosedRegTaxOrgs(Long id, InisRegistrationTypeEnum... regTypes) {
		List<AbstractEnum> aRegTypes = new ArrayList<AbstractEnum>();
		// The varargs are copied into a List<AbstractEnum> so they can be bound as the collection
		// parameter regTypes.
		aRegTypes.addAll(Arrays.asList(regTypes));
		Query query = getEntityManager().createNamedQuery("findClosedRegistrationTaxOrgs");
		query.setParameter("id", id);
		query.setParameter("currDate", DateUtil.getCurrentMoment());
		query.setParameter("regTypes", aRegTypes);
		// The returned strings are merged by getPreviousRegistrations into a set, which drops
		// repeats.
		return query.getResultList();
	}

	private Boolean isNoBusinessmanOrLawyerReg(Long id) {
		// The five businessman and lawyer sojourn registration types. The result is true only when
		// the isNoRegistration query returns no row for them.
		List<InisRegistrationTypeEnum> regTypeList = Arrays.asList(
					new InisRegistrationTypeEnum[]{
				    InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN,
					InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE,
					InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY,
					InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL,
					InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR
					});

		Query query = getEntityManager().createNamedQuery("isNoRegistration");
		query.setParameter("id", id);
		query.setParameter("regTypes", regTypeList);
		query.setParameter("currDate", DateUtil.getCurrentMoment());
				
		List resultList = query.getResultList();
		return resultList.isEmpty();
	}

	private Set<InisRegistrationTypeEnum> getActiveRegTypes(Long payerId, String taxOrgCode) {
		Set<InisRegistrationTypeEnum> res = new HashSet<InisRegistrationTypeEnum>();
		Query query = getEntityManager().createNamedQuery("findAllRegistrations");
        query.setParameter("id", payerId);
        query.setParameter("taxOrgCode", taxOrgCode);
        query.setParameter("currDate", DateUtil.getCurrentMoment());
        @SuppressWarnings("unchecked")
		List<AbstractEnum> resultList = query.getResultList();
        for (AbstractEnum abstractEnum : resultList) {
        	// Results come back as AbstractEnum and are mapped to InisRegistrationTypeEnum by
        	// name. The HashSet drops repeated types.
        	res.add(InisRegistrationTypeEnum.valueOf(abstractEnum.name()));
		}
        return res;
	}

	@Override
	public Set<String> getPreviousRegistrations(String payerRnn, String payerIinBin, String currentTaxOrgCode) {
		String rnn = null;
		// With no RNN given, the payer's RNN is looked up by IIN/BIN. A malformed IIN/BIN makes
		// rnn null rather than failing.
		if (StringUtil.isEmptyString(payerRnn)) {
			try {
				rnn = findTaxPayerRnnByIinBin(payerIinBin);
			} catch (FnoCheckException e) {
				rnn = null;
			}
		} else {
			rnn = payerRnn;
		}
		// A null rnn is passed on unchanged to the two-argument overload.
		return getPreviousRegistrations(rnn, currentTaxOrgCode);
	}

	/**
	 * @see com.epam.sono.business.server.api.TaxPayerRegistryService#getPreviousRegistrations(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public Set<String> getPreviousRegistrations(String payerRnn, String currentTaxOrgCode) {
		Set<String> result = new HashSet<String>();
		// payerId may be null when no payer has this RNN. It is passed to the registration queries
		// as is.
		Long payerId = findTaxPayerIdByRnnOrIinBin("rnn", payerRnn);

		Set<InisRegistrationTypeEnum> regTypes = getActiveRegTypes(payerId, currentTaxOrgCode);
        // An active sojourn registration at the current organisation always pulls in closed
        // sojourn organisations, for any payer type.
        if (regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN)) {
        	result.addAll(getClosedRegTaxOrgs(payerId,
        			InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN));
        }
        // The remaining rules apply only to individual businessmen and lawyers, as judged by
        // isIndBusinessmanOrLawyer.
        if (isIndBusinessmanOrLawyer(payerRnn)) {
        	if (regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_BUSINESS_PLACE)) {
        		// An active business-place registration adds closed business-place and sojourn
        		// organisations only while the payer has no businessman or lawyer sojourn
        		// registration.
        		if (isNoBusinessmanOrLawyerReg(payerId)) {
		        	result.addAll(getClosedRegTaxOrgs(payerId,
		        			InisRegistrationTypeEnum.ACCORDING_TO_BUSINESS_PLACE,
		        			InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN));
				}
        	}
        	// An active plain sojourn registration adds closed business-place organisations under
        	// the same no-businessman-or-lawyer condition.
        	if (regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN)) {
        		if (isNoBusinessmanOrLawyerReg(payerId)) {
		        	result.addAll(getClosedRegTaxOrgs(payerId,
		        			InisRegistrationTypeEnum.ACCORDING_TO_BUSINESS_PLACE));
        		}
        	}
            // Each active businessman or lawyer sojourn type adds closed organisations of that
            // same type plus business place and sojourn, with no extra condition. Example: an
            // active ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN merges all three kinds into
            // the set.
            if (regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN)) {
            	result.addAll(getClosedRegTaxOrgs(payerId,
            			InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN,
            			InisRegistrationTypeEnum.ACCORDING_TO_BUSINESS_PLACE,
            			InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN));
            }

            if (regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE)) {
            	result.addAll(getClosedRegTaxOrgs(payerId,
            			InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE,
            			InisRegistrationTypeEnum.ACCORDING_TO_BUSINESS_PLACE,
            			InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN));
            }
            
            if (regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY)) {
            	result.addAll(getClosedRegTaxOrgs(payerId,
            			InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY,
            			InisRegistrationTypeEnum.ACCORDING_TO_BUSINESS_PLACE,
            			InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN));
            }
            
            if (regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL)) {
            	result.addAll(getClosedRegTaxOrgs(payerId,
            			InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL,
            			InisRegistrationTypeEnum.ACCORDING_TO_BUSINESS_PLACE,
            			InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN));
            }
            
            if (regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR)) {
            	result.addAll(getClosedRegTaxOrgs(payerId,
            			InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR,
            			InisRegistrationTypeEnum.ACCORDING_TO_BUSINESS_PLACE,
            			InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN));
            }
		}
        // The current organisation is always added last, so the set is never empty, and a code
        // already present simply collapses.
        result.add(currentTaxOrgCode);
		return result;
	}


	@Override
	public Boolean hasActiveRegistration(String payerRnn, String taxOrgCode) {
		Long payerId = findTaxPayerIdByRnnOrIinBin("rnn", payerRnn);
		Set<InisRegistrationTypeEnum> regTypes = getActiveRegTypes(payerId, taxOrgCode);
		// True when at least one registration type is active at taxOrgCode.
		return !regTypes.isEmpty();
	}

	@Override
	public Boolean hasActiveRegistrationByIin(String payerIin, String taxOrgCode) {
		// Same as hasActiveRegistration, except that the payer id is found by IIN/BIN.
		Long payerId = findTaxPayerIdByRnnOrIinBin("iinBin", payerIin);
		Set<InisRegistrationTypeEnum> regTypes = getActiveRegTypes(payerId, taxOrgCode);
		return !regTypes.isEmpty();
	}


	@Override
	public List<String> findRnnsByFullname(String fullname) {
		Query query = getEntityManager().createNamedQuery("TaxPayer.findRnnsByFullname");
		query.setParameter("fullname", fullname);
		List<String> resultList = query.getResultList();

		return resultList;
	}

	@Override
	public Boolean isParentPayer(String parentRnn, String branchRnn) {
		// An empty parentRnn is never a parent. Otherwise the branch's head RNN from
		// TaxPayerSearchService must equal it exactly.
		if (!StringUtil.isEmptyString(parentRnn)) {
			TaxPayerSearchService taxPayerSearchService = getService(TaxPayerSearchService.class);
			String headRnn = taxPayerSearchService.getHeadRnn(branchRnn, null);
			if (!StringUtil.isEmptyString(headRnn) && headRnn.equals(parentRnn)) {
				return true;
			}
		}

		return false;
	}


	/** 
	 * {@inheritDoc}
	 * 
	 * @see com.epam.sono.business.server.api.TaxPayerRegistryService#findTaxPayerTypeByIinBin(java.lang.String)
	 */
	@Override
	public TaxPayerTypeEnum findTaxPayerTypeByIinBin(String iinBin) {
		final String methodName = "findTaxPayerTypeByIinBin";
		LOGGER.debugMethodStarts(methodName, "IIN/BIN = " + iinBin);

		Query query = getEntityManager().createNamedQuery("TaxPayer.findTaxPayerTypeByIinBin")
				.setParameter("iinBin", iinBin);
		@SuppressWarnings("unchecked")
		List<TaxPayerTypeEnum> resultList = query.getResultList();
		TaxPayerTypeEnum result;
		// As in findTaxPayerTypeByRnn, only the first row is used, and no row gives null.
		if (resultList.isEmpty()) {
			result = null;
		} else {
			result = resultList.get(0);
		}
		LOGGER.debugDuringMethodFlow(methodName, "tax payer type = {}",
				result != null ? result.toString() : "null" );
		LOGGER.debugMethodEnds(methodName);
		return result;
	}

	public Boolean checkIsIndividualBusinessman(DocumentLightCharge doc) {

		List<TaxPayerTypeEnum> individualBusinessmans = getEntityManager()
				.createNamedQuery("TaxPayer.findTaxPayerTypeByRnn").setParameter("rnn", doc.getPayerRnn()).getResultList();
				
		// True only when the first type found for the document's payer RNN is
		// INDIVIDUAL_BUSINESSMAN. No row, or a null first value, gives false.
		return
				!individualBusinessmans.isEmpty()
				&& individualBusinessmans.get(0) != null
				&& TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(individualBusinessmans.get(0));
	}

	/**
	 * @see TaxPayerRegistryService#findNdsPayersIdsWithoutFno(int, int, com.epam.sono.business.server.impl.fno.FnoCodeEnum)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<BigDecimal> findNdsPayersIdsWithoutFno(int year, int periodId, FnoCodeEnum code) throws NoObjectException, ParseException {
		// The tab period is loaded first, so that its id and end date are available for the checks
		// and for the date built below.
		TabDocPeriod period = getService(TabService.class).findPeriodById(Long.valueOf(periodId));
		ExceptionUtil.checkInputNotNull(year, "report year");
		ExceptionUtil.checkInputNotNull(period.getId(), "tab period identifier");
		ExceptionUtil.checkInputNotNull(code, "form code");

		// The MINUS keeps payers with a VAT registration dated on or before checkFromDate and no
		// dismissal. It removes those that already have a document for the same RNN, report year,
		// period and form code whose status is not 1.
		String sql = "SELECT vatReg.TP_ID FROM VAT_REGISTRATION vatReg  WHERE vatReg.REG_DATE <= :checkFromDate AND vatReg.DISMISSAL_DATE IS NULL  "
				+ "minus "
				+ "SELECT tp.id FROM tax_payer tp WHERE    EXISTS    (        SELECT doc.id FROM document doc        INNER JOIN TAB_DOC_VERSION tdv ON doc.DOC_VERSION_ID = tdv.ID        INNER JOIN TAB_DOC td ON tdv.DOC_ID = td.ID        "
				+ "WHERE            tp.rnn = doc.PAYER_RNN        AND doc.REPORT_YEAR = :reportYear        AND doc.PERIOD_ID = :period        AND td.CODE = :code        AND doc.DOC_STATUS_ID not in (1)     )";
		
		String checkFromDateParam = "checkFromDate";
		String reportYearParam = "reportYear";
		String periodParam = "period";
		String codeParam = "code";

		Query nativeQuery = getEntityManager().createNativeQuery(sql);

		// The period end date string is joined with the year and parsed as dd.MM.yyyy. getEndDate
		// must therefore yield day and month as dd.MM, and a text that does not fit throws
		// ParseException.
		Date checkFromDate = new SimpleDateFormat("dd.MM.yyyy").parse(period.getEndDate() + "." + year);

		// Bound as TemporalType.DATE, so only the day takes part in the REG_DATE comparison.
		nativeQuery.setParameter(checkFromDateParam, checkFromDate, TemporalType.DATE);
		nativeQuery.setParameter(reportYearParam, year);
		nativeQuery.setParameter(periodParam, period.getId());
		nativeQuery.setParameter(codeParam, code.getCode());

		// The rows are returned unchanged as the declared List<BigDecimal>, the same element type
		// that findTaxPayersByIds accepts.
		return nativeQuery.getResultList();
	}
	
	private List<Long> convertToLong(List<BigDecimal> list) {
		List<Long> longList = new ArrayList<Long>(); 
		
		// A null list gives an empty list, and longValue drops any fractional part of each id.
		if(list!=null){
			for(BigDecimal bigDecimal : list){
				longList.add(bigDecimal.longValue());
			}
		}
		
		return longList;
	}
}
