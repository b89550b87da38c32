/*
 * Decides whether an INIS registration type, taken together with the taxpayer type, means
 * registration by place of residence or by place of location, and returns null when neither rule
 * fits. The two candidate lists come either from the static defaults or from the caller.
 */
package com.epam.soto.persistence.converters;

import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.soto.persistence.entity.data.RegistrationType;

import java.util.Arrays;
import java.util.List;

public class SonoRegistrationTypeConverter implements RegistrationTypeConverter<InisRegistrationTypeEnum, TaxPayerTypeEnum> {
    private static final List<InisRegistrationTypeEnum> BY_PLACE_RESIDENCE =
            Arrays.asList(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN);
    /**
     * ACCORDING_TO_SOJOURN appears in both default lists, so for that value the taxpayer type
     * alone decides the result.
     */
    private static final List<InisRegistrationTypeEnum> BY_PLACE_LOCATION = Arrays.asList(
            InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN,
            InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN,
            InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE,
            InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY);
    private List<InisRegistrationTypeEnum> placeResidenceRegistrations;
    private List<InisRegistrationTypeEnum> placeLocationRegistrations;

    public SonoRegistrationTypeConverter() {
        this.placeResidenceRegistrations = BY_PLACE_RESIDENCE;
        this.placeLocationRegistrations = BY_PLACE_LOCATION;
    }

    /**
     * The lists are kept as given, not copied; a null list makes getRegistrationType throw
     * NullPointerException.
     */
    public SonoRegistrationTypeConverter(List<InisRegistrationTypeEnum> placeResidenceRegistrations, List<InisRegistrationTypeEnum> placeLocationRegistrations) {
        this.placeResidenceRegistrations = placeResidenceRegistrations;
        this.placeLocationRegistrations = placeLocationRegistrations;
    }


    public RegistrationType getRegistrationType(InisRegistrationTypeEnum sourceRegistrationType,
                                                TaxPayerTypeEnum taxPayerType) {
        // The residence rule is checked first. An INDIVIDUAL_BUSINESSMAN with ACCORDING_TO_SOJOURN
        // therefore gets BY_PLACE_RESIDENCE, even though that pair also meets the location rule.
        // The same taxpayer with ACCORDING_TO_SOJOURN_OF_NOTARY gets BY_PLACE_LOCATION.
        if (placeResidenceRegistrations.contains(sourceRegistrationType)
                && (TaxPayerTypeEnum.NATURAL_PERSON.equals(taxPayerType) || TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayerType))) {
            return RegistrationType.BY_PLACE_RESIDENCE;
        } else if (placeLocationRegistrations.contains(sourceRegistrationType)
                    && (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayerType) || TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayerType))) {
            return RegistrationType.BY_PLACE_LOCATION;
        } else {
            // With the default lists, NATURAL_PERSON with ACCORDING_TO_SOJOURN_OF_NOTARY ends
            // here, and so does any call with a null argument.
            return null;
        }
    }
}
