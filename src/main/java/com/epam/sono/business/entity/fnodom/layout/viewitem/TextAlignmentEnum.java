package com.epam.sono.business.entity.fnodom.layout.viewitem;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * TextAlignmentEnum enum.
 * 
 * Alignment reference = {"UNKNOWN", "LEFT", "CENTER", "RIGHT", "JUSTIFY"}.
 */

@XmlType(name = "textAlignmentEnumType", namespace = "http://vcs.example/sono/business/entity/fnodom/layout/viewitem")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "textAlignmentEnum")
@XmlJavaTypeAdapter(value = AbstractEnumAdapter.class)
public final class TextAlignmentEnum extends AbstractEnum {

    // Serial.
    private static final long serialVersionUID = -1182494188834274913L;

    // Full enum class name.
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.fnodom.layout.viewitem"
            + ".TextAlignmentEnum";

    /**
     * Unknown alignment.
     */
    public static final TextAlignmentEnum UNKNOWN = new TextAlignmentEnum("unknown");

    /**
     * Left mode. Aligns the text with the left margin of the field.
     */
    public static final TextAlignmentEnum LEFT = new TextAlignmentEnum("left");

    /**
     * Alignment in the center.
     */
    public static final TextAlignmentEnum CENTER = new TextAlignmentEnum("center");

    /**
     * Right mode. The text is aligned with the right side of the field (right
     * alignment).
     */
    public static final TextAlignmentEnum RIGHT = new TextAlignmentEnum("right");

    /**
     * The mode of aligning the text along both edges of the field.
     */
    public static final TextAlignmentEnum JUSTIFY = new TextAlignmentEnum("justify");

    /**
     * Default alignment.
     */
    public static final TextAlignmentEnum DEFAULT = TextAlignmentEnum.LEFT;

    /**
     * Private, so the five constants are the only instances, and DEFAULT is the same object as
     * LEFT.
     */
    private TextAlignmentEnum(String name) {
        super(name);
    }

    /**
     * Gets the enumeration value by name; falls back to the default alignment.
     * 
     * @param name
     *            the value name
     * @return the enumeration value
     */
    public static TextAlignmentEnum valueOf(String name) {
        // Never returns null: a null name gives DEFAULT.
        if (name == null) {
            return TextAlignmentEnum.DEFAULT;
        }
        // Names are the lowercase strings passed to the constructor, e.g. "center", and a name
        // with no match also falls back to DEFAULT (LEFT).
        TextAlignmentEnum result = valueOf(TextAlignmentEnum.class, name);
        return result == null ? TextAlignmentEnum.DEFAULT : result;
    }

}
