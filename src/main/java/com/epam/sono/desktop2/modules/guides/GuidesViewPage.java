/*
 * Shows one guide (reference table) in a ZGuideViewer and lets the user import, add, edit, delete,
 * re-period, search, print and journal its records. Edits are staged first: row indexes go into
 * the added, changed and deleted sets, and record ids go into two id sets. The renderer colours
 * the staged rows, and Save sends the adds, then the updates, then the deletes, to the
 * GuidesDelegate. After a sort or a model reload, the row sets are rebuilt from the id sets,
 * because row positions move but ids stay put. Unless the page runs in client NP mode, each change
 * is written to the action journal with a numeric action code.
 */
package com.epam.sono.desktop2.modules.guides;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.validation.BinCheck;
import com.epam.sono.business.common.validation.RnnCheck;
import com.epam.sono.business.entity.guides.CaKgdEmployee;
import com.epam.sono.business.entity.guides.CurrencyRate;
import com.epam.sono.business.entity.guides.GovOrg;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.ReasonsFormReport;
import com.epam.sono.business.entity.guides.Subdivision;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractMultiplePageModule;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.combined.ZGuideViewer;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.table.renderers.GuideRenderer;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuidesViewTableModel;
import com.epam.sono.desktop2.modules.guides.ts.dialog.GuideRecordsChangePeriodDialog;
import com.epam.sono.desktop2.modules.guides.ts.dialog.GuidesEditPeriodsTypeEnum;
import com.epam.sono.desktop2.modules.guides.ts.dialog.GuidesRecordsChangePeriodHelper;
import com.epam.sono.desktop2.modules.guides.ts.dialog.GuidesRecordsPeriodsDto;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableCellRenderer;

public class GuidesViewPage extends GuidesPageAbstract {
	/**
	 * Page that showLog fills with a LoggerInteractionObject and shows inside the guides
	 * multiple-page module.
	 */
	private GuideLoggerPage guideLoggerPage = new GuideLoggerPage();
	private static final String RES_AMOUNT_LBL_HEAD = GuiBundleHolder.getMessage(GuidesKeyHolder.RES_AMOUNT_LBL_HEAD);

	// icons
	private static final String BUTTON_PRINT_ICON = "/printer.png";
	private static final String BUTTON_RELOAD_ICON = "/reload.png";
	private static final String BUTTON_FIND_ICON = "/find_2.png";

	// форма панелей
	private ZwBox mainBox;
	private ZwBox toolbarBox;
	private ZwBox editBox;
	// кнопки
	private ZwButton journalButton;
	private ZwButton printButton;
	private ZwTextField searchField;
	private ZwButton searchButton;

	private ZwButton editButton;
	private ZwButton editAddButton;
	private ZwButton editRemoveButton;
	private ZwButton editRedactionButton;
	private ZwButton editSaveButton;
	private ZwButton editCancelButton;
	private ZwButton editRecordsPeriodsButton;
	private ZwCheckbox editShowRemovedCheckbox;
	private ZwLabel rowCount;

	/**
	 * Created in the first init call; most handlers reach the table and its model through it, so
	 * none of them may run before init.
	 */
	private ZGuideViewer viewer;

	/**
	 * Row indexes of staged edits, deletes and additions. These are TreeSets, so iteration runs in
	 * ascending row order, which deleteGuideData and the save logging rely on. The same set
	 * objects are handed to the GuideRenderer, so clearing them also clears the highlighting.
	 */
	private Set<Integer> changedrows;
	private Set<Integer> deletedrows;
	private Set<Integer> addedrows;

	/**
	 * Ids of edited and deleted records; reloadSetsAfterSort uses them to find those records again
	 * after the row order changes.
	 */
	private Set<Long> changedElementsId;
	private Set<Long> deletedElementsId;

	/**
	 * True while the show-removed checkbox is ticked. It decides the width of the flag column and
	 * is passed to every refresh and reload.
	 */
	private boolean isShowDeleted;
	/**
	 * Set only by the deprecated constructor; when true, the journal button, the edit bar, the
	 * checkbox and all action journal writes are left out.
	 */
	private boolean isClientNP;
	private boolean isEditable;
	private boolean isEditPermission;

	/**
	 * Enables multi-row selection and the group period-edit button. It is also passed to the
	 * delegate's data check on save.
	 */
	private boolean isGroupRecordsPeriodEditEnabled;

	/**
	 * Only stores state; no Swing components exist until init is called.
	 */
	public GuidesViewPage(MessageWraper name, GuidesViewTableModel model, GuidesDelegate delegate,
                           boolean isEditable, TreeMap<Integer, String> columnPatterns, Class<?> clazz,
                           boolean isGroupRecordsPeriodEditEnabled) {
		this.pageName = name;
		this.model = model;
		this.delegate = delegate;
		this.changedrows = new TreeSet<Integer>();
		this.deletedrows = new TreeSet<Integer>();
		this.addedrows = new TreeSet<Integer>();
		this.isEditable = isEditable;
		this.isShowDeleted = false;
		this.columnPatterns = columnPatterns;
		this.clazz = clazz;
		this.isGroupRecordsPeriodEditEnabled = isGroupRecordsPeriodEditEnabled;
		this.changedElementsId = new HashSet<Long>();
		this.deletedElementsId = new HashSet<Long>();
	}

    /**
     * Runs the main constructor, then sets the client NP flag, which no other constructor sets.
     */
    @Deprecated
	public GuidesViewPage(MessageWraper name, GuidesViewTableModel model, GuidesDelegate delegate,
                          boolean isEditable, boolean isClientNP, TreeMap<Integer, String> columnPatterns, Class<?> clazz,
                          boolean isGroupRecordsPeriodEditEnabled) {
		this(name, model, delegate, isEditable, columnPatterns, clazz, isGroupRecordsPeriodEditEnabled);
		this.isClientNP = isClientNP;
	}

	@Override
	public MessageWraper pageTitle() {
		return pageName;
	}

