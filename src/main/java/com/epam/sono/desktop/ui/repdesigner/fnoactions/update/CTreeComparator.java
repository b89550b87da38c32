/*
 * Compares a base form with an imported form sheet by sheet, shows the differing fields in two
 * trees and a change table, and on OK merges the imported layout into the base form. Callers set
 * the forms, scripts, localizations, language and outer frame, then call initStaticComponents
 * before initDynamicComponents. The second call builds the trees, which fills the shared
 * ChangedFormElementsModel, and only then creates the OK listener that captures that model. The
 * model indexes sheets, fields and view items by id and sorts fields into added, modified and
 * deleted. Applying runs in a progress-dialog thread and ends by notifying accept listeners and
 * disposing the outer frame.
 */
package com.epam.sono.desktop.ui.repdesigner.fnoactions.update;

import com.epam.sono.app.delegate.LocalizationDelegateImpl;
import com.epam.sono.app.delegate.ScriptWorkDelegateImpl;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.entity.fnodom.fields.ListField;
import com.epam.sono.business.entity.fnodom.fields.NumericField;
import com.epam.sono.business.entity.fnodom.fields.TextField;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.reference.enums.LocalizationType;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.factory.ButtonComponentFactory;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.factory.ContainerFactory;
import com.epam.sono.desktop.ui.common.fno.tree.SimpleStringCellRenderer;
import com.epam.sono.desktop.ui.common.table.ArrayListDataModel;
import com.epam.sono.desktop.ui.repdesigner.CDesignerMenu;
import com.epam.sono.desktop.ui.repdesigner.ThreadWithProgressDialog;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Panel for comparison of two forms: the base form and the imported one.
 */

public class CTreeComparator {
	private static final Logger LOGGER = Logger
			.getLogger(CTreeComparator.class);
	/**
	 * Button captions are resolved once from the GUI bundle when the class loads.
	 */
	private static final String OK = GuiBundleHolder
			.getMessage(DesktopKeyHolder.CTREECOMPARATOR_OK);
	private static final String CANCEL = GuiBundleHolder
			.getMessage(DesktopKeyHolder.CTREECOMPARATOR_CANCEL);
	// GUI
	private JPanel contentPanel;

	/**
	 * Holds the base tree on the left and the imported tree on the right, and forms the top half
	 * of the vertical split built in initStaticComponents.
	 */
	private JSplitPane splTrees;
	/**
	 * Both trees are recreated by buildFormTrees and show only the form root, changed sheets and
	 * their changed fields.
	 */
	private JTree trBase;
	private JTree trImported;
	private JScrollPane scrLeft;
	private JScrollPane scrRight;

	private JPanel pnlButtons;

	private JButton btnOk;
	private JButton btnCancel;

	/**
	 * Receives the merged sheet group when changes are applied; the imported form's group object
	 * is moved into it, not rebuilt.
	 */
	private Form baseForm;
	/**
	 * Scripts bound to base fields; updateScripts renames field references in this set and removes
	 * scripts tied to deleted fields.
	 */
	private Set<Script> baseScriptList;
	private Form importedForm;
	/**
	 * Message store updated in place on apply: existing codes get new text for langOfImportedForm,
	 * and missing codes are generated and added.
	 */
	private LocalisationItems localizationHolder;
	/**
	 * Set by compareSheetGroups and read by the OK listener when it is constructed, so it must be
	 * filled before that listener exists.
	 */
	private ChangedFormElementsModel changedFormElementsModel;
	// scrollPanel with table
	private JTable table;
	private JScrollPane scrollPane;
	// outer window, parent of the progress dialog and closed after applying changes
	private JFrame outerFrameForCloseOperation;
	// listener for updating actions
	private ArrayList<ActionListener> acceptChangesListeners = new ArrayList<ActionListener>();
	/**
	 * Created lazily by addLocalization on first need and then reused to generate message codes.
	 */
	private LocalizationDelegateImpl delegate;
	/**
	 * Language whose messages are overwritten for existing codes during apply.
	 */
	private Localizations langOfImportedForm;
	/**
	 * Owner of the duplicate-id error dialogs shown while the model is built.
	 */
	private JFrame parentWindow;

	public CTreeComparator(JFrame parentWindow) {
		this.parentWindow = parentWindow;
	}

	/**
	 * Requires setOuterFrameForCloseOperation first; with no outer frame set this call throws
	 * NullPointerException.
	 */
	public void setFrameTitle(String title) {
		outerFrameForCloseOperation.setTitle(title);
	}

	public void addAcceptChangesListener(ActionListener acceptChangesListener) {
		acceptChangesListeners.add(acceptChangesListener);
	}

	/**
	 * Each listener receives a null event, so listeners must not read it; they run only after a
	 * merge finished without error, from doAfterGoodRun.
	 */
	private void executeAcceptChangesListeners() {
		for (ActionListener acceptChangesListener : acceptChangesListeners) {
			acceptChangesListener.actionPerformed(null);
		}
	}

