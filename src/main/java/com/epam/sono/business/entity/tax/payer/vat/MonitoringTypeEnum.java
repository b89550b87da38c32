/*
 * Defines monitoring type constants as AbstractEnum instances, each with a constant name, a
 * position and display text, and binds them for XML through AbstractEnumAdapter. The static
 * values() and valueOf() pass this class to the superclass helpers.
 */
package com.epam.sono.business.entity.tax.payer.vat;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "monitoringTypeEnumType", namespace = "http://svn.example/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "monitoringTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class MonitoringTypeEnum extends AbstractEnum {

    private static final long serialVersionUID = -3332382553089705519L;

    public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.vat.MonitoringTypeEnum";

    /**
     * Both constructors are protected rather than private, so a subclass can add constants. An
     * instance built by this one has position 0 and a null colName.
     */
    protected MonitoringTypeEnum(String name) {
        super(name);
    }

    /**
     * The name is passed to AbstractEnum, while colName is kept only here and is what getName
     * returns.
     */
    protected MonitoringTypeEnum(String name, int pos, String colName) {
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
     * Get the index of this column. First declared column gets index 1, and
     * so on.
     * 
     * @return Number of this column.
     */
    public int getPosition() {
        return position;
    }

    /**
     * REPUBLICAN, OTHER and REGIONAL take positions 1, 2 and 3 in declaration order, which matches
     * the rule stated on getPosition.
     */
    public static final MonitoringTypeEnum REPUBLICAN =
            new MonitoringTypeEnum("REPUBLICAN", 1, "Республиканский");

    public static final MonitoringTypeEnum OTHER =
            new MonitoringTypeEnum("OTHER", 2, "Другой");

    public static final MonitoringTypeEnum REGIONAL = new MonitoringTypeEnum("REGIONAL", 3, "Региональный");

    public static MonitoringTypeEnum[] values() {
        return values(MonitoringTypeEnum.class);
    }

    public static MonitoringTypeEnum valueOf(String name) {
        return valueOf(MonitoringTypeEnum.class, name);
    }
}
