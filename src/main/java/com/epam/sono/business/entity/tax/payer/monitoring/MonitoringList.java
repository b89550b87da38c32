/*
 * Maps a monitoring list both to the MONITORING_LIST table through JPA property access
 * (annotations sit on the getters) and to XML through JAXB field access (annotations sit on the
 * fields). Dates are held in ImmutableDate wrappers: getters unwrap them and setters write into
 * the existing wrapper. Of the two tax payer sets, only updateableTaxPayers is persisted, through
 * the MONITORING_TAX_PAYER join table, while taxPayers lives only in memory and XML. Equality and
 * hashing use order date, order number and monitoring type, and removeTaxPayersById removes
 * matching payers from both sets.
 */
package com.epam.sono.business.entity.tax.payer.monitoring;

import com.epam.sono.business.entity.audit.AbstractAuditableEntity;
import com.epam.sono.business.entity.tax.ImmutableDate;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerWithCategory;
import com.epam.sono.business.entity.tax.payer.vat.MonitoringTypeEnum;
import com.epam.sono.business.util.StringUtil;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.hibernate.envers.Audited;

/**
 * Class describes monitoring list
 */
@Entity
@Table(name = "MONITORING_LIST")
@NamedQueries({
        // The first query returns lists in whatever state is bound to :value, not only drafts. The
        // third joins each list's persisted payers and their names and keeps lists holding a payer
        // with the given rnn, in either of the two bound states and of the bound type. Binding
        // :isMainName limits which name rows take part in the join.
        @NamedQuery(name = "MonitoringList.Draft", query = "SELECT m FROM MonitoringList m WHERE m.monitoringListStateEnum = :value"),
        @NamedQuery(name = "MonitoringList.All", query = "SELECT m FROM MonitoringList m"),
        @NamedQuery(name = "MonitoringList.ListForTaxpayer", query = "SELECT m FROM MonitoringList m INNER JOIN m.updateableTaxPayers tp INNER JOIN tp.names nm WHERE tp.rnn = :rnn AND (m.monitoringListStateEnum = :monitoringSateActive OR m.monitoringListStateEnum = :monitoringSateDeleted) AND m.monitoringType = :monitoringType AND nm.mainName = :isMainName")
})
@XmlRootElement(name = "monitoringList")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "monitoringListType", namespace = "http://repo-one.example/project/sono/business/entity/tax/payer")
public class MonitoringList extends AbstractAuditableEntity {

    private static final long serialVersionUID = 8851651357279430066L;

    // These strings must equal the Java property names, because queries and criteria refer to
    // properties by name, so renaming a property means updating its constant.
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_MONITORING_LIST_STATE = "monitoringListStateEnum";

    public static final String PROPERTY_ORDER_DATE = "orderDate";
    public static final String PROPERTY_ORDER_NUMBER = "orderNumber";
    public static final String PROPERTY_MONITORING_TYPE = "monitoringType";
    public static final String PROPERTY_START_MONITORING_DATE = "startMonitoringDate";
    public static final String PROPERTY_END_MONITORING_DATE = "endMonitoringDate";

    public static final String MONITORING_LIST_ENTITY = "MonitoringList";
    // Association names equal the getter properties taxPayers and updateableTaxPayers and must
    // change with them.
    public static final String ASSOTIATION_TAX_PAYER_ENTITY = "taxPayers";
    public static final String ASSOTIATION_UPDATEABLE_TAX_PAYER_ENTITY = "updateableTaxPayers";

    // Written as the XML attribute entity-id; the value itself comes from the sequence mapped on
    // getId.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "monitoringListStateEnum", nillable = false)
    private MonitoringListStateEnum monitoringListStateEnum;

    // Дата ордера
    @XmlElement(name = "orderDate", nillable = false)
    private ImmutableDate orderDate = new ImmutableDate();

    // Номер ордера
    @XmlElement(name = "orderNumber", nillable = false)
    private String orderNumber;

    // Each date wrapper is created with the object, so the getters and setters below call through
    // it without a null check; JAXB reads and writes the wrapper, not a Date.
    @XmlElement(name = "startDate", nillable = false)
    private ImmutableDate startDate = new ImmutableDate();

    // This is the only date that is nillable in XML, and its column is the only date column that
    // is not declared non-null.
    @XmlElement(name = "endMonitoringDate", nillable = true)
    private ImmutableDate endMonitoringDate = new ImmutableDate();

