/*
 * A logger search page that reuses SimpleLoggerPage with a guide-log table model and the guide
 * logger page title.
 */
package com.epam.sono.desktop2.modules.guides;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.modules.logger.SimpleLoggerPage;
import com.epam.sono.desktop2.modules.logger.guidelog.GuideLoggerTableModel;

public class GuideLoggerPage extends SimpleLoggerPage {

	public GuideLoggerPage() {
		super(new GuideLoggerTableModel(), DesktopKeyHolder.GUIDE_LOGGER_SEARCH_PAGE_TITLE);
	}

}
