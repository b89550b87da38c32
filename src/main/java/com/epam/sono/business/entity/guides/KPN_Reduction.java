/*
 * Maps one row of the KPN_REDUCTION table to a JPA entity that holds a code, Russian and Kazakh
 * names and descriptions, an inactive flag and a numeric change stamp. The @Id annotation sits on
 * a getter, so the provider reads and writes state through the getter and setter pairs rather than
 * through the fields. The named queries give four lookups: every row, rows changed at or after a
 * stamp, active rows with a code, and active rows with that code other than a given id. Equality
 * and hashing cover every persistent property, the id included.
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
@Table(name = "KPN_REDUCTION")
@NamedQueries({
        // findCodeUpdate adds e.id != :id so that the row being edited never counts as a clash
        // with its own code. An empty result means no other active row uses the code.
        @NamedQuery(name = "KPN_Reduction.findAll", query = "SELECT e FROM KPN_Reduction e"),
        @NamedQuery(name = "KPN_Reduction.findLater", query = "SELECT e FROM KPN_Reduction e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "KPN_Reduction.findCode", query = "SELECT e FROM KPN_Reduction e WHERE e.code = :code AND e.inactiveFlag = 0"),
        @NamedQuery(name = "KPN_Reduction.findCodeUpdate", query = "SELECT e FROM KPN_Reduction e WHERE e.code = :code AND e.id != :id AND e.inactiveFlag = 0")})
public class KPN_Reduction extends Guide {

    private static final long serialVersionUID = 4803279557377878397L;
    // Holds the property name used by the inactiveFlag getter pair and by the query conditions
    // above.
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";


    private Long id;
    private String code;
    private String nameRus;
    private String descriptionRus;
    private String nameKaz;
    private String descriptionKaz;
    private Boolean inactiveFlag;
    private Long sonoChangeDate;

    // Ids come from the SEQ$KPN_REDUCTION sequence. With allocationSize = 1 the provider asks the
    // sequence for a value on each insert instead of reserving a block of ids in memory.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "KPN_REDUCTION_SEQ", sequenceName = "SEQ$KPN_REDUCTION", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "KPN_REDUCTION_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // The column holds at most 10 characters and may not be null. The findCode queries match this
    // value exactly.
    @Column(name = "CODE", nullable = false, length = 10)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "NAME_RU", nullable = false, length = 2048)
    public String getNameRus() {
        return nameRus;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    @Column(name = "DESCRIPTION_RU", nullable = false, length = 2048)
    public String getDescriptionRus() {
        return descriptionRus;
    }

    public void setDescriptionRus(String descriptionRus) {
        this.descriptionRus = descriptionRus;
    }

    @Column(name = "NAME_KZ", nullable = false, length = 2048)
    public String getNameKaz() {
        return nameKaz;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    @Column(name = "DESCRIPTION_KZ", nullable = false, length = 2048)
    public String getDescriptionKaz() {
        return descriptionKaz;
    }

    public void setDescriptionKaz(String descriptionKaz) {
        this.descriptionKaz = descriptionKaz;
    }


    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    // This column is nullable. findLater compares with >=, and a null stamp never satisfies that
    // comparison in JPQL, so such a row is left out of its results.
    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // Two instances are equal only when their runtime classes are the same and every property
    // matches, id included, with two nulls counting as a match. A new entity whose id is still
    // null therefore never equals a stored one that carries the same data.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KPN_Reduction that = (KPN_Reduction) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        if (descriptionRus != null ? !descriptionRus.equals(that.descriptionRus) : that.descriptionRus != null) return false;
        if (nameRus != null ? !nameRus.equals(that.nameRus) : that.nameRus != null) return false;
        if (descriptionKaz != null ? !descriptionKaz.equals(that.descriptionKaz) : that.descriptionKaz != null) return false;
        if (nameKaz != null ? !nameKaz.equals(that.nameKaz) : that.nameKaz != null) return false;
        if (inactiveFlag != null ? !inactiveFlag.equals(that.inactiveFlag) : that.inactiveFlag != null) return false;
        return sonoChangeDate != null ? sonoChangeDate.equals(that.sonoChangeDate) : that.sonoChangeDate == null;

    }

    // Folds the same eight properties as equals, each as 31 * result + hash, with 0 for a null.
    // Equal objects therefore get equal hashes. The last two steps are in a different order from
    // equals, which changes only the number. With only id = 1 set, the value is 31 to the seventh,
    // which wraps in int arithmetic to 1742810335.
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (descriptionRus != null ? descriptionRus.hashCode() : 0);
        result = 31 * result + (nameRus != null ? nameRus.hashCode() : 0);
        result = 31 * result + (descriptionKaz != null ? descriptionKaz.hashCode() : 0);
        result = 31 * result + (nameKaz != null ? nameKaz.hashCode() : 0);

        result = 31 * result + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
        result = 31 * result + (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
        return result;
    }
}
