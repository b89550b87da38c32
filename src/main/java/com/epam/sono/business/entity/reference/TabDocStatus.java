/*
 * Reference entity for TAB_DOC_STATUS rows, extending Guide, with JAXB mapping plus hand-written
 * JiBX hooks for two bindings that use different element names. value() turns the key into a
 * DocStatusEnum. The status note is marked transient for JPA, so it lives only in memory and in
 * XML. The Kazakh-language description travels through JAXB and JPA but not through any of the
 * JiBX methods here.
 */
package com.epam.sono.business.entity.reference;

import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@XmlType(name = "tabDocStatusType", namespace = "http://svn.example/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = TabDocStatus.ENTITY_NAME)
@Entity
@Table(name = "TAB_DOC_STATUS")
public class TabDocStatus extends Guide {

	private static final long serialVersionUID = 4597796230361673583L;

	public static final String ENTITY_NAME = "tabDocStatus";

	/**
	 * Matches the statusDesc property name, for code that refers to the property by string.
	 */
	public static final String PROPERTY_STATUS_DESC = "statusDesc";

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlElement(name = "statusDesc", nillable = false)
	private String statusDesc;

	@XmlElement(name = "statusDescKk")
	private String statusDescKk;

	@XmlElement(name = "statusNote", nillable = true)
	private String statusNote;

	/**
	 * @return the id
	 */
	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the statusDesc
	 */
	@Column(name = "STATUS_DESC", nullable = false, length = 64)
	public String getStatusDesc() {
		return statusDesc;
	}

	/**
	 * @param statusDesc the statusDesc to set
	 */
	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	/**
	 * @return the statusDescKk
	 */
	@Column(name = "STATUS_DESC_KK", length = 80)
	public String getStatusDescKk() {
		return statusDescKk;
	}

	/**
	 * @param statusDescKk the statusDescKk to set
	 */
	public void setStatusDescKk(String statusDescKk) {
		this.statusDescKk = statusDescKk;
	}

	/**
	 * @return the statusNote
	 */
	@Transient
	public String getStatusNote() {
		return statusNote;
	}

	/**
	 * @param statusNote the statusNote to set
	 */
	public void setStatusNote(String statusNote) {
		this.statusNote = statusNote;
	}

	/**
	 * The lookup is done by DocStatusEnum.byStatusId on the current key; what it returns for a
	 * null or unknown id depends on that method.
	 */
	@Transient
	public DocStatusEnum value() {
		return DocStatusEnum.byStatusId(id);
	}

	/**
	 * Factory JiBX calls to obtain an empty instance before the unmarshal method fills it; the
	 * context is not used.
	 */
	public static TabDocStatus JiBX_ts_declaration_operation_binding_input_newinstance_2_0(
			UnmarshallingContext ictx) throws JiBXException {
		return new TabDocStatus();
	}

	/**
	 * Reads optional child elements id, status-desc and status-note in that order, each defaulting
	 * to null when absent; pushTrackedObject and popObject bracket the reads so the context knows
	 * the current object. A non-numeric id makes Long.valueOf throw NumberFormatException.
	 * statusDescKk keeps whatever value it had.
	 */
	public final TabDocStatus JiBX_ts_declaration_operation_binding_input_unmarshal_2_0(
			UnmarshallingContext ictx) throws JiBXException {
		ictx.pushTrackedObject(this);
		String idText = ictx.parseElementText(null, "id", null);
		this.id = idText == null ? null : Long.valueOf(idText);
		this.statusDesc = ictx.parseElementText(null, "status-desc", null);
		this.statusNote = ictx.parseElementText(null, "status-note", null);
		ictx.popObject();
		return this;
	}

	/**
	 * Mirror of the hyphenated input binding: each element is written only when its field is
	 * non-null, so a status with only an id produces a single id element; 0 selects the default
	 * namespace index.
	 */
	public final void JiBX_fno_000_24_reception_notification_binding_output_marshal_2_0(
			MarshallingContext octx) throws JiBXException {
		octx.pushObject(this);
		if (this.id != null) {
			octx.element(0, "id", this.id.toString());
		}
		if (this.statusDesc != null) {
			octx.element(0, "status-desc", this.statusDesc);
		}
		if (this.statusNote != null) {
			octx.element(0, "status-note", this.statusNote);
		}
		octx.popObject();
	}

	/**
	 * Same reading as the hyphenated variant but with camelCase names statusDesc and statusNote;
	 * the id element keeps the same name in both bindings.
	 */
	public final TabDocStatus JiBX_consideration_protocol_binding_input_unmarshal_2_0(
			UnmarshallingContext ictx) throws JiBXException {
		ictx.pushTrackedObject(this);
		String idText = ictx.parseElementText(null, "id", null);
		this.id = idText == null ? null : Long.valueOf(idText);
		this.statusDesc = ictx.parseElementText(null, "statusDesc", null);
		this.statusNote = ictx.parseElementText(null, "statusNote", null);
		ictx.popObject();
		return this;
	}

	/**
	 * Writes the camelCase form, skipping null fields, so its output can be read back by the
	 * consideration-protocol input method above.
	 */
	public final void JiBX_consideration_protocol_binding_output_marshal_2_0(
			MarshallingContext octx) throws JiBXException {
		octx.pushObject(this);
		if (this.id != null) {
			octx.element(0, "id", this.id.toString());
		}
		if (this.statusDesc != null) {
			octx.element(0, "statusDesc", this.statusDesc);
		}
		if (this.statusNote != null) {
			octx.element(0, "statusNote", this.statusNote);
		}
		octx.popObject();
	}

}
