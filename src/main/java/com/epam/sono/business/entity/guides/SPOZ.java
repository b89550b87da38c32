/*
 * JPA entity on table SPOZ, with a sequence-generated id, a code, short and full names in two
 * languages, an inactive flag and a numeric change stamp. Its named queries cover a full load, an
 * incremental load from a change stamp, and the highest stamp. They also look up active rows by
 * code or short-name pattern, with a variant that excludes a given id. String constants give the
 * entity and property names. equals and hashCode use every field.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "SPOZ")
@NamedQueries({
        // findLater uses >=, so rows stamped exactly at the given value come back again.
        // maxSonoChangeDate yields null on an empty table. The LIKE parameters are used as passed,
        // so any wildcards must come from the caller. findCodeUpdate adds e.id != :id so that the
        // row being edited does not count as its own duplicate.
        @NamedQuery(name = "SPOZ.findAll", query = "SELECT e FROM SPOZ e"),
        @NamedQuery(name = "SPOZ.findLater",
                query = "SELECT e FROM SPOZ e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "SPOZ.maxSonoChangeDate",
                query = "SELECT max(e.sonoChangeDate) FROM SPOZ e"),
        @NamedQuery(name = "SPOZ.findCode",
                query = "SELECT e FROM SPOZ e WHERE ((e.code = :code) "
                        + "OR (e.shortNameRus LIKE :shortNameRus) OR (e.shortNameKaz "
                        + "LIKE :shortNameKaz)) AND (e.inactiveFlag = 0)"),
        @NamedQuery(name = "SPOZ.findCodeUpdate", query = "SELECT e FROM SPOZ e WHERE ((e.code "
                + "= :code) OR (e.shortNameRus LIKE :shortNameRus) OR "
                + "(e.shortNameKaz LIKE :shortNameKaz)) AND (e.id != :id) AND (e.inactiveFlag = 0)"),
        @NamedQuery(name = "SPOZ.findByCode",
                query = "SELECT e FROM SPOZ e WHERE e.code = :code AND e.inactiveFlag = 0")})
public class SPOZ extends Guide {

    private static final long serialVersionUID = -1304380126964623466L;

    // Each PROPERTY_ constant is the bean property name of a getter below. PROPERTY_NAME_FULL_RUS
    // and PROPERTY_NAME_FULL_KAZ map to nameRus and nameKaz.
    public static final String ENTITY_NAME = "SPOZ";
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_CODE = "code";
    public static final String PROPERTY_SHORT_NAME_RUS = "shortNameRus";
    public static final String PROPERTY_SHORT_NAME_KAZ = "shortNameKaz";
    public static final String PROPERTY_NAME_FULL_RUS = "nameRus";
    public static final String PROPERTY_NAME_FULL_KAZ = "nameKaz";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    private Long id;
    private String code;
    private String shortNameRus;
    private String shortNameKaz;
    private String nameRus;
    private String nameKaz;
    private Boolean inactiveFlag;
    // The change stamp is held as a Long, not a Date, in column SONO_CHANGE_DT, and the findLater
    // and maxSonoChangeDate queries compare it numerically.
    private Long sonoChangeDate;

    public SPOZ() {
    }

    // The mapping sits on the getters, so JPA reads state through the properties. With
    // allocationSize 1, each insert takes one value from SEQ$SPOZ.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "SPOZ_SEQ", sequenceName = "SEQ$SPOZ", initialValue = 1,
            allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SPOZ_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // The schema limits code to 2 characters.
    @Column(name = "CODE", nullable = false, length = 2)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "SHORT_NAME_RUS", nullable = false, length = 255)
    public String getShortNameRus() {
        return shortNameRus;
    }

    public void setShortNameRus(String shortNameRus) {
        this.shortNameRus = shortNameRus;
    }

    @Column(name = "SHORT_NAME_KAZ", nullable = false, length = 255)
    public String getShortNameKaz() {
        return shortNameKaz;
    }

    public void setShortNameKaz(String shortNameKaz) {
        this.shortNameKaz = shortNameKaz;
    }

    @Column(name = "NAME_RUS", nullable = false, length = 512)
    public String getNameRus() {
        return nameRus;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    @Column(name = "NAME_KAZ", nullable = false, length = 512)
    public String getNameKaz() {
        return nameKaz;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // getClass() rather than instanceof means an instance of any subclass, such as a proxy
        // class, is never equal to a plain SPOZ.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SPOZ spoz = (SPOZ) o;

        // Each field is compared with null equal to null, and id is included. An unsaved copy with
        // a null id is therefore not equal to the stored row, even when every other field matches.
        if (code != null ? !code.equals(spoz.code) : spoz.code != null) {
            return false;
        }
        if (id != null ? !id.equals(spoz.id) : spoz.id != null) {
            return false;
        }
        if (inactiveFlag != null ? !inactiveFlag.equals(spoz.inactiveFlag)
                : spoz.inactiveFlag != null) {
            return false;
        }
        if (nameKaz != null ? !nameKaz.equals(spoz.nameKaz) : spoz.nameKaz != null) {
            return false;
        }
        if (nameRus != null ? !nameRus.equals(spoz.nameRus) : spoz.nameRus != null) {
            return false;
        }
        if (shortNameKaz != null ? !shortNameKaz.equals(spoz.shortNameKaz)
                : spoz.shortNameKaz != null) {
            return false;
        }
        if (shortNameRus != null ? !shortNameRus.equals(spoz.shortNameRus)
                : spoz.shortNameRus != null) {
            return false;
        }
        if (sonoChangeDate != null ? !sonoChangeDate.equals(spoz.sonoChangeDate)
                : spoz.sonoChangeDate != null) {
            return false;
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // The hash uses the 31-multiplier over the same eight fields in the same order as equals.
        // A null field adds 0, and int overflow wraps silently.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (shortNameRus != null ? shortNameRus.hashCode() : 0);
        result = 31 * result + (shortNameKaz != null ? shortNameKaz.hashCode() : 0);
        result = 31 * result + (nameRus != null ? nameRus.hashCode() : 0);
        result = 31 * result + (nameKaz != null ? nameKaz.hashCode() : 0);
        result = 31 * result + (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
        result = 31 * result + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
        return result;
    }
}
