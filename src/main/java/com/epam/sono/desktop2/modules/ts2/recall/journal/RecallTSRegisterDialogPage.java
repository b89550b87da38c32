/*
 * Builds a module page with a vertical split pane: a filter panel above and a result table below.
 * On the first show event the filter gets its default values, and later shows leave whatever the
 * user entered. Pressing search hands work to ZSpecialFactory.invokeLater. That work validates the
 * filter, asks the result panel to reload its model from the filter's search parameters, resets
 * the split sizes and refreshes the table. It shows an information dialog when the table ends up
 * empty. init must run before any show event, because initData uses the filter panel that init
 * creates.
 */
package com.epam.sono.desktop2.modules.ts2.recall.journal;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class RecallTSRegisterDialogPage extends ZAbstractModulePage {
	/**
	 * Initial divider position in pixels, giving the filter panel roughly this height above the
	 * results.
	 */
	private static final int TOP_HALF = 325;
	private ZwBox mainBox;
	private RecallTSRegisterDialogFilterPanel filterBox;
	private RecallTSRegisterDialogResultPanel resultBox;
	private ZwSplitPane splitPane;
	private boolean dataInitialized;

	@Override
	public void init() throws ZCannotInitModulePageException {
		// mainBox must exist before initContainers runs, since that method adds the split pane
		// into it.
		mainBox = ContainerFactory.box(false, false);
		initContainers();
		startPagePanel = ContainerFactory.panelOneCell();
		GuiUtils.fixMinWidth(mainBox);
		startPagePanel.add(mainBox);
		GuiUtils.fixMinWidth(startPagePanel);
	}

	private void initContainers() {
		resultBox = new RecallTSRegisterDialogResultPanel();
		filterBox = new RecallTSRegisterDialogFilterPanel();
		GuiUtils.fixMinWidth(filterBox);

		// The callback only schedules the search task, so filtering, refreshing and any dialog run
		// later rather than inside the listener call.
		filterBox.setSearchActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Runnable runner = new Runnable() {
					@Override
					public void run() {
						filter();
						splitPane.resetToPrefferedSizes();
						resultBox.getTableModel().fireTableDataChanged();
						resultBox.revalidateResultTable();
						// This check also runs when filter() rejected the dates or failed
						// validation; the model then still holds the previous rows, so the message
						// appears only if those were empty too.
						if (resultBox.getTableModel().getData().isEmpty()) {
							JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
									GuiBundleHolder.getMessage(TSKeyHolder.REQUEST_CREATE_ACTION_SEARCH_NOT_FOUND),
									GuiBundleHolder.getMessage(TSKeyHolder.REQUEST_JOURNAL_FILTER_FIND_BUTTON),
									JOptionPane.INFORMATION_MESSAGE);
						}
					}
				};
				ZSpecialFactory.invokeLater(runner);
			}
		});

		splitPane = ContainerFactory.splitPaneVertical(filterBox, resultBox);
		splitPane.setDividerLocation(TOP_HALF);
		mainBox.add(splitPane);
		splitPane.resetToPrefferedSizes();
	}

	public void initData() {
		// The flag limits default values to the first show, so values the user typed survive
		// switching away and back.
		if (!dataInitialized) {
			dataInitialized = true;
			filterBox.setDefaultFilterValues();
		}
	}

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		initData();
	}

	private void filter() {
		// Dates are checked first; on failure a warning is shown and validate is never called,
		// while a failed validate shows nothing here and leaves the model untouched.
		if (filterBox.checkDatePeriods()) {
			if (filterBox.validate()) {
				resultBox.updateModelBySearchParameters(filterBox.toTSRecallSearchParameters());
			}
		} else {
			JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
					GuiBundleHolder.getMessage(CommonKeyHolder.MSG_WRONG_DATE_PERIOD),
					GuiBundleHolder.getMessage(CommonKeyHolder.MSG_ENTER_DATE_ERROR), JOptionPane.WARNING_MESSAGE);
		}
	}
}
