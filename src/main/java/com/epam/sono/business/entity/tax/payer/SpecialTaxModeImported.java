/*
 * Maps one row of the SPECIAL_TAX_MODE table and also binds it to XML through JAXB; each row ties
 * a code, a Boolean action type, an action date and a deleted flag to a taxpayer id and a tax
 * department id. JPA reads the mapping from the annotated getters, because @Id sits on getId,
 * while JAXB reads the fields directly. As a result, the taxpayer RNN, the department code and the
 * line number travel in XML but are never stored. The string constants repeat the named query
 * names and the property names, so callers can refer to them without literals.
 */
package com.epam.sono.business.entity.tax.payer;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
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
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://repo.vendor.example/project/sono/business/entity/tax/payer", name = "specialTaxModeImportedType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "specialTaxModeImported")
@NamedQueries({
	// Counts every row, deleted or not. The two finders below return only rows with deleted=0 for
	// the given :taxPayerId, and the second also narrows them to one :taxDepartmentId.
	@NamedQuery(name = "findSpecialTaxModeImportedCount", query = "SELECT count(stm.id) FROM SpecialTaxModeImported stm"),
	@NamedQuery(name = "SpecialTaxMode.findTaxModesByTaxPayer", query = "SELECT s FROM SpecialTaxModeImported s "
			+ " WHERE deleted=0 AND taxPayerId = :taxPayerId "),
	@NamedQuery(name = "SpecialTaxMode.findTaxModesByTaxPayerInKno", query = "SELECT s FROM SpecialTaxModeImported s "
			+ " WHERE deleted=0 AND taxPayerId = :taxPayerId AND taxDepartmentId = :taxDepartmentId") })
@Entity
@Table(name = "SPECIAL_TAX_MODE")
public class SpecialTaxModeImported implements Serializable {

	private static final long serialVersionUID = 8509500892517498779L;

	// Values kept in actionType: true for a start, false for a finish.
	public static final Boolean ACTION_TYPE_START = true;

	public static final Boolean ACTION_TYPE_FINISH = false;

	// Must stay equal to the name of the matching @NamedQuery above; looking up a query name that
	// does not exist fails at runtime with IllegalArgumentException.
	public static final String FIND_TP_TAX_MODES = "SpecialTaxMode.findTaxModesByTaxPayer";

	public static final String FIND_TP_TAX_MODES_IN_KNO = "SpecialTaxMode.findTaxModesByTaxPayerInKno";

	// These strings must match the JPA property names derived from the getters (getTaxPayerId
	// gives taxPayerId and so on), so a query built from one of them points at the right mapped
	// property.
	public static final String EXTERNAL_ID = "externalId";

	public static final String PROPERTY_TAXPAYER_ID = "taxPayerId";

	public static final String PROPERTY_DELETED = "deleted";

	public static final String PROPERTY_ACTION_DATE = "actionDate";

	public static final String PROPERTY_TAX_DEP_ID = "taxDepartmentId";

	// With FIELD access every non-static, non-transient field is written to XML; required=true
	// only marks the attribute as mandatory in a generated schema.
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlAttribute(name = "external-id", required = true)
	private Long externalId;

	// Carried in XML and printed by toLine, but its getter is @Transient, so it never reaches the
	// table; the stored link to the taxpayer is taxPayerId.
	@XmlAttribute(name = "tp-rnn", required = true)
	private String taxPayerRnn;

	@XmlAttribute(name = "tp-id", required = true)
	private Long taxPayerId;

	@XmlAttribute(name = "td-code", required = true)
	private String taxDepartmentCode;

	@XmlAttribute(name = "td-id", required = true)
	private Long taxDepartmentId;

	@XmlAttribute(name = "code", required = true)
	private Integer code;

	@XmlAttribute(name = "action-type", required = true)
	private Boolean actionType;

	@XmlAttribute(name = "action-date", required = true)
	private Date actionDate;

	@XmlAttribute(name = "deleted", required = true)
	private Boolean deleted;

	@XmlAttribute(name = "version", required = true)
	private Long version;

	// Not persisted, because its getter is @Transient; it lives only in memory and in XML, and
	// toString prints it while toLine does not.
	@XmlAttribute(name = "line", required = true)
	private Long line;

	// No-argument constructor that JPA and JAXB both need to create the object before filling its
	// properties.
	public SpecialTaxModeImported() {
	}

