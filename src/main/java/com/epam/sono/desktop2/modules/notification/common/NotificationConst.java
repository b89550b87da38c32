/*
 * Holds shared dialog titles and message strings for the notification screens, each looked up once
 * from a message bundle when the class is first loaded.
 */
package com.epam.sono.desktop2.modules.notification.common;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.notification.NotificationKeyHolder;
import com.epam.sono.resources.ReportBundleHolder;
import com.epam.sono.resources.holders.NotificationReportKeyHolder;

/**
 * Declared abstract only as a holder of static constants; it has no instance members, and callers
 * read the fields directly.
 */
public abstract class NotificationConst {
	public static final String ALERT_TITLE = GuiBundleHolder.getMessage(NotificationKeyHolder.ALERT_TITLE);
	/**
	 * The only value taken from the report bundle rather than the GUI bundle; it is requested with
	 * an empty argument array, so no placeholders are filled in.
	 */
	public static final String NOTICE_TITLE = ReportBundleHolder.getMessage(NotificationReportKeyHolder.NOTICE_TITLE, new Object[0]);
	public static final String MEMO_TITLE = GuiBundleHolder.getMessage(NotificationKeyHolder.MEMO_TITLE);
	public static final String ROWS_LIMIT_TITLE = GuiBundleHolder.getMessage(NotificationKeyHolder.ROWS_LIMIT_TITLE);
	public static final String VIEW_XML_TITLE = GuiBundleHolder.getMessage(NotificationKeyHolder.VIEW_XML_TITLE);
	public static final String PRINT_TABLE_TITLE = GuiBundleHolder.getMessage(NotificationKeyHolder.PRINT_TABLE_TITLE);
	public static final String SAVE_TITLE = GuiBundleHolder.getMessage(NotificationKeyHolder.SAVE_TITLE);
	public static final String EVENT_JOURNAL_TITLE = GuiBundleHolder.getMessage(NotificationKeyHolder.EVENT_JOURNAL_TITLE);
	public static final String DOC_NOT_SIGNED_MESSAGE = GuiBundleHolder.getMessage(NotificationKeyHolder.DOC_NOT_SIGNED_MESSAGE);
	public static final String SEARCH_MESSAGE = GuiBundleHolder.getMessage(NotificationKeyHolder.SEARCH_MESSAGE);
	public static final String SUCCESS_SAVE_DATA_MESSAGE = GuiBundleHolder.getMessage(NotificationKeyHolder.SUCCESS_SAVE_DATA_MESSAGE);
	public static final String FOUND_NOTHING_MESSAGE = GuiBundleHolder.getMessage(NotificationKeyHolder.FOUND_NOTHING_MESSAGE);

}
