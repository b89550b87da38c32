/*
 * Describes the columns of the FNO list table. An enum pairs each column position with its header
 * text, some written as HTML with line breaks so the header wraps. The definition answers count
 * and name queries from that enum.
 */
package com.epam.sono.desktop2.repo.list;

import com.epam.sono.desktop2.core.table.TableColumnDefinition;

public class FnoListColumnDefinition extends TableColumnDefinition {

	@Override
	public int getColumnCount() {
		// The count equals the number of enum constants, so adding a constant adds a column.
		return FnoListColumnName.values().length;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return FnoListColumnName.name(columnIndex);
	}

	public enum FnoListColumnName {
		FNO_CODE(0, "Код"),
		FNO_NAME(1, "<html>Название<br>ФНО</html>"),
		FNO_TYPE(2, "Тип ФНО"),
		START_DATE(3, "<html>Дата<br>начала<br>применения</html>"),
		END_DATE(4, "<html>Дата<br>окончания<br>применения</html>"),
		ORDER_NUMBER(5, "<html>Номер<br>приказа</html>"),
		REPORTING_PERIOD(6, "<html>Отчетный<br>период</html>"),
		LAST_CHANGE_DATE(7, "<html>Дата<br>последнего<br>изменения</html>"),
		PUBLISH_DATE(8, "<html>Дата<br>публикации</html>"),
		VERSION(9, "Версия"),
		STATUS(10, "Статус"),
		REVISION_NUMBER(11, "Ревизия"),
		REVISION_STATUS(12, "Статус ревизии");

		private int position;
		private String columnName;

		private FnoListColumnName(int pos, String nm) {
			position = pos;
			columnName = nm;
		}

		public String getName() {
			return columnName;
		}

		public int getPosition() {
			return position;
		}

		/**
		 * Looks up by the stored position, not by ordinal, scanning every constant; an index with
		 * no match, such as 13, gets the fallback text "unknown2".
		 */
		public static String name(int columnIndex) {
			for (FnoListColumnName n : FnoListColumnName.values()) {
				int p = n.getPosition();
				if (p == columnIndex) {
					return n.getName();
				}
			}
			return "unknown2";
		}

		/**
		 * An int overload beside the enum's built-in valueOf(String); it returns null when no
		 * constant has that position, for example column 13.
		 */
		public static FnoListColumnName valueOf(int column) {
			for (FnoListColumnName n : FnoListColumnName.values()) {
				if (column == n.getPosition()) {
					return n;
				}
			}
			return null;
		}

	}

}
