package com.epam.sono.desktop.ui.common.fno.information;

/**
 * Tabbed page combining several pages containing different information about a fno.
 */
public interface InformationPage extends FocusPage {

    /**
     * Error page.
     * 
     * @return Error page
     */
    ErrorPage getErrorPage();

    /**
     * Page with helps and hints.
     * 
     * @return Help/Hint page
     */
    HelpPage getHelpPage();

    /**
     * Adds a page to a tabbed panel
     * 
     * @param page - page to add
     */
    void addPage(NamedPage page);

    /**
     * Removes a page from a tabbed panel
     * 
     * @param page - a page to remove
     */
    void removePage(NamedPage page);

}
