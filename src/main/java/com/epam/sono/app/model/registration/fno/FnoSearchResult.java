/*
 * Collects the rows of an FNO search together with a separate result count.
 */
package com.epam.sono.app.model.registration.fno;

import java.util.List;

public class FnoSearchResult {
	private List<FnoSearchResultItem> items;

	private long resultCount;

	public List<FnoSearchResultItem> getItems() {
		return items;
	}

	public void setItems(List<FnoSearchResultItem> items) {
		this.items = items;
	}

	public long getResultCount() {
		return resultCount;
	}

	public void setResultCount(long resultCount) {
		this.resultCount = resultCount;
	}

	/**
	 * items must already hold a list that accepts additions; the other result's rows are appended,
	 * and resultCount stays unchanged.
	 */
	public void addItems(FnoSearchResult result){
		items.addAll(result.getItems());
	}
}
