/*
 * Pages a table model through a row of Swing controls: first, previous, next and last buttons, a
 * typed page number with a refresh button, and a spinner for rows per page. The navigation state
 * lives in navigationPanelSettings, which holds the zero-based page, the total page count and the
 * record range shown in the label. A handler first changes the page in the settings.
 * searchByPagingData then sends that page and the spinner size to the table model and passes the
 * returned PagingData to updateUI. updateUI stores the returned page data, derives the record
 * range and calls repaintView, which rewrites the labels, the page field and the enabled state of
 * the buttons.
 */
package com.epam.sono.desktop2.modules.ts2.ui.navigation;

import com.epam.sono.business.server.impl.ts2.restclient.dto.PagingData;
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

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

/**
 * Implementation of navigation panel. Use Paging data to navigate
 */
public class NavigationPanel extends ZwPanel
{
    /**
     * Must stay declared above the label fields, because their initializers read it and fields
     * initialize in declaration order.
     */
    private NavigationPanelSettings navigationPanelSettings = new NavigationPanelSettings();
    /**
     * Holds the rows-per-page value. getPagingData reads it through the spinner on every request,
     * so a change takes effect on the next page load.
     */
    private SpinnerModel displaySettingsModel;
    private JSpinner displaySettingsSpinner;
    /**
     * Answers each paging request with the resulting PagingData and reports how many rows it
     * currently displays.
     */
    private INavigationTableModel tableModel;

    // Components
    private ZwLabel showingRecordsLabel = ComponentFactory.label(GuiBundleHolder.getMessage(TSKeyHolder.NAVIGATION_PANEL_PAGINATION_PAGE, navigationPanelSettings.getWithRecord(), navigationPanelSettings.getOnRecord(), navigationPanelSettings.getTotalRecord()));
    private ZwButton firstRecordsButton = new ZwButton("<<");
    private ZwButton previousRecordsButton = new ZwButton("<");
    private ZwTextField pageNumberTextField = ComponentFactory.textField(30);
    /**
     * Shows the total page count held by the settings when the panel is built. repaintView
     * rewrites it after each load.
     */
    private ZwLabel totalPageNumberLabel = ComponentFactory.label(TSKeyHolder.NAVIGATION_PANEL_TOTAL_PAGE_NUMBER, navigationPanelSettings.getTotalPageNumber());
    private ZwButton nextRecordsButton = new ZwButton(">");
    private ZwButton lastRecordsButton = new ZwButton(">>");

    /**
     * Uses 100 as the largest page size the spinner allows.
     */
    public NavigationPanel(INavigationTableModel tableModel)
    {
        this(tableModel, 100);
    }

