/*
 * Builds a search page for import history records: a filter area (date, system, import type), a
 * toolbar with a record-count choice and Find/Clear buttons, and a vertical split with a results
 * table above a read-only report text. Find gathers the filters into an ImportHistoryDto, passes
 * it to ImportDelegate.findHistory and loads the returned list into ImportHistoryTableModel.
 * Selecting a row shows that record's report below the table. The widgets are fields created while
 * init builds the panel, and the listeners read them later, so init must run before any handler
 * fires. Clear resets the filters, the table and the report.
 */
package com.epam.sono.desktop2.modules.interaction.importing.history;

import com.epam.sono.app.delegate.ImportDelegate;
import com.epam.sono.app.delegate.ImportDelegateImpl;
import com.epam.sono.app.model.constant.InteractionConstants;
import com.epam.sono.business.entity.history.ImportHistory;
import com.epam.sono.business.entity.integration.importing.history.ImportHistoryDto;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.service.ServiceKeyHolder;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Страница просмотра результатов заливки.
 * 
 */
public class ImportHistoryPage extends ZAbstractModulePage {

	/** Поле выбора даты. */
	private ZwDateChooser dateChooser;
	/** Поле выбора системы. */
	private ZwComboBox systemCombo;
	/** Поле выбора типа заливки. */
	private ZwComboBox typeCombo;

	/** Надпись с подсказкой к типу заливки. */
	private ZwLabel infoLabel;
	/** Подсказки к типам заливки. */
	private HashMap<String, String> typeInfo;

	/** Поле выбора количества записей в выборке. */
	private ZwComboBox countCombo;
	/** Разделитель между таблицей результатов и протоколом. */
	private ZwSplitPane split;
	/** Поле вывода результатов о заливке. */
	private ZwTextArea textArea;
	/** Таблица результатов поиска. */
	private ZwTable resultTable;
	/** Модель таблицы результатов поиска. */
	private ImportHistoryTableModel resultModel;

	/**
	 * Fixed pixel sizes for the filter area, toolbar, table rows and the count, type and button
	 * widgets; both the filter grid and the toolbar are pinned to CLIENT_WIDTH.
	 */
	private static final int CLIENT_WIDTH = 1000;
	private static final int FILTER_HEIGHT = 80;

	private static final int TOOLBAR_HEIGHT = 25;
	private static final int ROW_HEIGHT = 20;
	private static final int COUNT_WIDTH = 60;
	private static final int COUNT_HEIGHT = 25;

	private static final int TYPE_WIDTH = 290;
	private static final int TYPE_HEIGHT = 25;
	
	private static final int BUTTON_WIDTH = 120;

	/**
	 * Divider positions passed to split.setDividerLocation: 1.0 when results are cleared or
	 * reloaded, 0.5 when a row is selected and its report is shown.
	 */
	private static final double MINIMUM_LOCATION = 1.0d;
	private static final double PROPORTIONAL_LOCATION = 0.5d;
	
	/** {@inheritDoc} */
	@Override
	public String name() {
		return GuiBundleHolder.getMessage(ServiceKeyHolder.ITEM_IMPORT_HISTORY);
	}

