/*
 * A class-based enumeration built on AbstractEnum with three constants for a monitoring list's
 * state. Each constant carries the code name handed to AbstractEnum, a position and a Russian
 * display label. values and valueOf pass this class to the AbstractEnum lookups, and
 * AbstractEnumAdapter converts the constants to and from XML.
 */
package com.epam.sono.business.entity.tax.payer.monitoring;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "monitoringListStateEnum")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlJavaTypeAdapter(value = AbstractEnumAdapter.class)
@XmlType(name = "monitoringListStateEnumType", namespace = "http://repo-two.example/project/sono/business/entity/tax/payer")
public class MonitoringListStateEnum extends AbstractEnum {
    private static final long serialVersionUID = 0l;

    /**
     * Must stay equal to this class's fully qualified name, because MonitoringList passes it as
     * enumClass to the Hibernate enum_type mapping of its state column.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.monitoring.MonitoringListStateEnum";

    private int position;
    private String colName;

    /**
     * Leaves position at 0 and the label null.
     */
    protected MonitoringListStateEnum(String name) {
        super(name);
    }

    protected MonitoringListStateEnum(String name, int pos, String colName) {
        super(name);
        this.position = pos;
        this.colName = colName;
    }

    public static MonitoringListStateEnum[] values() {
        return values(MonitoringListStateEnum.class);
    }

    public static MonitoringListStateEnum valueOf(String name) {
        return valueOf(MonitoringListStateEnum.class, name);
    }

    /**
     * Returns the display label, not the code name passed to the superclass.
     */
    public String getName() {
        return colName;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Positions run 1 to 3, in the order DRAFT, ACTIVE, DELETED.
     */
    public static final MonitoringListStateEnum DRAFT = new MonitoringListStateEnum("DRAFT", 1, "Черновик");
    public static final MonitoringListStateEnum ACTIVE = new MonitoringListStateEnum("ACTIVE", 2, "На мониторинге");
    public static final MonitoringListStateEnum DELETED = new MonitoringListStateEnum("DELETED", 3, "Снят с мониторинга");
}
