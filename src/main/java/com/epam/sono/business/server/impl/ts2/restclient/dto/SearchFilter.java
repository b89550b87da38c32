/*
 * Abstract serializable base for search filters. It holds only the paging data, which stays null
 * until it is set.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto;

public abstract class SearchFilter implements java.io.Serializable{

	public PagingData getPagingData() {
		return pagingData;
	}
	
	public void setPagingData(PagingData pagingData) {
		this.pagingData = pagingData;
	}
	
	private PagingData pagingData;
}
