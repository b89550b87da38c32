/*
 * Persists a notice that cancels an audit, together with the link to its broadcast register and
 * the cancellation date, and fills itself from XML through JiBX hooks. Unmarshalling runs the
 * inherited attribute and content hooks first and then reads the cancelDate element.
 */
package com.epam.sono.business.entity.integration.repayment;

import com.epam.sono.business.util.DateFormat;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "REQ_EKNA_NOTICE_AU_CANCEL")
@SuppressWarnings({"PMD.LongVariable", "PMD.AvoidDuplicateLiterals" })
public class RequestEknaNoticeAuditCancel extends AbstractEknaBroadcastNotice implements Serializable {

	private static final long serialVersionUID = 248751135748339155L;

	// Primary key; it is null until persist, when the sequence with allocationSize 1 supplies one
	// value per insert.
	private Long id;

	private Date cancelDate;

	// This is the owning side of the link. REGISTER_ID is written from this field, not from the
	// register's set, so it must be set before persisting because the column rejects null. Cascade
	// PERSIST also saves a new register reached through this field.
	private RequestEknaBroadcastRegister register;

	public RequestEknaNoticeAuditCancel() {
		super();
	}

	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "REQ_EKNA_NOTICE_AU_CANCEL_GEN", sequenceName = "SEQ$REQ_EKNA_NOTICE_AU_CANCEL",
					allocationSize = 1)
	@GeneratedValue(generator = "REQ_EKNA_NOTICE_AU_CANCEL_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(final Long id) {
		this.id = id;
	}

	/**
	 * @return the register
	 */
	@ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	@JoinColumn(name = "REGISTER_ID", referencedColumnName = "ID", nullable = false)
	public RequestEknaBroadcastRegister getRegister() {
		return register;
	}

	/**
	 * @param register the register to set
	 */
	public void setRegister(final RequestEknaBroadcastRegister register) {
		this.register = register;
	}

	// Stored as a timestamp, so the time of day is kept. The column is non-null, so the date must
	// be set before insert.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "AUDIT_CANCEL_DATE", nullable = false)
	public Date getCancelDate() {
		return cancelDate;
	}

	public void setCancelDate(final Date auditCancelDate) {
		this.cancelDate = auditCancelDate;
	}

	@Override
	public String toString() {
        final StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{")
        				.append("\nid=").append(id)
        				.append("\ncancelDate=").append(cancelDate)
        				.append("\n}");
        return sb.toString();
	}

	// JiBX binding hooks
	public static RequestEknaNoticeAuditCancel JiBX_input_binding_newinstance_3_0(final UnmarshallingContext ctx)
					throws JiBXException {
		// JiBX calls this factory to create an empty notice before reading it.
		return new RequestEknaNoticeAuditCancel();
	}

	public final RequestEknaNoticeAuditCancel JiBX_input_binding_unmarshalAttr_3_0(final UnmarshallingContext ctx)
					throws JiBXException {
		ctx.pushTrackedObject(this);
		// The superclass hook reads the inherited attributes. The push before it and the pop after
		// it must stay balanced.
		JiBX_input_binding_unmarshalAttr_1_0(ctx);
		ctx.popObject();
		return this;
	}

	public final RequestEknaNoticeAuditCancel JiBX_input_binding_unmarshal_3_0(final UnmarshallingContext ctx)
					throws JiBXException {
		ctx.pushObject(this);
		// Inherited elements are read first. The context reads forward only, so cancelDate must
		// come after them in the XML.
		JiBX_input_binding_unmarshal_2_0(ctx);
		final String text = ctx.parseElementText(null, "cancelDate");
		// Null text yields a null date. Any other text is converted by DateFormat.parse.
		cancelDate = text == null ? null : DateFormat.parse(text);
		ctx.popObject();
		return this;
	}
}
