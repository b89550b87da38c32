/*
 * Lists four debt states with display labels and numeric ids 0 to 3. Each constructor adds its
 * instance to a static id map. byStatusId reads that map to turn a stored id back into its
 * constant.
 */
package com.epam.sono.business.entity.reference.enums;

import com.epam.sono.business.util.AbstractEnum;

import java.util.HashMap;
import java.util.Map;

public class DebtStatusEnum extends AbstractEnum {
    private static final long serialVersionUID = 2148015202623577161L;
    /**
     * Declared above the constants so it already exists when their constructors call put. If it
     * were moved below them, it would still be null then and class initialization would fail.
     */
    private static Map<Long, DebtStatusEnum> idMap = new HashMap<Long, DebtStatusEnum>(4);

    public static final String ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.DebtStatusEnum";

    public static final DebtStatusEnum NO = new DebtStatusEnum("Отсутствует задолженность", 0);
    public static final DebtStatusEnum YES = new DebtStatusEnum("Имеется задолженность", 1);
    public static final DebtStatusEnum IN_PROCESS = new DebtStatusEnum("На выяснении", 2);
    public static final DebtStatusEnum ERROR = new DebtStatusEnum("Ошибка", 3);

    private Long statusId;

    private DebtStatusEnum(String name, Integer statusId) {
        super(name);
        this.statusId = statusId.longValue();
        idMap.put(this.statusId, this);
    }

    public Long getStatusId() {
        return statusId;
    }

    public static DebtStatusEnum[] values() {
        return values(DebtStatusEnum.class);
    }

    public static DebtStatusEnum valueOf(String name) {
        return valueOf(DebtStatusEnum.class, name);
    }

    /**
     * An unknown id or a null id misses the map and raises IllegalArgumentException. For example,
     * byStatusId(3L) gives ERROR, but byStatusId(4L) throws.
     */
    public static DebtStatusEnum byStatusId(Long statusId) {
        DebtStatusEnum result = idMap.get(statusId);
        if (result == null) {
            throw new IllegalArgumentException(
                    "There is no instance of enum corresponding to the provided status ID: " + statusId);
        }

        return result;
    }
}
