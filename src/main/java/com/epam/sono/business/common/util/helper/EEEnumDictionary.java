/*
 * Maps constants of eight enum types to localized display text. Each map is keyed by the
 * constant's name() and filled once, during class initialization, with the message
 * CommonBundleHolder returns for the matching ERegKeyHolder key. Because of that, the text
 * reflects the messages available at initialization; later changes are not picked up. getValue
 * chooses the map by the exact runtime class of its argument and then looks up the argument's
 * name. A constant with no entry, or an argument of any other class, gives null.
 */
package com.epam.sono.business.common.util.helper;

import com.epam.sono.business.entity.tax.payer.ee.EEAgreementAnnulmntReasonDocEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementKeyStatusEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementStatusEnum;
import com.epam.sono.business.entity.tax.payer.ee.EERegCertificateRecallReasonEnum;
import com.epam.sono.business.entity.tax.payer.ee.EERegCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationActorEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationReasonEnum;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.ERegKeyHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Final with a private constructor, so it is used only through the static getValue.
 */
public final class EEEnumDictionary {

    private EEEnumDictionary() {}

    /**
     * Three entries, for FORMED, CONCLUDED and ANNULED; the keys are name() strings, not the enum
     * instances.
     */
    private static Map<String, String> eeAgreementStatusDictionary; //NOSONAR
    static {
        eeAgreementStatusDictionary = new HashMap<>();
        eeAgreementStatusDictionary.put(EEAgreementStatusEnum.FORMED.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementStatusEnum_FORMED));
        eeAgreementStatusDictionary.put(EEAgreementStatusEnum.CONCLUDED.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementStatusEnum_CONCLUDED));
        eeAgreementStatusDictionary.put(EEAgreementStatusEnum.ANNULED.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementStatusEnum_ANNULED));
    }

    /**
     * Two entries: PAYER_STATEMENT and INIS_MESSAGE.
     */
    private static Map<String, String> eeAgrmntAnnulmntReasonDocDictionary;
    static {
        eeAgrmntAnnulmntReasonDocDictionary = new HashMap<>();
        eeAgrmntAnnulmntReasonDocDictionary.put(EEAgreementAnnulmntReasonDocEnum.PAYER_STATEMENT.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementAnnulmntReasonDocEnum_PAYER_STATEMENT));
        eeAgrmntAnnulmntReasonDocDictionary.put(EEAgreementAnnulmntReasonDocEnum.INIS_MESSAGE.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementAnnulmntReasonDocEnum_INIS_MESSAGE));
    }

    /**
     * Four entries, covering READY_TO_FORM, FORMED, DELIVERED and ANNULED.
     */
    private static Map<String, String> eeAgreementKeyStatusDictionary;
    static {
        eeAgreementKeyStatusDictionary = new HashMap<>();
        eeAgreementKeyStatusDictionary.put(EEAgreementKeyStatusEnum.READY_TO_FORM.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementKeyStatusEnum_READY_TO_FORM));
        eeAgreementKeyStatusDictionary.put(EEAgreementKeyStatusEnum.FORMED.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementKeyStatusEnum_FORMED));
        eeAgreementKeyStatusDictionary.put(EEAgreementKeyStatusEnum.DELIVERED.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementKeyStatusEnum_DELIVERED));
        eeAgreementKeyStatusDictionary.put(EEAgreementKeyStatusEnum.ANNULED.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementKeyStatusEnum_ANNULED));
    }

    /**
     * Two entries: REPLACEMENT and ANNULMENT.
     */
    private static Map<String, String> eeRegCertificateRecallReasonDictionary;
    static {
        eeRegCertificateRecallReasonDictionary = new HashMap<>();
        eeRegCertificateRecallReasonDictionary.put(EERegCertificateRecallReasonEnum.REPLACEMENT.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EERegCertificateRecallReasonEnum_REPLACEMENT));
        eeRegCertificateRecallReasonDictionary.put(EERegCertificateRecallReasonEnum.ANNULMENT.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EERegCertificateRecallReasonEnum_ANNULMENT));
    }

    /**
     * Two entries: IS_ACTIVE and ANNULED.
     */
    private static Map<String, String> eeRegCertificateStatusDictionary;
    static {
        eeRegCertificateStatusDictionary = new HashMap<>();
        eeRegCertificateStatusDictionary.put(EERegCertificateStatusEnum.IS_ACTIVE.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EERegCertificateStatusEnum_IS_ACTIVE));
        eeRegCertificateStatusDictionary.put(EERegCertificateStatusEnum.ANNULED.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EERegCertificateStatusEnum_ANNULED));
    }

    /**
     * Seven entries, one for each listed operation, including the three key delivery steps and
     * KEY_REPLACEMENT.
     */
    private static Map<String, String> eeAgreementOperationDictionary;
    static {
        eeAgreementOperationDictionary = new HashMap<>();
        eeAgreementOperationDictionary.put(EEAgreementOperationEnum.FORMED.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationEnum_FORMED));
        eeAgreementOperationDictionary.put(EEAgreementOperationEnum.CONCLUDED.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationEnum_CONCLUDED));
        eeAgreementOperationDictionary.put(EEAgreementOperationEnum.KEY_IS_DELIVERED.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationEnum_KEY_IS_DELIVERED));
        eeAgreementOperationDictionary.put(EEAgreementOperationEnum.KEY_WAS_SENT.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationEnum_KEY_WAS_SENT));
        eeAgreementOperationDictionary.put(EEAgreementOperationEnum.CANCEL_KEY_DELIVERY.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationEnum_CANCEL_KEY_DELIVERY));
        eeAgreementOperationDictionary.put(EEAgreementOperationEnum.ANNULED.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationEnum_ANNULED));
        eeAgreementOperationDictionary.put(EEAgreementOperationEnum.KEY_REPLACEMENT.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationEnum_KEY_REPLACEMENT));
    }

    /**
     * Nine entries, the largest of these maps; two of them map to empty text instead of a bundle
     * message.
     */
    private static Map<String, String> eeAgreementOperationReasonDictionary;
    static {
        eeAgreementOperationReasonDictionary = new HashMap<>();
        // EMPTY_REASON and FILE_STORAGE are stored as empty strings, so getValue returns "" for
        // them rather than null, and callers can tell them apart from unmapped constants.
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.EMPTY_REASON.name(), "");
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.FILE_STORAGE.name(), "");
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.INDEPENDENT_REPLACEMENT.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReasonEnum_INDEPENDENT_REPLACEMENT));
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.INIS_DISMS_MESSAGE.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReasonEnum_INIS_DISMS_MESSAGE));
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.INIS_MAIN_DISMS_MESSAGE.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReasonEnum_INIS_MAIN_DISMS_MESSAGE));
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.INIS_ADD_DISMS_MESSAGE.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReasonEnum_INIS_ADD_DISMS_MESSAGE));
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.REQUEST_DISMS.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReasonEnum_REQUEST_DISMS));
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.REQUEST_RESTRUCT.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReasonEnum_REQUEST_RESTRUCT));
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.REQUEST_REG.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReasonEnum_REQUEST_REG));
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.REQUEST_REPL.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReasonEnum_REQUEST_REPL));
    }

    /**
     * Three entries: INSPECTOR, TAXPAYER and AUTOMATIC_ACTION.
     */
    private static Map<String, String> eeAgreementOperationActorDictionary;
    static {
        eeAgreementOperationActorDictionary = new HashMap<>();
        eeAgreementOperationActorDictionary.put(EEAgreementOperationActorEnum.INSPECTOR.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationActorEnum_INSPECTOR));
        eeAgreementOperationActorDictionary.put(EEAgreementOperationActorEnum.TAXPAYER.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationActorEnum_TAXPAYER));
        eeAgreementOperationActorDictionary.put(EEAgreementOperationActorEnum.AUTOMATIC_ACTION.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationActorEnum_AUTOMATIC_ACTION));
    }

    /**
     * Checks the argument's class against each enum type in turn with equals, so only an exact
     * class match selects a map; an instance of a subclass of a listed type falls through to null.
     * Example: EEAgreementKeyStatusEnum.DELIVERED matches the third test, its name "DELIVERED" is
     * looked up in eeAgreementKeyStatusDictionary, and the message for
     * EEAgreementKeyStatusEnum_DELIVERED is returned.
     */
    public static String getValue(AbstractEnum enumEntry) {
        // A null entry returns null before getClass() is called.
        if (enumEntry == null) {
            return null;
        }
        if (enumEntry.getClass().equals(EEAgreementStatusEnum.class)) {
            // The map key is name(), which matches the keys used when the map was filled.
            return enumEntry == null ? null : eeAgreementStatusDictionary.get(enumEntry.name());
        } else if (enumEntry.getClass().equals(EEAgreementAnnulmntReasonDocEnum.class)) {
            return enumEntry == null ? null : eeAgrmntAnnulmntReasonDocDictionary.get(enumEntry.name());
        } else if (enumEntry.getClass().equals(EEAgreementKeyStatusEnum.class)) {
            return enumEntry == null ? null :eeAgreementKeyStatusDictionary.get(enumEntry.name());
        } else if (enumEntry.getClass().equals(EERegCertificateRecallReasonEnum.class)) {
            return enumEntry == null ? null : eeRegCertificateRecallReasonDictionary.get(enumEntry.name());
        } else if (enumEntry.getClass().equals(EERegCertificateStatusEnum.class)) {
            return enumEntry == null ? null : eeRegCertificateStatusDictionary.get(enumEntry.name());
        } else if (enumEntry.getClass().equals(EEAgreementOperationEnum.class)) {
            return enumEntry == null ? null : eeAgreementOperationDictionary.get(enumEntry.name());
        } else if (enumEntry.getClass().equals(EEAgreementOperationReasonEnum.class)) {
            // For the two reasons stored with empty text, this returns "" and not null.
            return enumEntry == null ? null : eeAgreementOperationReasonDictionary.get(enumEntry.name());
        } else if (enumEntry.getClass().equals(EEAgreementOperationActorEnum.class)) {
            return enumEntry == null ? null : eeAgreementOperationActorDictionary.get(enumEntry.name());
        } else {
            // Any other AbstractEnum type has no dictionary here.
            return null;
        }
    }
}