    /**
     * maxRowsOnPage is the upper bound of the spinner and has no effect on requests otherwise.
     */
    public NavigationPanel(INavigationTableModel tableModel, int maxRowsOnPage)
    {
        super(new FlowLayout(FlowLayout.CENTER));

        int minRowsOnPage = 5;
        int initialRowsOnPage = 20;
        // SpinnerNumberModel throws IllegalArgumentException unless 5 <= 20 <= maxRowsOnPage, so
        // maxRowsOnPage must be at least 20.
        displaySettingsModel = new SpinnerNumberModel(initialRowsOnPage, minRowsOnPage, maxRowsOnPage, 1);
        displaySettingsSpinner = new JSpinner(displaySettingsModel);

        this.tableModel = tableModel;

        // Configure components
        firstRecordsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Page 0 is the first page because pages are zero-based in the settings.
                navigationPanelSettings.setPageNumber(0);
                searchByPagingData();
                repaintView();
            }
        });

        previousRecordsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Keeps the page from going below zero.
                if (navigationPanelSettings.getPageNumber() > 0)
                {
                    navigationPanelSettings.setPageNumber(navigationPanelSettings.getPageNumber() - 1);

                    searchByPagingData();
                    repaintView();
                }
            }
        });

        // Accepts 1 to 3 digits, which puts typed page numbers in the range 0 to 999.
        pageNumberTextField.addValidators(ValidatorFactory.getInstance().getPatternValidator("\\d{1,3}", false));
        // Starts as "0". From the first repaintView on, the field shows a one-based page when any
        // pages exist.
        pageNumberTextField.setText(String.valueOf(navigationPanelSettings.getPageNumber()));

        nextRecordsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Moves forward only while the page is below the last index, totalPageNumber - 1.
                // With zero pages the test is 0 < -1, so nothing happens.
                if (navigationPanelSettings.getPageNumber() < navigationPanelSettings.getTotalPageNumber() - 1)
                {
                    navigationPanelSettings.setPageNumber(navigationPanelSettings.getPageNumber() + 1);

                    searchByPagingData();
                    repaintView();
                }
            }
        });

        lastRecordsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // This handler does not repaint itself. The view is refreshed only by updateUI
                // inside searchByPagingData, and updateUI does nothing when the model returns
                // null.
                if (navigationPanelSettings.getTotalPageNumber() > 0)
                {
                    // Jumps to the last zero-based index. For example, with 7 pages the page
                    // becomes 6.
                    navigationPanelSettings.setPageNumber(navigationPanelSettings.getTotalPageNumber() - 1);

                    searchByPagingData();
                }
            }
        });

        // Uses the refresh button to load the page number typed into the field.
        ZwButton updateButton = ComponentFactory.button(TSKeyHolder.BUTTON_REFRESH, "/table_refresh.png");
        updateButton.addActionListener(new ActionListener()
        {
            @Override public void actionPerformed(ActionEvent e)
            {
                // Takes the page typed by the user, clamped to the known pages, and reloads it.
                navigationPanelSettings.setPageNumber(getPageNumber());

                searchByPagingData();
                // Repaints again after the reload. This also refreshes the view when the model
                // returns null and updateUI skips its own repaint.
                repaintView();
            }
        });

        displaySettingsSpinner.setSize(100, 20);
        displaySettingsSpinner.setMaximumSize(new Dimension(60, 20));
        ZwBox displaySettingsBox = ContainerFactory.box(true, true);
        displaySettingsBox.setComponent(displaySettingsSpinner);
        // The spinner value is an Object, so it goes through String to get an int. onRecord starts
        // out equal to the initial page size, 20.
        navigationPanelSettings.setOnRecord(Integer.valueOf(String.valueOf(displaySettingsSpinner.getValue())));

        // Add components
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

        // Fixes the panel at 1400 by 40 pixels so the single FlowLayout row keeps its height.
        setFixSize(new Dimension(1400, 40));
        // Every navigation button stays disabled until a repaintView after the first data load.
        setEnableButtons(false, false, false, false);
    }

    /**
     * Getters/Setters
     */
    public SpinnerModel getDisplaySettingsModel()
    {
        return displaySettingsModel;
    }

    /**
     * Replaces the spinner model and copies the new initial value into onRecord. The value must be
     * an integer-valued model, because it is parsed from its string form.
     */
    public void setDisplaySettingsModel(SpinnerModel displaySettingsModel)
    {
        this.displaySettingsModel = displaySettingsModel;
        displaySettingsSpinner.setModel(displaySettingsModel);
        navigationPanelSettings.setOnRecord(Integer.valueOf(String.valueOf(displaySettingsSpinner.getValue())));
    }

    /**
     * Applies a paging result from the table model to the settings and the view. A null result
     * leaves everything unchanged. The page in the result is treated as zero-based, since it is
     * compared with totalPageNumber - 1.
     */
    public void updateUI(PagingData pagingData)
    {
        if (pagingData != null)
        {
            // Takes the page size from the result, not from the spinner, so the record range
            // matches what the model actually used.
            int pageSize = pagingData.getPageSize();
            navigationPanelSettings.setTotalPageNumber(pagingData.getTotalPageNumber());
            navigationPanelSettings.setPageNumber(pagingData.getPageNumber());

            // The page is past the last one, for example page 3 with 3 pages after rows were
            // removed. Step back one page and reload. The reload calls updateUI again, which
            // repaints, so this branch does not repaint itself.
            if ((navigationPanelSettings.getTotalPageNumber() != 0) && (navigationPanelSettings.getPageNumber() > navigationPanelSettings.getTotalPageNumber() - 1))
            {
                // Steps back one page at a time. Each reload runs updateUI again, so the recursion
                // ends once the returned page is in range or the total drops to zero.
                navigationPanelSettings.setPageNumber(navigationPanelSettings.getPageNumber() - 1);
                searchByPagingData();
            }
            else if (navigationPanelSettings.getTotalPageNumber() == 0)
            {
                // With no pages, every counter is reset to zero so the label and field show an
                // empty result.
                navigationPanelSettings.setPageNumber(0);
                navigationPanelSettings.setWithRecord(0);
                navigationPanelSettings.setOnRecord(0);
                navigationPanelSettings.setTotalRecord(0);
                repaintView();
            }
            else if (navigationPanelSettings.getTotalPageNumber() > 0)
            {
                // With page 2, page size 20 and 15 rows displayed, the label shows records 41 to
                // 55.
                navigationPanelSettings.setWithRecord(navigationPanelSettings.getPageNumber() * pageSize + 1);
                navigationPanelSettings.setOnRecord(tableModel.getNumberEntriesDisplayed() + navigationPanelSettings.getPageNumber() * pageSize);
                navigationPanelSettings.setTotalRecord(pagingData.getTotal());

                repaintView();
            }
        }
    }

    /**
     * Applies the same rules as updateUI. A past-the-end reload still goes through
     * searchByPagingData, which reports back through updateUI, not through this method.
     */
    public void updateUINew(PagingData pagingData)
    {
        if (pagingData != null)
        {
            int pageSize = pagingData.getPageSize();
            navigationPanelSettings.setTotalPageNumber(pagingData.getTotalPageNumber());
            navigationPanelSettings.setPageNumber(pagingData.getPageNumber());

            if ((navigationPanelSettings.getTotalPageNumber() != 0) && (navigationPanelSettings.getPageNumber() > navigationPanelSettings.getTotalPageNumber() - 1))
            {
                navigationPanelSettings.setPageNumber(navigationPanelSettings.getPageNumber() - 1);
                searchByPagingData();
            }
            else if (navigationPanelSettings.getTotalPageNumber() == 0)
            {
                navigationPanelSettings.setPageNumber(0);
                navigationPanelSettings.setWithRecord(0);
                navigationPanelSettings.setOnRecord(0);
                navigationPanelSettings.setTotalRecord(0);
                repaintView();
            }
            else if (navigationPanelSettings.getTotalPageNumber() > 0)
            {
                navigationPanelSettings.setWithRecord(navigationPanelSettings.getPageNumber() * pageSize + 1);
                navigationPanelSettings.setOnRecord(tableModel.getNumberEntriesDisplayed() + navigationPanelSettings.getPageNumber() * pageSize);
                navigationPanelSettings.setTotalRecord(pagingData.getTotal());

                repaintView();
            }
        }
    }

    /**
     * Builds a request that carries only the page number and the page size.
     */
    public PagingData getPagingData()
    {
        PagingData pagingData = new PagingData();
        // Settings hold a zero-based page as a long. The cast truncates it to int.
        pagingData.setPageNumber((int) navigationPanelSettings.getPageNumber());
        // Reads the spinner value through its string form to get an int size.
        pagingData.setPageSize(Integer.valueOf(String.valueOf(displaySettingsSpinner.getValue())));

        return pagingData;
    }

    /**
     * Turns the one-based page typed by the user into a zero-based page and clamps it to between 1
     * and totalPageNumber. For example, with 5 pages a typed 9 becomes 5, the field is rewritten
     * to "5" and 4 is returned. Empty text, a typed 0 and zero total pages all end at 1 and return
     * 0. Non-empty text must parse as an int, otherwise Integer.valueOf throws
     * NumberFormatException.
     */
    private int getPageNumber()
    {
        int pageNumber = 0;
        boolean needFixInputValue = false;

        if (!StringUtil.isEmptyStringTrim(pageNumberTextField.getText()))
        {
            pageNumber = Integer.valueOf(pageNumberTextField.getText());
        }

        // Runs the upper clamp before the lower one, so a total of 0 first sets the page to 0 and
        // then raises it to 1.
        if (pageNumber >= navigationPanelSettings.getTotalPageNumber())
        {
            pageNumber = (int)navigationPanelSettings.getTotalPageNumber();
            needFixInputValue = true;
        }

        if (pageNumber < 1)
        {
            pageNumber = 1;
            needFixInputValue = true;
        }

        if (needFixInputValue)
        {
            pageNumberTextField.setText(String.valueOf(pageNumber));
        }

        // Converts from the one-based page shown in the field to the zero-based page stored in the
        // settings.
        return pageNumber - 1;
    }

    /**
     * Sends the request and applies the result, so every load goes through this round trip and the
     * view follows the data the model returned.
     */
    private void searchByPagingData()
    {
        PagingData resultPagingData = tableModel.updateByPagingData(getPagingData());
        updateUI(resultPagingData);
    }

    /**
     * Only copies the settings into the widgets and never loads data, so callers must update the
     * settings first.
     */
    private void repaintView()
    {
        showingRecordsLabel.setText(GuiBundleHolder.getMessage(TSKeyHolder.NAVIGATION_PANEL_PAGINATION_PAGE, navigationPanelSettings.getWithRecord(), navigationPanelSettings.getOnRecord(), navigationPanelSettings.getTotalRecord()));
        long pageNumber = navigationPanelSettings.getPageNumber();

        // Shows the one-based page when pages exist, otherwise 0.
        if (navigationPanelSettings.getTotalPageNumber() != 0)
        {
            pageNumberTextField.setText(String.valueOf(pageNumber + 1));
        }
        else
        {
            // The page is 0 here after the reset in updateUI. The guard keeps a negative value
            // from being shown.
            pageNumberTextField.setText(String.valueOf(pageNumber >= 0 ? pageNumber : 0));
        }

        // Reads the total page count from the settings each time, so the label matches the last
        // result.
        totalPageNumberLabel.setText(GuiBundleHolder.getMessage(TSKeyHolder.NAVIGATION_PANEL_TOTAL_PAGE_NUMBER, navigationPanelSettings.getTotalPageNumber()));

        // Enable flags are first, previous, next, last. A single page or no pages disables all of
        // them. The first page allows only forward moves, and the last page allows only backward
        // moves.
        if (navigationPanelSettings.getPageNumber() == 0 && navigationPanelSettings.getTotalPageNumber() <= 1)
        {
            setEnableButtons(false, false, false, false);
        }
        else if (navigationPanelSettings.getPageNumber() == 0)
        {
            setEnableButtons(false, false, true, true);
        }
        else if (navigationPanelSettings.getPageNumber() == navigationPanelSettings.getTotalPageNumber() - 1)
        {
            setEnableButtons(true, true, false, false);
        }
        else
        {
            setEnableButtons(true, true, true, true);
        }
    }

    /**
     * Sets the enabled state of the four navigation buttons in the fixed order first, previous,
     * next, last.
     */
    private void setEnableButtons(boolean first, boolean previous, boolean next, boolean last)
    {
        firstRecordsButton.setEnabled(first);
        previousRecordsButton.setEnabled(previous);
        nextRecordsButton.setEnabled(next);
        lastRecordsButton.setEnabled(last);
    }
}
