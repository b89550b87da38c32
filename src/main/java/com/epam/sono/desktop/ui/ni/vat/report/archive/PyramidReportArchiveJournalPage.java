/*
 * Archive variant of the pyramid report journal page: it builds a toolbar, a context menu and a
 * split panel, with a search panel above the inherited journal table, and wires their actions to
 * methods and fields of the superclass. initData creates a fresh report helper and a table model
 * backed by it. Toolbar buttons and menu items are stored in inherited fields, so
 * initControlInitialState can enable or disable them later according to whether the last search
 * found anything. Printing picks the Kazakh or Russian report template from the default locale at
 * the moment of the click.
 */
package com.epam.sono.desktop.ui.ni.vat.report.archive;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.business.entity.logging.PyramidActionType;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.SaveResultDialog;
import com.epam.sono.desktop.ui.ni.vat.report.journal.ProgressCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportArchiveTableModel;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPage;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPageConst;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportSearchPanel;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;
import com.epam.sono.desktop2.modules.vat.VatModule;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PyramidReportArchiveJournalPage extends PyramidReportJournalPage {
    /**
     * Column widths in table column order, applied through setColumnsWidths in createPanel; there
     * are 18 entries.
     */
    protected static final int[] COLUMNS_WIDTHS = { 250, 140, 140, 75, 160,
	    105, 205, 145, 110, 105, 70, 120, 200,
	    120,
	    120,
	    120,
	    120,
	    120 };
    
    /**
     * Journal print templates. The print button listener uses the KZ file when LocaleUtil reports
     * a Kazakh default locale, and the RU file in every other case.
     */
    public static final String REPORT_DEFINITION_FILE_RU = "reports/PyramidReportArchiveJournal_RU.jrxml";
    public static final String REPORT_DEFINITION_FILE_KZ = "reports/PyramidReportArchiveJournal_KZ.jrxml";

    /**
     * The model passed here has a null helper; initData builds the model that is backed by a real
     * PyramidReportHelper.
     */
    public PyramidReportArchiveJournalPage(RegistrationWindow parent) {
        super(parent, new PyramidReportArchiveTableModel(null));
    }

    @Override
    protected void initData() {
	// The helper must exist before the model, because the model is constructed with it.
	reportHelper = new PyramidReportHelper();
	model = new PyramidReportArchiveTableModel(reportHelper);
	reasonGuidesInitData();
    }

    @Override
    protected JPanel createToolbar() {
	JPanel toolbar = new JPanel(
		new FlowLayout(FlowLayout.LEFT));

	// Buttons go into inherited fields rather than locals, because initControlInitialState and the
	// superclass reach them through those fields.
	printJournalButton = ComponentFactory.getButtonComponentFactory()
		.createButton(
			PyramidReportJournalPageConst.BUTTON_PRINT,
			"printer.png");
	viewReportButton = ComponentFactory.getButtonComponentFactory()
		.createButton(
			PyramidReportJournalPageConst.BUTTON_VIEW_REPORT,
			"time_go.png");
	saveReportButton = ComponentFactory.getButtonComponentFactory()
		.createButton(
			PyramidReportJournalPageConst.BUTTON_SAVE_REPORT,
			"page_save.png");
	saveJournalButton = ComponentFactory.getButtonComponentFactory()
		.createButton(
			PyramidReportJournalPageConst.BUTTON_SAVE_JOURNAL,
			"page_save.png");

	CreatorUtil.fitSizeforButton(printJournalButton);
	CreatorUtil.fitSizeforButton(viewReportButton);
	CreatorUtil.fitSizeforButton(saveReportButton);
	CreatorUtil.fitSizeforButton(saveJournalButton);

	viewReportButton.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		viewPyramidReport();
	    }
	});

	saveReportButton.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		showSaveDialog();
	    }
	});

	printJournalButton.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		// The locale is checked on every click, not once at construction, so the template follows
		// the locale in effect when the user prints.
		if (LocaleUtil.defaultLocaleIsKazakh()) {
		    print(REPORT_DEFINITION_FILE_KZ);
		} else {
		    print(REPORT_DEFINITION_FILE_RU);
		}
	    }
	});

	saveJournalButton.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		// Saves the whole journal model, not just the selected report, with the main frame as the
		// dialog owner.
		SaveResultDialog.showSaveDialog(
			getParent().getMainFrame(), getModel());
	    }
	});

	// Must run after the print and save-journal buttons are created, since it calls setEnabled on
	// them. The context menu may not exist yet, and initControlInitialState checks for that.
	initControlInitialState();

	// Buttons appear left to right in this order.
	toolbar.add(viewReportButton);
	toolbar.add(saveReportButton);
	toolbar.add(printJournalButton);
	toolbar.add(saveJournalButton);

	return toolbar;
    }

    @Override
    protected JPopupMenu createContextMenu() {
	// The contextMenu field is set before the items are made; initControlInitialState only touches
	// the view and save items once contextMenu is non-null.
	contextMenu = new JPopupMenu();
	viewReportItem = new JMenuItem(
		PyramidReportJournalPageConst.ITEM_VIEW_REPORT);
	viewReportItem.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		viewPyramidReport();
	    }
	});

	saveReportItem = new JMenuItem(
		PyramidReportJournalPageConst.ITEM_SAVE_REPORT);
	saveReportItem.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		showSaveDialog();
	    }
	});

	viewLogPageItem = new JMenuItem(
		GuiBundleHolder.getMessage(VatKeyHolder.MENU_ITEM_OPERATION_JOURNAL));
	viewLogPageItem.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		// Opens page index 1 of VatModule with the selected report id, then records a
		// VIEW_OPERATION_JOURNAL action for the selected RNN and BIN and the current account. Its
		// description is a localized label, then ": ", then the id; for report id 42 that is
		// "<label>: 42".
		String ACTION = "LOG_JOURNAL_VIEW";
		LoggerInteractionObject loggerInteractionObject = new LoggerInteractionObject();
		loggerInteractionObject
			.setPyramidId(getSelectedReportId());
		ZShowPageEvent event = new ZShowPageEvent(this, ACTION);
		event.setIndex(1);
		event.setSendObject(loggerInteractionObject);
		((VatModule) ModuleManager.getInstance().getModule(
			VatModule.staticName())).showPage(event);
		fnoActionJournalDelegate.savePyramidAction(
			getSelectedRnn(), getSelectedBin(),
			PyramidActionType.VIEW_OPERATION_JOURNAL,
			null,
			getSelectedReportId(),
			null,
			null,
			// current user
			securityContext.getCurrentAccount().getId(),
			GuiBundleHolder
				.getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_DOCUMENT)
				+ ": " + getSelectedReportId());
	    }

	});

	contextMenu.add(viewReportItem);
	contextMenu.add(saveReportItem);
	contextMenu.add(viewLogPageItem);

	return contextMenu;
    }

    @Override
    protected void initControlInitialState() {
	// With nothing found, printing, saving the journal and the view and save menu items are
	// disabled. viewReportButton and saveReportButton are not changed here.
	boolean isEnabled = !isNothingFound();
	printJournalButton.setEnabled(isEnabled);
	saveJournalButton.setEnabled(isEnabled);
	if (contextMenu != null) {
	    viewReportItem.setEnabled(isEnabled);
	    saveReportItem.setEnabled(isEnabled);
	}
    }

    @Override
    protected JPanel createPanel() {
	JPanel mainPanel = new JPanel();
	mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));

	// The search panel is built on the same model as the table below it.
	upperPanel = new PyramidReportSearchPanel(model, this, true, reasonsFormReports, allReasonGovOrgs, allReasonEmployees);

	// The lower half is the table panel built by the superclass.
	JPanel lowerPannel = super.initPanel();

	JSplitPane pane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, upperPanel,
		lowerPannel);
	pane.setBorder(CreatorUtil.createEmptyBorder(0));
	// The one-touch arrows let the user collapse either side of the split.
	pane.setOneTouchExpandable(true);
	pane.setContinuousLayout(true);

	mainPanel.add(pane);

	// initial sorting
	clickColumnHeader(3);
	// The info panel goes in the NORTH slot of the lower panel, above the table.
	lowerPannel.add(BorderLayout.NORTH, createInfoPanel());

	if (getTable() != null) {
	    setColumnsWidths(COLUMNS_WIDTHS);
	    // Single selection lets getSelectedRow identify exactly one report for the view, save and
	    // log actions.
	    getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    // When there are rows, the first row is selected so that row actions have a target at
	    // once.
	    if (getTable().getRowCount() > 0) {
		getTable().setRowSelectionInterval(0, 0);
	    }
	}
	// Column 8 is drawn with ProgressCellRenderer instead of the default renderer for its class.
	getTable().getColumnModel().getColumn(8)
		.setCellRenderer(new ProgressCellRenderer());
	getTable().getSelectionModel()
		.addListSelectionListener(new ListSelectionListener() {

		    @Override
		    public void valueChanged(ListSelectionEvent e) {
			// getSelectedRow returns -1 when the selection is cleared, and that value is passed on
			// to onSelection as it is.
			onSelection(getTable().getSelectedRow());
		    }
		});

	return mainPanel;
    }

    @Override
    protected String createTitle() {
	// The page title comes from the shared journal constants.
	return PyramidReportJournalPageConst.TITLE_PYRAMID_REPORT_ARCHIVE_JOURNAL;
    }
}
