/*
 * Shows one taxpayer's identification details, active registration and the history of monitoring
 * lists that include it, and prints them as a report. init builds the whole layout once through
 * initTop and keeps the labels and table model in fields. Each performShowPageEvent then refills
 * those same components through initData, so init must run first. The history rows are looked up
 * by the taxpayer's rnn, and one journal action is saved for each list found. print reads back the
 * label texts and table rows, so it reflects whatever initData last displayed.
 */
package com.epam.sono.desktop2.modules.monitoringlist;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.MonitoringListDelegate;
import com.epam.sono.app.delegate.MonitoringListDelegateImpl;
import com.epam.sono.app.helper.monitoringlist.MonitoringListHelper;
import com.epam.sono.app.model.monitoringlist.MonitoringListModel;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

public class ViewFindedTaxPayerPage extends ZAbstractModulePage {

	/**
	 * Used only in initData to journal each history list shown for the taxpayer.
	 */
	private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();

	/**
	 * Prefix for report parameters carrying column headers, giving COL_NAME_0, COL_NAME_1 and so
	 * on, one for each table column.
	 */
	private static final String COL_NAME = "COL_NAME_";
	private static final String REPORT_DEFINITION_FILE_RU = "reports/monitoring/MonitoringSubjectView_RU.jrxml";
	private static final String REPORT_DEFINITION_FILE_KZ = "reports/monitoring/MonitoringSubjectView_KZ.jrxml";
	/**
	 * Headers for the history table; their order must match COLUMNS_WIDTH, with nine entries in
	 * each array.
	 */
	private static final ResourceKeyHolder[] COLUMN_NAMES = { CommonKeyHolder.NUMBER_SIGN, MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_MONITORING_TYPE,
			MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_ORDER_NUMBER, MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_ORDER_DATE, MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_START_DATE_MONITORING,
			MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_END_DATE_MONITORING, MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_IMPORT_DATE, MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_TAX_ORGAN,
			MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_STATUS };
	private static final int[] COLUMNS_WIDTH = { 35, 120, 100, 90, 170, 170, 95, 320, 140 };
	private static final int BIG_GAP = 10;
	private static final int GAP = 5;
	private ZwTable table;
	private MonitoringListDelegate monitoringListDelegate;
	private FindListTableModel tableModel;
	private ZwLabel rnnLabel;
	private ZwLabel iinBinLabel;
	private ZwLabel nameLabel;
	private ZwLabel typeLabel;
	private ZwLabel departmentName;
	private ZwLabel dateRegistration;
	private ZwLabel typeRegistration;
	private ZwLabel commonTitle;
	private ZwButton printList;
	/**
	 * Caption labels collected by labels() so that justifySize can give one group of rows a common
	 * caption width; initTop clears it between groups.
	 */
	private List<ZwLabel> titleLabels;

