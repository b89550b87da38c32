/*
 * Builds a Swing journal page: a filter panel with command buttons sits above a paged table with a
 * navigation panel and an optional colour legend, in a vertical split pane. init must run first,
 * because it prepares the table, creates the navigation panel that search needs, fills the filter
 * area and builds the layout. A search takes the filter's SearchFilter, adds the navigation
 * panel's paging data, lets the table model load the rows and feeds the returned paging back to
 * the navigation panel. Buttons are dispatched by name to search, filter reset, Excel export, the
 * settings dialog or the optional journal logic. That logic also supplies context-menu items and
 * receives show-page events.
 */
package com.epam.sono.desktop2.modules.ts.common.journal;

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
import com.epam.sono.desktop2.modules.ts.common.journal.filter.AbstractBaseFilter;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalCommandButtonsLogic;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalLogic;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalTableContextMenuItemsLogic;
import com.epam.sono.desktop2.modules.ts.common.listeners.command.ActionCommandCallback;
import com.epam.sono.desktop2.modules.ts.common.listeners.command.ActionCommandListener;
import com.epam.sono.desktop2.modules.ts.common.settings.SettingsPanel;
import com.epam.sono.desktop2.modules.ts.ui.legend.ZLegendBox;
import com.epam.sono.desktop2.modules.ts.ui.navigation.NavigationPanel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.search.PagingData;
import com.epam.soto.persistence.entity.search.SearchFilter;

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
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Abstract base tables journal. Include fields:</br>
 * 1. <Table></b> Concrete table data and function</br>
 * 2. <Filter> Concrete filter for the table</br>
 * 3. <Command> Each table include commands button</br>
 * @param <DtoType>
 */
public abstract class AbstractBaseJournal<DtoType> extends ZAbstractModulePage {
	public static final Logger LOGGER = Logger.getLogger(AbstractBaseJournal.class);
	/*
	 * Base panels components
	 */
	public abstract ResourceKeyHolder getResourceKeyTitle();
	/**
	 * Created in the constructor, either with a cell-value tooltip or from the component factory;
	 * every other table setup goes through this instance.
	 */
	private ZwTable table;
	private AbstractCommandPanel commandPanel;
	/**
	 * Stays null until init, and search reads it, so search must not be called before init.
	 */
	private NavigationPanel navigationPanel;
	/**
	 * This field, the tabbed pane and the two settings panels are replaced on every
	 * showSettingDialog call, and the dialog's listeners read them through these fields.
	 */
	private ZwDialog settingsDialog;
	private ZwTabbedPane settingsTabbedPane;
	/**
	 * Top half of the split pane; refreshFilter clears and refills it on every refresh.
	 */
	private ZwBox filterBox = ContainerFactory.box(false, false);

	private ZwSplitPane splitPane;
	private SettingsPanel columnsSettingsPanel, filtersSettingsPanel;

	/**
	 * Reset-to-default treats this tab as the columns tab and any other selected tab as the
	 * filters tab.
	 */
	private static final int SETTINGS_TAB_COLUMNS_INDEX = 0;
	/**
	 * These names label the built-in buttons and drive commandButtonPerformed; a logic-supplied
	 * button with any other name falls through to the journal logic.
	 */
	private static final String
			BUTTON_COMMAND_SEARCH = "SEARCH",
			BUTTON_COMMAND_RESET = "RESET",
			BUTTON_COMMAND_EXPORT = "EXPORT",
			BUTTON_COMMAND_SETTINGS = "SETTINGS";

	public abstract AbstractBaseFilter getFilter();

	public abstract CommonTableModel<DtoType> getTableModel();

	/**
	 * The default null turns off the extra buttons, the context menu, selection-driven menu
	 * refresh and show-page forwarding.
	 */
	protected AbstractJournalLogic<DtoType> getJournalLogic() {
		return null;
	}

	/**
	 * Read only in init when the NavigationPanel is built, so it sets the page size for the life
	 * of the page.
	 */
	protected int getMaxRowsOnPage() {
		return 300;
	}

	/**
	 * Returns null either when there is no journal logic or when that logic has no button logic,
	 * so callers need only one null check.
	 */
	private AbstractJournalCommandButtonsLogic<DtoType> getJournalCommandButtonsLogic() {
		if (getJournalLogic() == null || getJournalLogic().getCommandButtonsLogic() == null) {
			return null;
		}
		return getJournalLogic().getCommandButtonsLogic();
	}

