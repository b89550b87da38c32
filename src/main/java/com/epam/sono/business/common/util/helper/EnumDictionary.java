/*
 * Turns enumeration constants into localized display text by mapping each constant's name() to a
 * ResourceKeyHolder in one of several per-type HashMaps, all filled once by the static initializer
 * when the class is loaded. getDictionary picks the map by exact Class match and falls back to a
 * shared empty map. getResKey turns an Enum or AbstractEnum instance into its key by looking up
 * its name in that map, and the toString overloads resolve the key to text through
 * CommonBundleHolder. The AbstractEnum overload with a Locale first sends a fixed set of EE
 * agreement and certificate classes to EEEnumDictionary, and for other types falls back to the raw
 * constant name when no key is mapped. All state is static and no instance is created.
 */
package com.epam.sono.business.common.util.helper;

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
import java.util.Locale;
import java.util.Map;

/**
 * This class represents enum dictionary.
 * 
 */
public final class EnumDictionary {

    /**
     * Private constructor keeps the class a static holder; nothing in the class creates an
     * instance.
     */
    private EnumDictionary() {
    }

    /** Internal representation of empty dictionary. */
    private static Map<String, ResourceKeyHolder> emptyDictionary = new HashMap<String, ResourceKeyHolder>();

    /** Internal representation of taxpayerType dictionary. */
    private static Map<String, ResourceKeyHolder> payerTypeDictionary = new HashMap<String, ResourceKeyHolder>();

    /** Internal representation of vatRegistrationOperation dictionary. */
    private static Map<String, ResourceKeyHolder> vatRegistrationOperationDictionary;

    /** Dictionary of VatRegistrationOperationReason enum. */
    private static Map<String, ResourceKeyHolder> vatRegistrationOperationReasonDictionary;

    /** Dictionary of vat certificate status. */
    private static Map<String, ResourceKeyHolder> vatCertificateStatusDictionary;

    /** Internal representaion of inis registration type dictionary. */
    private static Map<String, ResourceKeyHolder> inisRegistrationTypeDictionary;

    /** Dictionary of vat unregistration reason dictionary. */
    private static Map<String, ResourceKeyHolder> vatUnregReasonDictionary;

    /** Dictionary of {@link DocCheckTypeEnum}. */
    private static Map<String, ResourceKeyHolder> docCheckTypeEnumDictionary;

