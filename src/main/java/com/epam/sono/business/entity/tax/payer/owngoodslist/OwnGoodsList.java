/*
 * Defines the persisted, JAXB-serializable own goods list: a version string, import and add dates,
 * a state, and two sets of list payers. JPA reads and writes through the annotated getters. The
 * dates live inside ImmutableDate holders that the getters and setters unwrap and fill. The
 * updateableTaxPayers set is the stored side, mapped by OwnGoodsListPayer.listId. The transient
 * taxPayers set is a working set that only removeTaxPayersById edits. The named queries find lists
 * by state, by a payer's id or by version, and find payer rows by iinBin.
 */
package com.epam.sono.business.entity.tax.payer.owngoodslist;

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
 * Class represents own goods list with its tax payers
 *
 * <pre>
 * Mapped:
 *  @see OwnGoodsListPayer.class
 * </pre>
 */
@NamedQueries({
        // TpId, findByBin and findByBinActive join through updateableTaxPayers, so they see only
        // stored payer rows. The two PayerOwnGoods queries select OwnGoodsListPayer rows, not
        // lists, and findByBinActive binds the state under the parameter name ownGoodsSateActive.
        @NamedQuery(name = "OwnGoodsList.Status", query = "SELECT m FROM OwnGoodsList m WHERE m.state = :value"),
        @NamedQuery(name = "OwnGoodsList.All", query = "SELECT m FROM OwnGoodsList m"),
        @NamedQuery(name = "OwnGoodsList.TpId", query = "SELECT m FROM OwnGoodsList m INNER JOIN m.updateableTaxPayers t INNER JOIN t.payer tp WHERE tp.id = :id "),
        @NamedQuery(name = "PayerOwnGoods.findByBin", query = "SELECT t FROM OwnGoodsList m INNER JOIN m.updateableTaxPayers t INNER JOIN t.payer tp WHERE tp.iinBin = :iinBin "),
        @NamedQuery(name = "PayerOwnGoods.findByBinActive", query = "SELECT t FROM OwnGoodsList m INNER JOIN m.updateableTaxPayers t INNER JOIN t.payer tp WHERE tp.iinBin = :iinBin AND m.state = :ownGoodsSateActive "),
        @NamedQuery(name = "OwnGoodsList.Version", query = "SELECT m.id FROM OwnGoodsList m WHERE m.version = :version ")
})


@XmlType(name = "ownGoodsListType",
        namespace = "http://repo-one.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ownGoodsList")
@Entity
@Table(name = "OWN_GOODS_LIST")
public class OwnGoodsList extends AbstractAuditableEntity {

    /**
     * Id, primary key
     */
    private Long id;

    /**
     * Version of the list
     */
    private String version;

    /**
     * Date of import file
     */
    private ImmutableDate importDate = new ImmutableDate();

    /**
     * Date when list was added to the system
     */
    private ImmutableDate addDate = new ImmutableDate();


    /**
     * State indicating whether own goods list is active
     */
    private OwnGoodsListStateEnum state;

    private static final long serialVersionUID = 1226007787990454382L;

    // Property names for string-based queries; they must stay equal to the getter property names
    // below.
    public static final String PROPERTY_ID = "id";

    public static final String OWN_GOODS_LIST_ENTITY = "OwnGoodsList";
    public static final String PROPERTY_VERSION = "version";
    public static final String PROPERTY_IMPORT_DATE = "importDate";
    public static final String PROPERTY_ADD_DATE = "addDate";

    /**
     * Tax payers of the list, not persisted
     */
    private Set<OwnGoodsListPayer> taxPayers;

    /**
     * Persisted tax payers association of the list
     */
    private Set<OwnGoodsListPayer> updateableTaxPayers;

    // Name of the persisted payer association, matching getUpdateableTaxPayers.
    public static final String ASSOTIATION_UPDATEABLE_TAX_PAYER_ENTITY = "updateableTaxPayers";

    public OwnGoodsList() {
        super();
    }

