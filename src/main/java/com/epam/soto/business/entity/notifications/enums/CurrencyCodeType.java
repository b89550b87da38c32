package com.epam.soto.business.entity.notifications.enums;

import com.epam.sono.business.util.AbstractEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Currency of the tax sums: that of the buyer's country in the customs union, given by its
 * numeric country code. Stored by ordinal, so constants are only ever appended.
 */
public final class CurrencyCodeType extends AbstractEnum {

    private static final long serialVersionUID = 1L;

    private static final Map<String, CurrencyCodeType> BY_COUNTRY = new HashMap<String, CurrencyCodeType>();

    public static final CurrencyCodeType KZT = new CurrencyCodeType("KZT", "398");
    public static final CurrencyCodeType RUB = new CurrencyCodeType("RUB", "643");
    public static final CurrencyCodeType BYN = new CurrencyCodeType("BYN", "112");
    public static final CurrencyCodeType AMD = new CurrencyCodeType("AMD", "051");
    public static final CurrencyCodeType KGS = new CurrencyCodeType("KGS", "417");

    private CurrencyCodeType(String name, String countryCode) {
        super(name);
        BY_COUNTRY.put(countryCode, this);
    }

    public static CurrencyCodeType valueOf(String name) {
        return valueOf(CurrencyCodeType.class, name);
    }

    /** @return the currency of the country, or null for a country outside the union */
    public static CurrencyCodeType getCurrencyCodeTypeByCountryCode(String countryCode) {
        return BY_COUNTRY.get(countryCode);
    }
}