	private AbstractJournalTableContextMenuItemsLogic<DtoType> getJournalTableContextMenuItemsLogic() {
		if (getJournalLogic() == null || getJournalLogic().getTableContextMenuItemsLogic() == null) {
			return null;
		}
		return getJournalLogic().getTableContextMenuItemsLogic();
	}

	/**
	 * Maps each context-menu item name to its action in insertion order, so the popup lists items
	 * in the order the logic returns them. It is filled only in init and is also used for enabling
	 * items by name.
	 */
	private Map<String, ZModuleMenuAction> TABLE_CONTEXT_MENU_ITEMS = new LinkedHashMap<>();

	/**
	 * Complex <b>EXCEL export functional</b>
	 * grouped in {@link ExcelExportFacade exportFacade}.
	 * In the <b>common case</b> it's enough create table classes:</br>
	 * 1) {@link CommonTableModel CommonTableModel<DtoType>}</br>
	 * 2) ColorManager<DtoType></br>
	 * and process only them for including into the export report.
	 * <p>
	 * But all step in the export proccess can be overwritten then need completely alter or improve the solution.
	 */
	ExcelExportFacade<DtoType> exportFacade = new ExcelExportFacadeImpl<DtoType>();

	private NavigationPanel getNavigationPanel() {
		return navigationPanel;
	}

	public String getTitle() {
		return GuiBundleHolder.getMessage(getResourceKeyTitle());
	}

	protected void initTable() {
		getTable().setModel(getTableModel());
		getTable().setRowHeight(20);
		getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		setColumnsWidths();

		// The header is 30 pixels high; the Short.MAX_VALUE preferred width keeps the header width
		// from being the limiting size.
		getTable().getTableHeader().setPreferredSize(new Dimension(Short.MAX_VALUE,  30));


		// Sorting moves rows, so the callback saves the selected DTO's id before a sort and
		// selects the row with that id afterwards. For example, the row with id 42 at index 0 can
		// end up at index 7 and is still reselected.
		getTableModel().setActionCommandCallback(new ActionCommandCallback() {
			private Long selectRowId;

			public void actionCommandPerformed(final String commandName) {
				if ("BEFORE_SORT".equals(commandName)) {
					selectRowId = getSelectedDtoRowId();
				} else if ("AFTER_SORT".equals(commandName)) {
					// Reselection is skipped when the stored id is -1.
					if (selectRowId != -1)
						selectDtoRowById(selectRowId);
				}
			}
		});

		if (getJournalTableContextMenuItemsLogic() != null) {
			// The same listener is registered on both the row and the column selection models, so
			// the context-menu info is refreshed on either change; it returns early while no row
			// is selected.
			AtomicReference<ListSelectionListener> listener = new AtomicReference<ListSelectionListener>(new ListSelectionListener(){
				@Override
				public void valueChanged(ListSelectionEvent e) {
					if (getTable().getSelectedRow() == -1) {
						return;
					}
	            	getJournalTableContextMenuItemsLogic().refreshTableContextMenuInfoItems(getSelectedDtoRow());
				}
			});
			getTable().getSelectionModel().addListSelectionListener(listener.get());
			getTable().getColumnModel().getSelectionModel().addListSelectionListener(listener.get());
		}
	}


	/**
	 * If an override returns null, init leaves the table's own renderer in place.
	 */
	protected DefaultTableCellRenderer getDefaultTableCellRenderer() {
		return new DefaultJournalRenderer(getTableModel().getColorManager());
	}

	protected ExcelUnloadAdditionalInformation getExcelUnloadAdditionalInformation() {
		return new ExcelUnloadAdditionalInformation(getTitle(), new Date(), TSConstantsHelper.getInstance().getCurrentUserFullName());
	}

	/**
	 * Title, creation date and user go to cells (0,1), (0,3) and (0,4), and the legend starts at
	 * (3,5). The builder's two required coordinates are (0,7) and (0,8).
	 */
	protected ExcelExportSettings getExcelExportSettings() {
		AdditionalInformationSettings additionalInformationSettings = new AdditionalInformationSettings.Builder()
				.setTitleCellCoordinates(new ExcelCellCoordinates(0, 1))
				.setCreateDateCellCoordinates(new ExcelCellCoordinates(0, 3))
				.setUserLoginCellCoordinates(new ExcelCellCoordinates(0, 4))
				.build();

		return new ExcelExportSettings.Builder(new ExcelCellCoordinates(0, 7), new ExcelCellCoordinates(0, 8))
				.setAdditionalInformationSettings(additionalInformationSettings)
				.setLegendStart(new ExcelCellCoordinates(3, 5))
				.build();
	}

