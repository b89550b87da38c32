/*
 * Turns constants of several tax-registration enum types into localized display text. A static
 * initializer runs once, when the class is first used, and fills seven maps that take a constant's
 * name() to a ResourceKeyHolder. getDictionary picks one of those maps by the constant's exact
 * runtime class. getResKey looks the name up in that map. The two toString overloads turn the key
 * into text through CommonBundleHolder, and toString(AbstractEnum) sends the EE agreement and
 * certificate types to EEEnumDictionary instead. All the maps are static and shared by every
 * caller, and callers need no setup or call order of their own.
 */
package com.epam.sono.app.helper;

import com.epam.sono.app.model.registration.exchange.EEEnumDictionary;
import com.epam.sono.business.entity.reference.enums.DocCheckTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementAnnulmntReasonDocEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementKeyStatusEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementStatusEnum;
import com.epam.sono.business.entity.tax.payer.ee.EERegCertificateRecallReasonEnum;
import com.epam.sono.business.entity.tax.payer.ee.EERegCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationActorEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationReasonEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationReasonEnum;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.HardcodedKeyHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps enum constant names to localization keys and turns constants into display text. Each
 * dictionary is keyed by name(), not by the constant, so a name put twice into one map keeps only
 * the last value.
 */
public final class EnumDictionary {
    /**
     * Private so the class is never instantiated; every member is static and reached through the
     * class name.
     */
    private EnumDictionary() {
    }

    /**
     * Fallback for classes with no dictionary, so lookups return null instead of failing on a null
     * map. It is a single shared instance.
     */
    private static Map<String, ResourceKeyHolder> emptyDictionary = new HashMap<>();
    /**
     * Holds the TaxPayerTypeEnum names, one entry for each of its three constants listed in the
     * initializer. getDictionary returns it only for TaxPayerTypeEnum.class.
     */
    private static Map<String, ResourceKeyHolder> payerTypeDictionary;
    /**
     * Holds the VatRegistrationOperationEnum names used for operation history entries. It is
     * selected only when the class equals VatRegistrationOperationEnum.class.
     */
    private static Map<String, ResourceKeyHolder> vatRegistrationOperationDictionary;
    /**
     * Holds the VatRegistrationOperationReasonEnum names. Many of its keys are the same holder
     * objects as in vatUnregReasonDictionary, so editing one message text changes both renderings.
     */
    private static Map<String, ResourceKeyHolder> vatRegistrationOperationReasonDictionary;
    /**
     * Holds the VatCertificateStatusEnum names. The five statuses are each mapped to a
     * VATCERTSTATUS key.
     */
    private static Map<String, ResourceKeyHolder> vatCertificateStatusDictionary;
    /**
     * Holds the InisRegistrationTypeEnum names. Each constant maps to an INISREGTYPE key.
     */
    private static Map<String, ResourceKeyHolder> inisRegistrationTypeDictionary;
    /**
     * Holds the VatUnregReasonEnum names. Entries are put in order, so a later put for the same
     * name replaces an earlier one.
     */
    private static Map<String, ResourceKeyHolder> vatUnregReasonDictionary;
    /**
     * Holds the DocCheckTypeEnum names. It has four entries, each mapped to a DOCCHECKTYPE key.
     */
    private static Map<String, ResourceKeyHolder> docCheckTypeEnumDictionary;

