/*
 * Builds a journal page: a filter area above a result table with paging navigation, an optional
 * colour legend and an optional context menu. Subclasses supply the title, the filter and the
 * table model, and may add a journal logic object for extra buttons, menu items and page events.
 * The command buttons route to search, filter reset, Excel export, the settings dialog, or the
 * logic's own handler. After settings change, refreshJournal rebuilds the filter box and reapplies
 * column layout. search relies on the navigation panel that init creates, so init must run before
 * any search.
 */
package com.epam.sono.desktop2.modules.ts2.common.journal;

import com.epam.sono.business.server.impl.ts2.restclient.dto.PagingData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.SearchFilter;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTabbedPane;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.ts.common.MessageDialogHelper;
import com.epam.sono.desktop2.modules.ts.common.TSConstantsHelper;
import com.epam.sono.desktop2.modules.ts.common.dto.ExcelUnloadAdditionalInformation;
import com.epam.sono.desktop2.modules.ts.common.dto.JournalFilter;
import com.epam.sono.desktop2.modules.ts.common.excel.ExcelExportFacade;
import com.epam.sono.desktop2.modules.ts.common.excel.ExcelExportFacadeImpl;
import com.epam.sono.desktop2.modules.ts.common.excel.ExcelUnload;
import com.epam.sono.desktop2.modules.ts.common.excel.settings.AdditionalInformationSettings;
import com.epam.sono.desktop2.modules.ts.common.excel.settings.ExcelCellCoordinates;
import com.epam.sono.desktop2.modules.ts.common.excel.settings.ExcelExportSettings;
import com.epam.sono.desktop2.modules.ts.common.excel.strategy.ExcelExportStrategy;
import com.epam.sono.desktop2.modules.ts.common.excel.strategy.SimpleExportStrategy;
import com.epam.sono.desktop2.modules.ts.common.journal.AbstractCommandPanel;
import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.sono.desktop2.modules.ts.common.journal.DefaultJournalRenderer;
import com.epam.sono.desktop2.modules.ts.common.journal.NamedItem;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalCommandButtonsLogic;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalLogic;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalTableContextMenuItemsLogic;
import com.epam.sono.desktop2.modules.ts.common.listeners.command.ActionCommandCallback;
import com.epam.sono.desktop2.modules.ts.common.listeners.command.ActionCommandListener;
import com.epam.sono.desktop2.modules.ts.common.settings.SettingsPanel;
import com.epam.sono.desktop2.modules.ts.ui.legend.ZLegendBox;
import com.epam.sono.desktop2.modules.ts2.common.journal.filter.AbstractBaseFilter;
import com.epam.sono.desktop2.modules.ts2.ui.navigation.NavigationPanel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Base page for a journal whose table rows are DtoType objects; the table model owns the rows and
 * the search, and this class wires the UI around it.
 */
public abstract class AbstractBaseJournal<DtoType> extends ZAbstractModulePage {

	public static final Logger LOGGER = Logger.getLogger(AbstractBaseJournal.class);

	/**
	 * Built once in the constructor, either as the tooltip-enabled variant or from the component
	 * factory.
	 */
	private ZwTable table;
	private AbstractCommandPanel commandPanel;
	private NavigationPanel navigationPanel;
	/**
	 * The dialog, its tabs and both settings panels are recreated on every showSettingDialog call,
	 * and the dialog's listeners read these fields.
	 */
	private ZwDialog settingsDialog;
	private ZwTabbedPane settingsTabbedPane;
	/**
	 * Created at field initialisation so refreshFilter can clear and refill it before init builds
	 * the split pane; it becomes the top half of that pane.
	 */
	private ZwBox filterBox = ContainerFactory.box(false, false);

	private ZwSplitPane splitPane;

	private SettingsPanel columnsSettingsPanel;
	private SettingsPanel filtersSettingsPanel;
	/**
	 * The Columns tab is added first, so index 0 is columns and any other selected tab is treated
	 * as filters.
	 */
	private static final int SETTINGS_TAB_COLUMNS_INDEX = 0;

	/**
	 * Built-in command names are checked before custom ones in commandButtonPerformed, so a custom
	 * button with one of these names runs the built-in action instead.
	 */
	private static final String BUTTON_COMMAND_SEARCH = "SEARCH";
	private static final String BUTTON_COMMAND_RESET = "RESET";
	private static final String BUTTON_COMMAND_EXPORT = "EXPORT";
	private static final String BUTTON_COMMAND_SETTINGS = "SETTINGS";

