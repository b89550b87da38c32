/*
 * Carries a block of packed bytes together with the count of elements packed into it, as a
 * serializable bean that JAXB binds to XML attributes through its fields.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "attachment2009Type", namespace = "http://vcs.example/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "PackedObjectDto")
public class PackedObjectsDto implements Serializable {

	private static final long serialVersionUID = 8545822326233576607L;

	/**
	 * JAXB writes a byte array attribute as base64 text; a null array leaves the attribute out.
	 */
	@XmlAttribute(name = "packedBytes", required = false)
	private byte[] packedBytes;
	/**
	 * A primitive long, so a DTO whose count was never set reports 0.
	 */
	@XmlAttribute(name = "elementCount", required = true)
	private long elementCount;

	public byte[] getPackedBytes() {
		return packedBytes;
	}

	public void setPackedBytes(byte[] packedBytes) {
		this.packedBytes = packedBytes;
	}

	public long getElementCount() {
		return elementCount;
	}

	public void setElementCount(long elementCount) {
		this.elementCount = elementCount;
	}

}
