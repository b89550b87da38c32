/*
 * Supplies cell values for the FNO list table. The row's FnoHeaderInfo entity is fetched by index,
 * and each column position is mapped through the column enum to one header accessor.
 */
package com.epam.sono.desktop2.repo.list;

import com.epam.sono.business.entity.fnodom.description.FnoHeaderInfo;
import com.epam.sono.desktop2.core.table.TableContent;

public class FnoListTableContent extends TableContent<FnoHeaderInfo> {

	@Override
	public Object getValueAt(int row, int column) {
		FnoHeaderInfo header = getEntity(row);
		return getValueFromRow(header, column);
	}

	/**
	 * Static, so a column value can be read from a header without a table instance. Columns
	 * without a case, namely PUBLISH_DATE and REPORTING_PERIOD, fall through to an empty string.
	 */
	public static Object getValueFromRow(FnoHeaderInfo header, int column) {
		FnoListColumnDefinition.FnoListColumnName cn = FnoListColumnDefinition.FnoListColumnName.valueOf(column);
		switch (cn) {
		case FNO_CODE:
			return header.getCode();
		case FNO_NAME:
			return header.getFnoName();
		case FNO_TYPE:
			return header.descriptorDocType();
		case REVISION_NUMBER:
			return header.descriptorRevisionNumber();
		case REVISION_STATUS:
			return header.descriptorState();
		case STATUS:
			return header.descriptorEditable();
		case START_DATE:
			return header.descriptorStartDate();
		case END_DATE:
			return header.descriptorEndDate();
		case ORDER_NUMBER:
			return header.descriptorOrderNumber();
		case LAST_CHANGE_DATE:
			return header.descriptorLastChangeDate();
		case VERSION:
			return header.getTabDocVersion().getVersion();
		}
		return "";
	}
}
