/*
 * Turns entries of eight enum-like types from the tax payer agreement and registration certificate
 * model into display text. Each type has its own map from constant name to text, and every message
 * is fetched from CommonBundleHolder once, when the class is loaded. getValue is the only way to
 * read the maps: it picks a map by the entry's exact runtime class and looks up the entry's name.
 * The maps are written only by the static blocks, which Java runs in source order, so each map is
 * created before it is filled.
 */
package com.epam.sono.app.model.registration.exchange;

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
 * A static-only holder; the private constructor below keeps it from being instantiated.
 */
public final class EEEnumDictionary {
    private EEEnumDictionary() {
    }

    /**
     * Key is the constant's name(), value is its localized text. Each type gets its own map
     * because names repeat across types: FORMED exists in three of them and ANNULED in four, so
     * one shared map would overwrite entries.
     */
    private static Map<String, String> eeAgreementStatusDictionary = new HashMap<String, String>();

    static {
        // Messages are read here, once per class load, so later changes to what CommonBundleHolder
        // returns are not seen by getValue.
        eeAgreementStatusDictionary.put(EEAgreementStatusEnum.FORMED.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementStatusEnum_FORMED));
        eeAgreementStatusDictionary.put(EEAgreementStatusEnum.CONCLUDED.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementStatusEnum_CONCLUDED));
        eeAgreementStatusDictionary
                .put(EEAgreementStatusEnum.ANNULED.name(), CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementStatusEnum_ANNULED));
    }

    private static Map<String, String> eeAgrmntAnnulmntReasonDocDictionary;
    static {
        // Unlike the first map, this one is created inside its static block rather than at its
        // declaration; because the block runs in source order, the map exists before the puts
        // below.
        eeAgrmntAnnulmntReasonDocDictionary = new HashMap<String, String>();
        eeAgrmntAnnulmntReasonDocDictionary.put(EEAgreementAnnulmntReasonDocEnum.PAYER_STATEMENT.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementAnnulmntReasonDocEnum_PAYER_STATEMENT));
        eeAgrmntAnnulmntReasonDocDictionary.put(EEAgreementAnnulmntReasonDocEnum.INIS_MESSAGE.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementAnnulmntReasonDocEnum_INIS_MESSAGE));
    }

    /**
     * Four key statuses are mapped; a key status constant not listed here makes getValue return
     * null.
     */
    private static Map<String, String> eeAgreementKeyStatusDictionary;
    static {
        eeAgreementKeyStatusDictionary = new HashMap<String, String>();
        eeAgreementKeyStatusDictionary.put(EEAgreementKeyStatusEnum.READY_TO_FORM.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementKeyStatusEnum_READY_TO_FORM));
        eeAgreementKeyStatusDictionary.put(EEAgreementKeyStatusEnum.FORMED.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementKeyStatusEnum_FORMED));
        eeAgreementKeyStatusDictionary.put(EEAgreementKeyStatusEnum.DELIVERED.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementKeyStatusEnum_DELIVERED));
        eeAgreementKeyStatusDictionary.put(EEAgreementKeyStatusEnum.ANNULED.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementKeyStatusEnum_ANNULED));
    }

    /**
     * Recall reasons for a registration certificate; only REPLACEMENT and ANNULMENT have text.
     */
    private static Map<String, String> eeRegCertificateRecallReasonDictionary;

    static {
        eeRegCertificateRecallReasonDictionary = new HashMap<String, String>();
        eeRegCertificateRecallReasonDictionary.put(EERegCertificateRecallReasonEnum.REPLACEMENT.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EERegCertificateRecallReasonEnum_REPLACEMENT));
        eeRegCertificateRecallReasonDictionary.put(EERegCertificateRecallReasonEnum.ANNULMENT.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EERegCertificateRecallReasonEnum_ANNULMENT));
    }

    /**
     * Certificate statuses; ANNULED here is a separate key from ANNULED in the agreement, key
     * status and operation maps.
     */
    private static Map<String, String> eeRegCertificateStatusDictionary;

    static {
        eeRegCertificateStatusDictionary = new HashMap<String, String>();
        eeRegCertificateStatusDictionary.put(EERegCertificateStatusEnum.IS_ACTIVE.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EERegCertificateStatusEnum_IS_ACTIVE));
        eeRegCertificateStatusDictionary.put(EERegCertificateStatusEnum.ANNULED.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EERegCertificateStatusEnum_ANNULED));

    }

    /**
     * Operations recorded in the agreement history, seven in all, each with its own message key.
     */
    private static Map<String, String> eeAgreementOperationDictionary;

    static {
        eeAgreementOperationDictionary = new HashMap<String, String>();
        eeAgreementOperationDictionary.put(EEAgreementOperationEnum.FORMED.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementOperationEnum_FORMED));
        eeAgreementOperationDictionary.put(EEAgreementOperationEnum.CONCLUDED.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementOperationEnum_CONCLUDED));
        eeAgreementOperationDictionary.put(EEAgreementOperationEnum.KEY_IS_DELIVERED.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementOperationEnum_KEY_IS_DELIVERED));
        eeAgreementOperationDictionary.put(EEAgreementOperationEnum.KEY_WAS_SENT.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementOperationEnum_KEY_WAS_SENT));
        eeAgreementOperationDictionary.put(EEAgreementOperationEnum.CANCEL_KEY_DELIVERY.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementOperationEnum_CANCEL_KEY_DELIVERY));
        eeAgreementOperationDictionary.put(EEAgreementOperationEnum.ANNULED.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementOperationEnum_ANNULED));
        eeAgreementOperationDictionary.put(EEAgreementOperationEnum.KEY_REPLACEMENT.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementOperationEnum_KEY_REPLACEMENT));
    }

    /**
     * Operation reasons from the agreement history; unlike the other maps, some entries do not
     * come from the message bundle.
     */
    private static Map<String, String> eeAgreementOperationReasonDictionary;
    static {
        eeAgreementOperationReasonDictionary = new HashMap<String, String>();
        // EMPTY_REASON maps to a literal empty string instead of a bundle message. getValue
        // therefore returns "" for it, not null, which lets a caller tell a known reason with no
        // text apart from an unmapped one.
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.EMPTY_REASON.name(), ""); // пусто
        // FILE_STORAGE is handled the same way as EMPTY_REASON: present in the map, with empty
        // text.
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.FILE_STORAGE.name(), "");
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.INDEPENDENT_REPLACEMENT.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementOperationReasonEnum_INDEPENDENT_REPLACEMENT));
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.INIS_DISMS_MESSAGE.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementOperationReasonEnum_INIS_DISMS_MESSAGE));
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.INIS_MAIN_DISMS_MESSAGE.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementOperationReasonEnum_INIS_MAIN_DISMS_MESSAGE));
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.INIS_ADD_DISMS_MESSAGE.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementOperationReasonEnum_INIS_ADD_DISMS_MESSAGE));
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.REQUEST_DISMS.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementOperationReasonEnum_REQUEST_DISMS));
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.REQUEST_RESTRUCT.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementOperationReasonEnum_REQUEST_RESTRUCT));
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.REQUEST_REG.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementOperationReasonEnum_REQUEST_REG));
        eeAgreementOperationReasonDictionary.put(EEAgreementOperationReasonEnum.REQUEST_REPL.name(), CommonBundleHolder
                .getMessage(ERegKeyHolder.EEAgreementOperationReasonEnum_REQUEST_REPL));
    }

    /**
     * Who performed a history operation: inspector, taxpayer or an automatic action.
     */
    private static Map<String, String> eeAgreementOperationActorDictionary;
    static {
        eeAgreementOperationActorDictionary = new HashMap<String, String>();
        eeAgreementOperationActorDictionary.put(EEAgreementOperationActorEnum.INSPECTOR.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationActorEnum_INSPECTOR));
        eeAgreementOperationActorDictionary.put(EEAgreementOperationActorEnum.TAXPAYER.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationActorEnum_TAXPAYER));
        eeAgreementOperationActorDictionary.put(EEAgreementOperationActorEnum.AUTOMATIC_ACTION.name(),
                CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationActorEnum_AUTOMATIC_ACTION));
    }

    /**
     * Returns the display text for enumEntry, or null when enumEntry is null, its class is none of
     * the eight types, or its name() is not a key in that type's map. For example,
     * EEAgreementKeyStatusEnum.DELIVERED fails the checks at 135 and 138, matches at 142, and
     * returns the text stored for "DELIVERED" in eeAgreementKeyStatusDictionary.
     */
    public static String getValue(final AbstractEnum enumEntry) {
        // Null is returned rather than thrown, so callers can pass an unset field straight
        // through.
        if (enumEntry == null) {
            return null;
        }
        // The match uses getClass().equals, not instanceof, so only the exact type counts; an
        // instance of a subclass of one of these types skips every branch and gets null. Because
        // of the exact match, no entry can satisfy two checks and the order of the checks does not
        // change the result.
        if (enumEntry.getClass().equals(EEAgreementStatusEnum.class)) {
            return eeAgreementStatusDictionary.get(enumEntry.name());
        }
        // Each branch reads only its own map; looking a name up in another type's map could return
        // the wrong text for a shared name such as FORMED.
        if (enumEntry.getClass().equals(EEAgreementAnnulmntReasonDocEnum.class)) {
            return eeAgrmntAnnulmntReasonDocDictionary.get(enumEntry.name());
        }

        if (enumEntry.getClass().equals(EEAgreementKeyStatusEnum.class)) {
            return eeAgreementKeyStatusDictionary.get(enumEntry.name());
        }
        if (enumEntry.getClass().equals(EERegCertificateRecallReasonEnum.class)) {
            return eeRegCertificateRecallReasonDictionary.get(enumEntry.name());
        }
        if (enumEntry.getClass().equals(EERegCertificateStatusEnum.class)) {
            return eeRegCertificateStatusDictionary.get(enumEntry.name());
        }
        if (enumEntry.getClass().equals(EEAgreementOperationEnum.class)) {
            return eeAgreementOperationDictionary.get(enumEntry.name());
        }
        if (enumEntry.getClass().equals(EEAgreementOperationReasonEnum.class)) {
            return eeAgreementOperationReasonDictionary.get(enumEntry.name());
        }
        if (enumEntry.getClass().equals(EEAgreementOperationActorEnum.class)) {
            return eeAgreementOperationActorDictionary.get(enumEntry.name());
        }
        // Reached for any AbstractEnum type that has no map here; adding a new type needs both a
        // map and a branch above.
        return null;
    }
}
