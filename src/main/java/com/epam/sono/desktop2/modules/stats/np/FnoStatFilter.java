/*
 * Builds the criteria panel of the offline FNO statistics page and turns its inputs into
 * FnoSearchParameters. init must run first, because it creates every control that the other
 * methods use. RNN and BIN come only from the client's current tax payer profile, and their combos
 * stay disabled. Find builds the parameters and, when they pass the period check, stores them as
 * the last search and hands them to the page. Clear and a profile change reset the stored
 * parameters to null.
 */
package com.epam.sono.desktop2.modules.stats.np;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.desktop.ui.ni.fno.FnoSearchDialogConst;
import com.epam.sono.desktop.ui.util.FnoStatusesHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZTaxPeriod;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.modules.fnocompletion.FnoSearchHelper;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import javax.swing.JOptionPane;

/**
 * Search criteria of the offline FNO statistics page: the search button hands the parameters to
 * the page, which filters its table.
 */
public class FnoStatFilter {

	/**
	 * The owning page; its updateTable method receives each search that succeeds.
	 */
	private final FnoStatsSearchPage page;
	private ZwBox panel;
	private ZLabeledCombo rnnCombo;
	private ZLabeledCombo binCombo;
	private ZLabeledCombo statusCombo;
	private ZLabeledCombo formTypeCombo;
	private ZDatePeriod submitPeriod;
	private ZTaxPeriod taxPeriod;
	/**
	 * The last parameters sent to the page. It is null until a search succeeds, and becomes null
	 * again after initData or changedProfile.
	 */
	private FnoSearchParameters searchParameters;

	public FnoStatFilter(FnoStatsSearchPage page) {
		this.page = page;
	}

	public void init() {
		panel = ContainerFactory.box(false, false, FnoCompletionKeyHolder.CRITERIA_BOX_SETTITTLE);
		rnnCombo = ZFactory.labeledCombo(CommonKeyHolder.RNN, new String[]{});
		// Disabled so the user cannot choose another identifier; the items come only from
		// changedProfile.
		rnnCombo.combo().setEnabled(false);
		binCombo = ZFactory.labeledCombo(CommonKeyHolder.IIN_BIN, new String[]{});
		binCombo.combo().setEnabled(false);
		// Called here, after the RNN and BIN combos exist, because it fills those two and would
		// fail if they were still null.
		changedProfile();
		statusCombo = ZFactory.labeledCombo(FnoSearchDialogConst.LABEL_ACCEPT_STATUS,
				FnoStatusesHolder.getAcceptingStatuses());
		formTypeCombo = ZFactory.labeledCombo(FnoCompletionKeyHolder.FNOSEARCHONSERVERPAGE_FORMTYPECOMBO,
				FnoSearchDialogConst.KIND_FORM);
		submitPeriod = ZFactory.datePeriod(FnoCompletionKeyHolder.FILLING_PERIOD_COMBO);
		submitPeriod.addGlue();
		taxPeriod = ZFactory.taxPeriod(true);

		ZwButton clearBttn = ComponentFactory.button(CommonKeyHolder.CLEAR);
		clearBttn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				initData();
			}
		});
		ZwButton searchBttn = ComponentFactory.button(CommonKeyHolder.FIND);
		searchBttn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				FnoSearchParameters parameters = createSearchParameters();
				// A null result means the period check failed and a warning was shown, so the
				// previous search and the table stay unchanged.
				if (parameters != null) {
					searchParameters = parameters;
					page.updateTable(parameters);
				}
			}
		});
		ZwBox buttonBox = ContainerFactory.box(true, false);
		buttonBox.glue();
		buttonBox.add(clearBttn);
		buttonBox.strut();
		buttonBox.add(searchBttn);

		panel.addLine(1, rnnCombo, binCombo);
		panel.addLine(2, statusCombo, formTypeCombo);
		panel.addLine(3, submitPeriod);
		panel.addLine(4, taxPeriod);
		panel.addLine(5, buttonBox);
	}

	public ZwBox getPanel() {
		return panel;
	}

	/**
	 * Refills the two identifier combos from the current profile; when there is no profile they
	 * are left empty.
	 */
	public void changedProfile() {
		rnnCombo.combo().removeAllItems();
		binCombo.combo().removeAllItems();
		// Parameters built for the previous profile no longer apply to the new one.
		searchParameters = null;
		TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
		if (null != profile) {
			rnnCombo.combo().addItems(new String[]{profile.getRnn()});
			binCombo.combo().addItems(new String[]{profile.getBin()});
		}
	}

	public void initData() {
		searchParameters = null;
		// The first accepting status is the default selection.
		statusCombo.combo().setSelectedItem(FnoStatusesHolder.getAcceptingStatuses()[0]);
		formTypeCombo.setDefaultValue(null);
		submitPeriod.switchToDefaultValue();
		taxPeriod.switchToDefaultValue();
	}

	public FnoSearchParameters getSearchParameters() {
		return searchParameters;
	}

	private FnoSearchParameters createSearchParameters() {
		FnoSearchParameters parameters = new FnoSearchParameters();
		// The statistics count the forms of this client's local database, as My forms searches them.
		parameters.setSearchCase(SearchCaseEnum.NP_LOCAL);
		Object rnn = rnnCombo.combo().getSelectedItem();
		// Missing or blank identifiers are left out rather than sent as empty strings.
		if (null != rnn && rnn.toString().length() > 0) {
			parameters.setRnn(rnn.toString());
		}
		Object bin = binCombo.combo().getSelectedItem();
		if (null != bin && bin.toString().length() > 0) {
			parameters.setBin(bin.toString());
		}
		parameters.setDocStatus(FnoSearchHelper.getDocStatusEnum(String.valueOf(statusCombo.combo().getSelectedItem())));
		// When no form type is selected, the declaration type stays unset.
		if (formTypeCombo.combo().getSelectedItem() != null) {
			parameters.setDeclType(FnoSearchHelper.getDeclarationTypeEnum(String.valueOf(formTypeCombo.combo().getSelectedItem())));
		}
		Date from = submitPeriod.getStartDate();
		Date to = submitPeriod.getEndDate();
		// For example, a start of 10 May and an end of 1 May give a warning and null. Equal dates
		// pass, because before is a strict comparison.
		if (null != from && null != to && to.before(from)) {
			JOptionPane.showMessageDialog(panel.getJComponent(),
					GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOSEARCHONSERVERPAGE_INCORRECT_PERIOD),
					GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ERROR), JOptionPane.WARNING_MESSAGE);
			return null;
		}
		// A period with only one end filled in is ignored, so the submit dates are sent together
		// or not at all.
		if (null != from && null != to) {
			parameters.setSubmitStartDate(from);
			parameters.setSubmitEndDate(to);
		}
		// Only the start period of the tax period control is read, and its document period
		// supplies both the start and the end date.
		TabDocPeriod period = taxPeriod.getStartPeriod().getPeriod();
		if (period != null) {
			parameters.setPeriodStart(period.getStartDate());
			parameters.setPeriodEnd(period.getEndDate());
		}
		// The report year is set on its own, so it is sent even when no period is chosen.
		Integer year = taxPeriod.getStartPeriod().getYear();
		if (year != null) {
			parameters.setReportYear(year);
		}
		return parameters;
	}
}