	/**
	 * The first call builds the viewer, the listeners and the panels, and wraps any failure, Error
	 * included, in ZCannotInitModulePageException. Later calls only refresh the viewer with the
	 * current show-removed setting.
	 */
	@Override
	public void init() throws ZCannotInitModulePageException {
		if (!initialize) {
			startPagePanel = ContainerFactory.panelOneCell();
			viewer = new ZGuideViewer(model, delegate, columnPatterns, clazz,
                    !ModuleManager.getInstance().isNI());
			try {
				viewer.init();
				viewer.getTable().getTableHeader().addMouseListener(new SortTableMouseListener());

				// Column 0 holds the removed flag and is never user-editable. For Post,
				// Subdivision, ReasonsFormReport, GovOrg and CaKgdEmployee, column 1 is locked as
				// well.
				getViewer().getModel().clearNotEditableColumn();
				if (clazz != Post.class && clazz != Subdivision.class
						&& clazz != ReasonsFormReport.class && clazz != GovOrg.class
						&& clazz != CaKgdEmployee.class) {
					getViewer().getModel().addNotEditableColumn(0);
				} else {
					getViewer().getModel().addNotEditableColumn(0);
					getViewer().getModel().addNotEditableColumn(1);
				}

				getViewer().getTable().addMouseListener(new GuideTableMouseListener());
				// The order matters: containers and buttons must exist before formToolbar and
				// formEditBar add them, and formPage assembles the boxes built by both.
				initUIContainers();
				getViewer().getTable().getColumnModel().addColumnModelListener(
						new ColumnResizeModelListener());
				formToolbar();
				formEditBar();
				formPage();
				final ZModuleMenuAction actionJournal = ZFactory.moduleMenuAction(
						DesktopKeyHolder.VATRESULTPAGECONST_MENU_ACTION_JOURNAL, 1);
				actionJournal.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						showLog();
					}
				});
				viewer.getTable().setPopupItems(actionJournal);
			} catch (final Throwable err) {
				throw new ZCannotInitModulePageException(err);
			}
			startPagePanel.add(mainBox);
			initialize = true;
		} else {
			viewer.refresh(isShowDeleted);
		}
	}

	private static final String ACTION = "LOG_JOURNAL_VIEW";

	/**
	 * Reads the record id of the selected row from the model column at the table's column count,
	 * which is where the id sits after the visible columns. It then switches to the guides module
	 * and shows the logger page for that guide and record.
	 */
	private void showLog() {
		final int row = getViewer().getTable().getSelectedRow();
		final Guides guide = Guides.getGuideByEnumName(this.pageTitle().getKey().name());
		LoggerInteractionObject loggerInteractionObject = new LoggerInteractionObject();
		loggerInteractionObject.setGiudName(guide.name());
		loggerInteractionObject.setGuidRecID((Long) getViewer().getModel().getValueAt(row, getViewer().getTable().getColumnCount()));

		ZAbstractMultiplePageModule module = (ZAbstractMultiplePageModule) ModuleManager.getInstance().getModule(GuidesMultipleModule.staticName());
		ModuleManager.getInstance().activate(module.name());
		ZShowPageEvent event = new ZShowPageEvent(this, ACTION);
		event.setSendObject(loggerInteractionObject);
		guideLoggerPage.performShowPageEvent(event);
		module.showPage(guideLoggerPage);
	}

	public ZGuideViewer getViewer() {
		return viewer;
	}

	/* ************* СОЗДАНИЕ КОНТЕЙНЕРОВ ДЛЯ КОМПОНЕНТОВ *************** */
	private void initUIContainers() {
		mainBox = ContainerFactory.box(false, false);
		mainBox.setBorder(null);
		toolbarBox = ContainerFactory.box(true, false);
		editBox = ContainerFactory.box(true, false);
		if (!isClientNP) {
			journalButton = ComponentFactory.button(CommonKeyHolder.JOURNAL_CHANGES, null);
			journalButton.addActionListener(new ShowGuideJournal());
		}
		printButton = ComponentFactory.button(GuidesKeyHolder.GUIDESVIEWPAGE_PRINTBUTTON, BUTTON_PRINT_ICON);
		printButton.addActionListener(new PrintGuide());
		searchField = ComponentFactory.textField();
		searchButton = ComponentFactory.button(GuidesKeyHolder.GUIDESVIEWPAGE_SEARCHBUTTON, BUTTON_FIND_ICON);
		searchButton.addActionListener(new SearchGuide());
		// Multi-row selection is needed only by the group period dialog; otherwise the table keeps
		// its default selection mode.
		if (this.isGroupRecordsPeriodEditEnabled) {
			getViewer().getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
	}

	private void formToolbar() {
		if (!isClientNP) {
			toolbarBox.add(journalButton);
			// The journal button is enabled by the same guide-editing permission as the edit
			// controls.
			journalButton.setEnabled(SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_GUIDES_EDITING_ONE));
		}
		toolbarBox.add(printButton);
		toolbarBox.glue();
		toolbarBox.add(searchField);
		toolbarBox.add(searchButton);
	}

	/**
	 * Builds one of two edit layouts. An editable guide gets a single button that imports a tab
	 * file. Any other guide gets add, remove, edit, save, cancel and, if enabled, a period button.
	 * Without the editing permission the buttons are still shown but disabled and get no
	 * listeners. In client NP mode none of them are created, so later code checks them for null.
	 */
	private void formEditBar() {
		if (!isClientNP) {
			isEditPermission = SecurityContext.getInstance().checkPermission(
					FunctionCodeEnum.R_GUIDES_EDITING_ONE);
			if (isEditable) {
				editButton = ComponentFactory
						.button(GuidesKeyHolder.GUIDESVIEWPAGE_EDITBUTTON, null);
				if (!isEditPermission) {
					editButton.setEnabled(false);
				} else {
					editButton.addMouseListener(new PressMouseOnTabFile());
				}
			} else {
				editAddButton = ComponentFactory.button(
						GuidesKeyHolder.GUIDESVIEWPAGE_EDITADDBUTTON, null);
				editRemoveButton = ComponentFactory.button(
						GuidesKeyHolder.GUIDESVIEWPAGE_EDITREMOVEBUTTON, null);
				editRedactionButton = ComponentFactory.button(
						GuidesKeyHolder.GUIDESVIEWPAGE_EDITREDACTIONBUTTON, null);
				editSaveButton = ComponentFactory.button(
						GuidesKeyHolder.GUIDESVIEWPAGE_EDITSAVEBUTTON, null);
				editCancelButton = ComponentFactory.button(CommonKeyHolder.CANCEL, null);
        editRecordsPeriodsButton = ComponentFactory.button(GuidesKeyHolder.GUIDESVIEWPAGE_EDITPERIODBUTTON);

				if (!isEditPermission) {
					editAddButton.setEnabled(false);
					editRemoveButton.setEnabled(false);
					editRedactionButton.setEnabled(false);
					editSaveButton.setEnabled(false);
					editCancelButton.setEnabled(false);
          editRecordsPeriodsButton.setEnabled(false);
				} else {
					editAddButton.addMouseListener(new PressMouseButtonOnAdd());
					editRemoveButton.addMouseListener(new PressMouseButtonOnDelete());
					editRedactionButton.addMouseListener(new PressMouseButtonOnEdit());
					editSaveButton.addMouseListener(new PressMouseButtonOnSave());
					editCancelButton.addMouseListener(new PressMouseButtonOnCancel());
          editRecordsPeriodsButton.addMouseListener(new PressMouseButtonOnEditRecordsPeriods());
				}
			}

			editShowRemovedCheckbox = ComponentFactory.checkBox(
					GuidesKeyHolder.GUIDESVIEWPAGE_EDITSHOWREMOVEDCHECKBOX, false);
			editShowRemovedCheckbox.addItemListener(new CheckBoxItemListener());
		}

		// Sets the flag column width before the page is shown, so the column starts hidden while
		// removed rows are not shown.
		drawColumn();

		if (!isClientNP) {
			if (isEditable) {
				editBox.add(editButton);
			} else {
				editBox.add(editAddButton);
				editBox.add(editRemoveButton);
				editBox.add(editRedactionButton);
				if (isGroupRecordsPeriodEditEnabled) {
					editBox.add(editRecordsPeriodsButton);
				}
				editBox.glue();
				editBox.add(editSaveButton);
				editBox.strut();
				editBox.add(editCancelButton);
				editBox.setVisible(true);
			}
		}

	}

	/**
	 * Stacks the toolbar, the show-removed checkbox, the table, the row-count label and the edit
	 * bar from top to bottom; the 0.0F entries do not take part in vertical stretching.
	 */
	private void formPage() {
		mainBox.strut();
		mainBox.add(0.0F, true, toolbarBox);
		if (!isClientNP) {
			mainBox.add(0.0F, true, editShowRemovedCheckbox);
		}
		mainBox.add(viewer.panel());
		rowCount = ComponentFactory.label(RES_AMOUNT_LBL_HEAD + " "
				+ viewer.getModel().getRowCount());
		mainBox.add(0.0F, true, rowCount);
		mainBox.add(0.0F, true, editBox);
		mainBox.strut();
	}

	/**
	 * Imports records from a tab file chosen by the user, saves them through the delegate,
	 * journals the import as action 8, and reloads the table. If the file cannot be parsed, the
	 * exception is printed and nothing is saved.
	 */
	private class PressMouseOnTabFile extends MouseAdapter {
		public void mousePressed(MouseEvent me) {
			JFileChooser fc = new JFileChooser();
			fc.showOpenDialog(null);
			File file = fc.getSelectedFile();
			if (file != null) {
				try {
					final GuidesDelegate guidesDelegate = getViewer().getDelegate();
					List<?> records = guidesDelegate.getGuideListFromTabFile(file, clazz);
					if (records != null) {
						// TaxOrg records first go through the RNN/BIN check, which drops records
						// that fail it.
						if (clazz.equals(TaxOrg.class)) {
							records = chechTaxOrgRnnIin(records);
						}
						String errorMessage = null;
						// Currency rates are saved in slices of 1000, and the loop stops at the
						// first non-empty error message. With 2500 records the slices are 0-1000,
						// 1000-2000 and 2000-2500, and flag turns false on the last one. With
						// exactly 2000 records, endIdx 2000 does not exceed the size, so one more
						// empty slice 2000-2000 is sent before the loop ends.
						if (clazz.equals(CurrencyRate.class)) {
							boolean flag = true;
							final int PORTION = 1000;
							int i = 0;

							while (flag && (errorMessage == null || errorMessage.length() == 0)) {

								int startIdx = i * PORTION;
								int endIdx = (i + 1) * PORTION;
								if (endIdx > records.size()) {
									endIdx = records.size();
									flag = false;
								}
								List<?> portionList = new ArrayList<>(records.subList(startIdx, endIdx));
								errorMessage = guidesDelegate.saveGuideslist(portionList, Guides.getGuideNameByClazz(clazz));
								i++;
							}
						} else {
							errorMessage = guidesDelegate.saveGuideslist(records, Guides.getGuideNameByClazz(clazz));
						}
						if (errorMessage != null && errorMessage.length() > 0) {
							JOptionPane.showMessageDialog(null, errorMessage);
						}

						if (!isClientNP) {
							final Guides guide = Guides.getGuideByEnumName(pageTitle().getKey().name());
							final Long guideId = (long) Guides.getGuideByEnumName(pageTitle().getKey().name()).getId();
							new FnoActionJournalDelegateImpl().saveGuideAction(
									8L, guide.name(), null, "",
									CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_GUIDE_ID, guideId.toString()),
									SecurityContext.getInstance().getCurrentAccount().getId());
						}
						// A successful import replaces the table contents, so the model's added
						// and edited marks are cleared after the refresh and the row count is
						// redrawn.
						getViewer().refresh(isShowDeleted);
						getViewer().getTable().repaint();
						getViewer().getModel().clearAddedRows();
						getViewer().getModel().clearEditedRows();
						getViewer().getTable().revalidate();
						repaintRowCount();
					} else {
						JOptionPane.showMessageDialog(
								null,
								GuiBundleHolder
										.getMessage(GuidesKeyHolder.GUIDESVIEWPAGE_INCORRECTFORMAT));
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Keeps the TaxOrg records that pass the identifier check and shows a message for each one
		 * it rejects. When the registry requires IIN/BIN, the BIN must be present and valid; a bad
		 * RNN only gives a warning and the record is kept. Otherwise the RNN must be present and
		 * valid, and a BIN, if given, must also be valid. Row numbers in the messages are
		 * one-based positions from indexOf, so for duplicate records they point at the first copy.
		 */
		private List<TaxOrg> chechTaxOrgRnnIin(List<?> records) {
			List<TaxOrg> taxOrgs = new ArrayList<>();
			for (Object obj : records) {
				TaxOrg taxOrg = (TaxOrg) obj;
				String bin = taxOrg.getBin();
				String rnn = taxOrg.getRnn();

				boolean isRnnFilled = !StringUtil.isEmptyString(rnn);
				boolean isBinFilled = !StringUtil.isEmptyString(bin);
				boolean isRnnValid = RnnCheck.isValid(rnn);
				boolean isBinValid = BinCheck.isValid(bin);

				RegistryDelegate registryDelegate = new RegistryDelegateImpl();
				if (registryDelegate.isIinBinRequired()) {
					if (!isBinFilled) {
						JOptionPane.showMessageDialog(
								null,
								GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDESVIEWPAGE_BIN_REQUIRED,
										records.indexOf(obj) + 1));
						continue;
					}

					if (!isBinValid) {
						JOptionPane.showMessageDialog(
								null,
								GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDESVIEWPAGE_INCORRECT_BIN_FORMAT, bin));
						continue;
					}

					if (isRnnFilled && !isRnnValid) {
						JOptionPane.showMessageDialog(null,
								GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDESVIEWPAGE_INCORRECT_RNN_FORMAT, rnn));
					}
				} else {
					if (!isRnnFilled) {
						JOptionPane.showMessageDialog(
								null,
								GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDESVIEWPAGE_RNN_REQUIRED,
										records.indexOf(obj) + 1));
						continue;
					}

					if (!isRnnValid) {
						JOptionPane.showMessageDialog(null,
								GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDESVIEWPAGE_INCORRECT_RNN_FORMAT, rnn));
						continue;
					}

					if (isBinFilled && !isBinValid) {
						JOptionPane.showMessageDialog(
								null,
								GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDESVIEWPAGE_INCORRECT_BIN_FORMAT, bin));
						continue;
					}
				}
				taxOrgs.add(taxOrg);
			}
			return taxOrgs;
		}
	}

	/**
	 * Stages the selected row as changed, by index and by id, so that Save sends it through the
	 * update path. Rows that are newly added or flagged removed in column 0 are ignored. A row
	 * already staged for deletion is only repainted.
	 */
	private class PressMouseButtonOnEdit extends MouseAdapter {
		public void mousePressed(MouseEvent me) {
			int row = getViewer().getTable().getSelectedRow();
			if (row >= 0) {
				if (!addedrows.contains(row)) {
					final boolean isDeleted = ((String) getViewer().getModel().getValueAt(row, 0))
							.equals("true");
					if (!isDeleted) {
						if (!deletedrows.contains(row)) {
							changedrows.add(row);
							changedElementsId.add((Long) getViewer().getModel().getValueAt(row,
									getViewer().getModel().getColumnCount()));
							getViewer().getModel().addToEditedRows(row);
							updateInfoSetsInRenderer();
						}
						getViewer().getTable().repaint();
					}
				}
			} else {
				JOptionPane.showMessageDialog(
						null,
						GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDESVIEWPAGE_EDITSTRINGNOTSELECTED));
			}
		}
	}

	// нажатие на кнопку добавить
	private class PressMouseButtonOnAdd extends MouseAdapter {
		public void mousePressed(MouseEvent me) {
			Object[] row = new Object[getViewer().getModel().getColumnCount() + 1];
			row[0] = "false";
			row[getViewer().getModel().getColumnCount()] = null;
			getViewer().getModel().addRow(row);
			getViewer().getModel().addToAddedRows(getViewer().getModel().getRowCount() - 1);
			addedrows.add(getViewer().getModel().getRowCount() - 1);
			repaintRowCount();
			updateInfoSetsInRenderer();
			getViewer().getTable().revalidate();
			Rectangle rectangle = getViewer().getTable().getCellRect(
					getViewer().getTable().getRowCount() - 1,
					getViewer().getTable().getColumnCount(), true);
			getViewer().getTable().scrollRectToVisible(rectangle);

		}
	}

	/**
	 * Stages an existing, not-removed row for deletion. Any pending edit of the same row is
	 * dropped, both by index and by id, so Save does not update a record it is about to remove.
	 * Newly added rows cannot be staged here.
	 */
	private class PressMouseButtonOnDelete extends MouseAdapter {
		public void mousePressed(MouseEvent me) {
			int row = getViewer().getTable().getSelectedRow();
			if (row >= 0) {
				boolean isDeleted = ((String) getViewer().getModel().getValueAt(row, 0))
						.equals("true");
				if (!isDeleted && !addedrows.contains(row)) {
					deletedrows.add(row);
					changedrows.remove(row);
					deletedElementsId.add((Long) getViewer().getModel().getValueAt(row,
							getViewer().getModel().getColumnCount()));
					changedElementsId.remove(getViewer().getModel().getValueAt(row,
							getViewer().getModel().getColumnCount()));
					updateInfoSetsInRenderer();
					getViewer().getTable().repaint();
				}
			} else {
				JOptionPane.showMessageDialog(
						null,
						GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDESVIEWPAGE_DELETSTRINGNOTSELECTED));
			}
		}
	}

	// нажатие на кнопку сохранить
	private class PressMouseButtonOnSave extends MouseAdapter {

		/**
		 * Runs in this order: commit the open cell edit, collect the changed and added rows, and
		 * validate both through checkCorrectDatas, joining the messages. If any message comes
		 * back, nothing is saved. Otherwise it saves the additions (journal code 2), applies the
		 * updates (code 5), performs the deletions (code 4), and then resets all staging and
		 * refreshes the view.
		 */
		public void mousePressed(MouseEvent me) {
			String answer = new String();
			stopCellEditing();

			final Guides guide = Guides.getGuideByEnumName(pageTitle().getKey().name());
			final Long userId = SecurityContext.getInstance().getCurrentAccount().getId();

			List<Object[]> updateData = new ArrayList<Object[]>();
			if (changedrows.size() > 0) {
				Iterator<Integer> iter = changedrows.iterator();
				while (iter.hasNext()) {
					Object[] element = createElementFromRow(iter);
					updateData.add(element);
				}
				answer = delegate.checkCorrectDatas(changedrows, updateData, true,
                        isGroupRecordsPeriodEditEnabled, clazz);
			}

			List<Object[]> saveData = new ArrayList<Object[]>();
			if (addedrows.size() > 0) {
				Iterator<Integer> iter = addedrows.iterator();
				while (iter.hasNext()) {
					Object[] element = createElementFromRow(iter);
					saveData.add(element);
				}
				answer = answer
						.concat(delegate.checkCorrectDatas(addedrows, saveData, false,
                                isGroupRecordsPeriodEditEnabled, clazz));
			}

			if (!answer.equals("")) {
				JOptionPane.showMessageDialog(null, answer, "Ошибка!", JOptionPane.INFORMATION_MESSAGE);
			} else {
				List<Guide> records = delegate.saveGuide(saveData, clazz);

				if (!isClientNP) {

					// saveData and the list returned by saveGuide are read by the same index, so
					// both follow the ascending order of addedrows. That is why addedrows is
					// cleared only after this loop.
					for (int i = 0; i < addedrows.size(); i++) {
						final Object[] elements = saveData.get(i);
						final String parameters = getLoggingParameters(elements);
						new FnoActionJournalDelegateImpl().saveGuideAction(
								2L,
								guide.name(),
								records.get(i).getId(),
								(elements[guide.getKeyField()] != null) ? elements[guide.getKeyField()].toString()
										: null,
								parameters,
								userId
						);
					}
				}

				addedrows.clear();

				delegate.updateGuideEntities(updateData, clazz);

				if (!isClientNP) {
					// updateData was built in the ascending order of changedrows, so element i
					// matches the i-th changed row; changedrows is cleared only afterwards.
					for (int i = 0; i < changedrows.size(); i++) {
						final Object[] elements = updateData.get(i);
						final String parameters = getLoggingParameters(elements);
						new FnoActionJournalDelegateImpl().saveGuideAction(
								5L,
								guide.name(),
								elements[elements.length - 1] != null ? (Long) elements[elements.length - 1]
										: null,
								(elements[guide.getKeyField()] != null) ? elements[guide.getKeyField()].toString() : null,
								parameters,
								userId
						);
					}
				}
				changedrows.clear();

				// Deletion runs after the refresh data for adds and updates has been collected,
				// but before the table is reloaded, because it still reads ids from the staged row
				// positions.
				deleteGuideData();
				clearInfoIdSets();
				updateInfoSetsInRenderer();
				repaintRowCount();
				getViewer().getModel().clearAddedRows();
				getViewer().getModel().clearEditedRows();
				getViewer().refresh(isShowDeleted);

				getViewer().getModel().fireTableDataChanged();
				getViewer().getTable().repaint();
				checkDisableButtons();

				if (!isClientNP) {
					delegate.notifyRoot(clazz);
				}
			}
		}

		/**
		 * Joins "column name - value" for every non-null value, skipping index 0 (the flag) and
		 * the last index (the id). For example, {"false", "Almaty", null, 7L} gives "[" plus the
		 * name of column 1 plus " - Almaty]".
		 */
		private String getLoggingParameters(Object[] elements) {
			String res = "[";
			for (int i = 1; i < elements.length - 1; i++) {
				Object value = elements[i];
				if (value != null) {
					if (res.length() > 1) {
						res += ", ";
					}
					res += getViewer().getModel().getColumnName(i) + " - "
							+ value.toString();
				}
			}
			res += "]";

			return res;
		}

		/**
		 * Advances the shared iterator by one row and copies every column plus the trailing id
		 * slot. Each call uses up exactly one element, so callers must check hasNext first.
		 */
		private Object[] createElementFromRow(Iterator<Integer> iter) {
			Integer elem = iter.next();
			Object[] element = new Object[getViewer().getModel().getColumnCount() + 1];
			for (int i = 0; i < getViewer().getModel().getColumnCount() + 1; i++) {
				if (getViewer().getModel().getValueAt(elem, i) == null) {
					element[i] = null;
				} else {
					element[i] = getViewer().getModel().getValueAt(elem, i);
				}
			}
			return element;
		}

		private Object[] getElementFromRow(int row) {
			Integer elem = row;
			Object[] element = new Object[getViewer().getModel().getColumnCount() + 1];
			for (int i = 0; i < getViewer().getModel().getColumnCount() + 1; i++) {
				if (getViewer().getModel().getValueAt(elem, i) == null) {
					element[i] = null;
				} else {
					element[i] = getViewer().getModel().getValueAt(elem, i);
				}
			}
			return element;
		}

		/**
		 * Walks deletedrows in ascending order and removes each row from the model. Each removal
		 * moves later rows up by one, so count is subtracted from the index. With staged rows {2,
		 * 5}, row 2 is removed first, and then 5 becomes 4. Post and Subdivision records still in
		 * use by an account, and records the delegate refuses, are not removed on the server; a
		 * message is shown instead.
		 */
		private void deleteGuideData() {
			if (deletedrows.size() > 0) {
				final Guides guide = Guides.getGuideByEnumName(pageTitle().getKey().name());
				final Long userId = SecurityContext.getInstance().getCurrentAccount().getId();
				Iterator<Integer> i = deletedrows.iterator();
				int count = 0;
				while (i.hasNext()) {
					int row = i.next();
					row -= count;
					Long id = (Long) getViewer().getModel().getValueAt(row,
							getViewer().getModel().getColumnCount());
					AdministrationDelegate administrationDelegate = new AdministrationDelegateImpl();
					boolean isUsed = false;
					if (clazz.equals(Post.class)) {
						isUsed = administrationDelegate.isPostUsedInAccount(id);
					}

					if (clazz.equals(Subdivision.class)) {
						isUsed = administrationDelegate.isSubdivisionUsedInAccount(id);
					}
					// проверка возможна ли "мягкое удаление"
					if (delegate.checkPossibleToDelete(id, clazz.getName()) && !isUsed) {
						delegate.removeGuideEntityById(id, clazz);
					} else {
						String errorMessage = "";
						errorMessage = clazz.equals(Post.class) ? GuiBundleHolder
								.getMessage(GuidesKeyHolder.GUIDESVIEWPAGE_POST) : errorMessage;
						errorMessage = clazz.equals(Subdivision.class) ? GuiBundleHolder
								.getMessage(GuidesKeyHolder.GUIDESVIEWPAGE_SUBDIVISION)
								: errorMessage;
						JOptionPane.showMessageDialog(
								null,
								GuiBundleHolder
										.getMessage(GuidesKeyHolder.GUIDESVIEWPAGE_DELETNOTCOMPLETE)
										+ errorMessage
										+ GuiBundleHolder
										.getMessage(GuidesKeyHolder.GUIDESVIEWPAGE_USING));
					}

					if (!isClientNP) {
						final Object[] elements = getElementFromRow(row);
						final String parameters = getLoggingParameters(elements);
						new FnoActionJournalDelegateImpl().saveGuideAction(
								4L,
								guide.name(),
								elements[elements.length - 1] != null ? (Long) elements[elements.length - 1]
										: null,
								(elements[guide.getKeyField()] != null) ? elements[guide.getKeyField()].toString()
										: null,
								parameters,
								userId);
					}

					getViewer().getModel().removeRow(row);
					count++;
				}
			}
			deletedrows.clear();
		}

	}

	// нажатие на кнопку отмена
	private class PressMouseButtonOnCancel extends MouseAdapter {
		public void mousePressed(MouseEvent me) {
			cancelCellEditing();
			getViewer().getModel().clearAddedRows();
			getViewer().getModel().clearEditedRows();
			clearInfoSets();
			clearInfoIdSets();
			updateInfoSetsInRenderer();
			viewer.refresh(isShowDeleted);
			repaintRowCount();
			getViewer().refresh(isShowDeleted);
			getViewer().getTable().repaint();
			getViewer().repaintMainPanel();
		}

	}

	/**
	 * Opens the period dialog for the selected rows that are not flagged removed and not staged
	 * for deletion. It then stages the returned rows and writes the new start or expire dates into
	 * the model, which are saved on the next Save.
	 */
	private class PressMouseButtonOnEditRecordsPeriods extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent me) {
			stopCellEditing();

			int[] rows = getViewer().getTable().getSelectedRows();
			if (rows.length > 0) {
				// The map keys are Object[] arrays, which hash by identity, so every selected row
				// gets its own entry even when two records hold the same values.
				Map<Object[], Integer> rowIndexesDataMap = new HashMap<>();
				for (Integer rowIndex : rows) {
					final boolean isDeleted = ((String) getViewer().getModel().getValueAt(rowIndex, 0))
							.equals("true");
					if (!isDeleted && !deletedrows.contains(rowIndex)) {
						Object[] record = GuidesRecordsChangePeriodHelper.getRecordForPeriodEditDialog(
								getViewer().getModel(), rowIndex, clazz);
						rowIndexesDataMap.put(record, rowIndex);
					}
				}

				GuideRecordsChangePeriodDialog changePeriodDialog = new GuideRecordsChangePeriodDialog(
						rowIndexesDataMap,
						GuidesRecordsChangePeriodHelper.getResourceKeyHoldersForPeriodEditDialog(
								getViewer().getModel(), clazz)
				);
				changePeriodDialog.show();
				List<GuidesRecordsPeriodsDto> recordsPeriodsDtoList = changePeriodDialog.getRecordsPeriodsDtoList();
				// Each existing row the dialog returns is marked as changed by index and by id, so the
				// save writes it through the update path. Added rows are saved through the add path.
				for (GuidesRecordsPeriodsDto dto : recordsPeriodsDtoList) {
					if (!addedrows.contains(dto.getRowIndex())) {
						changedrows.add(dto.getRowIndex());
						changedElementsId.add((Long) getViewer().getModel().getValueAt(dto.getRowIndex(),
								getViewer().getModel().getColumnCount()));
					}
				}
				updateModelRecordsPeriodsValues(recordsPeriodsDtoList);

				updateInfoSetsInRenderer();

				getViewer().getTable().repaint();
			} else {
				JOptionPane.showMessageDialog(
						null,
						GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDESVIEWPAGE_EDITSTRINGNOTSELECTED));
			}
		}

		/**
		 * Sets previously specified new date values in model for guides table
		 *
		 * @param recordsPeriodsDtoList
		 */
		private void updateModelRecordsPeriodsValues(List<GuidesRecordsPeriodsDto> recordsPeriodsDtoList) {
			// EDIT_ALL writes both dates, while the two single-date types write only their own
			// column. The column index comes from the helper, according to the guide class.
			for (GuidesRecordsPeriodsDto dto : recordsPeriodsDtoList) {
				if (GuidesEditPeriodsTypeEnum.EDIT_ALL.equals(dto.getEditType())) {
					fillDateFieldInModel(dto.getStartDate(), dto.getRowIndex(),
							GuidesRecordsChangePeriodHelper.getDateColumnIndex(clazz, true));

					fillDateFieldInModel(dto.getExpireDate(), dto.getRowIndex(),
							GuidesRecordsChangePeriodHelper.getDateColumnIndex(clazz, false));
				} else if (GuidesEditPeriodsTypeEnum.EDIT_START_DATE.equals(dto.getEditType())) {
					fillDateFieldInModel(dto.getStartDate(), dto.getRowIndex(),
							GuidesRecordsChangePeriodHelper.getDateColumnIndex(clazz, true));
				} else if (GuidesEditPeriodsTypeEnum.EDIT_EXPIRE_DATE.equals(dto.getEditType())) {
					fillDateFieldInModel(dto.getExpireDate(), dto.getRowIndex(),
							GuidesRecordsChangePeriodHelper.getDateColumnIndex(clazz, false));
				}
			}
		}

		/**
		 * Sets date value in model column with specified index
		 *
		 * @param date
		 * @param rowIndex
		 * @param columnIndex
		 */
		private void fillDateFieldInModel(Date date, int rowIndex, int columnIndex) {
			getViewer().getModel().setValueAt(date, rowIndex, columnIndex);
		}
	}

	// изменение состояния чекбокса показа удаленных записей
	public class CheckBoxItemListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			isShowDeleted = e.getStateChange() == ItemEvent.SELECTED ? true : false;
			drawColumn();
			getViewer().reloadModel(isShowDeleted);
			getViewer().repaint();
			viewer.getModel().updateSort();
			repaintRowCount();
			checkDisableButtons();

			reloadSetsAfterSort();
		}
	}

	// изменяет ширину первой колонки(удаленная или нет)
	private void drawColumn() {
		int columnWidth = 0;
		if (isShowDeleted) {
			columnWidth = 50;
		}
		getViewer().getTable().getColumnModel().getColumn(0).setMaxWidth(columnWidth);
		getViewer().getTable().getColumnModel().getColumn(0).setMinWidth(columnWidth);
		getViewer().getTable().getTableHeader().getColumnModel().getColumn(0)
				.setMaxWidth(columnWidth);
		getViewer().getTable().getTableHeader().getColumnModel().getColumn(0)
				.setMinWidth(columnWidth);
	}

	// при смене выделенной строки, активирует/деактивирует кнопки
	private void checkDisableButtons() {
		int row = getViewer().getTable().getSelectedRow();
		if (row >= 0 && row < getViewer().getTable().getRowCount()) {
			if ((getViewer().getModel().getValueAt(row, 0) != "false")
					&& (getViewer().getModel().getValueAt(row, 0) != "")) {
				if (editRedactionButton != null)
					editRedactionButton.setEnabled(false);
				if (editRemoveButton != null)
					editRemoveButton.setEnabled(false);
			} else {
				if (editRedactionButton != null)
					editRedactionButton.setEnabled(true);
				if (editRemoveButton != null)
					editRemoveButton.setEnabled(true);
			}
		}
		if (row > getViewer().getTable().getRowCount()) {
			if (editRedactionButton != null)
				editRedactionButton.setEnabled(false);
			if (editRemoveButton != null)
				editRemoveButton.setEnabled(false);
		}
	}

	/**
	 * Commits the value in an open cell editor so that the model holds it before its data is read.
	 */
	private void stopCellEditing() {
		if (getViewer().getTable().isEditing()) {
			getViewer()
					.getTable()
					.getCellEditor(getViewer().getTable().getEditingRow(),
							getViewer().getTable().getEditingColumn()).stopCellEditing();
		}
	}

	/**
	 * Writes journal action 8's neighbour, code 7, with the guide id outside client NP mode, then
	 * opens a Jasper report of the current model in a new frame.
	 */
	private class PrintGuide implements ActionListener {

		public void actionPerformed(ActionEvent e) {

			if (!isClientNP) {
				final Guides guide = Guides.getGuideByEnumName(pageTitle().getKey().name());
				final Long userId = SecurityContext.getInstance().getCurrentAccount().getId();
				new FnoActionJournalDelegateImpl().saveGuideAction(7L,
						guide.name(), (long) guide.getId(),
						"",
						CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_GUIDE_ID, new Long(guide.getId()).toString()),
						userId);
			}
			ZFactory.jasperReport(
					new GuidesReport(getViewer().getModel(), 1, clazz.getSimpleName()))
					.viewInNewFrame();
		}
	}

	/**
	 * Switches to the guides module and shows the first journal guide. A GuideChangeListener is
	 * attached if the activated module has none. If the module already has more than one listener,
	 * the first one is reused. In every other case a new one is added. The listener is then
	 * pointed at the journal page and at this viewer's class.
	 */
	private class ShowGuideJournal implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			ZAbstractMultiplePageModule module = (ZAbstractMultiplePageModule) ModuleManager
					.getInstance().getModule(GuidesMultipleModule.staticName());
			Guides guide = Guides.getJournalsForNI()[0];
			ModuleManager.getInstance().activate(module.name());
			Guides.setClientNP(!ModuleManager.getInstance().isNI());
			ChangeListener changeListener = null;
			if (module.isActivated() && !module.isChangeListenerSet()) {
				changeListener = new GuideChangeListener();
				module.addChangeListener(changeListener);
			} else if (module.getChangeListener().length > 1) {
				changeListener = module.getChangeListener()[0];
			} else {
				changeListener = new GuideChangeListener();
				module.addChangeListener(changeListener);
			}
			ZModulePage page = Guides.getGuideById(guide.getId()).getPage();
			((GuideChangeListener) changeListener).setModulePage(page);
			((GuideChangeListener) changeListener).setClazz(getViewer().getClazz());
			module.showPage(page);
		}

	}

	/**
	 * Only reacts when the user has no editing permission, updating the edit buttons after each
	 * click on the table.
	 */
	private class GuideTableMouseListener implements MouseListener {

		@Override
		public void mouseClicked(MouseEvent e) {
			if (!isEditPermission) {
				checkDisableButtons();
			}
		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

	}

	/**
	 * Any column resize commits the open cell edit, so that a value being typed is not lost when
	 * the editor moves.
	 */
	private class ColumnResizeModelListener implements TableColumnModelListener {

		@Override
		public void columnAdded(TableColumnModelEvent e) {
		}

		@Override
		public void columnRemoved(TableColumnModelEvent e) {
		}

		@Override
		public void columnMoved(TableColumnModelEvent e) {
		}

		@Override
		public void columnMarginChanged(ChangeEvent e) {
			stopCellEditing();

		}

		@Override
		public void columnSelectionChanged(ListSelectionEvent e) {
		}

	}

	private void clearInfoSets() {
		addedrows.clear();
		deletedrows.clear();
		changedrows.clear();
	}

	private void clearInfoIdSets() {
		deletedElementsId.clear();
		changedElementsId.clear();
	}

	/**
	 * Hands the live row sets to the renderer: changed rows are drawn in black bold, deleted rows
	 * in red bold and added rows in blue bold. Other renderer types are left alone.
	 */
	private void updateInfoSetsInRenderer() {
		TableCellRenderer tableCellRenderer = getViewer().getTable().getTableRenderer();
		if (tableCellRenderer instanceof GuideRenderer) {
			((GuideRenderer) tableCellRenderer).setBlackBoldSet(changedrows);
			((GuideRenderer) tableCellRenderer).setRedBoldSet(deletedrows);
			((GuideRenderer) tableCellRenderer).setBlueBoldSet(addedrows);
		}
	}

	private void repaintRowCount() {
		rowCount.setText(RES_AMOUNT_LBL_HEAD + " " + viewer.getModel().getRowCount());
		rowCount.revalidate();
		rowCount.repaint();
	}

	private void cancelCellEditing() {
		if (getViewer().getTable().isEditing()) {
			getViewer()
					.getTable()
					.getCellEditor(getViewer().getTable().getEditingRow(),
							getViewer().getTable().getEditingColumn()).cancelCellEditing();
		}
	}

	/**
	 * A click on the header can re-sort the rows, so the staged row indexes are rebuilt from the
	 * ids afterwards.
	 */
	private class SortTableMouseListener implements MouseListener {

		@Override
		public void mouseClicked(MouseEvent e) {
			reloadSetsAfterSort();
		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

	}

	/**
	 * Searches forward from the row after the current selection, or from row 0 when nothing is
	 * selected. On a match, it selects the record by its id and scrolls to it; otherwise it clears
	 * the selection and the stored id.
	 */
	private class SearchGuide implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			int length = 0;
			int rowPos = 0;
			if (getViewer().getModel().getRowCount() > 0) {
				length = getViewer().getModel().getColumnCount();
			}
			if (getViewer().getModel().getSelectedRow() >= 0) {
				rowPos = getViewer().getModel().getSelectedRow() + 1;
			}
			int i = searchElemInTable(rowPos, getViewer().getModel().getRowCount(), length, getViewer()
					.getModel(), searchField);
			if (i >= 0) {
				Long id = (Long) getViewer().getModel().getValueAt(i,
						getViewer().getModel().getColumnCount());
				getViewer().getModel().setId(id);
				fireSelectedRowInGuideTable(getViewer().getModel(), getViewer().getTable());
			} else {
				getViewer().getTable().clearSelection();
				getViewer().getModel().setSelectedRow(-1);
				getViewer().getModel().setId(null);
			}
		}

		/**
		 * Scans rows from i onward. When the end is reached after a search that started at row 0,
		 * it reports no match and returns -1. If the search started later, it asks whether to
		 * wrap: Yes restarts at row 0, No returns -1, and closing the dialog asks again. For
		 * example, starting at row 4 of 10 with the only match at row 2, the user answers Yes and
		 * gets 2.
		 */
		private int searchElemInTable(int i, int rowCount, int length,
				GuidesViewTableModel guidesViewTableModel, ZwTextField searchField) {
			boolean finishFlag = false;
			int startRow = i;
			while (!finishFlag) {
				boolean foundFlag = false;
				while (!foundFlag && i < rowCount) {
					foundFlag = searchElemInRow(foundFlag, i, length, guidesViewTableModel,
							searchField);
					if (!foundFlag) {
						i++;
					}
				}
				if (!foundFlag && i == rowCount) {
					String message = null;
					if (startRow == 0) {
						JOptionPane.showConfirmDialog(
								null,
								GuiBundleHolder
										.getMessage(DesktopKeyHolder.FNO_DIRECTORIES_DIRECTORY_DIVISION_SEARCH_MESSAGE_TEXT),
								GuiBundleHolder
										.getMessage(DesktopKeyHolder.FNO_DIRECTORIES_DIRECTORY_DIVISION_SEARCH_MESSAGE_TITLE),
								JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
						i = -1;
						finishFlag = true;
					} else {
						int answer = JOptionPane
								.showConfirmDialog(
										null,
										GuiBundleHolder
												.getMessage(DesktopKeyHolder.FNO_DIRECTORIES_DIRECTORY_DIVISION_SEARCH_MESSAGE_TEXT_END),
										GuiBundleHolder
												.getMessage(DesktopKeyHolder.FNO_DIRECTORIES_DIRECTORY_DIVISION_SEARCH_MESSAGE_TITLE),
										JOptionPane.YES_NO_OPTION,
										JOptionPane.QUESTION_MESSAGE);
						if (answer == JOptionPane.YES_OPTION) {
							i = 0;
						}
						if (answer == JOptionPane.NO_OPTION) {
							i = -1;
							finishFlag = true;
						}
					}
				}
				if (foundFlag) {
					finishFlag = true;
				}
			}
			return i;
		}

		/**
		 * Strings are matched without regard to case, and Long and Integer values are matched on
		 * their decimal text; values of any other type, dates included, never match. length is 0
		 * when the model has no rows, so nothing is checked.
		 */
		private boolean searchElemInRow(boolean foundFlag, int i, int length,
				GuidesViewTableModel guidesViewTableModel, ZwTextField searchField) {
			Object[] guideRow = guidesViewTableModel.getRow(i);
			int j = 0;
			while (j < length && !foundFlag) {
				if (guideRow[j] instanceof String) {
					if (((String) guideRow[j]).toUpperCase().contains(
							searchField.getText().toUpperCase())) {
						foundFlag = true;
					}
				} else if (guideRow[j] instanceof Long) {
					if (guideRow[j].toString().contains(searchField.getText())) {
						foundFlag = true;
					}
				} else if (guideRow[j] instanceof Integer) {
					if (guideRow[j].toString().contains(searchField.getText())) {
						foundFlag = true;
					}
				}
				if (!foundFlag) {
					j++;
				}
			}
			return foundFlag;
		}

	}

	/**
	 * Finds the first row whose id slot equals the model's stored id. Objects.equals means a null
	 * id matches the first unsaved row. That row is then selected in both the table and the model,
	 * and the table scrolls to it.
	 */
	private static void fireSelectedRowInGuideTable(GuidesViewTableModel guidesViewTableModel,
			ZwTable guideTable) {
		Long id = guidesViewTableModel.getId();
		int pos = guidesViewTableModel.getColumnCount();
		boolean flag = false;
		int i = 0;
		while (!flag && i < guidesViewTableModel.getRowCount()) {
			if (Objects.equals(guidesViewTableModel.getValueAt(i, pos), id)) {
				guideTable.setSelectedRow(i);
				guidesViewTableModel.setSelectedRow(i);
				flag = true;
			} else {
				i++;
			}
		}
		if (flag) {
			Rectangle rectangle = guideTable.getCellRect(i, guideTable.getColumnCount() - 1, true);
			guideTable.scrollRectToVisible(rectangle);
		}
	}

	/**
	 * Rebuilds the three row-index sets after the rows have been reordered. A null id marks an
	 * added row, and ids in the deleted and changed id sets mark those rows. A record in both id
	 * sets ends up in both row sets.
	 */
	private void reloadSetsAfterSort() {
		clearInfoSets();
		viewer.getTable().repaint();
		viewer.getTable().revalidate();
		int column = getViewer().getModel().getColumnCount();
		for (int i = 0; i < getViewer().getModel().getRowCount(); i++) {
			Object elem = getViewer().getModel().getValueAt(i, column);
			if (elem == null) {
				addedrows.add(i);
			} else {
				if (deletedElementsId.contains(elem)) {
					deletedrows.add(i);
				}
				if (changedElementsId.contains(elem)) {
					changedrows.add(i);
				}
			}
		}
		updateInfoSetsInRenderer();
		viewer.getTable().repaint();
		viewer.getTable().revalidate();
	}
}
