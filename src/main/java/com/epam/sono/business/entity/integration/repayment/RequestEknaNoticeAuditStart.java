/*
 * JPA entity stored in table REQ_EKNA_NOTICE_AU_START and also filled from XML through JiBX hooks.
 * For reading, JiBX first calls the static factory, then the attribute reader, then the element
 * reader. Those readers hand the shared notice parts to inherited readers before reading this
 * notice's own audit data, CBC set and inspectors. Hibernate maps the annotated getters. The two
 * @Transient inspector fields only carry what JiBX read. testIsFormIdPresent links the optional
 * FORM_ID column to the inherited audit initial type.
 */
package com.epam.sono.business.entity.integration.repayment;

import com.epam.sono.business.util.DateFormat;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;
import com.epam.sono.business.entity.notification.JiBX_MungeAdapter;
import java.util.HashSet;

import com.epam.sono.business.util.StringUtil;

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
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "REQ_EKNA_NOTICE_AU_START")
public class RequestEknaNoticeAuditStart extends AbstractEknaBroadcastNotice implements Serializable {

	private static final long serialVersionUID = -7579284123563097639L;

	private Long id;
	private RequestEknaBroadcastRegister register;
	private Integer auditNumber;
	private Set<EknaCbc> cbcSet;
	private Date auditOpenDate;
	private Date taxPeriodStartDate;
	private Date taxPeriodEndDate;
	private Date auditStartDate;
	private Date auditEndDate;
	private Long formId;
	private Set<EknaExecutor> executorSet;
	// Field for JiBX unmarshalling, never used by Hibernate
	private EknaTaxInspector crusialTaxInspector;
	// Field for JiBX unmarshalling, never used by Hibernate
	private Set<EknaTaxInspector> taxInspectorSet;

	/**
	 * The sequence uses allocationSize 1, so each insert takes the next sequence value with no id
	 * blocks cached in memory.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "REQ_EKNA_NOTICE_AU_START_GEN", sequenceName = "SEQ$REQ_EKNA_NOTICE_AU_START", allocationSize = 1)
	@GeneratedValue(generator = "REQ_EKNA_NOTICE_AU_START_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	/**
	 * Cascade PERSIST means persisting this notice also persists a new register. The column is not
	 * nullable, so a register must be set before the insert.
	 */
	@ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	@JoinColumn(name = "REGISTER_ID", referencedColumnName = "ID", nullable = false)
	public RequestEknaBroadcastRegister getRegister() {
		return register;
	}

	@Column(name = "AUDIT_NUMBER", nullable = false)
	public Integer getAuditNumber() {
		return auditNumber;
	}

