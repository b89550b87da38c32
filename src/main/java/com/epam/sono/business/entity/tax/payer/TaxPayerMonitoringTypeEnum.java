/*
 * Defines a class-based enumeration of six taxpayer monitoring categories on top of AbstractEnum,
 * where each constant carries a key, a position and a Russian label. JAXB converts instances to
 * and from XML through AbstractEnumAdapter, and values and valueOf pass this class to the
 * inherited helpers to list or find the constants.
 */
package com.epam.sono.business.entity.tax.payer;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name="taxPayerMonitoringTypeEnumType", namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerMonitoringTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class TaxPayerMonitoringTypeEnum  extends AbstractEnum {

    private static final long serialVersionUID = 8912057197822513668L;

    /**
     * Holds the fully qualified class name as a string, in the same form that TaxPayerImported
     * gives enum_type in its enumClass parameter.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.TaxPayerMonitoringTypeEnum";

    /**
     * Positions run from 1 to 6 in declaration order. The first argument is the key passed to
     * AbstractEnum, and the last is the label.
     */
    public static final TaxPayerMonitoringTypeEnum HOZ_SUBJECTS = new TaxPayerMonitoringTypeEnum("HOZ_SUBJECTS", 1, "хозяйствующие субъекты");
    public static final TaxPayerMonitoringTypeEnum SECOND_LEVEL_BANKS = new TaxPayerMonitoringTypeEnum("SECOND_LEVEL_BANKS",2, "банки второго уровня");
    public static final TaxPayerMonitoringTypeEnum PENSION_FONDS = new TaxPayerMonitoringTypeEnum("PENSION_FONDS", 3, "накопительные пенсионные фонды");
    public static final TaxPayerMonitoringTypeEnum STRAH_ORG = new TaxPayerMonitoringTypeEnum("STRAH_ORG", 4, "страховые (перестраховочные) организации");
    public static final TaxPayerMonitoringTypeEnum NEFTEPROD_SUBJECTS = new TaxPayerMonitoringTypeEnum("NEFTEPROD_SUBJECTS", 5, "субъекты, осуществляющие деятельность в сфере оборота нефтепродуктов");
    public static final TaxPayerMonitoringTypeEnum ULOIOPA = new TaxPayerMonitoringTypeEnum("ULOIOPA", 6, "юридические лица, осуществляющие инвестиционное управление пенсионными активами");

    private int position;
    private String colName;

    /**
     * This constructor leaves position at 0 and colName null, so getName returns null for an
     * instance built this way.
     */
    protected TaxPayerMonitoringTypeEnum(String name) {
        super(name);
    }

    protected TaxPayerMonitoringTypeEnum(String name, int pos, String colName) {
        super(name);
        this.position = pos;
        this.colName = colName;
    }


    /**
     * Returns the label, not the key given to the superclass: for HOZ_SUBJECTS it returns
     * хозяйствующие субъекты rather than HOZ_SUBJECTS.
     */
    public String getName() {
        return this.colName;
    }

    public int getPosition() {
        return this.position;
    }

    public static TaxPayerMonitoringTypeEnum[] values() {
        return values(TaxPayerMonitoringTypeEnum.class);
    }

    public static TaxPayerMonitoringTypeEnum valueOf(String name) {
        return valueOf(TaxPayerMonitoringTypeEnum.class, name);
    }


}
