/*
 * Response wrapper for getNDSHistoryByRnn. It carries one TaxPayerHistoryResultArray, bound
 * through the field with both the wrapper and its child in the service namespace.
 */
package com.epam.sono.facade.ws.api.integration.eis.jaxws;

import com.epam.sono.business.entity.integration.taxpayersearch.TaxPayerHistoryResultArray;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getNDSHistoryByRnnResponse",
	namespace = "http://kz.nat.fno.nds.service")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNDSHistoryByRnnResponse",
	namespace = "http://kz.nat.fno.nds.service")
public class GetTaxPayerHistoryResponse {
	/**
	 * The element is getNDSHistoryReturnByRnn, with ByRnn after Return, because it must equal the
	 * WebResult name on the endpoint interface. The accessor names therefore carry a doubled get
	 * prefix.
	 */
	@XmlElement(name = "getNDSHistoryReturnByRnn",
		namespace = "http://kz.nat.fno.nds.service")
	private TaxPayerHistoryResultArray getNDSHistoryReturnByRnn;

	public TaxPayerHistoryResultArray getGetNDSHistoryReturnByRnn() {
		return getNDSHistoryReturnByRnn;
	}

	public void setGetNDSHistoryReturnByRnn(TaxPayerHistoryResultArray getNDSHistoryReturnByRnn) {
		this.getNDSHistoryReturnByRnn = getNDSHistoryReturnByRnn;
	}


}
