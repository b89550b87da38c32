package com.epam.sono.business.entity.reference.enums;

/**
 * Holds charge status codes as plain objects that compare by their Long id, not by identity, so
 * any instance built with the same code equals the matching constant. The codes are hex: 0x10 is
 * 16, 0x40 is 64, and 0x44 is 0x40 combined with 0x04.
 */
public class ChargeActualStatusEnum {
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.ChargeActualStatusEnum";
    public static final ChargeActualStatusEnum PROCESSING = new ChargeActualStatusEnum(0x01);
    public static final ChargeActualStatusEnum PROCESSED = new ChargeActualStatusEnum(0x02);
    public static final ChargeActualStatusEnum ERROR = new ChargeActualStatusEnum(0x04);
    public static final ChargeActualStatusEnum DELETED = new ChargeActualStatusEnum(0x10);
    public static final ChargeActualStatusEnum RECALLED = new ChargeActualStatusEnum(0x40);
    //44
    public static final ChargeActualStatusEnum REVOKED_WITHOUT_STORNO = new ChargeActualStatusEnum(0x44);
    //46
    public static final ChargeActualStatusEnum DECLINED = new ChargeActualStatusEnum(0x46);

    private Long statusId;

    /**
     * The constructor is public and the class has a setter, so instances are not limited to the
     * constants. A null typeId throws NullPointerException when it is unboxed.
     */
    public ChargeActualStatusEnum(Integer typeId) {
        statusId = typeId.longValue();
    }

    public Long getStatusId() {
        return statusId;
    }

    /**
     * Changing the id changes equals and hashCode, so an instance must not be changed while it
     * sits in a hashed collection. Setting null makes equals and hashCode throw.
     */
    public void setStatusId(Long typeId) {
        this.statusId = typeId;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChargeActualStatusEnum that = (ChargeActualStatusEnum) o;

        if (!statusId.equals(that.statusId)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return statusId.hashCode();
    }
}
