/*
 * Contract that EESearchPage relies on for its two search tabs: restoring defaults, exposing the
 * container, running a search, taking a show-page listener and tracking a search-pressed flag.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.ee;

import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.controls.container.ZwAbstractContainer;

public interface ISearchPanel {
    int WIDTH_2 = 200;
    int TABLE_ROW_HEIGHT = 25;

    void restoreDefaultData();
    ZwAbstractContainer getPanel();
    void search();
    void setShowPageEventListener(ZShowPageEventListener showPageEventListener);
    boolean isBtnSearchPressed();
    void setBtnSearchPressed(boolean btnSearchPressed);

}
