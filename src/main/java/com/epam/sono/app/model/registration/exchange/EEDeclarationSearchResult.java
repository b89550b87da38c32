package com.epam.sono.app.model.registration.exchange;

import java.util.List;

public class EEDeclarationSearchResult {
	
	/** Result of search. */
	private List<EEDeclarationSearchResultItem> resultItems;
	
	/** Count of full result items in database. */
	private long resultCount;
	
	/**
	 * The count covers every match, not just the given list, so it may exceed the list size; the
	 * list is stored as given.
	 */
	public EEDeclarationSearchResult(long resultCount, List<EEDeclarationSearchResultItem> resultItems) {
		this.resultCount = resultCount;
		this.resultItems = resultItems;
	}
	
	/**
	 * @return the resultItems
	 */
	public List<EEDeclarationSearchResultItem> getResultItems() {
		return resultItems;
	}

	/**
	 * @return the resultCount
	 */
	public long getFullResultCount() {
		return resultCount;
	}
	
}
