/*
 * Maps one node of the pre-2009 supplier pyramid on PYRAMID_RECORD_SUPPLIER, linking a producer
 * TaxPayer, its report, a parent record, child records and invoices, with turnover and VAT figures
 * kept as strings. Mapping annotations are on the getters, so JPA goes through the accessors, and
 * fields that have no getter, such as xmlId, are not stored. For XML, xmlId gives each record an
 * ID that parentRecord refers to, and setId ties that ID to the database id. Parent, children,
 * producer and report are fetched eagerly, so loading one record pulls in the records connected to
 * it.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.payer.TaxPayer;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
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
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "supplierPyramidReportRecordType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "supplierPyramidReportRecord")
@Entity
@Table(name = "PYRAMID_RECORD_SUPPLIER")
public  class  SupplierPyramidReportRecord implements Identifiable {

	private static final long serialVersionUID = -5606161332939515886L;

	/**
	 * Until setId runs, this is the object's hash code as text, which is not tied to any stored
	 * row.
	 */
	@XmlID
	@XmlAttribute(name = "id")
	private String xmlId = String.valueOf(hashCode());

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlElement(name="producer", nillable=true)
	private TaxPayer producer;

	@XmlElement(name="kno", nillable=true)
	private String kno;

	@XmlAttribute(name="oked", required=false)
	private Integer oked;

	@XmlAttribute(name="turnover307", required=false)
	private String turnover307; 
	
	@XmlAttribute(name="vat307", required=false)
	private String vat307; 

	@XmlAttribute(name="turnover300", required=false)
	private String turnover300; 
	
	@XmlAttribute(name="vat300", required=false)
	private String vat300; 
	
	@XmlAttribute(name="violations", required=false)
	private Integer violationsValue;
	
	@XmlTransient
	private PyramidReport report;

	@XmlAttribute(name = "parent-record-id", required = false)
	@XmlIDREF
	private SupplierPyramidReportRecord parentRecord;

	@XmlElementWrapper(name = "subRecords", nillable = true)
	private List<SupplierPyramidReportRecord> subRecords;

	@XmlElementWrapper(name = "invoices", nillable = true)
	private List<Invoice> invoices;

	public SupplierPyramidReportRecord() {
	}

	@Id @Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "PYRAMID_RECORD_SUPPLIER_GEN", sequenceName="SEQ$PYRAMID_RECORD_SUPPLIER", allocationSize = 1)
	@GeneratedValue(generator = "PYRAMID_RECORD_SUPPLIER_GEN", strategy=GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	/**
	 * Rebuilds the XML ID from the class's simple name and the id, so setId(15) gives
	 * SupplierPyramidReportRecord.15. Hibernate sets the id through this setter on load, so loaded
	 * records get IDs that follow their rows. A subclass would use its own simple name, and
	 * setId(null) gives the suffix null.
	 */
	public void setId(Long id) {
		this.id = id;
		this.xmlId = getClass().getSimpleName() + "." + id;
	}

	/**
	 * The PERSIST cascade means persisting a record also persists a producer that is not yet
	 * stored.
	 */
	@ManyToOne(cascade=CascadeType.PERSIST, fetch=FetchType.EAGER)
    @JoinColumn(name = "PRODUCER_ID", referencedColumnName = "ID", nullable = true)
	public TaxPayer getProducer() {
		return producer;
	}

	public void setProducer(TaxPayer producer) {
		this.producer = producer;
	}

	@Column(name = "KNO", nullable=true)
	public String getKno() {
		return kno;
	}

	public void setKno(String kno) {
		this.kno = kno;
	}

	@Column(name = "OKED", nullable=true)
	public Integer getOked() {
		return oked;
	}

	public void setOked(Integer oked) {
		this.oked = oked;
	}

	@Column(name = "TURNOVER_307", nullable=true)
	public String getTurnover307() {
		return turnover307;
	}

	public void setTurnover307(String turnover307) {
		this.turnover307 = turnover307;
	}

	@Column(name = "VAT_307", nullable=true)
	public String getVat307() {
		return vat307;
	}

	public void setVat307(String vat307) {
		this.vat307 = vat307;
	}

	@Column(name = "TURNOVER_300", nullable=true)
	public String getTurnover300() {
		return turnover300;
	}

	public void setTurnover300(String turnover300) {
		this.turnover300 = turnover300;
	}

	@Column(name = "VAT_300", nullable=true)
	public String getVat300() {
		return vat300;
	}

	public void setVat300(String vat300) {
		this.vat300 = vat300;
	}

	@Column(name = "VIOLATIONS")
	public Integer getViolationsValue() {
		return violationsValue;
	}

	public void setViolationsValue(Integer violationsValue) {
		this.violationsValue = violationsValue;
	}

	/**
	 * Owning side of SupplierPyramidReport.records through PYRAMID_ID, so the record's report must
	 * be set here for the link to be saved.
	 */
	@ManyToOne(cascade=CascadeType.PERSIST, fetch=FetchType.EAGER)
    @JoinColumn(name = "PYRAMID_ID", referencedColumnName = "ID", nullable = true)
	public PyramidReport getReport() {
		return report;
	}

	public void setReport(PyramidReport report) {
		this.report = report;
	}

	/**
	 * Inverse of parentRecord, so PARENT_ID follows each child's parentRecord and not this list;
	 * PERSIST cascades to new children. Unlike the 2009 record, this getter returns null when the
	 * list was never set.
	 */
	@OneToMany(mappedBy="parentRecord", cascade=CascadeType.PERSIST, fetch=FetchType.EAGER)
	public List<SupplierPyramidReportRecord> getSubRecords() {
		return subRecords;
	}

	public void setSubRecords(List<SupplierPyramidReportRecord> subRecords) {
		this.subRecords = subRecords;
	}

	/**
	 * Owned by the invoice side through its pyramidRecord property. ALL cascades, so deleting a
	 * record deletes its invoices, and the list loads only on first access.
	 */
	@OneToMany(mappedBy = "pyramidRecord", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	public List<Invoice> getInvoices() {
		return this.invoices;
	}

	public void setInvoices(List<Invoice> invoices) {
		this.invoices = invoices;
	}

	@ManyToOne(cascade=CascadeType.PERSIST, fetch=FetchType.EAGER)
    @JoinColumn(name = "PARENT_ID", referencedColumnName = "ID", nullable = true)
	public SupplierPyramidReportRecord getParentRecord() {
		return this.parentRecord;
	}

	public void setParentRecord(SupplierPyramidReportRecord parentRecord) {
		this.parentRecord = parentRecord;
	}
}