	public abstract ResourceKeyHolder getResourceKeyTitle();

	public abstract AbstractBaseFilter getFilter();

	public abstract CommonTableModel<DtoType> getTableModel();

	/**
	 * Null by default, meaning no custom buttons, no context menu and no handling of show-page
	 * events.
	 */
	protected AbstractJournalLogic<DtoType> getJournalLogic() {
		return null;
	}

	/**
	 * Page size handed to the NavigationPanel in init.
	 */
	protected int getMaxRowsOnPage() {
		return 300;
	}

	/**
	 * Null when the journal logic or its button logic is absent; callers treat null as "no custom
	 * buttons".
	 */
	private AbstractJournalCommandButtonsLogic<DtoType> getJournalCommandButtonsLogic() {
		if (getJournalLogic() == null || getJournalLogic().getCommandButtonsLogic() == null) {
			return null;
		} else {
			return getJournalLogic().getCommandButtonsLogic();
		}
	}

	/**
	 * Null when the journal logic or its context-menu logic is absent; init then builds no popup
	 * menu and initTable adds no selection listeners.
	 */
	private AbstractJournalTableContextMenuItemsLogic<DtoType> getJournalTableContextMenuItemsLogic() {
		if (getJournalLogic() == null || getJournalLogic().getTableContextMenuItemsLogic() == null) {
			return null;
		} else {
			return getJournalLogic().getTableContextMenuItemsLogic();
		}
	}

	// for table context menu
	private Map<String, ZModuleMenuAction> TABLE_CONTEXT_MENU_ITEMS = new LinkedHashMap<>();
	/**
	 * Used only by the EXPORT command.
	 */
	ExcelExportFacade<DtoType> exportFacade = new ExcelExportFacadeImpl<>();

	public ZwTable getTable() {
		return table;
	}

	private NavigationPanel getNavigationPanel() {
		return navigationPanel;
	}

	public String getTitle() {
		return GuiBundleHolder.getMessage(getResourceKeyTitle());
	}

	/**
	 * Called first in init, before the navigation panel and renderer exist; it sets the model,
	 * fixed row height, single selection, no auto-resize and the model's column widths.
	 */
	protected void initTable() {
		getTable().setModel(getTableModel());
		getTable().setRowHeight(20);
		getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setColumnsWidths();

		// The header's preferred height is 30 pixels, and its width of Short.MAX_VALUE lets it
		// stretch across all columns.
		getTable().getTableHeader().setPreferredSize(new Dimension(Short.MAX_VALUE, 30));

		getTableModel().setActionCommandCallback(new ActionCommandCallback() {

			// Holds the selected row's id between the BEFORE_SORT and AFTER_SORT callbacks, so the
			// same record stays selected after re-sorting even when its row index changes.
			private Long selectRowId;

			@Override
			public void actionCommandPerformed(String commandName) {
				// An id of -1 counts as nothing remembered, so no selection is restored in that
				// case.
				if ("BEFORE_SORT".equals(commandName)) {
					selectRowId = getSelectedDtoRowId();
				} else if ("AFTER_SORT".equals(commandName) && selectRowId != -1L) {
					selectDtoRowById(selectRowId);
				}
			}
		});

		// The listener is added to both the row and column selection models, so context-menu info
		// is refreshed on any cell move; it returns early while no row is selected.
		if (getJournalTableContextMenuItemsLogic() != null) {
			AtomicReference<ListSelectionListener> listener = new AtomicReference<ListSelectionListener>(
					new ListSelectionListener() {
						@Override
						public void valueChanged(ListSelectionEvent e) {
							if (getTable().getSelectedRow() == -1) {
								return;
							}
							getJournalTableContextMenuItemsLogic()
									.refreshTableContextMenuInfoItems(getSelectedDtoRow());
						}
					});

			getTable().getSelectionModel().addListSelectionListener(listener.get());
			getTable().getColumnModel().getSelectionModel().addListSelectionListener(listener.get());
		}
	}

	/**
	 * May return null!!! then renderer haven't been set
	 */
	protected DefaultTableCellRenderer getDefaultTableCellRenderer() {
		// Wraps the model's colour manager so cells are painted with the same colours that the
		// legend and the export use.
		return new DefaultJournalRenderer(getTableModel().getColorManager());
	}

