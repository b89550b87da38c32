/*
 * Contract NavigationPanel uses to reload its table from a search filter or a page request and to
 * count the rows shown.
 */
package com.epam.sono.desktop2.modules.ts.ui.navigation;

import com.epam.soto.persistence.entity.search.PagingData;
import com.epam.soto.persistence.entity.search.SearchFilter;

public interface INavigationTableModel {

	public PagingData updateDataBySearchFilter(SearchFilter searchFilter);

	public PagingData updateByPagingData(PagingData pagingData);

	public int getNumberEntriesDisplayed();

}
