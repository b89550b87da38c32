package com.epam.sono.desktop2.core.table.renderers;

import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.Sortable;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.icon.BevelArrowIcon;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Переопределённый класс для отображения состояния клика мыши над заголовокм таблицы При нажатии мышь - заголовок
 * изменяется на то состояние который предпочтителен для данного столбца (0-из меньшего к большему, 1-из большего к
 * меньшему, -1-неопределённое состояние тогда на заголовке пустое место)
 */
public class ZwHeaderRenderer extends DefaultTableCellRenderer
		implements Sortable {

	private static final long serialVersionUID = 3816153479490224585L;

	private JLabel template;
	private HeaderRendererState state;

	/**
	 * The given label is returned for every header cell and changed in place, so every table using
	 * the same label shares its text and icon between renders.
	 */
	public ZwHeaderRenderer(JLabel columnHeaderTemplate) {
		this.state = new HeaderRendererState();
		this.template = columnHeaderTemplate;
	}

	public HeaderRendererState getState() {
		return this.state;
	}

	@Override
	public void sortByColumn(int columnIndex, boolean sortAscending) {
		this.state.setSelectedColumn(columnIndex, sortAscending);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		template.setText((value != null) ? value.toString() : "");

		int direction = state.getState(column);

		if (direction != -1) {
			boolean isPressed = (column == state.getPressedColumn());
			// Fixed arrow size of 5, whatever the header height.
			template.setIcon(new BevelArrowIcon(direction, false, isPressed, 5));
		} else {
			template.setIcon(null);
		}

		// Tooltip repeats the header text, so a column too narrow for its title can still be read.
		template.setToolTipText(template.getText());

		return template;
	}
}
