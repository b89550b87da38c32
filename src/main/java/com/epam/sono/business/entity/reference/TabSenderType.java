/*
 * Maps TAB_SENDER_TYPE rows, each a sender with an id, a code and a description, and offers one
 * shared constant for each known sender id from 1 to 8. It binds to XML through JAXB field
 * annotations and also through three JiBX hook methods that create, read and write the same three
 * fields. The constants are plain in-memory objects, not rows loaded by JPA.
 */
package com.epam.sono.business.entity.reference;

import com.epam.sono.business.util.LocaleUtil;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * TAB_SENDER_TYPE отправитель документа
 *
 */
@XmlType(namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "tabSenderType")
@Entity
@Table(name = "TAB_SENDER_TYPE")
public class TabSenderType implements Serializable {
	private static final long serialVersionUID = -8382322275834981580L;
	/**
	 * Each constant holds only its id, and its code and description stay null. The class keeps
	 * Object's equals, so compare a loaded entity with a constant by getId(). These objects are
	 * shared and mutable, so setting a field on one changes it for every user.
	 */
	public static final TabSenderType CLIENT_NP = new TabSenderType(1L);
	public static final TabSenderType CLIENT_NI = new TabSenderType(2L);
	public static final TabSenderType CABINET_NP = new TabSenderType(3L);
	public static final TabSenderType TERMINAL_NP = new TabSenderType(4L);
	public static final TabSenderType OTHER = new TabSenderType(5L);
	public static final TabSenderType EGOV = new TabSenderType(6L);
	public static final TabSenderType SYSTEM_GENERATED = new TabSenderType(7L);
	public static final TabSenderType WEB_API = new TabSenderType(8L);

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	@XmlAttribute(name = "sender-code", required = true)
	private String senderCode;
	@XmlElement(name = "senderDesc", nillable = false)
	private String senderDesc;

	public TabSenderType(final Long id) {
		this.id = id;
	}

	/**
	 * JPA, JAXB and the JiBX factory below use this constructor to create empty instances.
	 */
	public TabSenderType() {
	}

	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "SENDER_CODE", length = 16)
	public String getSenderCode() {
		return senderCode;
	}

	public void setSenderCode(String senderCode) {
		this.senderCode = senderCode;
	}

	@Column(name = "SENDER_DESC", length = 256, nullable = false)
	public String getSenderDesc() {
		return senderDesc;
	}

	public void setSenderDesc(String senderDesc) {
		this.senderDesc = senderDesc;
	}

	@Override
	public String toString() {
		// Returns senderDesc whatever the current locale is, so the result is null for the
		// constants above.
		final boolean isKazakh = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale());
		return isKazakh ? getSenderDesc() : getSenderDesc();
	}

	public static TabSenderType JiBX_fno_ts_328_reception_notification_binding_input_newinstance_1_0(UnmarshallingContext input) throws JiBXException {
		return new TabSenderType();
	}

	/**
	 * Reads optional id, sender-code and sender-desc elements in that order and sets null for any
	 * that is absent. Id text that is not a number throws NumberFormatException. The object stays
	 * tracked in the context while its fields are read.
	 */
	public final TabSenderType JiBX_fno_ts_328_reception_notification_binding_input_unmarshal_1_0(UnmarshallingContext input) throws JiBXException {
		input.pushTrackedObject(this);

		String id = input.parseElementText(null, "id", null);
		this.id = (id == null ? null : new Long(id));
		String senderCode = input.parseElementText(null, "sender-code", null);
		senderCode = (senderCode == null ? null : senderCode);
		this.senderCode = senderCode;
		String senderDesc = input.parseElementText(null, "sender-desc", null);
		senderDesc = (senderDesc == null ? null : senderDesc);
		this.senderDesc = senderDesc;
		input.popObject();
		return this;
	}

	public final void JiBX_fno_ts_328_reception_notification_binding_output_marshal_1_0(MarshallingContext output) throws JiBXException {

		// Writes only the non-null fields, in the order id, sender-code, sender-desc, which is the
		// order the reader above expects.
		output.pushObject(this);
		MarshallingContext context = output;
		if (this.id != null) {
			context = context.element(0, "id", this.id.toString());
		}
		if (this.senderCode != null) {
			context = context.element(0, "sender-code", this.senderCode);
		}
		if (this.senderDesc != null) {
			context.element(0, "sender-desc", this.senderDesc);
		}
		output.popObject();
	}
}
