/*
 * Holds the JPA column mapping shared by entities over the okei reference table, which any
 * concrete subclass inherits through @MappedSuperclass. The annotations are placed on the getters,
 * so the provider reads values through the getters and fills instances through the setters.
 * Besides code, the row keeps two national and two international symbol and lCode columns, all
 * optional. The record code comes from code and the client code from nationalLCode.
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
public abstract class AbstractOKEI extends ActualGuide {
    private static final long serialVersionUID = -3181725561190170233L;
    public static final String ENTITY_NAME = "okei";
    /**
     * Each constant equals the bean property name of its getter, not the column name, so renaming
     * an accessor silently breaks queries that use the constant.
     */
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_PARTITION = "partition";
    public static final String PROPERTY_CODE = "code";
    public static final String PROPERTY_NAME_RUS = "nameRus";
    public static final String PROPERTY_NAME_KAZ = "nameKaz";
    public static final String PROPERTY_NATIONALSYMBOL = "nationalSymbol";
    public static final String PROPERTY_INTERNATIONALSYMBOL = "internationalSymbol";
    public static final String PROPERTY_NATIONALLCODE = "nationalLCode";
    public static final String PROPERTY_INTERNATIONALLCODE = "internationalLCode";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    protected Long id;
    /**
     * partition is a required numeric column; this class gives it no meaning and does no range
     * check.
     */
    protected Long partition;
    protected String code;
    protected String nameRus;
    protected String nameKaz;
    protected String nationalSymbol;
    protected String internationalSymbol;
    protected String nationalLCode;
    protected String internationalLCode;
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
     * allocationSize 1 makes each insert draw one value from SEQ$OKEI, so the sequence's increment
     * in the database has to match this setting.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(initialValue = 1, allocationSize = 1, name = "OKEI_SEQ", sequenceName = "SEQ$OKEI")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "OKEI_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "PARTITION", nullable = false)
    public Long getPartition() {
        return partition;
    }

    public void setPartition(Long partition) {
        this.partition = partition;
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

    /**
     * The symbol and lCode columns from here on are nullable, so every reader of them must handle
     * null.
     */
    @Column(name = "NATIONAL_SYMBOL", nullable = true)
    public String getNationalSymbol() {
        return nationalSymbol;
    }

    public void setNationalSymbol(String nationalSymbol) {
        this.nationalSymbol = nationalSymbol;
    }

    @Column(name = "INTERNATIONAL_SYMBOL", nullable = true)
    public String getInternationalSymbol() {
        return internationalSymbol;
    }

    public void setInternationalSymbol(String internationalSymbol) {
        this.internationalSymbol = internationalSymbol;
    }

    @Column(name = "NATIONAL_LCODE", nullable = true)
    public String getNationalLCode() {
        return nationalLCode;
    }

    public void setNationalLCode(String nationalLCode) {
        this.nationalLCode = nationalLCode;
    }

    @Column(name = "INTERNATIONAL_LCODE", nullable = true)
    public String getInternationalLCode() {
        return internationalLCode;
    }

    public void setInternationalLCode(String internationalLCode) {
        this.internationalLCode = internationalLCode;
    }

    @Override
    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    /**
     * Unlike the other guides, the client code comes from the optional nationalLCode rather than
     * from code, so a row whose nationalLCode is null yields a null client code while its record
     * code is still set.
     */
    @Override
    @Transient
    public String getClientCode() {
        return nationalLCode;
    }

    /**
     * The record code reads the required CODE column, so it is non-null for any row that satisfied
     * the column constraint.
     */
    @Override
    @Transient
    public String getRecordCode() {
        return code;
    }
}
