/*
 * Base page for journal-style search screens. init builds the page once: the subclass supplies the
 * filter panel, the table model and the search and save actions, and this class lays them out in a
 * vertical split with search, clear and print controls, a result table and an optional description
 * area. Button states follow the data: save and print become enabled after a search that leaves
 * rows, XML save follows the table selection, and restoreDefaultData disables them all again.
 * printAndDeleteTempFile opens a file in Excel through COM for print preview and then deletes it.
 */
package com.epam.sono.desktop2.modules.logger;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.ERegKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

public abstract class AbstractLoggerPage<T> extends ZAbstractModulePage {
	protected static final Validator dateValidator = ValidatorFactory.getInstance().getDateValidator("dd.MM.yyyy", true);
	private static final Logger LOG = Logger.getLogger(AbstractLoggerPage.class);

	/**
	 * Russian and Kazakh words for "all".
	 */
	protected static final String ALLRU = "Все"; 
	protected static final String ALLKZ = "Барлығы";
	
	protected FnoActionJournalDelegate fnoActionJournalDelegate;
	
	protected AbstractLoggerTableModel tableModel;
    protected ZwTable resultTable;
    /**
     * Filled with the page sizes 25 to 1000 in init and offered in resultRowControl;
     * restoreDefaultData sets the combo back to 25.
     */
    private List<Integer> rowCounts = new ArrayList<Integer>();
	/**
	 * Guards init so repeated calls neither rebuild the components nor add the page sizes to
	 * rowCounts a second time.
	 */
	private boolean init = false;

	protected ZwSplitPane split;
	protected ZwPanel filterPanel;
	protected ZwLabel fullCountLabel;
	protected ZLabeledCombo resultRowControl;
	protected ZwButton saveXlsButton;
	protected ZwButton saveXlsAllButton;
	protected ZwButton saveXMLButton;
	protected ZwButton chooseColumnButton;
	protected ZwButton printButton;
	
	private final static int COUNT_25 = 25;
	private final static int COUNT_50 = 50;
	private final static int COUNT_100 = 100;
	private final static int COUNT_500 = 500;
	private final static int COUNT_1000 = 1000;

	protected ZwBox additionButtonPanel;

	protected ZwScrollPane scrollPane;
	/**
	 * Read only while init runs, so a subclass must set it to false before init to drop the
	 * description panel; descTextArea then stays null, which is why the handlers check it for
	 * null.
	 */
	protected boolean isRenderDescriptionField = Boolean.TRUE;
	protected ZwTextArea descTextArea;
	
