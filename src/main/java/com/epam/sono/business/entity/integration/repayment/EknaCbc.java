/*
 * Maps one row of REQ_EKNA_CBC: a numeric code that belongs to a notice, with an id taken from a
 * database sequence. When read from XML, JiBX first calls the static factory for a blank instance
 * and then the unmarshal method. That method takes the element's text content and stores it
 * through setCodeStr, so bad numbers never stop parsing.
 */
package com.epam.sono.business.entity.integration.repayment;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "REQ_EKNA_CBC")
public class EknaCbc implements Serializable {
	private static final long serialVersionUID = 8616270908940439759L;
	private Long id;
	private RequestEknaNoticeAuditStart noticeAuditStart;
	private Integer code;

	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(
			name = "REQ_EKNA_CBC_GEN",
			sequenceName = "SEQ$REQ_EKNA_CBC",
			allocationSize = 1
	)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REQ_EKNA_CBC_GEN")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Many rows can point at one notice; persisting a code also persists a new notice, and the NOT
	 * NULL join column means the notice must be set before insert.
	 */
	@ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	@JoinColumn(name = "NOTICE_ID", referencedColumnName = "ID", nullable = false)
	public RequestEknaNoticeAuditStart getNoticeAuditStart() {
		return noticeAuditStart;
	}

	public void setNoticeAuditStart(RequestEknaNoticeAuditStart noticeAuditStart) {
		this.noticeAuditStart = noticeAuditStart;
	}

	@Column(name = "CODE", nullable = false)
	public Integer getCode() {
		return code;
	}

	public void setCode(Integer cbc) {
		this.code = cbc;
	}
	/**
	 * Parses decimal text, so "18210" stores 18210; text that is not a number, or null (which also
	 * makes Integer.parseInt throw NumberFormatException), stores 0 instead of failing.
	 */
	public void setCodeStr(String code) {
		try {
			this.code = Integer.parseInt(code);
		} catch (NumberFormatException e) {
			this.code = Integer.valueOf(0);
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// super.toString() gives the class name and identity hash; the notice is left out and only
		// id and code are printed.
		sb.append("\n").append(super.toString());
		sb.append("{");
			sb.append("\nid=").append(this.id);
			sb.append("\ncode=").append(this.code);
		sb.append("\n}");
		return sb.toString();
	}

	public static EknaCbc JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
		return new EknaCbc();
	}

	/**
	 * Reads the current element's text content and routes it through setCodeStr, so an element
	 * such as <cbc>abc</cbc> unmarshals with code 0; the push and pop bracket this object on the
	 * context stack.
	 */
	public final EknaCbc JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(this);
		String codeText = ctx.parseContentText();
		if (codeText == null) {
			codeText = null;
		}
		setCodeStr(codeText);
		ctx.popObject();
		return this;
	}
}
