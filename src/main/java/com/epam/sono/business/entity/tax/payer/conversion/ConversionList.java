/*
 * Maps a conversion list, which is a versioned and dated batch of tax-payer entries with a DRAFT,
 * ACTIVE or DELETED state, to the CONVERSION_LIST table and to XML. JPA reads its columns through
 * the annotated getters, while JAXB binds the fields, so the XML view also covers the taxPayers
 * set that JPA marks transient. Persisted entries arrive in updateableTaxPayers through the listId
 * back-reference on ConversionListPayer. The named queries follow that same link to find lists or
 * entries by state, payer id, iinBin or version. taxPayers is a separate in-memory set that a
 * caller must fill with setTaxPayers before calling removeTaxPayersById.
 */
package com.epam.sono.business.entity.tax.payer.conversion;

import com.epam.sono.business.entity.audit.AbstractAuditableEntity;
import com.epam.sono.business.entity.tax.ImmutableDate;
import com.epam.sono.business.util.StringUtil;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.hibernate.envers.Audited;

/**
 * List of updateable tax payers
 */
@NamedQueries( {
// CONVERSION LIST
    // list by state
    @NamedQuery(name = ConversionList.CONVERSION_LIST_ENTITY + ".status",
    query = "SELECT m FROM ConversionList m WHERE m.state = :value"),
    // list all
    @NamedQuery(name = ConversionList.CONVERSION_LIST_ENTITY + ".all", query = "SELECT m FROM ConversionList m"),
// TAX PAYER ON CONVERSION LIST
    // list by tax payer id
    @NamedQuery(name = ConversionList.CONVERSION_LIST_ENTITY + ".tpId",
    query = "SELECT m FROM ConversionList m INNER JOIN m." + ConversionList.ASSOTIATION_UPDATEABLE_TAX_PAYER_ENTITY + " t INNER JOIN t."
            + ConversionListPayer.ASSOCIATION_PERSON + " tp" + " WHERE tp.id = :id "),
    // list all by bin
    @NamedQuery(name = "PayerConversion.findByBin",
    query = "SELECT t FROM ConversionList m INNER JOIN m." + ConversionList.ASSOTIATION_UPDATEABLE_TAX_PAYER_ENTITY + " t INNER JOIN t."
            + ConversionListPayer.ASSOCIATION_PERSON + " tp" + " WHERE tp.iinBin = :iinBin "),
    // list active by bin
    @NamedQuery(name = "PayerConversion.findByBinActive",
    query = "SELECT t FROM ConversionList m INNER JOIN m." + ConversionList.ASSOTIATION_UPDATEABLE_TAX_PAYER_ENTITY + " t INNER JOIN t."
            + ConversionListPayer.ASSOCIATION_PERSON + " tp" + " WHERE tp.iinBin = :iinBin AND m.state = :conversionSateActive "),
    // checks if there is another list with the same version
    @NamedQuery(name = ConversionList.CONVERSION_LIST_ENTITY + ".version", query = "SELECT m.id FROM ConversionList m WHERE m."
            + ConversionList.PROPERTY_VERSION + " = :version "), })
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "conversionListType",
namespace = "http://repo-a.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlRootElement(name = "conversionList")
@Entity
@Table(name = "CONVERSION_LIST")
public class ConversionList extends AbstractAuditableEntity {
    private static final long serialVersionUID = 1226007787990454382L;
    public static final String PROPERTY_ID = "id";
    // entity name
    public static final String CONVERSION_LIST_ENTITY = "ConversionList";
    // property names for ConversionList
    public static final String PROPERTY_VERSION = "version";
    // Query property name that matches the getImportDate/setImportDate pair, not the backing field
    // iDate.
    public static final String PROPERTY_IMPORT_DATE = "importDate";
    public static final String PROPERTY_ADD_DATE = "addDate";
    // associations
    public static final String ASSOTIATION_UPDATEABLE_TAX_PAYER_ENTITY = "updateableTaxPayers";

    private Long id;
    private String version;
    // Both date holders are created up front, so the setters write into an existing holder rather
    // than replacing it, and the getters return whatever Date the holder gives back.
    private ImmutableDate iDate = new ImmutableDate();
    private ImmutableDate addDate = new ImmutableDate();
    private ConversionListStateEnum state;
    // Working set for removeTaxPayersById; it is not persisted because its getter is @Transient,
    // and it starts as null.
    private Set<ConversionListPayer> taxPayers;

    // Entries loaded from CONVERSION_LIST_TAX_PAYER whose listId points at this list.
    private Set<ConversionListPayer> updateableTaxPayers;

