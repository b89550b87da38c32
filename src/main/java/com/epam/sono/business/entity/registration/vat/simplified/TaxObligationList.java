/*
 * Persists and maps to XML one tax obligation list entry. Each entry belongs to a taxpayer and a
 * tax department, carries a repayment id, and may sit under a parent entry to form a tree. JPA
 * reads its mapping from the getters while JAXB reads the fields, so each property is annotated in
 * two places and both sets must change together. The named queries find entries by taxpayer, id or
 * repayment id, count children, and rewrite repayment ids in bulk. canChangeStatus combines the
 * entry's reason group, its additional status and, for a root, the state of every child to decide
 * whether the status may still be changed.
 */
package com.epam.sono.business.entity.registration.vat.simplified;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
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
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@XmlType(name = "taxObligationListType", namespace = "http://vcs.example/kaz-pnk/sono/business/entity/registration/vat/simplified")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxObligationList")
@NamedQueries({
        // Each query name comes from a constant below, and callers must bind the :rnn,
        // :departmentCode, :repaymentId, :parentId or :taxOrgId parameters it uses.
        // FIND_TAX_OBLIGATION_LIST and the HAS_ and COUNT_ queries return a count, not entities.
        // UPDATE_BY_REP_ID is a bulk JPQL update, which changes rows directly and does not refresh
        // entities already loaded in the persistence context.
        @NamedQuery(name = TaxObligationList.FIND_BY_RNN,
                query = "SELECT e FROM TaxObligationList e WHERE e.taxPayer.rnn=:rnn"),
        @NamedQuery(name = TaxObligationList.GET_EXIST,
                query = "SELECT e FROM TaxObligationList e WHERE e.taxPayer.rnn=:rnn AND e.taxDepartment.departmentCode=:departmentCode AND e.repaymentId=:repaymentId"),
        @NamedQuery(name = TaxObligationList.FIND_BY_ID,
                query = "SELECT e FROM TaxObligationList e WHERE e.id=:id"),
        @NamedQuery(name = TaxObligationList.UPDATE_BY_REP_ID,
                query = "UPDATE TaxObligationList e SET e.repaymentId=:repaymentIdNew WHERE e.repaymentId=:repaymentId"),
        @NamedQuery(name = TaxObligationList.FIND_TAX_OBLIGATION_LIST,
                query = "SELECT Count(e) From TaxObligationList e WHERE e.repaymentId = :repaymentId"),
        @NamedQuery(name = TaxObligationList.FIND_TAX_OBLIGATION_LIST_WITHOUT_PARENT,
                query = "SELECT e From TaxObligationList e WHERE e.repaymentId = :repaymentId and e.parent is not null"),
        @NamedQuery(name = TaxObligationList.FIND_TAX_OBLIGATION_LIST_BY_REP_ID,
                query = "SELECT e From TaxObligationList e WHERE e.repaymentId = :repaymentId"),
        @NamedQuery(name = TaxObligationList.HAS_NOT_APPROVED_CHILDREN,
                query = "SELECT Count(e) FROM TaxObligationList e WHERE e.parent.id= :parentId and (e.status is null or (e.status is not null and e.additionalStatus <> 3))"
        ),
        @NamedQuery(name = TaxObligationList.HAS_CHILDREN,
	                query = "SELECT Count(e) FROM TaxObligationList e WHERE e.parent.id= :parentId"
        ),
		@NamedQuery(name = TaxObligationList.COUNT_PROCESSING,
				query = " Select count(e) FROM TaxObligationList e WHERE e.taxDepartment.id = :taxOrgId"
						+ " and e.additionalStatus = com.epam.sono.business.entity.registration.vat.simplified."
						+ "TaxObligationAdditionalStatus.PROCESSING and e.parent is not null")
})
@Entity
@Table(name = "TAX_OBLIGATION_LIST")
public class TaxObligationList implements Serializable, Identifiable {
    // <editor-fold defaultstate="collapsed" desc="access components">
    public static final String ID = "id";
    // These strings hold the entity's property names. PARENT is also reused as the children
    // mappedBy value and as an XML element name, and STATUS is reused as an XML element name, so
    // renaming a property means changing its constant too.
    public static final String CREATING_DATE = "creatingDate";
    public static final String PROCESSING_DATE = "processingDate";
    public static final String TAXPAYER = "taxPayer";
    public static final String TAX_DEPARTMENT = "taxDepartment";
    public static final String REPAYMENT_ID = "repaymentId";
    public static final String PARENT = "parent";
    public static final String STATUS = "status";
    public static final String ADDITIONAL_STATUS = "additionalStatus";
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="named queries">
    public static final String FIND_BY_RNN = "TaxObligationList.FindByRnn";
    // Its query must match all three values at once: the taxpayer's rnn, the department code and
    // the repayment id.
    public static final String GET_EXIST = "TaxObligationList.GetExist";
    public static final String FIND_BY_ID = "TaxObligationList.FindById";
    // Its query moves every entry that has the old repayment id over to the new one.
    public static final String UPDATE_BY_REP_ID = "TaxObligationList.UpdateByRepId";
    public static final String FIND_TAX_OBLIGATION_LIST = "TaxObligationList.FindTaxObligationList";
    // Its query returns only entries whose parent is set, that is, the child entries of the given
    // repayment id.
    public static final String FIND_TAX_OBLIGATION_LIST_WITHOUT_PARENT = "TaxObligationList.FindTaxObligationListWithoutParent";
    public static final String FIND_TAX_OBLIGATION_LIST_BY_REP_ID = "TaxObligationList.FindTaxObligationListByRepaymentId";
    // Its query counts children that have no reason, or whose stored additional status is not 3.
    // Under SQL null rules, a child that has a reason but a null additional status fails the <>
    // test and is not counted.
    public static final String HAS_NOT_APPROVED_CHILDREN = "TaxObligationList.HasNotApprovedChildren";
    public static final String HAS_CHILDREN = "TaxObligationList.HasChildren";
    // Its query counts the child entries of one department id whose additional status is
    // PROCESSING; the parent-not-null test leaves roots out.
    public static final String COUNT_PROCESSING = "TaxObligationList.CountProcessing";
    // </editor-fold>
    private static final long serialVersionUID = 8391941258775781211L;
    // Acts as the XML ID that parent references resolve against. Until setId runs it holds this
    // object's hash code as text; setId then replaces it with the class-and-id form.
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(hashCode());
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    // Marshalled as a reference to the parent's xmlId rather than as a nested copy, so the parent
    // must also be present in the same XML document for the reference to resolve.
    @XmlElement(name = PARENT, nillable = true)
    @XmlIDREF
    private TaxObligationList parent;
    @XmlElementWrapper(name = "childrens", nillable = true)
    @XmlElement(name = "children", nillable = true)
    private Set<TaxObligationList> children;
    @XmlElement(name = STATUS, required = false)
    private TaxObligationReason status;
    @XmlElement(name = "status-name", required = false)
    private String statusName;
    @XmlAttribute(name = "creating-date", required = true)
    private Date creatingDate;
    @XmlAttribute(name = "processing-date", required = false)
    private Date processingDate;
    @XmlElement(name = "tax-payer", nillable = false)
    private TaxPayer taxPayer;
    @XmlElement(name = "tax-payer-name", nillable = true)
    private String taxPayerName;
    @XmlElement(name = "tax-department", nillable = false)
    private TaxDepartment taxDepartment;
    @XmlElementWrapper(name = "datas", nillable = true)
    private Set<TaxObligationData> datas;
    @XmlAttribute(name = "repayment-id", required = true)
    private Long repaymentId;
    @XmlElement(name = "inspector-name", nillable = true)
    private String inspectorName;
    @XmlElement(name = "additional-status", nillable = true)
    private TaxObligationAdditionalStatus additionalStatus;
    @XmlElement(name = "error-ammount", nillable = true)
    private Integer errorAmmount;

