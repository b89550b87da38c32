/*
 * Shows a supplier pyramid report for 2009 as a tree, with two invoice tables side by side in a
 * split pane, by overriding hooks of PyramidReportPage. When a tree record is selected,
 * updateListInvoicesData fetches one result through getInvoices2009. Its first list fills the left
 * table and its second fills the right table, and it refreshes the captions and totals of both.
 * The constructor looks up the payer's BIN only when TaxPayerHelper requires it, and the title and
 * labels show a BIN only when that lookup succeeded. Sub-records load lazily when a level is
 * expanded, and closing the page can offer to save the report.
 */
package com.epam.sono.desktop.ui.ni.vat.report.supplier;

import com.epam.sono.app.helper.search.HelperUtils;
import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.app.model.registration.vat.report.SupplierPyramidRecord;
import com.epam.sono.app.model.registration.vat.report.cell.SummaryPrescriptionInvoices;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.registration.vat.dto.PyramidInvoiceFindDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Attachment2009Type;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.PyramidReportPage;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls.SpecialTable;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls.SupplierTableTreeControl;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.dialogs.SaveReportDialog;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.FractionCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.SaveReportRequestDialog;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPage;
import com.epam.sono.desktop.ui.ni.vat.report.supplier.controls.Invoices2009Table;
import com.epam.sono.desktop.ui.ni.vat.report.supplier.models.Supplier2009TableModel;
import com.epam.sono.desktop.ui.ni.vat.report.supplier.renderers.Supplier2009TableTreeCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * 
 * Страница отчёта-пирамиды по поставщикам за 2009 год: два списка
 * счетов-фактур в разделённой панели.
 * 
 */
public class SupplierPyramid2009ReportPage extends PyramidReportPage {
	/**
	 * Resource bundle key, not display text; createTitle looks it up and appends the payer
	 * identifiers.
	 */
	public static final String TITLE = "SupplierPyramid2009ReportPage.title";

	/**
	 * Right-hand table, built by getContentInvoiceMy and filled from the second element of
	 * invoices.
	 */
	protected SpecialTable invoicesTableMy;

	private JLabel fromInvoicesLabelMy = new JLabel();
	private JLabel tillInvoicesLabelMy = new JLabel();
	private JLabel totalVatSumLabelMy = new JLabel();
	private JLabel totalCostLabelMy = new JLabel();
	/**
	 * Set once in the constructor; it decides whether the title and labels show a BIN next to the
	 * RNN.
	 */
	private boolean isInnBinRequired;
	/**
	 * Stays null when no lookup is required or when the lookup throws FnoCheckException.
	 */
	private String payerBin;
	private JLabel rnnSupplierLabelMy = new JLabel();
	/**
	 * Kept as a field so the hide button's listener can check and hide the halves of the split
	 * pane.
	 */
	private JSplitPane splitPaneInvoices;
	/**
	 * Last result of getInvoices2009: element 0 is the list for the left table and element 1 the
	 * list for the right table. It is null until the first selection and is passed whole to the
	 * invoice save dialog.
	 */
	private Object[] invoices;

	public SupplierPyramid2009ReportPage(RegistrationWindow parent, PyramidReportJournalPage parentPage,
			Long reportId, String rnn, DateInterval reportPeriod, Long progressedRnn) {
		super(parent, parentPage, rnn, reportId, reportPeriod, progressedRnn);
		isInnBinRequired = TaxPayerHelper.isIinBinRequired();
		if (isInnBinRequired) {
			try {
				// A failed lookup is swallowed, and the page then shows the RNN alone.
				payerBin = TaxPayerHelper.findTaxPayerIinBinByRnn(rnn);
			} catch (FnoCheckException e) {
				payerBin = null;
			}
		}
	}

	@Override
	protected String createTitle() {
		// For example, with a BIN found the title reads as the bundle text, the RNN, then "БИН"
		// and the BIN; otherwise it stops after the RNN.
		if (isInnBinRequired && payerBin != null) {
			return bundle.getString(TITLE) + " " + payerRnn + " БИН " + payerBin;
		} else {
			return bundle.getString(TITLE) + " " + payerRnn;
		}
	}

