/*
 * Defines a closed set of tax payer types as shared constant instances of AbstractEnum; the
 * private constructor stops any other instance from being made. values and valueOf pass this class
 * to the inherited lookups, and XML conversion goes through AbstractEnumAdapter.
 */
package com.epam.sono.business.entity.tax.payer;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "taxPayerTypeEnumType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class TaxPayerTypeEnum extends AbstractEnum {

    private static final long serialVersionUID = -3792382553089705510L;

    /**
     * The same fully qualified name is passed as the enumClass parameter in the type column
     * mapping of TaxPayerWithCategory.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum";

    private TaxPayerTypeEnum(String name) {
        super(name);
    }

    /**
     * Each constant's name string equals its field name.
     */
    public static final TaxPayerTypeEnum NATURAL_PERSON = new TaxPayerTypeEnum("NATURAL_PERSON");

    public static final TaxPayerTypeEnum JURIDICAL_PERSON = new TaxPayerTypeEnum("JURIDICAL_PERSON");

    public static final TaxPayerTypeEnum INDIVIDUAL_BUSINESSMAN = new TaxPayerTypeEnum("INDIVIDUAL_BUSINESSMAN");

    public static final TaxPayerTypeEnum INVALID_TAX_PAYER = new TaxPayerTypeEnum("INVALID_TAX_PAYER");

    public static TaxPayerTypeEnum[] values() {
        return values(TaxPayerTypeEnum.class);
    }

    public static TaxPayerTypeEnum valueOf(String name) {
        return valueOf(TaxPayerTypeEnum.class, name);
    }
}
