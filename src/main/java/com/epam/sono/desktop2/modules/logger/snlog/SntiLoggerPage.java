/*
 * Configures the Snti logger page with a title key, a fixed export file-name prefix and a table
 * model that reads Snti history.
 */
package com.epam.sono.desktop2.modules.logger.snlog;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;

@SuppressWarnings("ALL")
public class SntiLoggerPage extends AbstractSnLoggerPage {
    
    /**
     * The same prefix is returned on every call.
     */
    private final String DEFAULT_FILE_NAME = "SntiOperationLog_";

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(DesktopKeyHolder.SN_LOGGER_SEARCH_PAGE_SNTI);
    }

    @Override
    public String fileName() {
        return DEFAULT_FILE_NAME;
    }

    /**
     * Each call builds a new SntiTableModel, so a second call does not return the first instance.
     */
    @Override
    protected AbstractLoggerTableModel createTableModel() {
        return new SntiTableModel();
    }
}
