/*
 * Request wrapper for getNDSHistoryByIinBin. It has the same layout as the RNN history request,
 * with iinBin in place of rnn, and the elements are written in the order iinBin, lang in the impl
 * namespace.
 */
package com.epam.sono.facade.ws.api.integration.eis.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getNDSHistoryByIinBin",
	namespace = "http://kz.nat.fno.nds.service")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNDSHistoryByIinBin",
	namespace = "http://kz.nat.fno.nds.service",
	propOrder = {
	"iinBin",
	"lang"
})
public class GetTaxPayerHistoryByBin {
	@XmlElement(name = "iinBin", namespace = "http://impl.service.nds.fno.nat.kz")
	private String iinBin;
	// As a primitive int, lang is never null and reads as 0 when it is left unset.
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
