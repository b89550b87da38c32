/*
 * Request wrapper for the searchByIinBin operation. JAXB binds the iinBin and lang fields
 * directly, in that order, in the impl namespace under a wrapper element in the service namespace.
 */
package com.epam.sono.facade.ws.api.integration.eis.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "searchByIinBin",
	namespace = "http://kz.nat.fno.nds.service")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "searchByIinBin",
	namespace = "http://kz.nat.fno.nds.service",
	propOrder = {
	"iinBin",
	"lang"
})
public class SearchTaxPayerByBin {
	@XmlElement(name = "iinBin", namespace = "http://impl.service.nds.fno.nat.kz")
	private String iinBin;
	// Because lang is a primitive int, it is 0 when it is unset and never null.
	@XmlElement(name = "lang", namespace = "http://impl.service.nds.fno.nat.kz")
	private int lang;

	public String getIinBin() {
		return iinBin;
	}

	public void setIinBin(String iinBin) {
		this.iinBin = iinBin;
	}

	public int getLang() {
		return lang;
	}

	public void setLang(int lang) {
		this.lang = lang;
	}
}