	@Override
	protected PyramidRecord getRootRecord() {
		// Loads the whole report root for reportId through a fresh helper on each call.
		return new PyramidReportHelper().getSupplier2009Report(reportId);
	}

	@Override
	protected SupplierTableTreeControl getTree(DefaultTreeModel treeModel) {
		return new SupplierTableTreeControl(treeModel, new Supplier2009TableTreeCellRenderer(),
				new Supplier2009TableModel(0), 1);
	}

	@Override
	protected PyramidReportType getReportType() {
		return PyramidReportType.BY_SUPPLIERS_2009;
	}

	@Override
	protected int getRnnColumn() {
		// Index into a record's supplier data array; getInitRnn reads the same index 3 from the
		// parent record.
		return 3;
	}

	protected int getBinColumn() {
		// BIN index in the supplier data array; getInitBin and extractSupplierBin both read index
		// 4.
		return 4;
	}

	@Override
	protected int getViolationsColumn() {
		return 13;
	}

	@Override
	protected int getInvoiceVATColumn() {
		return 5;
	}

	@Override
	protected int getInvoiceTotalColumn() {
		return 3;
	}

	@Override
	protected SpecialTable getInvoiceTable() {
		return new Invoices2009Table(false);
	}

	/**
	 * The DTO constructor takes rnnBranch before supplierBin, so its argument order differs from
	 * this method's parameter order.
	 */
	protected Object[] getInvoices2009(String initRnn, String supplierRnn, String supplierBin, String rnnBranch,
			String binBranch) {
		PyramidInvoiceFindDto invoiceDto = new PyramidInvoiceFindDto(initRnn, supplierRnn, rnnBranch, supplierBin,
				binBranch, Attachment2009Type.SUPPLIER, reportPeriod);
		return pyramidReportHelper.getInvoices2009(invoiceDto);
	}

	/**
	 * Above level 1, the invoices are looked up against the parent record's supplier (index 3 of
	 * its data). At level 1 the report's own payer is used instead.
	 */
	private String getInitRnn(SupplierPyramidRecord record) {
		String initRnn;
		if (record.getLevel() > 1) {
			initRnn = (String) record.getParent().getSupplierData()[3];
		} else {
			initRnn = payerRnn;
		}
		return initRnn;
	}

	/**
	 * Mirrors getInitRnn for the BIN; at level 1 the result is payerBin, which may be null.
	 */
	private String getInitBin(SupplierPyramidRecord record) {
		String initBin;
		if (record.getLevel() > 1) {
			initBin = (String) record.getParent().getSupplierData()[4];
		} else {
			initBin = payerBin;
		}
		return initBin;
	}

	/**
	 * Branch RNN stored at index 16 of the record's own supplier data.
	 */
	private String getRnnBranch(SupplierPyramidRecord record) {
		return (String) record.getSupplierData()[16];
	}

	/**
	 * Branch BIN stored at index 17 of the record's own supplier data.
	 */
	private String getBinBranch(SupplierPyramidRecord record) {
		return (String) record.getSupplierData()[17];
	}

	@Override
	protected void showSaveListInvoicesDialog() {
		// Relies on a selected tree node, since the record is taken from the current selection
		// path.
		SupplierPyramidRecord value = getUserObject(tree.getSelectionPath());
		String rnn = extractSupplierRnn(value);
		String initRnn = getInitRnn(value);
		// Passes the cached invoices from the last updateListInvoicesData, so the dialog gets the
		// lists currently shown.
		SaveReportDialog.showSaveDialog(getParent().getMainFrame(),
				rnn,
				reportId,
				2,
				invoices,
				initRnn,
				getRnnBranch(value),
				reportPeriod,
				false
		);
	}

