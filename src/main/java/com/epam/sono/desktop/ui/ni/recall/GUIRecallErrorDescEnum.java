/*
 * GUI-side mirror of RecallErrorDescEnum that gives each recall error description a localized
 * display text. Each constant wraps the business constant of the same name. It builds its resource
 * key from the business enum's simple name and that constant's name, and toString passes it to
 * GuiBundleHolder. The two static valueOf overloads map back from a business constant or from its
 * error id by a linear scan of values().
 */
package com.epam.sono.desktop.ui.ni.recall;

import com.epam.sono.business.entity.inis.recall.RecallErrorDescEnum;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

public enum GUIRecallErrorDescEnum implements ResourceKeyHolder {
    NOT_CORRESPOND_TO_TAX_FORM(RecallErrorDescEnum.NOT_CORRESPOND_TO_TAX_FORM),
    NOT_SPECIFIED_TAX_ORG(RecallErrorDescEnum.NOT_SPECIFIED_TAX_ORG),
    NOT_SPECIFIED_IDENTIFIER(RecallErrorDescEnum.NOT_SPECIFIED_IDENTIFIER),
    NOT_SPECIFIED_TAX_PERIOD(RecallErrorDescEnum.NOT_SPECIFIED_TAX_PERIOD), 
    NOT_SPECIFIED_TAX_TYPE(RecallErrorDescEnum.NOT_SPECIFIED_TAX_TYPE),
    BREAK_SIGN_REQUIREMENTS(RecallErrorDescEnum.BREAK_SIGN_REQUIREMENTS), 
    BREAK_DIGITAL_FORMAT_REQUIREMENTS(RecallErrorDescEnum.BREAK_DIGITAL_FORMAT_REQUIREMENTS), 
    BREAK_PARAGRAPH1_ARTICLE72(RecallErrorDescEnum.BREAK_PARAGRAPH1_ARTICLE72), 
    BREAK_PARAGRAPH2_ARTICLE270(RecallErrorDescEnum.BREAK_PARAGRAPH2_ARTICLE270),
    NOT_IN_ORDER(RecallErrorDescEnum.NOT_IN_ORDER);
    
    private RecallErrorDescEnum errorDesc;
    
    private String key;
    
    GUIRecallErrorDescEnum(RecallErrorDescEnum errorDesc) {
        this.errorDesc = errorDesc;
        // For BREAK_SIGN_REQUIREMENTS the key is "RecallErrorDescEnum.BREAK_SIGN_REQUIREMENTS";
        // the prefix is the business enum's name, not this enum's.
        this.key = RecallErrorDescEnum.class.getSimpleName() + "." + errorDesc.name();
    }
    
    public RecallErrorDescEnum getRecallErrorDesc() {
        return this.errorDesc;
    }
    
    @Override
    public String toString() {
        return GuiBundleHolder.getMessage(this, new Object());
    }
    
    public String getKey() {
        return this.key;
    }
    
    
    /**
     * Returns null when no constant wraps the given value, which includes a null argument.
     */
    public static GUIRecallErrorDescEnum valueOf(RecallErrorDescEnum errorDesc) {
        for (GUIRecallErrorDescEnum guiErrorDescEnum : values()) {
            if (guiErrorDescEnum.getRecallErrorDesc().equals(errorDesc)) {
                return guiErrorDescEnum;
            }
        }
        return null;
    }
    
    /**
     * Compares error ids with equals, so any Long of the same value matches; returns null when
     * none match.
     */
    public static GUIRecallErrorDescEnum valueOf(Long errorId) {
        for (GUIRecallErrorDescEnum guiErrorDescEnum : values()) {
            if (guiErrorDescEnum.getRecallErrorDesc().getErrorId().equals(errorId)) {
                return guiErrorDescEnum;
            }
        }
        return null;
    }      
}