    // Values come from the SEQ$TAX_OBLIGATION_LIST sequence with allocation size 1, so each insert
    // takes exactly one sequence value.
    @Override
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "TAX_OBLIGATION_LIST_GEN", sequenceName = "SEQ$TAX_OBLIGATION_LIST",
            allocationSize = 1)
    @GeneratedValue(generator = "TAX_OBLIGATION_LIST_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    // Also rebuilds xmlId from the class name and the id. For example, setId(42L) gives
    // "TaxObligationList.42", and a null id gives "TaxObligationList.null".
    public void setId(Long id) {
        this.id = id;
        this.xmlId = this.getClass().getSimpleName() + "." + id;
    }

    // The parent is fetched eagerly, while the children below are lazy.
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "PARENT_ID", referencedColumnName = "ID", nullable = true)
    public TaxObligationList getParent() {
        return parent;
    }

    public void setParent(TaxObligationList parent) {
        this.parent = parent;
    }

    // This is the inverse side of the parent link. PARENT_ID is written only through getParent, so
    // adding an entry to this set without setting that entry's parent persists nothing.
    @OneToMany(mappedBy = PARENT, fetch = FetchType.LAZY)
    public Set<TaxObligationList> getChildren() {
        return children;
    }

    public void setChildren(Set<TaxObligationList> children) {
        this.children = children;
    }

    @ManyToOne
    @JoinColumn(name = "STATUS", referencedColumnName = "ID", nullable = true)
    public TaxObligationReason getStatus() {
        return status;
    }

    public void setStatus(TaxObligationReason status) {
        this.status = status;
    }

    // Transient, so JPA never stores or loads this value; it lives only in memory and in XML, like
    // taxPayerName.
    @Transient
    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATING_DATE", nullable = false)
    public Date getCreatingDate() {
        return creatingDate;
    }

    public void setCreatingDate(Date creatingDate) {
        this.creatingDate = creatingDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "PROCESSING_DATE", nullable = true)
    public Date getProcessingDate() {
        return processingDate;
    }

    public void setProcessingDate(Date processingDate) {
        this.processingDate = processingDate;
    }

    // Both optional=false and nullable=false are set, so a taxpayer must be assigned before the
    // entry is persisted; the same rule holds for the department below.
    @ManyToOne(fetch = FetchType.EAGER, optional = false)
    @JoinColumn(name = "TAX_PAYER_ID", referencedColumnName = "ID", nullable = false)
    public TaxPayer getTaxPayer() {
        return taxPayer;
    }

    public void setTaxPayer(TaxPayer taxPayer) {
        this.taxPayer = taxPayer;
    }

    @Transient
    public String getTaxPayerName() {
        return taxPayerName;
    }

    public void setTaxPayerName(String taxPayerName) {
        this.taxPayerName = taxPayerName;
    }

    @ManyToOne(fetch = FetchType.EAGER, optional = false)
    @JoinColumn(name = "TAX_ORG_ID", referencedColumnName = "ID", nullable = false)
    public TaxDepartment getTaxDepartment() {
        return taxDepartment;
    }

    public void setTaxDepartment(TaxDepartment taxDepartment) {
        this.taxDepartment = taxDepartment;
    }

    // Cascade ALL means that persisting, merging or removing this entry does the same to every
    // TaxObligationData in the set. The owning side is the data's list property.
    @OneToMany(mappedBy = "list", cascade = {CascadeType.ALL}, fetch = FetchType.LAZY)
    public Set<TaxObligationData> getDatas() {
        return datas;
    }

    public void setDatas(Set<TaxObligationData> datas) {
        this.datas = datas;
    }

    @Column(name = "REPAYMENT_ID", nullable = false)
    public Long getRepaymentId() {
        return repaymentId;
    }

    public void setRepaymentId(Long repaymentId) {
        this.repaymentId = repaymentId;
    }

    @Column(name = "INSPECTOR_NAME")
    public String getInspectorName() {
        return inspectorName;
    }

    public void setInspectorName(String inspectorName) {
        this.inspectorName = inspectorName;
    }

    // Stored as an integer column through the custom enum_type Hibernate type, which is given the
    // enum class and integer mapping as parameters. The queries above compare this column both to
    // a literal and to the PROCESSING constant.
    @Column(name = "ADDITIONAL_STATUS", nullable = true)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.registration.vat.simplified.TaxObligationAdditionalStatus"),
            @Parameter(name = "mappingType", value = "integer")}
    )
    public TaxObligationAdditionalStatus getAdditionalStatus() {
        return additionalStatus;
    }

    public void setAdditionalStatus(TaxObligationAdditionalStatus additionalStatus) {
        this.additionalStatus = additionalStatus;
    }

    @Column(name = "ERROR_AMMOUNT", nullable = true)
    public Integer getErrorAmmount() {
        return errorAmmount;
    }

    public void setErrorAmmount(Integer errorAmmount) {
        this.errorAmmount = errorAmmount;
    }

    // Treats a null set and an empty set alike as having no children. Reading the size initialises
    // the lazy collection, which needs the entity to still be attached to an open session.
    public boolean hasChildren() {
        return getChildren() != null && getChildren().size() > 0;
    }

    // True only when a reason is set and its group is ACCEPTED; a null status gives false.
    public boolean hasRightStatus() {
        return getStatus() != null
                && TaxObligationStatusGroupEnum.ACCEPTED.equals(getStatus().getStatusGroup());
    }

    // Exact negation of hasRightStatus, so an entry with no reason at all counts as having a wrong
    // status.
    public boolean hasWrongStatus() {
        return !hasRightStatus();
    }

    // The rules are checked in order. A reason in the ERROR group allows a change for any entry,
    // root or child, before the parent test is reached.
    public boolean canChangeStatus() {
        if (getStatus() != null && getStatus().getStatusGroup() == TaxObligationStatusGroupEnum.ERROR) {
            // если ошибка (в любом случае)
            return true;
        }

        // For a child entry, a change is allowed when it has no reason yet, when its reason id
        // equals the expired-reason constant, or when its additional status is PROCESSING. Any
        // other reason blocks the change.
        if (getParent() != null) {
            return
                    getStatus() == null // если ошибки нет
                            || getStatus().getId() == TaxObligationReason.TAX_OBLIGATION_REASON_EXPIRED // если просрочен
                            || (getAdditionalStatus() != null &&
                            getAdditionalStatus() == TaxObligationAdditionalStatus.PROCESSING); // если в обработке

        } else {
            // A root with a non-empty child set can change only if every child has a reason and an
            // APPROVED additional status, and the root itself has no reason or is PROCESSING.
            // Example: with child A (reason set, APPROVED) and child B (no reason), the loop fails
            // at B and the method returns false whatever the root holds. A root whose child set is
            // null or empty is judged on itself alone.
            if (getChildren() != null && getChildren().size() != 0) {
                // если корень и дети существуют
                boolean result = true;
                // Breaks at the first failing child, since one failure already settles the result.
                for (TaxObligationList child : getChildren()) {
                    if (!(child.getStatus() != null &&                                          // дети с указанной причиной
                            child.getAdditionalStatus() == TaxObligationAdditionalStatus.APPROVED)) { // и одобренные
                        result = false;
                        break;
                    }
                }

                return result && (getStatus() == null ||                            // если ошибки нет
                        getAdditionalStatus() == TaxObligationAdditionalStatus.PROCESSING); // или он в обработке
            } else {
                // если корень и детей нет
                return
                        getStatus() == null                                         // если ошибки нет
                                ||
                                (getAdditionalStatus() != null
                                        && getAdditionalStatus() == TaxObligationAdditionalStatus.PROCESSING); // или он в обработке
            }
        }
    }

    @Override
    public String toString() {
        // Prints only the parent's id, not the parent object, and leaves out children and datas,
        // so the output does not walk the tree or touch lazy collections. status, taxPayer and
        // taxDepartment are printed through their own toString.
        StringBuffer sb = new StringBuffer()
                .append("\n").append(super.toString()).append("{")
                .append("\nid=").append(id)
                .append("\nparentId=").append(parent == null ? "null" : parent.getId())
                .append("\nstatus=").append(status)
                .append("\nstatusName=").append(statusName)
                .append("\ncreatingDate=").append(creatingDate)
                .append("\nprocessingDate=").append(processingDate)
                .append("\ntaxPayer=").append(taxPayer)
                .append("\ntaxPayerName=").append(taxPayerName)
                .append("\ntaxDepartment=").append(taxDepartment)
                .append("\nrepaymentId=").append(repaymentId)
                .append("\n}");
        return sb.toString();
    }
}