	/**
	 * Method for static components creation
	 * 
	 */
	public void initStaticComponents() {
		// Must run before initDynamicComponents, which puts the trees into scrLeft and scrRight
		// and attaches listeners to the buttons created here.
		ContainerFactory cf = ComponentFactory.getContainerFactory();
		ButtonComponentFactory bf = ComponentFactory
				.getButtonComponentFactory();

		// Buttons are created without listeners; initDynamicComponents adds them.
		btnOk = bf.createButton(OK, null);
		btnCancel = bf.createButton(CANCEL, null);

		pnlButtons = new JPanel();
		pnlButtons.add(btnOk);
		pnlButtons.add(btnCancel);

		scrLeft = cf.createDefaultScrollPane();
		scrRight = cf.createDefaultScrollPane();

		splTrees = cf.createHorizontalSplitPane(scrLeft, scrRight);

		// Divider positions are fixed pixel offsets: 512 from the left between the trees, 384 from
		// the top between the trees and the table.
		splTrees.setDividerLocation(512);

		// init table with compare form changes
		table = new JTable();
		scrollPane = cf.createDefaultScrollPane();
		scrollPane.setViewportView(table);

		JSplitPane splitPane = cf.createVerticalSplitPane(splTrees, scrollPane);
		splitPane.setDividerLocation(384);
		contentPanel = cf.createGBPanel();
		int anchor = GridBagConstraints.NORTH;
		int fill = GridBagConstraints.BOTH;
		Insets insets = new Insets(0, 0, 0, 0);
		// Weights 1.0001 against 0.0011 give the split pane nearly all extra vertical space while
		// the button row stays near its preferred height; both rows fill the full width.
		contentPanel.add(splitPane, new GridBagConstraints(0, 0, 1, 1,
				1.0001d, 1.0001d, anchor, fill, insets, 0, 0));

		contentPanel.add(pnlButtons, new GridBagConstraints(0, 1, 1, 1,
				1.0001d, 0.0011d, anchor, fill, insets, 0, 0));
	}

