/*
 * Pairs each declaration present type with a localized label for GUI choices, plus an ALL entry
 * that carries no type and stands for no filter. getDeclarationPresentTypes supplies the choices.
 * getDeclarationPresentType turns a chosen item back into the persistence value, and getTitle goes
 * the other way, from a stored value to its label.
 */
package com.epam.sono.desktop2.modules.ts.guicommon;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.DeclarationPresentType;
import lombok.Getter;

import java.util.Arrays;
import java.util.List;

@Getter
public enum GuiDeclarationPresentTypeEnum {
    ALL(null, TSKeyHolder.ALL),
    PAPER(DeclarationPresentType.PAPER, TSKeyHolder.DECLARATION_PRESENT_TYPE_PAPER),
    INTERNET(DeclarationPresentType.ELECTRONIC, TSKeyHolder.DECLARATION_PRESENT_TYPE_ELECTRONIC);

    private final DeclarationPresentType presentType;
    private final ResourceKeyHolder keyHolder;
    /**
     * Fixed-size list in declaration order; every call to getDeclarationPresentTypes returns this
     * same instance.
     */
    private static final List<GuiDeclarationPresentTypeEnum> declarationPresentTypes = Arrays.asList(ALL, PAPER, INTERNET);

    GuiDeclarationPresentTypeEnum(DeclarationPresentType presentType, ResourceKeyHolder keyHolder) {
        this.presentType = presentType;
        this.keyHolder = keyHolder;
    }

    public static List<GuiDeclarationPresentTypeEnum> getDeclarationPresentTypes() {
        return declarationPresentTypes;
    }

    /**
     * Matches the item itself by equals, so only a constant of this enum yields a value. ALL, null
     * and any other object all give null.
     */
    public static DeclarationPresentType getDeclarationPresentType(Object object) {
        if (object == null) return null;
        for (GuiDeclarationPresentTypeEnum declarationPresentTypeEnum : getDeclarationPresentTypes()) {
            if (object.equals(declarationPresentTypeEnum)) return declarationPresentTypeEnum.getPresentType();
        }
        return null;
    }

    public static String getTitle(DeclarationPresentType value) {
        // ALL is never matched here, because its present type is null and equals(null) is false.
        if (value == null) return null;
        for (GuiDeclarationPresentTypeEnum declarationPresentTypeEnum : getDeclarationPresentTypes()) {
            if (value.equals(declarationPresentTypeEnum.getPresentType())) return declarationPresentTypeEnum.toString();
        }
        return null;
    }

    @Override
    public String toString() {
        // The label is fetched from GuiBundleHolder on each call; nothing is cached in the
        // constant.
        return GuiBundleHolder.getMessage(keyHolder);
    }
}
