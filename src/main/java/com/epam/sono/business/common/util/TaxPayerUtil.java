/*
 * Finds a taxpayer's main registration of the type that fits the taxpayer, in an active or an
 * inactive variant. Each variant has two forms: one scans the set held by a TaxPayer, optionally
 * narrowed to a tax department code, and one scans a list of imported records supplied with a
 * TaxPayerImported. The public finders pick the registration type from the taxpayer type; for
 * natural persons a helper first maps the lawyer type to its own type. A single-type scan then
 * returns the first match, or null when nothing matches or the taxpayer type is not handled. The
 * fifth character of a BIN is also checked for the value "6".
 */
package com.epam.sono.business.common.util;

import com.epam.sono.business.common.util.reg.InisRegistrationComparator;
import com.epam.sono.business.common.util.reg.InisRegistryImportedComparator;
import com.epam.sono.business.entity.tax.payer.LawyerTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerImported;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistryImported;
import com.epam.sono.business.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * INIS related util methods that are intended for
 * extracting certain objects from sets.
 *
 */
public final class TaxPayerUtil  {

	/**
	 * Used only to record a taxpayer type for which no registration type is chosen, in which case
	 * the finders return null.
	 */
	private static final Logger logger = Logger.getLogger(TaxPayerUtil.class);

	/**
	 * The AssertionError makes even a reflective call to this constructor fail, so the class stays
	 * a holder of static methods only.
	 */
	private TaxPayerUtil() {
		throw new AssertionError("Illegal access.");
	}

