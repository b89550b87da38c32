package com.epam.sono.desktop2.modules.administration.tradingdays;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.business.entity.audit.AuditConst;
import com.epam.sono.business.entity.audit.dto.AuditEntityInfoDto;
import com.epam.sono.business.entity.security.TradingDay;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.administration.AdministrationKeyHolder;
import com.epam.sono.desktop2.shell.ShellModuleArea;
import com.toedter.calendar.JDateChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * 
 * Cells editor for updating trading days of tax organizations.
 * 
 * Provide support for calendar (selecting a date) 
 * or default button for select current date.
 * 
 *
 */
public class TradingDaysTableCellEditor implements TableCellEditor {

	/** whether a date change from the calendar is written to the journal */
	private boolean toggle = true;
	/** width of default button */
	private static final int DEFAULT_BUTTON_WIDTH = 120;
	/** width of calendar button (with trading date) */
	private static final int CALENDAR_BUTTON_WIDTH = 80;
	/** width of whole column calendar */
	private static final int CALENDAR_WIDTH = 160;
	/** height of button in cell */
	private static final int BUTTON_HEIGHT = 20;

	/**
	 * These hold the cell that editing was last started on. The listeners below write back to
	 * whatever cell these hold when they fire.
	 */
	private JDateChooser calendar;
	private JTable refTable;
	private int refRow;
	private int refColumn;

	private AdministrationDelegate adminService;
	/**
	 * This is the date before the change, in the text form written to the journal.
	 */
	private String oldDate;

	private FnoActionJournalDelegate journalDelegate = new FnoActionJournalDelegateImpl();

	public TradingDaysTableCellEditor() {
		adminService = new AdministrationDelegateImpl();
	}

	/** empty implementation */
	@Override
	public void removeCellEditorListener(CellEditorListener l) {
	}

	/** always return null */
	@Override
	public Object getCellEditorValue() {
		// The listeners write the new date straight into the model. stopCellEditing then only
		// removes the editor, so this value is never stored.
		return null;
	}

	/** always return true */
	@Override
	public boolean isCellEditable(EventObject anEvent) {
		return true;
	}

