/*
 * Binds the generic table content base to SearchResultNotification as its row type.
 */
package com.epam.sono.desktop2.modules.notification;

import com.epam.sono.business.entity.notification.SearchResultNotification;
import com.epam.sono.desktop2.core.table.TableContent;

public class NoticeRetrieveTableContent extends TableContent<SearchResultNotification> {

	@Override
	public Object getValueAt(int row, int column) {
		return null;
	}
	
}
