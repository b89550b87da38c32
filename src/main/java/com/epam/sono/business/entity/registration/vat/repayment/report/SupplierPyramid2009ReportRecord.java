/*
 * Full JPA and JAXB mapping of a 2009 supplier pyramid record on PYRAMID_RECORD_SUPPLIER_2009,
 * holding invoice counts and main turnover and VAT figures on top of what
 * AbstractPyramid2009ReportRecord provides. Records form a tree: parentRecord is the owning side
 * on PARENT_ID, subRecords is its inverse, and each record points to its SupplierPyramid2009Report
 * through REPORT_ID. In XML the parent is written as an ID reference, the children are nested
 * under subRecords, and the report is left out. Ids share the SEQ$PYRAMID_RECORD_SUPP2009 sequence
 * with SupplierPyramid2009LightRecord, which maps the same table.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

@XmlType(name = "supplierPyramid2009ReportRecordType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "supplierPyramid2009ReportRecord")
@Entity
@Table(name = "PYRAMID_RECORD_SUPPLIER_2009")
public class SupplierPyramid2009ReportRecord extends AbstractPyramid2009ReportRecord implements Pyramid2009ReportRecord {

	private static final long serialVersionUID = -1385497604770706622L;

	/**
	 * The three counters start at 0, so a record built in code, or read from XML without these
	 * attributes, holds 0 rather than null.
	 */
	@XmlAttribute(name = "countInvoices", required = false)
	protected Integer countInvoices = 0; // Количество счетов-фактур

	@XmlAttribute(name = "countInvoicesWithoutRnn", required = false)
	protected Integer countInvoicesWithoutRnn = 0; // Количество счетов-фактур без РНН поставщика

	@XmlAttribute(name = "countInvoicesNotVat", required = false)
	protected Integer countInvoicesNotVat = 0; // Количество счетов-фактур поставщика со статусом не плательщик НДС

	@XmlAttribute(name = "turnover-main", required = false)
	protected BigDecimal turnoverMain; // Оборот по реализации без НДС

	@XmlAttribute(name = "vat-main", required = false)
	protected BigDecimal vatMain; // НДС по реализации


	/**
	 * Read and written through getProcessed and setProcessed, so the JPA property name is
	 * processed, not isProcessed, and queries must use that name.
	 */
	@XmlAttribute(name = "is_processed", required = false)
	protected Integer isProcessed;

	/**
	 * Excluded from XML, so a marshalled record carries no report and an unmarshalled one has a
	 * null report until it is set.
	 */
	@XmlTransient
	private SupplierPyramid2009Report report;

	/**
	 * Marshalled as the parent's XML id instead of a nested copy, so the parent must appear in the
	 * same document for unmarshalling to resolve it.
	 */
	@XmlAttribute(name = "parent-record-id", required = false)
	@XmlIDREF
	private SupplierPyramid2009ReportRecord parentRecord;

	@XmlElementWrapper(name = "subRecords", nillable = true)
	private List<SupplierPyramid2009ReportRecord> subRecords;

	public SupplierPyramid2009ReportRecord() {
	}

	@Id @Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "PYRAMID_RECORD_SUPP2009_GEN", sequenceName="SEQ$PYRAMID_RECORD_SUPP2009", allocationSize = 1)
	@GeneratedValue(generator = "PYRAMID_RECORD_SUPP2009_GEN", strategy=GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}


	@ManyToOne
    @JoinColumn(name = "REPORT_ID", referencedColumnName = "ID", nullable = true)
	@LazyToOne(LazyToOneOption.PROXY)
	public SupplierPyramid2009Report getReport() {
		return report;
	}

	public void setReport(SupplierPyramid2009Report report) {
		this.report = report;
	}

	/**
	 * Inverse side of parentRecord: only each child's parentRecord decides PARENT_ID, so adding to
	 * this list alone stores nothing. REMOVE cascades, so deleting a record deletes its children
	 * and, through them, the whole subtree. Never returns null, because an unset list is replaced
	 * by an empty one.
	 */
	@OneToMany(mappedBy = "parentRecord", cascade = CascadeType.REMOVE)
	@LazyCollection(LazyCollectionOption.TRUE)
	public List<SupplierPyramid2009ReportRecord> getSubRecords() {
		if(subRecords == null) {
			subRecords = new ArrayList<SupplierPyramid2009ReportRecord>();
		}
		return subRecords;
	}

	public void setSubRecords(List<SupplierPyramid2009ReportRecord> subRecords) {
		this.subRecords = subRecords;
	}


	@ManyToOne
    @JoinColumn(name = "PARENT_ID", referencedColumnName = "ID", nullable = true)
	@LazyToOne(LazyToOneOption.PROXY)
	public SupplierPyramid2009ReportRecord getParentRecord() {
		return this.parentRecord;
	}


	public void setParentRecord(SupplierPyramid2009ReportRecord parentRecord) {
		this.parentRecord = parentRecord;
	}
	/**
	 * Holds the property name that the mappedBy of subRecords refers to; renaming the parentRecord
	 * accessors means changing both.
	 */
	public static String FIELD_PARENT = "parentRecord";


	@Column(name = "COUNT_INVOICES")
	public Integer getCountInvoices() {
		return countInvoices;
	}

	public void setCountInvoices(Integer countInvoices) {
		this.countInvoices = countInvoices;
	}

	@Column(name = "COUNT_INVOICES_WITHOUT_RNN")
	public Integer getCountInvoicesWithoutRnn() {
		return countInvoicesWithoutRnn;
	}

	public void setCountInvoicesWithoutRnn(Integer countInvoicesWithoutRnn) {
		this.countInvoicesWithoutRnn = countInvoicesWithoutRnn;
	}

	@Column(name = "COUNT_INVOICES_NOT_VAT")
	public Integer getCountInvoicesNotVat() {
		return countInvoicesNotVat;
	}

	public void setCountInvoicesNotVat(Integer countInvoicesNotVat) {
		this.countInvoicesNotVat = countInvoicesNotVat;
	}

	@Column(name = "TURNOVER_MAIN")
	public BigDecimal getTurnoverMain() {
		return turnoverMain;
	}

	public void setTurnoverMain(BigDecimal turnoverMain) {
		this.turnoverMain = turnoverMain;
	}

	@Column(name = "VAT_MAIN")
	public BigDecimal getVatMain() {
		return vatMain;
	}

	public void setVatMain(BigDecimal vatMain) {
		this.vatMain = vatMain;
	}

	@Column(name = "IS_PROCESSED")
	public Integer getProcessed() {
		return isProcessed;
	}

	public void setProcessed(Integer processed) {
		isProcessed = processed;
	}
}
