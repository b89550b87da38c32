/*
 * Maps TAB_MEDIA_TYPE rows, each an id with two description texts, and carries two XML bindings:
 * JAXB attributes on the fields, and three hook methods that create, write and read the object
 * through a JiBX context. The JiBX path covers only id and mediaDesc, so mediaDescKk never passes
 * through it. The id has no generator, so the caller assigns it before persisting.
 */
package com.epam.sono.business.entity.reference;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * TAB_MEDIA_TYPE
 * 
 */
@XmlType(namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "tabMediaType")
@Entity
@Table(name = "TAB_MEDIA_TYPE")
public class TabMediaType implements Identifiable {
	private static final long serialVersionUID = -2594247343965041657L;
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	@XmlAttribute(name = "mediaDesc", required = true)
	private String mediaDesc;
	@XmlAttribute(name = "mediaDescKk", required = false)
	private String mediaDescKk;

	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "MEDIA_DESC", nullable = false, length = 32)
	public String getMediaDesc() {
		return mediaDesc;
	}

	public void setMediaDesc(String mediaDesc) {
		this.mediaDesc = mediaDesc;
	}

	/**
	 * The XML attribute is optional but the column is not null, so mediaDescKk must be set before
	 * the entity is saved.
	 */
	@Column(name = "MEDIA_DESC_KK", nullable = false, length = 32)
	public String getMediaDescKk() {
		return mediaDescKk;
	}

	public void setMediaDescKk(final String mediaDescKk) {
		this.mediaDescKk = mediaDescKk;
	}

	/**
	 * Factory used during unmarshalling. It returns an empty object that the unmarshal method
	 * below then fills.
	 */
	public static TabMediaType JiBX_ts_declaration_operation_binding_input_newinstance_1_1(UnmarshallingContext input) throws JiBXException {
		return new TabMediaType();
	}

	/**
	 * Writes an id element and a media-desc element, each only when it is non-null. The calls sit
	 * between pushObject and popObject so that the context tracks this object while writing.
	 */
	public final void JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(MarshallingContext output) throws JiBXException {

		output.pushObject(this);
		MarshallingContext context = output;
		if (this.id != null) {
			context = context.element(0, "id", this.id.toString());
		}
		if (this.mediaDesc != null) {
			context.element(0, "media-desc", this.mediaDesc);
		}
		output.popObject();
	}

	public final TabMediaType JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(UnmarshallingContext input) throws JiBXException {
		input.pushTrackedObject(this);
		// A missing id element yields null. Id text that is not a whole number makes new Long
		// throw NumberFormatException.
		String id = input.parseElementText(null, "id", null);
		this.id = (id == null ? null : new Long(id));
		String mediaDesc = input.parseElementText(null, "media-desc", null);
		mediaDesc = (mediaDesc == null ? null : mediaDesc);
		this.mediaDesc = mediaDesc;
		input.popObject();
		return this;
	}
}
