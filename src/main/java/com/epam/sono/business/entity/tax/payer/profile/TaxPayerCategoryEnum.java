/*
 * Lists six tax payer categories as AbstractEnum constants. Unlike the sibling types, each one
 * also carries a numeric position and a Russian-language display label. The constants are built
 * through the three-argument constructor with positions 1 to 6 in declaration order. getName()
 * returns the label and getPosition() the number. JAXB binds the type through AbstractEnumAdapter,
 * and values() and valueOf() delegate to AbstractEnum with this class.
 */
package com.epam.sono.business.entity.tax.payer.profile;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "taxPayerCategoryEnumType",
        namespace = "http://namespace.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerCategoryEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class TaxPayerCategoryEnum extends AbstractEnum {

    private static final long serialVersionUID = 0L;
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.profile.TaxPayerCategoryEnum";

    public static final TaxPayerCategoryEnum BUSINESS_ENTITY = new TaxPayerCategoryEnum("BUSINESS_ENTITY", 1, "хозяйствующие субъекты");
    public static final TaxPayerCategoryEnum BANK_LEVEL_TWO =
        new TaxPayerCategoryEnum("BANK_LEVEL_TWO", 2, "банки второго уровня");
    public static final TaxPayerCategoryEnum ACCUMULATION_PENSIONARY_FUND =
        new TaxPayerCategoryEnum("ACCUMULATION_PENSIONARY_FUND", 3, "накопительные пенсионные фонды");
    public static final TaxPayerCategoryEnum INSURANCE_AGENCY =
        new TaxPayerCategoryEnum("INSURANCE_AGENCY", 4, "страховые (перестраховочные) организации");
    public static final TaxPayerCategoryEnum OIL_MARKET_SUBJECT =
        new TaxPayerCategoryEnum("OIL_MARKET_SUBJECT", 5, "субъекты рынка нефтепродуктов");
    public static final TaxPayerCategoryEnum ULOIUPA =
        new TaxPayerCategoryEnum("ULOIUPA", 6, "юридические лица, осуществляющие инвестиционное управление пенсионными активами");

    /**
     * Stays 0 for any instance made with the one-argument constructor, since only the
     * three-argument constructor sets it.
     */
    private int position;

    /**
     * Display label; it stays null when the one-argument constructor is used.
     */
    private String colName;

    protected TaxPayerCategoryEnum(final String name) {
        super(name);
    }

    /**
     * The name goes to AbstractEnum as the identifier, while pos and colName are kept here; for
     * example, BANK_LEVEL_TWO gets position 2 together with its label.
     */
    protected TaxPayerCategoryEnum(final String name, final int pos, final String colName) {
        super(name);
        this.position = pos;
        this.colName = colName;
    }

    /**
     * Returns the stored label, not the identifier passed to super, so BUSINESS_ENTITY yields its
     * Russian description rather than the text BUSINESS_ENTITY.
     */
    public String getName() {
        return this.colName;
    }

    public int getPosition() { return this.position; }

    public static TaxPayerCategoryEnum[] values() {
        return values(TaxPayerCategoryEnum.class);
    }

    /**
     * Looks up by the identifier given to super, not by the label that getName() returns.
     */
    public static TaxPayerCategoryEnum valueOf(final String name) {
        return valueOf(TaxPayerCategoryEnum.class, name);
    }
}
