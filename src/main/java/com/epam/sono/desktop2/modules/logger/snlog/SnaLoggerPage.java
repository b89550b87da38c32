/*
 * A search page for waybill operation logs that combines the shared log search page with
 * SnaTableModel as its data and "SnaOperationLog_" as its export file name prefix.
 */
package com.epam.sono.desktop2.modules.logger.snlog;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;

public class SnaLoggerPage extends AbstractSnLoggerPage { // NOSONAR

    /**
     * The prefix begins every default export file name, ahead of the timestamp and extension.
     */
    private final String DEFAULT_FILE_NAME = "SnaOperationLog_";

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(DesktopKeyHolder.SN_LOGGER_SEARCH_PAGE_SNA);
    }

    @Override
    protected AbstractLoggerTableModel createTableModel() {
        return new SnaTableModel();
    }

    @Override
    protected String fileName() {
        return DEFAULT_FILE_NAME;
    }
}
