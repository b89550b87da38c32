/*
 * Serializable bean holding an id and an accepting date, reached through plain getters and setters
 * that store values unchanged, so either may be null.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto;

import java.io.Serializable;
import java.util.Date;

public class CommodityData implements Serializable {

	private Long id;
	private Date acceptingDate;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Date getAcceptingDate() {
		return acceptingDate;
	}
	public void setAcceptingDate(Date acceptingDate) {
		this.acceptingDate = acceptingDate;
	}

}
