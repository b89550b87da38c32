/*
 * Defines the JPA mapping common to okv reference entities, which subclasses inherit through
 * @MappedSuperclass with property access taken from the annotated getters. A row has a required
 * nCode and lCode, names in two languages and an optional okvComment. nCode supplies both the
 * client code and the record code.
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
public abstract class AbstractOKV extends ActualGuide {
    private static final long serialVersionUID = 7780396859816060833L;
    public static final String ENTITY_NAME = "okv";
    /**
     * The id constant is named ID, as in oksm, not PROPERTY_ID as in the other guides.
     */
    public static final String ID = "id";
    public static final String PROPERTY_NCODE = "nCode";
    public static final String PROPERTY_LCODE = "lCode";
    public static final String PROPERTY_NAME_RUS = "nameRus";
    public static final String PROPERTY_NAME_KAZ = "nameKaz";
    public static final String PROPERTY_OKV_COMMENT = "okvComment";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    protected Long id;
    protected String nCode;
    protected String lCode;
    protected String nameRus;
    protected String nameKaz;
    protected String okvComment;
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
     * allocationSize 1 means every insert takes a fresh value from SEQ$OKV, so the sequence must
     * step by the same amount.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(initialValue = 1, allocationSize = 1, name = "OKV_SEQ", sequenceName = "SEQ$OKV")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "OKV_SEQ")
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
     * lCode is required here, unlike the optional lCode columns of oksm, yet only nCode is used
     * for the derived codes.
     */
    @Column(name = "LCODE", nullable = false)
    public String getLCode() {
        return lCode;
    }

    public void setLCode(String lCode) {
        this.lCode = lCode;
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
     * Apart from SONO_CHANGE_DT, okvComment is the only nullable column in this mapping.
     */
    @Column(name = "OKV_COMMENT", nullable = true)
    public String getOkvComment() {
        return okvComment;
    }

    public void setOkvComment(String okvComment) {
        this.okvComment = okvComment;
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