	/**
	 * Because of mappedBy, each EknaCbc's noticeAuditStart property owns the foreign key. It must
	 * point back to this notice for the link to be stored, since filling this set alone writes no
	 * column.
	 */
	@OneToMany(mappedBy = "noticeAuditStart", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	public Set<EknaCbc> getCbcSet() {
		return cbcSet;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "AUDIT_OPEN_DATE", nullable = false)
	public Date getAuditOpenDate() {
		return auditOpenDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "TAX_PERIOD_START_DATE", nullable = false)
	public Date getTaxPeriodStartDate() {
		return taxPeriodStartDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "TAX_PERIOD_END_DATE", nullable = false)
	public Date getTaxPeriodEndDate() {
		return taxPeriodEndDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "AUDIT_START_DATE", nullable = false)
	public Date getAuditStartDate() {
		return auditStartDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "AUDIT_END_DATE", nullable = false)
	public Date getAuditEndDate() {
		return auditEndDate;
	}

	/**
	 * This is the only nullable column here. Whether a value is expected follows
	 * testIsFormIdPresent.
	 */
	@Column(name = "FORM_ID", nullable = true)
	public Long getFormId() {
		return formId;
	}

	/**
	 * The same ownership rule as cbcSet applies: each EknaExecutor's noticeAuditStart writes the
	 * link.
	 */
	@OneToMany(mappedBy = "noticeAuditStart", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	public Set<EknaExecutor> getExecutorSet() {
		return executorSet;
	}

	@Transient
	public EknaTaxInspector getCrusialTaxInspector() {
		return crusialTaxInspector;
	}

	@Transient
	public Set<EknaTaxInspector> getTaxInspectorSet() {
		return taxInspectorSet;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setRegister(RequestEknaBroadcastRegister register) {
		this.register = register;
	}

	public void setAuditNumber(Integer auditNumber) {
		this.auditNumber = auditNumber;
	}

	public void setCbcSet(Set<EknaCbc> cbcSet) {
		this.cbcSet = cbcSet;
	}

	public void setAuditOpenDate(Date auditOpenDate) {
		this.auditOpenDate = auditOpenDate;
	}

	public void setTaxPeriodStartDate(Date taxPeriodStartDate) {
		this.taxPeriodStartDate = taxPeriodStartDate;
	}

	public void setTaxPeriodEndDate(Date taxPeriodEndDate) {
		this.taxPeriodEndDate = taxPeriodEndDate;
	}

	public void setAuditStartDate(Date auditStartDate) {
		this.auditStartDate = auditStartDate;
	}

	public void setAuditEndDate(Date auditEndDate) {
		this.auditEndDate = auditEndDate;
	}

	public void setFormId(Long formId) {
		this.formId = formId;
	}

	public void setExecutorSet(Set<EknaExecutor> executorSet) {
		this.executorSet = executorSet;
	}

	public void setCrusialTaxInspector(EknaTaxInspector crusialTaxInspector) {
		this.crusialTaxInspector = crusialTaxInspector;
	}

	public void setTaxInspectorSet(Set<EknaTaxInspector> taxInspectorSet) {
		this.taxInspectorSet = taxInspectorSet;
	}

	@Override
	public String toString() {
		// Collections and the crucial inspector go through StringUtil.toStringTab, and the
		// register is left out of the output.
		StringBuffer sb = new StringBuffer();
		sb.append("\n");
		sb.append(super.toString());
		sb.append("{");
		sb.append("\nid=").append(id);
		sb.append("\nauditNumber=").append(auditNumber);
		sb.append("\ncbcSet=").append(StringUtil.toStringTab(cbcSet));
		sb.append("\nauditOpenDate=").append(auditOpenDate);
		sb.append("\ntaxPeriodStartDate=").append(taxPeriodStartDate);
		sb.append("\ntaxPeriodEndDate=").append(taxPeriodEndDate);
		sb.append("\nauditStartDate=").append(auditStartDate);
		sb.append("\nauditEndDate=").append(auditEndDate);
		sb.append("\nformId=").append(formId);
		sb.append("\nexecutorSet=").append(StringUtil.toStringTab(executorSet));
		sb.append("\ncrusialTaxInspector=").append(StringUtil.toStringTab(crusialTaxInspector));
		sb.append("\ntaxInspectorSet=").append(StringUtil.toStringTab(taxInspectorSet));
		sb.append("\n}");
		return sb.toString();
	}

	/**
	 * returns if formId must be filled for this notice message => this method
	 * is directly related to formId being nullable in DB
	 */
	public boolean testIsFormIdPresent() {
		// For example, an audit initial type of 1 or 2 gives true and any other value such as 3
		// gives false.
		return (this.getAuditInitialType() == 1 || this.getAuditInitialType() == 2);
	}

	// JiBX binding hooks
	public static RequestEknaNoticeAuditStart JiBX_input_binding_newinstance_3_0(final UnmarshallingContext ctx) throws JiBXException {
		// JiBX calls this factory to get an empty instance before running the two readers below on
		// it.
		return new RequestEknaNoticeAuditStart();
	}

	public final RequestEknaNoticeAuditStart JiBX_input_binding_unmarshalAttr_3_0(final UnmarshallingContext ctx) throws JiBXException {
		// The instance is pushed as the tracked current object so the inherited attribute reader
		// fills this notice. It is popped again so the context stack stays balanced.
		ctx.pushTrackedObject(this);
		JiBX_input_binding_unmarshalAttr_1_0(ctx);
		ctx.popObject();
		return this;
	}

	/**
	 * Reads the common notice elements, then the audit data, the kbk list, the crucial executor and
	 * the other executors in this order.
	 */
	public final RequestEknaNoticeAuditStart JiBX_input_binding_unmarshal_3_0(final UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		// The common notice elements come first, so the XML must list them before auditNumber.
		JiBX_input_binding_unmarshal_2_0(ctx);
		// With no default argument this element is required, and JiBX raises JiBXException if it
		// is missing.
		String text = ctx.parseElementText(null, "auditNumber");
		auditNumber = text == null ? null : Integer.valueOf(text);
		text = ctx.parseElementText(null, "auditOpenDate");
		auditOpenDate = text == null ? null : DateFormat.parse(text);
		text = ctx.parseElementText(null, "taxPeriodFrom");
		taxPeriodStartDate = text == null ? null : DateFormat.parse(text);
		text = ctx.parseElementText(null, "taxPeriodTo");
		taxPeriodEndDate = text == null ? null : DateFormat.parse(text);
		text = ctx.parseElementText(null, "auditDateFrom");
		auditStartDate = text == null ? null : DateFormat.parse(text);
		text = ctx.parseElementText(null, "auditDateTo");
		auditEndDate = text == null ? null : DateFormat.parse(text);
		// The third argument makes formId optional: when the element is absent, text is null and
		// formId stays null.
		text = ctx.parseElementText(null, "formId", null);
		formId = text == null ? null : Long.valueOf(text);
		// An existing set is reused and filled, or a new HashSet is created when the field is
		// still null.
		cbcSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_37(cbcSet != null ? cbcSet : new HashSet<EknaCbc>(), ctx);
		// crucial_executor is optional and is read only when it is the current element. The
		// inspector comes from the element's attributes alone.
		if (ctx.isAt(null, "crucial_executor")) {
			ctx.parseToStartTag(null, "crucial_executor");
			crusialTaxInspector = EknaTaxInspector.JiBX_input_binding_newinstance_1_0(ctx).JiBX_input_binding_unmarshalAttr_1_0(ctx);
			ctx.parsePastStartTag(null, "crucial_executor");
			ctx.parsePastCurrentEndTag(null, "crucial_executor");
		}
		// The remaining inspectors go into the transient taxInspectorSet. The persisted
		// executorSet is not touched by this reader.
		taxInspectorSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_36(
				taxInspectorSet != null ? taxInspectorSet : new HashSet<EknaTaxInspector>(), ctx);
		// This pops the object pushed at the start of the method, keeping the unmarshalling stack
		// balanced for the caller.
		ctx.popObject();
		return this;
	}
}
