/*
 * Answers tax-payer lookups by RNN or IIN/BIN. Each lookup validates the identifier, loads the
 * TaxPayer and its VAT registration, and builds result arrays holding names, registration and
 * deregistration dates, certificate data and per-certificate history. Each ByBin method checks the
 * BIN, resolves it to an RNN through TaxPayerRegistryService and delegates to the RNN variant.
 * When a registration's deregistration reason is in NOT_ALLOWED_REASONS, the search and check
 * paths take their dates from the last item built by getTaxPayerHistory. In the search, check and
 * history methods, a TaxPayerInformException is caught and logged, so callers get an empty array
 * (RNN variants) or null (BIN variants). The remaining methods run single named or native queries
 * for head RNNs and RNN/BIN mapping.
 */
package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.common.util.helper.EnumDictionary;
import com.epam.sono.business.common.util.vat.VatCertificateByDeliveryDateComparator;
import com.epam.sono.business.common.util.vat.VatEnumMapper;
import com.epam.sono.business.common.util.vat.VatRegistrationOperationEventComparator;
import com.epam.sono.business.common.validation.BinCheck;
import com.epam.sono.business.common.validation.RnnCheck;
import com.epam.sono.business.entity.integration.taxpayersearch.CheckRegistrationResult;
import com.epam.sono.business.entity.integration.taxpayersearch.CheckRegistrationResultArray;
import com.epam.sono.business.entity.integration.taxpayersearch.SearchByRnnResult;
import com.epam.sono.business.entity.integration.taxpayersearch.SearchByRnnResultArray;
import com.epam.sono.business.entity.integration.taxpayersearch.TaxPayerHistoryResult;
import com.epam.sono.business.entity.integration.taxpayersearch.TaxPayerHistoryResultArray;
import com.epam.sono.business.entity.integration.taxpayersearch.TaxPayerSearchFactory;
import com.epam.sono.business.entity.tax.DataEntryLanguageEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.integration.TaxPayerSearchService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.LanguageNotSupported;
import com.epam.sono.business.util.exception.TaxPayerInformException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceException;
import javax.persistence.Query;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class TaxPayerSearchServiceImpl extends AbstractPersistingService implements TaxPayerSearchService {
	private final static Logger LOGGER = Logger.getLogger(TaxPayerSearchServiceImpl.class);

	/**
	 * One shared factory creates every result array and item; the methods then add items to the
	 * lists those objects return.
	 */
	private static final TaxPayerSearchFactory OBJECT_FACTORY = new TaxPayerSearchFactory();

	/**
	 * Required length of both an RNN and an IIN/BIN; checkBin reuses it for BINs.
	 */
	private static final int RNN_LENGTH = 12;
	/**
	 * Exact lengths required of a certificate series and number in checkTaxPayerRegistration; any
	 * other length ends that check with an empty result.
	 */
	private static final int SERIES_LENGTH = 5;
	private static final int NUMBER_LENGTH = 7;

	/**
	 * Deregistration reasons whose registration is not reported directly. getVatRegCheckReason
	 * treats them as no registration, checkTaxPayerRegistration switches to the last history item,
	 * and getTaxPayerHistory skips unregistration events carrying them. Filled once in the static
	 * block below.
	 */
	private static Set<VatUnregReasonEnum> NOT_ALLOWED_REASONS = new HashSet<>();

	static {
		NOT_ALLOWED_REASONS.add(VatUnregReasonEnum.REG_REJECTION);
		NOT_ALLOWED_REASONS.add(VatUnregReasonEnum.INIS_RESPONSE_WAITING);
	}

	private VatRegistrationService getVatRegistrationService() {
		return getService(VatRegistrationService.class);
	}

	/**
	 * Returns the payer's VAT registration only when it exists and its deregistration reason is
	 * not in NOT_ALLOWED_REASONS; otherwise it returns null, and searchTaxPayerByRnn then falls
	 * back to history dates. A NoObjectException from the lookup also yields null and is logged at
	 * info level, not as an error.
	 */
	private VatRegistration getVatRegCheckReason(String rnn) {
		try {
			VatRegistration reg = getVatRegistrationService().findVatRegistration(rnn);
			if (reg == null) {
				return null;
			} else if (NOT_ALLOWED_REASONS.contains(reg.getUnRegReason())) {
				return null;
			} else {
				return reg;
			}
		} catch (NoObjectException ex) {
			// Друг мой, если нужного объекта не нашлось - это нормально.
			LOGGER.info("rnn " + rnn + " doesn't have vat registration: " + ex);
			return null;
		}

	}

	/**
	 * Rejects a null RNN, or one that is not exactly 12 characters, before RnnCheck runs, so
	 * RnnCheck only sees 12-character input. Either failure becomes a TaxPayerInformException
	 * carrying the RNN and its own message key.
	 */
	private static void checkRnn(String rnn) throws TaxPayerInformException {
		if ((rnn == null) || (rnn.length() != RNN_LENGTH)) {
			LOGGER.error("Tax payer rnn must be 12 symbols long, incoming rnn {}.", new Object[] { rnn });
			throw new TaxPayerInformException(ExceptionKeyHolder.MESSAGE_EISI_WSNDS_INCORRECT_RNN_LENGTH,
					new String[] { rnn });
		}
		try {
			RnnCheck.check(rnn);
		} catch (FnoCheckException ex) {
			LOGGER.error("RNN value {} is incorrect.", ex, new Object[] { rnn });
			throw new TaxPayerInformException(ExceptionKeyHolder.MESSAGE_EISI_WSNDS_INCORRECT_RNN,
					new String[] { rnn });
		}
	}

	/**
	 * Same two-stage check as checkRnn, using BinCheck and the IIN/BIN message keys.
	 */
	private static void checkBin(String bin) throws TaxPayerInformException {
		if ((bin == null) || (bin.length() != RNN_LENGTH)) {
			LOGGER.error("Tax payer iin/bin must be 12 symbols long, incoming iin/bin {}.", new Object[] { bin });
			throw new TaxPayerInformException(ExceptionKeyHolder.MESSAGE_EISI_WSNDS_INCORRECT_IIN_BIN_LENGTH,
					new String[] { bin });
		}
		try {
			BinCheck.check(bin);
		} catch (FnoCheckException ex) {
			LOGGER.error("IIN/BIN value {} is incorrect.", ex, new Object[] { bin });
			throw new TaxPayerInformException(ExceptionKeyHolder.MESSAGE_EISI_WSNDS_INCORRECT_IIN_BIN,
					new String[] { bin });
		}
	}

	/**
	 * Delegates to getLanguage; getTaxPayerHistory uses this entry point.
	 */
	private static DataEntryLanguageEnum checkLanguage(int lang) throws LanguageNotSupported {
		return getLanguage(lang);
	}

	/**
	 * Maps the numeric code to a language: 0 gives KAZ, 1 gives RUS and 2 gives EN. Any other
	 * value, for example 3 or -1, is logged and raised as LanguageNotSupported with the code
	 * passed as text.
	 */
	private static DataEntryLanguageEnum getLanguage(int lang) throws LanguageNotSupported {
		if (lang == 0) {
			return DataEntryLanguageEnum.KAZ;
		} else if (lang == 1) {
			return DataEntryLanguageEnum.RUS;
		} else if (lang == 2) {
			return DataEntryLanguageEnum.EN;
		} else {
			LOGGER.error("Tax payer language code must be in set [0 - KZ, 1 - RU, 2 - EN], incoming language code {}", new Object[] { lang });
			throw new LanguageNotSupported(ExceptionKeyHolder.MESSAGE_EISI_WSNDS_LANGUAGE_NOT_SUPPORTED,
					new String[] { String.valueOf(lang) });
		}
	}

	/**
	 * Looks up the localized text of a deregistration reason in the language's locale.
	 * OTHER_FROM_NAT is first replaced by INIS_OTHER, so both reasons show the same text.
	 */
	private static String getReason(VatUnregReasonEnum reason, DataEntryLanguageEnum language) {
		VatUnregReasonEnum uglyHackedReason = reason == VatUnregReasonEnum.OTHER_FROM_NAT ? VatUnregReasonEnum.INIS_OTHER : reason;
		return EnumDictionary.toString(uglyHackedReason, language.getLocale());
	}

	private static String getCertStatusName(VatCertificateStatusEnum status, DataEntryLanguageEnum language) {
		return EnumDictionary.toString(status, language.getLocale());
	}

	/**
	 * Validates the BIN, resolves it to an RNN and delegates to searchTaxPayerByRnn. Returns null,
	 * not an empty array, when the BIN is empty or a TaxPayerInformException is raised along the
	 * way, because that exception is caught here and only logged.
	 */
	@Override
	public SearchByRnnResultArray searchTaxPayerByBin(String bin, int lang) throws TaxPayerInformException, FnoCheckException {
		String methodName = "searchTaxPayerByBin";
		LOGGER.debugMethodStarts(methodName, "IinBin: {}, Language code: {}", new Object[] { bin, lang });
		TaxPayerRegistryService registryService = getService(TaxPayerRegistryService.class);
		SearchByRnnResultArray result = null;
		try {
			if (!StringUtil.isEmptyString(bin)) {
				checkBin(bin);
				String rnn = registryService.findTaxPayerRnnByIinBin(bin);
				result = searchTaxPayerByRnn(rnn, lang);
			}
		} catch (TaxPayerInformException ex) {
			LOGGER.error(methodName + "exception: " + ex);
		}
		LOGGER.debugMethodEnds(methodName, result);
		return result;
	}

	/**
	 * Builds at most one result item. An empty RNN, an unknown payer, a caught
	 * TaxPayerInformException, or a payer with neither a usable registration nor any history all
	 * give an empty array. Only a DatatypeFactory failure escapes, because an exception thrown
	 * from a catch clause is not handled by its sibling catch.
	 */
	@Override
	public SearchByRnnResultArray searchTaxPayerByRnn(String rnn, int lang)
			throws TaxPayerInformException {
		String methodName = "searchTaxPayerByRnn";
		LOGGER.debugMethodStarts(methodName, "Rnn: {}, Language code: {}", new Object[] { rnn, lang });
		// Created up front, so every path that does not throw returns a non-null, possibly empty
		// array.
		SearchByRnnResultArray result = OBJECT_FACTORY.createSearchByRnnResultArray();
		try {
			if (!StringUtil.isEmptyString(rnn)) {
				checkRnn(rnn);
				TaxPayer payer = findEntity(TaxPayer.class, "rnn", rnn);
				// если не нашли - ничего страшного, просто ничего не отдаем
				if (payer != null) {
					// Null here means either no registration or a not-allowed reason; in both
					// cases the else branch below takes its dates from history.
					VatRegistration registration = getVatRegCheckReason(rnn);
					DataEntryLanguageEnum language = getLanguage(lang);
					LOGGER.debugDuringMethodFlow(methodName, "Getting name for tax payer {} on {} language",
							new Object[] { rnn, language });
					// May be null when neither a juridical nor a physical name exists; the item is
					// still built, with a null name.
					String taxPayerName = getTaxPayerName(payer.getNames(), language);
					if (taxPayerName == null) {
						LOGGER.error("Name for tax payer {} not found.",
								new Object[] { rnn });
					}
					LOGGER.debugDuringMethodFlow(methodName, "Tax payer {} name is {}",
							new Object[] { rnn, taxPayerName });
					SearchByRnnResult fnoItem = OBJECT_FACTORY.createSearchByRnnResult();
					DatatypeFactory datatypeFactory = DatatypeFactory.newInstance();
					fnoItem.setRnn(payer.getRnn());
					fnoItem.setIinBin(payer.getIinBin());
					fnoItem.setParentIinBin(payer.getBinHead());
					fnoItem.setName(taxPayerName);
					// This value is the same for every tax payer: it is the latest change time of
					// the whole event table, not of this registration. It is null when that time
					// cannot be read.
					Date lastUpdateDate = findLastEventDayForRegistration();
					fnoItem.setLastUpdateDate(getXMLGregorianCalendar(datatypeFactory, lastUpdateDate));
					// Only a non-empty head RNN marks a branch. The parent RNN is set even when
					// the parent payer cannot be found, and the parent name then stays unset.
					if ((payer.getRnnHead() != null) && (payer.getRnnHead().length() > 0)) {
						LOGGER.debugDuringMethodFlow(methodName,
								"Getting parent tax payer name for tax payer {}",
								new Object[] { rnn });
						fnoItem.setParentRnn(payer.getRnnHead());
						TaxPayer parentTaxPayer = findEntity(TaxPayer.class, "rnn", payer.getRnnHead());
						if (parentTaxPayer != null) {
							String parentTaxPayerName = getTaxPayerName(parentTaxPayer.getNames(), language);
							if (parentTaxPayerName == null) {
								LOGGER.error("Name for parent tax payer {} for tax payer {} not found",
										new Object[] { payer.getRnnHead(), rnn });
							}
							LOGGER.debugDuringMethodFlow(methodName,
									"Parent tax payer {} name for tax payer {} is: {}.",
									new Object[] { payer.getRnnHead(), rnn, parentTaxPayerName });
							fnoItem.setParentName(parentTaxPayerName);
						} else {
							LOGGER.warn("Parent tax payer {} for tax payer {} not found.",
									new Object[] { payer.getRnnHead(), rnn });
						}
					}
					// Dates come from the registration itself. An item is added only on this path,
					// or below when history exists; a payer found without either yields an empty
					// array.
					if (registration != null) {
						fnoItem.setRegDate(getXMLGregorianCalendar(datatypeFactory, registration.getRegistrationDate()));
						fnoItem.setUnRegDate(getXMLGregorianCalendar(datatypeFactory, registration.getUnRegistrationDate()));
						String unregReason = getReason(registration.getUnRegReason(), language);
						fnoItem.setUnRegReason(unregReason);
						result.getItem().add(fnoItem);
					} else {
						// Fallback: the last history item, already localized and reduced to
						// date-only values, supplies the dates and the reason text.
						TaxPayerHistoryResult lastHistoryItem = getLastHistoryItem(rnn, lang);
						if (lastHistoryItem != null) {
							fnoItem.setRegDate(lastHistoryItem.getRegDate());
							fnoItem.setUnRegDate(lastHistoryItem.getUnRegDate());
							fnoItem.setUnRegReason(lastHistoryItem.getUnRegReason());
							result.getItem().add(fnoItem);
						}
					}

				}
			}
		} catch (TaxPayerInformException ex) {
			LOGGER.error(methodName + "exception: " + ex);
		} catch (DatatypeConfigurationException ex) {
			LOGGER.error("The implementation DatatypeFactory is not available or cannot be instantiated.", ex);
			// Propagates to the caller, unlike the TaxPayerInformException caught just above.
			throw new TaxPayerInformException("The implementation DatatypeFactory is not available or cannot be instantiated", ex);
		}
		LOGGER.debugMethodEnds(methodName, result);
		return result;
	}

	/**
	 * Builds the full history for the RNN, which repeats the RNN and language checks, and returns
	 * the last item in the VatCertificateByDeliveryDateComparator order that getTaxPayerHistory
	 * uses. Returns null when that history is empty, for example when there is no registration or
	 * an error was caught there.
	 */
	private TaxPayerHistoryResult getLastHistoryItem(String rnn, int lang) throws TaxPayerInformException {
		List<TaxPayerHistoryResult> taxPayerHistoryItem = getTaxPayerHistory(rnn, lang).getItem();
		TaxPayerHistoryResult lastHistoryItem = null;
		if (!taxPayerHistoryItem.isEmpty()) {
			lastHistoryItem = taxPayerHistoryItem.get(taxPayerHistoryItem.size() - 1);
		}
		return lastHistoryItem;
	}

	/**
	 * Chooses the name format by tax payer type: juridical, natural person, or the physical name
	 * with a suffix for an individual businessman. Any other type raises IllegalArgumentException.
	 */
	private static String getTaxPayerName(Set<TaxPayerPersonName> names, TaxPayerTypeEnum taxPayerType, DataEntryLanguageEnum language) {
		LOGGER.debug("Getting tax payer name. Tax payer type: {}, language: {}", new Object[] { taxPayerType, language });
		if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayerType)) {
			return getJuridicalName(names, language);
		} else if (TaxPayerTypeEnum.NATURAL_PERSON.equals(taxPayerType)) {
			return getPhysicalPersonName(names, language);
		} else if (TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayerType)) {
			return getIndividualBusinessmanName(names, language);
		}
		throw new IllegalArgumentException("Unknow tax payer type: " + taxPayerType.toString());
	}

	/**
	 * Prefers the juridical name (a language match, else the main name) and falls back to the
	 * physical-person format when that is null or empty. Natural persons therefore also pass
	 * through the juridical lookup and its error logs first.
	 */
	private static String getTaxPayerName(Set<TaxPayerPersonName> names, DataEntryLanguageEnum language) {
		LOGGER.debug("Getting tax payer name. Tax payer language: {}", new Object[] { language });
		if (!StringUtil.isEmptyString(getJuridicalName(names, language))) {
			return getJuridicalName(names, language);
		} else {
			return getPhysicalPersonName(names, language);
		}
	}

	/**
	 * Returns the first non-empty juridical name in the requested language; if several match, Set
	 * iteration order decides which one wins. Otherwise it falls back to the entry flagged as
	 * main, regardless of language.
	 */
	private static String getJuridicalName(Set<TaxPayerPersonName> names, DataEntryLanguageEnum language) {
		for (TaxPayerPersonName name : names) {
			if (name.getLanguage().equals(language) && (!StringUtil.isEmptyString(name.getJuridicalName()))) {
				return name.getJuridicalName();
			}
		}
		LOGGER.error("Juridical name on {} language not found. Returning main juridical name.", new Object[] { language });
		return getMainJuridicalName(names);
	}

	/**
	 * Null when no entry flagged as main has a non-empty juridical name.
	 */
	private static String getMainJuridicalName(Set<TaxPayerPersonName> names) {
		for (TaxPayerPersonName name : names) {
			if (name.getMainName() && (!StringUtil.isEmptyString(name.getJuridicalName()))) {
				return name.getJuridicalName();
			}
		}
		LOGGER.error("Main juridical name not found, returning null.");
		return null;
	}

	/**
	 * Picks the first entry in the language that has a non-empty surname, name or middle name, and
	 * joins the non-null parts in the order surname, name, middle name with single spaces. For
	 * example, surname S, name N and a null middle name give "S N"; a null surname with name N
	 * gives " N", with a leading space. Falls back to the main entry when no language match
	 * exists.
	 */
	private static String getPhysicalPersonName(Set<TaxPayerPersonName> names, DataEntryLanguageEnum language) {
		for (TaxPayerPersonName name : names) {
			if (name.getLanguage().equals(language) && ((!StringUtil.isEmptyString(name.getName()))
					|| (!StringUtil.isEmptyString(name.getSurname()))
					|| (!StringUtil.isEmptyString(name.getMiddleName())))) {
				StringBuilder sb = new StringBuilder();
				if (name.getSurname() != null) {
					sb.append(name.getSurname());
				}
				if (name.getName() != null) {
					sb.append(" ").append(name.getName());
				}
				if (name.getMiddleName() != null) {
					sb.append(" ").append(name.getMiddleName());
				}
				return sb.toString();
			}
		}
		LOGGER.error("Physical person name on {} language not found. Returning main physical person name.",
				new Object[] { language });
		return getMainPhysicalPersonName(names);
	}

	/**
	 * Same selection rule and formatting as getPhysicalPersonName, applied to the first entry
	 * flagged as main; null when no such entry has any name part.
	 */
	private static String getMainPhysicalPersonName(Set<TaxPayerPersonName> names) {
		for (TaxPayerPersonName name : names) {
			if (name.getMainName() && ((!StringUtil.isEmptyString(name.getName()))
					|| (!StringUtil.isEmptyString(name.getSurname()))
					|| (!StringUtil.isEmptyString(name.getMiddleName())))) {
				StringBuilder sb = new StringBuilder();
				if (name.getSurname() != null) {
					sb.append(name.getSurname());
				}
				if (name.getName() != null) {
					sb.append(" ").append(name.getName());
				}
				if (name.getMiddleName() != null) {
					sb.append(" ").append(name.getMiddleName());
				}
				return sb.toString();
			}
		}
		LOGGER.error("Main physical person name not found, returning null.");
		return null;
	}

	/**
	 * Appends a fixed suffix to the physical-person name. Returns null when no physical name
	 * exists, because the builder then stays empty.
	 */
	private static String getIndividualBusinessmanName(Set<TaxPayerPersonName> names, DataEntryLanguageEnum language) {
		StringBuilder sb = new StringBuilder();
		String physPersonName = getPhysicalPersonName(names, language);
		if (physPersonName != null) {
			sb.append(physPersonName).append(" (ИП)");
		}
		if (sb.length() > 0) {
			return sb.toString();
		} else {
			return null;
		}
	}

	/**
	 * Same delegation as searchTaxPayerByBin: resolves the BIN to an RNN, and returns null when
	 * the BIN is empty or a TaxPayerInformException is caught.
	 */
	@Override
	public CheckRegistrationResultArray checkTaxPayerRegistrationByBin(String bin, String series,
			String number, int lang) throws TaxPayerInformException, FnoCheckException {
		String methodName = "checkTaxPayerRegistrationByBin";
		LOGGER.debugMethodStarts(methodName, "IIN/BIN: {}, Certificate Series: {}, Certificate number: {}, Language code: {}",
				new Object[] { bin, series, number, lang });
		TaxPayerRegistryService registryService = getService(TaxPayerRegistryService.class);
		CheckRegistrationResultArray result = null;
		try {
			if (!StringUtil.isEmptyString(bin)) {
				checkBin(bin);
				String rnn = registryService.findTaxPayerRnnByIinBin(bin);
				result = checkTaxPayerRegistration(rnn, series, number, lang);
			}
		} catch (TaxPayerInformException ex) {
			LOGGER.error(methodName + "exception: " + ex);
		}
		LOGGER.debugMethodEnds(methodName, result);
		return result;
	}

	/**
	 * Checks the RNN, the language, a 5-character series and a 7-character number, in that order.
	 * It reports one item only when the payer, a VAT registration and a certificate with exactly
	 * that series and number are all found. Every TaxPayerInformException raised inside, including
	 * those thrown below and the wrapped DatatypeFactory failure, reaches the outer catch, so a
	 * failure gives an empty array rather than an exception.
	 */
	@Override
	public CheckRegistrationResultArray checkTaxPayerRegistration(String rnn, String series,
			String number, int lang) throws TaxPayerInformException {
		String methodName = "checkTaxPayerRegistration";
		LOGGER.debugMethodStarts(methodName, "Rnn: {}, Certificate Series: {}, Certificate number: {}, Language code: {}",
				new Object[] { rnn, series, number, lang });
		CheckRegistrationResultArray result = OBJECT_FACTORY.createCheckRegistrationResultArray();
		try {
			if (!StringUtil.isEmptyString(rnn)) {
				checkRnn(rnn);
				DataEntryLanguageEnum language = getLanguage(lang);
				if ((series == null) || (series.length() != SERIES_LENGTH)) {
					throw new TaxPayerInformException(ExceptionKeyHolder.MESSAGE_EISI_WSNDS_INCORRECT_CERTIFICATE_SERIES,
							new String[] { series });
				}
				if ((number == null) || (number.length() != NUMBER_LENGTH)) {
					throw new TaxPayerInformException(ExceptionKeyHolder.MESSAGE_EISI_WSNDS_INCORRECT_CERTIFICATE_NUMBER,
							new String[] { number });
				}
				// An unknown payer is only logged; the array stays empty.
				TaxPayer payer = findEntity(TaxPayer.class, "rnn", rnn);
				if (payer == null) {
					LOGGER.error("Tax payer {} not found.", new Object[] { rnn });
				} else {
					LOGGER.debugDuringMethodFlow(methodName, "Getting name for tax payer {} on {} language",
							new Object[] { rnn, language });
					String taxPayerName = getTaxPayerName(payer.getNames(), language);
					if (taxPayerName == null) {
						LOGGER.error("Name for tax payer {} not found.",
								new Object[] { rnn });
					}
					LOGGER.debugDuringMethodFlow(methodName, "Tax payer {} name is {}",
							new Object[] { rnn, taxPayerName });
					CheckRegistrationResult tpcheckItem = OBJECT_FACTORY.createCheckRegistrationResult();
					tpcheckItem.setRnn(payer.getRnn());
					tpcheckItem.setIinBin(payer.getIinBin());
					tpcheckItem.setName(taxPayerName);
					try {
						VatRegistration registration = getVatRegistrationService().findVatRegistration(rnn);
						if (registration != null) {
							DatatypeFactory datatypeFactory = DatatypeFactory.newInstance();
							// For a not-allowed reason the dates come from the last history item.
							// With no history, the exception thrown below reaches the outer catch
							// and the result stays empty.
							if (!NOT_ALLOWED_REASONS.contains(registration.getUnRegReason())) {
								tpcheckItem.setRegDate(getXMLGregorianCalendar(datatypeFactory,
										registration.getRegistrationDate()));
								tpcheckItem.setUnRegDate(getXMLGregorianCalendar(datatypeFactory,
										registration.getUnRegistrationDate()));
								tpcheckItem.setUnRegReason(getReason(registration.getUnRegReason(), language));
							} else {
								TaxPayerHistoryResult lastHistoryItem = getLastHistoryItem(rnn, lang);
								if (lastHistoryItem == null) {
									LOGGER.error("No valid vat registration for {}, found only {}",
											new Object[] { rnn, registration.getUnRegReason().toString() });
									throw new TaxPayerInformException("No valid vat registration for ");
								}
								tpcheckItem.setRegDate(lastHistoryItem.getRegDate());
								tpcheckItem.setUnRegDate(lastHistoryItem.getUnRegDate());
								tpcheckItem.setUnRegReason(lastHistoryItem.getUnRegReason());
							}
							// Ordered newest first by id. The loop below compares series and
							// number again in Java and keeps the first match, which is the
							// certificate with the highest id.
							Criteria criteria = getSession()
									.createCriteria(VatCertificate.class)
									.add(Restrictions.eq("vatRegistration", registration))
									.add(Restrictions.eq("series", series))
									.add(Restrictions.eq("number", number))
									.addOrder(Order.desc("id"));
							VatCertificate cert = null;
							// Sets a Hibernate comment naming this class and method; it appears in
							// the generated SQL when SQL comments are enabled.
							criteria.setComment("(criteria1)Former class:" + getClass().getName()
									+ " Former method:" + "CheckRegistrationResultArray checkTaxPayerRegistration" +
									"(String rnn, String series, String number, int lang)");
							for (VatCertificate certificate : (List<VatCertificate>) criteria.list()) {
								if (series.equals(certificate.getSeries()) && number.equals(certificate.getNumber())) {
									cert = certificate;
									break;
								}
							}
							if (cert == null) {
								LOGGER.error("No certificate found for tax payer {}.",
										new Object[] { rnn });
							} else {
								tpcheckItem.setNumber(cert.getNumber());
								tpcheckItem.setSeries(cert.getSeries());
								// As in searchTaxPayerByRnn, this is a table-wide last change
								// time, not one tied to this certificate.
								Date lastUpdateDate = findLastEventDayForRegistration();
								tpcheckItem.setLastUpdateDate(getXMLGregorianCalendar(datatypeFactory, lastUpdateDate));
								tpcheckItem.setCertStartDate(getXMLGregorianCalendar(datatypeFactory,
										cert.getDeliveryDate()));
								List<VatRegistrationOperationEvent> vatRegEvents;
								// The events are copied into a new list, so sorting rearranges the
								// copy and leaves the entity's collection in its original order.
								vatRegEvents = new ArrayList<>(cert.getVatRegistrationOperationEvents());
								Collections.sort(vatRegEvents, new VatRegistrationOperationEventComparator());
								// Walks the events in comparator order. A replacement or
								// unregistration with an event date sets the end date, and a later
								// cancellation clears it, so the last relevant event wins. For
								// example, unregistered on D and then cancelled gives no end date;
								// cancelled and then unregistered on D gives D.
								for (VatRegistrationOperationEvent vatRegistrationOperationEvent : vatRegEvents) {
									if (((VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_REPLACED)
											.equals(vatRegistrationOperationEvent.getOperation())
											|| (VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED)
											.equals(vatRegistrationOperationEvent.getOperation()))
											&& (vatRegistrationOperationEvent.getEventDate()) != null) {
										tpcheckItem.setCertEndDate(getXMLGregorianCalendar(datatypeFactory,
												vatRegistrationOperationEvent.getEventDate()));
									}
									if ((VatRegistrationOperationEnum.CANCEL_UNREGISTERED)
											.equals(vatRegistrationOperationEvent.getOperation())) {
										tpcheckItem.setCertEndDate(null);
									}
								}
								// For a replaced certificate, the end date becomes the delivery
								// date of its successor, overriding any date taken from events.
								// The successor is the lowest id above this one in the same
								// registration with a delivery date on or after this one's.
								if ((VatCertificateStatusEnum.REPLACED).equals(cert.getStatus())) {
									VatCertificate nextCertificate = null;
									Criteria criteriaNext = getSession()
											.createCriteria(VatCertificate.class)
											.add(Restrictions.eq("vatRegistration", registration))
											.add(Restrictions.gt("id", cert.getId()))
											.add(Restrictions.ge("deliveryDate", cert.getDeliveryDate()));
									ProjectionList proList = Projections.projectionList();
									proList.add(Projections.min("id"));
									criteriaNext.setProjection(proList);
									// The min projection returns one row. The end date changes
									// only when the id in that row loads exactly one certificate.
									List<Long> nextIds = criteriaNext.list();
									if (nextIds.size() == 1) {
										Long nextId = nextIds.get(0);
										Criteria criteriaNextCert = getSession()
												.createCriteria(VatCertificate.class)
												.add(Restrictions.eq("id", nextId));
										List<VatCertificate> nextVatCertificates = criteriaNextCert.list();
										if (nextVatCertificates.size() == 1) {
											nextCertificate = nextVatCertificates.get(0);
											tpcheckItem.setCertEndDate(getXMLGregorianCalendar(datatypeFactory,
													nextCertificate.getDeliveryDate()));
										}
									}
								}
								// Added only when a matching certificate exists; otherwise the
								// array stays empty, even though the payer and registration were
								// found.
								result.getItem().add(tpcheckItem);
							}
						} else {
							LOGGER.error("VAT registration for tax payer {} not found.", new Object[] { rnn });
						}
					} catch (DatatypeConfigurationException ex) {
						LOGGER.error("The implementation DatatypeFactory is not available or cannot be instantiated.", ex);
						throw new TaxPayerInformException("The implementation DatatypeFactory is not available or cannot be instantiated", ex);
					} catch (NoObjectException e) {
						// A missing registration, whether returned as null or raised as
						// NoObjectException, is only logged and leaves the array empty.
						LOGGER.error("VAT registration for tax payer {} not found.", e);
					}
				}
			}
		} catch (TaxPayerInformException ex) {
			LOGGER.error(methodName + "exception: " + ex);
		}
		LOGGER.debugMethodEnds(methodName, result);
		return result;
	}

	/**
	 * Same delegation as searchTaxPayerByBin, ending in getTaxPayerHistory; returns null for an
	 * empty BIN or a caught TaxPayerInformException.
	 */
	@Override
	public TaxPayerHistoryResultArray getTaxPayerHistoryByBin(String bin, int lang) throws TaxPayerInformException,
			FnoCheckException {
		String methodName = "getTaxPayerHistoryByBin";
		LOGGER.debugMethodStarts(methodName, "IIN/BIN: {}, Language code: {}", new Object[] { bin, lang });
		TaxPayerRegistryService registryService = getService(TaxPayerRegistryService.class);
		TaxPayerHistoryResultArray result = null;
		try {
			if (!StringUtil.isEmptyString(bin)) {
				checkBin(bin);
				String rnn = registryService.findTaxPayerRnnByIinBin(bin);
				result = getTaxPayerHistory(rnn, lang);
			}
		} catch (TaxPayerInformException ex) {
			LOGGER.error(methodName + "exception: " + ex);
		}
		LOGGER.debugMethodEnds(methodName, result);
		return result;
	}

	/**
	 * Produces one item per certificate of the registration, in
	 * VatCertificateByDeliveryDateComparator order. Each item holds series, number, delivery date,
	 * localized status, and registration and deregistration data replayed from the certificate's
	 * sorted events. No registration, a caught TaxPayerInformException or a NoObjectException
	 * gives an empty array; a DatatypeFactory failure propagates, wrapped.
	 */
	@Override
	public TaxPayerHistoryResultArray getTaxPayerHistory(String rnn,
			int lang) throws TaxPayerInformException {
		String methodName = "getTaxPayerHistory";
		LOGGER.debugMethodStarts(methodName, "Rnn: {}, Language code: {}", new Object[] { rnn, lang });
		TaxPayerHistoryResultArray result = OBJECT_FACTORY.createTaxPayerHistoryResultArray();
		try {
			if (!StringUtil.isEmptyString(rnn)) {
				checkRnn(rnn);
				VatRegistration registration = getVatRegistrationService().findVatRegistration(rnn);
				// Checked after the registration lookup, so when the lookup raises
				// NoObjectException the language code is never validated.
				DataEntryLanguageEnum language = checkLanguage(lang);
				DatatypeFactory datatypeFactory = DatatypeFactory.newInstance();
				if (registration != null) {
					List<VatCertificate> vatCertificatesList = new ArrayList<>(registration.getVatCertificates());
					Collections.sort(vatCertificatesList, new VatCertificateByDeliveryDateComparator());
					for (VatCertificate vatCertificate : vatCertificatesList) {
						List<VatRegistrationOperationEvent> vatRegEvents = new ArrayList<>(vatCertificate.getVatRegistrationOperationEvents());
						Collections.sort(vatRegEvents, new VatRegistrationOperationEventComparator());
						TaxPayerHistoryResult item = OBJECT_FACTORY.createTaxPayerHistoryResult();
						// Replays the events in comparator order. DELIVERED always sets the
						// registration date and FORMED sets it only if none is set yet.
						// UNREGISTERED sets the deregistration date and reason unless its mapped
						// reason is not allowed, and CANCEL_UNREGISTERED clears both. For example,
						// FORMED r1, DELIVERED r2, UNREGISTERED u, then CANCEL gives registration
						// date r2 and no deregistration.
						for (VatRegistrationOperationEvent event : vatRegEvents) {
							if (((VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED)
									.equals(event.getOperation()))) {
								VatUnregReasonEnum vatUnregReason = VatEnumMapper.getVatUnregReason(event.getReasonType());
								if (NOT_ALLOWED_REASONS.contains(vatUnregReason)) {
									// Skips only this event; the remaining checks test other
									// operations and would not apply to it.
									continue;
								}
								item.setUnRegDate(getXMLGregorianCalendar(datatypeFactory, event.getUnRegDate()));
								item.setUnRegReason(getReason(vatUnregReason, language));
							}
							if (((VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED)
									.equals(event.getOperation()))) {
								item.setRegDate(getXMLGregorianCalendar(datatypeFactory, event.getRegDate()));
							}

							if ((item.getRegDate() == null)
									&& ((VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_FORMED)
											.equals(event.getOperation()))) {
								item.setRegDate(getXMLGregorianCalendar(datatypeFactory, event.getRegDate()));
							}
							if ((VatRegistrationOperationEnum.CANCEL_UNREGISTERED)
									.equals(event.getOperation())) {
								item.setUnRegReason(null);
								item.setUnRegDate(null);
							}
						}
						item.setSerial(vatCertificate.getSeries());
						item.setNumber(vatCertificate.getNumber());
						item.setDeliveryDate(getXMLGregorianCalendar(datatypeFactory, vatCertificate.getDeliveryDate()));
						item.setStatus(getCertStatusName(vatCertificate.getStatus(), language));
						result.getItem().add(item);
					}
				}
			}
		} catch (TaxPayerInformException ex) {
			LOGGER.error(methodName + "exception: " + ex);
		} catch (DatatypeConfigurationException ex) {
			LOGGER.error("The implementation DatatypeFactory is not available or cannot be instantiated: " + ex);
			throw new TaxPayerInformException("The implementation DatatypeFactory is not available or cannot be instantiated", ex);
		} catch (NoObjectException e) {
			LOGGER.error(methodName + "exception: " + e);
		}
		LOGGER.debugMethodEnds(methodName, result);
		return result;
	}

	/**
	 * Null stays null. The date first passes through DateUtil.getDateOnly and is then placed in a
	 * calendar in the JVM default time zone, so the XML value carries that zone's offset.
	 */
	private static XMLGregorianCalendar getXMLGregorianCalendar(DatatypeFactory factory, Date date) {
		if (date == null) {
			return null;
		}
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(DateUtil.getDateOnly(date));
		return factory.newXMLGregorianCalendar(calendar);
	}

	/**
	 * Takes no registration: it reads the highest ORA_ROWSCN of the whole operation event table
	 * and converts it with Oracle's SCN_TO_TIMESTAMP. No row, several rows, or any other
	 * PersistenceException, such as a failed conversion, all yield null, which callers pass on as
	 * a null last update date.
	 */
	private Date findLastEventDayForRegistration() {
		try {
			Query query = getEntityManager().createNativeQuery("SELECT SCN_TO_TIMESTAMP(max(ORA_ROWSCN)) " +
					"FROM SONO#REG.OPERATION_EVENT_VAT");
			return (Date) query.getSingleResult();
		} catch (NoResultException e) {
			LOGGER.error("Last event day for given registration not found.");
			return null;
		} catch (NonUniqueResultException e) {
			LOGGER.error("Query return more than one max event day for given registration ");
			return null;
		} catch (PersistenceException e) {
			LOGGER.warn("No data about last change, most likely last change was too long time ago.");
			return null;
		}
	}

	/**
	 * A non-empty BIN takes precedence, and the RNN is then ignored. Returns the first row of the
	 * named query, or null when there are no rows.
	 */
	@Override
	public String getHeadRnn(String rnn, String bin) {
		Query query;
		if (!StringUtil.isEmptyString(bin)) {
			query = getEntityManager().createNamedQuery("TaxPayer.getHeadRnnByBin")
					.setParameter("bin", bin);
		} else {
			query = getEntityManager().createNamedQuery("TaxPayer.getHeadRnn")
					.setParameter("rnn", rnn);
		}
		List resultList = query.getResultList();
		if ((resultList != null) && (resultList.size() > 0)) {
			return (String) resultList.get(0);
		}
		return null;
	}

	/**
	 * Returns null rather than an empty list when no payer has this head RNN, so callers must
	 * check for null.
	 */
	@Override
	public List<String> findRnnByHeadRnn(String headRnn) {
		Query query = getEntityManager().createNamedQuery("TaxPayer.findRnnByHeadRnn")
				.setParameter("rnnHead", headRnn);
		List<String> resultList = query.getResultList();
		if ((resultList != null) && (resultList.size() > 0)) {
			return resultList;
		}
		return null;
	}

	/**
	 * Reads the BIN column of the payer with this RNN; a missing row becomes a
	 * TaxPayerInformException through queryRnnIinBin.
	 */
	@Override
	public String getIinBinByRnn(String rnn) throws TaxPayerInformException {
		return queryRnnIinBin("SELECT TP.BIN FROM SONO#REG.TAX_PAYER TP " +
				"WHERE TP.RNN = ?", rnn);
	}

	/**
	 * Reverse mapping of getIinBinByRnn: reads the RNN column of the payer with this BIN, with the
	 * same not-found handling.
	 */
	@Override
	public String getRnnByIinBin(String iinBin) throws TaxPayerInformException {
		return queryRnnIinBin("SELECT TP.RNN FROM SONO#REG.TAX_PAYER TP " +
				"WHERE TP.BIN = ?", iinBin);
	}

	/**
	 * Runs the native query with one positional parameter and casts the single result to String.
	 * Only NoResultException is translated here, into the not-found message key carrying the
	 * parameter.
	 */
	private String queryRnnIinBin(final String query, final String param) throws TaxPayerInformException {
		try {
			return (String) getNativeQuerySingleResult(query, param);
		} catch (NoResultException e) {
			throw new TaxPayerInformException(ExceptionKeyHolder.MESSAGE_EISI_WSNDS_TAXPAYER_NOT_FOUND,
					new String[] { param });
		}
	}
}
