/*
 * Request wrapper for the searchByRNN operation. JAXB binds the rnn and lang fields directly, in
 * that order, in the impl namespace under a wrapper element in the service namespace.
 */
package com.epam.sono.facade.ws.api.integration.eis.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "searchByRNN",
	namespace = "http://kz.nat.fno.nds.service")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "searchByRNN",
	namespace = "http://kz.nat.fno.nds.service",
	propOrder = {
	"rnn",
	"lang"
})
public class SearchTaxPayerByRnn {
	@XmlElement(name = "rnn", namespace = "http://impl.service.nds.fno.nat.kz")
	private String rnn;
	// Being a primitive int, lang reads as 0 when it is not set.
	@XmlElement(name = "lang", namespace = "http://impl.service.nds.fno.nat.kz")
	private int lang;

	public String getRnn() {
		return rnn;
	}

	public void setRnn(String rnn) {
		this.rnn = rnn;
	}

	public int getLang() {
		return lang;
	}

	public void setLang(int lang) {
		this.lang = lang;
	}

}