	protected ExcelUnload<DtoType> getExcelUnload() {
		return new ExcelUnload<DtoType>() {
			@Override
			public List<DtoType> getUnloadRows() {
				// Copies the search result into a new list, so the export works on the rows as
				// they were when it started.
				return new ArrayList<DtoType>(getTableModel().getSearchResult());
			}

			@Override
			public List<ColumnEnum> getUnloadColumns() {
				// Only visible columns are exported, so hidden columns are left out of the report.
				return getTableModel().getVisibleColumns();
			}

			@Override
			public List<JournalFilter> getJournalFilters() {
				// An empty list, so no journal filters are passed to the export.
				return new ArrayList<JournalFilter>();
			}
		};
	}

	protected ExcelExportStrategy<DtoType> getExcelExportStrategy() {
		// Values and colours come from the table model's resolver and colour manager, so the
		// export matches what the table shows.
		ExcelExportStrategy<DtoType> exportStrategy =
			new SimpleExportStrategy<DtoType>(
					getTableModel().getPropertyValueResolver(),
					getTableModel().getColorManager(),
					getExcelExportSettings());
		exportStrategy.setLightEnabled(true);
		return exportStrategy;
	}

	/**
	 * Returning false removes the Export button and also makes an EXPORT command do nothing in
	 * commandButtonPerformed.
	 */
	protected boolean isSupportExcelExport() {
		return true;
	}


	public AbstractBaseJournal() {
		this(true);
	}

