/*
 * Maps a reference type to the localized short name shown in the GUI, by choosing a message key
 * for it and resolving that key through the GUI bundle. Seven types have keys. Any other type, or
 * a null argument, resolves to null rather than a message.
 */
package com.epam.sono.desktop2.modules.ts.references.localization;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.business.entity.references.enums.SotoReferenceType;

public class ShortNameSotoReferenceTypeLocalization implements SotoReferenceTypeLocalization {

    @Override
    public String getLocalization(SotoReferenceType referenceType) {
        TSKeyHolder keyHolder = null;

        // Calling equals on the constant means a null referenceType simply matches no branch.
        if (SotoReferenceType.NGNI.equals(referenceType)) {
            keyHolder = TSKeyHolder.REFERENCE_LOAD_SHORT_NAME_NGNI;
        } else if (SotoReferenceType.OKEI.equals(referenceType)) {
            keyHolder = TSKeyHolder.REFERENCE_LOAD_SHORT_NAME_OKEI;
        } else if (SotoReferenceType.OKSM.equals(referenceType)) {
            keyHolder = TSKeyHolder.REFERENCE_LOAD_SHORT_NAME_OKSM;
        } else if (SotoReferenceType.OKV.equals(referenceType)) {
            keyHolder = TSKeyHolder.REFERENCE_LOAD_SHORT_NAME_OKV;
        } else if (SotoReferenceType.SOUN.equals(referenceType)) {
            keyHolder = TSKeyHolder.REFERENCE_LOAD_SHORT_NAME_SOUN;
        } else if (SotoReferenceType.SPPUNO.equals(referenceType)) {
            keyHolder = TSKeyHolder.REFERENCE_LOAD_SHORT_NAME_SPPUNO;
        } else if (SotoReferenceType.TNVED.equals(referenceType)) {
            keyHolder = TSKeyHolder.REFERENCE_LOAD_SHORT_NAME_TNVED;
        }

        // Callers must handle null for types that have no short-name key.
        return keyHolder != null ? GuiBundleHolder.getMessage(keyHolder) : null;
    }
}
