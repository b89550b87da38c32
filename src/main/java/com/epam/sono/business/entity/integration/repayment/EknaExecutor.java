/*
 * Maps one row of REQ_EKNA_EXECUTOR, which links a notice to the tax inspector assigned to it,
 * plus a required crucial flag. It has no XML binding methods of its own, so it is filled in by
 * setters. Persisting an executor cascades to a new notice or inspector that it references.
 */
package com.epam.sono.business.entity.integration.repayment;

import com.epam.sono.business.util.StringUtil;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "REQ_EKNA_EXECUTOR")
public class EknaExecutor implements Serializable {
	private static final long serialVersionUID = -7851331079514105347L;
	private Long id;
	private RequestEknaNoticeAuditStart noticeAuditStart;
	private EknaTaxInspector taxInspector;
	private Boolean crucial;

	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(
			name = "REQ_EKNA_EXECUTOR_GEN",
			sequenceName = "SEQ$REQ_EKNA_EXECUTOR",
			allocationSize = 1
	)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REQ_EKNA_EXECUTOR_GEN")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Join column NOTICE_ID is NOT NULL, so the notice must be set before the executor is
	 * inserted.
	 */
	@ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	@JoinColumn(name = "NOTICE_ID", referencedColumnName = "ID", nullable = false)
	public RequestEknaNoticeAuditStart getNoticeAuditStart() {
		return noticeAuditStart;
	}

	public void setNoticeAuditStart(RequestEknaNoticeAuditStart noticeAuditStart) {
		this.noticeAuditStart = noticeAuditStart;
	}

	/**
	 * Each executor holds at most one inspector, and the inspector is optional (TAX_INSPECTOR_ID
	 * may be null); eager fetch loads it together with the executor.
	 */
	@OneToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	@JoinColumn(name = "TAX_INSPECTOR_ID", referencedColumnName = "ID", nullable = true)
	public EknaTaxInspector getTaxInspector() {
		return taxInspector;
	}

	public void setTaxInspector(EknaTaxInspector taxInspector) {
		this.taxInspector = taxInspector;
	}

	/**
	 * Stored as IS_CRUCIAL, which must be non-null, so a Boolean left unset fails on insert.
	 */
	@Column(name = "IS_CRUCIAL", nullable = false)
	public Boolean getCrucial() {
		return crucial;
	}

	public void setCrucial(Boolean crucial) {
		this.crucial = crucial;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\n").append(super.toString());
		sb.append("{");
			sb.append("\nid=").append(this.id);
			// The inspector is formatted through StringUtil.toStringTab, while the notice is not
			// printed at all.
			sb.append("\ntaxInspector=").append(StringUtil.toStringTab(this.taxInspector));
			sb.append("\ncrucial=").append(this.crucial);
		sb.append("\n}");
		return sb.toString();
	}
}
