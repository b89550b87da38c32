/*
 * Carries the optional filters for a protocol search: payer RNN, payer BIN and the form id, each
 * bound to an XML attribute that is not required, so any of them may be null.
 */
package com.epam.sono.business.entity.fnodata.authority;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Критерии для поиска протоколов для текущего НП.
 */
@XmlType (name = "protocolSearchCriteriaType", namespace = "http://schemas.example/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement (name = "rotocolSearchCriteria")
public class ProtocolSearchCriteria implements Serializable {

	private static final long serialVersionUID = -8772023184888143035L;

	// Stays null when the np-rnn attribute is absent.
	@XmlAttribute (name = "np-rnn", required = false)
	private String npRnn;

	@XmlAttribute (name = "np-bin", required = false)
	private String npBin;

	// Boxed, so a missing fno-id attribute stays null rather than becoming 0.
	@XmlAttribute (name = "fno-id", required = false)
	private Long fnoId;

	public String getNpRnn() {
		return npRnn;
	}

	public void setNpRnn(String npRnn) {
		this.npRnn = npRnn;
	}

	public String getNpBin() {
		return npBin;
	}

	public void setNpBin(String npBin) {
		this.npBin = npBin;
	}

	public Long getFnoId() {
		return fnoId;
	}

	public void setFnoId(Long fnoId) {
		this.fnoId = fnoId;
	}




}
