/*
 * Shows paging controls for a table and drives an INavigationTableModel. The buttons, page field
 * and refresh button set a zero-based page number in a NavigationPanelSettings, and
 * searchByPagingData sends that page with the spinner's page size to the model. updateUI then
 * takes the returned PagingData, recomputes the shown record range and calls repaintView to
 * refresh the labels, the page field and the button states. The settings object is the state these
 * steps share.
 */
package com.epam.sono.desktop2.modules.ts.ui.navigation;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.search.PagingData;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

public class NavigationPanel extends ZwPanel {

	/**
	 * Declared before the labels below because their initializers read it, and every counter is
	 * still 0 at that point.
	 */
	private NavigationPanelSettings navigationPanelSettings = new NavigationPanelSettings();

	private SpinnerModel displaySettingsModel;

	private JSpinner displaySettingsSpinner;

	private INavigationTableModel tableModel;

	private ZwLabel showingRecordsLabel = ComponentFactory.label(GuiBundleHolder.getMessage(
			TSKeyHolder.NAVIGATION_PANEL_PAGINATION_PAGE, navigationPanelSettings.getWithRecord(),
			navigationPanelSettings.getOnRecord(), navigationPanelSettings.getTotalRecord()));
	private ZwButton firstRecordsButton = new ZwButton("<<");
	private ZwButton previousRecordsButton = new ZwButton("<");
	/**
	 * Holds a one-based page number, while the settings keep it zero-based.
	 */
	private ZwTextField pageNumberTextField = ComponentFactory.textField(30);
	private ZwLabel totalPageNumberLabel = ComponentFactory.label(
			TSKeyHolder.NAVIGATION_PANEL_TOTAL_PAGE_NUMBER, navigationPanelSettings.getTotalPageNumber());
	private ZwButton nextRecordsButton = new ZwButton(">");
	private ZwButton lastRecordsButton = new ZwButton(">>");

	public NavigationPanel(INavigationTableModel tableModel) {
		this(tableModel, 100);
	}

