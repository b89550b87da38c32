/*
 * Shows a modal dialog for editing the specification rows (a norm code and an amount) that belong
 * to one declaration row, and reports the edited list to registered listeners.
 * initStaticComponents builds everything in one pass: it loads the given RowData objects into the
 * inner table model, fills the code chooser from the guide that matches actionCommand, and wires
 * the Add, Delete, Save and Cancel actions. The inner model keeps each RowData in a map, keyed by
 * an internal counter that is also stored in a hidden table column, and Delete relies on that
 * link. Save passes the model's RowData list as the event source to every listener registered by
 * then, with specificationCode as the action command.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.factory.FnoDataFactory;
import com.epam.sono.business.entity.guides.AdjustmentSGD;
import com.epam.sono.business.entity.guides.CarryForwardLossesType2;
import com.epam.sono.business.entity.guides.IncomeAdjustment;
import com.epam.sono.business.entity.guides.IncomeSGD;
import com.epam.sono.business.entity.guides.IncomeSellingPropertyType1;
import com.epam.sono.business.entity.guides.IncomeSellingPropertyType2;
import com.epam.sono.business.entity.guides.KPN_Reduction;
import com.epam.sono.business.entity.guides.Other_expenses_Type1;
import com.epam.sono.business.entity.guides.Other_expenses_Type2;
import com.epam.sono.business.entity.guides.ReductionTaxableIncomeType1;
import com.epam.sono.business.entity.guides.ReductionTaxableIncomeType2;
import com.epam.sono.business.entity.guides.Services;
import com.epam.sono.business.entity.guides.TaxDeductionsType1;
import com.epam.sono.business.entity.guides.TaxDeductionsType2;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZSearchableChooser;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

/**
 * Dialog for editing the list of specifications (norm code and amount) of a declaration row.
 */
@SuppressWarnings("serial")
public class IncomeSpecListDialog implements IControllerLife, Controller {
	/**
	 * Created in initStaticComponents; die() and getPanel() depend on that method having run
	 * first.
	 */
	private JDialog dialog;
	private ZwPanel mainPanel;
	private ZwTable table;
	private IncomeSpecTableModel tableModel;
	
	/**
	 * Receives the list of edited rows when Save is pressed; see fireSaveSpecifications.
	 */
	private ArrayList<ActionListener> saveListeners = new ArrayList<ActionListener>();
	
	/**
	 * Used three ways: in the dialog title, in the names of fields created for new rows, and as
	 * the action command of the save event.
	 */
	private String specificationCode;

	ZSearchableChooser normNkField;
	ZLabeledTextField amountField;

	/**
	 * Upper limit on rows, counting loaded rows and rows added here; Add is ignored once the model
	 * holds this many.
	 */
	private final int MAX_SPECIFICATIONS_COUNT = 995;

	private final Logger logger = Logger.getLogger(IncomeSpecListDialog.class);
	
	private List<ZModuleMenuAction> allActionList;
	
	private ZModuleMenuAction removeItem;
	
	/**
	 * Selects which guide fills the norm code chooser; it is fixed per instance, so every dialog
	 * opened by this object offers the same codes.
	 */
	private final String actionCommand;

	public IncomeSpecListDialog(String actionCommand) {
		this.actionCommand = actionCommand;
	}

	@Override
	public JPanel getPanel() {
		// Returns null-derived failure until initStaticComponents has created mainPanel.
		return (JPanel) mainPanel.getJComponent();
	}

	@Override
	public void initStaticComponents() {
		// Opens an empty, read-only dialog with specification code "0", while still using this
		// instance's actionCommand for the chooser.
		initStaticComponents(new ArrayList<RowData>(), "0", Boolean.valueOf(false));
	}