    // Ids come from SEQ$CONVERSION_LIST with allocationSize 1, so no block of values is
    // preallocated and each insert takes the next sequence value.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CONVERSION_SEQ", sequenceName = "SEQ$CONVERSION_LIST", allocationSize = 1)
    @GeneratedValue(generator = "CONVERSION_SEQ", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Transient
    public Set<ConversionListPayer> getTaxPayers() {
        return taxPayers;
    }

    public void setTaxPayers(Set<ConversionListPayer> taxpayers) {
        this.taxPayers = taxpayers;
    }

    @Column(name = "VERSION", nullable = false)
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "IMPORT_DATE", nullable = false)
    public Date getImportDate() {
        return iDate.getDate();
    }

    public void setImportDate(Date iDate) {
        this.iDate.setDate(iDate);
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "ADD_DATE", nullable = false)
    public Date getAddDate() {
        return addDate.getDate();
    }

    public void setAddDate(Date addDate) {
        this.addDate.setDate(addDate);
    }

    // The state is stored as an integer in STATE_ID through the custom enum_type mapping; in this
    // class only this column carries @Audited.
    @Column(name = "STATE_ID", nullable = false)
    @Type(type = "enum_type",
    parameters = { @Parameter(name = "enumClass",
    value = "com.epam.sono.business.entity.tax.payer.conversion.ConversionListStateEnum"),
            @Parameter(name = "mappingType", value = "integer") })
    @Audited
    public ConversionListStateEnum getState() {
        return state;
    }

    public void setState(ConversionListStateEnum state) {
        this.state = state;
    }

    // Loaded eagerly with a separate SELECT rather than a join. Because of mappedBy,
    // ConversionListPayer.listId is the owning side, so changing this set alone writes nothing to
    // the database.
    @OneToMany(mappedBy = "listId", fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    public Set<ConversionListPayer> getUpdateableTaxPayers() {
        return updateableTaxPayers;
    }

    public void setUpdateableTaxPayers(Set<ConversionListPayer> listTaxPayer) {
        this.updateableTaxPayers = listTaxPayer;
    }

    // Equality uses version, import date and add date, never id, so two unsaved copies with the
    // same values are equal; hashCode below combines the same three values.
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ConversionList)) {
            return false;
        }

        final ConversionList list = (ConversionList) obj;
        return (getVersion().equals(list.getVersion()) && getImportDate().equals(list.getImportDate()) && getAddDate().equals(list
                .getAddDate()));
    }

    @Override
    public int hashCode() {
        String v = getVersion();
        Date importDate = getImportDate();
        Date add = getAddDate();
        // Folds the three parts with a multiplier of 31, using 0 for a null part: part hashes 1, 2
        // and 3 give (1*31+2)*31+3 = 1026.
        int result = (v == null) ? 0 : v.hashCode();
        result = 31 * result + ((importDate == null) ? 0 : importDate.hashCode());
        result = 31 * result + ((add == null) ? 0 : add.hashCode());
        return result;
    }

    /**
     * Remove tax payers entities from list of taxpayers to be loaded in DB
     */
    public int removeTaxPayersById(Collection<String> ids) {
        // Matching entries are gathered first and removed after both loops, because removing from
        // taxPayers while iterating it would throw ConcurrentModificationException.
        Set<ConversionListPayer> tps = new HashSet<ConversionListPayer>();
        for (String id : ids) {
            for (ConversionListPayer tp : getTaxPayers()) {
                // Each id is compared as a string against the payer id's toString, so "15" matches
                // payer id 15 but " 15" does not; the break keeps only the first match for each
                // id.
                if (id.equals(tp.getPayer().getId().toString())) {
                    tps.add(tp);
                    break;
                }
            }
        }
        getTaxPayers().removeAll(tps);
        // Counts distinct entries removed: a repeated id finds the same entry object, and the
        // HashSet holds it once.
        return tps.size();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{");
        sb.append("\nid=");
        sb.append(id);
        sb.append("\nversion=");
        sb.append(version);
        sb.append("\nimportDate=");
        sb.append(iDate);
        sb.append("\naddDate=");
        sb.append(addDate);
        sb.append("\nstate=");
        sb.append(state);
        // Both sets are rendered through StringUtil.toStringTab, each on its own line after its
        // label.
        sb.append("\ntaxPayers=");
        sb.append(StringUtil.toStringTab(taxPayers));
        sb.append("\nupdateableTaxPayers=");
        sb.append(StringUtil.toStringTab(updateableTaxPayers));
        sb.append("\n}");
        return sb.toString();
    }

    // Copies only id, version, both dates and state into a new list, so taxPayers and
    // updateableTaxPayers stay null in the copy; the dates go through the copy's own date holders.
    @Override
    public ConversionList clone() {
        ConversionList currentList = new ConversionList();
        currentList.setId(getId());
        currentList.setVersion(getVersion());
        currentList.setImportDate(getImportDate());
        currentList.setAddDate(getAddDate());
        currentList.setState(getState());
        return currentList;
    }

}