    @XmlElement(name = "startMonitoringDate", nillable = false)
    private ImmutableDate startMonitoringDate = new ImmutableDate();

    @XmlElement(name = "monitoringType", nillable = false)
    private MonitoringTypeEnum monitoringType;

    // Not initialised, so it stays null until setTaxPayers is called or JAXB fills it.
    @XmlElementWrapper(name = "taxPayers", nillable = true)
    private Set<TaxPayer> taxPayers;

    @XmlElementWrapper(name = "updTaxPayers", nillable = true)
    private Set<TaxPayerWithCategory> updateableTaxPayers;

    // Stored as SQL DATE, so only the calendar day reaches the ORDER_DATE column.
    @Column(name = "ORDER_DATE", nullable = false)
    @Temporal(TemporalType.DATE)
    public Date getOrderDate() {
        return orderDate.getDate();
    }

    // Writes into the existing wrapper instead of replacing it, so the field never becomes null
    // through this setter.
    public void setOrderDate(Date orderDate) {
        this.orderDate.setDate(orderDate);
    }

    // The database column holds at most 4 characters and may not be null.
    @Column(name = "ORDER_NUMBER", nullable = false, length = 4)
    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    @Column(name = "START_DATE", nullable = false)
    @Temporal(TemporalType.DATE)
    public Date getStartDate() {
        return startDate.getDate();
    }

    public void setStartDate(Date startDate) {
        this.startDate.setDate(startDate);
    }


    @Column(name = "END_MON_DATE")
    @Temporal(TemporalType.DATE)
    public Date getEndMonitoringDate() {
        return endMonitoringDate.getDate();
    }

    public void setEndMonitoringDate(Date endMonitoringDate) {
        this.endMonitoringDate.setDate(endMonitoringDate);
    }

    @Column(name = "START_MON_DATE", nullable = false)
    @Temporal(TemporalType.DATE)
    public Date getStartMonitoringDate() {
        return startMonitoringDate.getDate();
    }

    public void setStartMonitoringDate(Date startMonitoringDate) {
        this.startMonitoringDate.setDate(startMonitoringDate);
    }

