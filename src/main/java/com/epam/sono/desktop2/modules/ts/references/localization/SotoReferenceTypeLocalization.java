/*
 * Gives the display text for a reference type.
 */
package com.epam.sono.desktop2.modules.ts.references.localization;

import com.epam.soto.business.entity.references.enums.SotoReferenceType;

public interface SotoReferenceTypeLocalization {
    String getLocalization(SotoReferenceType referenceType);
}
