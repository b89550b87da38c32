/*
 * Pairs each GUI choice for how a declaration was presented with a backend DeclarationPresentType
 * and a resource key, so a filter list can show localized labels and turn a picked item back into
 * a backend value. ALL carries no backend value, so picking it yields null, meaning no filter.
 * toString looks the label up through GuiBundleHolder on every call, so list widgets show
 * localized text.
 */
package com.epam.sono.desktop2.modules.ts2.guicommon;

import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationPresentType;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.util.Arrays;
import java.util.List;

public enum GuiDeclarationPresentTypeEnum {
	ALL(null, TSKeyHolder.ALL),
	PAPER(DeclarationPresentType.PAPER, TSKeyHolder.DECLARATION_PRESENT_TYPE_PAPER),
	INTERNET(DeclarationPresentType.ELECTRONIC, TSKeyHolder.DECLARATION_PRESENT_TYPE_ELECTRONIC);

	private final DeclarationPresentType presentType;

	private final ResourceKeyHolder keyHolder;
	
	/**
	 * Fixed order used for display and by both lookups below; a new constant left out of this list
	 * is never matched by them.
	 */
	private static final List<GuiDeclarationPresentTypeEnum> declarationPresentTypes = Arrays.asList(ALL, PAPER, INTERNET);

    GuiDeclarationPresentTypeEnum(DeclarationPresentType presentType, ResourceKeyHolder keyHolder) {
		this.presentType = presentType;
		this.keyHolder = keyHolder;
	}

    public static List<GuiDeclarationPresentTypeEnum> getDeclarationPresentTypes() {
        return declarationPresentTypes;
    }

    public ResourceKeyHolder getKeyHolder() {
		return keyHolder;
	}
	
	public DeclarationPresentType getPresentType() {
		return presentType;
	}
	
	 /**
	  * Matches by equals against the listed constants, so only an enum instance matches; a label
	  * string or any other object yields null, as does ALL.
	  */
	 public static DeclarationPresentType getDeclarationPresentType(Object obj) {
	        if (obj == null) {
	            return null;
	        }
	        for (GuiDeclarationPresentTypeEnum type : declarationPresentTypes) {
	            if (obj.equals(type)) {
	                return type.getPresentType();
	            }
	        }
	        return null;
	    }
	 
	/**
	 * Reverse lookup from a backend value to its label, e.g. ELECTRONIC gives the INTERNET label;
	 * null or an unlisted value returns null.
	 */
	public static String getTitle(DeclarationPresentType declarationPresentType) {
            if (declarationPresentType == null) {
                return null;
            }
            for (GuiDeclarationPresentTypeEnum presentTypeEnum : declarationPresentTypes) {
                if (declarationPresentType.equals(presentTypeEnum.getPresentType())) {
                    return presentTypeEnum.toString();
                }
            }
            return null;
        }

	@Override
	public String toString() {
		return GuiBundleHolder.getMessage(keyHolder);
	}
}
