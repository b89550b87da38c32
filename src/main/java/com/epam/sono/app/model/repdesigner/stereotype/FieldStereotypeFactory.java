/*
 * Static helpers that build new FieldStereotype instances from Stereotype constants: by constant
 * name, as the empty preset for a field type, or as every preset of a type. Each call creates
 * fresh objects, so a caller's setter changes never reach another caller.
 */
package com.epam.sono.app.model.repdesigner.stereotype;

import com.epam.sono.business.entity.fnodom.fields.FieldType;

import java.util.ArrayList;
import java.util.List;

public final class FieldStereotypeFactory {
    
    private FieldStereotypeFactory() {
    }

    /**
     * Matches the exact enum constant name, not the display name. Returns null when nothing
     * matches, which includes a null name.
     */
    public static FieldStereotype getFieldStereotype(String name) {
        for (Stereotype stereotype : Stereotype.values()) {
            if (stereotype.name().equals(name)) {
                return new FieldStereotype(stereotype);
            }
        }
        return null;
    }

    /**
     * Types other than TEXT, NUMERIC and DATE get the DEFAULT stereotype. A null fieldType throws
     * NullPointerException.
     */
    public static FieldStereotype getEmptyFieldStereotype(FieldType fieldType) {
        if (fieldType.equals(FieldType.TEXT)) {
            return new FieldStereotype(Stereotype.TEXT_EMPTY);
        } else if (fieldType.equals(FieldType.NUMERIC)) {
            return new FieldStereotype(Stereotype.NUMERIC_EMPTY);
        } else if (fieldType.equals(FieldType.DATE)) {
            return new FieldStereotype(Stereotype.DATE_EMPTY);
        } else {
            return new FieldStereotype(Stereotype.DEFAULT);
        }
    }

    /**
     * Builds a FieldStereotype for every constant just to read its type, then compares that type's
     * toString() with fieldType. When nothing matches it returns a one-element array holding
     * DEFAULT, so the result is never empty.
     */
    public static FieldStereotype[] getFieldStereotypes(String fieldType) {
        List<FieldStereotype> list = new ArrayList<FieldStereotype>();
        for (Stereotype stereotype : Stereotype.values()) {
            FieldStereotype fs = new FieldStereotype(stereotype);
            if (fieldType.equals(fs.getFieldType().toString())) {
                list.add(fs);
            }
        }
        if (list.isEmpty()) {
            list.add(new FieldStereotype(Stereotype.DEFAULT));
        }
        return list.toArray(new FieldStereotype[0]);
    }
}