	/** {@inheritDoc} */
	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		// Each time the page is shown, the shell's info text is set from the same key that name()
		// resolves.
		ShellModuleArea.getInstance().setInfoText(ServiceKeyHolder.ITEM_IMPORT_HISTORY);
	}

	/** {@inheritDoc} */
	@Override
	public void init() throws ZCannotInitModulePageException {
		// The panel is built before typeInfo is filled; this works because typeInfo is read only
		// by the type combo's listener and getTypeInfo, which run after init returns.
		startPagePanel = ContainerFactory.box(false, false);
		startPagePanel.add(createContentPanel());
		typeInfo = new HashMap<String, String>();
		typeInfo.put(InteractionConstants.DATA_TYPE_MAIN, InteractionConstants.DATA_TYPE_MAIN_DESCR);
		typeInfo.put(InteractionConstants.DATA_TYPE_REG, InteractionConstants.DATA_TYPE_REG_DESCR);
		typeInfo.put(InteractionConstants.DATA_TYPE_OKED, InteractionConstants.DATA_TYPE_OKED_DESCR);
		// Only the four import types get a hint; ALL has no entry, so getTypeInfo yields empty
		// text for it.
		typeInfo.put(InteractionConstants.DATA_TYPE_ADDRESS_IP, InteractionConstants.DATA_TYPE_ADDRESS_IP_DESCR);
	}

	public ZwPanel createContentPanel() {
		ZwPanel panel = ContainerFactory.box(false);
		panel.add(createParametersPanel());
		panel.add(createToolbarPanel());
		// The results panel is built first, and its selection listener reads split and textArea,
		// which are assigned here and in getReportPanel; the listener runs only once a row is
		// selected, by which time both exist.
		split = ContainerFactory.splitPaneVertical(getResultsPanel(), getReportPanel());
		panel.add(split);
		return panel;
	}

	private ZwBox createToolbarPanel() {
		// For the first entry, ALL, findHistory sends a null count whenever its text fails
		// Integer.parseInt; "50" is sent as 50.
		String[] counts = new String[] { ImportHistoryPageConst.ALL, "10", "20", "50", "100", "200", "500", "1000" };
		
		countCombo = ComponentFactory.comboBox(counts);
		countCombo.getJComponent().setMaximumSize(new Dimension(COUNT_WIDTH, COUNT_HEIGHT));
		countCombo.getJComponent().setPreferredSize(new Dimension(COUNT_WIDTH, COUNT_HEIGHT));
		
		ZwButton searchButton = ComponentFactory.button(CommonKeyHolder.FIND, ImportHistoryPageConst.SEARCH_BUTTON_ICON);
		searchButton.setFixWidth(BUTTON_WIDTH);
		searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				findHistory();
			}
		});
		
		ZwButton cleanButton = ComponentFactory.button(CommonKeyHolder.CLEAR, ImportHistoryPageConst.CLEAR_BUTTON_ICON);
		cleanButton.setFixWidth(BUTTON_WIDTH);
		cleanButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clearResult();
			}
		});
		
		ZwBox panel = ContainerFactory.box(true, false);
		panel.setAlignmentY(Component.CENTER_ALIGNMENT);
		panel.strut();
		panel.add(ComponentFactory.label(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_COUNT));
		panel.strut();
		panel.add(countCombo);
		panel.glue();
		panel.add(searchButton);
		panel.strut();
		panel.add(cleanButton);
		panel.strut();
		panel.setFixSize(new Dimension(CLIENT_WIDTH, TOOLBAR_HEIGHT));
		
		return panel;
	}

	private ZwBox createParametersPanel() {

		// Each combo starts with ALL at index 0, the entry that clearResult restores and
		// findHistory turns into null; the system list offers one real system.
		String[] systems = new String[] { ImportHistoryPageConst.ALL, InteractionConstants.SYSTEM_INIS };
		String[] types = new String[] { ImportHistoryPageConst.ALL, InteractionConstants.DATA_TYPE_MAIN, InteractionConstants.DATA_TYPE_REG,
				InteractionConstants.DATA_TYPE_OKED, InteractionConstants.DATA_TYPE_ADDRESS_IP };

		// DATE
		dateChooser = ComponentFactory.dateChooser();
		// The date filter defaults to today and is shown as dd.MM.yyyy; clearResult sets it back
		// to the current date.
		dateChooser.setDate(new Date());
		dateChooser.setDateFormatString(ImportHistoryPageConst.SHORT_DATE_FORMAT);
		ZwBox dateBox = ContainerFactory.box(true, false);
		dateBox.strut();
		dateBox.add(ComponentFactory.label(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_DATE));
		dateBox.glue();
		dateBox.add(dateChooser);
		dateBox.strut();

		// SYSTEM
		ZwBox systemBox = ContainerFactory.box(true, false);
		systemBox.strut();
		systemBox.add(ComponentFactory.label(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_SYSTEM));
		systemBox.glue();
		systemBox.add(systemCombo = ComponentFactory.comboBox(systems));
		systemBox.strut();

		// TYPE
		typeCombo = ComponentFactory.comboBox(types);
		
		typeCombo.getJComponent().setMaximumSize(new Dimension(TYPE_WIDTH, TYPE_HEIGHT));
		typeCombo.getJComponent().setPreferredSize(new Dimension(TYPE_WIDTH, TYPE_HEIGHT));
		
		typeCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Shows the hint for the newly chosen type, or empty text for ALL or any type
				// missing from typeInfo.
				infoLabel.setText(getTypeInfo(typeCombo.getSelectedItem().toString()));
			}
		});

		ZwBox typeBox = ContainerFactory.box(true, false);
		typeBox.strut();
		typeBox.add(ComponentFactory.label(InteractionKeyHolder.IMPORT_PAGE_DATA_TYPE_HEADER));
		typeBox.glue();
		typeBox.add(typeCombo);
		typeBox.strut();

		// INFO
		ZwBox infoBox = ContainerFactory.box(true, false);
		// The hint label starts empty, matching the initial ALL selection.
		infoBox.add(infoLabel = ComponentFactory.label(""));

		// Six cells are added in order; the two empty boxes fill the slots beside date and system,
		// so infoBox is the cell right after typeBox.
		ZwPanel grid = ContainerFactory.panelGrided(3, 2);
		grid.add(dateBox);
		grid.add(ContainerFactory.box(true, false));
		grid.add(systemBox);
		grid.add(ContainerFactory.box(true, false));
		grid.add(typeBox);
		grid.add(infoBox);
		grid.setFixSize(new Dimension(CLIENT_WIDTH, FILTER_HEIGHT));

		ZwBox holder = ContainerFactory.box(true, false, InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_SEARCH_PARAMETERS);
		holder.add(grid);
		holder.glue();

		ZwBox panel = ContainerFactory.box(false, false);
		panel.add(holder);
		return panel;
	}

	private ZwBox getResultsPanel() {

		ResourceKeyHolder[] columnNames = new ResourceKeyHolder[] {
				InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_COLUMN_SYSTEM, 
				InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_COLUMN_TYPE,
				InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_COLUMN_DATE_BEGIN,
				InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_COLUMN_DATE_END,
				InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_COLUMN_LINES_COUNT,
				InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_COLUMN_LINES_ACCEPTED,
				InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_COLUMN_EMPLOYEE};

		ZwBox panel = ContainerFactory.box(false, false, InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_SEARCH_RESULTS);
		resultTable = ComponentFactory.table();
		resultTable.setRowHeight(ROW_HEIGHT);
		// The model is kept in resultModel so that findHistory and clearResult can refill it; the
		// column order here must match the column index constants in ImportHistoryTableModel.
		resultTable.setModel(resultModel = new ImportHistoryTableModel(columnNames));
		panel.add(ComponentFactory.scrollTable(resultTable));

		// обрабатываем клик по строке таблицы
		ListSelectionModel selection = resultTable.getSelectionModel();
		selection.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				int rowIndex = resultTable.getSelectedRow();
				// -1 means no row is selected, for example after the table is emptied, and the
				// report is then left as it is.
				if (rowIndex != -1) {
					split.setDividerLocation(PROPORTIONAL_LOCATION);
					ImportHistory history = resultModel.getHistory(resultTable.getSelectedRow());
					// The divider is opened to half before the report is filled;
					// setCaretPosition(0) then scrolls the text back to its start.
					textArea.setText(history.getReport());
					textArea.setCaretPosition(0);
				}
			}
		});

		return panel;
	}

	private ZwBox getReportPanel() {
		ZwBox panel = ContainerFactory.box(false, false, InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_PROTOCOL);
		// The report area is read-only; only the row selection listener fills it and clearResult
		// empties it.
		textArea = ComponentFactory.textArea();
		textArea.setEditable(false);
		panel.add(ContainerFactory.scrollPane(textArea));
		return panel;
	}

	private void findHistory() {

		ImportHistoryDto dto = new ImportHistoryDto();
		// The DTO carries the date exactly as picked; system, type and count become null when ALL
		// is chosen.
		dto.setDate(dateChooser.getDate());

		dto.setSystem(systemCombo.getSelectedItem().toString());
		// The ALL display text is replaced by null so it is never sent as if it were a system
		// name; the type below is handled the same way.
		if (ImportHistoryPageConst.ALL.equals(dto.getSystem())) {
			dto.setSystem(null);
		}

		dto.setType(typeCombo.getSelectedItem().toString());
		if (ImportHistoryPageConst.ALL.equals(dto.getType())) {
			dto.setType(null);
		}

		try {
			// A parse failure sets count to null, for example for ALL; "200" gives 200.
			dto.setCount(Integer.parseInt(countCombo.getSelectedItem().toString()));
		} catch (NumberFormatException e) {
			dto.setCount(null);
		}

		// Old rows are dropped and the report area collapsed before the query, so a null or empty
		// result leaves an empty table with no stale report.
		resultModel.clear();
			
		split.setDividerLocation(MINIMUM_LOCATION);

		// A new delegate is created for every search and called synchronously inside the button
		// handler.
		ImportDelegate delegate = new ImportDelegateImpl();
		List<ImportHistory> messages = delegate.findHistory(dto);

		// A null result is treated the same as an empty list: no rows, then the not-found dialog.
		if (messages != null) {
			for (ImportHistory msg : messages) {
				resultModel.addRow(msg);
			}
		}

		// clear and addRow fire no events themselves, so this single notification makes the table
		// show the new rows.
		resultModel.fireTableDataChanged();
		resultTable.revalidate();

		if (messages == null || messages.size() == 0) {
			JOptionPane.showMessageDialog(startPagePanel.getJComponent(), ImportHistoryPageConst.NOT_FOUND_MESSAGE,
					ImportHistoryPageConst.NOT_FOUND_TITLE, JOptionPane.INFORMATION_MESSAGE);
		}

	}

	private void clearResult() {
		// очищаем параметры
		dateChooser.setDate(new Date());
		// Index 0 is ALL in all three combos, the state the page starts with.
		systemCombo.setSelectedIndex(0);
		typeCombo.setSelectedIndex(0);
		countCombo.setSelectedIndex(0);
		// очищаем результаты
		resultModel.clear();
		// As in findHistory, the model is cleared without an event, so the table is notified here.
		resultModel.fireTableDataChanged();
		resultTable.removeSortingStateFromHeader();
		resultTable.revalidate();
		// очищаем протокол
		split.setDividerLocation(MINIMUM_LOCATION);
		textArea.setText("");
	}

	/**
	 * @param type Тип заливки.
	 * @return Описание типа заливки.
	 */
	public String getTypeInfo(String type) {
		// Returns an empty string rather than null for null, ALL or any unknown type, so the label
		// always gets text.
		if (typeInfo.containsKey(type)) {
			return typeInfo.get(type);
		}
		return "";
	}
}
