/*
 * Provides the JPA mapping shared by soun reference entities, which subclasses inherit through
 * @MappedSuperclass with property access from the annotated getters. Beyond code and two names, a
 * row carries four nullable Boolean flags, an optional address and phone, a required start date
 * and an optional expiry date. The date getters carry @Override, and code is the source of both
 * derived codes.
 */
package com.epam.sono.business.entity.guides;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.SequenceGenerator;
import javax.persistence.Transient;

@MappedSuperclass
public abstract class AbstractSOUN extends ActualGuide {
    private static final long serialVersionUID = -5326657824027779485L;
    public static final String ENTITY_NAME = "soun";
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_CODE = "code";
    public static final String PROPERTY_NAME_RUS = "nameRus";
    public static final String PROPERTY_NAME_KAZ = "nameKaz";
    public static final String PROPERTY_PSONO = "psono";
    public static final String PROPERTY_PUCH = "puch";
    public static final String PROPERTY_POTCHDOC = "potchdoc";
    public static final String PROPERTY_POTCH = "potch";
    public static final String PROPERTY_ADDRESS = "address";
    public static final String PROPERTY_PHONE = "phone";
    /**
     * PROPERTY_EXPIRE_DATE names the Java property expireDate, while the column is EXP_DATE, so
     * queries must use this constant and not the column name.
     */
    public static final String PROPERTY_START_DATE = "startDate";
    public static final String PROPERTY_EXPIRE_DATE = "expireDate";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    protected Long id;
    protected String code;
    protected String nameRus;
    protected String nameKaz;
    /**
     * The four flags are Boolean objects on nullable columns, so each can be true, false or null,
     * and unboxing a null one to boolean throws NullPointerException.
     */
    protected Boolean psono;
    protected Boolean puch;
    protected Boolean potchdoc;
    protected Boolean potch;
    protected String address;
    protected String phone;
    protected Date startDate;
    protected Date expireDate;
    protected Boolean inactiveFlag;

    protected Long sonoChangeDate;

    /**
     * Each insert draws exactly one value from SEQ$SOUN because allocationSize is 1; the database
     * sequence's increment must match.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(initialValue = 1, allocationSize = 1, name = "SOUN_SEQ", sequenceName = "SEQ$SOUN")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SOUN_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "CODE", nullable = false)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "NAME_RUS", nullable = false)
    public String getNameRus() {
        return nameRus;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    @Column(name = "NAME_KAZ", nullable = false)
    public String getNameKaz() {
        return nameKaz;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    @Column(name = "PSONO", nullable = true)
    public Boolean getPsono() {
        return psono;
    }

    public void setPsono(Boolean psono) {
        this.psono = psono;
    }

    @Column(name = "PUCH", nullable = true)
    public Boolean getPuch() {
        return puch;
    }

    public void setPuch(Boolean puch) {
        this.puch = puch;
    }

    @Column(name = "POTCHDOC", nullable = true)
    public Boolean getPotchdoc() {
        return potchdoc;
    }

    public void setPotchdoc(Boolean potchdoc) {
        this.potchdoc = potchdoc;
    }

    @Column(name = "POTCH", nullable = true)
    public Boolean getPotch() {
        return potch;
    }

    public void setPotch(Boolean potch) {
        this.potch = potch;
    }

    /**
     * Address and phone are optional here, while the ngni mapping requires both.
     */
    @Column(name = "ADDRESS", nullable = true)
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Column(name = "PHONE", nullable = true)
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * startDate is required; the getter returns the stored mutable Date instance itself, so a
     * caller who modifies it also changes this entity.
     */
    @Override
    @Column(name = "START_DATE", nullable = false)
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * expireDate may be null, which is stored as NULL in EXP_DATE, so any code comparing against
     * it must allow for a missing expiry.
     */
    @Override
    @Column(name = "EXP_DATE", nullable = true)
    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    @Override
    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    @Override
    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    @Override
    @Transient
    public String getClientCode() {
        return code;
    }

    @Override
    @Transient
    public String getRecordCode() {
        return code;
    }
}
