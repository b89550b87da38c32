package com.epam.sono.desktop2.modules.ts2.ui.navigation;

import com.epam.sono.business.server.impl.ts2.restclient.dto.PagingData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.SearchFilter;

/**
 * Interface for custom table model wrapper, which uses in {@link NavigationPanel}
 */
public interface INavigationTableModel {

    /**
     * Method updates data in table by PagingData and {@link NavigationPanelSettings}, return actual PagingData
     */
    PagingData updateByPagingData(PagingData paginData);
    /**
     * Method updates data in table by current SearchObject
     */
    PagingData updateDataBySearchFilter(SearchFilter searchObject);
    /**
     * Method returns N entries displayed in current page
     */
    int getNumberEntriesDisplayed();
}