	/**
	 * Builds, fills and shows the dialog. When editable is false, Add, Save and Delete are
	 * disabled, so the rows can only be viewed.
	 */
	public void initStaticComponents(List<RowData> rowDatas, String specificationCode, Boolean editable) {
		dialog = new JDialog();
		// The title message is formatted with the specification code as its argument.
		dialog.setTitle(GuiBundleHolder.getMessage(DesktopKeyHolder.CDECLARATION_WORK_INCOME_SPECIFICATIONS_DIALOG,
				specificationCode));
		dialog.setModal(true);
		// Closing the window disposes the dialog, while Save and Cancel below only hide it.
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				dialog.setVisible(false);
				dialog.dispose();
			}
		});
		dialog.setSize(new Dimension(600, 360));
		dialog.setResizable(false);
		dialog.setAlwaysOnTop(false);
		// Must be set before any row is added, because createNewRow builds field names from it.
		this.specificationCode = specificationCode;
		// table
		tableModel = new IncomeSpecTableModel();
		table = new ZwTable();
		table.setModel(tableModel);
		table.setRowHeight(20);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Column 0 holds the model's internal row key; its min, preferred and max widths are all
		// set to 0 so it stays invisible yet remains readable through getValueAt for Delete.
		table.setColumnsWidths(new int[] { 0, 40, 385, 125 });
		table.getColumnModel().getColumn(0).setMinWidth(0);
		table.getColumnModel().getColumn(0).setWidth(0);
		table.getColumnModel().getColumn(0).setMaxWidth(0);
		table.getTableHeader().setPreferredSize(new Dimension(Short.MAX_VALUE, 30));

		// Each incoming row becomes a table row only if it has a field starting with "norm_nk" and
		// one starting with "amount". Rows missing either are never put in the model, so they are
		// absent from the list that Save hands to listeners.
		for (RowData rowData : rowDatas) {
			String normNk = null;
			Long amount = null;
			// If several fields match the same prefix, the last one iterated wins. A non-numeric
			// amount makes Long.valueOf throw NumberFormatException and aborts the whole setup.
			for (FieldData currentData : rowData.getFieldDatas()) {
				if (currentData.getName().startsWith("norm_nk")) {
					normNk = currentData.getData();
				} else if (currentData.getName().startsWith("amount")) {
					amount = Long.valueOf(currentData.getData());
				}
			}
			if (normNk != null && amount != null) {
				tableModel.createRow(rowData, normNk, amount);
			}
		}
		//popup items
				allActionList = new ArrayList<ZModuleMenuAction>();
				removeItem = new ZModuleMenuAction(TSKeyHolder.DELETE, 1);
			allActionList.add(removeItem);
			removeItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The selected view row is read through the table, and its hidden column 0
					// value is the key that remoteRow looks up in the model.
					int rowIndex = table.getSelectedRow();
					if (rowIndex < 0) {
						return;
					}
					tableModel.remoteRow(table.getValueAt(rowIndex, 0));
					// Renumbers the visible order column after the removal. For example, with rows
					// numbered 1, 2, 3, deleting the middle one leaves 1, 2 instead of 1, 3.
					tableModel.refreshNumberColumn();
					tableModel.updateSort();
					table.updateUI();
				}
			});
			// In read-only mode the popup item is still shown, but it is disabled.
			removeItem.setEnabled(editable);
			
		table.setPopupItems(allActionList);

		mainPanel = ContainerFactory.box(false);
		ZwBox mainBox = new ZwBox(false, true);


		ZwBox inputBox = new ZwBox(false, false);

		GuidesDelegate delegate = new GuidesDelegateImpl();

		// Maps a guide code to its display name, Kazakh or Russian depending on the default
		// locale. A duplicate code keeps the name of the later record.
		Map<String, String> normNkMap = new HashMap<String, String>();

		if (actionCommand.equals("100_00_014")) {
			List<IncomeSGD> incomeSGDList = delegate.getActiveGuideRecords(false, IncomeSGD.class);
			for (IncomeSGD incomeSGD : incomeSGDList) {
				if (incomeSGD.getForm_code().startsWith("100.00")) {
					normNkMap.put(incomeSGD.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? incomeSGD.getNameKaz() : 
						incomeSGD.getNameRus());
				}
			}
		} else if (actionCommand.equals("100_00_016")) {
			List<AdjustmentSGD> adjustmentSGDList = delegate.getActiveGuideRecords(false, AdjustmentSGD.class);
			for (AdjustmentSGD adjustmentSGD : adjustmentSGDList) {
				if (adjustmentSGD.getForm_code().startsWith("100.00")) {
					normNkMap.put(adjustmentSGD.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? adjustmentSGD.getNameKaz() : 
						adjustmentSGD.getNameRus());
				}
			}
		} else if (actionCommand.equals("100_00_051_A")) {
			List<CarryForwardLossesType2> carryForwardLossesType2List = delegate.getActiveGuideRecords(false, CarryForwardLossesType2.class);
			for (CarryForwardLossesType2 carryForwardLossesType2 : carryForwardLossesType2List) {
				normNkMap.put(carryForwardLossesType2.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? carryForwardLossesType2.getNameKaz() : 
						carryForwardLossesType2.getNameRus());
			}
		} else if (actionCommand.equals("100_00_052_A")) {
			List<ReductionTaxableIncomeType1> reductionTaxableIncomeType1s = delegate.getActiveGuideRecords(false, ReductionTaxableIncomeType1.class);
			for (ReductionTaxableIncomeType1 reductionTaxableIncomeType1 : reductionTaxableIncomeType1s) {
				normNkMap.put(reductionTaxableIncomeType1.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? reductionTaxableIncomeType1.getNameKaz() : 
					reductionTaxableIncomeType1.getNameRus());
			}
		} else if (actionCommand.equals("100_00_052_B")) {
			List<ReductionTaxableIncomeType2> reductionTaxableIncomeType2s = delegate.getActiveGuideRecords(false, ReductionTaxableIncomeType2.class);
			for (ReductionTaxableIncomeType2 reductionTaxableIncomeType2 : reductionTaxableIncomeType2s) {
				normNkMap.put(reductionTaxableIncomeType2.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? reductionTaxableIncomeType2.getNameKaz() : 
						reductionTaxableIncomeType2.getNameRus());
			}
		} else if (actionCommand.equals("100_00_059_A")) {
			List<KPN_Reduction> kpnReductionList = delegate.getActiveGuideRecords(false, KPN_Reduction.class);
			for (KPN_Reduction kpnReduction : kpnReductionList) {
				normNkMap.put(kpnReduction.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? kpnReduction.getDescriptionKaz() : 
						kpnReduction.getDescriptionRus());
			}
		} else if (actionCommand.equals("220_00_010_05")) {
			List<IncomeSGD> incomeSGDList = delegate.getActiveGuideRecords(false, IncomeSGD.class);
			for (IncomeSGD incomeSGD : incomeSGDList) {
				if (incomeSGD.getForm_code().startsWith("220.00")) {
					normNkMap.put(incomeSGD.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? incomeSGD.getNameKaz() : 
						incomeSGD.getNameRus());
				}
			}
		} else if (actionCommand.equals("220_00_012_02")) {
			List<AdjustmentSGD> adjustmentSGDList = delegate.getActiveGuideRecords(false, AdjustmentSGD.class);
			for (AdjustmentSGD adjustmentSGD : adjustmentSGDList) {
				if (adjustmentSGD.getForm_code().startsWith("220.00")) {
					normNkMap.put(adjustmentSGD.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? adjustmentSGD.getNameKaz() : 
						adjustmentSGD.getNameRus());
				}
			}
		} else if (actionCommand.equals("220_00_014_01")) {
			List<IncomeAdjustment> incomeAdjustmentList = delegate.getActiveGuideRecords(false, IncomeAdjustment.class);
			for (IncomeAdjustment incomeAdjustment : incomeAdjustmentList) {
				if (incomeAdjustment.getForm_code().startsWith("220.00")) {
					normNkMap.put(incomeAdjustment.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? incomeAdjustment.getNameKaz() : 
						incomeAdjustment.getNameRus());
				}
			}
		} else if (actionCommand.equals("220_00_032_02")
				|| actionCommand.equals("220_00_common")) {
			List<TaxDeductionsType1> taxDeductionsList = delegate.getActiveGuideRecords(false, TaxDeductionsType1.class);
			for (TaxDeductionsType1 taxDeductions : taxDeductionsList) {
				normNkMap.put(taxDeductions.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? taxDeductions.getNameKaz() : 
					taxDeductions.getNameRus());
			}
		} else if (actionCommand.equals("220_00_032_03")
				|| actionCommand.equals("220_00_other")) {
			List<TaxDeductionsType2> taxDeductionsList = delegate.getActiveGuideRecords(false, TaxDeductionsType2.class);
			for (TaxDeductionsType2 taxDeductions : taxDeductionsList) {
				normNkMap.put(taxDeductions.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? taxDeductions.getNameKaz() : 
					taxDeductions.getNameRus());
			}
		} else if (actionCommand.equals("220_00_045_A")) {
			List<CarryForwardLossesType2> carryForwardLossesType2List = delegate.getActiveGuideRecords(false, CarryForwardLossesType2.class);
			for (CarryForwardLossesType2 carryForwardLossesType2 : carryForwardLossesType2List) {
				normNkMap.put(carryForwardLossesType2.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? carryForwardLossesType2.getNameKaz() : 
						carryForwardLossesType2.getNameRus());
			}
		} else if (actionCommand.equals("220_00_046_A")) {
			List<ReductionTaxableIncomeType1> reductionTaxableIncomeType1s = delegate.getActiveGuideRecords(false, ReductionTaxableIncomeType1.class);
			for (ReductionTaxableIncomeType1 reductionTaxableIncomeType1 : reductionTaxableIncomeType1s) {
				normNkMap.put(reductionTaxableIncomeType1.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? reductionTaxableIncomeType1.getNameKaz() : 
					reductionTaxableIncomeType1.getNameRus());
			}
		} else if (actionCommand.equals("220_00_046_B")) {
			List<ReductionTaxableIncomeType2> reductionTaxableIncomeType2s = delegate.getActiveGuideRecords(false, ReductionTaxableIncomeType2.class);
			for (ReductionTaxableIncomeType2 reductionTaxableIncomeType2 : reductionTaxableIncomeType2s) {
				normNkMap.put(reductionTaxableIncomeType2.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? reductionTaxableIncomeType2.getNameKaz() : 
						reductionTaxableIncomeType2.getNameRus());
			}
		} else if (actionCommand.equals("240_00_001_1_A")) {
			List<IncomeSellingPropertyType1> incomeSellingPropertyType1List = delegate.getActiveGuideRecords(false, IncomeSellingPropertyType1.class);
			for (IncomeSellingPropertyType1 incomeSellingPropertyType1 : incomeSellingPropertyType1List) {
				normNkMap.put(incomeSellingPropertyType1.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? incomeSellingPropertyType1.getNameKaz() : 
					incomeSellingPropertyType1.getNameRus());
			}
		} else if (actionCommand.equals("240_00_001_1_B")) {
			List<IncomeSellingPropertyType2> incomeSellingPropertyType2List = delegate.getActiveGuideRecords(false, IncomeSellingPropertyType2.class);
			for (IncomeSellingPropertyType2 incomeSellingPropertyType2 : incomeSellingPropertyType2List) {
				normNkMap.put(incomeSellingPropertyType2.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? incomeSellingPropertyType2.getNameKaz() : 
						incomeSellingPropertyType2.getNameRus());
			}
		} else if (actionCommand.equals("240_00_005_1")) {
			List<IncomeAdjustment> incomeAdjustmentList = delegate.getActiveGuideRecords(false, IncomeAdjustment.class);
			for (IncomeAdjustment incomeAdjustment : incomeAdjustmentList) {
				if (incomeAdjustment.getForm_code().startsWith("240.00.005.1")) {
					normNkMap.put(incomeAdjustment.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? incomeAdjustment.getNameKaz() : 
						incomeAdjustment.getNameRus());
				}
			}
		} else if (actionCommand.equals("240_00_005_2")) {
			List<IncomeAdjustment> incomeAdjustmentList = delegate.getActiveGuideRecords(false, IncomeAdjustment.class);
			for (IncomeAdjustment incomeAdjustment : incomeAdjustmentList) {
				if (incomeAdjustment.getForm_code().startsWith("240.00.005.2")) {
					normNkMap.put(incomeAdjustment.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? incomeAdjustment.getNameKaz() : 
						incomeAdjustment.getNameRus());
				}
			}
		} else if (actionCommand.equals("240_00_006_1")) {
			List<TaxDeductionsType1> taxDeductionsType1List = delegate.getActiveGuideRecords(false, TaxDeductionsType1.class);
			for (TaxDeductionsType1 taxDeductionsType1 : taxDeductionsType1List) {
				normNkMap.put(taxDeductionsType1.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? taxDeductionsType1.getNameKaz() : 
					taxDeductionsType1.getNameRus());
			}
		} else if (actionCommand.equals("240_00_006_2")) {
			List<TaxDeductionsType2> taxDeductionsType2List = delegate.getActiveGuideRecords(false, TaxDeductionsType2.class);
			for (TaxDeductionsType2 taxDeductionsType2 : taxDeductionsType2List) {
				normNkMap.put(taxDeductionsType2.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? taxDeductionsType2.getNameKaz() : 
					taxDeductionsType2.getNameRus());
			}
		} else if (actionCommand.equals("913_00_006_03")) {
			List<IncomeSGD> incomeSGDList = delegate.getActiveGuideRecords(false, IncomeSGD.class);
			for (IncomeSGD incomeSGD : incomeSGDList) {
				if (incomeSGD.getForm_code().startsWith("913.00")) {
					normNkMap.put(incomeSGD.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? incomeSGD.getNameKaz() : 
						incomeSGD.getNameRus());
				}
			}
		} else if (actionCommand.equals("913_00_008_03")) {
			List<AdjustmentSGD> adjustmentSGDList = delegate.getActiveGuideRecords(false, AdjustmentSGD.class);
			for (AdjustmentSGD adjustmentSGD : adjustmentSGDList) {
				if (adjustmentSGD.getForm_code().startsWith("913.00")) {
					normNkMap.put(adjustmentSGD.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? adjustmentSGD.getNameKaz() : 
						adjustmentSGD.getNameRus());
				}
			}
		} else if (actionCommand.equals("913_00_013_04")) {
			List<Services> servicesList = delegate.getActiveGuideRecords(false, Services.class);
			for (Services services : servicesList) {
				normNkMap.put(services.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? services.getDescriptionKaz() : 
					services.getDescriptionRus());
			}
		} else if (actionCommand.equals("913_00_014_03")) {
			List<Other_expenses_Type1> otherExpensesType1List = delegate.getActiveGuideRecords(false, Other_expenses_Type1.class);
			for (Other_expenses_Type1 otherExpensesType1 : otherExpensesType1List) {
				normNkMap.put(otherExpensesType1.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? otherExpensesType1.getDescriptionKaz() : 
					otherExpensesType1.getDescriptionRus());
			}
		} else if (actionCommand.equals("913_00_015_03")) {
			List<Other_expenses_Type2> otherExpensesType2List = delegate.getActiveGuideRecords(false, Other_expenses_Type2.class);
			for (Other_expenses_Type2 otherExpensesType2 : otherExpensesType2List) {
				normNkMap.put(otherExpensesType2.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? otherExpensesType2.getDescriptionKaz() : 
					otherExpensesType2.getDescriptionRus());
			}
		}



		// The anonymous subclass forces the strut value passed to init to 0, whatever the caller
		// supplies.
		normNkField = new ZSearchableChooser((String) null, normNkMap) {
			@Override
			protected void init(String title, ZwAbstractComponent body, boolean isGlue, boolean horizontalLayout,
					Integer strutValue) {
				super.init(title, body, isGlue, horizontalLayout, 0);
			}
		};
		ZwBox normNkBox = ContainerFactory.box(true, false);
		normNkBox.add(ComponentFactory
				.label(DesktopKeyHolder.CDECLARATION_WORK_INCOME_SPECIFICATIONS_NORM_NK));
		
		normNkBox.add(normNkField);
		
		normNkBox.strut(15);
		normNkBox.add(normNkField);
		
		amountField = new ZLabeledTextField(DesktopKeyHolder.CDECLARATION_WORK_INCOME_SPECIFICATIONS_AMOUNT);
		amountField.textField().setFixWidth(230);
		// The amount must be non-empty and numeric. validate() in the Add handler checks both
		// before the text is parsed.
		amountField.textField().addValidators(ValidatorFactory.getInstance().getStrictNotEmptyValidator(true));
		amountField.textField().addValidators(ValidatorFactory.getInstance().getNumberValidator(true));

		ZwButton addButton = new ZwButton(GuiBundleHolder.getMessage(TSKeyHolder.ADD));
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// A new row is added only when the chosen code is non-blank, the amount validates
				// and the row count is below the limit. In any other case the click does nothing
				// and the inputs are kept. For example, with 994 rows a click adds the 995th row,
				// and with 995 rows it is ignored.
				String normNk = normNkField.getText();

				if (normNk != null && normNk.trim().length() != 0) {
					if (amountField.textField().validate()) {
						if (tableModel.getSpecificationsCount() < MAX_SPECIFICATIONS_COUNT) {
							Long amount = Long.valueOf(amountField.getText());
							tableModel.createNewRow(normNk, amount);
							// Clears both inputs after a successful add so the next entry starts
							// empty.
							normNkField.setText(null);
							amountField.clear();
							table.updateUI();
						}
						
					}
				}
			}
		});
		addButton.setEnabled(editable);

		inputBox.add(normNkBox);
		inputBox.strut(15);
		inputBox.add(amountField);
		inputBox.strut(25);
		inputBox.add(addButton);

		ZwBox buttonBox = new ZwBox(true, false);

		ZwButton saveButton = new ZwButton(GuiBundleHolder.getMessage(TSKeyHolder.SAVE));
		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Listeners are notified before the dialog is hidden. The dialog is not disposed
				// here, so die() or the window close still release it.
				fireSaveSpecifications();
				dialog.setVisible(false);
			}
		});
		saveButton.setEnabled(editable);

		ZwButton cancelButton = new ZwButton(GuiBundleHolder.getMessage(TSKeyHolder.CANCELLED));
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Listeners are not called, so edits made in the table never reach the caller.
				dialog.setVisible(false); // Pressing "Exit" doesn't save current
				// instance
			}
		});

		// A fixed strut before Save pushes the two buttons toward the right-hand side of the box.
		buttonBox.strut(346);
		buttonBox.add(saveButton);
		buttonBox.strut();
		buttonBox.add(cancelButton);
		
		mainBox.strut();
		mainBox.add(inputBox);
		mainBox.strut();
		mainBox.add(ContainerFactory.scrollPane(table));
		mainBox.strut();
		mainBox.add(buttonBox);
		mainBox.strut();

		mainPanel.add(mainBox);
		
		dialog.add(mainPanel.getJComponent());
		
		// The dialog is shown as the last step, after every component and listener is in place.
		GuiUtils.centerAndShow(dialog);
	}

	@Override
	public void initDynamicComponents() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void die() {
		// Requires initStaticComponents to have run, because dialog is only created there.
		dialog.setVisible(false);
		dialog.dispose();
	}

	/**
	 * Listeners are kept in registration order and never removed. Adding the same listener twice
	 * makes it fire twice.
	 */
	public void addSaveSpecificationsListener(ActionListener listener) {
		this.saveListeners.add(listener);
	}

	protected void fireSaveSpecifications() {
		// Iterating over an array snapshot means a listener that registers another listener during
		// dispatch does not disturb the loop.
		ActionListener[] listeners = new ActionListener[saveListeners.size()];
		saveListeners.toArray(listeners);

		// The same list instance is given to every listener. It is built fresh from the model, so
		// changing it does not change the table.
		List<RowData> rdList = tableModel.getRowDatas();

		for (ActionListener listener : listeners) {
			// The event id is fixed at 1, and the command string is the specification code this
			// dialog was opened with.
			listener.actionPerformed(new ActionEvent(rdList, 1, specificationCode));
		}
	}

	/**
	 * Keeps two parallel views of the rows: data holds the display arrays [key, order number,
	 * code, amount], and specifications maps the same key to the RowData that is saved. The key in
	 * column 0 is the link between them.
	 */
	private class IncomeSpecTableModel extends ZAbstractTableModel<Object> {

		private static final long serialVersionUID = 3058747178838570221L;

		/**
		 * Key counter that only ever grows, so a key is never reused after a delete, even when row
		 * counts shrink.
		 */
		private int index = 0;

		private Map<Integer, RowData> specifications;

		public IncomeSpecTableModel() {
			// The first column title "index" belongs to the hidden key column.
			super("index", GuiBundleHolder.getMessage(TSKeyHolder.NUMBER_ORDER), GuiBundleHolder
					.getMessage(DesktopKeyHolder.CDECLARATION_WORK_INCOME_SPECIFICATIONS_NORM_NK), GuiBundleHolder
					.getMessage(DesktopKeyHolder.CDECLARATION_WORK_INCOME_SPECIFICATIONS_AMOUNT));
			this.specifications = new HashMap<Integer, RowData>();
		}

		/**
		 * The order number shown is the map size after the insert. For example, with two rows
		 * already present the new row is shown as 3 and receives the next counter value as its
		 * key.
		 */
		public void createRow(RowData rd, String normNk, Long amount) {
			specifications.put(Integer.valueOf(index), rd);
			data.add(new Object[] { index, specifications.size(), normNk, amount });
			index++;
		}

		/**
		 * Builds a RowData that parses back through the load loop above. With specification code
		 * "3" the fields are named "norm_nk_spec_3" and "amount_spec_3", which match the "norm_nk"
		 * and "amount" prefixes checked on load.
		 */
		public void createNewRow(String normNk, Long amount) {
			RowData rd = FnoDataFactory.createRowData();
			FieldData fdNormNk = new FieldData();
			fdNormNk.setName("norm_nk_spec_" + specificationCode);
			fdNormNk.setData(normNk);
			FieldData fdAmount = new FieldData();
			fdAmount.setName("amount_spec_" + specificationCode);
			// The amount is stored as its decimal string, the same form Long.valueOf reads back
			// when the dialog is reopened.
			fdAmount.setData(String.valueOf(amount));
			Set<FieldData> fdSet = new HashSet<FieldData>();
			fdSet.add(fdNormNk);
			fdSet.add(fdAmount);
			rd.setFieldDatas(fdSet);

			createRow(rd, normNk, amount);
		}

		/**
		 * Finds the display row whose column 0 equals the given key and removes it from both data
		 * and the map. The loop stops right after the removal, so the list is not iterated after
		 * it changes. An unknown key changes nothing.
		 */
		public void remoteRow(Object index) {
			int row = 0;
			for (Object[] rowData : data) {
				if (rowData[0].equals(index)) {
					// The map key is recovered by parsing the key's string form back into an
					// Integer.
					specifications.remove(Integer.valueOf(index.toString()));
					data.remove(row);
					fireTableDataChanged();
					break;
				}
				row++;
			}
		}

		/**
		 * Counts the entries in the map, not the visible rows. This is the number that the Add
		 * limit is checked against.
		 */
		public int getSpecificationsCount() {
			return specifications.size();
		}

		/**
		 * The order of the returned list follows the HashMap's iteration, not the table's display
		 * order.
		 */
		public List<RowData> getRowDatas() {
			List<RowData> rowDatas = new ArrayList<RowData>();
			rowDatas.addAll(specifications.values());
			return rowDatas;
		}
		
		/**
		 * Rewrites column 1 as 1-based positions in the current data order. For example, keys 0,
		 * 2, 5 are shown as 1, 2, 3, while their keys in column 0 stay unchanged.
		 */
		public void refreshNumberColumn() {
			int index = 0;
			for (Object[] row : data) {
				row[1] = index + 1;
				data.set(index, row);
				index++;
			}
			fireTableDataChanged();
		}
		
	}

}