	/** always return true */
	@Override
	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}

	/** 
	 * remove editor on cell (button and calendar) render component 
	 * after selection date and revalidate table */
	@Override
	public boolean stopCellEditing() {
		// removeEditor drops the editor component without calling setValueAt. Because listeners
		// are never registered, nobody else is notified either.
		refTable.removeEditor();
		refTable.revalidate();
		return true;
	}

	/** empty implementation */
	@Override
	public void cancelCellEditing() {
	}

	/** do nothing */
	@Override
	public void addCellEditorListener(CellEditorListener l) {
	}

	/** 
	 * prepare component for render columns with calendar and button.
	 * This method called every time you press mouse button on cell
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, final int row, final int column) {
		// These are overwritten every time editing starts, and a new panel with new listeners is
		// built each time.
		refTable = table;
		refRow = row;
		refColumn = column;
		final Dimension dmCalendar = new Dimension(CALENDAR_WIDTH, BUTTON_HEIGHT);
		final Dimension dmCalendarButton = new Dimension(CALENDAR_BUTTON_WIDTH, BUTTON_HEIGHT);
		final Dimension dmDefaultButton = new Dimension(DEFAULT_BUTTON_WIDTH, BUTTON_HEIGHT);

		final ZwPanel panel = ContainerFactory.panel();
		panel.setLayout(new FlowLayout(FlowLayout.LEADING, 1, 10));
		
		final ZwBox box = ContainerFactory.box(true, false);
		final ZwDateChooser dateChooser = ComponentFactory.fixDateChooser();
		dateChooser.setResKey(AdministrationKeyHolder.TRADINGDAYS_CHANGE_BUTTON);
		dateChooser.refreshLocale();

		final ZwButton defaultButton = ComponentFactory.button(
				AdministrationKeyHolder.TRADINGDAYS_DEFAULT_BUTTON, null);
		defaultButton.getJComponent().setAlignmentY(Component.CENTER_ALIGNMENT);
		defaultButton.getJComponent().setPreferredSize(dmDefaultButton);
		// The pattern letters end at "dd". The rest is literal digits and punctuation, so the time
		// always reads as midnight.
		oldDate = new SimpleDateFormat("yyyy-MM-dd 00:00:00.0").format((Date) value);

		calendar = dateChooser.dateChooser();
		calendar.setIcon(null);
		calendar.setAlignmentX(Component.LEFT_ALIGNMENT);
		calendar.setAlignmentY(Component.CENTER_ALIGNMENT);
		calendar.setPreferredSize(dmCalendar);
		calendar.setMaximumSize(dmCalendar);
		calendar.getCalendarButton().setPreferredSize(dmCalendarButton);
		// The initial date is set before the "date" listener is added, so opening the editor
		// triggers no update or journal entry.
		calendar.setDate((Date) value);
		calendar.setDateFormatString("dd.MM.yyyy");

		calendar.addPropertyChangeListener("date",
				new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						final Date date = DateUtil.sliceToStartDate((Date) evt
								.getNewValue());
						String formatDate = DateUtil.formatDate(date,
								DateUtil.DateFormatEnum.YYYY_MM_DD_hh_mm_ss);
						// The formatted digits are rewritten into the form that Timestamp.valueOf
						// parses. If the text does not match the pattern, replaceAll leaves it
						// unchanged and Timestamp.valueOf throws IllegalArgumentException.
						formatDate = formatDate
								.replaceAll(
										"(\\d\\d\\d\\d)(\\d\\d)(\\d\\d)\\d\\d\\d\\d",
										"$1-$2-$3 00:00:00.0");
						// This goes through the model, which also updates the matching TradingDay
						// in its list.
						refTable.getModel().setValueAt(
								Timestamp.valueOf(formatDate), refRow, refColumn);
						final String code = refTable.getModel()
								.getValueAt(refRow, 0).toString();
						// Column 1 holds the NameWraper, so the name follows the current locale.
						final Object value = refTable.getModel().getValueAt(refRow, 1);
						final String name = value != null ? value.toString()
								: "";
						// The default button sets toggle to false before calling calendar.setDate,
						// so the change it triggers is neither stored nor journaled a second time.
						if(toggle) {
							// A change made from the calendar stores changeable as false.
							updateTradingDay(code, date, false);
							journalDelegate.saveOperationDateAction(17L, 
									name + " " + code, 
									GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_TRADINGDAY), 
									oldDate, 
									Timestamp.valueOf(formatDate).toString());
						}
						// The success dialog also appears for a change caused by the default
						// button.
						JOptionPane.showMessageDialog(
								ShellModuleArea
										.getInstance()
										.getPanel().getJComponent(),
								GuiBundleHolder
										.getMessage(
												AdministrationKeyHolder.TRADINGDAYS_SUCCESSFUL_CHANGE,
												name),
								GuiBundleHolder
										.getMessage(AdministrationKeyHolder.TRADINGDAYS_MODULE),
								JOptionPane.INFORMATION_MESSAGE);
						// Resetting toggle here means that only the change following a button
						// press is skipped.
						toggle = true;
					}
				});

		defaultButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The default button takes the current system date.
				final Date date = DateUtil.sliceToStartDate(Calendar.getInstance().getTime());
				String formatDate = DateUtil.formatDate(date,
						DateUtil.DateFormatEnum.YYYY_MM_DD_hh_mm_ss);
				formatDate = formatDate.replaceAll("(\\d\\d\\d\\d)(\\d\\d)(\\d\\d)\\d\\d\\d\\d", "$1-$2-$3 00:00:00.0");
				refTable.getModel().setValueAt(Timestamp.valueOf(formatDate), refRow, refColumn);

				// FIXME: if some one changes column structure, column indices also have to be changed
				final String code = refTable.getModel().getValueAt(refRow, 0).toString();
				final Object value = refTable.getModel().getValueAt(refRow, 1);
				final String name = value != null ? value.toString() : "";
				// A change from the default button stores changeable as true.
				updateTradingDay(code, date, true);
				// This reads the calendar before setDate below, so the journal records the date
				// being replaced.
				oldDate = new SimpleDateFormat("yyyy-MM-dd 00:00:00.0").format(calendar.getDate());
				journalDelegate.saveOperationDateAction(17L, 
						name + " " + code, 
						GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_TRADINGDAY), 
						oldDate, 
						Timestamp.valueOf(formatDate).toString());
				// This must come before calendar.setDate, which fires the "date" listener.
				toggle = false;
				calendar.setDate(date);
				toggle = true;
			}
		});
		box.add(dateChooser);
		box.strut(5);
		box.add(defaultButton);
		panel.add(box);
		panel.getJComponent().setBackground(Color.white);
		return panel.getJComponent();
	}

	/**
	 * Update selected date on {@link TradingDay} entity. Return <code>true</code> if
	 * update was success or <code>false</code> on {@link NoObjectException}
	 * 
	 * @param code tax organization department code
	 * @param operDay new date of trading day
	 * @param changeable changeable flag to set on the trading day
	 * @return result of updating
	 */
	private boolean updateTradingDay(String code, Date operDay, boolean changeable) {
		// The audit info is attached to the entity before the update so the delegate receives it
		// with the change. Callers ignore the returned result.
		TradingDay tradingDay = adminService.findTradingDayByTaxOrgCode(code);
		AuditEntityInfoDto info = new AuditEntityInfoDto();
		info.setActionId(AuditConst.ADMIN_ID_UPDATE_TRDAY);
		info.setAdditionalNote("Изменение даты операционного дня");
		tradingDay.setAuditEntityInfoDto(info);
		tradingDay.setTradingDay(operDay);
		tradingDay.setChangeable(changeable);
		try {
			adminService.updateTradingDay(tradingDay);
		} catch (NoObjectException e) {
			return false;
		}
		return true;
	}
}
