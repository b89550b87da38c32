package com.epam.sono.desktop2.api;

import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.container.ZwPanel;

/**
 * Interface to implement module's pages,used by Environment to interact with page.
 */
public interface ZModulePage extends ZwJComponentHolder {

    /**
     * Sets the page up. A failure is reported through ZCannotInitModulePageException rather than a
     * partly built page.
     */
    void init() throws ZCannotInitModulePageException;

    /**
     * @return name of the module.
     */
    String name();

    /**
     * Functional element of the page.
     *
     * @return title of the module, which will be represented in menu panel.
     */
    MessageWraper pageTitle();

    String icon();

    ZwPanel getPanel();

    /**
     * Method-event of the page, executes, when user click (or in other way cause) on module's menu.
     *
     * @param event is the object of type ZShowPageEvent, which call performShowPageEvent method.
     */
    void performShowPageEvent(ZShowPageEvent event);

    /**
     * Same as performShowPageEvent() but executes always.
     * @param event the show page event
     * @param isPageRefresh whether the page is only being refreshed
     */
    void performShowPageEvent(ZShowPageEvent event, boolean isPageRefresh);

    /**
     * @return id of the page.
     */
    int getId();

    void setId(int id);

    boolean isChanged();

    void updateForm();

    void refreshLocale();

    /**
     * These isCan flags let callers ask whether going back, going to this page, or refreshing it
     * is allowed.
     */
    boolean isCanGoBack();

    boolean isCanGoToThisPage();

    boolean isCanBeRefreshed();

}
