/*
 * Maps one audit-stop notice to a row of REQ_EKNA_NOTICE_AU_STOP and fills it from XML through
 * JiBX. The static newinstance hook creates the object. unmarshalAttr reads its attributes through
 * the inherited attribute hook, and unmarshal reads the inherited elements before the stopDate
 * element. The id comes from SEQ$REQ_EKNA_NOTICE_AU_STOP on insert, but register and stopDate must
 * be set beforehand because their columns are not null.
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
 * Mapping annotations sit on the getters, so Hibernate uses property access here. New mapping
 * annotations belong on getters.
 */
@Entity
@Table(name = "REQ_EKNA_NOTICE_AU_STOP")
public class RequestEknaNoticeAuditStop extends AbstractEknaBroadcastNotice implements Serializable {
	/**
	 * Changing this value breaks deserializing instances serialized with the current one.
	 */
	private static final long serialVersionUID = 3591032775078839416L;
	private Long id;
	private RequestEknaBroadcastRegister register;
	/**
	 * Stored in AUDIT_STOP_DATE as a timestamp, so the time of day is kept along with the date.
	 */
	private Date stopDate;

	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "REQ_EKNA_NOTICE_AU_STOP_GEN", sequenceName = "SEQ$REQ_EKNA_NOTICE_AU_STOP", allocationSize = 1)
	@GeneratedValue(generator = "REQ_EKNA_NOTICE_AU_STOP_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The register must be set before persisting. A register not yet saved is persisted together
	 * with this notice, and it is always loaded eagerly.
	 */
	@ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	@JoinColumn(name = "REGISTER_ID", referencedColumnName = "ID", nullable = false)
	public RequestEknaBroadcastRegister getRegister() {
		return register;
	}

	public void setRegister(RequestEknaBroadcastRegister register) {
		this.register = register;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "AUDIT_STOP_DATE", nullable = false)
	public Date getStopDate() {
		return stopDate;
	}

	public void setStopDate(Date stopDate) {
		this.stopDate = stopDate;
	}

	@Override
	public String toString() {
		// The inherited part comes first, followed only by id and stopDate, so the eagerly loaded
		// register is not expanded into the output.
		StringBuffer sb = new StringBuffer();
		sb.append("\n");
		sb.append(super.toString());
		sb.append("{");
		sb.append("\nid=").append(id);
		sb.append("\nstopDate=").append(stopDate);
		sb.append("\n}");
		return sb.toString();
	}

	// JiBX binding hooks
	public static RequestEknaNoticeAuditStop JiBX_input_binding_newinstance_3_0(final UnmarshallingContext ctx) throws JiBXException {
		return new RequestEknaNoticeAuditStop();
	}

	public final RequestEknaNoticeAuditStop JiBX_input_binding_unmarshalAttr_3_0(final UnmarshallingContext ctx) throws JiBXException {
		// The tracked push is undone by popObject before returning, and the inherited attribute
		// hook runs while this instance is the current object.
		ctx.pushTrackedObject(this);
		JiBX_input_binding_unmarshalAttr_1_0(ctx);
		ctx.popObject();
		return this;
	}

	public final RequestEknaNoticeAuditStop JiBX_input_binding_unmarshal_3_0(final UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		// Inherited elements are consumed before stopDate because they come first in the XML.
		// Swapping these steps would make the parser search for stopDate at the wrong position.
		JiBX_input_binding_unmarshal_2_0(ctx);
		final String text = ctx.parseElementText(null, "stopDate");
		// A null text skips DateFormat.parse and leaves stopDate null, which AUDIT_STOP_DATE will
		// not accept on insert.
		stopDate = text == null ? null : DateFormat.parse(text);
		ctx.popObject();
		return this;
	}
}
