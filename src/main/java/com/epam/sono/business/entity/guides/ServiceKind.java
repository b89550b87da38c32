/*
 * JPA entity on table SERVICE_KIND, with a sequence-generated id, a code, optional names in two
 * languages, an advocateNotary integer, an inactive flag and a numeric change stamp. Its named
 * queries give a full load, an incremental load from a stamp, and lookups of active rows whose
 * code matches or whose name matches a pattern, with a variant that excludes a given id. equals
 * and hashCode use code, both names and the change stamp.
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
@Table(name = "SERVICE_KIND")
@NamedQueries({
        // Two query names have no dot: "ServiceKindFindCode" and "ServiceKindFindCodeUpdate".
        // Callers must use these exact strings. findLater uses >=, so rows at the boundary stamp
        // are returned. LIKE patterns are used as passed. The update variant excludes :id, so the
        // edited row is not matched against itself.
        @NamedQuery(name = "ServiceKind.findAll", query = "SELECT e FROM ServiceKind e "),
        @NamedQuery(name = "ServiceKind.findLater",
                query = "SELECT e FROM ServiceKind e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "ServiceKindFindCodeUpdate",
                query = "SELECT e FROM ServiceKind e WHERE ((e.code = :code) OR (e.nameRus like "
                        + ":nameRus) OR (e.nameKaz like :nameKaz))  AND (e.id != :id) AND "
                        + "(e.inactiveFlag = 0)"),
        @NamedQuery(name = "ServiceKindFindCode",
                query = "SELECT e FROM ServiceKind e WHERE ((e.code = :code) OR (e.nameRus like "
                        + ":nameRus) OR (e.nameKaz like :nameKaz)) AND (e.inactiveFlag = 0)")})
public class ServiceKind extends Guide {


    // ENTITY_NAME here is "serviceKind", starting lower-case. The PROPERTY_ constants are the bean
    // property names of the getters.
    public static final String ENTITY_NAME = "serviceKind";
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_CODE = "code";
    public static final String PROPERTY_NAME_RUS = "nameRus";
    public static final String PROPERTY_NAME_KAZ = "nameKaz";
    public static final String PROPERTY_ADVOCATE_NOTARY = "advocateNotary";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    private static final long serialVersionUID = 9126196814930438550L;

    private Long id;
    private String code;
    private String nameRus;
    private String nameKaz;
    // advocateNotary is a non-null column held as an Integer. It is not part of equals or
    // hashCode.
    private Integer advocateNotary;
    private Boolean inactiveFlag;
    private Long sonoChangeDate;

    public ServiceKind() {
    }

    // With allocationSize 1, each insert takes one value from SEQ$SERVICE_KIND.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "SERVICE_KIND_SEQ", sequenceName = "SEQ$SERVICE_KIND",
            initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SERVICE_KIND_SEQ")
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

    // Both name columns allow null. The code LIKE queries never match a null name, and equals
    // treats two null names as equal.
    @Column(name = "NAME_RUS", nullable = true)
    public String getNameRus() {
        return nameRus;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    @Column(name = "NAME_KAZ", nullable = true)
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
     * @return the advocateNotary
     */
    @Column(name = "ADVOCATE_NOTARY", nullable = false)
    public Integer getAdvocateNotary() {
        return advocateNotary;
    }

    /**
     * @param advocateNotary the advocateNotary to set
     */
    public void setAdvocateNotary(Integer advocateNotary) {
        this.advocateNotary = advocateNotary;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        // There is no identity shortcut. instanceof accepts subclasses and rejects null.
        if (obj == null || (!(obj instanceof ServiceKind))) {
            return false;
        }

        ServiceKind serviceKind = (ServiceKind) obj;
        // id, advocateNotary and inactiveFlag are not compared. Two rows that differ only in
        // inactiveFlag are equal.
        return ((code == null && serviceKind.getCode() == null) || (code != null && code
                .equals(serviceKind.getCode())))
                && ((nameRus == null && serviceKind.getNameRus() == null) || (nameRus != null && nameRus
                .equals(serviceKind.getNameRus())))
                && ((nameKaz == null && serviceKind.getNameKaz() == null) || (nameKaz != null && nameKaz
                .equals(serviceKind.getNameKaz())))
                && ((sonoChangeDate == null && serviceKind.getSonoChangeDate() == null) || (
                sonoChangeDate != null && sonoChangeDate.equals(serviceKind.getSonoChangeDate())));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // The hashes are summed, and a null part adds 0. With only code "A" set, the result is
        // "A".hashCode(), which is 65.
        return (code != null ? code.hashCode() : 0) + (nameRus != null ? nameRus.hashCode() : 0)
                + (nameKaz != null ? nameKaz.hashCode() : 0) + (
                sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
    }
}