    // The @Id sits on the getter, so the provider uses property access and calls these getters and
    // setters instead of touching fields. allocationSize 1 takes one sequence value per insert.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "OWN_GOODS_SEQ", sequenceName = "SEQ$OWN_GOODS_LIST", allocationSize = 1)
    @GeneratedValue(generator = "OWN_GOODS_SEQ", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Not stored and null until setTaxPayers is called, which removeTaxPayersById requires.
    @Transient
    public Set<OwnGoodsListPayer> getTaxPayers() {
        return taxPayers;
    }

    public void setTaxPayers(Set<OwnGoodsListPayer> taxPayers) {
        this.taxPayers = taxPayers;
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
        // The holder is created with the field, so this unwraps it and never dereferences null,
        // though the wrapped date can be unset.
        return importDate.getDate();
    }

    public void setImportDate(Date importDate) {
        this.importDate.setDate(importDate);
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "ADD_DATE", nullable = false)
    public Date getAddDate() {
        return addDate.getDate();
    }

    public void setAddDate(Date addDate) {
        this.addDate.setDate(addDate);
    }

    // Stored as an integer in STATE_ID by the custom enum_type, resolved through ENUM_CLASS.
    // @Audited tracks changes to this property.
    @Column(name = "STATE_ID", nullable = false)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = OwnGoodsListStateEnum.ENUM_CLASS),
            @Parameter(name = "mappingType", value = "integer")
    })
    @Audited
    public OwnGoodsListStateEnum getState() {
        return state;
    }

    public void setState(OwnGoodsListStateEnum state) {
        this.state = state;
    }

    // Loaded eagerly, but with a separate SELECT rather than a join.
    @OneToMany(mappedBy = "listId", fetch = FetchType.EAGER)
    @Fetch(value = FetchMode.SELECT)
    public Set<OwnGoodsListPayer> getUpdateableTaxPayers() {
        return updateableTaxPayers;
    }

    public void setUpdateableTaxPayers(Set<OwnGoodsListPayer> updateableTaxPayers) {
        this.updateableTaxPayers = updateableTaxPayers;
    }

    // Identity rests on version, importDate and addDate only, so two rows that differ only in id
    // or state are equal. A null version or date on this object throws NullPointerException.
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof OwnGoodsList))
            return false;

        final OwnGoodsList list = (OwnGoodsList) obj;

        return getVersion().equals(list.getVersion()) &&
                getImportDate().equals(list.getImportDate()) &&
                getAddDate().equals(list.getAddDate());
    }

    // For each id, scans taxPayers for the first entry whose payer id, as a string, matches, then
    // removes every match at once and returns how many were removed. For ids ["5","7","5"] and
    // payers 5 and 9, the set collects p5 once, so the call returns 1. The stored
    // updateableTaxPayers set is left as is.
    public int removeTaxPayersById(Collection<String> ids) {
        Set<OwnGoodsListPayer> tps = new HashSet<>();

        for (String id : ids) {
            for (OwnGoodsListPayer tp : getTaxPayers()) {
                if (id.equals(tp.getPayer().getId().toString())) {
                    tps.add(tp);
                    break;
                }
            }
        }

        // Removal runs after the loops, so taxPayers isn't changed while it is being iterated.
        getTaxPayers().removeAll(tps);

        return tps.size();
    }


    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Appends the date holders themselves, so their own toString decides how dates print.
        sb.append("\n").append(super.toString()).append("{")
                .append("\nid=").append(this.id)
                .append("\nversion=").append(this.version)
                .append("\nimportDate=").append(this.importDate)
                .append("\naddDate=").append(this.addDate)
                .append("\nstate=").append(this.state)
                .append("\ntaxPayers=").append(StringUtil.toStringTab(this.taxPayers))
                .append("\nupdateableTaxPayers=").append(StringUtil.toStringTab(this.updateableTaxPayers))
                .append("\n}");

        return sb.toString();
    }

    @Override
    public OwnGoodsList clone() {
        // Copies only id, version, dates and state. Both payer sets stay null in the copy, and
        // fields of AbstractAuditableEntity are not set here.
        OwnGoodsList currentList = new OwnGoodsList();

        currentList.setId(this.getId());
        currentList.setVersion(this.getVersion());
        currentList.setImportDate(this.getImportDate());
        currentList.setAddDate(this.getAddDate());
        currentList.setState(this.getState());

        return currentList;
    }
}
