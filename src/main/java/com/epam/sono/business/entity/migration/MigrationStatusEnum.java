/*
 * Defines four fixed migration statuses as instances of a class built on AbstractEnum rather than
 * a Java enum, each identified by a string ID equal to its constant name. The private constructor
 * limits instances to these constants, values and valueOf pass this class to the inherited generic
 * lookups, and AbstractEnumAdapter converts instances for XML. MigrationLog's status column names
 * this class through ENUM_CLASS.
 */
package com.epam.sono.business.entity.migration;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "migrationStatusEnumType", namespace = "http://ns.example/kaz-pnk/sono/migration/entity/enums")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "migrationStatusEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class MigrationStatusEnum extends AbstractEnum{

    private static final long serialVersionUID = -3792384443089705533L;
    public static final MigrationStatusEnum STARTED = new MigrationStatusEnum("STARTED");
    public static final MigrationStatusEnum IN_PROGRESS = new MigrationStatusEnum("IN_PROGRESS");
    public static final MigrationStatusEnum FAILED = new MigrationStatusEnum("FAILED");
    public static final MigrationStatusEnum FINISHED = new MigrationStatusEnum("FINISHED");
    /**
     * Written as a literal because annotation values must be compile-time constants, which rules
     * out MigrationStatusEnum.class.getName(); it must be changed whenever the class is renamed or
     * moved.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.migration.MigrationStatusEnum";

    /**
     * Constructor with enum element ID field.
     *
     * @param elementId
     *            - string element ID
     */
    private MigrationStatusEnum(String elementId) {
        super(elementId);
    }

    /**
     * Returns MigrationStatusEnum enum values.
     *
     * @return {@link MigrationStatusEnum} array
     */
    public static MigrationStatusEnum[] values() {
        return values(MigrationStatusEnum.class);
    }

    /**
     * Returns MigrationStatusEnum instance by id.
     *
     * @param elementId
     *            - string element ID
     * @return {@link MigrationStatusEnum} instance
     */
    public static MigrationStatusEnum valueOf(String elementId) {
        return valueOf(MigrationStatusEnum.class, elementId);
    }

}
