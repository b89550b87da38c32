/*
 * Turns entities into table rows for the search-result and journal tables. The subclass passes an
 * ordered list of CommonTableColumn values. addRow(entity) builds an array sized to that list, and
 * fillRow fills each cell by switching on the column constant, with a separate mapping per entity
 * type. Cells are stored as ready values; getValueAt only adds formatting for Date cells.
 * Subclasses supply getId to turn a selected row into an identifier.
 */
package com.epam.sono.desktop2.modules.notification.common;

import com.epam.sono.business.entity.fnodata.authority.ProtocolSearchResult;
import com.epam.sono.business.entity.notification.LogNotificationHistory;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.SearchResultNotification;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.suspension.SuspensionKeyHolder;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Model is used for every search results table. Columns are mapped with their real values depending on type of search table (by tab).
 *
 * @param <ENTITY> type of the entity shown in a row
 */
public abstract class SearchResultsTableModel<ENTITY> extends ZAbstractTableModel<Object> {
	private static final long serialVersionUID = -4074606620372838829L;
	/**
	 * Placeholder shown in any column that the entity's branch does not map.
	 */
	private static final String NO_DATA = "?";
	/**
	 * Column order here fixes the cell index used by fillRow, getValueAt and getColumnName alike.
	 */
	private List<CommonTableColumn> columnNames;
	/**
	 * Running counter for LOG_NUMBER cells; it belongs to this model instance and is reset only by
	 * clear.
	 */
	private int rowIdx;	// copy if you want use this model, in another place, in parrallel mode

	/**
	 * The column list is fixed for the model's life; nothing here adds or removes columns.
	 */
	public SearchResultsTableModel(CommonTableColumn... columns) {
		columnNames = Arrays.asList(columns);
	}
	public abstract Object getId(int selectedRow);

	@Override
	public void addRow(Object[] vals) {
		data.add(vals);
	}