	/**
	 * Export header data: the page title, the current time and the current user's full name.
	 */
	protected ExcelUnloadAdditionalInformation getExcelUnloadAdditionalInformation() {
		return new ExcelUnloadAdditionalInformation(getTitle(), new Date(),
				TSConstantsHelper.getInstance().getCurrentUserFullName());
	}

	/**
	 * Fixed sheet layout: title in cell (0,1), creation date in (0,3), user in (0,4) and the
	 * legend starting at (3,5); override to move them.
	 */
	protected ExcelExportSettings getExcelExportSettings() {
		AdditionalInformationSettings additionalInformationSettings = new AdditionalInformationSettings.Builder()
				.setTitleCellCoordinates(new ExcelCellCoordinates(0, 1))
				.setCreateDateCellCoordinates(new ExcelCellCoordinates(0, 3))
				.setUserLoginCellCoordinates(new ExcelCellCoordinates(0, 4)).build();
		return new ExcelExportSettings.Builder(new ExcelCellCoordinates(0, 7), new ExcelCellCoordinates(0, 8))
				.setAdditionalInformationSettings(additionalInformationSettings).setLegendStart(new ExcelCellCoordinates(3, 5)).build();
	}

	/**
	 * Rows are copied into a new list from the model's current search result, and only the visible
	 * columns are exported; no filter lines are listed.
	 */
	protected ExcelUnload<DtoType> getExcelUnload() {
		return new ExcelUnload<DtoType>() {
			@Override
			public List<DtoType> getUnloadRows() {
				return new ArrayList<DtoType>(getTableModel().getSearchResult());
			}

			@Override
			public List<ColumnEnum> getUnloadColumns() {
				return getTableModel().getVisibleColumns();
			}

			@Override
			public List<JournalFilter> getJournalFilters() {
				return new ArrayList<JournalFilter>();
			}
		};
	}

	/**
	 * Uses the model's value resolver and colour manager, so exported cells match the table's
	 * values and colours.
	 */
	protected ExcelExportStrategy<DtoType> getExcelExportStrategy() {
		ExcelExportStrategy<DtoType> exportStrategy = new SimpleExportStrategy<DtoType>(getTableModel().getPropertyValueResolver(), getTableModel().getColorManager(), getExcelExportSettings());
		exportStrategy.setLightEnabled(true);
		return exportStrategy;
	}

	/**
	 * Returning false both hides the Export button and makes the EXPORT command do nothing.
	 */
	protected boolean isSupportExcelExport() {
		return true;
	}

	/**
	 * Tooltips are on by default.
	 */
	public AbstractBaseJournal() {
		this(true);
	}

