/*
 * Maps an INIS registration type plus a tax payer type to one of two RegistrationType values, or
 * to null when the pair fits neither. Membership is tested against two lists, either the built-in
 * defaults or lists passed to the second constructor. The residence list is tried first, so a
 * source type present in both lists resolves to BY_PLACE_RESIDENCE whenever the payer type is
 * accepted by both branches.
 */
package com.epam.sono.business.server.impl.ts.registration.convertor;

import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.soto.persistence.entity.data.RegistrationType;

import java.util.Arrays;
import java.util.List;

public class SonoRegistrationTypeConverter implements RegistrationTypeConverter<InisRegistrationTypeEnum, TaxPayerTypeEnum> {

	/**
	 * ACCORDING_TO_SOJOURN appears in both default lists, so its result depends on the payer type
	 * alone.
	 */
	private static final List<InisRegistrationTypeEnum> BY_PLACE_RESIDENCE = Arrays.asList(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN);
	private static final List<InisRegistrationTypeEnum> BY_PLACE_LOCATION = Arrays.asList(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN, 
			InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN,
			InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE,
			InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY,
			InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL,
			InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR);
	
	private List<InisRegistrationTypeEnum> placeResidenceRegistrations;
	private List<InisRegistrationTypeEnum> placeLocationRegistrations;
	
	/**
	 * Instances built here share the same static default lists.
	 */
	public SonoRegistrationTypeConverter() {
		placeResidenceRegistrations = BY_PLACE_RESIDENCE;
		placeLocationRegistrations = BY_PLACE_LOCATION;
	}
	
	public SonoRegistrationTypeConverter(List<InisRegistrationTypeEnum> placeResidenceRegistrations,
			List<InisRegistrationTypeEnum> placeLocationRegistrations) {
		this.placeResidenceRegistrations = placeResidenceRegistrations;
		this.placeLocationRegistrations = placeLocationRegistrations;
	}

	@Override
	public RegistrationType getRegistrationType(InisRegistrationTypeEnum sourceRegistrationType, TaxPayerTypeEnum taxPayerType) {
		// The residence branch wins for INDIVIDUAL_BUSINESSMAN, so with ACCORDING_TO_SOJOURN it
		// returns BY_PLACE_RESIDENCE, while a JURIDICAL_PERSON with the same type falls through to
		// BY_PLACE_LOCATION. A null payer type matches neither branch.
		if(placeResidenceRegistrations.contains(sourceRegistrationType)
				&& (TaxPayerTypeEnum.NATURAL_PERSON.equals(taxPayerType)
					|| TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayerType))) {
			return RegistrationType.BY_PLACE_RESIDENCE;
		} else if(placeLocationRegistrations.contains(sourceRegistrationType)
				&& (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayerType)
					|| TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayerType))) {
			return RegistrationType.BY_PLACE_LOCATION;
		} else {
			// Reached, for example, for a NATURAL_PERSON with ACCORDING_TO_SOJOURN_OF_NOTARY,
			// which is only in the location list.
			return null;
		}
	}

}
