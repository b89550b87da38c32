package com.epam.sono.desktop.ui.common.control;

import java.util.EnumMap;
import java.util.Map;

/**
 * Control choosing one constant of an enum, each shown by its description.
 */
public abstract class EnumControl<V extends Enum<V>> extends AbstractControl<V> {

    private final EnumMap<V, String> enumDescription;

    protected EnumControl(EnumMap<V, String> enumDescription, V value) {
        super(value);
        this.enumDescription = enumDescription;
    }

    public EnumMap<V, String> getEnumDescription() {
        return enumDescription;
    }

    /**
     * @return the constant shown by description, or null if none is
     */
    protected V findValueByName(String description) {
        for (Map.Entry<V, String> entry : enumDescription.entrySet()) {
            if (entry.getValue() == null ? description == null : entry.getValue().equals(description)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
