/*
 * Shows one customer-based pyramid report for a payer in a sortable table and lets the user save
 * it. The table model fetches the rows when the constructor builds it, so initData does nothing.
 * The toolbar button and the context menu item both run saveReport. That builds a report DTO and
 * passes it, with the model and the current sort column and direction, to SaveReportDialog. On a
 * result of 1 it marks the report SAVED in the journal page and disables both save controls.
 * allowClose reads whether the save button is still enabled to decide whether to offer saving
 * before the page closes.
 */
package com.epam.sono.desktop.ui.ni.vat.report.customer;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.DisableSave;
import com.epam.sono.desktop.ui.ni.vat.SortedTableRegistrationController;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.FractionCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.SaveReportDialog;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.SaveReportRequestDialog;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPage;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class CustomerPyramidReportPage extends SortedTableRegistrationController<CustomerPyramidReportTableModel> implements DisableSave {
	private String payerRnn;
	private Long reportId;
	private DateInterval reportPeriod;
	private PyramidReportJournalPage parentPage;
	private JButton saveReportButton;
	private JMenuItem saveReportItem;

	/**
	 * The journal page is kept so this page can set the report's status there and remove the
	 * report from its opened reports when closing.
	 */
	public CustomerPyramidReportPage(RegistrationWindow parent, PyramidReportJournalPage parentPage, Long reportId, String payerRnn, DateInterval reportPeriod) {
		super(parent, new CustomerPyramidReportTableModel(reportId, new PyramidReportHelper()));
		this.parentPage = parentPage;
		this.payerRnn = payerRnn;
		this.reportId = reportId;
		this.reportPeriod = reportPeriod;
	}

	@Override
	protected JPopupMenu createContextMenu() {
		JPopupMenu contextMenu = new JPopupMenu();

		saveReportItem = new JMenuItem(CustomerPyramidReportPageConst.SAVE_REPORT_AS_BUTTON);
		saveReportItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveReport();
			}
		});
		contextMenu.add(saveReportItem);

		return contextMenu;
	}

	@Override
	protected String createTitle() {
		return CustomerPyramidReportPageConst.TITLE + " " + payerRnn;
	}

	@Override
	protected JPanel createToolbar() {
		JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));

		saveReportButton = ComponentFactory.getButtonComponentFactory().createButton(CustomerPyramidReportPageConst.SAVE_REPORT_AS_BUTTON, CustomerPyramidReportPageConst.SAVE_REPORT_AS_ICON);
		saveReportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveReport();
			}
		});
		// An empty result leaves nothing to save, so the button starts disabled; disableSaveAction
		// uses saveReportButton, so the button must be assigned before this call.
		if (isNothingFound()) {
			disableSaveAction();
		}

		toolbar.add(saveReportButton);

		return toolbar;
	}

	@Override
	protected JPanel createPanel() {
		JPanel result = super.createPanel();

		// Acts on the header of column 0, which in the table model holds the row's order number.
		clickColumnHeader(0);

		Font smallSizeFont = ComponentFactory.getFontFactory().createDefaultSmallSizeFont();
		getTable().setFont(smallSizeFont);
		getTable().getTableHeader().setFont(smallSizeFont);

		FractionCellRenderer fractionRenderer = new FractionCellRenderer();
		fractionRenderer.applyRenderer(getTable());

		return result;
	}

	@Override
	protected void initData() {
		// data is loaded by the table model
	}

	@Override
	public boolean allowClose() {
		// A disabled save button is taken to mean nothing is left to save. In both branches the
		// report is removed from the journal's opened reports and true is returned, so closing is
		// allowed even when the user declines to save.
		if (!saveReportButton.isEnabled()) {
			parentPage.removeOpenedReport(reportId);
			return true;
		} else {
			SaveReportRequestDialog requestDialog = new SaveReportRequestDialog(getParent().getMainFrame());
			boolean value = requestDialog.showAndGetValue();
			// Saving from here does not disable the save controls, as the page closes right after.
			if (value) {
				showSaveReportDialog();
			}
			parentPage.removeOpenedReport(reportId);
			return true;
		}
	}

	@Override
	public void disableSaveAction() {
		saveReportButton.setEnabled(false);
		// The menu item exists only once the context menu has been built, so it may still be null
		// when the toolbar calls this for an empty result.
		if (saveReportItem != null) {
			saveReportItem.setEnabled(false);
		}
	}

	private void saveReport() {
		if (showSaveReportDialog() == 1) {
			disableSaveAction();
		}
	}

	private int showSaveReportDialog() {
		// The DTO records the report as FORMED and of type BY_CUSTOMERS, stamped with the current
		// time and the account name from PyramidReportHelper; only a dialog result of 1 counts as
		// a saved report.
		PyramidReportDto dto = new PyramidReportDto(reportId, payerRnn, PyramidReportStatus.FORMED, PyramidReportType.BY_CUSTOMERS, reportPeriod, new Date(), PyramidReportHelper.getAccountName());
		int result = SaveReportDialog.showSaveDialog(getParent().getMainFrame(), dto, getModel(), condition.getColumnIndex(), condition.isAscSort());
		if (result == 1) {
			parentPage.updateReportStatus(reportId, PyramidReportStatus.SAVED);
		}
		return result;
	}
}
