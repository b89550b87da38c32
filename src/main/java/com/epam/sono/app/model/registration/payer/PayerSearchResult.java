/*
 * Pairs one list of found payer rows with a total count; the count comes from the constructor and
 * is neither derived from nor checked against the list size.
 */
package com.epam.sono.app.model.registration.payer;

import java.util.List;

public class PayerSearchResult {
	private List<PayerSearchResultItem> resultItems;
	private long resultCount;
	
	public PayerSearchResult(long resultCount, List<PayerSearchResultItem> resultItems) {
		this.resultCount = resultCount;
		this.resultItems = resultItems;
	}
	
	public List<PayerSearchResultItem> getResultItems() {
		return resultItems;
	}
	
	public long getFullResultCount() {
		return resultCount;
	}
}
