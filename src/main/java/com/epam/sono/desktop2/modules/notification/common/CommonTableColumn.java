/*
 * Lists the columns that search-result and journal tables can show, each paired with the header
 * text displayed for it. Most headers come from GuiBundleHolder using notification, suspension,
 * common or desktop message keys. ID and LOG_NUMBER use fixed literals instead.
 * SearchResultsTableModel takes an ordered set of these constants and uses columnName() as each
 * header. It also switches on the constant to pick which entity property fills each cell.
 */
package com.epam.sono.desktop2.modules.notification.common;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.notification.NotificationKeyHolder;
import com.epam.sono.desktop2.modules.suspension.SuspensionKeyHolder;

/**
 * Every header string is resolved once, when the enum class is first initialized, so a message
 * bundle change made after that point does not reach these labels.
 */
public enum CommonTableColumn {
	/**
	 * Literal header, not taken from a bundle; the table models fill this column with each
	 * entity's identifier.
	 */
	ID("ID"),
	NAME(GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_NAME)),
	TAX_PERIOD(GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_TAX_PERIOD)),
	RNN(GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_RNN)),
	BIN(GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_IIN_BIN)),
	FNO_REG_NUM(GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_FNO_REG_NUM)),
	FNO_NAME(GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_FNO_NAME)),
	FNO_NUMBER(GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_FNO_NUMBER)),
	FNO_STATUS(GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_FNO_STATUS)),
	FNO_ERR_DESCRT(GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_ERR_DESCRT)),
	FNO_CODE(GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_FNO_CODE)),
	CREATE_DATE(GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_CREATE_DATE)),
	NOTICE_NAME(GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_NOTICE_NAME)),
	/**
	 * Also a fixed literal; in log tables this column holds a running row number that the model
	 * counts itself rather than a stored value.
	 */
	LOG_NUMBER("\u2116"),
	LOG_DATE(GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_LOG_DATE)),
	LOG_ACTION(GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_LOG_ACTION)),
	LOG_EMPLOYEE(GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_LOG_EMPLOYEE)),
	// Suspension
	NUMBER_SIGN(GuiBundleHolder.getMessage(CommonKeyHolder.NUMBER_SIGN)),
	DECISION_DATE_FORM(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_DATE_FORM)),
	IIN_BIN(GuiBundleHolder.getMessage(CommonKeyHolder.IIN_BIN)),
	CODE_NO(GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_CODE_NO)),
	SERIAL_NUMBER(GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_SERIAL_NUMBER)),
	FIO(GuiBundleHolder.getMessage(CommonKeyHolder.FIO)),
	STATUS(GuiBundleHolder.getMessage(SuspensionKeyHolder.STATUS)),
	APPLICATION_TYPE(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_APP_TYPE)),
	BEGIN_DATE_STOP(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_BEG_DATE)),
	END_DATE_STOP(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_END_DATE)),
	BEGIN_DATE_PROLONG(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_PROLONG_START)),
	END_DATE_PROLONG(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_PROLONG_END)),
	BEGIN_DATE_RENEWAL(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_RESUMPTION_DATE)),
	PROPRETY_SUSPENSION_CLAUSE(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_CLAUSE)),
	INSPECTOR_NAME(GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_INSPECTOR)),
	DECISION_REASON(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_REASON)),
	/**
	 * Notification, statistics
	 */
	NOTIFICATION_TYPE(GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_NOTIFICATION_TYPE)),
	/**
	 * The FNOSTATTABLEMODEL_ constants take their labels from DesktopKeyHolder;
	 * SearchResultsTableModel has no case for any of them, so in that model their cells get the
	 * placeholder value.
	 */
	FNOSTATTABLEMODEL_RNN(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATTABLEMODEL_RNN)),
	FNOSTATTABLEMODEL_IIN_BIN(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATTABLEMODEL_IIN_BIN)),
	FNOSTATTABLEMODEL_STATUS(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATTABLEMODEL_STATUS)),
	FNOSTATTABLEMODEL_FNO_CODE(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATTABLEMODEL_FNO_CODE)),
	FNOSTATTABLEMODEL_DATE(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATTABLEMODEL_DATE)),
	FNOSTATTABLEMODEL_TAX_PERIOD(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATTABLEMODEL_TAX_PERIOD)),
	FNOSTATTABLEMODEL_NOTICES(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATTABLEMODEL_NOTICES)),
	FNOSTATTABLEMODEL_UO_REPORT(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATTABLEMODEL_UO_REPORT)),
	FNOSTATTABLEMODEL_NOTE(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATTABLEMODEL_NOTE)),
	FNOSTATTABLEMODEL_VERSION(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATTABLEMODEL_VERSION)),
	FNOSTATTABLEMODEL_KNO(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATTABLEMODEL_KNO)),
	FNOSTATTABLEMODEL_FNO_REG_NUM(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATTABLEMODEL_FNO_REG_NUM)),
	FNOSTATTABLEMODEL_FNO_TYPE(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATTABLEMODEL_FNO_TYPE)),
	FNOSTATTABLEMODEL_ACCEPT_DATE(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATTABLEMODEL_ACCEPT_DATE)),
	FNOSTATTABLEMODEL_TP_NAME(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATTABLEMODEL_TP_NAME));

	/**
	 * Header text captured at construction and never reassigned afterwards.
	 */
	private String columnName;

    private CommonTableColumn(String name) {
    	columnName = name;
    }

    /**
     * Used by SearchResultsTableModel.getColumnName to label the column at the matching index.
     */
    public String columnName(){
    	return columnName;
    }

}
