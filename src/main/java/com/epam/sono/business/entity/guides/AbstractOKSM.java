/*
 * Maps the oksm reference table's columns for JPA entity subclasses through @MappedSuperclass,
 * with the annotations on the accessors so the provider goes through the getters and setters. Each
 * row carries a required nCode, two optional lCode columns, and full and short names in two
 * languages. nCode is both the client code and the record code.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.SequenceGenerator;
import javax.persistence.Transient;

@MappedSuperclass
public abstract class AbstractOKSM extends ActualGuide {
    private static final long serialVersionUID = -68427798823274346L;
    public static final String ENTITY_NAME = "oksm";
    /**
     * The id constant is named ID rather than PROPERTY_ID, as in okv, so code shared across guides
     * cannot refer to one constant name for all of them.
     */
    public static final String ID = "id";
    public static final String PROPERTY_NCODE = "nCode";
    /**
     * These values must match the property names the provider derives from getNCode, getLCode1 and
     * getLCode2; a change on either side breaks any query that uses them.
     */
    public static final String PROPERTY_LCODE_1 = "lCode1";
    public static final String PROPERTY_LCODE_2 = "lCode2";
    public static final String PROPERTY_NAME_RUS = "nameRus";
    public static final String PROPERTY_NAME_KAZ = "nameKaz";
    public static final String PROPERTY_SHORT_NAME_RUS = "shortNameRus";
    public static final String PROPERTY_SHORT_NAME_KAZ = "shortNameKaz";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    protected Long id;
    protected String nCode;
    protected String lCode1;
    protected String lCode2;
    protected String nameRus;
    protected String nameKaz;
    protected String shortNameRus;
    protected String shortNameKaz;
    protected Boolean inactiveFlag;

    protected Long sonoChangeDate;

    @Override
    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    /**
     * One SEQ$OKSM value is fetched per insert because allocationSize is 1; the sequence's
     * increment must agree with this.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(initialValue = 1, allocationSize = 1, name = "OKSM_SEQ", sequenceName = "SEQ$OKSM")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "OKSM_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "NCODE", nullable = false)
    public String getNCode() {
        return nCode;
    }

    public void setNCode(String nCode) {
        this.nCode = nCode;
    }

    /**
     * Both lCode columns are optional while nCode is required, and only nCode feeds the derived
     * codes.
     */
    @Column(name = "LCODE_1", nullable = true)
    public String getLCode1() {
        return lCode1;
    }

    public void setLCode1(String lCode1) {
        this.lCode1 = lCode1;
    }

    @Column(name = "LCODE_2", nullable = true)
    public String getLCode2() {
        return lCode2;
    }

    public void setLCode2(String lCode2) {
        this.lCode2 = lCode2;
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

    /**
     * Short names are required in both languages, like the full names.
     */
    @Column(name = "SHORT_NAME_RUS", nullable = false)
    public String getShortNameRus() {
        return shortNameRus;
    }

    public void setShortNameRus(String shortNameRus) {
        this.shortNameRus = shortNameRus;
    }

    @Column(name = "SHORT_NAME_KAZ", nullable = false)
    public String getShortNameKaz() {
        return shortNameKaz;
    }

    public void setShortNameKaz(String shortNameKaz) {
        this.shortNameKaz = shortNameKaz;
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
    @Transient
    public String getClientCode() {
        return nCode;
    }

    @Override
    @Transient
    public String getRecordCode() {
        return nCode;
    }
}
