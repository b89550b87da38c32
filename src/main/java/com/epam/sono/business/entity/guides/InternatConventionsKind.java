/*
 * Maps the INTERNAT_CONVENTIONS_KIND table as a JPA entity with a code, Russian and Kazakh names,
 * an inactive flag and a change stamp. The mapping annotations sit on the getters, so the provider
 * reads and writes state through them. Its duplicate-check queries treat a row as clashing when it
 * shares the code or matches either name. equals and hashCode work from only the code, the two
 * names and the change stamp.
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
@Table(name = "INTERNAT_CONVENTIONS_KIND")
@NamedQueries({
        // InternatConventionsKindFindCode returns active rows whose code equals :code, or whose
        // Russian or Kazakh name matches the bound value under LIKE. Any % or _ in the bound names
        // therefore acts as a wildcard. InternatConventionsKindFindCodeUpdate also leaves out the
        // row with :id. These two query names have no dot, unlike findAll and findLater, so
        // callers must pass them exactly as spelled.
        @NamedQuery(name = "InternatConventionsKind.findAll",
                    query = "SELECT e FROM InternatConventionsKind e "),
        @NamedQuery(name = "InternatConventionsKind.findLater",
                    query = "SELECT e FROM InternatConventionsKind e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "InternatConventionsKindFindCodeUpdate",
                    query = "SELECT e FROM InternatConventionsKind e WHERE (" +
                            "(e.code = :code) OR " +
                            "(e.nameRus like :nameRus) OR " +
                            "(e.nameKaz like :nameKaz)" +
                            ") AND (e.id != :id) AND (e.inactiveFlag = 0)"),
        @NamedQuery(name = "InternatConventionsKindFindCode",
                    query = "SELECT e FROM InternatConventionsKind e WHERE (" +
                            "(e.code = :code) OR " +
                            "(e.nameRus like :nameRus) OR " +
                            "(e.nameKaz like :nameKaz)" +
                            ") AND (e.inactiveFlag = 0)")
})
public class InternatConventionsKind extends Guide {
    // The entity name the JPQL above refers to.
    public static final String ENTITY_NAME = "InternatConventionsKind";

    // These are Java property names as strings. Since access goes through the getters, each must
    // change with its getter's name.
    public static final String PROPERTY_ID             = "id";
    public static final String PROPERTY_CODE           = "code";
    public static final String PROPERTY_NAME_RUS       = "nameRus";
    public static final String PROPERTY_NAME_KAZ       = "nameKaz";
    public static final String PROPERTY_INACTIVE_FLAG  = "inactiveFlag";

    private Long id;
    private String code;
    private String nameRus;
    private String nameKaz;
    private Boolean inactiveFlag;
    // Rows with a null stamp never match findLater's >= test.
    private Long sonoChangeDate;

    // allocationSize 1 makes each new id a separate draw from SEQ$INTERNAT_CONVENTIONS_KIND.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name="INTERNAT_CONVENTIONS_KIND_SEQ", sequenceName = "SEQ$INTERNAT_CONVENTIONS_KIND", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy= GenerationType.SEQUENCE, generator = "INTERNAT_CONVENTIONS_KIND_SEQ")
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

    // Both names may be null. A null name never satisfies LIKE, so such a row can clash in the
    // code queries only through its code.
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

    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    private static final long serialVersionUID = -9199706661940457619L;

    // instanceof is used, so an instance of a subclass can equal this one. Only code, nameRus,
    // nameKaz and sonoChangeDate are compared, each matching when both are null or equals holds.
    // id and inactiveFlag play no part, so two rows with different ids but the same four values
    // are equal.
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null) {
            if (obj instanceof InternatConventionsKind) {
                InternatConventionsKind internatConventionsKind = (InternatConventionsKind)obj;
                result = (((this.code == null) && (internatConventionsKind.getCode() == null)) ||
                          ((this.code != null) && (this.code.equals(internatConventionsKind.getCode())))) &&
                        (((this.nameRus == null) && (internatConventionsKind.getNameRus() == null)) ||
                        ((this.nameRus != null) && (this.nameRus.equals(internatConventionsKind.getNameRus())))) &&
                        (((this.nameKaz == null) && (internatConventionsKind.getNameKaz() == null)) ||
                          ((this.nameKaz != null) && (this.nameKaz.equals(internatConventionsKind.getNameKaz())))) &&
                        (((this.sonoChangeDate == null) && (internatConventionsKind.getSonoChangeDate() == null)) ||
                         ((this.sonoChangeDate != null) && (this.sonoChangeDate.equals(internatConventionsKind.getSonoChangeDate()))));

            }

        }
        return result;
    }

    // Adds the hashes of the four fields equals compares, using 0 for null, so equal objects hash
    // alike. Example: code "A" with everything else null gives 65. Addition ignores order, so
    // swapping the two names leaves the hash unchanged even though the objects then differ.
    @Override
    public int hashCode() {
        return (this.code != null?this.code.hashCode():0) +
               (this.nameRus!= null?this.nameRus.hashCode():0) +
               (this.nameKaz != null?this.nameKaz.hashCode():0) +
               (this.sonoChangeDate != null?this.sonoChangeDate.hashCode():0);
    }
}