	/**
	 * Method for dynamic components creation and adding listeners to gui components
	 * 
	 */
	public void initDynamicComponents() {
		// Tree building must precede the OK listener, because ApproveUpdateListener copies the
		// model reference in its constructor and buildFormTrees is what creates that model.
		buildFormTrees();

		btnOk.addActionListener(new ApproveUpdateListener(this));
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel only disposes the outer frame; nothing built by the comparison is
				// applied.
				closeOuterFrameIfNotNull();
			}
		});
	}

	/**
	 * Method builds both trees of forms with their changed elements
	 * 
	 */
	private void buildFormTrees() {
		// Roots are labelled with the form codes; sheet and field nodes are added below them by
		// compareForms after the trees are already placed in their scroll panes.
		DefaultMutableTreeNode baseTop = new DefaultMutableTreeNode(
				baseForm.getCode());
		DefaultMutableTreeNode importedTop = new DefaultMutableTreeNode(
				importedForm.getCode());

		trBase = ComponentFactory.getTreeFactory().createSimpleDeepTree(
				baseTop);
		trBase.setCellRenderer(new SimpleStringCellRenderer());

		trImported = ComponentFactory.getTreeFactory().createSimpleDeepTree(
				importedTop);
		trImported.setCellRenderer(new SimpleStringCellRenderer());

		// Add trees to scroll panes
		scrLeft.setViewportView(trBase);
		scrRight.setViewportView(trImported);

		// compare two forms
		compareForms(baseForm, importedForm, baseTop, importedTop);

		// Row 0 is the root in both trees, so both calls expand the root and reveal the changed
		// sheets.
		trBase.expandPath(trBase.getPathForRow(0));
		trImported.expandRow(0);
	}

	/**
	 * This method compares two forms by their sheet groups
	 * 
	 * @param baseForm base form
	 * @param importedForm imported form
	 * @return true if form isn't differed, false otherwise
	 */
	public boolean compareForms(Form baseForm, Form importedForm,
			DefaultMutableTreeNode baseNode,
			DefaultMutableTreeNode importedNode) {
		// Stays true when either form has no sheet group; then nothing is compared, both trees
		// keep only their roots and no model is created.
		boolean result = true;

		SheetGroup mainGroup = baseForm.getSheetGroup();
		SheetGroup importedGroup = importedForm.getSheetGroup();
		if (mainGroup != null && importedGroup != null) {
			result = compareSheetGroups(mainGroup, importedGroup, baseNode,
					importedNode);
		}
		LOGGER.debug("Forms equality: " + result, new Object[0]);
		return result;
	}

	// TODO consider the adding or deletion sheets in group
	/**
	 * This method compares two groups of sheets, collects added, modified and deleted fields
	 * and fills the trees and the table with them.
	 * 
	 * @param mainGroup main sheet group
	 * @param importedGroup imported sheet group
	 * @return true if sheet group isn't differed, false otherwise
	 */
	private boolean compareSheetGroups(SheetGroup mainGroup,
			SheetGroup importedGroup, DefaultMutableTreeNode baseSheetsNode,
			DefaultMutableTreeNode importedSheetsNode) {
		List<Sheet> mainSheets = mainGroup.getSheets();
		List<Sheet> importedSheets = importedGroup.getSheets();

		// The model's constructor indexes sheets, fields and view items by id and shows a dialog
		// for each duplicate id it finds.
		ChangedFormElementsModel model = new ChangedFormElementsModel(
				mainSheets, importedSheets);
		this.changedFormElementsModel = model;
		// if there are errors then return false
		if (model.isHasErrors()) {
			// On any duplicate id the comparison stops here: the trees keep only their roots and
			// the table stays empty, while the model is still stored for the OK listener.
			return false;
		}
		// Must run before getBaseModifiedFields, because it fills the imported-modified map whose
		// keys the base-modified map is built from.
		boolean result = compareFields(model.getImportedFieldsWithIds()
				.values(), model.getBaseFields(), model
				.getImportedModifiedFields());
		// Added fields are collected from the sheets themselves because fields with a null id were
		// dropped from the id index.
		model.setAddedFields(getAddedFields(importedSheets));
		// A base id missing from the imported index is a deletion; an imported field with a
		// non-null id unknown to the base lands in none of the three change lists.
		model.setDeletedFields(getDeletedFields(model.getBaseFields(), model
				.getImportedFieldsWithIds()));
		model.setBaseModifiedFields(getBaseModifiedFields(model.getBaseFields(), model
				.getImportedModifiedFields()));
		buildBaseSheetsNode(baseSheetsNode, mainGroup.getSheets(), model.getBaseModifiedFields(), model.getDeletedFields());
		buildImportedSheetsNode(importedSheetsNode, importedSheets, model.getImportedModifiedFields());
		buildTable(model);
		return result;
	}
	/**
	 * Build nodes tree of base sheets. Sheet node is added if it contains deleted or modified fields.
	 */
	private void buildBaseSheetsNode(DefaultMutableTreeNode baseSheetsNode,
			List<Sheet> baseSheets, Map<Long, Field> baseModifiedFields,
			Map<Long, Field> deletedFields) {
		for (Sheet baseSheet : baseSheets) {
			boolean sheetNotModified = true;
			DefaultMutableTreeNode baseSubNodeSheet = new DefaultMutableTreeNode(
					baseSheet.getPageName());
			for (Field baseSheetField : baseSheet.getFields()) {
				// Example: a base sheet with field 5 moved and field 6 unchanged yields one sheet
				// node with a single child for field 5.
				if (baseModifiedFields.containsKey(baseSheetField.getId())
						|| deletedFields.containsKey(baseSheetField.getId())) {
					DefaultMutableTreeNode baseSubNodeField = new DefaultMutableTreeNode(
							baseSheetField.getFieldName());
					baseSubNodeSheet.add(baseSubNodeField);
					sheetNotModified = false;
				}
			}
			// A sheet node is built for every sheet but attached only when at least one of its
			// fields matched, so the tree follows base sheet order.
			if (!sheetNotModified) {
				baseSheetsNode.add(baseSubNodeSheet);
			}
		}
	}
	/**
	 * Build nodes tree of imported sheets. Sheet node is added if it contains added or modified fields.
	 */
	private void buildImportedSheetsNode(
			DefaultMutableTreeNode importedSheetsNode,
			List<Sheet> importedSheets, Map<Long, Field> importedModifiedFields) {
		for (Sheet importedSheet : importedSheets) {
			boolean sheetNotModified = true;
			DefaultMutableTreeNode importedSubNodeSheet = new DefaultMutableTreeNode(
					importedSheet.getPageName());
			for (Field importedSheetField : importedSheet.getFields()) {
				// A null id marks a field that exists only in the imported form.
				if ((importedSheetField.getId() == null)
						|| importedModifiedFields.containsKey(importedSheetField
								.getId())) {
					DefaultMutableTreeNode importedSubNodeField = new DefaultMutableTreeNode(
							importedSheetField.getFieldName());
					importedSubNodeSheet.add(importedSubNodeField);
					sheetNotModified = false;
				}
			}
			if (!sheetNotModified) {
				importedSheetsNode.add(importedSubNodeSheet);
			}
		}
	}

	/**
	 * Rows come in three blocks, added then edited then deleted; each row holds the action, its
	 * parameters, the base field name and the imported field name, with " - " where a side has no
	 * field.
	 */
	private void buildTable(ChangedFormElementsModel changedFormElementsModel) {
		// creating header
		String[] columnNames = { GuiBundleHolder
				.getMessage(DesktopKeyHolder.CTREECOMPARATOR_ACTION),
				GuiBundleHolder
						.getMessage(DesktopKeyHolder.CTREECOMPARATOR_PARAMETRS),
				GuiBundleHolder
						.getMessage(DesktopKeyHolder.CTREECOMPARATOR_CURRENTFORM),
				GuiBundleHolder
						.getMessage(DesktopKeyHolder.CTREECOMPARATOR_LOADFORM) };

		// creating model and columns for JTable
		final int columnNumber = 4;
		ArrayListDataModel tableModel = new ArrayListDataModel(columnNumber);
		tableModel.setNotEditableColumns(0, columnNumber);
		tableModel.setColumnNames(columnNames);

		// adding action Add Field
		String action = GuiBundleHolder
				.getMessage(DesktopKeyHolder.CTREECOMPARATOR_ADDFIELD);
		String currentForm = " - ";
		Object[] row;
		String actionParameters;
		String impForm;
		for (Field addedField : changedFormElementsModel.getAddedFields()) {
			actionParameters = addedField.toString();
			impForm = addedField.getFieldName();
			row = new Object[] { action, actionParameters, currentForm,
					impForm };
			tableModel.addRow(row);
		}
		// adding action Edit Field
		action = GuiBundleHolder
				.getMessage(DesktopKeyHolder.CTREECOMPARATOR_EDITFIELD);
		for (Field baseModifiedField : changedFormElementsModel
				.getBaseModifiedFields().values()) {
			Field importedModifiedField = changedFormElementsModel
					.getImportedModifiedFields().get(baseModifiedField.getId());
			// Both sides use the same summary of name, type, id and geometry, so a move shows as
			// differing x or y values between the from and to parts.
			actionParameters = "from:{" + getMinorFieldInform(baseModifiedField)
					+ "} to:{"
					+ getMinorFieldInform(importedModifiedField) + "}";
			currentForm = baseModifiedField.getFieldName();
			impForm = importedModifiedField.getFieldName();
			row = new Object[] { action, actionParameters, currentForm,
					impForm };
			tableModel.addRow(row);
		}
		// adding action Delete Field
		action = GuiBundleHolder
				.getMessage(DesktopKeyHolder.CTREECOMPARATOR_DELETEFIELD);
		// From here impForm stays " - " while currentForm takes each deleted field's name, the
		// reverse of the added rows.
		impForm = " - ";
		for (Field deletedField : changedFormElementsModel.getDeletedFields()
				.values()) {
			actionParameters = deletedField.toString();
			currentForm = deletedField.getFieldName();
			row = new Object[] { action, actionParameters, currentForm,
					impForm };
			tableModel.addRow(row);
		}
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A new model replaces any previous one, so building the table again does not append to
		// old rows.
		table.setModel(tableModel);
	}

	/**
	 * Joins name and type with the widget summary; the Field is passed as a Widget, which gives it
	 * id and geometry.
	 */
	private String getMinorFieldInform(Field field) {
		// TODO localize message
		return "fieldName = " + field.getFieldName() + ", " + "fieldType ="
				+ field.getType() + ", " + getMinorWidgetInform(field);
	}

	private String getMinorWidgetInform(Widget widget) {
		return "id = " + widget.getId() + ", x=" + widget.getX() + ", y="
				+ widget.getY() + ", w=" + widget.getWidth() + ", h="
				+ widget.getHeight();
	}

	/**
	 * Scans every imported sheet in order; a field with a null id has no base counterpart and is
	 * reported as added.
	 */
	private ArrayList<Field> getAddedFields(List<Sheet> importedSheets) {
		ArrayList<Field> addedFields = new ArrayList<Field>();
		for (Sheet sheet : importedSheets) {
			for (Field field : sheet.getFields()) {
				if (field.getId() == null) {
					addedFields.add(field);
				}
			}
		}
		return addedFields;
	}

	/**
	 * Example: base ids {1, 2, 3} and imported ids {1, 3} give a result holding only the base
	 * field with id 2.
	 */
	private Map<Long, Field> getDeletedFields(Map<Long, Field> baseFields,
			Map<Long, Field> importedFields) {
		HashMap<Long, Field> deletedFields = new HashMap<Long, Field>();
		for (Field baseField : baseFields.values()) {
			Field importedField = importedFields.get(baseField.getId());
			if (importedField == null) {
				deletedFields.put(baseField.getId(), baseField);
			}
		}
		return deletedFields;
	}

	/**
	 * compareFields adds a key to importedModifiedFields only after finding a base field with that
	 * id, so no value stored here is null.
	 */
	private Map<Long, Field> getBaseModifiedFields(
			Map<Long, Field> baseFields,
			Map<Long, Field> importedModifiedFields) {
		Map<Long, Field> baseModifiedFields = new HashMap<Long, Field>();
		for (Long id : importedModifiedFields.keySet()){
			baseModifiedFields.put(id, baseFields.get(id));
		}
		return baseModifiedFields;
	}

	/**
	 * Holds id-indexed views of both forms plus the classified changes; the index pairs are fixed
	 * at construction, while the change collections are filled afterwards by compareSheetGroups
	 * and compareFields.
	 */
	public class ChangedFormElementsModel {
		private Map<Long, Sheet> baseSheets;
		private Map<Long, Sheet> importedSheetsWithIds;
		private Map<Long, Field> baseFields;
		private Map<Long, Field> importedFieldsWithIds;
		private Map<Long, ViewItem> baseViewItems;
		private Map<Long, ViewItem> importedViewItemWithIds;
		private ArrayList<Field> addedFields = new ArrayList<Field>();
		private Map<Long, Field> baseModifiedFields = new HashMap<Long, Field>();
		private Map<Long, Field> importedModifiedFields = new HashMap<Long, Field>();
		private Map<Long, Field> deletedFields = new HashMap<Long, Field>();
		/**
		 * Set when any index finds a duplicate id; the index that failed is then null.
		 */
		private boolean hasErrors = false;

		ChangedFormElementsModel(List<Sheet> baseSheets,
				List<Sheet> importedSheets) {
			// All six indexes are built even after an error, so several duplicate dialogs can
			// appear during one construction.
			this.baseFields = getFieldsWithIds(baseSheets);
			this.importedFieldsWithIds = getFieldsWithIds(importedSheets);
			this.baseSheets = getSheetsWithIds(baseSheets);
			this.importedSheetsWithIds = getSheetsWithIds(importedSheets);
			setBaseViewItems(getViewItemsWithIds(baseSheets));
			setImportedViewItemWithIds(getViewItemsWithIds(importedSheets));
		}

		private Map<Long, Sheet> getSheetsWithIds(List<Sheet> sheets) {
			HashMap<Long, Sheet> sheetsWithIds = new HashMap<Long, Sheet>();
			for (Sheet sheet : sheets) {
				// put returns the entry it replaced, so a non-null result with a non-null id means
				// two sheets share an id. Sheets with a null id overwrite each other under the
				// null key without error, and that key is removed below. Example: ids 1, null,
				// null, 1 report id 1 at the fourth sheet.
				if (sheetsWithIds.put(sheet.getId(), sheet) != null && (sheet.getId() != null)) {
					// TODO replace text with localizations
					LOGGER.error(
							"There was found page id dublicates; page = {}, page.id = {}",
							new Object[] { sheet.getPageName(), sheet.getId() });
					String updateImpossblMess = GuiBundleHolder.getMessage(
							DesktopKeyHolder.CTREECOMPARATOR_UPDT_IMPOSSIBLE_SHT_ID_DOUBLE_MESSAGE,
							sheet.getId());
					JOptionPane.showMessageDialog(parentWindow,
							updateImpossblMess,
							CDesignerMenu.UPDATE_IMPOSSIBLE_TITLE,
							JOptionPane.ERROR_MESSAGE);
					hasErrors = true;
					// Returning null stops indexing; compareSheetGroups detects the failure
					// through isHasErrors, not through a null check.
					return null;
				}
			}
			// removing the entry of sheets without id
			sheetsWithIds.remove(null);				
			return sheetsWithIds;
		}

		private Map<Long, Field> getFieldsWithIds(List<Sheet> sheets) {
			HashMap<Long, Field> fields = new HashMap<Long, Field>();
			for (Sheet sheet : sheets) {
				for (Field field : sheet.getFields()) {
					// Uniqueness is checked across all sheets, not per sheet, so one field id on
					// two pages is reported as a duplicate.
					if (fields.put(field.getId(), field) != null && (field.getId() != null)) {
						LOGGER.error(
								"There was found field id dublicates; FieldName = {}, field.Id = {}",
								new Object[] { field.getFieldName(),
										field.getId() });
						String updateImpossblMess = GuiBundleHolder.getMessage(
								DesktopKeyHolder.CTREECOMPARATOR_UPDT_IMPOSSIBLE_FLD_ID_DOUBLE_MESSAGE,
								field.getId());
						JOptionPane.showMessageDialog(parentWindow,
								updateImpossblMess,
								CDesignerMenu.UPDATE_IMPOSSIBLE_TITLE,
								JOptionPane.ERROR_MESSAGE);
						hasErrors = true;
						return null;
					}
				}
			}
			// removing the entry of fields without id
			fields.remove(null);
			return fields;
		}

		private Map<Long, ViewItem> getViewItemsWithIds(List<Sheet> sheets) {
			HashMap<Long, ViewItem> viewItems = new HashMap<Long, ViewItem>();
			for (Sheet sheet : sheets) {
				for (ViewItem viewItem : sheet.getViewItems()) {
					// View items follow the same rule; apply later uses these indexes to carry
					// label value codes from base to imported items.
					if (viewItems.put(viewItem.getId(), viewItem) != null && (viewItem.getId() != null)) {
						LOGGER.error(
								"There was found viewItem id dublicates; ViewIten.id = {}",
								new Object[] { viewItem.getId() });
						String updateImpossblMess = GuiBundleHolder
								.getMessage(
										DesktopKeyHolder.CTREECOMPARATOR_UPDT_IMPOSSIBLE_VIEWITEM_ID_DOUBLE_MESSAGE,
										viewItem.getId());
						JOptionPane.showMessageDialog(parentWindow,
								updateImpossblMess,
								CDesignerMenu.UPDATE_IMPOSSIBLE_TITLE,
								JOptionPane.ERROR_MESSAGE);
						hasErrors = true;
						return null;
					}
				}
			}
			// removing the entry of view items without id
			viewItems.remove(null);
			return viewItems;
		}

		public ArrayList<Field> getAddedFields() {
			return addedFields;
		}

		public void setAddedFields(ArrayList<Field> addedFields) {
			this.addedFields = addedFields;
		}

		public Map<Long, Field> getBaseModifiedFields() {
			return baseModifiedFields;
		}

		public void setBaseModifiedFields(Map<Long, Field> baseModifiedFields) {
			this.baseModifiedFields = baseModifiedFields;
		}

		public Map<Long, Field> getImportedModifiedFields() {
			return importedModifiedFields;
		}

		public void setImportedModifiedFields(
				Map<Long, Field> importedModifiedFields) {
			this.importedModifiedFields = importedModifiedFields;
		}

		public Map<Long, Field> getDeletedFields() {
			return deletedFields;
		}

		public void setDeletedFields(Map<Long, Field> deletedFields) {
			this.deletedFields = deletedFields;
		}

		public Map<Long, Field> getBaseFields() {
			return baseFields;
		}

		public Map<Long, Field> getImportedFieldsWithIds() {
			return importedFieldsWithIds;
		}

		public Map<Long, Sheet> getBaseSheets() {
			return baseSheets;
		}

		public Map<Long, Sheet> getImportedSheetsWithIds() {
			return importedSheetsWithIds;
		}

		public Map<Long, ViewItem> getBaseViewItems() {
			return baseViewItems;
		}

		public void setBaseViewItems(Map<Long, ViewItem> baseViewItems) {
			this.baseViewItems = baseViewItems;
		}

		public Map<Long, ViewItem> getImportedViewItemWithIds() {
			return importedViewItemWithIds;
		}

		public void setImportedViewItemWithIds(
				Map<Long, ViewItem> importedViewItemWithIds) {
			this.importedViewItemWithIds = importedViewItemWithIds;
		}

		public boolean isHasErrors() {
			return hasErrors;
		}
	}

	/**
	 * Only imported fields whose id also exists in the base are compared; each differing one is
	 * put into importedModifiedFields as a side effect, and the result is false if any pair
	 * differed.
	 */
	private boolean compareFields(Collection<Field> importedFields,
			Map<Long, Field> baseFields,
			Map<Long, Field> importedModifiedFields) {
		boolean isEqual = true;
		Field baseField;
		for (Field importedField : importedFields) {
			baseField = baseFields.get(importedField.getId());
			if (baseField == null) {
				continue;
			}
			boolean fieldsEqual = compareFields(baseField, importedField);
			if (!fieldsEqual) {
				isEqual = false;
				importedModifiedFields.put(importedField.getId(), importedField);
				LOGGER.debug("Field changed: " + importedField, new Object[0]);
			}
		}

		return isEqual;
	}

	/**
	 * Checkbox types also compare type and default value; whether that check applies is decided by
	 * the base field's type alone.
	 */
	private boolean compareFields(Field baseField, Field importedField) {
		boolean isEqual = compareCommonFieldsProperties(baseField, importedField);
		if (baseField.getType().equals(FieldType.CHECKBOX) || (baseField.getType().equals(FieldType.TCHECKBOX))){
			isEqual &= compareCheckBoxProperties(baseField,
					importedField);
		}
		return isEqual;
	}

	private boolean compareCheckBoxProperties(Field baseField,
			Field importedField) {
		// A null default counts as "0": base null against imported "0" is equal, against "1" it is
		// not.
		boolean isEqual = baseField.getType().equals(importedField.getType());
		String baseDefValue = baseField.getDefaultValue() == null ? "0" : baseField.getDefaultValue();
		String impDefValue = importedField.getDefaultValue() == null ? "0" : importedField.getDefaultValue();
		isEqual &= baseDefValue.equals(impDefValue);
		return isEqual;
	}

	/**
	 * Compares geometry plus field name; the base field's name is dereferenced, so it must be
	 * non-null.
	 */
	private boolean compareCommonFieldsProperties(Field baseField,
			Field importedField) {
		boolean isEqual = compareWidgets(baseField,
				importedField);

		isEqual &= baseField.getFieldName().equals(
				importedField.getFieldName());
		return isEqual;
	}



	private boolean compareWidgets(Widget baseWidget,
			Widget importedWidget) {
		boolean isEqual = true;
		isEqual &= compareDouble(baseWidget.getX(), importedWidget.getX());
		isEqual &= compareDouble(baseWidget.getY(), importedWidget.getY());
		isEqual &= compareDouble(baseWidget.getWidth(),
				importedWidget.getWidth());
		isEqual &= compareDouble(baseWidget.getHeight(),
				importedWidget.getHeight());
		return isEqual;
	}

	/**
	 * Two nulls match, one null never matches, otherwise primitive equality applies, so 1.0 and
	 * 1.00 match but 0.1 + 0.2 and 0.3 do not, and NaN never matches itself.
	 */
	private boolean compareDouble(Double obj1, Double obj2) {
		boolean result = true;
		if ((obj1 == null) && (obj2 == null)) {
			result = true;
		} else if ((obj1 != null) && (obj2 != null)) {
			result = obj1.doubleValue() == obj2.doubleValue();
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Used both by Cancel and after a completed apply; does nothing when no outer frame was set.
	 */
	private void closeOuterFrameIfNotNull() {
		JFrame frame = getOuterFrameForCloseOperation();
		if (frame != null) {
			frame.dispose();
		}
	}

	/**
	 * Bound to OK; the model reference is taken once in the constructor, so a later comparison
	 * would not reach an existing listener.
	 */
	private class ApproveUpdateListener implements ActionListener {
		private CTreeComparator treeComparator;
		private ChangedFormElementsModel changedFormElementsModel;

		public ApproveUpdateListener(CTreeComparator treeComparator) {
			this.treeComparator = treeComparator;
			this.changedFormElementsModel = treeComparator
					.getChangedFormElementsModel();
		}

		public void actionPerformed(ActionEvent e) {
			addChanges();
		}

		/**
		 * Applies the changes in a thread with a progress dialog. The sheet group of the
		 * imported form replaces the one of the base form; properties not supported by XDP
		 * are copied from the base elements to the imported ones, then the bound scripts
		 * and the localizations are updated.
		 */
		private void addChanges() {
			ThreadWithProgressDialog threadAndProgress = new ThreadWithProgressDialog(
					outerFrameForCloseOperation,
					CommonBundleHolder.getMessage(AppKeyHolder.C_TREE_COMPARATOR_APPLY_CHANGES),
					"CTreeComparator-AddChanges", getComponent()) {
				// Order matters: the imported group takes the base group's id before replacing it,
				// then the base indexes, which still point at the old base objects, supply values
				// copied onto the now current imported elements.
				protected void executeInThread() throws FnoNotFoundException {
					Form mergedForm = treeComparator.getBaseForm();
					SheetGroup modifiedSheetGroup = treeComparator.getImportedForm().getSheetGroup();
					modifiedSheetGroup.setId(mergedForm.getSheetGroup().getId());
					mergedForm.setSheetGroup(modifiedSheetGroup);

					// Without a model only the sheet group swap happens, and doAfterGoodRun then
					// skips the accept listeners.
					if (changedFormElementsModel != null) {
						// set not supportable in imported form properties
						for (Sheet importedSheet : changedFormElementsModel
								.getImportedSheetsWithIds().values()) {
							// The base lookup is null for an imported sheet id that the base
							// lacks; the called method then returns without copying.
							setNotSupportableXdpSheetProperties(
									changedFormElementsModel.getBaseSheets()
											.get(importedSheet.getId()),
									importedSheet);
						}
						for (Field importedField : changedFormElementsModel
								.getImportedFieldsWithIds().values()) {
							Field basedField = changedFormElementsModel
									.getBaseFields().get(importedField.getId());
							// Imported fields with no base match keep their own properties.
							if (basedField != null) {
								setNotSupportableXdpFieldProperties(
										changedFormElementsModel.getBaseFields()
												.get(importedField.getId()),
										importedField);
							}
						}
						for (ViewItem importedViewItem : changedFormElementsModel
								.getImportedViewItemWithIds().values()) {
							setNotSupportableXdpViewItemProperties(
									changedFormElementsModel.getBaseViewItems()
											.get(importedViewItem.getId()),
									importedViewItem);
						}
						// updating binded script
						updateScripts();
						//updating localizations
						updateLocalizations(mergedForm.getSheetGroup());
					}
				}

				@Override
				protected void doAfterGoodRun() {
					if (changedFormElementsModel != null) {
						executeAcceptChangesListeners();
						LOGGER.debug("Changes added", new Object[0]);
					}
					// The outer frame closes after every good run, whether or not a model existed.
					treeComparator.closeOuterFrameIfNotNull();
				}
			};			
			threadAndProgress.doRun();
		}

		/**
		 * Walks the merged group; each sheet title, field label, field hint and label view item
		 * with a code gets its text replaced for the imported form's language, otherwise a new
		 * code is generated, stored and written back into the element.
		 */
		private void updateLocalizations(SheetGroup sheetGroup) {
			for (Sheet sheet : sheetGroup.getSheets()) {
				Long sheetCode = sheet.getTitleCode();
				if (sheetCode != null) {
					localizationHolder.updateMessage(sheetCode, sheet.getTitle(),
							langOfImportedForm, null);
				} else {
					Long messageCode = addLocalization(sheet.getTitle());
					sheet.setTitleCode(messageCode);
				}
				for (Field field : sheet.getFields()) {
					Long fieldLabelCode = field.getLabelCode();
					if (fieldLabelCode != null) {
						localizationHolder.updateMessage(fieldLabelCode,
								field.getLabel(), langOfImportedForm, null);
					} else {
						Long messageCode = addLocalization(field.getLabel());
						field.setLabelCode(messageCode);
					}
					Long fieldHintCode = field.getHintCode();
					if (fieldHintCode != null) {
						localizationHolder.updateMessage(fieldHintCode,
								field.getHint(), langOfImportedForm, null);
					} else {
						Long messageCode = addLocalization(field.getHint());
						field.setHintCode(messageCode);
					}
				}
				for (ViewItem viewItem : sheet.getViewItems()) {
					if (viewItem instanceof Label) {
						Label text = (Label)viewItem;
						Long textCode = text.getValueCode();
						if (textCode != null) {
							localizationHolder.updateMessage(textCode, text.getValue(), langOfImportedForm, null);
						} else {
							Long messageCode = addLocalization(text.getValue());
							text.setValueCode(messageCode);
						}
					}
				}
			}
		}
		
		private Long addLocalization(String value) {
			if (delegate == null) {
				delegate = new LocalizationDelegateImpl();
			}
			// The value is passed twice to addLocalizations and always with type LABEL, also for
			// sheet titles and hints.
			Long messageCode = delegate.generateMessageCode();
			localizationHolder.addLocalizations(messageCode, value, value, LocalizationType.LABEL);
			return messageCode;
		}

		private void updateScripts() {
			// Maps old full name to new full name for each matched field whose full name changed;
			// example: a base field named A matched to an imported field named B adds A to B.
			Map<String, String> replacingNames = new HashMap<String, String>();
			for (Field importedField : changedFormElementsModel
					.getImportedFieldsWithIds().values()) {
				Field baseField = changedFormElementsModel.getBaseFields().get(
						importedField.getId());
				if ((baseField != null)
						&& !getScriptFieldName(importedField).equals(
								getScriptFieldName(baseField))) {
					replacingNames.put(getScriptFieldName(baseField),
							getScriptFieldName(importedField));
				}
			}
			if (replacingNames.size() > 0) {
				new ScriptWorkDelegateImpl().rename(replacingNames,
						treeComparator.getBaseScriptList());
			}
			// delete deleted fields from scripts
			if (!changedFormElementsModel.getDeletedFields().isEmpty()) {
				Set<Script> toBeDeletedScripts = new LinkedHashSet<Script>();
				for (Field deletedField : changedFormElementsModel
						.getDeletedFields().values()) {
					String fullName = deletedField.getFullName();
					for (Script script : treeComparator.getBaseScriptList()) {
						if (fullName != null && fullName.equals(script.getField())) {
							script.setIsDeleted(true);
							toBeDeletedScripts.add(script);
						}
					}
				}
				treeComparator.getBaseScriptList().removeAll(toBeDeletedScripts);
			}
		}

		private String getScriptFieldName(Field field) {
			return field.getFullName();

		}

		/**
		 * Restores the original page name and title code from the base sheet; skipped for sheets
		 * present on one side only.
		 */
		private void setNotSupportableXdpSheetProperties(Sheet baseSheet,
				Sheet importedSheet) {
			if ((importedSheet == null) || (baseSheet == null)) {
				return;
			}
			importedSheet.setOriginalPageName(baseSheet.getOriginalPageName());
			importedSheet.setTitleCode(baseSheet.getTitleCode());
		}

		private void setNotSupportableXdpFieldProperties(Field baseField,
				Field importedField) {
			importedField.setAutocalc(baseField.isAutocalc());
			// Checkbox defaults keep the imported value because the comparison treats them as a
			// visible change.
			if (!baseField.getType().equals(FieldType.TCHECKBOX) && !baseField.getType().equals(FieldType.CHECKBOX)){
				importedField.setDefaultValue(baseField.getDefaultValue());
			}
			importedField.setEditable(baseField.isEditable());
			importedField.setHint(baseField.getHint());
			importedField.setKBK(baseField.getKBK());
			importedField.setLabel(baseField.getLabel());
			importedField.setMandatory(baseField.isMandatory());
			importedField.setMaxLength(baseField.getMaxLength());
			importedField.setMinLength(baseField.getMinLength());
			importedField.setPattern(baseField.getPattern());
			importedField.setStereotype(baseField.getStereotype());
			importedField.setValidateDescriptors(baseField
					.getValidateDescriptors());
			importedField.setHintCode(baseField.getHintCode());
			importedField.setLabelCode(baseField.getLabelCode());
			// Subtype handling is chosen by the imported field's type, and the base field is
			// checked by instanceof, so after a type change only the shared properties above are
			// copied.
			if (importedField.getType().equals(FieldType.LIST)) {
				setNotSupportableXdpListFieldProperties(baseField,
						(ListField) importedField);
			} else if (importedField.getType().equals(FieldType.NUMERIC)) {
				setNotSupportableXdpNumericFieldProperties(baseField,
						(NumericField) importedField);
			} else if (importedField.getType().equals(FieldType.TEXT)) {
				setNotSupportableXdpTextFieldProperties(baseField,
						(TextField) importedField);
			}
		}

		private void setNotSupportableXdpNumericFieldProperties(
				Field baseField, NumericField importedField) {
			setNotSupportableXdpInputFieldProperties(baseField, importedField);
			if (baseField instanceof NumericField) {
				NumericField baseNumericField = (NumericField) baseField;
				NumericField importedNumericField = importedField;
				importedNumericField.setFractionalPart(baseNumericField
						.getFractionalPart());
				// Bounds are copied only when the base has them, so an imported bound survives
				// when the base has none.
				if (baseNumericField.hasMin()) {
					importedNumericField.setMin(baseNumericField.getMin());
				}
				if (baseNumericField.hasMax()) {
					importedNumericField.setMax(baseNumericField.getMax());
				}
			}
		}

		private void setNotSupportableXdpTextFieldProperties(
				Field baseTextField, TextField importedTextField) {
			setNotSupportableXdpInputFieldProperties(baseTextField,
					importedTextField);

		}

		private void setNotSupportableXdpInputFieldProperties(Field baseField,
				InputField importedInputField) {
			// Input-field properties are copied only when the base field is an InputField too;
			// otherwise the imported values stay.
			if (baseField instanceof InputField) {
				InputField baseInputField = (InputField) baseField;
				importedInputField.setAlignment(baseInputField.getAlignment());
				importedInputField.setLength(baseInputField.getLength());
				importedInputField.setLengthFixed(baseInputField.isLengthFixed());
				importedInputField.setReferenceColumnKey(baseInputField
						.getReferenceColumnKey());
				importedInputField.setReferenceKey(baseInputField
						.getReferenceKey());
				importedInputField.setReferenceSimple(baseInputField
						.isReferenceSimple());
			}
		}

		private void setNotSupportableXdpListFieldProperties(
				Field baseListField, ListField importedListField) {
			if (baseListField instanceof ListField) {
				importedListField
						.setNeedToConvert(((ListField) baseListField).isNeedToConvert());
				importedListField
						.setReferenceFile(((ListField) baseListField).getReferenceFile());
			}
		}

		private void setNotSupportableXdpViewItemProperties(
				ViewItem baseViewItem, ViewItem importedViewItem) {
			// Only label view items with a base match take the base value code; items of other
			// types are left unchanged.
			if ((baseViewItem != null)
					&& baseViewItem.getType().equals(ViewItemType.LABEL)) {
				((Label) importedViewItem)
						.setValueCode(((Label) baseViewItem).getValueCode());
			}
		}
	}

	/*
	 * Getters and setters
	 */
	public ChangedFormElementsModel getChangedFormElementsModel() {
		return changedFormElementsModel;
	}

	private void setChangedFormElementsModel(
			ChangedFormElementsModel changedFormElementsModel) {
		this.changedFormElementsModel = changedFormElementsModel;
	}

	public Set<Script> getBaseScriptList() {
		return baseScriptList;
	}

	public void setBaseScriptList(Set<Script> baseScriptList) {
		this.baseScriptList = baseScriptList;
	}

	public LocalisationItems getLocalisationItems() {
		return localizationHolder;
	}

	public void setLocalisationItems(LocalisationItems localisationItems) {
		this.localizationHolder = localisationItems;
	}

	/**
	 * Returns null until initStaticComponents has run; the same panel is passed to the progress
	 * dialog during apply.
	 */
	public JComponent getComponent() {
		return contentPanel;
	}

	public Form getBaseForm() {
		return baseForm;
	}

	public void setBaseForm(Form baseForm) {
		this.baseForm = baseForm;
	}

	public Form getImportedForm() {
		return importedForm;
	}

	public void setImportedForm(Form importedForm) {
		this.importedForm = importedForm;
	}

	public JFrame getOuterFrameForCloseOperation() {
		return outerFrameForCloseOperation;
	}

	public void setOuterFrameForCloseOperation(
			JFrame outerFrameForCloseOperation) {
		this.outerFrameForCloseOperation = outerFrameForCloseOperation;
	}

	/**
	 * Must be set before OK is pressed, because updateLocalizations writes messages for this
	 * language.
	 */
	public void setImportedFormLang(Localizations langOfImportedForm) {
		this.langOfImportedForm = langOfImportedForm;
	}
}
