package com.epam.sono.desktop2.api.combined;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwClosingParentComponent;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.modules.guides.GuidesKeyHolder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * components for selecting table rows
 */
public class ZTableDialog implements ZwClosingParentComponent {
	private static final int INDENT = 15;
	private static final int BIG_INDENT = 20;

	/**
	 * Fixed scroller size of 600 by 263 pixels.
	 */
	private static final Dimension AREA_SIZE = new Dimension(600, 263);

	// panels and boxes for inner components
	// main container
	private ZwBox contentPanel;
	// main panel for composition with other components
	private ZwPanel mainPanel;

	// view within scroller
	private ZwScrollPane scroller;
	private ZwTable table;

	// filter field and button to use it
	private ZwTextField field;
	private ZwButton btnSearch;
	private ZwButton btnSelect;

	// inner link to underlying data source
	private ZAbstractTableModel<Object> tableModel;

	private ActionListener closeParentListener;

	/**
	 * -1 means nothing was chosen. Only Apply sets a real row, and Cancel or closing the window
	 * resets it to -1.
	 */
	private int selectedRow;

	public ZTableDialog(ZAbstractTableModel<Object> tableModel) {
		this.tableModel = tableModel;

		// build all inner components
		// ~~~~ table itself
		table = constructTable(tableModel);

		// ~~~~ scroller with table
		scroller = ComponentFactory.scrollTable(table);
		scroller.setFixSize(AREA_SIZE);

		// ~~~~ filtering
		// box
		ZwBox topBox = new ZwBox(true, false);
		// The filter row is enabled only if the model has rows at construction. This is not
		// re-evaluated later.
		topBox.setEnabled(tableModel.getRowCount() > 0);

		// field
		field = ComponentFactory.textField();
		field.addCaretListener(new FieldListener());

		// and button
		btnSearch = ComponentFactory.button(CommonKeyHolder.FIND, "/find.png");

		// pack box with filtering line
		topBox.glue();
		topBox.add(field);
		topBox.add(btnSearch);
		topBox.strut(INDENT);

		// ~~~~ action buttons
		// box
		ZwBox bottomBox = new ZwBox(true, false);
		bottomBox.setAlignmentY(0.5F);

		// buttons
		btnSelect = ComponentFactory.button(CommonKeyHolder.APPLY);
		btnSelect.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// save selected index
				selectedRow = table.getSelectedRow();

				// fire closing of dialog's parent
				closeParentListener.actionPerformed(e);
			}
		});

		ZwButton btnCancel = ComponentFactory.button(CommonKeyHolder.CANCEL);
		btnCancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// select nothing
				selectedRow = -1;

				// fire closing of dialog's parent
				closeParentListener.actionPerformed(e);
			}
		});

		// pack bottom bar
		bottomBox.strut();
		bottomBox.add(ComponentFactory.label(GuidesKeyHolder.RES_AMOUNT_LBL_HEAD));
		bottomBox.strut(3);
		// The row count is shown as of construction only.
		bottomBox.add(ComponentFactory.label(String.valueOf(tableModel.getRowCount())));
		bottomBox.glue();
		bottomBox.add(btnSelect);
		bottomBox.strut(INDENT);
		bottomBox.add(btnCancel);
		bottomBox.strut(INDENT);

		// ~~~~ main container box
		contentPanel = new ZwBox(false, false);
		contentPanel.strut(INDENT);
		contentPanel.add(topBox);
		contentPanel.strut(INDENT);
		contentPanel.add(scroller);
		contentPanel.strut(INDENT);
		contentPanel.add(bottomBox);
		contentPanel.strut(35);

		// ~~~~ main panel to return as
		mainPanel = new ZwPanel();
		mainPanel.add(contentPanel);

		// Search starts disabled until text is typed, and Select stays disabled until a row is
		// selected.
		btnSearch.setEnabled(false);
		updateSelectButtonState();
		selectedRow = -1;
	}

	private ZwTable constructTable(ZAbstractTableModel<Object> tableModel) {
		ZwTable tbl = ComponentFactory.table();
		// set model
		tbl.setModel(tableModel);

		// select single row among table
		tbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// handler to change 'enabled' property of select button
		tbl.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				updateSelectButtonState();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				updateSelectButtonState();
			}
		});

		return tbl;
	}

	/**
	 * localization support
	 */
	public void refreshLocale() {
		mainPanel.refreshLocale();
	}

	/**
	 * event handler for behavior of filter button and table
	 */
	private class FieldListener implements CaretListener {

		@Override
		public void caretUpdate(CaretEvent e) {
			// enable search button for non-empty string
			btnSearch.setEnabled(field.getText().length() > 0);
		}

	}

	/**
	 * handle rule for selection buttons state
	 */
	private void updateSelectButtonState() {
		btnSelect.setEnabled(table.getSelectedRow() >= 0);
	}

	// info-receiver methods

	/**
	 * return selected row of table
	 */
	public int getSelectedRow() {
		return selectedRow;
	}

	@Override
	public JComponent getJComponent() {
		return mainPanel.getJComponent();
	}

	@Override
	public void addCloseParentListener(ActionListener listener) {
		// Only one listener is held. Adding replaces the previous listener, and removing clears it
		// whatever listener is passed.
		closeParentListener = listener;
	}

	@Override
	public void removeCloseParentListener(ActionListener listener) {
		closeParentListener = null;
	}

	@Override
	public WindowListener getParentWindowListener() {
		WindowListener listener = new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				// Closing the window directly counts as cancel.
				selectedRow = -1;
			}
		};
		return listener;
	}

}
