/*
 * Maps enum-like values to localized display strings for the monitoring screens. A static
 * initializer fills five maps, one per supported enum type. Each key is a constant's name(), and
 * each value is the message GuiBundleHolder returns for a MonitoringlistKeyHolder key at that
 * moment, so the text is fixed once the class first initializes. getValue picks the map by the
 * argument's exact runtime class and looks up the argument's name. The table models in this
 * package use it for the monitoring state, monitoring type and taxpayer category cells.
 */
package com.epam.sono.desktop2.modules.monitoringlist;

import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringListStateEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerCategoryEnum;
import com.epam.sono.business.entity.tax.payer.vat.MonitoringTypeEnum;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum to string conversion methods
 */
public final class MonitoringEnumDictionary {

    // Final class - no instances
    private MonitoringEnumDictionary() {

    }

    // K,V = monitoring state,localized string
    private static HashMap<String, String> monitoringStateEnumDictionary = new HashMap<>();
    // K,V = inis registration type,localized string
    private static Map<String, String> inisRegistrationTypeDictionary;
    // K,V = taxpayer type,localized string
    private static Map<String, String> payerTypeDictionary;
    // K,V = monitoring enum,localized string
    private static Map<String, String> monitoringTypeDictionary;
    // K,V = taxpayer category,localized string
    private static Map<String, String> taxPayerCategoryDictionary;

    static {
        // Monitoringliststate values
        monitoringStateEnumDictionary.put(MonitoringListStateEnum.ACTIVE.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.STATE_ACTIVE));
        // Keys are name() strings rather than the constants themselves, so a lookup depends only
        // on the name text. A state with no entry here looks up to null.
        monitoringStateEnumDictionary.put(MonitoringListStateEnum.DRAFT.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.STATE_DRAFT));
        monitoringStateEnumDictionary.put(MonitoringListStateEnum.DELETED.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.STATE_DELETED));

        // Inis registration type enum values
        inisRegistrationTypeDictionary = new HashMap<>();
        // Eleven registration types are covered. Each key must equal the name() that getValue
        // later looks up, or the lookup returns null.
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_BUSINESS_PLACE.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.ACCORDING_TO_BUSINESS_PLACE));
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_PLACE_OF_RESIDENCE.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.ACCORDING_TO_PLACE_OF_RESIDENCE));
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.ACCORDING_TO_SOJOURN));
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_TAX_REQUIRED_SUBJECT_PLACE.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.ACCORDING_TO_TAX_REQUIRED_SUBJECT_PLACE));
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_PLACE_OF_RESIDENT_BANK.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.ACCORDING_TO_PLACE_OF_RESIDENT_BANK));
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN));
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.ACCORDING_TO_SOJOURN_OF_ADVOCATE));
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.ACCORDING_TO_SOJOURN_OF_NOTARY));
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL));
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR));
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_NOT_AT_THE_LOCATION.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.ACCORDING_NOT_AT_THE_LOCATION));

        // Taxpayer type enum values
        payerTypeDictionary = new HashMap<>();
        // Three taxpayer types are mapped. This map is reached only when getValue receives an
        // object whose class is exactly TaxPayerTypeEnum.
        payerTypeDictionary.put(TaxPayerTypeEnum.JURIDICAL_PERSON.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.JURIDICAL_PERSON));
        payerTypeDictionary.put(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.INDIVIDUAL_BUSINESSMAN));
        payerTypeDictionary.put(TaxPayerTypeEnum.NATURAL_PERSON.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.NATURAL_PERSON));

        // Monitoring type enum values
        monitoringTypeDictionary = new HashMap<>();
        // Three monitoring types are mapped. FindListTableModel sends getMonitoringType results
        // here after casting them to AbstractEnum.
        monitoringTypeDictionary.put(MonitoringTypeEnum.REPUBLICAN.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.MON_TYPE_REPUBLICAN));
        monitoringTypeDictionary.put(MonitoringTypeEnum.OTHER.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.MON_TYPE_OTHER));
        monitoringTypeDictionary.put(MonitoringTypeEnum.REGIONAL.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.MON_TYPE_REGIONAL));

        // Taxpayer category enum values
        taxPayerCategoryDictionary = new HashMap<>();
        // Six categories are mapped. FindTaxPayerTableModel reaches this map for its category
        // column and shows null for any category missing here.
        taxPayerCategoryDictionary.put(TaxPayerCategoryEnum.BUSINESS_ENTITY.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.TAXPAYER_CAT_BUSINESS_ENTITY));
        taxPayerCategoryDictionary.put(TaxPayerCategoryEnum.BANK_LEVEL_TWO.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.TAXPAYER_CAT_BANK_LEVEL_TWO));
        taxPayerCategoryDictionary.put(TaxPayerCategoryEnum.ACCUMULATION_PENSIONARY_FUND.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.TAXPAYER_CAT_ACCUMULATION_PENSIONARY_FUND));
        taxPayerCategoryDictionary.put(TaxPayerCategoryEnum.INSURANCE_AGENCY.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.TAXPAYER_CAT_INSURANCE_AGENCY));
        taxPayerCategoryDictionary.put(TaxPayerCategoryEnum.OIL_MARKET_SUBJECT.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.TAXPAYER_CAT_OIL_MARKET_SUBJECT));
        taxPayerCategoryDictionary.put(TaxPayerCategoryEnum.ULOIUPA.name(),
                GuiBundleHolder.getMessage(MonitoringlistKeyHolder.TAXPAYER_CAT_ULOIUPA));
    }

    /**
     * return enumerator string
     */
    public static String getValue(AbstractEnum enumEntry) {
        // Null input returns null before getClass is called, since getClass on null would throw
        // NullPointerException.
        if (enumEntry == null) {
            return null;
        }
        // Dispatch uses exact class equality, not instanceof, so an object of a subclass of any of
        // the five types matches no branch and ends at null. For example, a DRAFT state object has
        // the name "DRAFT" and yields the STATE_DRAFT message.
        if (((Object) enumEntry).getClass().equals(MonitoringListStateEnum.class)) {
            return enumEntry == null ? null : monitoringStateEnumDictionary.get(enumEntry.name());
        }
        // Taxpayer types resolve through payerTypeDictionary.
        if (((Object) enumEntry).getClass().equals(TaxPayerTypeEnum.class)) {
            return enumEntry == null ? null : payerTypeDictionary.get(enumEntry.name());
        }
        // Registration types resolve through inisRegistrationTypeDictionary.
        if (((Object) enumEntry).getClass().equals(InisRegistrationTypeEnum.class)) {
            return enumEntry == null ? null : inisRegistrationTypeDictionary.get(enumEntry.name());
        }
        // Monitoring types resolve through monitoringTypeDictionary.
        if (((Object) enumEntry).getClass().equals(MonitoringTypeEnum.class)) {
            return enumEntry == null ? null : monitoringTypeDictionary.get(enumEntry.name());
        }
        // Taxpayer categories resolve through taxPayerCategoryDictionary.
        if (((Object) enumEntry).getClass().equals(TaxPayerCategoryEnum.class)) {
            return enumEntry == null ? null : taxPayerCategoryDictionary.get(enumEntry.name());
        }
        // Any other AbstractEnum type has no dictionary and gets null, as does a known type whose
        // name has no entry.
        return null;
    }

}
