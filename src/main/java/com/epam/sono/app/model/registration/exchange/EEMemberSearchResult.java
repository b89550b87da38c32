package com.epam.sono.app.model.registration.exchange;

import java.util.List;

/**
 * Результат запроса (набор записей)
 * 
 */
public class EEMemberSearchResult {
	/**
	 * The list is stored as given, not copied, and holds only the current page of rows.
	 */
	private List<EEMemberSearchResultItem> resultItems;
	/**
	 * This counts matches across all pages, so it can exceed resultItems.size().
	 */
	private long resultCount;

	/**
	 * Конструктор результата запроса
	 * 
	 * @param resultCount
	 *            полное кол-во записей, если бы поиск не делался постранично
	 * @param resultItems
	 *            список записей
	 */
	public EEMemberSearchResult(long resultCount, List<EEMemberSearchResultItem> resultItems) {
		this.resultCount = resultCount;
		this.resultItems = resultItems;
	}

	public List<EEMemberSearchResultItem> getResultItems() {
		return resultItems;
	}

	public long getFullResultCount() {
		return resultCount;
	}
}