    static {

        // Keys come from name() of each constant rather than string literals, so a renamed
        // constant keeps its entry, while a constant added to an enum but not listed here has no
        // entry and looks up as null. Static initializers run in textual order, so
        // payerTypeDictionary, created at its declaration, is non-null by the time this block
        // runs; the other maps are created inside the block just before their first put. The JVM
        // runs this block once under its class-initialization lock, so threads that use the class
        // afterwards see the filled maps.
        payerTypeDictionary.put(TaxPayerTypeEnum.JURIDICAL_PERSON.name(),
                                AppKeyHolder.TAXPAYERTYPE_JURIDICAL_PERSON);
        payerTypeDictionary.put(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.name(),
                                AppKeyHolder.TAXPAYERTYPE_INDIVIDUAL_BUSINESSMAN);
        payerTypeDictionary.put(TaxPayerTypeEnum.NATURAL_PERSON.name(),
                                AppKeyHolder.TAXPAYERTYPE_NATURAL_PERSON);

        // Operation names for the registration history. A constant missing from this map renders
        // as its raw name through toString(AbstractEnum, Locale), but as an empty string through
        // toString(Object).
        vatRegistrationOperationDictionary = new HashMap<String, ResourceKeyHolder>();
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_FORMED.name(),
                                               AppKeyHolder.VATREGOPERATION_VAT_CERT_FORMED);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED.name(),
                                               AppKeyHolder.VATREGOPERATION_VAT_CERT_DELIVERED);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED.name(),
                                               AppKeyHolder.VATREGOPERATION_VAT_CERT_SUSPENDED);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_REPLACED.name(),
                                               AppKeyHolder.VATREGOPERATION_VAT_CERT_REPLACED);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED.name(),
                                               AppKeyHolder.VATREGOPERATION_PAYER_UNREG);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.REGISTRATION_REJECTION.name(),
                                               AppKeyHolder.VATREGOPERATION_REG_REJECTION);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.INIS_REQUEST_SENT.name(),
                                               AppKeyHolder.VATREGOPERATION_INIS_REQUEST_SENT);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.INIS_RESPONSE_RECEIVED.name(),
                                               AppKeyHolder.VATREGOPERATION_INIS_RESPONSE_RECEIVED);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.UNREGISTRATION_REJECTION.name(),
                                               AppKeyHolder.VATREGOPERATION_UNREG_REJECTION);
        // This constant shares VATREGOPERATION_UNREG_REJECTION with UNREGISTRATION_REJECTION just
        // above, so both operations display the same text; the map is keyed by constant, not by
        // message, so several keys may point at one holder.
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.UNREGISTRATION_BY_REQ_REJECTION.name(),
                                               AppKeyHolder.VATREGOPERATION_UNREG_REJECTION);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.CANCEL_UNREGISTERED.name(),
                                               AppKeyHolder.VATREGOPERATION_CANCEL_UNREG);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.CHANGE_REG_DATES.name(),
                                               AppKeyHolder.VATREGOPERATION_CHANGE_REG_DATES);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFICATE_RESUME_BY_DECISION.name(),
                                               AppKeyHolder.VATREGOPERATION_RESUME_BY_DECISION);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFICATE_SERIES_NUMBER_CHANGED.name(),
                                               AppKeyHolder.VATREGOPERATION_CHANGE_SERIES_NUMBER);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFICATE_DELIVERY_DATE_CHANGED.name(),
                                               AppKeyHolder.VATREGOPERATION_CHANGE_DELIVERY_DATE);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFICATE_UNREG_REASON_CHANGED.name(),
                                               AppKeyHolder.VATREGOPERATION_CHANGE_UNREG_REASON);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFICATE_STATUS_CHANGED.name(),
                                               AppKeyHolder.VATREGOPERATION_CHANGE_STATUS);
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IMPORTED_FROM_NAT.name(),
                                               AppKeyHolder.VATREGOPERATION_IMPORTED_FROM_NAT);
        // This entry uses a holder without the VATREGOPERATION_ prefix; the lookup depends only on
        // the holder object stored, not on how its constant is named.
        vatRegistrationOperationDictionary.put(VatRegistrationOperationEnum.PEP_DELIVERED.name(),
                                               AppKeyHolder.PEP_DELIVERED);

        // Reason dictionary for history operations. Many of its entries reuse the same
        // AppKeyHolder constants as vatUnregReasonDictionary further down, so where both maps hold
        // the same holder, the reason shown in history and the unregistration reason resolve to
        // one message, and editing that message changes both.
        vatRegistrationOperationReasonDictionary = new HashMap<String, ResourceKeyHolder>();
        // The empty reason is mapped to a HardcodedKeyHolder constant instead of an AppKeyHolder
        // one; this compiles because the map's values are typed as ResourceKeyHolder, which
        // constants from both holder classes fit.
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.EMPTY_REASON.name(),
                                                     HardcodedKeyHolder.EMPTY_STRING);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.REGISTRATION.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_REGISTRATION);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.REG_REJECTION.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_REG_REJECTION);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.VOLUNTARY_REGISTRATION.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_VOLUNTARY_REGISTRATION);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.INIS_REGISTRATION.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_INIS_REGISTRATION);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.NAME_CHANGE.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_NAME_CHANGE);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.CERTIFICATE_LOSS.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_CERT_LOSS);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.CERTIFICATE_SUSPENDED.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_CERT_SUSPENDED);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.PERSON_UNREG_DECISION.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_PERSON_DECISION);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_NAT_TAXABLE_TURNOVER.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_NAT_TAXABLE_TURNOVER);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_NAT_INACTIVE_VAT_TAXPAYER.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_NAT_INACTIVE_VAT_TAXPAYER);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_TAX_REPORTING.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_TAX_REPORTING);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_LIFE_PLACE.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_LIFE_PLACE);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_BUSINESS_MATTER.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_BUSINESS_MATTER);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_INVALID_REGISTRATION.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_INVALID_REGISTRATION);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_INIS_ACTIVITY_CLOSED.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_ACTIVITY_CLOSED);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_INIS_LIQUIDATION.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_LIQUIDATION);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_INIS_INSOLVENCY.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_INSOLVENCY);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_INIS_RESTRUCTURING.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_RESTRUCTURING);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_INIS_REGION_DEPARTURE.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_REGION_DEPARTURE);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_INIS_DECEASE.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_DECEASE);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_INIS_RNN_DISMISSAL.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_RNN_DISMISSAL);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_INIS_OTHER.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_OTHER);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_INIS_COMMON_REASON.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_COMMON_REASON);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_INIS_MERGE.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_MERGE);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_INIS_SEPARATION.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_SEPARATION);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_INIS_VAT_PAYER_REGISTRATION_CLOSED.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_VAT_PAYER_REGISTRATION_CLOSED);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_INIS_DEATH.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_DEATH);
        // This reason borrows the VATUNREGREASON_OTHER_FROM_NAT holder from the unregistration
        // family rather than a VATREGOPERATIONREASON_ key, so it shares its text with
        // VatUnregReasonEnum.OTHER_FROM_NAT below.
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_OTHER_FROM_NAT.name(),
                                                     AppKeyHolder.VATUNREGREASON_OTHER_FROM_NAT);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_INIS_FORCED.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_FORCED_REASON);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.SUSPEND_FROM_INIS_MIGRATION.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_SUSPEND_FROM_INIS_MIGRATION);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_TERMINATION_OF_ACTIVITY_REALIZATION.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_TERMINATION_OF_ACTIVITY_REALIZATION);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_LACK_EXCEEDING_TURNOVER.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_LACK_EXCEEDING_TURNOVER);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_INACTIVE_REREGISTRATION.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INACTIVE_REREGISTRATION_SUD);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_INCOMPETENT_OR_MISSING.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_IS_INCOMPETENT_OR_MISSING);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_DEAD_MORE_THAN_6_MONTHS.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_IS_DEAD_MORE_THAN_6_MONTHS);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_HEAD_CONVICTED_ON_ARTS_192_216_217_222.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_CONVICTED_ON_ARTS_192_216_217_222);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_HEAD_CONVICTED_ON_ARTS_216_238_240_245.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_CONVICTED_ON_ARTS_216_238_240_245);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_WANTED.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_IS_WANTED);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_FOREIGNER_OR_HOMELESS.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_IS_FOREIGNER_OR_HOMELESS);
        // HEAD_IS_INACTIVE maps to the plain VATREGOPERATIONREASON_UNREG_INACTIVE holder, while
        // HEAD_IS_HEAD_INACTIVE on the next entry maps to the _HEAD_INACTIVE holder, so the two
        // constants render different texts.
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_INACTIVE.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INACTIVE);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_HEAD_INACTIVE.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_INACTIVE);
        vatRegistrationOperationReasonDictionary.put(VatRegistrationOperationReasonEnum.UNREG_INACTIVE_ON_579.name(),
                                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INACTIVE_ON_ARTS_579);

        // Certificate status texts; five constants are listed. A status constant not listed here
        // gets null from getResKey and renders through the fallbacks of the toString overloads.
        vatCertificateStatusDictionary = new HashMap<String, ResourceKeyHolder>();
        vatCertificateStatusDictionary.put(VatCertificateStatusEnum.FORMED.name(),
                                           AppKeyHolder.VATCERTSTATUS_FORMED);
        vatCertificateStatusDictionary.put(VatCertificateStatusEnum.IS_VALID.name(),
                                           AppKeyHolder.VATCERTSTATUS_VALID);
        vatCertificateStatusDictionary.put(VatCertificateStatusEnum.NON_VALID.name(),
                                           AppKeyHolder.VATCERTSTATUS_INVALID);
        vatCertificateStatusDictionary.put(VatCertificateStatusEnum.SUSPENDED.name(),
                                           AppKeyHolder.VATCERTSTATUS_SUSPENDED);
        vatCertificateStatusDictionary.put(VatCertificateStatusEnum.REPLACED.name(),
                                           AppKeyHolder.VATCERTSTATUS_REPLACED);

        // Registration type texts keyed by InisRegistrationTypeEnum names; getDictionary returns
        // this map for that exact class.
        inisRegistrationTypeDictionary = new HashMap<String, ResourceKeyHolder>();
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_BUSINESS_PLACE.name(),
                                           AppKeyHolder.INISREGTYPE_BUSINESS_PLACE);
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_PLACE_OF_RESIDENCE.name(),
                                           AppKeyHolder.INISREGTYPE_PLACE_OF_RESIDENCE);
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN.name(),
                                           AppKeyHolder.INISREGTYPE_SOJOURN);
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_TAX_REQUIRED_SUBJECT_PLACE.name(),
                                           AppKeyHolder.INISREGTYPE_TAX_REQUIRED_SUBJECT_PLACE);
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_PLACE_OF_RESIDENT_BANK.name(),
                                           AppKeyHolder.INISREGTYPE_PLACE_OF_NONRESIDENT_BANK);
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_NOT_AT_THE_LOCATION.name(),
                                           AppKeyHolder.INISREGTYPE_NOT_AT_THE_LOCATION);
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE.name(),
                                           AppKeyHolder.INISREGTYPE_SOJOURN_OF_ADVOCATE);
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN.name(),
                                           AppKeyHolder.INISREGTYPE_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN);
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY.name(),
                                           AppKeyHolder.INISREGTYPE_SOJOURN_OF_NOTARY);
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL.name(),
                                           AppKeyHolder.INISREGTYPE_SOJOURN_OF_PRIVATE_LAW_OFFICIAL);
        inisRegistrationTypeDictionary.put(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR.name(),
                                           AppKeyHolder.INISREGTYPE_SOJOURN_OF_PROFESSIONAL_MEDIATOR);

        // Unregistration reason texts. Besides the entries keyed by constant names, this map ends
        // with a null key, which HashMap permits once, bound to FNOSEARCHDIALOGCONST_ALL as the
        // value for all statuses. Enum.name() never returns null, so getResKey does not reach that
        // entry for a Java enum; it is reachable through get(null) on the map returned by
        // getDictionary, and iterating the map yields it alongside the real reasons in no defined
        // order.
        vatUnregReasonDictionary = new HashMap<String, ResourceKeyHolder>();
        vatUnregReasonDictionary.put(VatUnregReasonEnum.REG_REJECTION.name(),
                                     AppKeyHolder.VATUNREGREASON_REG_REJECTION);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_RESPONSE_WAITING.name(),
                                     AppKeyHolder.VATUNREGREASON_INIS_RESPONSE_WAITING);
        // From here most reasons reuse VATREGOPERATIONREASON_ holders shared with
        // vatRegistrationOperationReasonDictionary; for example PERSON_DECISION here and
        // PERSON_UNREG_DECISION there resolve to the same holder and therefore the same text.
        vatUnregReasonDictionary.put(VatUnregReasonEnum.PERSON_DECISION.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_PERSON_DECISION);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.VIOLATION_OF_TAX_REPORTING.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_TAX_REPORTING);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.VIOLATION_OF_LIFE_PLACE.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_LIFE_PLACE);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.VIOLATION_OF_BUSINESS_MATTER.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_BUSINESS_MATTER);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.VIOLATION_OF_INVALID_REGISTRATION.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_INVALID_REGISTRATION);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_ACTIVITY_CLOSED.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_ACTIVITY_CLOSED);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_LIQUIDATION.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_LIQUIDATION);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_INSOLVENCY.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_INSOLVENCY);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_RESTRUCTURING.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_RESTRUCTURING);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_REGION_DEPARTURE.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_REGION_DEPARTURE);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_DECEASE.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_DECEASE);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_RNN_DISMISSAL.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_RNN_DISMISSAL);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_OTHER.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_OTHER);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.OTHER_FROM_NAT.name(),
                                     AppKeyHolder.VATUNREGREASON_OTHER_FROM_NAT);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.NAME_CHANGE.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_NAME_CHANGE);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_COMMON_REASON_REGISTRATION_CLOSED.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_COMMON_REASON);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_MERGE.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_MERGE);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_SEPARATION.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_SEPARATION);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_VAT_PAYER_REGISTRATION_CLOSED.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_VAT_PAYER_REGISTRATION_CLOSED);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_DEATH.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INIS_DEATH);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.NAT_CERT_CHANGE.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_NAT_CERT_CHANGE);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.NAT_TAXABLE_TURNOVER.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_NAT_TAXABLE_TURNOVER);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.NAT_INACTIVE_VAT_TAXPAYER.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_NAT_INACTIVE_VAT_TAXPAYER);
        // NAT_INACTIVE_VAT_TAXPAYER on the previous entry and UNREG_NAT_INACTIVE_VAT_TAXPAYER here
        // are distinct keys that share one holder, so either constant displays the same message.
        vatUnregReasonDictionary.put(VatUnregReasonEnum.UNREG_NAT_INACTIVE_VAT_TAXPAYER.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_NAT_INACTIVE_VAT_TAXPAYER);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.FORCED_UNREG.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_FORCED_REASON);
        // INIS_RESPONSE_WAITING was already put with this same holder earlier in this map;
        // HashMap.put replaces the value for an existing key, and since the holder is identical
        // the entry stays as it was and the map size does not grow.
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INIS_RESPONSE_WAITING.name(),
                                     AppKeyHolder.VATUNREGREASON_INIS_RESPONSE_WAITING);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.TERMINATION_OF_ACTIVITY_REALIZATION.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_TERMINATION_OF_ACTIVITY_REALIZATION);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.LACK_EXCEEDING_TURNOVER.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_LACK_EXCEEDING_TURNOVER);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INACTIVE_REREGISTRATION.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INACTIVE_REREGISTRATION_SUD);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.HEAD_IS_INCOMPETENT_OR_MISSING.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_IS_INCOMPETENT_OR_MISSING);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.HEAD_IS_DEAD_MORE_THAN_6_MONTHS.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_IS_DEAD_MORE_THAN_6_MONTHS);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.HEAD_CONVICTED_ON_ARTS_192_216_217_222.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_CONVICTED_ON_ARTS_192_216_217_222);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.HEAD_CONVICTED_ON_ARTS_216_238_240_245.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_CONVICTED_ON_ARTS_216_238_240_245);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.HEAD_IS_WANTED.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_IS_WANTED);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.HEAD_IS_FOREIGNER_OR_HOMELESS.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_IS_FOREIGNER_OR_HOMELESS);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.HEAD_IS_INACTIVE.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INACTIVE);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.HEAD_IS_HEAD_INACTIVE.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_INACTIVE);
        vatUnregReasonDictionary.put(VatUnregReasonEnum.INACTIVE_ON_ARTS_579.name(),
                                     AppKeyHolder.VATREGOPERATIONREASON_UNREG_INACTIVE_ON_ARTS_579);
        // Value for all statuses:
        vatUnregReasonDictionary.put(null,
                                     AppKeyHolder.FNOSEARCHDIALOGCONST_ALL);
        
        // Check-type texts keyed by DocCheckTypeEnum names; getDictionary matches this map in its
        // last explicit branch, just before the empty fallback.
        docCheckTypeEnumDictionary = new HashMap<String, ResourceKeyHolder>();
        docCheckTypeEnumDictionary.put(DocCheckTypeEnum.COMPLEX_VERIFICATION.name(), AppKeyHolder.DOCCHECKTYPE_COMPLEX_AUDIT);
        docCheckTypeEnumDictionary.put(DocCheckTypeEnum.THEMATIC_NDS_KPN.name(), AppKeyHolder.DOCCHECKTYPE_THEMATIC_NDS_KPN);
        docCheckTypeEnumDictionary.put(DocCheckTypeEnum.THEMATIC_KPN.name(), AppKeyHolder.DOCCHECKTYPE_THEMATIC_KPN);
        docCheckTypeEnumDictionary.put(DocCheckTypeEnum.COUNTER_VERIFICATION.name(), AppKeyHolder.DOCCHECKTYPE_COUNTER_AUDIT);
    }

    /**
     * Gets localized string for the enum.
     * 
     * @param enumEntry enum instance
     * @return localized string
     */
    public static String toString(Object enumEntry) {
        // getResKey returns null for null input, for objects that are neither Enum nor
        // AbstractEnum, and for constants with no entry in their dictionary; each of these yields
        // "" here rather than null. Example: the String "FORMED" fails both instanceof checks, so
        // the result is "" even though a certificate status constant with that name is mapped.
        ResourceKeyHolder key = getResKey(enumEntry);
        // getMessage receives no Locale, unlike getMessageExtended in the AbstractEnum overload,
        // so the language of the text is left to CommonBundleHolder.
        return key != null ? CommonBundleHolder.getMessage(key) : "";
    }

    /**
     * Gets localized string for the enum.
     * 
     * @param enumEntry enum instance
     * @return localized string
     */
    public static String toString(AbstractEnum enumEntry) {
        // Java chooses between this overload and toString(Object) by the argument's static type at
        // compile time. A value declared as AbstractEnum comes here and gets EE routing and the
        // name fallback, while the same object held in an Object-typed variable goes to
        // toString(Object) and gets "" when unmapped. The null locale is passed on to
        // getMessageExtended unchanged.
        return toString(enumEntry, null);
    }

    /**
     * Gets localized string of {@link AbstractEnum} for specified locale.
     * @param enumEntry abstract enum entry
     * @param locale locale
     * @return localized string
     */
    public static String toString(AbstractEnum enumEntry, Locale locale) {
        // Null input returns null here, whereas toString(Object) returns "" for null, so callers
        // that use the result directly must handle both outcomes depending on which overload they
        // hit.
        if (enumEntry == null) {
            return null;
        }
        // The EE check below uses exact class equality, not instanceof, so a subclass of one of
        // the EE classes is not sent to EEEnumDictionary and goes through the dictionary lookup
        // instead.
        Class clazz = enumEntry.getClass();
        // EE enums are resolved by EEEnumDictionary
        if (clazz.equals(EEAgreementAnnulmntReasonDocEnum.class) 
                || clazz.equals(EERegCertificateStatusEnum.class)
                || clazz.equals(EERegCertificateRecallReasonEnum.class)
                || clazz.equals(EEAgreementKeyStatusEnum.class) 
                || clazz.equals(EEAgreementStatusEnum.class)
                || clazz.equals(EEAgreementOperationEnum.class)
                || clazz.equals(EEAgreementOperationReasonEnum.class)
                || clazz.equals(EEAgreementOperationActorEnum.class)) {
            // The eight EE types listed in the condition have no map in getDictionary; if they
            // reached the branch below they would hit the empty dictionary and render as their raw
            // names, so a new EE type must be added to this condition to be localized.
            return EEEnumDictionary.getValue(enumEntry);
        } else {
            // For an AbstractEnum whose class has no branch in getDictionary, the lookup goes to
            // the empty map and returns null, which the ternary below turns into name().
            ResourceKeyHolder key = getDictionary(enumEntry.getClass()).get(enumEntry.name());
            // An unmapped constant therefore surfaces its constant identifier as text instead of
            // an empty string. A mapped one is resolved by getMessageExtended with the given
            // locale, which is null when called from the one-argument overload.
            return key != null ? 
                    CommonBundleHolder.getMessageExtended(key, locale) : enumEntry.name();
        }
    }

    /**
     * Gets resource key for the enum.
     * 
     * @param enumEntry enum instance
     * @return message key
     */
    public static ResourceKeyHolder getResKey(Object enumEntry) {
        // Example: for TaxPayerTypeEnum.NATURAL_PERSON, whichever branch matches, getDictionary
        // returns payerTypeDictionary and get("NATURAL_PERSON") returns
        // TAXPAYERTYPE_NATURAL_PERSON. An object that is both an Enum and an AbstractEnum takes
        // this first branch; either way the same lookup by class and name() happens, and each cast
        // is what makes name() callable through that type.
        if (enumEntry instanceof Enum) {
            Enum entry = (Enum) enumEntry;
            // getDictionary compares classes exactly, and an enum constant declared with its own
            // body has an anonymous subclass as its getClass(), so such a constant misses its map
            // and yields null.
            return getDictionary(entry.getClass()).get(entry.name());
        } else if (enumEntry instanceof AbstractEnum) {
            // This branch does not consult EEEnumDictionary, so for the EE types it returns null
            // because they have no map; only toString(AbstractEnum, Locale) renders them.
            AbstractEnum entry = (AbstractEnum) enumEntry;
            return getDictionary(entry.getClass()).get(entry.name());
        } else {
            // Null and any other type land here, so the caller gets null rather than an exception.
            return null;
        }
    }

    /**
     * Gets enum dictionary.
     * 
     * @param clazz enum class
     * @return dictionary
     */
    public static Map<String, ResourceKeyHolder> getDictionary(Class clazz) {
        // clazz must not be null, because equals is called on it and a null clazz throws
        // NullPointerException; getResKey always passes getClass(), which is never null. The
        // returned map is the stored instance, not a copy, so a caller's put or remove changes
        // what every later lookup sees.
        if (clazz.equals(VatCertificateStatusEnum.class)) {
            return vatCertificateStatusDictionary;
        } else if (clazz.equals(VatRegistrationOperationEnum.class)) {
            return vatRegistrationOperationDictionary;
        } else if (clazz.equals(VatRegistrationOperationReasonEnum.class)) {
            return vatRegistrationOperationReasonDictionary;
        } else if (clazz.equals(InisRegistrationTypeEnum.class)) {
            return inisRegistrationTypeDictionary;
        } else if (clazz.equals(VatUnregReasonEnum.class)) {
            return vatUnregReasonDictionary;
        } else if (clazz.equals(TaxPayerTypeEnum.class)) {
            return payerTypeDictionary;
        } else if(clazz.equals(DocCheckTypeEnum.class)) {
            return docCheckTypeEnumDictionary;
        }
        // Unknown classes, including the EE types, get the shared empty map, on which get returns
        // null as long as no caller has added entries to it.
        return emptyDictionary;
    }
}
