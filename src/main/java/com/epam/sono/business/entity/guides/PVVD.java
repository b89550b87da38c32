/*
 * Maps rows of the PVVD table to a JPA entity with a code, nameRus, nameKaz, an inactive flag and
 * a numeric change stamp. Named queries load all rows, rows changed at or after a stamp, or the
 * largest stamp. Two more return active rows whose code or names clash with given values. equals
 * and hashCode look only at code, both names and sonoChangeDate.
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
@Table(name = "PVVD")
@NamedQueries({
        // maxSonoChangeDate returns null when the table is empty, since max over no rows is null.
        // findCode matches active rows whose code is equal or whose nameRus or nameKaz matches a
        // LIKE pattern. A pattern without % or _ acts as plain equality. findCodeUpdate adds id !=
        // :id, so the row being edited is not among its own matches.
        @NamedQuery(name = "PVVD.findAll", query = "SELECT e FROM PVVD e"),
        @NamedQuery(name = "PVVD.findLater", query = "SELECT e FROM PVVD e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "PVVD.maxSonoChangeDate", query = "SELECT max(e.sonoChangeDate) FROM PVVD e"),
        @NamedQuery(name = "PVVD.findCode", query = "SELECT e FROM PVVD e WHERE ((e.code = :code) OR (e.nameRus like :nameRus) OR (e.nameKaz like :nameKaz)) AND (e.inactiveFlag = 0)"),
        @NamedQuery(name = "PVVD.findCodeUpdate", query = "SELECT e FROM PVVD e WHERE ((e.code = :code) OR (e.nameRus like :nameRus) OR (e.nameKaz like :nameKaz)) AND (e.id != :id) AND (e.inactiveFlag = 0)")
})
public class PVVD extends Guide {

    public static final String ENTITY_NAME = "pvvd";
    // Each constant holds the Java property name of the matching getter and setter.
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_CODE = "code";
    public static final String PROPERTY_NAME_RUS = "nameRus";
    public static final String PROPERTY_NAME_KAZ = "nameKaz";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    private static final long serialVersionUID = -5626576090267188239L;

    private Long id;
    private String code;
    private String nameRus;
    private String nameKaz;
    private Boolean inactiveFlag;
    private Long sonoChangeDate;

    // Here the stamp column may be null.
    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long v) {
        sonoChangeDate = v;
    }

    // The blank line before getId does not matter, because these annotations still apply to it.
    // allocationSize 1 means one sequence call per insert.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "PVVD_SEQ", sequenceName = "SEQ$PVVD", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "PVVD_SEQ")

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

    // Compares code, nameRus, nameKaz and sonoChangeDate, with null matching only null. id and
    // inactiveFlag are ignored, so an active and an inactive row with the same four values are
    // equal.
    @Override
    public boolean equals(Object obj) {
        if ((obj == null) || !(obj instanceof PVVD)) {
            return false;
        }
        PVVD pvvd = (PVVD) obj;
        return ((this.code == null && pvvd.getCode() == null) || (this.code != null && this.code.equals(pvvd.getCode())))
                &&
                ((this.nameRus == null && pvvd.getNameRus() == null) || (this.nameRus != null && this.nameRus.equals(pvvd
                        .getNameRus())))
                &&
                ((this.nameKaz == null && pvvd.getNameKaz() == null) || (this.nameKaz != null && this.nameKaz.equals(pvvd
                        .getNameKaz())))
                &&
                ((this.sonoChangeDate == null && pvvd.getSonoChangeDate() == null) ||
                        (this.sonoChangeDate != null && this.sonoChangeDate
                                .equals(pvvd.getSonoChangeDate())));
    }

    // Adds the hashes of the same four fields equals uses, with 0 for null, so it agrees with
    // equals.
    @Override
    public int hashCode() {
        return (code != null ? code.hashCode() : 0) + (nameRus != null ? nameRus.hashCode() : 0) +
                (nameKaz != null ? nameKaz.hashCode() : 0) + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
    }

    // The flag is left out of both equals and hashCode above.
    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }
}