	@Override
	public void init() throws ZCannotInitModulePageException {
		monitoringListDelegate = new MonitoringListDelegateImpl();
		// The returned wrapper becomes the page content; every label and the table model exist
		// only after this call.
		startPagePanel = initTop();
	}

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		// The event's payload must be a MonitoringInteractionObject, or the cast throws
		// ClassCastException.
		MonitoringInteractionObject msg = (MonitoringInteractionObject) event.getSendObject();
		initData(msg);
		ShellModuleArea.getInstance().setInfoText(MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_PAGE_NAME);
	}

	@Override
	public String name() {
		return GuiBundleHolder.getMessage(MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_PAGE_NAME);
	}

	private void initData(MonitoringInteractionObject msg) {
		TaxPayer taxPayer = msg.getTaxPayer();
		// With no taxpayer, every label and the table are emptied and printing is disabled, so no
		// report can be built from stale data.
		if (taxPayer == null) {
			commonTitle.setText("");
			rnnLabel.setText("");
			iinBinLabel.setText("");
			nameLabel.setText("");
			typeLabel.setText("");
			departmentName.setText("");
			dateRegistration.setText("");
			typeRegistration.setText("");
			printList.setEnabled(false);
			tableModel.clear();
			tableModel.fireTableDataChanged();
		} else {
			// The id is used only to populate the table; the history lookup below uses the rnn.
			String id = taxPayer.getId().toString();
			String rnn = taxPayer.getRnn();
			// The raw rnn is used for both the lookup and the journal entries; the placeholder
			// substitution below affects only the display.
			List<MonitoringList> historyLists = findHistoryLists(rnn);
			for (MonitoringList historyList : historyLists) {
				// Saves one journal entry per list, stamped with the current account's id.
				fnoActionJournalDelegate.saveMonitoringAction(rnn, historyList.getId(), 16L, SecurityContext.getInstance().getCurrentAccount().getId(), "");
			}
			String fullName = null;
			if (taxPayer.getMainName() != null) {
				fullName = taxPayer.getMainName().getFullName();
			}
			InisRegistration inisReg = taxPayer.getActiveRegistrationForMonitoring();
			commonTitle.setText(fullName);
			// A null or empty value is shown as the localized placeholder text rather than as a
			// blank.
			rnn = rnn == null || rnn.length() == 0 ? GuiBundleHolder.getMessage(MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_NO) : rnn;
			rnnLabel.setText(rnn);
			String iinBin = taxPayer.getIinBin();
			iinBin = iinBin == null || iinBin.length() == 0 ? GuiBundleHolder.getMessage(MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_NO) : iinBin;
			iinBinLabel.setText(iinBin);
			nameLabel.setText(fullName);
			// The cast through Object compiles whatever type getType declares; it throws at
			// runtime if the value is not an AbstractEnum.
			typeLabel.setText(MonitoringEnumDictionary.getValue((AbstractEnum) (Object) taxPayer.getType()));
			String depName = "";
			if (inisReg != null) {
				// The Kazakh locale shows the department's official name; any other locale shows
				// its Russian name.
				if (LocaleUtil.defaultLocaleIsKazakh()) {
					depName = inisReg.getTaxDepartment().getDepartmentOfficalName();
				} else {
					depName = inisReg.getTaxDepartment().getDepartmentRusName();
				}
			}
			departmentName.setText(depName);
			// Registration date and type stay blank when the taxpayer has no active registration
			// for monitoring.
			dateRegistration.setText(inisReg != null ? DateFormat.simpleFormat(inisReg.getRegistrationDate()) : "");
			String regType = inisReg != null ? MonitoringEnumDictionary.getValue((AbstractEnum) (Object) inisReg.getRegistrationType()) : "";
			typeRegistration.setText(regType);
			tableModel.populateHistoryMonitoringList(historyLists, id);
			// The change is fired after populating so that the table repaints with the new rows.
			tableModel.fireTableDataChanged();
			printList.setEnabled(true);
		}
	}

	/**
	 * The parameter receives an rnn and is set as the criteria model's id. A NoObjectException is
	 * logged and yields an empty list instead of propagating.
	 */
	private List<MonitoringList> findHistoryLists(String id) {
		MonitoringListModel model = new MonitoringListModel();
		model.setId(id);
		List<MonitoringList> lists = new ArrayList<MonitoringList>();
		try {
			lists = monitoringListDelegate.findMonitoringList(MonitoringListHelper.createCriteriaProperties(model));
		} catch (NoObjectException exception) {
			logger.info("findedMonitoringList", exception);
		}
		if (lists != null && lists.size() > 0) {
			// Duplicates are removed by MonitoringList equality while keeping the first-seen
			// order, so [A, B, A] becomes [A, B].
			Set<MonitoringList> noDupes = new LinkedHashSet<MonitoringList>(lists);
			lists.clear();
			lists.addAll(noDupes);
		}
		return lists;
	}

	/**
	 * The layout is a vertical box holding the title row, the general-details group, the
	 * registration group and the history table. It is wrapped in a horizontal box with a GAP strut
	 * on the left and a 3-pixel strut on the right.
	 */
	private ZwBox initTop() {
		titleLabels = new ArrayList<ZwLabel>();
		rnnLabel = ComponentFactory.label("");
		iinBinLabel = ComponentFactory.label("");
		nameLabel = ComponentFactory.label("");
		typeLabel = ComponentFactory.label("");
		departmentName = ComponentFactory.label("");
		dateRegistration = ComponentFactory.label("");
		typeRegistration = ComponentFactory.label("");
		commonTitle = ComponentFactory.label("");
		ZwBox upBox = ContainerFactory.box(false, false);
		upBox.strut();
		String nameFont = commonTitle.getJComponent().getFont().getName();
		int style = Font.BOLD;
		// The title uses the label's default font family, bold and 3 points larger.
		int size = commonTitle.getJComponent().getFont().getSize() + 3;
		Font font = new Font(nameFont, style, size);
		commonTitle.getJComponent().setFont(font);
		printList = ComponentFactory.button(MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_PRINT_LIST, "/printer.png");
		printList.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				print();
			}
		});
		ZwBox titleBox = ContainerFactory.box(true, false);
		titleBox.add(labels(MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_COMMON_TITLE, commonTitle));
		// The glue pushes the print button to the right end of the title row.
		titleBox.glue();
		titleBox.add(printList);
		upBox.add(titleBox);
		ZwBox common = ContainerFactory.box(false, true, MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_COMMON);
		common.strut(BIG_GAP);
		common.add(labels(CommonKeyHolder.RNN, rnnLabel));
		common.strut(BIG_GAP);
		common.add(labels(CommonKeyHolder.IIN_BIN, iinBinLabel));
		common.strut(BIG_GAP);
		common.add(labels(MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_NAME, nameLabel));
		common.strut(BIG_GAP);
		common.add(labels(MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_TYPE, typeLabel));
		// This pass also includes the caption added with the title row, so the first group's
		// captions are at least as wide as that caption.
		justifySize(titleLabels);
		upBox.add(common);
		// Clearing the list lets the registration group be sized on its own captions only.
		titleLabels.clear();
		ZwBox inis = ContainerFactory.box(false, true, MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_INIS);
		inis.strut(BIG_GAP);
		inis.add(labels(MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_DEPARTMENT_NAME, departmentName));
		inis.strut(BIG_GAP);
		inis.add(labels(MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_DATE_REGISTRATION, dateRegistration));
		inis.strut(BIG_GAP);
		inis.add(labels(MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_TAX_REGISTRATION, typeRegistration));
		justifySize(titleLabels);
		upBox.add(inis);
		upBox.strut(GAP);
		ZwBox history = ContainerFactory.box(false, false, MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_HISTORY);
		table = ComponentFactory.table();
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The table model starts with zero rows; initData fills it.
		tableModel = new FindListTableModel(COLUMN_NAMES, 0);
		table.setModel(tableModel);
		table.setColumnsWidths(COLUMNS_WIDTH);
		ZwScrollPane scrollingTable = ComponentFactory.scrollTable(table);
		history.add(scrollingTable);
		upBox.add(history);
		ZwBox wrapper = ContainerFactory.box(true, false);
		wrapper.strut(GAP);
		wrapper.add(upBox);
		wrapper.strut(3);
		return wrapper;
	}

	/**
	 * Builds a caption, strut and value row. As a side effect it registers the caption in
	 * titleLabels, which justifySize relies on.
	 */
	private ZwBox labels(ResourceKeyHolder key, ZwLabel value) {
		ZwBox box = ContainerFactory.box(true, false);
		ZwLabel lName = ComponentFactory.label(key);
		titleLabels.add(lName);
		box.add(lName);
		box.strut();
		box.add(value);
		return box;
	}

	/**
	 * The first pass finds the largest preferred width and height. The second fixes every item to
	 * that width plus 4, and to that height. For example, widths 60 and 85 both become 89. An
	 * empty list changes nothing.
	 */
	private static <T extends ZwAbstractComponent> void justifySize(List<T> list) {
		int maxW = 0;
		int maxH = 0;
		for (ZwAbstractComponent item : list) {
			int w = item.getJComponent().getPreferredSize().width;
			if (maxW < w) {
				maxW = w;
			}
			int h = item.getJComponent().getPreferredSize().height;
			if (maxH < h) {
				maxH = h;
			}
		}
		for (ZwAbstractComponent item : list) {
			item.setFixSize(new Dimension(maxW + 4, maxH));
		}
	}

	/**
	 * Report parameters are taken from the labels' current texts, so placeholders and blanks set
	 * by initData are printed as shown.
	 */
	private void print() {
		Map<String, Object> params = new HashMap<>();
		TableModel model = tableModel;
		params.put("RNN", rnnLabel.getTitle());
		params.put("IIN_BIN", iinBinLabel.getTitle());
		params.put("TaxPayerName", nameLabel.getTitle());
		params.put("TaxPayerType", typeLabel.getTitle());
		params.put("TaxDepartment", departmentName.getTitle());
		params.put("RegistrationDate", dateRegistration.getTitle());
		params.put("RegistrationType", typeRegistration.getTitle());
		for (int i = 0; i < model.getColumnCount(); i++) {
			params.put(COL_NAME + Integer.toString(i), model.getColumnName(i));
		}
		// The template is chosen by the same Kazakh-locale test used for department names. The
		// printer object is not kept; everything it needs goes to its constructor.
		new JasperPrinter(new JRTableModelDataSource(model), params, LocaleUtil.defaultLocaleIsKazakh() ? REPORT_DEFINITION_FILE_KZ : REPORT_DEFINITION_FILE_RU);
	}
}
