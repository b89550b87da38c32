/*
 * Builds a page that looks up conversion tax payers by IIN/BIN and lists them in a table with a
 * view button on each row. init creates the model and table once, then places a search form
 * (initTop) above a results panel (initBottom) in a vertical split. The Find button fills
 * foundTaxPayers through the conversion list delegate, refills tableModel and updates the count
 * label. A row's button selects that row, and showViewFindedTaxPayer matches the row's IIN/BIN
 * against foundTaxPayers to open the view page, so viewing depends on the last search's state.
 */
package com.epam.sono.desktop2.modules.conversion;

import com.epam.sono.app.delegate.ConversionListDelegate;
import com.epam.sono.app.delegate.ConversionListDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionListPayer;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.common.CommonListKeyHolder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class FindTaxPayerPage extends ZAbstractModulePage {

	private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();

	/**
	 * Index 1 holds getIinBin() in the rows built by populateByTaxPayers, after the ordinal at
	 * index 0.
	 */
	private static final int IIN_BIN_COLUMN_INDEX = 1;

	/**
	 * Rows from populateByTaxPayers hold an empty string at index 3, so the renderer ignores the
	 * cell value and only draws the button.
	 */
	private static final int BUTTON_COLUMN_INDEX = 3;

	private static final String NOTHING_FOUND_TITLE = GuiBundleHolder.getMessage(ConversionListKeyHolder.FIND_TAX_PAYER_PAGE_NOTHING_FOUND_TITLE);

	private static final String NOTHING_FOUND_MESSAGE = GuiBundleHolder.getMessage(CommonListKeyHolder.FIND_TAX_PAYER_PAGE_NOTHING_FOUND_MESSAGE);

	private static final String NO_BIN_MESSAGE = GuiBundleHolder.getMessage(CommonListKeyHolder.NO_BIN_MESSAGE);

	private static final String[] COLUMN_NAMES = new String[] { GuiBundleHolder.getMessage(CommonKeyHolder.NUMBER_SIGN),
			GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_BIN),
			GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_TAX_PAYER),
			GuiBundleHolder.getMessage(CommonListKeyHolder.FIND_TAX_PAYER_PAGE_VIEW_DATA) };
	/**
	 * Widths follow the COLUMN_NAMES order: number, BIN, tax payer, view button.
	 */
	private static final int[] COLUMNS_WIDTH = new int[] { 10, 80, 350, 200 };
	private static final int BUTTON_WIDTH = 150;
	private static final int FIELD_WIDTH = 290;

	/**
	 * With START and STEP these give the combo 9 choices: 10, 20, and so on up to 90.
	 */
	public static final int AMOUNT_ITEM_RESULTS_COUNT = 9;
	public static final int STEP_ITEM_RESULTS_COUNT = 10;
	public static final int START_ITEM_RESULTS_COUNT = 10;

	private ZwSplitPane split;
	private ZwTable table;
	private FindTaxPayerTableModel tableModel;
	private List<ConversionListPayer> foundTaxPayers;
	private ConversionListDelegate conversionListDelegate;
	private ZwComboBox cbRecordsCount;
	private ZIinField tfIinBin;
	private ZwButton findSubjects;
	private ZwLabel findCounts;

	@Override
	public void init() throws ZCannotInitModulePageException {

		this.startPagePanel = ContainerFactory.box(false);

		conversionListDelegate = new ConversionListDelegateImpl();

		// Only the button column is editable, so a click there goes to the custom editor below and
		// every other cell stays read-only.
		tableModel = new FindTaxPayerTableModel(COLUMN_NAMES, 0) {
			private static final long serialVersionUID = 5934481596792533399L;

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return (columnIndex == BUTTON_COLUMN_INDEX) ? true : false;
			}
		};
		table = ComponentFactory.table();
		table.setModel(tableModel);
		final TableColumnModel columnModel = table.getColumnModel();
		table.setColumnsWidths(COLUMNS_WIDTH);

		// Setting min and max to the preferred width set above pins the button column's width.
		TableColumn buttonColumn = columnModel.getColumn(BUTTON_COLUMN_INDEX);
		buttonColumn.setResizable(false);
		buttonColumn.setMinWidth(buttonColumn.getPreferredWidth());
		buttonColumn.setMaxWidth(buttonColumn.getPreferredWidth());
		// A new box and button are built on every render, and the listener captures that render's
		// row index.
		buttonColumn.setCellRenderer(new TableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(final JTable table, Object value,
					boolean isSelected, boolean hasFocus, final int row, int column) {

				ZwBox box = ContainerFactory.box(false, true);

				box.glue();	
				ZwButton button = ComponentFactory.button(CommonListKeyHolder.COMMON_VIEW);
				
				button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Selecting the row first is required because showViewFindedTaxPayer reads
						// table.getSelectedRow(), not the captured row.
						table.setRowSelectionInterval(row, row);
						showViewFindedTaxPayer(e);
					}

				});
				
				box.glue();
				box.add(button);
				box.glue();

				return box.getJComponent();
			}
		});

		/* --- Add Edit table feature --- */
		buttonColumn.setCellEditor(new TableCellEditor() {
			// The editor returns the renderer's component, so a click on an editing cell lands on
			// a live button whose listener fires.
			public Component getTableCellEditorComponent(JTable table, Object value,
					boolean isSelected, int row, int column) {

				return table.getCellRenderer(row, column).getTableCellRendererComponent(table, value,
						isSelected, false, row, column);
			}

			@Override
			public Object getCellEditorValue() {
				// The cell holds no value of its own; it only hosts the button.
				return null;
			}

			@Override
			public boolean isCellEditable(EventObject anEvent) {
				return true;
			}

			@Override
			public boolean shouldSelectCell(EventObject anEvent) {
				return true;
			}

			@Override
			public boolean stopCellEditing() {
				return true;
			}

			@Override
			public void cancelCellEditing() {
			}

			@Override
			public void addCellEditorListener(CellEditorListener l) {
			}

			@Override
			public void removeCellEditorListener(CellEditorListener l) {
			}
		});
		// Single selection keeps one row for showViewFindedTaxPayer to read.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		split = ContainerFactory.splitPaneVertical(initTop(), initBottom());
		// Moves the divider as far toward the bottom as the split allows.
		split.setDividerLocation(split.getMaximumDividerLocation());
		startPagePanel.add(split);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(ConversionListKeyHolder.FIND_TAX_PAYER_PAGE_PAGE_NAME);
	}

	/**
	 * Builds new top and bottom panels, which replaces the IIN field, combo, Find button and count
	 * label fields with fresh controls while reusing the same table and model. The count therefore
	 * restarts at "0" even if rows remain.
	 */
	public void reInit() {
		
		split = ContainerFactory.splitPaneVertical(initTop(), initBottom());
		split.setDividerLocation(split.getMaximumDividerLocation());
		// Clearing first removes the previous split so only the new one is shown.
		startPagePanel.clear();
		startPagePanel.add(split);
		split.repaint();
		
	}

	/**
	 * Stacks a header with the result label, the scrolling table and a count row in one bordered
	 * panel.
	 */
	private ZwBox initBottom() {
		
		ZwScrollPane scrollingTable = ComponentFactory.scrollTable(table);
		ZwBox wrapDownSplit = ContainerFactory.box(true, false);
		ZwBorderedPanel wrapDownSplitInner = ContainerFactory.panelBordered(); 
		ZwBorderedPanel downButtons = ContainerFactory.panelBordered();
	
		ZwPanel findResultsBox = ContainerFactory.panel(); 
		findResultsBox.setLayout(new FlowLayout(FlowLayout.LEFT));
		findResultsBox.getJComponent().setAlignmentY(0.5f);
		findResultsBox.setPreferredSize(new Dimension(160, 21));
		
		ZwLabel findResults = ComponentFactory.label(CommonListKeyHolder.COMMON_RESULT);
		findResultsBox.add(findResults);
		
		ZwPanel rightButtonsBox = ContainerFactory.panelFlowed(true); 
	
		downButtons.addWest(findResultsBox);
		downButtons.addCenter(rightButtonsBox);
		
		ZwBox findCountsBox = ContainerFactory.box(true, false); 
		findCountsBox.strut();
		findCountsBox.add(ComponentFactory.label(CommonListKeyHolder.COMMON_COUNT));
		findCountsBox.strut();
		
		// Starts at "0"; the Find handler later sets it to the table's row count.
		findCounts = ComponentFactory.label("0");
		findCountsBox.add(findCounts);		

		wrapDownSplitInner.addNorth(downButtons);		
		wrapDownSplitInner.addCenter(scrollingTable);
		wrapDownSplitInner.addSouth(findCountsBox);

		wrapDownSplit.add(wrapDownSplitInner);
		
		return wrapDownSplit;
		
	}

	private ZwBox initTop() {
		ZwBox upBox = ContainerFactory.box(false, false);
		
		// Created empty; labelEdit adds the record count choices.
		cbRecordsCount = ComponentFactory.comboBox(new ArrayList<String>());
		
		tfIinBin = new ZIinField();
		// Each caret move re-runs validation and enables Find only for a valid value. findSubjects
		// is assigned further down, and the listener reads it when the event fires.
		tfIinBin.textField().addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				findSubjects.setEnabled(tfIinBin.textField().validate());
			}
		});
		
		upBox.strut();
		upBox.add(labelEdit(CommonKeyHolder.IIN_BIN, null, tfIinBin.textField(), null));
		tfIinBin.textField().setFixWidth(FIELD_WIDTH);
		upBox.strut();
		
		List<String> recordsCount = new ArrayList<String>();
		// Example: n goes 10, 20, ..., 90 over the 9 passes and ends at 100, which is never added.
		int n = START_ITEM_RESULTS_COUNT;
		for (int j = 0; j < AMOUNT_ITEM_RESULTS_COUNT; j++) {
			recordsCount.add(String.valueOf(n));
			n = n + STEP_ITEM_RESULTS_COUNT;
		}

		// textField is null, so labelEdit adds the choices and puts the combo on the right at
		// FIELD_WIDTH.
		upBox.add(labelEdit(CommonListKeyHolder.COMMON_COUNT, recordsCount, cbRecordsCount, null));
		upBox.strut();
		
		ZwBox buttons = ContainerFactory.box(true, true);
		
		findSubjects = ComponentFactory.button(CommonKeyHolder.FIND, "/find.png");
		findSubjects.setFixWidth(BUTTON_WIDTH);
		findSubjects.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A blank or whitespace-only value shows NO_BIN_MESSAGE under the nothing-found
				// title and skips the search.
				if("".equals(tfIinBin.getText().trim())) {
					JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
							NO_BIN_MESSAGE,
							NOTHING_FOUND_TITLE, JOptionPane.PLAIN_MESSAGE);
				} else {
					
					// The untrimmed text is sent. The result is kept in foundTaxPayers, which the
					// view action later searches.
					foundTaxPayers = conversionListDelegate.findConversionTaxPayers(tfIinBin.getText());
					tableModel.clear();	
					
					String searchDescription = "";

					// For input X the description is the localized BIN label followed by ": X; ".
					searchDescription += GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_BIN) + ": " + tfIinBin.getText() + "; ";
					
					// Null and empty results are handled the same way: the action is recorded
					// through the journal delegate, the cleared table is refreshed, and the
					// nothing-found dialog is shown.
					if (foundTaxPayers == null || foundTaxPayers.size() == 0) {
						
						/** save technical result */
						fnoActionJournalDelegate.saveConversionAction("", null, 11L, SecurityContext.getInstance().getCurrentAccount().getId(), searchDescription);
						tableModel.fireTableDataChanged();
				
						JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
								NOTHING_FOUND_MESSAGE,
								NOTHING_FOUND_TITLE, JOptionPane.PLAIN_MESSAGE);

					} else {
					
						// populateByTaxPayers clears again before adding rows. Afterwards, in
						// either branch, the count label takes table.getRowCount(), which is 0
						// when nothing was found.
						tableModel.populateByTaxPayers(foundTaxPayers);
						tableModel.fireTableDataChanged();
					}
					
					/** update counter */
					findCounts.setText(String.valueOf(table.getRowCount()));
					
				}
			}
		});
		
		
		
		ZwButton clearConditions = ComponentFactory.button(CommonKeyHolder.CLEAR, "/table_refresh.png");
		clearConditions.setFixWidth(BUTTON_WIDTH);
		clearConditions.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Resets the combo to its first choice, "10", and empties the field; the table and
				// count are left as they are.
				cbRecordsCount.setSelectedItem(String.valueOf(START_ITEM_RESULTS_COUNT));
				tfIinBin.textField().setText("");
			}
		});
		
		upBox.strut();		
		buttons.add(findSubjects);
		buttons.strut();
		buttons.add(clearConditions);
		upBox.add(buttons);
		upBox.strut();
		
		return upBox;
	}

	/**
	 * Builds a fixed 650-wide row with a label on the left and the input on the right. A combo
	 * with a non-null list gets those items. With a companion textField, the combo is fixed at 120
	 * and goes either on the left (non-Kazakh locale) or on the right after the text field (Kazakh
	 * locale). Without one, the combo is fixed at FIELD_WIDTH on the right. A ZwTextField goes on
	 * the right, and other component types are not added.
	 */
	private ZwBox labelEdit(ResourceKeyHolder label, List<String> list, Object component, ZwTextField textField) {
		Locale locale = LocaleUtil.getLocale();
		ZwBox mainBox = ContainerFactory.box(true, true);
		ZwBorderedPanel box = ContainerFactory.panelBordered();	
		ZwBox leftBox;
		ZwBox rightBox;

		leftBox = ContainerFactory.box(true, false);
		rightBox = ContainerFactory.box(true, true);
		rightBox.setFixSize(new Dimension(330, 23));

		leftBox.add(ComponentFactory.label(label));

		// The two locale branches differ only when textField is non-null; every call in this class
		// passes null.
		if (!LocaleUtil.isKazakhLocale(locale)) {
			if (component instanceof ZwComboBox && list != null) {

				((ZwComboBox) component).addItems(list);

				if (textField != null) {
					leftBox.strut(40);
					((ZwComboBox) component).setFixWidth(120);
					leftBox.add((ZwComboBox) component);
					rightBox.add(textField);
				} else {
					((ZwComboBox) component).setFixWidth(FIELD_WIDTH);
					rightBox.add((ZwComboBox) component);
				}

			} else if (component instanceof ZwTextField) {
				rightBox.add((ZwTextField) component);
			}
		} else {
			if (component instanceof ZwComboBox && list != null) {

				((ZwComboBox) component).addItems(list);

				if (textField != null) {
					leftBox.strut(40);
					((ZwComboBox) component).setFixWidth(120);
					rightBox.add(textField);
					rightBox.add((ZwComboBox) component);
				} else {
					((ZwComboBox) component).setFixWidth(FIELD_WIDTH);
					rightBox.add((ZwComboBox) component);
				}

			} else if (component instanceof ZwTextField) {
				rightBox.add((ZwTextField) component);
			}
		}

		box.addWest(leftBox);
		box.addEast(rightBox);

		mainBox.add(box);
		// The height is read after all children are added, so it follows their preferred height.
		mainBox.setFixSize(new Dimension(650,
				(int) mainBox.getJComponent().getPreferredSize().getHeight()));

		return mainBox;
	}
	
	/**
	 * The selected view row is used directly as the model row index. When several found payers
	 * share the IIN/BIN, the first match in foundTaxPayers is shown, and a null IIN/BIN cell does
	 * nothing.
	 */
	private void showViewFindedTaxPayer(ActionEvent e) {
		
		if (tableModel.getRow(table.getSelectedRow())[IIN_BIN_COLUMN_INDEX] != null) {

			String iinBin = (String) tableModel.getRow(table.getSelectedRow())[IIN_BIN_COLUMN_INDEX];
			TaxPayer taxPayer = null;
			for (ConversionListPayer conversionListPayer : foundTaxPayers) {
				
				TaxPayer candidate = conversionListPayer.getPayer();
				if (iinBin.equals(candidate.getIinBin())) {
					taxPayer = candidate;
					break;
				}
			}

			// nothing to show when no found tax payer has the selected IIN/BIN
			if (taxPayer == null) {
				return;
			}

			// The event names the target page. Its index is set to its own id before sending.
			ZShowPageEvent event = new ZShowPageEvent(this, "ViewFindedTaxPayerPage", 2);
			event.setIndex(event.getId());
			// The message object carries the matched TaxPayer to the page being shown.
			ConversionInteractionObject msg = new ConversionInteractionObject();
			msg.setTaxPayer(taxPayer);
			event.setSendObject(msg);

			getShowPageListener().showPage(event);

		}

	}
	

}
