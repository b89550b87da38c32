/*
 * Wraps a Swing JTable with house defaults: 40 px rows, a date-aware renderer for Object and Date
 * cells, a fixed 22 px header that cannot be reordered, and a header renderer whose sort state is
 * driven by a header mouse listener. A sort request is passed in turn to every Sortable header
 * renderer, then to the model once any edit in progress is committed. A right-click selects the
 * row under the pointer and opens the popup menu built by setPopupItems. The invoking component
 * and click point are remembered so reShowPopup can open the menu once more. refreshLocale reloads
 * header text and popup labels, then notifies the model's listeners.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.adapters.HeaderMouseAdapter;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.Sortable;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.FractionCellRenderer;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.core.table.renderers.ColumnHeaderTemplate;
import com.epam.sono.desktop2.core.table.renderers.DateCellRenderer;
import com.epam.sono.desktop2.core.table.renderers.TextAreaCellRenderer;
import com.epam.sono.desktop2.core.table.renderers.TextAreaHeaderRender;
import com.epam.sono.desktop2.core.table.renderers.ZwHeaderRenderer;
import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class ZwTable extends ZwAbstractComponent implements Sortable {
	private JTable table;
	private JPopupMenu popup;
	private ZModuleMenuAction[] popupItems;
	private MouseListener headerMouseListener;
	private LargeTableAdjustmentListener largeTableAdjustmentListener;
	/**
	 * Starts true because the constructor attaches headerMouseListener; setEnableSorting keeps
	 * this flag and the listener's attachment in step.
	 */
	private boolean isSortable = true;

	public ZwTable() {
		table = initTable();
		setComponent(table);

		table.setRowHeight(40);
		table.setGridColor(GuiDecoration.COLOR_BORDER);
		table.addMouseListener(new PopupListener());
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		DateCellRenderer dateCellRenderer = new DateCellRenderer();
		table.setDefaultRenderer(Object.class, dateCellRenderer);
		table.setDefaultRenderer(Date.class, dateCellRenderer);

		JTableHeader tableHeader = table.getTableHeader();
		tableHeader.setPreferredSize(new Dimension(Short.MAX_VALUE, 22));
		tableHeader.setBackground(GuiDecoration.DEFAULT_PANEL);
		tableHeader.setReorderingAllowed(false);

		ZwHeaderRenderer headerRenderer = new ZwHeaderRenderer(ColumnHeaderTemplate
				.getTemplate());
		tableHeader.setDefaultRenderer(headerRenderer);
		// The listener gets the renderer's own state object, so header clicks change the sort
		// marks that same renderer paints.
		headerMouseListener = new HeaderMouseAdapter(table, headerRenderer.getState());
		tableHeader.addMouseListener(headerMouseListener);
		// Created here but attached to nothing; a caller fetches it through
		// getLargeTableAdjustmentListener and registers it on a scroll bar.
		largeTableAdjustmentListener = new LargeTableAdjustmentListener();
	}

	/**
	 * Protected factory for the wrapped table. The table it returns calls
	 * changedRowSelectionInterval after every setRowSelectionInterval, which includes calls made
	 * by setSelectedRow and by the popup listener.
	 */
	protected JTable initTable() {
		return new JTable() {

			private static final long serialVersionUID = -8761718705871330275L;

			@Override
			public void setRowSelectionInterval(int index0, int index1) {
				super.setRowSelectionInterval(index0, index1);
				changedRowSelectionInterval();
			}
		};
	}

	/**
	 * Acts only when the value really changes, so the header listener is never added twice or
	 * removed when absent. Disabling also clears the sort marks already shown in the header.
	 */
	public void setEnableSorting(boolean isSortable) {
		if (this.isSortable != isSortable) {
			this.isSortable = isSortable;
			if (isSortable) {
				table.getTableHeader().addMouseListener(headerMouseListener);
			} else {
				table.getTableHeader().removeMouseListener(headerMouseListener);
				removeSortingStateFromHeader();
			}
		}
	}

	public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
		return table.getCellRect(row, column, includeSpacing);
	}

	public void scrollRectToVisible(Rectangle aRect) {
		table.scrollRectToVisible(aRect);
	}

	public TableCellEditor getTableCellEditor() {
		return table.getCellEditor();
	}

	public TableCellEditor getCellEditor(int row, int column) {
		return table.getCellEditor(row, column);
	}

	public void setTableCellEditor(TableCellEditor tableCellEditor) {
		table.setCellEditor(tableCellEditor);
	}

	public TableCellRenderer getCellRenderer(int rowIndex, int columnIndex) {
		return table.getCellRenderer(rowIndex, columnIndex);
	}

	/**
	 * Returns the Object default renderer, which is the one every renderer setter below replaces.
	 */
	public TableCellRenderer getTableRenderer() {
		return table.getDefaultRenderer(Object.class);
	}

	public void setDefaultTableCellRenderer() {
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer());
	}

	public void setTextAreaCellRenderer() {
		TextAreaCellRenderer textAreaCellRenderer = new TextAreaCellRenderer();
		table.setDefaultRenderer(Object.class, textAreaCellRenderer);
		table.setDefaultRenderer(String.class, textAreaCellRenderer);
		table.setDefaultRenderer(Date.class, new DateCellRenderer(1));
	}

	/**
	 * The header mouse listener is registered on the new renderer as well, and this renderer
	 * replaces the current default header renderer.
	 */
	public void setTextAreaHeaderRenderer() {
		TextAreaHeaderRender textAreaHeaderRender = new TextAreaHeaderRender();
		textAreaHeaderRender.addMouseListener(headerMouseListener);
		table.getTableHeader().setDefaultRenderer(textAreaHeaderRender);
	}

	public void setDateCellRenderer(String format) {
		DateCellRenderer dateCellRenderer = new DateCellRenderer(format);
		table.setDefaultRenderer(Object.class, dateCellRenderer);
		table.setDefaultRenderer(Date.class, dateCellRenderer);
	}

	/**
	 * The renderer is installed as the Object default and then applies itself to the table through
	 * applyRenderer.
	 */
	public void setFractionCellRenderer() {
		FractionCellRenderer fractionCellRenderer = new FractionCellRenderer(13, 0, 4);
		table.setDefaultRenderer(Object.class, fractionCellRenderer);
		fractionCellRenderer.applyRenderer(table);
	}

	public void setTableRenderer(TableCellRenderer tableCellRenderer) {
		table.setDefaultRenderer(Object.class, tableCellRenderer);
	}

	public TableColumnModel getColumnModel() {
		return table.getColumnModel();
	}

	public void setColumnModel(TableColumnModel model) {
		table.setColumnModel(model);
	}

	public JTableHeader getTableHeader() {
		return table.getTableHeader();
	}

	public int getColumnCount() {
		return table.getColumnCount();
	}

	public int getRowCount() {
		return table.getRowCount();
	}

	public void setRowHeight(int rowHeight) {
		table.setRowHeight(rowHeight);
	}

	public ListSelectionModel getSelectionModel() {
		return table.getSelectionModel();
	}

	public void setSelectionMode(int selectionMode) {
		table.setSelectionMode(selectionMode);
	}

	public void clearSelection() {
		table.clearSelection();
	}

	public int getSelectedRow() {
		return table.getSelectedRow();
	}

	public int[] getSelectedRows() {
		return table.getSelectedRows();
	}

	/**
	 * Goes through the overridden setRowSelectionInterval, so changedRowSelectionInterval is
	 * called afterwards.
	 */
	public void setSelectedRow(int row) {
		table.setRowSelectionInterval(row, row);
	}

	public void removeSelectionRow(int row) {
		table.removeRowSelectionInterval(row, row);
	}

	/**
	 * Empty hook for subclasses. Only calls to setRowSelectionInterval reach it; selection changes
	 * made directly on the selection model do not.
	 */
	protected void changedRowSelectionInterval() {
	}

	public int getSelectedColumn() {
		return table.getSelectedColumn();
	}

	public boolean isEditing() {
		return table.isEditing();
	}

	public int getEditingRow() {
		return table.getEditingRow();
	}

	public int getEditingColumn() {
		return table.getEditingColumn();
	}

	public void setModel(ZAbstractTableModel tableModel) {
		table.setModel(tableModel);
	}

	/**
	 * Throws ClassCastException if the table still holds a model that is not a
	 * ZAbstractTableModel, for example JTable's own model before setModel is called.
	 */
	public ZAbstractTableModel getModel() {
		return (ZAbstractTableModel) table.getModel();
	}

	/**
	 * Widths are applied only when their count equals the model's column count; a null array or a
	 * wrong length is ignored silently. For example, a 3-column model given {100, 200} keeps its
	 * old widths. Model index i is used as the column model index.
	 */
	public void setColumnsWidths(int[] widths) {
		int amount = table.getModel().getColumnCount();
		if (widths != null && widths.length == amount) {
			TableColumnModel columnModel = table.getColumnModel();
			for (int i = 0; i < amount; ++i) {
				columnModel.getColumn(i).setPreferredWidth(widths[i]);
			}
		}
	}

	/**
	 * Same count rule as the array version; widths are assigned in the collection's iteration
	 * order, and a null element fails when unboxed.
	 */
	public void setColumnsWidths(Collection<Integer> widths) {
		int amount = table.getModel().getColumnCount();
		if (widths != null && widths.size() == amount) {
			TableColumnModel columnModel = table.getColumnModel();
			int column = 0;
			for (Integer w : widths) {
				columnModel.getColumn(column++).setPreferredWidth(w);
			}
		}
	}

	/**
	 * Scrolls to the cell and repaints even when editing did not start. For a JDateChooser editor,
	 * focus goes to its inner date editor's UI component instead of the chooser itself. The result
	 * is whatever JTable.editCellAt returned.
	 */
	public boolean editCellAt(int rowIndex, int columnIndex) {
		boolean result = table.editCellAt(rowIndex, columnIndex);
		table.scrollRectToVisible(table.getCellRect(rowIndex, columnIndex, true));
		table.repaint();
		Component component = table.getEditorComponent();
		if (component != null) {
			if (component instanceof JDateChooser) {
				((JDateChooser) component).getDateEditor().getUiComponent().requestFocusInWindow();
			} else {
				component.requestFocusInWindow();
			}
		}
		return result;
	}

	public void stopEditing() {
		if (table.isEditing()) {
			// The return value of stopCellEditing is ignored, so an editor that refuses to stop
			// stays in editing mode.
			table.getCellEditor().stopCellEditing();
		}
	}

	/**
	 * Every Sortable header renderer, per column and then the default one, is told the column and
	 * direction first so the header shows the new sort. Editing is committed before the model
	 * re-sorts, so the edited value is saved to the row it was typed into.
	 */
	@Override
	public void sortByColumn(int columnIndex, boolean sortAscending) {
		TableColumnModel columnModel = table.getColumnModel();
		for (int i = 0; i < table.getModel().getColumnCount(); i++) {
			TableCellRenderer renderer = columnModel.getColumn(i).getHeaderRenderer();
			if (renderer instanceof Sortable) {
				((Sortable) renderer).sortByColumn(columnIndex, sortAscending);
			}
		}

		TableCellRenderer renderer = table.getTableHeader().getDefaultRenderer();
		if (renderer instanceof Sortable) {
			((Sortable) renderer).sortByColumn(columnIndex, sortAscending);
		}
		stopEditing();

		if (table.getModel() instanceof Sortable) {
			((Sortable) table.getModel()).sortByColumn(columnIndex, sortAscending);
		}
	}

	/**
	 * Only a ZwHeaderRenderer default header renderer has its state cleared and the header
	 * repainted; any other renderer is left alone.
	 */
	public void removeSortingStateFromHeader() {
		TableCellRenderer renderer = table.getTableHeader().getDefaultRenderer();
		if (renderer instanceof ZwHeaderRenderer) {
			((ZwHeaderRenderer) renderer).getState().clearState();
			table.getTableHeader().repaint();
		}
	}

	@Override
	public void refreshLocale() {
		// Stops early when the cached locale equals the current one, with both being null counted
		// as equal. The cache starts null, so the first call with a non-null locale always
		// continues.
		if (locale != null ? locale.equals(LocaleUtil.getLocale())
				: LocaleUtil.getLocale() == null) {
			return;
		}
		locale = LocaleUtil.getLocale();
		if (popupItems != null) {
			for (ZModuleMenuAction action : popupItems) {
				action.refreshLocale();
			}
		}
		stopEditing();
		TableColumnModel columnModel = table.getColumnModel();
		AbstractTableModel dateModel = (AbstractTableModel) table.getModel();
		int amount = table.getModel().getColumnCount();
		for (int i = 0; i < amount; ++i) {
			// Header text is read again from the model's column names, so the model must return
			// names for the current locale.
			columnModel.getColumn(i).setHeaderValue(dateModel.getColumnName(i));
		}

		// Recorded before the model fires, because a data-changed event makes JTable clear its
		// selection.
		boolean isSelectedRow = (table.getSelectedRow() >= 0);

		if ((isSortable) && (dateModel instanceof ZAbstractTableModel)) {
			// With forced sorting the model re-sorts through updateSort; otherwise listeners only
			// get a data-changed event.
			if (((ZAbstractTableModel) dateModel).isForcedSorting()) {
				((ZAbstractTableModel) dateModel).updateSort();
			} else {
				dateModel.fireTableDataChanged();
			}
		} else {
			dateModel.fireTableDataChanged();
		}
		// Any earlier selection is restored as row 0, not as the row that was selected, and only
		// if the model still has rows.
		if ((isSelectedRow) && (dateModel.getRowCount() > 0)) {
			setSelectedRow(0);
		}
	}

	/**
	 * The popup exists only after setPopupItems has run; calling this first fails on the null
	 * popup.
	 */
	public void addPopupMenuListener(PopupMenuListener listener) {
		popup.addPopupMenuListener(listener);
	}

	/**
	 * Each call builds a new popup and drops the old one, together with any listeners added
	 * through addPopupMenuListener. Every item's component must be a JMenuItem because of the
	 * cast; a separator follows each item that asks for one.
	 */
	public void setPopupItems(ZModuleMenuAction... items) {
		popup = new JPopupMenu();
		popupItems = items;
		JComponent comp;
		for (ZModuleMenuAction item : items) {
			comp = item.getJComponent();
			comp.setFont(GuiDecoration.FONT_COMPONENT);
			((JMenuItem) comp).setForeground(GuiDecoration.COLOR_POPUP_MENU_TEM);
			popup.add(comp);
			if (item.hasSeparatorAfterMe()) {
				popup.add(ComponentFactory.separator().getJComponent());
			}
		}
	}

	public void setPopupItems(Collection<ZModuleMenuAction> items) {
		ZModuleMenuAction[] aitems = new ZModuleMenuAction[items.size()];
		items.toArray(aitems);
		setPopupItems(aitems);
	}

	/**
	 * Invoker and click point of the last popup, set by PopupListener and used once by
	 * reShowPopup.
	 */
	private Component component;
	private int popupX;
	private int popupY;
	/**
	 * Locale of the last refreshLocale; null until that first call.
	 */
	private Locale locale;

	/**
	 * Shows the menu again at the remembered point, at most once: the invoker is cleared in every
	 * case, so later calls do nothing until the next popup trigger. An
	 * IllegalComponentStateException, thrown when the invoker is not showing on screen, is
	 * swallowed.
	 */
	public void reShowPopup() {
		if (component != null) {
			try {
				popup.show(component, popupX, popupY);
			} catch (IllegalComponentStateException e) {
				component = null;
			}
			component = null;
		}
	}

	public void clearPopupMenu() {
		this.component = null;
	}

	public void addKeyListener(KeyListener l) {
		table.addKeyListener(l);
	}

	public void addMouseListener(MouseListener l) {
		table.addMouseListener(l);
	}

	public void addMouseMotionListener(MouseMotionListener l) {
		table.addMouseMotionListener(l);
	}

	public LargeTableAdjustmentListener getLargeTableAdjustmentListener() {
		return largeTableAdjustmentListener;
	}

	public void removeEditor() {
		table.removeEditor();
	}

	/**
	 * Checks both press and release because platforms differ on which of the two events is the
	 * popup trigger.
	 */
	private class PopupListener extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e) {
			// Opens only with a built popup, a popup trigger, and at least one row in the model.
			if ((popup != null) && (e.isPopupTrigger())
					&& (table.getModel().getRowCount() > 0)) {
				// Selects the row under the pointer before showing the menu, so the menu actions
				// apply to that row.
				int row = table.rowAtPoint(e.getPoint());
				table.setRowSelectionInterval(row, row);
				component = e.getComponent();
				popupX = e.getX();
				popupY = e.getY();
				popup.show(component, popupX, popupY);
			}
		}
	}

	public void setRowSelectionAllowed(boolean rowSelectionAllowed) {
		table.setRowSelectionAllowed(rowSelectionAllowed);
	}

	public void setColumnSelectionAllowed(boolean columnSelectionAllowed) {
		table.setColumnSelectionAllowed(columnSelectionAllowed);
	}

	public Object getValueAt(int row, int column) {
		return table.getValueAt(row, column);
	}

	public void setAutoResizeMode(int mode) {
		table.setAutoResizeMode(mode);
	}

	public void updateUI() {
		table.updateUI();
	}

	/**
	 * On each scroll adjustment, repaints the header only when auto-resize is OFF or LAST_COLUMN
	 * and the default header renderer is a JLabel.
	 */
	private class LargeTableAdjustmentListener implements AdjustmentListener {
		@Override
		public void adjustmentValueChanged(AdjustmentEvent evt) {
			if (((table.getAutoResizeMode() == JTable.AUTO_RESIZE_OFF) || (table
					.getAutoResizeMode() == JTable.AUTO_RESIZE_LAST_COLUMN))
					&& (table.getTableHeader() != null)
					&& (table.getTableHeader().getDefaultRenderer() instanceof JLabel)) {
				table.getTableHeader().repaint();
			}
		}
	}

	public int rowAtPoint(Point location) {
		return table.rowAtPoint(location);
	}

	public int columnAtPoint(Point location) {
		return table.columnAtPoint(location);
	}
}