	public void addRow(ENTITY entity){
		// Array length equals the column count, so cell idx lines up with column idx.
		Object[] objs = fillRow(new Object[columnNames.size()], entity);
		addRow(objs);
	}
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Only Date cells are formatted here, with day, month, year and time. Strings already
		// formatted by fillRow pass through, so date-only columns stay date-only.
		if (data != null) {
			Object value = data.get(rowIndex)[columnIndex];
			if (value instanceof Date) {
				return DateUtil.formatDate((Date) value, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS);
			}
			return value;
		}
		return null;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return columnNames.get(columnIndex).columnName();
	}

	@Override
	public int getColumnCount() {
		return columnNames.size();
	}

	@Override
	public void clear(){
		// Resetting rowIdx makes the next log row numbered 1 again.
		data.clear();
		rowIdx = 0;
	}

	/**
	 * Picks the branch by the entity's runtime type, checked in the order shown, so the first
	 * matching instanceof wins; an entity of none of these types leaves every cell null. For
	 * example, a log model with columns LOG_NUMBER, LOG_DATE and NAME fills its first row after
	 * clear as 1, the change date and "?". Its second row is 2, the next date and "?".
	 */
	private Object[] fillRow(Object[] objs, ENTITY val){
		int idx = 0;
		if (val instanceof SearchResultNotification) {
			SearchResultNotification not = (SearchResultNotification) val;
			for (CommonTableColumn column : columnNames) {
				switch (column) {
				case NAME:
					objs[idx] = not.getName();
					break;
				case NOTICE_NAME:
					objs[idx] = not.getName();
					break;
				case RNN:
					objs[idx] = not.getNpRnn();
					break;
				case BIN:
					objs[idx] = not.getNpInnBin();
					break;
				case TAX_PERIOD:
					TabDocPeriod t = not.getFnoDocPeriod();
					// The tax period is the period description, a space and the year, or just the
					// year when there is no period. For example, a period with year 2015 gives the
					// description followed by " 2015", while no period and no year gives "".
					String reportYear = not.getFnoReportYear() == null ? "" : String.valueOf(not.getFnoReportYear());
					objs[idx] =  t != null ? new StringBuilder(t.getPeriodDesc()).append(" ").append(reportYear).toString() : reportYear;
					break;
				case CREATE_DATE:
					objs[idx] = DateUtil.formatDate(not.getCreateDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
					break;
				case FNO_NAME:
					objs[idx] = not.getFnoName();
					break;
				case FNO_REG_NUM:
					objs[idx] = not.getFnoRegNumber();
					break;
				case FNO_STATUS:
					objs[idx] = not.getFnoStatus();
					break;
				case FNO_NUMBER:
					objs[idx] = not.getFnoNumber();
					break;
				case FNO_ERR_DESCRT:
					objs[idx] = not.getFnoReceptionErrDescr();
					break;
				case FNO_CODE:
					objs[idx] = not.getFnoCode();
					break;
				case ID:
					objs[idx] = not.getId();
					break;
				case FIO:
					objs[idx] = not.getNpJurName();
					break;
				case CODE_NO:
					objs[idx] = not.getCodeNk();
					break;
				case SERIAL_NUMBER:
					// Serial number shows the same id as the ID column.
					objs[idx] = not.getId();
					break;
				case IIN_BIN:
					objs[idx] = not.getNpInnBin();
					break;
				case BEGIN_DATE_STOP:
					objs[idx] = DateUtil.formatDate(not.getPeriodStartDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
					break;
				case STATUS:
					// A null decision status leaves the cell null; true maps to the accepted label
					// and false to the other status label.
					if (not.getDecisionStatus() != null) {
						if (not.getDecisionStatus()) {
							objs[idx] = GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_ACCEPTED);
						} else {
							objs[idx] = GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_DECCEPTED);
						}
					}
					break;
				case END_DATE_STOP:
					objs[idx] = DateUtil.formatDate(not.getPeriodEndDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
					break;
				case BEGIN_DATE_PROLONG:
					objs[idx] = DateUtil.formatDate(not.getProlongationStartDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
					break;
				case END_DATE_PROLONG:
					objs[idx] = DateUtil.formatDate(not.getProlongationEndDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
					break;
				case BEGIN_DATE_RENEWAL:
					objs[idx] = DateUtil.formatDate(not.getResumptionStartDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
					break;
				case APPLICATION_TYPE:
					objs[idx] = not.getFnoMediaType().getMediaDesc();
					break;
				case PROPRETY_SUSPENSION_CLAUSE:
					objs[idx] = not.getSuspensionClause();
					break;
				case INSPECTOR_NAME:
					objs[idx] = not.getInspectorName();
					break;
				case DECISION_REASON:
					objs[idx] = not.getFnoReceptionErrDescr();
					break;
				case NOTIFICATION_TYPE:
					objs[idx] = not.getNotificationType();
					break;
				default:
					objs[idx] = NO_DATA;
					break;
				}
				idx++;
			}
		} else if (val instanceof LogNotificationHistory) {
			LogNotificationHistory his = (LogNotificationHistory) val;
			for (CommonTableColumn column : columnNames) {
				switch (column) {
				case ID:
					objs[idx] = his.getId();
					break;
				case LOG_NUMBER:
					// Pre-increment, so numbering starts at 1 and keeps counting across addRow
					// calls until clear.
					objs[idx] = (++rowIdx);
					break;
				case LOG_DATE:
					// Stored as the raw value, so getValueAt formats it with the time included.
					objs[idx] = his.getChangeDate();
					break;
				case LOG_ACTION:
					objs[idx] = his.getActionType().getNameRus();
					break;
				case LOG_EMPLOYEE:
					AccountLite account = his.getAccount();
					objs[idx] = account != null? account.getFullname() : "";
					break;
				default:
					objs[idx] =  NO_DATA;
					break;
				}
				idx++;
			}
		} else if (val instanceof Notification) {
			Notification not = (Notification) val;
			for (CommonTableColumn column : columnNames) {
				switch (column) {
				case NAME:
					objs[idx] = not.getName();
					break;
				case NOTICE_NAME:
					objs[idx] = not.getName();
					break;
				case RNN:
					objs[idx] = not.getNpRnn();
					break;
				case BIN:
					objs[idx] = not.getNpInnBin();
					break;
				case TAX_PERIOD:
					TabDocPeriod t = not.getFnoDocPeriod();
					String reportYear = not.getFnoReportYear() == null ? "" : String.valueOf(not.getFnoReportYear());
					objs[idx] =  t != null ? new StringBuilder(t.getPeriodDesc()).append(" ").append(reportYear).toString() : reportYear;
					break;
				case CREATE_DATE:
					objs[idx] = DateUtil.formatDate(not.getCreateDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
					break;
				case FNO_NAME:
					objs[idx] = not.getFnoName();
					break;
				case FNO_REG_NUM:
					objs[idx] = not.getFnoRegNumber();
					break;
				case FNO_STATUS:
					objs[idx] = not.getFnoStatus();
					break;
				case ID:
					objs[idx] = not.getId();
					break;
				default:
					objs[idx] = NO_DATA;
					break;
				}
				idx++;
			}
		}else if (val instanceof ProtocolSearchResult) {
			ProtocolSearchResult prot = (ProtocolSearchResult) val;
			for (CommonTableColumn column : columnNames) {
				switch (column) {
				case RNN:
					objs[idx] = prot.getPayerRnn();
					break;
				case BIN:
					objs[idx] = prot.getPayerBin();
					break;
				case TAX_PERIOD:
					String reportYear = prot.getReportYear() == null ? "" : String.valueOf(prot.getReportYear());
					objs[idx] =  prot.getDocPeriodDesc() != null ? new StringBuilder(prot.getDocPeriodDesc()).append(" ").append(reportYear).toString() : reportYear;
					break;
				case CREATE_DATE:
					// Stored unformatted, unlike the date-only CREATE_DATE in the other branches;
					// if it is a Date, getValueAt shows it with the time.
					objs[idx] = prot.getDeclineDate();
					break;
				case FNO_NAME:
					objs[idx] = prot.getFnoName();
					break;
				case ID:
					objs[idx] = prot.getDocId();
					break;
				default:
					objs[idx] = NO_DATA;
					break;
				}
				idx++;
			}

		}


		return objs;
	}

}