	// allocationSize=1 makes each insert take its id straight from SEQ$SPECIAL_TAX_MODE, one
	// sequence call per new row, with no block of ids cached in memory.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "SPECIAL_TAX_MODE_GEN", sequenceName = "SEQ$SPECIAL_TAX_MODE", allocationSize = 1)
	@GeneratedValue(generator = "SPECIAL_TAX_MODE_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "EXTERNAL_ID")
	public Long getExternalId() {
		return externalId;
	}

	public void setExternalId(Long externalId) {
		this.externalId = externalId;
	}

	@Transient
	public String getTaxPayerRnn() {
		return taxPayerRnn;
	}

	public void setTaxPayerRnn(String taxPayerRnn) {
		this.taxPayerRnn = taxPayerRnn;
	}

	@Column(name = "TP_ID", nullable = false)
	public Long getTaxPayerId() {
		return taxPayerId;
	}

	public void setTaxPayerId(Long taxPayerId) {
		this.taxPayerId = taxPayerId;
	}

	@Transient
	public String getTaxDepartmentCode() {
		return taxDepartmentCode;
	}

	public void setTaxDepartmentCode(String taxDepartmentCode) {
		this.taxDepartmentCode = taxDepartmentCode;
	}

	@Column(name = "TD_ID", nullable = false)
	public Long getTaxDepartmentId() {
		return taxDepartmentId;
	}

	public void setTaxDepartmentId(Long taxDepartmentId) {
		this.taxDepartmentId = taxDepartmentId;
	}

	@Column(name = "CODE", nullable = false)
	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	@Column(name = "ACTION_TYPE", nullable = false, length = 1)
	public Boolean getActionType() {
		return actionType;
	}

	public void setActionType(Boolean actionType) {
		this.actionType = actionType;
	}

	// TemporalType.DATE keeps only the calendar date, so any time of day set on actionDate is
	// dropped on the way to ACTION_DATE.
	@Temporal(TemporalType.DATE)
	@Column(name = "ACTION_DATE", nullable = false)
	public Date getActionDate() {
		return actionDate;
	}

	public void setActionDate(Date actionDate) {
		this.actionDate = actionDate;
	}

	@Column(name = "IS_DELETED", nullable = false, length = 1)
	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	@Column(name = "VERSION", nullable = false)
	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	@Transient
	public Long getLine() {
		return line;
	}

	public void setLine(Long line) {
		this.line = line;
	}

	// Builds a one-line bracketed summary in fixed order: id, externalId, taxPayerRnn,
	// taxDepartmentCode, code, actionType, actionDate, deleted, version. The numeric taxPayerId,
	// taxDepartmentId and line are left out, and null values print as null. Example: a new object
	// with only code 5 set gives [null, null, null, null, 5, null, null, null, null].
	public String toLine() {
		StringBuffer sb = new StringBuffer()
				.append("[")
				.append(this.getId())
				.append(", ")
				.append(this.getExternalId())
				.append(", ")
				.append(this.getTaxPayerRnn())
				.append(", ")
				.append(this.getTaxDepartmentCode())
				.append(", ")
				.append(this.getCode())
				.append(", ")
				.append(this.getActionType())
				.append(", ")
				.append(this.getActionDate())
				.append(", ")
				.append(this.getDeleted())
				.append(", ")
				.append(this.getVersion())
				.append("]");
		return sb.toString();
	}

	// Multi-line dump that starts with Object.toString (class name and hash code) and then lists
	// every field one per line, line included.
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer()
				.append("\n")
				.append(super.toString())
				.append("{")
				.append("\nid=")
				.append(id)
				.append("\nexternalId=")
				.append(externalId)
				.append("\ntaxPayerRnn=")
				.append(taxPayerRnn)
				.append("\ntaxPayerId=")
				.append(taxPayerId)
				.append("\ntaxDepartmentCode=")
				.append(taxDepartmentCode)
				.append("\ntaxDepartmentId=")
				.append(taxDepartmentId)
				.append("\ncode=")
				.append(code)
				.append("\nactionType=")
				.append(actionType)
				.append("\nactionDate=")
				.append(actionDate)
				.append("\ndeleted=")
				.append(deleted)
				.append("\nversion=")
				.append(version)
				.append("\nline=")
				.append(line)
				.append("\n}");
		return sb.toString();
	}

}
