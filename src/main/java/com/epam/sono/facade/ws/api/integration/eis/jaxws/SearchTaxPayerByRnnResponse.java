/*
 * Response wrapper for searchByRNN. It carries one SearchByRnnResultArray, bound by field access,
 * with both the wrapper and its child in the service namespace.
 */
package com.epam.sono.facade.ws.api.integration.eis.jaxws;

import com.epam.sono.business.entity.integration.taxpayersearch.SearchByRnnResultArray;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "searchByRNNResponse",
	namespace = "http://kz.nat.fno.nds.service")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "searchByRNNResponse",
	namespace = "http://kz.nat.fno.nds.service")
public class SearchTaxPayerByRnnResponse {
	/**
	 * The element name searchByRNNReturn must equal the WebResult name of the RNN search on the
	 * endpoint interface. It keeps RNN in upper case, unlike the Java type name.
	 */
	@XmlElement(name = "searchByRNNReturn",
		namespace = "http://kz.nat.fno.nds.service")
	private SearchByRnnResultArray searchByRNNReturn;

	public SearchByRnnResultArray getSearchByRNNReturn() {
		return searchByRNNReturn;
	}

	public void setSearchByRNNReturn(SearchByRnnResultArray searchByRNNReturn) {
		this.searchByRNNReturn = searchByRNNReturn;
	}
}
