/*
 * Fixed set of tax union countries, each with a numeric code, a zero-padded three-digit string
 * form of it, and a direction. Every constructor call registers the new instance in two static
 * lookup maps, one keyed by number and one by string. Static fields initialise in textual order:
 * the maps come first so they exist when the constants are built, and the derived lists come after
 * the constants they read.
 */
package com.epam.soto.persistence.entity.data;

import com.epam.sono.business.util.AbstractEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaxUnionCountry extends AbstractEnum {

    private static final long serialVersionUID = 3710260098655461681L;

    /**
     * Must stay declared above the constants; if it moved below them, the constructor's put would
     * hit a null map during class initialisation.
     */
    public static Map<Integer, TaxUnionCountry> MAP_BY_CODE =
        new HashMap<Integer, TaxUnionCountry>();

    public static Map<String, TaxUnionCountry> MAP_BY_CODE_STR =
        new HashMap<String, TaxUnionCountry>();

    public static final TaxUnionCountry COUNTRY_KZ =
        new TaxUnionCountry("COUNTRY_KZ", 398, EntityDirection.OUTGOING);

    public static final TaxUnionCountry COUNTRY_BY =
        new TaxUnionCountry("COUNTRY_BY", 112, EntityDirection.INCOMING);

    public static final TaxUnionCountry COUNTRY_RU =
        new TaxUnionCountry("COUNTRY_RU", 643, EntityDirection.INCOMING);

    public static final TaxUnionCountry COUNTRY_AM =
        new TaxUnionCountry("COUNTRY_AM", 51, EntityDirection.INCOMING);

    public static final TaxUnionCountry COUNTRY_KG =
        new TaxUnionCountry("COUNTRY_KG", 417, EntityDirection.INCOMING);

    public static final TaxUnionCountry COUNTRY_UNDEFINED =
        new TaxUnionCountry("COUNTRY_UNDEFINED", 999, EntityDirection.INCOMING);

    /**
     * The same instance as COUNTRY_KZ, not a separate entry in the maps.
     */
    public static final TaxUnionCountry SELF_COUNTRY = COUNTRY_KZ;

    /**
     * Leaves out COUNTRY_KZ and COUNTRY_UNDEFINED.
     */
    public static final List<TaxUnionCountry> OUTGOING_COUNTRIES =
        Arrays.asList(COUNTRY_BY, COUNTRY_RU, COUNTRY_AM, COUNTRY_KG);

    /**
     * Must follow OUTGOING_COUNTRIES, otherwise getCodeStr would receive a null list.
     */
    public static final List<String> OUTGOING_COUNTRY_STR_CODES =
        getCodeStr(OUTGOING_COUNTRIES);

    public static final List<TaxUnionCountry> TAX_UNION_COUNTRIES =
        Arrays.asList(COUNTRY_KZ, COUNTRY_RU, COUNTRY_BY, COUNTRY_AM, COUNTRY_KG);

    public static final List<String> TAX_UNION_COUNTIES_STR_CODES =
        getCodeStr(TAX_UNION_COUNTRIES);

    private final Integer code;
    private final String codeStr;
    private final EntityDirection direction;

    private static List<String> getCodeStr(List<TaxUnionCountry> list) {

        final List<String> res = new ArrayList<>();
        for (TaxUnionCountry country : list) {
            res.add(country.getCodeStr());
        }

        return res;
    }

    protected TaxUnionCountry(String name, Integer code, EntityDirection direction) {

        super(name);
        this.code = code;
        // Pads to at least three digits, for example 51 becomes "051" and 398 stays "398".
        this.codeStr = String.format("%03d", code);
        this.direction = direction;

        // A second constant with the same code would replace the earlier one in both maps.
        MAP_BY_CODE.put(code, this);
        MAP_BY_CODE_STR.put(this.codeStr, this);
    }

    public static TaxUnionCountry[] values() {

        return AbstractEnum.values(TaxUnionCountry.class);
    }

    public Integer getCode() {

        return code;
    }

    public EntityDirection getDirection() {

        return direction;
    }

    public String getCodeStr() {

        return this.codeStr;
    }
}