	@Override
	public boolean allowClose() {
		// Without a journal page there is nothing to unregister, so the page closes without a
		// prompt.
		if (parentPage == null) {
			return true;
		} else if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SAVE_REPORT)
				&& saveReportButton.isEnabled()) {
			// show requestDialog
			boolean value = new SaveReportRequestDialog(getParent().getMainFrame()).showAndGetValue();
			if (value) {
				showSaveReportDialog();
			}
			parentPage.removeOpenedReport(reportId);
			return true;
		} else {
			parentPage.removeOpenedReport(reportId);
			return true;
		}
	}

	@Override
	protected void updateListInvoicesData(SupplierPyramidRecord value) {
		String supplierRnn = extractSupplierRnn(value);
		String supplierBin = extractSupplierBin(value);
		String initRnn = getInitRnn(value);
		String initBin = getInitBin(value);
		String rnnBranch = getRnnBranch(value);
		String binBranch = getBinBranch(value);
		// One call returns both lists, so the two tables always come from the same query.
		invoices = getInvoices2009(initRnn, supplierRnn, supplierBin, rnnBranch, binBranch);
		invoicesTable.setData((ArrayList) invoices[0]);
		invoicesTableMy.setData((ArrayList) invoices[1]);
		// For example, with a BIN known the label reads "РНН:" plus the RNN, then " БИН: " plus
		// the BIN; otherwise it shows the bare RNN.
		if (isInnBinRequired && initBin != null) {
			rnnSupplierLabelMy.setText("РНН:" + initRnn + " БИН: " + initBin);
		} else {
			rnnSupplierLabelMy.setText(initRnn);
		}
		if (isInnBinRequired && supplierBin != null) {
			rnnSupplierLabel.setText("РНН:" + supplierRnn + " БИН: " + supplierBin);
		} else {
			rnnSupplierLabel.setText(supplierRnn);
		}
		// Both tables show the report period as their date range, not dates taken from the
		// invoices.
		fromInvoicesLabel.setText(DateFormat.simpleFormat(reportPeriod.getStartDate()));
		tillInvoicesLabel.setText(DateFormat.simpleFormat(reportPeriod.getEndDate()));
		fromInvoicesLabelMy.setText(DateFormat.simpleFormat(reportPeriod.getStartDate()));
		tillInvoicesLabelMy.setText(DateFormat.simpleFormat(reportPeriod.getEndDate()));
		// для 1 таблицы
		calculateTotals(invoicesTable, totalVatSumLabel, totalCostLabel);
		// для 2 таблицы
		calculateTotals(invoicesTableMy, totalVatSumLabelMy, totalCostLabelMy);

	}

	/**
	 * Sums column 4 as VAT and column 3 as cost over every model row. A cell that fails the String
	 * cast or the conversion is skipped silently and adds nothing, and an empty table gives zero
	 * for both totals.
	 */
	private void calculateTotals(SpecialTable table, JLabel vatSumLabel, JLabel costLabel) {
		BigDecimal totalVatSum = BigDecimal.ZERO;
		BigDecimal totalCost = BigDecimal.ZERO;

		for (int i = 0; i < table.getModel().getRowCount(); i++) {
			try {
				totalVatSum = totalVatSum.add(HelperUtils.convertStringToBigDecimal(
						(String) table.getModel().getValueAt(i, 4)));
			} catch (Exception exception) {
			}
			try {
				totalCost = totalCost.add(HelperUtils.convertStringToBigDecimal(
						(String) table.getModel().getValueAt(i, 3)));
			} catch (Exception exception) {
			}
		}
		// Totals are formatted with the same renderer class used for fractional table cells.
		FractionCellRenderer fractionRenderer = new FractionCellRenderer();
		vatSumLabel.setText(fractionRenderer.getFormatted(totalVatSum));
		costLabel.setText(fractionRenderer.getFormatted(totalCost));
	}

	@Override
	protected JComponent createListInvoicesGroup() {
		JPanel contentBox = getContentInvoiceNotMy();
		JPanel contentBoxMy = getContentInvoiceMy();
		// The other party's invoices go on the left and the second table on the right. A resize
		// weight of 0.4 gives the left side 40% of any extra width.
		splitPaneInvoices = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, contentBox, contentBoxMy);
		splitPaneInvoices.setBorder(CreatorUtil.createEmptyBorder(0));
		splitPaneInvoices.setResizeWeight(0.4);
		splitPaneInvoices.setOneTouchExpandable(true);
		splitPaneInvoices.setContinuousLayout(true);
		return splitPaneInvoices;
	}

	private JPanel getContentInvoiceNotMy() {
		JPanel contentBox = new JPanel(new BorderLayout());
		Box captionBox = createListInvoicesCaptionGroup();
		contentBox.add(BorderLayout.NORTH, captionBox);
		invoicesTable = new Invoices2009Table(false);
		JPanel panel = getInvoicesTable(invoicesTable);
		contentBox.add(BorderLayout.CENTER, panel);
		Box totalBox = createListInvoicesTotalGroup();
		contentBox.add(BorderLayout.SOUTH, totalBox);
		// A minimum width of 0 lets the divider collapse this side fully. The minimum height keeps
		// the caption and totals rows plus 2 pixels.
		contentBox.setMinimumSize(
				new Dimension(0, captionBox.getMinimumSize().height + totalBox.getMinimumSize().height + 2));
		return contentBox;
	}

	private JPanel getContentInvoiceMy() {
		JPanel contentBox = new JPanel(new BorderLayout());
		Box captionBox = createMyListInvoicesCaptionGroup();
		contentBox.add(BorderLayout.NORTH, captionBox);
		// Built with true, unlike the left table, which is built with false.
		invoicesTableMy = new Invoices2009Table(true);
		JPanel panel = getInvoicesTable(invoicesTableMy);
		contentBox.add(BorderLayout.CENTER, panel);
		Box totalBox = createMyListInvoicesTotalGroup();
		contentBox.add(BorderLayout.SOUTH, totalBox);
		contentBox.setMinimumSize(
				new Dimension(0, captionBox.getMinimumSize().height + totalBox.getMinimumSize().height + 2));
		return contentBox;
	}

	// оборачивает таблицу в прокрутку внутри панели с рамкой
	private JPanel getInvoicesTable(SpecialTable table) {
		JScrollPane scrollTablePane = new JScrollPane(table);
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		panel.add(scrollTablePane, BorderLayout.CENTER);
		// Turning auto-resize off keeps each column's own width, so wide tables scroll
		// horizontally inside the scroll pane.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		return panel;
	}

	private Box createMyListInvoicesTotalGroup() {
		Box contentBox = Box.createVerticalBox();
		contentBox.setBorder(CreatorUtil.createEmptyBorder(4));
		contentBox.add(CreatorUtil.createRowBox(
				createPropertyBoxUseResource("PyramidReportPage.invoices.total.cost.issued.invoices", totalCostLabelMy,
						"common.label.tenge"),
				createPropertyBoxUseResource("PyramidReportPage.invoices.total.vat.sum", totalVatSumLabelMy,
						"common.label.tenge")));
		return contentBox;
	}

	private Box createMyListInvoicesCaptionGroup() {
		Box contentBox = Box.createHorizontalBox();
		contentBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		contentBox.setBorder(CreatorUtil.createEmptyBorder(4));

		JButton hideButton = ComponentFactory.getButtonComponentFactory().createButton("cross.png");
		hideButton.setMargin(new Insets(1, 1, 1, 1));
		hideButton.setFocusPainted(false);
		hideButton.setToolTipText(bundle.getString("PyramidReportPage.tip.hide.info.on.invoices"));
		hideButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// When the left half is already hidden, hiding the right half would leave nothing
				// visible, so the whole invoice list is hidden instead.
				if (splitPaneInvoices.getComponent(0).isVisible()) {
					// скрываем только второй компонент разделённой панели
					splitPaneInvoices.getComponent(1).setVisible(false);
				} else {
					setListInvoicesVisible(false);
				}
			}
		});
		contentBox.add(hideButton);
		contentBox.add(Box.createHorizontalStrut(12));
		contentBox.add(CreatorUtil.createRowBox(
				createPropertyBoxUseResource("PyramidReportPage.label.list.of.customer.invoices", rnnSupplierLabelMy),
				createPropertyBoxUseResource("common.label.from", fromInvoicesLabelMy),
				createPropertyBoxUseResource("common.label.till", tillInvoicesLabelMy)));
		return contentBox;
	}

	@Override
	protected boolean getAllowNextLevel(boolean allow) {
		// Only a selected leaf node is checked against its record's invoice summary. For a node
		// with children or no selection, the caller's value is returned unchanged.
		TreePath path = tree.getSelectionPath();
		if (path != null) {
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
			boolean isLeaf = selectedNode.getChildCount() == 0;
			if (isLeaf) {
				PyramidRecord sourceRecord = findPyramidRecord(path);
				// true if summaryInvoices.getTotalIssuedInvoices() bigger than 0.
				return checkNextLevel(sourceRecord);
			}
		}
		return allow;
	}

	protected boolean checkNextLevel(PyramidRecord sourceRecord) {
		// Index 14 of the supplier data must hold a SummaryPrescriptionInvoices, or the cast
		// fails.
		SummaryPrescriptionInvoices summaryInvoices = (SummaryPrescriptionInvoices) sourceRecord
				.getSupplierData()[14];
		return summaryInvoices.getTotalIssuedInvoices() > 0;
	}

	@Override
	protected void fillNextLevel(SupplierPyramidRecord visualRootRecord, PyramidRecord sourceRecord) {
		// An already loaded record returns early without calling super, so expanding it again
		// neither refetches nor rebuilds the level.
		if (sourceRecord.isChildLoad()) {
			return;
		}

		// Sub-records must be loaded before super.fillNextLevel builds the visual level from them.
		tryLoadSubRecords(sourceRecord);
		super.fillNextLevel(visualRootRecord, sourceRecord);
	}

	protected void tryLoadSubRecords(PyramidRecord sourceRecord) {
		pyramidReportHelper.fillSubRecords(sourceRecord);
	}

	protected String extractSupplierBin(PyramidRecord value) {
		return (String) value.getSupplierData()[getBinColumn()];
	}

	@Override
	protected void fillComponentsWithData() {
		// The report counts as empty when the root record has no array data.
		isReportEmpty = rootRecord.getArrayRecordData().isEmpty();
		if (isInnBinRequired && payerBin != null) {
			// The Java literal yields two backslash characters between "ИИН" and "БИН" in the
			// label.
			rnnPayerLabel.setText(payerRnn + " ИИН\\\\БИН " + payerBin);
		} else {
			rnnPayerLabel.setText(payerRnn);
		}
		// set Payer's name
		TaxPayer taxPayer = PyramidReportHelper.findTaxPayerByRnn(payerRnn);
		if (taxPayer != null) {
			customerName = taxPayer.getMainName().getFullName();
			customerNameLabel.setText(customerName);
		}
		// set period ...
		if (reportPeriod != null) {
			fromReportLabel.setText(DateFormat.simpleFormat(reportPeriod.getStartDate()));
			tillReportLabel.setText(DateFormat.simpleFormat(reportPeriod.getEndDate()));
		}
	}

	@Override
	protected int showSaveReportDialog() {
		// The DTO takes the current status from the helper and the report type's ordinal. It puts
		// the current time in all three date slots and passes payerBin, which may be null.
		PyramidReportDto dto = new PyramidReportDto(reportId, payerRnn,
				pyramidReportHelper.getReportStatus(reportId).getStatus(), getReportType().ordinal(),
				reportPeriod.getStartDate(), reportPeriod.getEndDate(), new Date(), PyramidReportHelper.getAccountName(),
				100, progressedRnn, new Date(), 1, new Date(),
				payerBin);
		// The fully qualified name is needed because the imported SaveReportDialog, used for
		// invoice lists, is a different class.
		int result = com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.SaveReportDialog.showSaveDialog(getParent().getMainFrame(), dto, rootRecord,
				tree.getSortColumnIndex(), tree.isSortAscendingTable());
		// Only a result of 1 counts as saved: the journal entry is marked SAVED and saving is
		// disabled. Without a journal page, neither happens.
		if (result == 1 && parentPage != null) {
			parentPage.updateReportStatus(reportId, PyramidReportStatus.SAVED);
			disableSaveAction();
		}
		return result;
	}
}
