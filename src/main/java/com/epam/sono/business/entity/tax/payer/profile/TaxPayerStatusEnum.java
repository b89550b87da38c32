/*
 * Defines a fixed set of taxpayer status constants on top of AbstractEnum, each carrying a
 * constant name, a position and display text. The JAXB annotations bind the type for XML, and
 * AbstractEnumAdapter converts the instances. The static values() and valueOf() pass this class to
 * the superclass helpers, so lookups are limited to this type.
 */
package com.epam.sono.business.entity.tax.payer.profile;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "taxPayerCategoryEnumType", namespace = "http://svn.example/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerStatusEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class TaxPayerStatusEnum extends AbstractEnum {
    private static final long serialVersionUID = 5041364657941026925L;

    /**
     * Fully qualified name of this class as a string constant, so it can be used where only text
     * is allowed, such as an enumClass parameter in a mapping annotation.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.profile.TaxPayerStatusEnum";

    /**
     * Leaves position at 0 and colName null, so getName returns null for an instance built this
     * way; none of the constants below use it.
     */
    private TaxPayerStatusEnum(String name) {
        super(name);
    }

    /**
     * The name goes to AbstractEnum, while colName is kept here and is what getName returns, so
     * the two differ: BANKRUPT is built with the name "BANKRUPT", but getName gives its Cyrillic
     * text.
     */
    private TaxPayerStatusEnum(String name, int pos, String colName) {
        super(name);
        this.position = pos;
        this.colName = colName;
    }

    private int position;

    private String colName;

    /**
     * Get the name of this column.
     * 
     * @return Name of this column.
     */
    public String getName() {
        return colName;
    }

    /**
     * Get the index of this column. First declared column gets index 1, and so on.
     * 
     * @return Number of this column.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Positions run from 1 to 7 in declaration order, so a new constant should take the next
     * number to keep the rule stated on getPosition.
     */
    public static final TaxPayerStatusEnum SERVICE_PROVIDER = new TaxPayerStatusEnum("SERVICE_PROVIDER", 1, "поставщик теплоэнергии, электроэнергии, услуг связи");

    public static final TaxPayerStatusEnum INACTIVE = new TaxPayerStatusEnum("INACTIVE", 2, "бездействующий");

    public static final TaxPayerStatusEnum UNREHABILITATIVE_FALSE = new TaxPayerStatusEnum("UNREHABILITATIVE_FALSE", 3, "нереабилитирующие основания лжепредпринимательства");

    public static final TaxPayerStatusEnum FALSE_ENTERPRISE = new TaxPayerStatusEnum("FALSE_ENTERPRISE", 4, "лжепредприятие");

    public static final TaxPayerStatusEnum BANKRUPT = new TaxPayerStatusEnum("BANKRUPT", 5, "банкрот");

    public static final TaxPayerStatusEnum INVALID_REGISTRATION = new TaxPayerStatusEnum("INVALID_REGISTRATION", 6, "недействительная регистрация");

    public static final TaxPayerStatusEnum SERVE_ON_MONITORING = new TaxPayerStatusEnum("SERVE_ON_MONITORING", 7, "состоит на мониторинге");

    public static TaxPayerStatusEnum[] values() {
        return values(TaxPayerStatusEnum.class);
    }

    public static TaxPayerStatusEnum valueOf(String name) {
        return valueOf(TaxPayerStatusEnum.class, name);
    }

}
