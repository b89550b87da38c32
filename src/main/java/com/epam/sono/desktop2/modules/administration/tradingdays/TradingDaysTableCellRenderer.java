/*
 * Draws each trading-day cell as a white panel holding a date chooser that shows the cell's date
 * as dd.MM.yyyy, a 5-pixel gap and a default button. No listeners are attached, so the drawn
 * controls never react to clicks. The table calls the render method for every cell it paints, and
 * each call builds a new set of components from scratch.
 */
package com.epam.sono.desktop2.modules.administration.tradingdays;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.administration.AdministrationKeyHolder;
import com.toedter.calendar.JDateChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** 
 * 
 * Cells render for trading days of tax organizations.
 * 
 * Calendar with the tax organization's last trading day 
 * and default button
 * 
 *
 */
public class TradingDaysTableCellRenderer implements TableCellRenderer {

	/** width of default button */
	private static final int DEFAULT_BUTTON_WIDTH = 120;
	/** width of calendar button (with trading date) */
	private static final int CALENDAR_BUTTON_WIDTH = 80;
	/** width of whole column calendar */
	private static final int CALENDAR_WIDTH = 160;
	/** height of button in cell */
	private static final int BUTTON_HEIGHT = 20;
	private JDateChooser calendar;
	private JTable refTable;
	private int refRow;
	private int refColumn;
	private AdministrationDelegate adminService;

	public TradingDaysTableCellRenderer() {
		adminService = new AdministrationDelegateImpl();
	}

	/**
	 * The value must be a Date because it is cast directly. The isSelected and hasFocus flags are
	 * ignored, so selected and focused rows look the same as other rows.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, final int row, final int column) {
		refTable = table;
		refRow = row;
		refColumn = column;
		// The calendar is 160x20, its button 80x20 and the default button 120x20. With the 5-pixel
		// strut the row needs 160+5+120 = 285 pixels, which fits inside the 325-pixel fixed column
		// width set by the page.
		final Dimension dmCalendar = new Dimension(CALENDAR_WIDTH, BUTTON_HEIGHT);
		final Dimension dmCalendarButton = new Dimension(CALENDAR_BUTTON_WIDTH, BUTTON_HEIGHT);
		final Dimension dmDefaultButton = new Dimension(DEFAULT_BUTTON_WIDTH, BUTTON_HEIGHT);

		final ZwPanel panel = ContainerFactory.panel();
		// A leading FlowLayout with a 1-pixel horizontal gap and a 10-pixel vertical gap places
		// the box 10 pixels below the top of the cell.
		panel.setLayout(new FlowLayout(FlowLayout.LEADING, 1, 10));
		final ZwBox box = ContainerFactory.box(true, false);
		final ZwDateChooser dateChooser = ComponentFactory.dateChooser();
		dateChooser.setResKey(AdministrationKeyHolder.TRADINGDAYS_CHANGE_BUTTON);
		dateChooser.refreshLocale();
		
		final ZwButton defaultButton = ComponentFactory.button(
				AdministrationKeyHolder.TRADINGDAYS_DEFAULT_BUTTON, null);
		this.calendar = dateChooser.dateChooser();
		calendar.setAlignmentX(Component.LEFT_ALIGNMENT);
		calendar.setAlignmentY(Component.CENTER_ALIGNMENT);
		defaultButton.getJComponent().setAlignmentY(Component.CENTER_ALIGNMENT);
		calendar.setPreferredSize(dmCalendar);
		calendar.setMaximumSize(dmCalendar);
		calendar.getCalendarButton().setPreferredSize(dmCalendarButton);
		defaultButton.getJComponent().setPreferredSize(dmDefaultButton);
		calendar.setDate((Date) value);
		// Uses the same display pattern as the editor, so the text does not change when a cell
		// switches from drawn to edited.
		calendar.setDateFormatString("dd.MM.yyyy");
		calendar.setIcon(null);
		box.add(dateChooser);
		box.strut(5);
		box.add(defaultButton);
		panel.add(box);

		// A fixed white background keeps the table's selection colour from showing behind the
		// buttons.
		panel.getJComponent().setBackground(Color.white);

		return panel.getJComponent();
	}

}
