/*
 * Maps one audit-resume notice to a row of REQ_EKNA_NOTICE_AU_RESUME and builds it from XML
 * through JiBX hooks. JiBX creates the object with the static newinstance hook, then reads
 * attributes through unmarshalAttr and elements through unmarshal. Both hooks call the inherited
 * hooks first, so the notice fields from the superclass are filled before resumeDate.
 */
package com.epam.sono.business.entity.integration.repayment;

import com.epam.sono.business.util.DateFormat;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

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

/**
 * Mapping annotations sit on the getters, so Hibernate uses property access here. Annotations for
 * any new mapped property belong on its getter, not on the field.
 */
@Entity
@Table(name = "REQ_EKNA_NOTICE_AU_RESUME")
public class RequestEknaNoticeAuditResume extends AbstractEknaBroadcastNotice implements Serializable {
	private static final long serialVersionUID = 4835646062951794398L;

	private Long id;
	private RequestEknaBroadcastRegister register;
	/**
	 * AUDIT_RESUME_DATE is not null, so a missing resumeDate element leaves a value that the
	 * column rejects.
	 */
	private Date resumeDate;

	/**
	 * The id stays null until Hibernate persists the entity, and each insert then draws one value
	 * from SEQ$REQ_EKNA_NOTICE_AU_RESUME.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "REQ_EKNA_NOTICE_AU_RESUME_GEN", sequenceName = "SEQ$REQ_EKNA_NOTICE_AU_RESUME", allocationSize = 1)
	@GeneratedValue(generator = "REQ_EKNA_NOTICE_AU_RESUME_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * REGISTER_ID is not null, so set the register before persisting. The PERSIST cascade also
	 * saves a register that is still new, and EAGER loads it with every notice.
	 */
	@ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	@JoinColumn(name = "REGISTER_ID", referencedColumnName = "ID", nullable = false)
	public RequestEknaBroadcastRegister getRegister() {
		return register;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "AUDIT_RESUME_DATE", nullable = false)
	public Date getResumeDate() {
		return resumeDate;
	}

	public void setRegister(RequestEknaBroadcastRegister register) {
		this.register = register;
	}

	public void setResumeDate(Date resumeDate) {
		this.resumeDate = resumeDate;
	}

	@Override
	public String toString() {
		// register is not printed, so the eagerly loaded register is not expanded into this text.
		StringBuffer sb = new StringBuffer();
		sb.append("\n");
		sb.append(super.toString());
		sb.append("{");
		sb.append("\nid=").append(id);
		sb.append("\nresumeDate=").append(resumeDate);
		sb.append("\n}");
		return sb.toString();
	}

	// JiBX binding hooks
	public static RequestEknaNoticeAuditResume JiBX_input_binding_newinstance_3_0(final UnmarshallingContext ctx) throws JiBXException {
		return new RequestEknaNoticeAuditResume();
	}

	public final RequestEknaNoticeAuditResume JiBX_input_binding_unmarshalAttr_3_0(final UnmarshallingContext ctx) throws JiBXException {
		// popObject below undoes this push, so the context stack is unchanged once the hook
		// returns.
		ctx.pushTrackedObject(this);
		JiBX_input_binding_unmarshalAttr_1_0(ctx);
		ctx.popObject();
		return this;
	}

	public final RequestEknaNoticeAuditResume JiBX_input_binding_unmarshal_3_0(final UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		// The inherited elements come before resumeDate in the XML, so they must be read first, or
		// the parser would look for resumeDate at the wrong position.
		JiBX_input_binding_unmarshal_2_0(ctx);
		final String text = ctx.parseElementText(null, "resumeDate");
		// A null text skips DateFormat.parse and leaves resumeDate null.
		resumeDate = text == null ? null : DateFormat.parse(text);
		ctx.popObject();
		return this;
	}
}