	public NavigationPanel(final INavigationTableModel tableModel, int maxRowsOnPage) {
		super(new FlowLayout(FlowLayout.CENTER));
		// Starts at 20 rows and allows 5 up to maxRowsOnPage in steps of 1; SpinnerNumberModel
		// throws IllegalArgumentException if maxRowsOnPage is below 20.
		displaySettingsModel = new SpinnerNumberModel(20, 5, maxRowsOnPage, 1);
		displaySettingsSpinner = new JSpinner(displaySettingsModel);

		this.tableModel = tableModel;
		firstRecordsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				navigationPanelSettings.setPageNumber(0);
				searchByPagingData();
				repaintView();
			}
		});

		previousRecordsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Page 0 has no previous page, so the click is ignored there.
				if (navigationPanelSettings.getPageNumber() > 0) {
					navigationPanelSettings.setPageNumber(navigationPanelSettings.getPageNumber() - 1);
					searchByPagingData();
					repaintView();
				}
			}
		});

		pageNumberTextField.addValidators(ValidatorFactory.getInstance().getPatternValidator("\\d{1,3}", false));
		pageNumberTextField.setText(String.valueOf(navigationPanelSettings.getPageNumber()));

		nextRecordsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// With 5 pages the last zero-based page is 4, so next acts only while the page is
				// below 4.
				if (navigationPanelSettings.getPageNumber() < (navigationPanelSettings.getTotalPageNumber() - 1)) {
					navigationPanelSettings.setPageNumber(navigationPanelSettings.getPageNumber() + 1);
					searchByPagingData();
					repaintView();
				}
			}
		});

		lastRecordsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// With no pages there is no last page to jump to.
				if (navigationPanelSettings.getTotalPageNumber() > 0) {
					navigationPanelSettings.setPageNumber(navigationPanelSettings.getTotalPageNumber() - 1);
					searchByPagingData();
				}

			}
		});

		ZwButton updateButton = ComponentFactory.button(TSKeyHolder.BUTTON_REFRESH, "/table_refresh.png");
		updateButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Takes the page typed into the field, clamped to the existing pages, so refresh
				// can also jump to a page.
				navigationPanelSettings.setPageNumber(getPageNumber());
				searchByPagingData();
				repaintView();
			}
		});

		displaySettingsSpinner.setSize(100, 20);

		displaySettingsSpinner.setMaximumSize(new Dimension(60, 20));
		ZwBox displaySettingsBox = ContainerFactory.box(true, true);
		displaySettingsBox.setComponent(displaySettingsSpinner);

		// The spinner value is parsed back from its string form to seed the upper record number
		// before any search.
		navigationPanelSettings.setOnRecord(Integer.valueOf(String.valueOf(displaySettingsSpinner.getValue())));

		add(showingRecordsLabel);
		add(firstRecordsButton);
		add(previousRecordsButton);
		add(ComponentFactory.label(TSKeyHolder.NAVIGATION_PANEL_PAGE_LABEL));
		add(pageNumberTextField);
		add(totalPageNumberLabel);
		add(nextRecordsButton);
		add(lastRecordsButton);
		add(updateButton);
		add(ComponentFactory.label(TSKeyHolder.NAVIGATION_PANEL_SHOW_BY_LABEL));
		add(displaySettingsBox);
		add(ComponentFactory.label(TSKeyHolder.NAVIGATION_PANEL_RECORDS_LABEL));
		setFixSize(new Dimension(1400, 40));
		// All four arrows stay disabled until repaintView sets them from real page counts.
		setEnableButtons(false, false, false, false);
	}

	public SpinnerModel getDisplaySettingsModel() {
		return displaySettingsModel;
	}

	public void setDisplaySettingsModel(SpinnerModel displaySettingsModel) {
		this.displaySettingsModel = displaySettingsModel;
		displaySettingsSpinner.setModel(displaySettingsModel);
		// The new model's value must print as an integer, because it is parsed with
		// Integer.valueOf.
		navigationPanelSettings.setOnRecord(Integer.valueOf(String.valueOf(displaySettingsSpinner.getValue())));
	}

	public void updateUI(PagingData pagingData) {
		if (pagingData != null) {
			int pageSize = pagingData.getPageSize();
			navigationPanelSettings.setTotalPageNumber(pagingData.getTotalPageNumber());
			navigationPanelSettings.setPageNumber(pagingData.getPageNumber());
			// This branch runs when the requested page no longer exists, for example page 4 when
			// the model reports 4 pages. The page steps back to 3 and the search runs again, which
			// re-enters updateUI, so a page several steps too far moves back one page per round.
			if (navigationPanelSettings.getTotalPageNumber() != 0
					&& navigationPanelSettings.getPageNumber() > (navigationPanelSettings.getTotalPageNumber() - 1)) {
				navigationPanelSettings.setPageNumber(navigationPanelSettings.getPageNumber() - 1);
				searchByPagingData();
			} else if (navigationPanelSettings.getTotalPageNumber() == 0) {
				navigationPanelSettings.setPageNumber(0);
				navigationPanelSettings.setWithRecord(0);
				navigationPanelSettings.setOnRecord(0);
				navigationPanelSettings.setTotalRecord(0);
				repaintView();
			} else if (navigationPanelSettings.getTotalPageNumber() > 0) {
				// With page 2, a page size of 20 and 7 rows displayed, the range is 41 to 47.
				navigationPanelSettings.setWithRecord((navigationPanelSettings.getPageNumber() * pageSize) + 1);
				navigationPanelSettings.setOnRecord(tableModel.getNumberEntriesDisplayed()
						+ navigationPanelSettings.getPageNumber() * pageSize);
				navigationPanelSettings.setTotalRecord(pagingData.getTotal());
				repaintView();
			}
		}
	}

	public PagingData getPagingData() {
		PagingData pagingData = new PagingData();
		// Uses the spinner's current value as page size, so a new spinner value takes effect on
		// the next search.
		pagingData.setPageNumber((int) navigationPanelSettings.getPageNumber());
		pagingData.setPageSize(Integer.valueOf(String.valueOf(displaySettingsSpinner.getValue())));
		return pagingData;
	}

	private int getPageNumber() {
		int pageNumber = 0;
		boolean needFixInputValue = false;
		// Turns the one-based text into a zero-based page. An empty field counts as 0, the value
		// is clamped to 1 through the page count, and a clamped value is written back to the
		// field. With 5 pages, typing 9 shows 5 and returns 4, and with 0 pages any entry returns
		// 0.
		if (!StringUtil.isEmptyStringTrim(pageNumberTextField.getText())) {
			pageNumber = Integer.valueOf(pageNumberTextField.getText());
		}
		if (pageNumber >= navigationPanelSettings.getTotalPageNumber()) {
			pageNumber = (int) navigationPanelSettings.getTotalPageNumber();
			needFixInputValue = true;
		}
		if (pageNumber < 1) {
			pageNumber = 1;
			needFixInputValue = true;
		}
		if (needFixInputValue) {
			pageNumberTextField.setText(String.valueOf(pageNumber));
		}
		return pageNumber - 1;
	}

	private void searchByPagingData() {
		PagingData resultPagingData = tableModel.updateByPagingData(getPagingData());
		updateUI(resultPagingData);
	}

	private void repaintView() {
		showingRecordsLabel.setText(GuiBundleHolder.getMessage(TSKeyHolder.NAVIGATION_PANEL_PAGINATION_PAGE,
				navigationPanelSettings.getWithRecord(), navigationPanelSettings.getOnRecord(),
				navigationPanelSettings.getTotalRecord()));

		long pageNumber = navigationPanelSettings.getPageNumber();
		// With pages present the field shows the page plus one, and with none it shows 0.
		if (navigationPanelSettings.getTotalPageNumber() != 0) {
			pageNumberTextField.setText(String.valueOf(pageNumber + 1));
		} else {
			pageNumberTextField.setText(String.valueOf(pageNumber >= 0 ? pageNumber : 0));
		}

		totalPageNumberLabel.setText(GuiBundleHolder.getMessage(TSKeyHolder.NAVIGATION_PANEL_TOTAL_PAGE_NUMBER,
				navigationPanelSettings.getTotalPageNumber()));
		// With one page or none, all arrows are disabled. The first page enables only next and
		// last, the last page only first and previous, and any page in between enables all four.
		if (navigationPanelSettings.getPageNumber() == 0 && navigationPanelSettings.getTotalPageNumber() <= 1) {
			setEnableButtons(false, false, false, false);
		} else if (navigationPanelSettings.getPageNumber() == 0) {
			setEnableButtons(false, false, true, true);
		} else if (navigationPanelSettings.getPageNumber() == navigationPanelSettings.getTotalPageNumber() - 1) {
			setEnableButtons(true, true, false, false);
		} else {
			setEnableButtons(true, true, true, true);
		}
	}

	private void setEnableButtons(boolean first, boolean previous, boolean next, boolean last) {
		firstRecordsButton.setEnabled(first);
		previousRecordsButton.setEnabled(previous);
		nextRecordsButton.setEnabled(next);
		lastRecordsButton.setEnabled(last);
	}
}