	/**
	 * With tooltips on, each rendered cell gets its value's toString as tooltip, or an empty
	 * string for a null value.
	 */
	public AbstractBaseJournal(boolean enableTableToolTip) {
		if (enableTableToolTip) {
			table = new ZwTable() {
				@Override
				protected JTable initTable() {
					return new JTable() {
						private static final long serialVersionUID = -8761718705871330275L;

						@Override
						public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
							Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
							if (c instanceof JComponent) {
								JComponent jc = (JComponent) c;
								Object value = getValueAt(rowIndex, vColIndex);
								jc.setToolTipText(value != null ? value.toString() : "");
							}
							return c;
						}
					};
				}
			};
		} else {
			table = ComponentFactory.table();
		}
	}

	/**
	 * Order matters: initTable configures the table, the navigation panel is created next, and
	 * refreshJournal then fills the filter box and applies column layout before the split pane and
	 * start panel are built.
	 */
	@Override
	public void init() throws ZCannotInitModulePageException {
		initTable();
		navigationPanel = new NavigationPanel(getTableModel(), getMaxRowsOnPage());

		// A null renderer leaves the table's existing renderer in place.
		if (getDefaultTableCellRenderer() != null) {
			table.setTableRenderer(getDefaultTableCellRenderer());
		}

		refreshJournal();
		ZwBox resultTableBox = ContainerFactory.box(false, false);
		resultTableBox.add(ContainerFactory.scrollPane(table));
		resultTableBox.strut();
		resultTableBox.add(getNavigationPanel());
		// The legend is added only when a colour manager exists and lists at least one colour
		// entry.
		if (getTableModel().getColorManager() != null && getTableModel().getColorManager().getColorInfoList().size() > 0) {
			ZLegendBox legendBox = new ZLegendBox(getTableModel().getColorManager().getColorInfoList());
			resultTableBox.strut();
			resultTableBox.add(legendBox);
		}

		if (getJournalTableContextMenuItemsLogic() != null) {
			ActionCommandCallback menuCallback = new ActionCommandCallback() {
				@Override
				public void actionCommandPerformed(String commandName) {
					getJournalTableContextMenuItemsLogic().commandMenuPerformed(getSelectedDtoRow(), commandName);
				}
			};
			// Each menu action gets its position as an increasing index starting at 0. Items are
			// keyed by name for setTableContextMenuItemEnabled; a repeated name replaces the
			// earlier action in the map but keeps the first one's place in the order.
			int menuIndex = 0;
			// Cleared so a repeated init does not keep items from an earlier build.
			TABLE_CONTEXT_MENU_ITEMS.clear();
			for (NamedItem<ResourceKeyHolder> menuInfo : getJournalTableContextMenuItemsLogic().getTableContextMenuInfoItems()) {
				ZModuleMenuAction menuAction = new ZModuleMenuAction(menuInfo.getItem(), menuIndex++);
				menuAction.addActionListener(new ActionCommandListener(menuInfo.getName(), menuCallback));
				TABLE_CONTEXT_MENU_ITEMS.put(menuInfo.getName(), menuAction);
			}
			table.setPopupItems(TABLE_CONTEXT_MENU_ITEMS.values());
		}

		splitPane = ContainerFactory.splitPaneVertical(filterBox, resultTableBox);
		splitPane.setDividerLocation(splitPane.getMaximumDividerLocation());
		startPagePanel = ContainerFactory.panelOneCell();
		startPagePanel.add(splitPane);
	}

	/**
	 * Built lazily once and reused, so each refreshFilter re-adds the same panel. Button order is
	 * Search, Clear, optional Export, any custom buttons, then Settings.
	 */
	private AbstractCommandPanel getCommandButtonsPanel() {
		if (commandPanel == null) {
			commandPanel = new AbstractCommandPanel() {

				@Override
				public List<NamedItem<ZwButton>> getButtons() {
					List<NamedItem<ZwButton>> buttons = new ArrayList<NamedItem<ZwButton>>();
					buttons.add(new NamedItem<>(BUTTON_COMMAND_SEARCH,
							ComponentFactory.button(CommonKeyHolder.FIND, "/find.png")));
					buttons.add(new NamedItem<>(BUTTON_COMMAND_RESET,
							ComponentFactory.button(CommonKeyHolder.CLEAR, "/table_refresh.png")));
					if (isSupportExcelExport()) {
						buttons.add(new NamedItem<>(BUTTON_COMMAND_EXPORT, ComponentFactory
								.button(TSKeyHolder.REQUEST_JOURNAL_FILTER_EXPORT_EXCEL_BUTTON, "/page_save.png")));
					}
					if (getJournalCommandButtonsLogic() != null) {
						for (NamedItem<ResourceKeyHolder> item : getJournalCommandButtonsLogic().getJournalButtons()) {
							buttons.add(new NamedItem<ZwButton>(item.getName(), ComponentFactory.button(item.getItem())));
						}
					}
					buttons.add(new NamedItem<>(BUTTON_COMMAND_SETTINGS,
							ComponentFactory.button(TSKeyHolder.SETTINGS, "/settings.png")));
					return buttons;
				}

				@Override
				public void commandPerformed(String commandName) {
					LOGGER.debug("AbstractCommandPanel.commandPerformed = " + commandName);
					commandButtonPerformed(commandName);

				}
			};
		}
		return commandPanel;
	}

	/**
	 * Any name that is not built-in goes to the custom button logic together with the selected
	 * row; without that logic it is ignored.
	 */
	private void commandButtonPerformed(String commandName) {
		if (commandName.equals(BUTTON_COMMAND_SEARCH)) {
			search();
		} else if (commandName.equals(BUTTON_COMMAND_RESET)) {
			getFilter().resetFilter();
		} else if (commandName.equals(BUTTON_COMMAND_EXPORT) && isSupportExcelExport()) {
			exportFacade.specificExport(getExcelUnload(), getExcelUnloadAdditionalInformation(),
					getExcelExportStrategy(), true, getJComponent());
		} else if (commandName.equals(BUTTON_COMMAND_SETTINGS)) {
			showSettingDialog();
		} else if (getJournalCommandButtonsLogic() != null) {
			getJournalCommandButtonsLogic().commandButtonPerformed(getSelectedDtoRow(), commandName);
		}
	}

	/**
	 * Returns without querying when the filter reports invalid input. Otherwise the current paging
	 * from the navigation panel is attached to the search filter, the model queries and returns
	 * the resulting paging, and the navigation panel is updated from it.
	 */
	public void search() {
		if (!getFilter().filterIsValid()) {
			return;
		}

		SearchFilter filter = getFilter().getSearchFilter();
		PagingData pagingData = navigationPanel.getPagingData();
		filter.setPagingData(pagingData);
		PagingData resultPagingData = getTableModel().updateDataBySearchFilter(filter);
		navigationPanel.updateUI(resultPagingData);

		// find nothing
		boolean isDataEmpty = resultPagingData.getTotal() == 0;
		// A total of 0 shows an information dialog; the table still shows the empty result.
		if (isDataEmpty) {
			JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
					GuiBundleHolder.getMessage(TSKeyHolder.DATA_NOT_FOUND_MESSAGE),
					GuiBundleHolder.getMessage(TSKeyHolder.DATA_NOT_FOUND_TITLE), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Rebuilds the filter area and reapplies columns; revalidation and divider reset run only once
	 * the start panel exists.
	 */
	private void refreshJournal() {
		refreshFilter();
		refreshColumns();
		if (startPagePanel != null) {
			startPagePanel.revalidate();
			startPagePanel.repaint();
			splitPane.resetToPrefferedSizes();
		}
	}

	/**
	 * A structure change can recreate the table columns from the model and drop their widths, so
	 * widths and hidden columns are reapplied afterwards.
	 */
	private void refreshColumns() {
		getTableModel().fireTableStructureChanged();
		getTableModel().fireTableDataChanged();
		setColumnsWidths();
		hideTableColumns(getTableModel().getHiddenColumnsIndexes());
	}

	private void refreshFilter() {
		// Cleared first so repeated refreshes do not stack duplicate panels.
		filterBox.clear();
		filterBox.add(getFilter().getFilterPanel());
		filterBox.strut();
		filterBox.add(getCommandButtonsPanel());
		filterBox.strut();
	}

	/**
	 * Columns are hidden by shrinking them, not removing them. Minimum width must drop to 0 first,
	 * because setWidth clamps to the current min..max range; for a column with min 15, calling
	 * setWidth(0) first would leave it 15 wide.
	 */
	private void hideTableColumns(int... columnIndexes) {
		for (int index : columnIndexes) {
			table.getColumnModel().getColumn(index).setMinWidth(0);
			table.getColumnModel().getColumn(index).setWidth(0);
			table.getColumnModel().getColumn(index).setMaxWidth(0);
		}
	}

	/**
	 * Names not built as menu items in init are ignored.
	 */
	public void setTableContextMenuItemEnabled(String menuItemName, boolean isEnabled) {
		if (TABLE_CONTEXT_MENU_ITEMS.containsKey(menuItemName)) {
			TABLE_CONTEXT_MENU_ITEMS.get(menuItemName).setEnabled(isEnabled);
		}
	}

	private void setColumnsWidths() {
		getTable().setColumnsWidths(getTableModel().getColumnWidths());
	}

	/**
	 * Opens a fresh settings dialog on each call. Save checks filters and then columns, stops with
	 * a warning on the first invalid one, and otherwise saves both, refreshes the journal and
	 * hides the dialog. Cancel and the window's close box roll back unsaved changes.
	 */
	public void showSettingDialog() {
		settingsDialog = new ZwDialog(AbstractSonoClient.getApplicationFrame(),
				GuiBundleHolder.getMessage(TSKeyHolder.SETTINGS), true);
		settingsTabbedPane = ContainerFactory.panelTabbed(true);
		columnsSettingsPanel = new SettingsPanel(getTableModel().getSettingsKey(), getTableModel().getColumns());
		filtersSettingsPanel = new SettingsPanel(getFilter().getSettingsKey(), getFilter().getFilterParameters());
		settingsTabbedPane.addTab(ComponentFactory.tabWithPanel(GuiBundleHolder.getMessage(TSKeyHolder.COLUMNS),
				columnsSettingsPanel.getSettingsPanel()));
		settingsTabbedPane.addTab(ComponentFactory.tabWithPanel(GuiBundleHolder.getMessage(TSKeyHolder.FILTERS),
				filtersSettingsPanel.getSettingsPanel()));

		ZwBox buttonBox = new ZwBox(true, false);
		ZwButton buttonSave = new ZwButton(GuiBundleHolder.getMessage(TSKeyHolder.SAVE));
		buttonSave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!filtersSettingsPanel.isValidSettings()) {
					MessageDialogHelper.showMessageDialogWarning(TSKeyHolder.SETTINGS_FILTERS_NOT_VALID);
					return;
				}
				if (!columnsSettingsPanel.isValidSettings()) {
					MessageDialogHelper.showMessageDialogWarning(TSKeyHolder.SETTINGS_COLUMNS_NOT_VALID);
					return;
				}
				filtersSettingsPanel.saveSettings();
				columnsSettingsPanel.saveSettings();
				refreshJournal();
				settingsDialog.setVisible(false);
			}
		});

		ZwButton buttonCancel = new ZwButton(GuiBundleHolder.getMessage(TSKeyHolder.CANCELLED));
		buttonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				filtersSettingsPanel.rollbackChangeInSettings();
				columnsSettingsPanel.rollbackChangeInSettings();
				settingsDialog.setVisible(false);
			}
		});

		ZwButton resetSettings = new ZwButton(GuiBundleHolder.getMessage(TSKeyHolder.DEFAULT_SETTINGS));
		resetSettings.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Reset applies to the selected tab only after confirmation; it refreshes the
				// journal at once and leaves the dialog open.
				if (settingsTabbedPane.getSelected() == SETTINGS_TAB_COLUMNS_INDEX) {
					if (MessageDialogHelper.showConfirmDialog(TSKeyHolder.SETTINGS_COLUMNS_RESET_SETTINGS)) {
						columnsSettingsPanel.resetSettings();
						refreshJournal();
					}
				} else {
					if (MessageDialogHelper.showConfirmDialog(TSKeyHolder.SETTINGS_FILTERS_RESET_SETTINGS)) {
						filtersSettingsPanel.resetSettings();
						refreshJournal();
					}
				}
			}
		});

		ZwBox settingBox = new ZwBox(false, false);
		buttonBox.add(buttonSave);
		buttonBox.strut();
		buttonBox.add(buttonCancel);
		buttonBox.strut();
		buttonBox.add(resetSettings);

		settingBox.add(settingsTabbedPane);
		settingBox.add(buttonBox);
		settingsDialog.add(settingBox);

		// Only windowClosing does anything: closing through the window frame rolls back changes
		// just as Cancel does, and HIDE_ON_CLOSE then hides the dialog.
		settingsDialog.addWindowListener(new WindowListener() {

			@Override
			public void windowOpened(WindowEvent e) {
			}

			@Override
			public void windowIconified(WindowEvent e) {
			}

			@Override
			public void windowDeiconified(WindowEvent e) {
			}

			@Override
			public void windowDeactivated(WindowEvent e) {
			}

			@Override
			public void windowClosing(WindowEvent e) {
				filtersSettingsPanel.rollbackChangeInSettings();
				columnsSettingsPanel.rollbackChangeInSettings();
			}

			@Override
			public void windowClosed(WindowEvent e) {
			}

			@Override
			public void windowActivated(WindowEvent e) {
			}
		});

		settingsDialog.setSize(600, 400);
		settingsDialog.setResizable(true);
		settingsDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		settingsDialog.setLocationRelativeTo(AbstractSonoClient.getApplicationFrame());
		settingsDialog.setVisible(true);
	}

	/**
	 * getSelectedRow gives -1 with no selection, and that index is passed to the model unchanged,
	 * so the model decides the result for no selection.
	 */
	public long getSelectedDtoRowId() {
		return getTableModel().getDtoRowId(getTable().getSelectedRow());
	}

	public DtoType getSelectedDtoRow() {
		return getTableModel().getDtoRow(getTable().getSelectedRow());
	}

	/**
	 * The model maps the id to a row index, and that index is then selected in the table.
	 */
	public void selectDtoRowById(long rowId) {
		getTable().setSelectedRow(getTableModel().getDtoRowIndexById(rowId));
	}

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		// Forwarded to the journal logic when one is present; otherwise ignored.
		if (getJournalLogic() != null) {
			getJournalLogic().performShowPageEvent(event);
		}
	}
}
