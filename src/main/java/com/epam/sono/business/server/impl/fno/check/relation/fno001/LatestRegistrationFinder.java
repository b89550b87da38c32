/*
 * Computes, for a taxpayer who is an individual businessman or a natural person with one of five
 * lawyer types, the latest among the earliest still-open registration dates of each registration
 * type. The constructor only stores the registration set and the taxpayer.
 * findLatestRegistrationDate filters the set through isValidRegistration and isRegistrationOpened,
 * keeps the earliest date per type in a map, and returns the greatest of those dates. It returns
 * null when the taxpayer type does not qualify or when no date is collected.
 */
package com.epam.sono.business.server.impl.fno.check.relation.fno001;

import com.epam.sono.business.entity.tax.payer.LawyerTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LatestRegistrationFinder {

    private Set<InisRegistration> registrations;

    private TaxPayer taxPayer;

    public LatestRegistrationFinder(Set<InisRegistration> registrations, TaxPayer taxPayer) {
        this.registrations = registrations;
        this.taxPayer = taxPayer;
    }

    /**
     * Example with millisecond values: open ADVOCATE registrations at 100 and 150 and an open
     * NOTARY registration at 120 give the map {ADVOCATE=100, NOTARY=120}, so 120 is returned.
     * Adding more registrations of a type already in the map never raises the result, because only
     * the earliest date per type counts.
     */
    public Date findLatestRegistrationDate() {
        if (!needCheckTaxPayerLastRegistration(taxPayer)) {
            return null;
        }
        Map<InisRegistrationTypeEnum, Date> openedRegistrations = new HashMap<>();
        // The businessman's own registration date seeds the entry for the businessman registration
        // type, so a registration of that type replaces it only when it is earlier. A null date
        // here leaves the map empty at this point.
        if (taxPayer.getType() == TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN && taxPayer.getIndividualBusinessmanRegDate() != null) {
            openedRegistrations.put(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN,
                    taxPayer.getIndividualBusinessmanRegDate());
        }
        for (InisRegistration registration : registrations) {
            if (!isValidRegistration(registration.getRegistrationType())) {
                continue;
            }
            if (!isRegistrationOpened(registration)) {
                continue;
            }
            if (openedRegistrations.containsKey(registration.getRegistrationType())) {
                // The comparison is strict, so a registration with an equal date keeps the
                // existing entry.
                if (openedRegistrations.get(registration.getRegistrationType()).getTime() > registration.getRegistrationDate().getTime()) {
                    openedRegistrations.put(registration.getRegistrationType(), registration.getRegistrationDate());
                }
            } else {
                openedRegistrations.put(registration.getRegistrationType(), registration.getRegistrationDate());
            }
        }
        // The map's iteration order does not affect the result because only the maximum is kept.
        // An empty map leaves null.
        Date latestRegistrationDate = null;
        for (InisRegistrationTypeEnum registrationType : openedRegistrations.keySet()) {
            if (latestRegistrationDate == null) {
                latestRegistrationDate = openedRegistrations.get(registrationType);
            } else if (latestRegistrationDate.getTime() < openedRegistrations.get(registrationType).getTime()) {
                latestRegistrationDate = openedRegistrations.get(registrationType);
            }
        }
        return latestRegistrationDate;
    }

    /**
     * Accepts five types: the individual businessman type plus the advocate, notary, private law
     * official and professional mediator types. The caller skips registrations of every other
     * type.
     */
    private boolean isValidRegistration(InisRegistrationTypeEnum registrationType) {
        if (registrationType == InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN
                || registrationType == InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE
                || registrationType == InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY
                || registrationType == InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL
                || registrationType == InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A registration without an unregistration date counts as open. Otherwise each of the four
     * professional types counts as closed only when its unregistration reason equals the single
     * code checked for that type, and any other reason still counts as open. Any other type that
     * has an unregistration date, including the businessman type, counts as closed.
     */
    private boolean isRegistrationOpened(InisRegistration registration) {
        if (registration.getUnRegistrationDate() == null) {
            return true;
        }
        Long unregReason = registration.getUnregRegistrationReason();
        if (registration.getRegistrationType() == InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE) {
            if (unregReason.longValue() == 8192L) {
                return false;
            } else {
                return true;
            }
        } else if (registration.getRegistrationType() == InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY) {
            if (unregReason.longValue() == 16384L) {
                return false;
            } else {
                return true;
            }
        } else if (registration.getRegistrationType() == InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL) {
            if (unregReason.longValue() == 67108864L) {
                return false;
            } else {
                return true;
            }
        } else if (registration.getRegistrationType() == InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR) {
            if (unregReason.longValue() == 268435456L) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * A natural person qualifies only with one of the five listed lawyer types. Every other
     * taxpayer type makes the finder return null without reading the registrations.
     */
    private boolean needCheckTaxPayerLastRegistration(TaxPayer taxPayer) {
        if (taxPayer.getType() == TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN) {
            return true;
        } else if (taxPayer.getType() == TaxPayerTypeEnum.NATURAL_PERSON) {
            if (taxPayer.getLawyerType() == LawyerTypeEnum.ADVOCATE
                    || taxPayer.getLawyerType() == LawyerTypeEnum.NOTARY
                    || taxPayer.getLawyerType() == LawyerTypeEnum.ADVOCATE_AND_NOTARY
                    || taxPayer.getLawyerType() == LawyerTypeEnum.PRIVATE_LAW_OFFICIAL
                    || taxPayer.getLawyerType() == LawyerTypeEnum.PROFESSIONAL_MEDIATOR) {
                return true;
            }
        }
        return false;
    }

}