    static {

        // The maps are filled once, when the class is loaded. A constant added to one of these
        // enums without an entry here has no key: toString(Object) then shows "" and
        // toString(AbstractEnum) shows the raw name().
        payerTypeDictionary = new HashMap<>();
        // The map stores the key holder, not the text. The message is fetched from
        // CommonBundleHolder on every toString call, so it is not cached here.
        payerTypeDictionary.put(TaxPayerTypeEnum.JURIDICAL_PERSON.name(), AppKeyHolder.TAXPAYERTYPE_JURIDICAL_PERSON);
        payerTypeDictionary.put(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.name(), AppKeyHolder.TAXPAYERTYPE_INDIVIDUAL_BUSINESSMAN);
        payerTypeDictionary.put(TaxPayerTypeEnum.NATURAL_PERSON.name(), AppKeyHolder.TAXPAYERTYPE_NATURAL_PERSON);

        vatRegistrationOperationDictionary = new HashMap<>();
        // Keys are built with name() rather than string literals, so renaming a constant in the
        // enum renames the map key with it and the entry still matches.
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_FORMED.name(), AppKeyHolder.VATREGOPERATION_VAT_CERT_FORMED);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED.name(), AppKeyHolder.VATREGOPERATION_VAT_CERT_DELIVERED);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED.name(), AppKeyHolder.VATREGOPERATION_VAT_CERT_SUSPENDED);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_REPLACED.name(), AppKeyHolder.VATREGOPERATION_VAT_CERT_REPLACED);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED.name(), AppKeyHolder.VATREGOPERATION_PAYER_UNREG);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.REGISTRATION_REJECTION.name(), AppKeyHolder.VATREGOPERATION_REG_REJECTION);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.INIS_REQUEST_SENT.name(), AppKeyHolder.VATREGOPERATION_INIS_REQUEST_SENT);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.INIS_RESPONSE_RECEIVED.name(), AppKeyHolder.VATREGOPERATION_INIS_RESPONSE_RECEIVED);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.UNREGISTRATION_REJECTION.name(), AppKeyHolder.VATREGOPERATION_UNREG_REJECTION);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.CANCEL_UNREGISTERED.name(), AppKeyHolder.VATREGOPERATION_CANCEL_UNREG);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.CHANGE_REG_DATES.name(), AppKeyHolder.VATREGOPERATION_CHANGE_REG_DATES);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFICATE_RESUME_BY_DECISION.name(), AppKeyHolder.VATREGOPERATION_RESUME_BY_DECISION);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFICATE_SERIES_NUMBER_CHANGED.name(), AppKeyHolder.VATREGOPERATION_CHANGE_SERIES_NUMBER);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFICATE_DELIVERY_DATE_CHANGED.name(), AppKeyHolder.VATREGOPERATION_CHANGE_DELIVERY_DATE);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFICATE_UNREG_REASON_CHANGED.name(), AppKeyHolder.VATREGOPERATION_CHANGE_UNREG_REASON);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFICATE_STATUS_CHANGED.name(), AppKeyHolder.VATREGOPERATION_CHANGE_STATUS);

        // Several entries here reuse keys from the unregistration reason set, so the same reason
        // reads identically in both places.
        vatRegistrationOperationReasonDictionary = new HashMap<>();
        // Given an entry so this constant resolves to a key rather than null, and never falls back
        // to showing its name.
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.EMPTY_REASON.name(),
                HardcodedKeyHolder.EMPTY_STRING);
        // Lookups match the exact name string. A constant passed in with this name finds this key,
        // and any other name finds nothing.
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.REGISTRATION.name(),
                AppKeyHolder.VATREGOPERATIONREASON_REGISTRATION);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.REG_REJECTION.name(),
                AppKeyHolder.VATREGOPERATIONREASON_REG_REJECTION);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.VOLUNTARY_REGISTRATION.name(),
                AppKeyHolder.VATREGOPERATIONREASON_VOLUNTARY_REGISTRATION);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.NAME_CHANGE.name(),
                AppKeyHolder.VATREGOPERATIONREASON_NAME_CHANGE);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.CERTIFICATE_LOSS.name(),
                AppKeyHolder.VATREGOPERATIONREASON_CERT_LOSS);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.CERTIFICATE_SUSPENDED.name(),
                AppKeyHolder.VATREGOPERATIONREASON_CERT_SUSPENDED);

        // From here on the unregistration reasons reuse the keys of vatUnregReasonDictionary. For
        // example, UNREG_INIS_DECEASE here and INIS_DECEASE there both resolve to
        // VATREGOPERATIONREASON_UNREG_INIS_DECEASE.
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.PERSON_UNREG_DECISION.name(),
                AppKeyHolder.VATREGOPERATIONREASON_UNREG_PERSON_DECISION);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.UNREG_NAT_TAXABLE_TURNOVER.name(),
                AppKeyHolder.VATREGOPERATIONREASON_UNREG_NAT_TAXABLE_TURNOVER);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.UNREG_NAT_INACTIVE_VAT_TAXPAYER.name(),
                AppKeyHolder.VATREGOPERATIONREASON_UNREG_NAT_INACTIVE_VAT_TAXPAYER);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_TAX_REPORTING.name(),
                AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_TAX_REPORTING);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_LIFE_PLACE.name(),
                AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_LIFE_PLACE);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_BUSINESS_MATTER.name(),
                AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_BUSINESS_MATTER);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_INVALID_REGISTRATION.name(),
                AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_INVALID_REGISTRATION);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.UNREG_INIS_ACTIVITY_CLOSED.name(),
                AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_ACTIVITY_CLOSED);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.UNREG_INIS_LIQUIDATION.name(),
                AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_LIQUIDATION);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.UNREG_INIS_INSOLVENCY.name(),
                AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_INSOLVENCY);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.UNREG_INIS_RESTRUCTURING.name(),
                AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_RESTRUCTURING);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.UNREG_INIS_REGION_DEPARTURE.name(),
                AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_REGION_DEPARTURE);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.UNREG_INIS_DECEASE.name(),
                AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_DECEASE);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.UNREG_INIS_RNN_DISMISSAL.name(),
                AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_RNN_DISMISSAL);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.UNREG_INIS_OTHER.name(),
                AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_OTHER);
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.UNREG_INIS_COMMON_REASON.name(),
                AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_COMMON_REASON);
        // The key comes from the VATUNREGREASON group, not VATREGOPERATIONREASON. Changing that
        // text changes both dictionaries.
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.UNREG_OTHER_FROM_NAT.name(),
                AppKeyHolder.VATUNREGREASON_OTHER_FROM_NAT);
        // The key used here is the same one used for VatUnregReasonEnum.FORCED_UNREG, so both
        // constants show the same text.
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.UNREG_INIS_FORCED.name(),
                AppKeyHolder.VATREGOPERATIONREASON_UNREG_FORCED_REASON);
        // This key appears in no other dictionary in this class, so only this reason constant
        // renders it.
        vatRegistrationOperationReasonDictionary.put(
                VatRegistrationOperationReasonEnum.SUSPEND_FROM_INIS_MIGRATION.name(),
                AppKeyHolder.VATREGOPERATIONREASON_SUSPEND_FROM_INIS_MIGRATION);


        vatCertificateStatusDictionary = new HashMap<>();
        // getDictionary returns this map for VatCertificateStatusEnum.class. The constant names
        // and key suffixes differ: IS_VALID maps to VATCERTSTATUS_VALID and NON_VALID maps to
        // VATCERTSTATUS_INVALID.
        vatCertificateStatusDictionary.put(VatCertificateStatusEnum.FORMED.name(), AppKeyHolder.VATCERTSTATUS_FORMED);
        vatCertificateStatusDictionary.put(VatCertificateStatusEnum.IS_VALID.name(), AppKeyHolder.VATCERTSTATUS_VALID);
        vatCertificateStatusDictionary.put(VatCertificateStatusEnum.NON_VALID.name(), AppKeyHolder.VATCERTSTATUS_INVALID);
        vatCertificateStatusDictionary.put(VatCertificateStatusEnum.SUSPENDED.name(), AppKeyHolder.VATCERTSTATUS_SUSPENDED);
        vatCertificateStatusDictionary.put(VatCertificateStatusEnum.REPLACED.name(), AppKeyHolder.VATCERTSTATUS_REPLACED);


        inisRegistrationTypeDictionary = new HashMap<>();
        // Each InisRegistrationTypeEnum name is matched by exact string, so a constant missing
        // from this list gets no key from getResKey.
        inisRegistrationTypeDictionary.put(
                InisRegistrationTypeEnum.ACCORDING_TO_BUSINESS_PLACE.name(),
                AppKeyHolder.INISREGTYPE_BUSINESS_PLACE);
        inisRegistrationTypeDictionary.put(
                InisRegistrationTypeEnum.ACCORDING_TO_PLACE_OF_RESIDENCE.name(),
                AppKeyHolder.INISREGTYPE_PLACE_OF_RESIDENCE);
        inisRegistrationTypeDictionary.put(
                InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN.name(),
                AppKeyHolder.INISREGTYPE_SOJOURN);
        inisRegistrationTypeDictionary.put(
                InisRegistrationTypeEnum.ACCORDING_TO_TAX_REQUIRED_SUBJECT_PLACE.name(),
                AppKeyHolder.INISREGTYPE_TAX_REQUIRED_SUBJECT_PLACE);
        inisRegistrationTypeDictionary.put(
                InisRegistrationTypeEnum.ACCORDING_TO_PLACE_OF_RESIDENT_BANK.name(),
                AppKeyHolder.INISREGTYPE_PLACE_OF_NONRESIDENT_BANK);
        inisRegistrationTypeDictionary.put(
                InisRegistrationTypeEnum.ACCORDING_NOT_AT_THE_LOCATION.name(),
                AppKeyHolder.INISREGTYPE_NOT_AT_THE_LOCATION);

        // These four sojourn variants each have their own key, separate from the plain
        // ACCORDING_TO_SOJOURN entry above.
        inisRegistrationTypeDictionary.put(
                InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE.name(),
                AppKeyHolder.INISREGTYPE_SOJOURN_OF_ADVOCATE);
        inisRegistrationTypeDictionary.put(
                InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN.name(),
                AppKeyHolder.INISREGTYPE_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN);
        inisRegistrationTypeDictionary.put(
                InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY.name(),
                AppKeyHolder.INISREGTYPE_SOJOURN_OF_NOTARY);
        inisRegistrationTypeDictionary.put(
                InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL.name(),
                AppKeyHolder.INISREGTYPE_SOJOURN_OF_PRIVATE_LAW_OFFICIAL);


        // Most values reuse VATREGOPERATIONREASON keys, so unregistration reasons and operation
        // reasons share their wording.
        vatUnregReasonDictionary = new HashMap<>();

        // This uses the VATUNREGREASON_REG_REJECTION key. The reason dictionary maps its own
        // REG_REJECTION to VATREGOPERATIONREASON_REG_REJECTION, so the two same-named constants
        // can read differently.
        vatUnregReasonDictionary.put(VatUnregReasonEnum.REG_REJECTION.name(), AppKeyHolder.VATUNREGREASON_REG_REJECTION);
        // No entry in the operation reason map shares this key. INIS_RESPONSE_WAITING is rendered
        // only through this dictionary.
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_RESPONSE_WAITING.name(), AppKeyHolder.VATUNREGREASON_INIS_RESPONSE_WAITING);
        // The name differs from the reason map's PERSON_UNREG_DECISION, but both resolve to the
        // same key and so to the same text.
        vatUnregReasonDictionary.put(VatUnregReasonEnum.PERSON_DECISION.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_PERSON_DECISION);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.VIOLATION_OF_TAX_REPORTING.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_TAX_REPORTING);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.VIOLATION_OF_LIFE_PLACE.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_LIFE_PLACE);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.VIOLATION_OF_BUSINESS_MATTER.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_BUSINESS_MATTER);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.VIOLATION_OF_INVALID_REGISTRATION.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_INVALID_REGISTRATION);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_ACTIVITY_CLOSED.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_ACTIVITY_CLOSED);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_LIQUIDATION.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_LIQUIDATION);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_INSOLVENCY.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_INSOLVENCY);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_RESTRUCTURING.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_RESTRUCTURING);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_REGION_DEPARTURE.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_REGION_DEPARTURE);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_DECEASE.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_DECEASE);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_RNN_DISMISSAL.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_RNN_DISMISSAL);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_OTHER.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_OTHER);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.OTHER_FROM_NAT.name(), AppKeyHolder.VATUNREGREASON_OTHER_FROM_NAT);
        // The same name is put again two lines below, and HashMap.put keeps the later value.
        // NAT_CERT_CHANGE therefore resolves to VATREGOPERATIONREASON_UNREG_NAT_CERT_CHANGE, not
        // to the NAME_CHANGE key given here.
        vatUnregReasonDictionary.put(VatUnregReasonEnum.NAT_CERT_CHANGE.name(), AppKeyHolder.VATREGOPERATIONREASON_NAME_CHANGE);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_COMMON_REASON_REGISTRATION_CLOSED.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_COMMON_REASON);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.NAT_CERT_CHANGE.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_NAT_CERT_CHANGE);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.NAT_TAXABLE_TURNOVER.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_NAT_TAXABLE_TURNOVER);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.NAT_INACTIVE_VAT_TAXPAYER.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_NAT_INACTIVE_VAT_TAXPAYER);
        // Two different names point at one key and render as the same text.
        vatUnregReasonDictionary.put(VatUnregReasonEnum.UNREG_NAT_INACTIVE_VAT_TAXPAYER.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_NAT_INACTIVE_VAT_TAXPAYER);
        // This entry shares its key with the NAME_CHANGE entry of the operation reason map, so
        // both render identical wording.
        vatUnregReasonDictionary.put(VatUnregReasonEnum.NAME_CHANGE.name(), AppKeyHolder.VATREGOPERATIONREASON_NAME_CHANGE);
        // FORCED_UNREG reuses the key used for
        // VatRegistrationOperationReasonEnum.UNREG_INIS_FORCED.
        vatUnregReasonDictionary.put(VatUnregReasonEnum.FORCED_UNREG.name(), AppKeyHolder.VATREGOPERATIONREASON_UNREG_FORCED_REASON);

        docCheckTypeEnumDictionary = new HashMap<>();
        // The constant name and the key suffix differ, COMPLEX_VERIFICATION against COMPLEX_AUDIT.
        // The lookup goes only by the name, so the key name has no effect.
        docCheckTypeEnumDictionary.put(
                DocCheckTypeEnum.COMPLEX_VERIFICATION.name(),
                AppKeyHolder.DOCCHECKTYPE_COMPLEX_AUDIT);
        docCheckTypeEnumDictionary.put(
                DocCheckTypeEnum.THEMATIC_NDS_KPN.name(),
                AppKeyHolder.DOCCHECKTYPE_THEMATIC_NDS_KPN);
        docCheckTypeEnumDictionary.put(
                DocCheckTypeEnum.THEMATIC_KPN.name(),
                AppKeyHolder.DOCCHECKTYPE_THEMATIC_KPN);
        // This is the last entry written during class initialization. After this point nothing in
        // this class writes to any of the maps.
        docCheckTypeEnumDictionary.put(
                DocCheckTypeEnum.COUNTER_VERIFICATION.name(),
                AppKeyHolder.DOCCHECKTYPE_COUNTER_AUDIT);

    }


    /**
     * Overload picked when the static type is not AbstractEnum. An AbstractEnum passed as Object
     * lands here, skips the EE branch and yields "" rather than its name when unmapped. Null input
     * also gives "".
     */
    public static String toString(Object enumEntry) {
        // getResKey handles both java.lang.Enum and AbstractEnum values, and it returns null for
        // anything else, including null input.
        ResourceKeyHolder key = getResKey(enumEntry);
        // Unmapped or unsupported values give an empty string, not null.
        return (key != null) ? CommonBundleHolder.getMessage(key) : "";
    }

    /**
     * Unlike the Object overload, this returns null for null input and falls back to name() for
     * unmapped constants.
     */
    public static String toString(AbstractEnum enumEntry) {
        // An early return that keeps enumEntry.getClass() below from being called on null.
        if (enumEntry == null) {
            return null;
        }
        // Both checks below compare exact classes, so a subclass of one of these types is not
        // matched.
        Class clazz = enumEntry.getClass();

        // These EE types are resolved by EEEnumDictionary and never reach the dictionaries in this
        // class.
        if (clazz.equals(EEAgreementAnnulmntReasonDocEnum.class)
                || clazz.equals(EERegCertificateStatusEnum.class)
                || clazz.equals(EERegCertificateRecallReasonEnum.class)
                || clazz.equals(EEAgreementKeyStatusEnum.class)
                || clazz.equals(EEAgreementStatusEnum.class)
                || clazz.equals(EEAgreementOperationEnum.class)
                || clazz.equals(EEAgreementOperationReasonEnum.class)
                || clazz.equals(EEAgreementOperationActorEnum.class)) {
            // The return value of EEEnumDictionary.getValue is passed through unchanged. The
            // name() fallback at the end of this method does not apply to these eight types.
            return EEEnumDictionary.getValue(enumEntry);
        }

        // getDictionary never returns null, so get() is safe here. Unknown classes hit the empty
        // map.
        ResourceKeyHolder key = getDictionary(enumEntry.getClass()).get(enumEntry.name());
        // Example: an unmapped constant named FOO is shown as "FOO".
        return (key != null) ? CommonBundleHolder.getMessage(key) : enumEntry.name();
    }

    /**
     * Returns null for null, for objects that are neither Enum nor AbstractEnum, and for constants
     * with no entry.
     */
    public static ResourceKeyHolder getResKey(Object enumEntry) {
        // instanceof is false for null, so null input skips both branches and reaches the final
        // return null.
        if (enumEntry instanceof Enum) {
            // getClass() of an enum constant that has its own body is an anonymous subclass, not
            // the enum type. Such a constant would miss every equals check below and get the empty
            // map.
            Enum entry = (Enum) enumEntry;
            // name() is the declared constant name. For example, TaxPayerTypeEnum.NATURAL_PERSON
            // looks up "NATURAL_PERSON" in payerTypeDictionary and gets
            // TAXPAYERTYPE_NATURAL_PERSON.
            return getDictionary(entry.getClass()).get(entry.name());
        } else if (enumEntry instanceof AbstractEnum) {
            // This branch is reached only for non-Enum objects. An AbstractEnum subclass is
            // matched by its exact runtime class in getDictionary, as in the Enum branch.
            AbstractEnum entry = (AbstractEnum) enumEntry;
            // EE types come through here unchanged when called from toString(Object). They get the
            // empty map and a null key, unlike in toString(AbstractEnum).
            return getDictionary(entry.getClass()).get(entry.name());
        }
        // Any other object type has no dictionary. Returning null makes toString(Object) show an
        // empty string for it.
        return null;
    }

    /**
     * Takes a Class by exact equality, so passing null throws NullPointerException. The returned
     * map is the shared instance itself, not a copy, and any write to it changes every later
     * lookup.
     */
    public static Map<String, ResourceKeyHolder> getDictionary(Class clazz) {
        // The listed classes are distinct Class objects, so at most one check can match and their
        // order does not change the result.
        if (clazz.equals(VatCertificateStatusEnum.class)) {
            return vatCertificateStatusDictionary;
        }
        // Each check returns at once. A class is never looked up in more than one map.
        if (clazz.equals(VatRegistrationOperationEnum.class)) {
            return vatRegistrationOperationDictionary;
        }
        if (clazz.equals(VatRegistrationOperationReasonEnum.class)) {
            return vatRegistrationOperationReasonDictionary;
        }
        if (clazz.equals(InisRegistrationTypeEnum.class)) {
            return inisRegistrationTypeDictionary;
        }
        // VatUnregReasonEnum and VatRegistrationOperationReasonEnum are separate classes with
        // separate maps, even where their entries share keys.
        if (clazz.equals(VatUnregReasonEnum.class)) {
            return vatUnregReasonDictionary;
        }
        if (clazz.equals(TaxPayerTypeEnum.class)) {
            return payerTypeDictionary;
        }
        // Because equals compares Class objects, passing DocCheckTypeEnum's superclass or an
        // interface it implements does not select this map.
        if (clazz.equals(DocCheckTypeEnum.class)) {
            return docCheckTypeEnumDictionary;
        }
        // Covers every class not listed above, including the EE types handled separately in
        // toString(AbstractEnum).
        return emptyDictionary;
    }
}