	/**
	 * Natural persons go through the lawyer-aware helper, juridical persons use
	 * ACCORDING_TO_SOJOURN and individual businessmen their own sojourn type. A null
	 * taxDepartmentCode means registrations in any department count. Any other taxpayer type,
	 * including null, is logged and gives null.
	 */
	public static InisRegistration findEEActiveMainRegistration(TaxPayer taxPayer, String taxDepartmentCode) {
		InisRegistration eeMainRegistration = null;

		if (TaxPayerTypeEnum.NATURAL_PERSON.equals(taxPayer.getType())) { //NP has more than one registration types
			eeMainRegistration = findEEActiveMainRegistrationForNP(taxPayer, taxDepartmentCode);
		}
		else if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayer.getType())) {
			eeMainRegistration = findSingleEEActiveMainRegistration(taxPayer,
					InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN, taxDepartmentCode);
		}
		else if (TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayer.getType())) {
			eeMainRegistration = findSingleEEActiveMainRegistration(taxPayer,
					InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN, taxDepartmentCode);
		}
		else {
			logger.error("Required types of INIS registration were not found for taxpayer type of:" + taxPayer.getType());
		}

		return eeMainRegistration;
	}

	/**
	 * Same dispatch as the TaxPayer form, but the registrations come from the given list, with no
	 * department filter, and activity is judged from the registration and unregistration dates.
	 */
	public static InisRegistryImported findEEActiveMainRegistration(TaxPayerImported taxPayer, final List<InisRegistryImported> inisRegistrations) {
		InisRegistryImported eeMainRegistration = null;

		if (TaxPayerTypeEnum.NATURAL_PERSON.equals(taxPayer.getType())) { //NP has more than one registration types
			eeMainRegistration = findEEActiveMainRegistrationForNP(taxPayer, inisRegistrations);
		}
		else if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayer.getType())) {
			eeMainRegistration = findSingleEEActiveMainRegistration(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN, inisRegistrations);
		}
		else if (TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayer.getType())) {
			eeMainRegistration = findSingleEEActiveMainRegistration(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN, inisRegistrations);
		}
		else {
			logger.error("Required types of INIS registration were not found for taxpayer type of:" + taxPayer.getType());
		}

		return eeMainRegistration;
	}

	/**
	 * The inactive finders do not test that a registration is inactive. They return the first
	 * registration of the chosen type after sorting by registration date, so the result can also
	 * be an active registration.
	 */
	public static InisRegistration findEEInactiveMainRegistration(TaxPayer taxPayer, final String taxDepartmentCode) {
		InisRegistration eeMainRegistration = null;

		if (TaxPayerTypeEnum.NATURAL_PERSON.equals(taxPayer.getType())) { //NP has more than one registration types
			eeMainRegistration = findEEInactiveMainRegistrationForNP(taxPayer, taxDepartmentCode);
		}
		else if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayer.getType())) {
			eeMainRegistration = findSingleEEInactiveMainRegistration(taxPayer,
					InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN, taxDepartmentCode);
		}
		else if (TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayer.getType())) {
			eeMainRegistration = findSingleEEInactiveMainRegistration(taxPayer,
					InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN, taxDepartmentCode);
		}
		else {
			logger.error("Required types of INIS registration were not found for taxpayer type of:" + taxPayer.getType());
		}

		return eeMainRegistration;
	}

	/**
	 * The list passed in is sorted in place by the scan below, so after the call the caller sees
	 * it reordered, and it must support sorting.
	 */
	public static InisRegistryImported findEEInactiveMainRegistration(TaxPayerImported taxPayer, final List<InisRegistryImported> inisRegistrations) {
		InisRegistryImported eeMainRegistration = null;

		if (TaxPayerTypeEnum.NATURAL_PERSON.equals(taxPayer.getType())) { //NP has more than one registration types
			eeMainRegistration = findEEInactiveMainRegistrationForNP(taxPayer, inisRegistrations);
		}
		else if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayer.getType())) {
			eeMainRegistration = findSingleEEInactiveMainRegistration(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN, inisRegistrations);
		}
		else if (TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayer.getType())) {
			eeMainRegistration = findSingleEEInactiveMainRegistration(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN, inisRegistrations);
		}
		else {
			logger.error("Required types of INIS registration were not found for taxpayer type of:" + taxPayer.getType());
		}

		return eeMainRegistration;
	}

	private static InisRegistration findEEActiveMainRegistrationForNP(TaxPayer taxPayer, final String taxDepartmentCode) {
		InisRegistration eeMainRegistration;

		// A lawyer type that maps to a registration type replaces the sojourn type entirely. If
		// the taxpayer has no registration of that lawyer type, the result is null, with no second
		// search under ACCORDING_TO_SOJOURN.
		InisRegistrationTypeEnum registrationType = determineEERegTypeForLawyer(taxPayer.getLawyerType());
		if (registrationType != null) { //first check for registration of NP as a lawyer
			eeMainRegistration = findSingleEEActiveMainRegistration(taxPayer, registrationType, taxDepartmentCode);
		}
		else { //this NP has no additional registration as a lawyer so check "according to sojourn"
			eeMainRegistration = findSingleEEActiveMainRegistration(taxPayer,
					InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN, taxDepartmentCode);
		}

		return eeMainRegistration;
	}

	private static InisRegistryImported findEEActiveMainRegistrationForNP(TaxPayerImported taxPayer, final List<InisRegistryImported> inisRegistrations) {
		InisRegistryImported eeMainRegistration;

		// The rule is the same as for TaxPayer: a mapped lawyer type is searched alone, and
		// sojourn is used only when the lawyer type is null or unmapped.
		InisRegistrationTypeEnum registrationType = determineEERegTypeForLawyer(taxPayer.getLawyerType());
		if (registrationType != null) { //first check for registration of NP as a lawyer
			eeMainRegistration = findSingleEEActiveMainRegistration(registrationType, inisRegistrations);
		}
		else { //this NP has no additional registration as a lawyer so check "according to sojourn"
			eeMainRegistration = findSingleEEActiveMainRegistration(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN, inisRegistrations);
		}

		return eeMainRegistration;
	}

	private static InisRegistration findEEInactiveMainRegistrationForNP(TaxPayer taxPayer, final String taxDepartmentCode) {
		InisRegistration eeMainRegistration;

		InisRegistrationTypeEnum registrationType = determineEERegTypeForLawyer(taxPayer.getLawyerType());
		if (registrationType != null) { //first check for registration of NP as a lawyer
			eeMainRegistration = findSingleEEInactiveMainRegistration(taxPayer, registrationType, taxDepartmentCode);
		}
		else { //this NP has no additional registration as a lawyer so check "according to sojourn"
			eeMainRegistration = findSingleEEInactiveMainRegistration(taxPayer,
					InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN, taxDepartmentCode);
		}

		return eeMainRegistration;
	}

	private static InisRegistryImported findEEInactiveMainRegistrationForNP(TaxPayerImported taxPayer, final List<InisRegistryImported> inisRegistrations) {
		InisRegistryImported eeMainRegistration;

		InisRegistrationTypeEnum registrationType = determineEERegTypeForLawyer(taxPayer.getLawyerType());
		if (registrationType != null) { //first check for registration of NP as a lawyer
			eeMainRegistration = findSingleEEInactiveMainRegistration(registrationType, inisRegistrations);
		}
		else { //this NP has no additional registration as a lawyer so check "according to sojourn"
			eeMainRegistration = findSingleEEInactiveMainRegistration(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN, inisRegistrations);
		}

		return eeMainRegistration;
	}

	private static InisRegistration findSingleEEActiveMainRegistration(TaxPayer taxPayer,
			InisRegistrationTypeEnum registrationType, final String taxDepartmentCode) {
		InisRegistration eeMainRegistration = null;

		// Registrations come from a Set, so when several active ones of the same type match, the
		// one returned depends on the set's iteration order.
		for (InisRegistration inisRegistry : taxPayer.getInisRegistrations()) {
			// With a department code, each registration must have a non-null tax department,
			// because its department code is read before the type is compared.
			if (taxDepartmentCode != null) {
				if (taxDepartmentCode.equals(inisRegistry.getTaxDepartment().getDepartmentCode())) {
					if (registrationType.equals(inisRegistry.getRegistrationType())) {
						if (inisRegistry.isActive()) {
							eeMainRegistration = inisRegistry;
							break;
						}
					}
				}
			} else {
				if (registrationType.equals(inisRegistry.getRegistrationType())) {
					if (inisRegistry.isActive()) {
						eeMainRegistration = inisRegistry;
						break;
					}
				}
			}
		}

		return eeMainRegistration;
	}

	private static InisRegistryImported findSingleEEActiveMainRegistration(InisRegistrationTypeEnum registrationType, final List<InisRegistryImported> inisRegistrations) {
		InisRegistryImported eeMainRegistration = null;

		for (InisRegistryImported inisRegistry : inisRegistrations) {
			if (registrationType.equals(inisRegistry.getRegistrationType())) {
				// For imported records, being active is decided by DateUtil from the two dates and
				// not by a stored flag.
				if (DateUtil.isIntervalActive(inisRegistry.getRegistrationDate(), inisRegistry.getUnregistrationDate())) {
					eeMainRegistration = inisRegistry;
					break;
				}
			}
		}

		return eeMainRegistration;
	}

	private static InisRegistration findSingleEEInactiveMainRegistration(TaxPayer taxPayer,
			InisRegistrationTypeEnum registrationType, final String taxDepartmentCode) {
		InisRegistration eeMainRegistration = null;

		// sort registrations by registration date
		final Set<InisRegistration> inisRegistrations = taxPayer.getInisRegistrations();
		// The registrations are copied into a list so they can be ordered by registration date
		// without changing the taxpayer's own set. The match taken is the first one in the
		// comparator's order.
		final List<InisRegistration> listOfInisRegistrations = new ArrayList<InisRegistration>(inisRegistrations);
		Collections.sort(listOfInisRegistrations, InisRegistrationComparator.COMPARE_BY_REG_DATE);

		// There is no isActive check here: the first registration of the right type, and of the
		// right department when a code is given, is returned whatever its state.
		for (InisRegistration inisRegistry : listOfInisRegistrations) {
			if (taxDepartmentCode != null) {
				if (taxDepartmentCode.equals(inisRegistry.getTaxDepartment().getDepartmentCode())) {
					if (registrationType.equals(inisRegistry.getRegistrationType())) {
						eeMainRegistration = inisRegistry;
						break;
					}
				}
			} else {
				if (registrationType.equals(inisRegistry.getRegistrationType())) {
					eeMainRegistration = inisRegistry;
					break;
				}
			}
		}

		return eeMainRegistration;
	}

	private static InisRegistryImported findSingleEEInactiveMainRegistration(InisRegistrationTypeEnum registrationType, final List<InisRegistryImported> inisRegistrations) {
		InisRegistryImported eeMainRegistration = null;

		// sort registrations by registration date
		Collections.sort(inisRegistrations, InisRegistryImportedComparator.COMPARE_BY_REG_DATE);

		for (InisRegistryImported inisRegistry : inisRegistrations) {
			if (registrationType.equals(inisRegistry.getRegistrationType())) {
				eeMainRegistration = inisRegistry;
				break;
			}
		}

		return eeMainRegistration;
	}

	/**
	 * Four lawyer types each map to their own sojourn registration type. A null or other lawyer
	 * type gives null, which tells the NP helpers to use ACCORDING_TO_SOJOURN.
	 */
	private static InisRegistrationTypeEnum determineEERegTypeForLawyer(LawyerTypeEnum lawyerType) {
		InisRegistrationTypeEnum regType = null;

		if (LawyerTypeEnum.ADVOCATE.equals(lawyerType)) {
			regType = InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE;
		}
		else if (LawyerTypeEnum.NOTARY.equals(lawyerType)) {
			regType = InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY;
		}
		else if (LawyerTypeEnum.PRIVATE_LAW_OFFICIAL.equals(lawyerType)) {
			regType = InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL;
		}
		else if (LawyerTypeEnum.PROFESSIONAL_MEDIATOR.equals(lawyerType)) {
			regType = InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR;
		}

		return regType;
	}

	/**
	 * Only the character at index 4 is checked. For "123461…" that character is "6", so the result
	 * is true. A string shorter than five characters makes substring throw
	 * StringIndexOutOfBoundsException, and a null bin throws NullPointerException.
	 */
	public static boolean isFarmByBin(String bin) {
		String iinBinFifthSymbol = bin.substring(4, 5);
		return "6".equals(iinBinFifthSymbol);
	}

}
