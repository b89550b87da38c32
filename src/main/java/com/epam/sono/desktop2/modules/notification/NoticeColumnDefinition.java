/*
 * Defines the notice table's columns. The enum lists them in display order, each with a header
 * text that is mostly read from the GUI message bundle. The definition class reports the column
 * count and a column's header by its index in that enum.
 */
package com.epam.sono.desktop2.modules.notification;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.core.table.TableColumnDefinition;

public class NoticeColumnDefinition extends TableColumnDefinition {

	@Override
	public int getColumnCount() {
		// The column count follows the enum, so adding a constant adds a column.
		return NoticeColumnName.values().length;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return NoticeColumnName.name(columnIndex);
	}

	public static enum NoticeColumnName {
		// 0
		ID("ID"),
		/**
		 * Header texts are fetched once, when the enum class is first loaded, and are then kept as
		 * fixed strings.
		 */
		NAME(GuiBundleHolder.getMessage(NotificationKeyHolder.NAME)),
		TAX_PERIOD(GuiBundleHolder.getMessage(NotificationKeyHolder.TAX_PERIOD)),
		RNN(GuiBundleHolder.getMessage(NotificationKeyHolder.RNN)), 
		FNO_REG_NUM(GuiBundleHolder.getMessage(NotificationKeyHolder.FNO_REG_NUM)),
		FNO_NAME(GuiBundleHolder.getMessage(NotificationKeyHolder.FNO_NAME)),
		FNO_NUMBER(GuiBundleHolder.getMessage(NotificationKeyHolder.FNO_NUMBER)),
		FNO_STATUS(GuiBundleHolder.getMessage(NotificationKeyHolder.FNO_STATUS)),
		CREATE_DATE(GuiBundleHolder.getMessage(NotificationKeyHolder.CREATE_DATE)),
		NOTICE_NAME(GuiBundleHolder.getMessage(NotificationKeyHolder.NOTICE_NAME)),
		LOG_NUMBER("№"),
		LOG_DATE(GuiBundleHolder.getMessage(NotificationKeyHolder.LOG_DATE)),
		LOG_ACTION(GuiBundleHolder.getMessage(NotificationKeyHolder.LOG_ACTION)),
		LOG_EMPLOYEE(GuiBundleHolder.getMessage(NotificationKeyHolder.LOG_EMPLOYEE));
		

		private int position;
		private String columnName;

		private NoticeColumnName(String name) {
			columnName = name;
		}

		public String getName() {
			return columnName;
		}

		public int getPosition() {
			return position;
		}

		/**
		 * Matches the index against each constant's ordinal, so index 2 gives the TAX_PERIOD
		 * header; an index outside 0 to 13 gives the fixed text unknown2.
		 */
		public static String name(int columnIndex) {
			for (NoticeColumnName n : values()) {
				int p = n.ordinal();
				if (p == columnIndex)
					return n.getName();
			}
			return "unknown2";
		}

		/**
		 * Overloads the built-in valueOf(String) with an ordinal lookup, and callers must handle
		 * null for an out-of-range column.
		 */
		public static NoticeColumnName valueOf(int column) {
			for (NoticeColumnName n : values()) {
				if (column == n.ordinal())
					return n;
			}
			return null;
		}

	}
}