	/**
	 * COM ProgID and member names used by printAndDeleteTempFile.
	 */
	private final String EXCEL_COM      = "Excel.Application";
	private final String EXCEL_VISIBLE  = "Visible";
	private final String EXCEL_WORK_BOOKS = "WorkBooks";
	private final String EXCEL_OPEN     = "Open";
	private final String EXCEL_ACTIVE_SHEET = "ActiveSheet";
	private final String EXCEL_PRINT_PREVIEW = "PrintPreview";
	private final String EXCEL_QUIT   = "Quit";

	
	@Override
	public void init() throws ZCannotInitModulePageException {
		
		if (!init) {
			fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
			
			rowCounts.add(COUNT_25);
            rowCounts.add(COUNT_50);
            rowCounts.add(COUNT_100);
            rowCounts.add(COUNT_500);
            rowCounts.add(COUNT_1000);
			
			// Hidden until the first search; restoreDefaultData hides it again.
			fullCountLabel = ComponentFactory.label(DesktopKeyHolder.COUNT_SEARCH_AND_FILL_TABLE, "");
            fullCountLabel.setVisible(false);
			
			// The filter panel is built before the table and its model exist, so createFilterPanel
			// must not use tableModel or resultTable.
			filterPanel = createFilterPanel();
			
			ZwButton searchButton = ComponentFactory.button(CommonKeyHolder.FIND, "/find.png");
			searchButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// find runs first on the event thread, so the row count checked below reflects
					// its result.
					find();
					if(descTextArea != null) {
						descTextArea.setText("");
					}
					// The save and print buttons are enabled only when the search leaves at least
					// one row.
					if(tableModel.getRowCount() != 0) {
						saveXlsButton.setEnabled(true);
						saveXlsAllButton.setEnabled(true);
						printButton.setEnabled(true);
					}
					fullCountLabel.setVisible(true);
				}
			});
			
			ZwButton clearButton = ComponentFactory.button(CommonKeyHolder.CLEAR, "/table_refresh.png");
			clearButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					restoreDefaultData();
				}
			});
			
			saveXlsAllButton = ComponentFactory.button(CommonKeyHolder.SAVE_ALL, "/page_save.png");
			saveXlsAllButton.setEnabled(false);
			saveXlsAllButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					saveAll();
				}
			});
			
			saveXlsButton = ComponentFactory.button(CommonKeyHolder.SAVE, "/page_save.png");
			saveXlsButton.setEnabled(false);
			saveXlsButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					save();
				}
			});
			
			saveXMLButton = ComponentFactory.button(CommonKeyHolder.SAVE_XML, "/page_save.png");
			saveXMLButton.setEnabled(false);
			saveXMLButton.addActionListener(new ActionListener() {								   
				@Override
				public void actionPerformed(ActionEvent e) {
					saveXML();
				}
			});

            chooseColumnButton = ComponentFactory.button(CommonKeyHolder.COMMON_COLUMN_CHOOSER_TITLE);
			chooseColumnButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
                    // After the chooser is shown, the subclass hook resizeTable lays out the
                    // columns again.
                    tableModel.getColumnChooserDialog().setVisible(true);
                    resizeTable();
				}
			});

            resultRowControl = ZFactory.labeledCombo(CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_RESULT_ROW_COUNT),
                    ComponentFactory.comboBox(rowCounts));
            resultRowControl.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                }
            });
			
			printButton = ComponentFactory.button(CommonKeyHolder.PRINT, "/printer.png");
			printButton.setEnabled(false);
			printButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    print();
                }
            });
			
			ZwBox searchButtonsPanel = ContainerFactory.box(true, false);
            searchButtonsPanel.add(resultRowControl);
            searchButtonsPanel.glue();
            searchButtonsPanel.add(searchButton);
            searchButtonsPanel.add(clearButton);
			searchButtonsPanel.add(printButton);

			resultTable = ComponentFactory.table();
			resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// The model is created here but attached by setModel below; the selection listener
			// reads tableModel only when an event fires.
			tableModel = createTableModel();

			((JTable) resultTable.getJComponent()).getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent event) {
                    // XML save is enabled only while a row is selected, and the description area
                    // shows the text for the selected row.
                    if(resultTable.getSelectedRows().length > 0) {
                        saveXMLButton.setEnabled(true);
                        if(descTextArea != null) {
                            descTextArea.setText(tableModel.getDescriptionValue(resultTable.getSelectedRow()));
                        }
                    } else {
                        saveXMLButton.setEnabled(false);
                    }
                }
            });

			resultTable.setModel(tableModel);

			ZwBox resultPanel = ContainerFactory.box(true, false);
			scrollPane = ComponentFactory.scrollTable(resultTable);
			ZwBox box = ContainerFactory.box(false, false);
			ZwBox resultInfoBox = ContainerFactory.box(true, false);
			additionButtonPanel = ContainerFactory.box(true, false);
			additionButtonPanel.strut();
			// Only saveXlsButton is placed in this layout; additionButtonPanel is protected, so
			// subclass code can add more controls to it.
			additionButtonPanel.add(saveXlsButton);
			resultInfoBox.add(additionButtonPanel);
			resultInfoBox.glue();
			resultInfoBox.add(fullCountLabel);
			box.add(resultInfoBox);
			box.add(scrollPane);
			if(isRenderDescriptionField) {
				box.add(getDescriptionPanel());
			}
			resultPanel.add(box);

            ZwBox contentPanel = ContainerFactory.box(false, true);

            contentPanel.add(filterPanel);

            contentPanel.add(searchButtonsPanel);

            split = ContainerFactory.splitPaneVertical(contentPanel, resultPanel);

            // The filter area gets 40% of the split height and the results the rest.
            split.setDividerLocation(0.4);
            split.getJComponent().setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));

            // startPagePanel comes from ZAbstractModulePage and holds the whole page.
            startPagePanel = ContainerFactory.panelOneCell();
            startPagePanel.add(split);

            // The subclass hook runs last, when every component above already exists.
            initAddition();

			init = true;
		}
	}

	protected abstract void initAddition();

	protected abstract void resizeTable();

	protected abstract AbstractLoggerTableModel createTableModel();

	protected abstract void find();

	protected abstract ZwPanel createFilterPanel();

	protected abstract void save();

	protected abstract void saveAll();

	/**
	 * Returns the page to its state right after init: counter hidden and blank, page size 25, rows
	 * removed, and all four action buttons disabled.
	 */
	protected void restoreDefaultData() {
		fullCountLabel.setResourceParams("");
		fullCountLabel.refreshLocale();
		fullCountLabel.setVisible(false);
		resultRowControl.setDefaultValue(25);
		tableModel.clear();
		saveXlsButton.setEnabled(false);
        saveXMLButton.setEnabled(false);
	    saveXlsAllButton.setEnabled(false);
		printButton.setEnabled(false);
	}

    protected void log() {

    }

	protected abstract void saveXML();

	protected void print() {

	}

	/**
	 * Synchronized so that two calls never drive Excel at the same time. Each call starts an Excel
	 * instance, opens the file as a workbook and shows print preview of its active sheet. The
	 * finally block quits Excel and releases the COM thread even if a COM call fails; an exception
	 * then propagates, and the file is not deleted.
	 */
	public synchronized void printAndDeleteTempFile(String tempFile) {
		ActiveXComponent excel = null;
        try{
			excel = new ActiveXComponent(EXCEL_COM);
			excel.setProperty(EXCEL_VISIBLE, Variant.VT_TRUE);
			Dispatch excels = excel.getProperty(EXCEL_WORK_BOOKS).toDispatch();
			Variant call = Dispatch.callN(excels, EXCEL_OPEN, new Object[]{tempFile});
			Dispatch workbooks = call.toDispatch();//Excel  工作簿
			Dispatch sheet = Dispatch.get(workbooks, EXCEL_ACTIVE_SHEET).toDispatch();//工作表
			Dispatch.call(sheet,EXCEL_PRINT_PREVIEW);
		}finally{
			if (excel != null) {
				excel.invoke(EXCEL_QUIT);
			}
			ComThread.Release();
		}
		LOG.info("Temp file print...done");
		File deleteFile = new File(tempFile);
		// The file is deleted only if it still exists, and each outcome is logged.
		boolean successExit = deleteFile.exists();
		if(successExit){
			boolean successDelete = deleteFile.delete();
			if(successDelete){
				LOG.info("Removing temporary file...done");
			}else{
				LOG.error("Temp file do not deleted");
			}
		}else{
			LOG.error("Temp file do not deleted. File is still open");
		}
	}

	/**
	 * Also assigns the descTextArea field as a side effect. The area is read-only and wraps lines,
	 * inside a scroll pane with a preferred size of 100 by 80 pixels.
	 */
	private ZwBox getDescriptionPanel(){
		final int SCROLL_PANE_WIDTH = 100;
		final int SCROLL_PANE_HEIGHT = 80;
		descTextArea = ComponentFactory.textArea();
		descTextArea.setEditable(Boolean.FALSE);
		descTextArea.setLineWrap(Boolean.TRUE);
		ZwLabel descLabel = ComponentFactory.label(DesktopKeyHolder.ABSTRACT_LOGGER_PAGE_TEXT_AREA_DESCRIPTION);
		ZwScrollPane scrollPane = ContainerFactory.scrollPane(descTextArea);
		scrollPane.setPreferredSize(new Dimension(SCROLL_PANE_WIDTH, SCROLL_PANE_HEIGHT));
		ZwBox descriptionPanel = ContainerFactory.box(Boolean.FALSE, Boolean.FALSE);
		descriptionPanel.add(descLabel);
		descriptionPanel.add(scrollPane);
		return descriptionPanel;
	}

    /**
     * Stops at the first failing period. A bad date format shows an error dialog, while a period
     * that parses but fails checkPeriod returns false with no dialog here. With no arguments the
     * result is true.
     */
    protected boolean validateDatePeriods(ZDatePeriod... datePeriods) {
        for(ZDatePeriod period : datePeriods){
            if(!period.validate() || !period.checkPeriod()){
                if(!period.validate()) {
                    JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                            GuiBundleHolder.getMessage(CommonKeyHolder.MSG_ENTER_DATE_PERIOD_FORMAT_ERROR),
                            GuiBundleHolder.getMessage(CommonKeyHolder.MSG_ENTER_DATE_ERROR), JOptionPane.ERROR_MESSAGE);
                }
                return Boolean.FALSE;
            }
        }

        return Boolean.TRUE;
    }

    /**
     * Returns false with an error dialog at the first chooser whose date does not validate, and
     * true if every chooser passes or none is given.
     */
    protected boolean validateDates(ZwDateChooser... dateChoosers) {
        for(ZwDateChooser dateChooser : dateChoosers){
            if(!dateChooser.validate()){
                JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                        GuiBundleHolder.getMessage(CommonKeyHolder.MSG_ENTER_DATE_FORMAT_ERROR),
                        GuiBundleHolder.getMessage(CommonKeyHolder.MSG_ENTER_DATE_ERROR), JOptionPane.ERROR_MESSAGE);
                return Boolean.FALSE;
            }
        }

        return Boolean.TRUE;
    }

    /**
     * Turns off auto-resize and forces a horizontal scroll bar, then sets every column's preferred
     * width to 200 pixels, so ten columns want 2000 pixels and the table scrolls sideways. isFNO
     * true allows multi-row selection; otherwise the selection mode is left as it is. Sorting is
     * updated last.
     */
    public void resizeTable(boolean isFNO) {
		resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		if(isFNO)
		resultTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		scrollPane.getScroll().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		
		JTable table = (JTable)resultTable.getJComponent();
		
		for (int i = 0; i < resultTable.getColumnCount(); ++i) {
			table.getColumnModel().getColumn(i).setPreferredWidth(200);
		}
		tableModel.updateSort();
	}	
}
