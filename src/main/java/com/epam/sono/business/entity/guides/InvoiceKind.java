/*
 * Maps the INVOICE_KIND table as a JPA entity holding a code, Russian and Kazakh names, an
 * inactive flag and a change stamp. The annotations on the getters make the provider use property
 * access. The queries list all rows, list rows changed since a stamp, and look for active rows
 * whose code or either name clashes with given values. Equality and hashing rest on the code, the
 * names and the stamp, not on id.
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
@Table(name = "INVOICE_KIND")
@NamedQueries({
        // InvoiceKinddFindCode matches active rows on an equal code or on a LIKE match of either
        // name, so % and _ in :nameRus or :nameKaz act as wildcards. InvoiceKindFindCodeUpdate
        // applies the same test but leaves out the row with :id. Both query names must be used
        // exactly as spelled here.
        @NamedQuery(name = "InvoiceKind.findAll",
                query = /*language=JPAQL*/ "SELECT e FROM InvoiceKind e "),
        @NamedQuery(name = "InvoiceKind.findLater",
                query = /*language=JPAQL*/ "SELECT e FROM InvoiceKind e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "InvoiceKindFindCodeUpdate",
                query = /*language=JPAQL*/ "SELECT e FROM InvoiceKind e WHERE (" +
                        "(e.code = :code) OR " +
                        "(e.nameRus like :nameRus) OR " +
                        "(e.nameKaz like :nameKaz)" +
                        ") AND (e.id != :id) AND (e.inactiveFlag = 0)"),
        @NamedQuery(name = "InvoiceKinddFindCode",
                query = /*language=JPAQL*/ "SELECT e FROM InvoiceKind e WHERE (" +
                        "(e.code = :code) OR " +
                        "(e.nameRus like :nameRus) OR " +
                        "(e.nameKaz like :nameKaz)" +
                        ") AND (e.inactiveFlag = 0)")
})
public class InvoiceKind extends Guide {
    // The entity name used in the JPQL above.
    public static final String ENTITY_NAME = "InvoiceKind";

    // Java property names as strings; each must stay in step with its getter, since access is
    // through the getters.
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
    // Null stamps never satisfy findLater's >= test.
    private Long sonoChangeDate;

    // allocationSize 1 means every insert draws its own id from SEQ$INVOICE_KIND.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name="INVOICE_KIND_SEQ", sequenceName = "SEQ$INVOICE_KIND", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy= GenerationType.SEQUENCE, generator = "INVOICE_KIND_SEQ")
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

    // Both names are nullable. A null name never matches LIKE, so such a row can clash only on its
    // code.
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

    private static final long serialVersionUID = -4459646288319618290L;

    // A match requires the other object to be an InvoiceKind or a subclass of it, with equal code,
    // nameRus, nameKaz and sonoChangeDate, where two nulls count as equal. id and inactiveFlag are
    // ignored, so an active and an inactive row with the same values are equal.
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null) {
            if (obj instanceof InvoiceKind) {
                InvoiceKind invoiceKind = (InvoiceKind)obj;
                result = (((this.code == null) && (invoiceKind.getCode() == null)) ||
                          ((this.code != null) && (this.code.equals(invoiceKind.getCode())))) &&
                        (((this.nameRus == null) && (invoiceKind.getNameRus() == null)) ||
                        ((this.nameRus != null) && (this.nameRus.equals(invoiceKind.getNameRus())))) &&
                        (((this.nameKaz == null) && (invoiceKind.getNameKaz() == null)) ||
                          ((this.nameKaz != null) && (this.nameKaz.equals(invoiceKind.getNameKaz())))) &&
                        (((this.sonoChangeDate == null) && (invoiceKind.getSonoChangeDate() == null)) ||
                         ((this.sonoChangeDate != null) && (this.sonoChangeDate.equals(invoiceKind.getSonoChangeDate()))));

            }

        }
        return result;
    }

    // Sums the hashes of the four fields equals uses, with 0 for null, which keeps it consistent
    // with equals. Example: only nameKaz set to "A" gives 65. The sum ignores which field a value
    // sits in.
    @Override
    public int hashCode() {
        return (this.code != null?this.code.hashCode():0) +
               (this.nameRus!= null?this.nameRus.hashCode():0) +
               (this.nameKaz != null?this.nameKaz.hashCode():0) +
               (this.sonoChangeDate != null?this.sonoChangeDate.hashCode():0);
    }
}