	/**
	 * Only the table is created here; everything else waits for init.
	 */
	public AbstractBaseJournal(boolean enableTableToolTip) {
		if (enableTableToolTip) {
			table = new ZwTable() {

				protected JTable initTable() {
					return new JTable() {
						private static final long serialVersionUID = -8761718705871330275L;

						// Every rendered cell gets a tooltip with its value's toString, or an
						// empty tooltip for a null value.
						public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
					        Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
					        if (c instanceof JComponent) {
					            JComponent jc = (JComponent)c;
					            Object valueAt = getValueAt(rowIndex, vColIndex);
					            jc.setToolTipText(valueAt != null ? valueAt.toString() : "");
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
	 * Order matters: the table model and widths are set before the navigation panel binds to the
	 * model, and refreshJournal fills filterBox before the split pane is built from it.
	 */
	public void init() throws ZCannotInitModulePageException {
		initTable();
		navigationPanel = new NavigationPanel(getTableModel(), getMaxRowsOnPage());

		if (getDefaultTableCellRenderer() != null) {
			table.setTableRenderer(getDefaultTableCellRenderer());
		}

		// startPagePanel is assigned only at the end of init, so refreshJournal skips revalidation
		// when it is still null.
		refreshJournal();

		final ZwBox resultTableBox = ContainerFactory.box(false, false);
		resultTableBox.add(ContainerFactory.scrollPane(table));
		resultTableBox.strut();
		resultTableBox.add(getNavigationPanel());

		// The legend is added only when a colour manager exists and has at least one colour entry.
		if (getTableModel().getColorManager() != null && getTableModel().getColorManager().getColorInfoList().size() > 0) {
			ZLegendBox legendBox = new ZLegendBox(getTableModel().getColorManager().getColorInfoList());
			resultTableBox.strut();
			resultTableBox.add(legendBox);
		}

		if (getJournalTableContextMenuItemsLogic() != null) {
			// A menu click forwards the item's name, together with the currently selected DTO, to
			// the context-menu logic.
			ActionCommandCallback menuCallback = new ActionCommandCallback() {
				@Override
				public void actionCommandPerformed(String commandName) {
					getJournalTableContextMenuItemsLogic().commandMenuPerformed(getSelectedDtoRow(), commandName);
				}
			};
			// Gives each action its position: 0 for the first item, 1 for the next, and so on.
			int menuIndex = 0;
			// Cleared first so that running init again does not keep the actions from the earlier
			// run.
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
		/*
		 * Set panel with two boxes to the startPagePanel;
		 */
		startPagePanel = ContainerFactory.panelOneCell();
		startPagePanel.add(splitPane);
	}

	/**
	 * Created lazily and then reused, so the button set is fixed from the first call. The order is
	 * Find, Clear, Export (if supported), the logic's buttons, and Settings last.
	 */
	private AbstractCommandPanel getCommandButtonsPanel() {
		if (commandPanel == null) {
			commandPanel = new AbstractCommandPanel() {
				@Override
				public List<NamedItem<ZwButton>> getButtons() {
					List<NamedItem<ZwButton>> buttons = new ArrayList<NamedItem<ZwButton>>();
					buttons.add(new NamedItem<ZwButton>(
							BUTTON_COMMAND_SEARCH,
							ComponentFactory.button(CommonKeyHolder.FIND, "/find.png")));
					buttons.add(new NamedItem<ZwButton>(
							BUTTON_COMMAND_RESET,
							ComponentFactory.button(CommonKeyHolder.CLEAR, "/table_refresh.png")));
					if (isSupportExcelExport()) {
						buttons.add(new NamedItem<ZwButton>(
								BUTTON_COMMAND_EXPORT,
								ComponentFactory.button(TSKeyHolder.REQUEST_JOURNAL_FILTER_EXPORT_EXCEL_BUTTON, "/page_save.png")));
					}
					if (getJournalCommandButtonsLogic() != null) {
						for (NamedItem<ResourceKeyHolder> item : getJournalCommandButtonsLogic().getJournalButtons()) {
							buttons.add(new NamedItem<ZwButton>(item.getName(), ComponentFactory.button(item.getItem())));
						}
					}
					buttons.add(new NamedItem<ZwButton>(
							BUTTON_COMMAND_SETTINGS,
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
	 * A name that matches no branch and has no button logic to go to is ignored.
	 */
	private void commandButtonPerformed(String commandName) {
		if (commandName.equals(BUTTON_COMMAND_SEARCH)) {
			search();
		} else if (commandName.equals(BUTTON_COMMAND_RESET)) {
			// Only resets the filter inputs; the table keeps its current rows until the next
			// search.
			getFilter().resetFilter();
		} else if (commandName.equals(BUTTON_COMMAND_EXPORT) && isSupportExcelExport()) {
			exportFacade.specificExport(
					getExcelUnload(),
					getExcelUnloadAdditionalInformation(),
					getExcelExportStrategy(),
					true,
					getJComponent());
		} else if (commandName.equals(BUTTON_COMMAND_SETTINGS)) {
			showSettingDialog();
		} else if (getJournalCommandButtonsLogic() != null) {
			// Custom buttons receive the DTO of the currently selected row.
			getJournalCommandButtonsLogic().commandButtonPerformed(getSelectedDtoRow(), commandName);
		}
	}

	/**
	 * If the filter is invalid, the method returns without touching the table.
	 */
	public void search() {
		if (!getFilter().filterIsValid()) {
			return;
		}
		// init filter by default values
		final SearchFilter filter = getFilter().getSearchFilter();
		final PagingData pagingData = navigationPanel.getPagingData();

		filter.setPagingData(pagingData);
		// The model loads the requested page and returns the resulting paging data; a total of 0
		// updates the navigation panel and then shows a "data not found" message.
		final PagingData resultPagingData = getTableModel().updateDataBySearchFilter(filter);
		navigationPanel.updateUI(resultPagingData);
		final boolean isDataEmpty = resultPagingData.getTotal() == 0;

		if (isDataEmpty) {
			JOptionPane.showMessageDialog(
					startPagePanel.getJComponent(),
					GuiBundleHolder.getMessage(TSKeyHolder.DATA_NOT_FOUND_MESSAGE),
				    GuiBundleHolder.getMessage(TSKeyHolder.DATA_NOT_FOUND_TITLE),
				    JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Rebuilds the filter area first and then the table columns, so both reflect newly saved or
	 * reset settings.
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

	private void refreshColumns() {
		// A structure change recreates the table columns, which drops their widths and hidden
		// state; that is why widths and hiding are applied again after it.
		getTableModel().fireTableStructureChanged();
		getTableModel().fireTableDataChanged();
		setColumnsWidths();
		hideTableColumns(getTableModel().getHiddenColumnsIndexes());
	}

	private void refreshFilter() {
		filterBox.clear();
		filterBox.add(getFilter().getFilterPanel());
		filterBox.strut();
		filterBox.add(getCommandButtonsPanel());
		filterBox.strut();
	}

	/**
	 * Sets min, current and max width to 0, so the column cannot be dragged open but stays in the
	 * model. For example, indexes {2, 5} hide the third and sixth columns.
	 */
	private void hideTableColumns(int... columnIndexes) {
		for (int i : columnIndexes) {
			table.getColumnModel().getColumn(i).setMinWidth(0);
			table.getColumnModel().getColumn(i).setWidth(0);
			table.getColumnModel().getColumn(i).setMaxWidth(0);
		}
	}

	/**
	 * An unknown name is ignored; names exist only after init has filled the map.
	 */
	public void setTableContextMenuItemEnabled(String menuItemName, boolean isEnabled) {
		if (TABLE_CONTEXT_MENU_ITEMS.containsKey(menuItemName)) {
			TABLE_CONTEXT_MENU_ITEMS.get(menuItemName).setEnabled(isEnabled);
		}
	}

	public ZwTable getTable() {
		return table;
	}

	private void setColumnsWidths() {
		getTable().setColumnsWidths(getTableModel().getColumnWidths());
	}

	/**
	 * Builds a new modal dialog on each call with a Columns tab (index 0) and a Filters tab, and
	 * Save, Cancel and Default buttons.
	 */
	public void showSettingDialog() {
		settingsDialog = new ZwDialog(AbstractSonoClient.getApplicationFrame(),
				GuiBundleHolder.getMessage(TSKeyHolder.SETTINGS), true);
		settingsTabbedPane = ContainerFactory.panelTabbed(true);

		columnsSettingsPanel = new SettingsPanel(getTableModel().getSettingsKey(), getTableModel().getColumns());
		filtersSettingsPanel = new SettingsPanel(getFilter().getSettingsKey(), getFilter().getFilterParameters());

		settingsTabbedPane.addTab(
				ComponentFactory.tabWithPanel(
						GuiBundleHolder.getMessage(TSKeyHolder.COLUMNS),
						columnsSettingsPanel.getSettingsPanel()));
		settingsTabbedPane.addTab(
				ComponentFactory.tabWithPanel(
						GuiBundleHolder.getMessage(TSKeyHolder.FILTERS),
						filtersSettingsPanel.getSettingsPanel()));

		ZwBox buttonBox = new ZwBox(true, false);
		ZwButton buttonSave = new ZwButton(GuiBundleHolder.getMessage(TSKeyHolder.SAVE));
		buttonSave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Filters are checked before columns. The first failure shows its warning, saves
				// nothing and leaves the dialog open.
				if (!filtersSettingsPanel.isValidSettings()) {
					MessageDialogHelper.showMessageDialogWarning(TSKeyHolder.SETTINGS_FILTERS_NOT_VALID);
					return;
				}
				if (!columnsSettingsPanel.isValidSettings()) {
					MessageDialogHelper.showMessageDialogWarning(TSKeyHolder.SETTINGS_COLUMNS_NOT_VALID);
					return;
				}

				// Both panels are saved and the journal is rebuilt before the dialog is hidden.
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
				// Undoes unsaved edits in both panels, then hides the dialog.
				filtersSettingsPanel.rollbackChangeInSettings();
				columnsSettingsPanel.rollbackChangeInSettings();
				settingsDialog.setVisible(false);
			}
		});

		ZwButton resetSettings = new ZwButton(GuiBundleHolder.getMessage(TSKeyHolder.DEFAULT_SETTINGS));
		resetSettings.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
        		// Resets only the tab being shown, after confirmation. The journal is rebuilt at
        		// once while the dialog stays open.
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
				// Closing the window rolls back both panels, like Cancel; HIDE_ON_CLOSE then hides
				// the dialog.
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
		settingsDialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		settingsDialog.setLocationRelativeTo(AbstractSonoClient.getApplicationFrame());

		settingsDialog.setVisible(true);
	}

	public long getSelectedDtoRowId() {
		// Passes the table's selected row index straight to the model, which maps it to the row's
		// id.
		return getTableModel().getDtoRowId(getTable().getSelectedRow());
	}
	public DtoType getSelectedDtoRow() {
		return getTableModel().getDtoRow(getTable().getSelectedRow());
	}

	public void selectDtoRowById(long rowId) {
		// Looks up the row index for the id in the model and selects that row in the table.
		getTable().setSelectedRow(getTableModel().getDtoRowIndexById(rowId));
	}

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		// Forwarded only when a journal logic exists; otherwise the event is ignored.
		if (getJournalLogic() != null) {
			getJournalLogic().performShowPageEvent(event);
		}
	}

}
