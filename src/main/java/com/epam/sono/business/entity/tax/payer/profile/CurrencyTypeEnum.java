/*
 * Defines a fixed, class-based set of currency codes, KZT and USD, built on AbstractEnum rather
 * than a Java enum so that JAXB can bind it through AbstractEnumAdapter. Lookups are handed to
 * AbstractEnum's static helpers with this class passed in, which gives this type its own typed
 * values() and valueOf().
 */
package com.epam.sono.business.entity.tax.payer.profile;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "currencyTypeEnumType",
        namespace = "http://namespace.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "currencyTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class CurrencyTypeEnum extends AbstractEnum {

    private static final long serialVersionUID = 0L;
    /**
     * Holds this class's own fully qualified name as a string constant.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.profile.CurrencyTypeEnum";

    public static final CurrencyTypeEnum KZT = new CurrencyTypeEnum("KZT");
    public static final CurrencyTypeEnum USD = new CurrencyTypeEnum("USD");

    /**
     * Protected, so new members can come only from this class or its subclasses; the name goes to
     * AbstractEnum unchanged.
     */
    protected CurrencyTypeEnum(final String name) {
        super(name);
    }

    public static CurrencyTypeEnum[] values() {
        return values(CurrencyTypeEnum.class);
    }

    /**
     * Passes the class object so that the inherited helper resolves the name against this type.
     */
    public static CurrencyTypeEnum valueOf(final String name) {
        return valueOf(CurrencyTypeEnum.class, name);
    }
}