    // Hibernate's enum_type custom type with integer mapping stores the enum as a number instead
    // of its name.
    @Column(name = "MONITORING_TYPE", nullable = false)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.vat.MonitoringTypeEnum"),
            @Parameter(name = "mappingType", value = "integer")
    })
    public MonitoringTypeEnum getMonitoringType() {
        return monitoringType;
    }

    public void setMonitoringType(MonitoringTypeEnum monitoringType) {
        this.monitoringType = monitoringType;
    }

    // With allocationSize 1, each insert draws exactly one value from SEQ$MONITORING_LIST.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "MONITORING_LIST_ID_GEN", sequenceName = "SEQ$MONITORING_LIST", allocationSize = 1)
    @GeneratedValue(generator = "MONITORING_LIST_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Transient, so JPA neither loads nor saves this set.
    @Transient
    public Set<TaxPayer> getTaxPayers() {
        return taxPayers;
    }

    public void setTaxPayers(Set<TaxPayer> taxPayers) {
        this.taxPayers = taxPayers;
    }

    // Eager fetching loads every linked payer with the list; only MERGE cascades, so persisting or
    // removing the list leaves the payers themselves untouched.
    @ManyToMany(fetch = FetchType.EAGER, cascade = {CascadeType.MERGE})
    @JoinTable(name = "MONITORING_TAX_PAYER", joinColumns = @JoinColumn(name = "LIST_ID", nullable = false),
            inverseJoinColumns = @JoinColumn(name = "TP_ID", nullable = false))
    public Set<TaxPayerWithCategory> getUpdateableTaxPayers() {
        return updateableTaxPayers;
    }

    public void setUpdateableTaxPayers(Set<TaxPayerWithCategory> updateableTaxPayers) {
        this.updateableTaxPayers = updateableTaxPayers;
    }

    // The state is stored as a number through the enum class named by ENUM_CLASS, and @Audited
    // makes Envers keep a revision of each change to it.
    @Column(name = "STATE_ID", nullable = false)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = MonitoringListStateEnum.ENUM_CLASS),
            @Parameter(name = "mappingType", value = "integer")
    })
    @Audited
    public MonitoringListStateEnum getMonitoringListStateEnum() {
        return monitoringListStateEnum;
    }

    public void setMonitoringListStateEnum(MonitoringListStateEnum monitoringListStateEnum) {
        this.monitoringListStateEnum = monitoringListStateEnum;
    }


    /**
     * Compare two monitoring lists for equality. Two lists are considered equal if order date, order number and monitoring type are equal.
     *
     * @param obj - object for comparison
     * @return true if lists are equal
     */
    @Override
    public boolean equals(Object obj) {
        // The id and state are not compared, so two lists with different ids but the same order
        // date, number and type are equal.
        if (this == obj) return true;
        if (!(obj instanceof MonitoringList)) return false;
        MonitoringList list = (MonitoringList) obj;

        return getOrderDate().equals(list.getOrderDate())
                && getOrderNumber().equals(list.getOrderNumber())
                && getMonitoringType().equals(list.getMonitoringType());
    }

    /**
     * Hash code built from the same values as equals: order date, order number and monitoring type.
     *
     * @return hash code of the list
     */
    @Override
    public int hashCode() {
        // Null parts count as 0. The result is 31*(31*h(date)+h(number))+h(type), so it uses the
        // same three values as equals.
        Date date = getOrderDate();
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + (getOrderNumber() != null ? getOrderNumber().hashCode() : 0);
        result = 31 * result + (getMonitoringType() != null ? getMonitoringType().hashCode() : 0);
        return result;
    }

    /**
     * Deletes Tax Payers and returns quantity of successfully deleted records.
     *
     * @param ids - collection of taxpayer ids
     * @return quantity of successfully deleted records
     */
    public int removeTaxPayersById(Collection<String> ids) {
        Set<TaxPayer> tps = new HashSet();
        Set<TaxPayerWithCategory> tpus = new HashSet();

        // For each id, both sets are scanned and at most the first payer in each set is collected
        // whose id, as a string, equals it. Both sets and every payer id must be non-null.
        // Duplicate ids collapse into the HashSets.
        for (String id : ids) {
            for (TaxPayer tp : getTaxPayers()) {
                if (id.equals(tp.getId().toString())) {
                    tps.add(tp);
                    break;
                }
            }
            for (TaxPayerWithCategory tp : getUpdateableTaxPayers()) {
                if (id.equals(tp.getId().toString())) {
                    tpus.add(tp);
                    break;
                }
            }
        }

        // Removal happens after the scan so neither set is changed while it is being iterated,
        // which would throw ConcurrentModificationException.
        getTaxPayers().removeAll(tps);
        getUpdateableTaxPayers().removeAll(tpus);

        // Returns the larger count, not the sum. For example, with ids "5" and "7", where 5 is in
        // both sets and 7 only in the updateable set, tps holds 1 payer and tpus holds 2, so the
        // method returns 2.
        return Math.max(tps.size(), tpus.size());
    }

    @Override
    public MonitoringList clone() {
        // Builds a fresh object instead of calling super.clone. Neither tax payer set is copied,
        // so both are null in the copy. Dates pass through the setters into the copy's own
        // wrappers.
        MonitoringList currentList = new MonitoringList();
        currentList.setId(this.getId());
        currentList.setOrderDate(this.getOrderDate());
        currentList.setOrderNumber(this.getOrderNumber());
        currentList.setStartDate(this.getStartDate());
        currentList.setMonitoringType(this.getMonitoringType());
        currentList.setStartMonitoringDate(this.getStartMonitoringDate());
        currentList.setEndMonitoringDate(this.getEndMonitoringDate());
        currentList.setMonitoringListStateEnum(this.getMonitoringListStateEnum());
        return currentList;
    }

    @Override
    public String toString() {
        // Tax payer sets go through StringUtil.toStringTab, while the dates are printed through
        // their wrappers' toString.
        StringBuffer sb = new StringBuffer();
        sb
                .append("\n").append(super.toString()).append("{")
                .append("\nid=").append(id)
                .append("\nmonitoringListStateEnum=").append(monitoringListStateEnum)
                .append("\norderDate=").append(orderDate)
                .append("\norderNumber=").append(orderNumber)
                .append("\nstartDate=").append(startDate)
                .append("\nendMonitoringDate=").append(endMonitoringDate)
                .append("\nstartMonitoringDate=").append(startMonitoringDate)
                .append("\nmonitoringType=").append(monitoringType)
                .append("\ntaxPayers=").append(StringUtil.toStringTab(taxPayers))
                .append("\nupdateableTaxPayers=").append(StringUtil.toStringTab(updateableTaxPayers))
                .append("\n}");
        return sb.toString();
    }
}
