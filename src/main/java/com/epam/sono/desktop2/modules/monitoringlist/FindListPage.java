/*
 * Builds a Swing page for searching monitoring lists and acting on a single result. initTop fills
 * the filter combo boxes from every stored list, and its Find button turns the chosen filters into
 * a MonitoringListModel, queries the delegate, refills tableModel and writes a journal entry.
 * initBottom wraps the shared table with buttons that open the selected list in another page or
 * print the table through Jasper. The fields findedMonitoringLists, tableModel and
 * searchDescription carry one search's results and wording to the later actions, and
 * updateButtonsState keeps the buttons in step with the table's rows and selection.
 */
package com.epam.sono.desktop2.modules.monitoringlist;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.MonitoringListDelegate;
import com.epam.sono.app.delegate.MonitoringListDelegateImpl;
import com.epam.sono.app.helper.monitoringlist.MonitoringListHelper;
import com.epam.sono.app.model.monitoringlist.MonitoringListModel;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringListStateEnum;
import com.epam.sono.business.entity.tax.payer.vat.MonitoringTypeEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

public class FindListPage extends ZAbstractModulePage {

	/**
	 * fnoActionJournalDelegate - object of FnoActionJournalDelegate
	 */
	private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
	
	/**
	 * ALL - strings constants
	 */
	private static final String ALL = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.FIND_LIST_PAGE_ALL);
	/**
	 * Human-readable summary of the last search's filters, rebuilt by the Find action and passed
	 * to every journal entry; it stays empty until the first search runs.
	 */
	private String searchDescription = "";
	
	/**
	 * Column names of the result table
	 */
	private static final ResourceKeyHolder[] COLUMN_NAMES = new ResourceKeyHolder[] {
			CommonKeyHolder.NUMBER_SIGN, 
			MonitoringlistKeyHolder.FIND_LIST_PAGE_ORDER_NUMBER,
			MonitoringlistKeyHolder.FIND_LIST_PAGE_ORDER_DATE,
			MonitoringlistKeyHolder.FIND_LIST_PAGE_START_MONITORING_DATE,
			MonitoringlistKeyHolder.FIND_LIST_PAGE_MONITORING_TYPE,
			MonitoringlistKeyHolder.FIND_LIST_PAGE_STATUS }; 

	/**
	 * List column of width
	 */
	private static final int[] COLUMNS_WIDTH = new int[] { 10, 200, 200, 200, 200, 200 };

	/**
	 * Width of button
	 */
	private static final int BUTTON_WIDTH = 150;

	/**
	 * Number of entries in the records count combo box
	 */
    public static final int AMOUNT_ITEM_RESULTS_COUNT = 9;
    
    /**
     * With START and STEP both 10 and AMOUNT 9, the records count combo offers 10, 20, ... up to
     * 90.
     */
    public static final int STEP_ITEM_RESULTS_COUNT = 10;
    public static final int START_ITEM_RESULTS_COUNT = 10;
    
    /**
     * Prefix of the report parameters, so print passes COL_NAME_0 through COL_NAME_5 holding the
     * column headers.
     */
    private static final String  COL_NAME= "COL_NAME_";
	private static final String REPORT_DEFINITION_FILE="reports/monitoring/MonitoringEnumerationList.jrxml";
	private static final String REPORT_DEFINITION_FILE_KZ ="reports/monitoring/MonitoringEnumerationList_KZ.jrxml";

	private ZwSplitPane split;

	private ZwTable table;
	/**
	 * Result of the last successful search; null until then, and showViewMonitoringList looks rows
	 * up in it by id.
	 */
	private List<MonitoringList> findedMonitoringLists;
	private FindListTableModel tableModel;
	private MonitoringListDelegate monitoringListDelegate;

	private ZwComboBox cbOrderNumber;
    private ZwComboBox cbOrderDate;
    private ZwComboBox cbStartMonitoringDate;
    private ZwComboBox cbMonitoringType;
    private ZwComboBox cbRecordsCount;
    private ZwButton printList;

    private ZwButton perechView;
    private ZwButton operationJournal;
  	private ZwLabel findCounts;

	@Override
	public void init() throws ZCannotInitModulePageException {
		startPagePanel = ContainerFactory.box(false);
		monitoringListDelegate = new MonitoringListDelegateImpl();
		tableModel = new FindListTableModel(COLUMN_NAMES, 0);
		table = ComponentFactory.table();
		table.setModel(tableModel);
		table.addMouseListener(new SelectTableRowListener());
		// Keyboard navigation changes the selection without a mouse press, so button states are
		// refreshed on key events too.
		table.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent keyEvent) {
				updateButtonsState();
			}
			@Override
			public void keyTyped(KeyEvent keyEvent) {
				updateButtonsState();
			}
		});
		// Single selection because every button acts on exactly one selected row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setColumnsWidths(FindListPage.COLUMNS_WIDTH);
		split = ContainerFactory.splitPaneVertical(initTop(), initBottom());
		// Puts the divider as far down as it goes, giving the filter panel its full height.
		split.setDividerLocation(split.getMaximumDividerLocation());
		startPagePanel.add(split);
	}

	/**
	 * Attaches one popup item to the table that runs the operation journal listener below.
	 */
	private void addPopupMenu(){
		ZModuleMenuAction viewLoggerJournal = ZFactory.moduleMenuAction(MonitoringlistKeyHolder.MONITORINGLISTMODULE_PAGE_TITLE_OPERATION_JOURNAL, 1);
		viewLoggerJournal.addActionListener(getFindListJournalListener());
		table.setPopupItems(viewLoggerJournal);
	}

	/**
	 * Opens the operation journal for the selected monitoring list.
	 */	
	private ActionListener getFindListJournalListener(){
		// Sends a LoggerInteractionObject holding the selected row's list id to the
		// LOG_JOURNAL_VIEW page on tab 3, then journals code 6 for a DRAFT list or 9 for an ACTIVE
		// one; a list in any other state is not journaled.
		return new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent ae){
		       String ACTION = "LOG_JOURNAL_VIEW";
		       int activeTabIndex = 3;
		       Long monitListId = tableModel.getListID(table.getSelectedRow());
		       LoggerInteractionObject loggerInteractionObject = new LoggerInteractionObject();
		       loggerInteractionObject.setMonitListId(monitListId);
	           ZShowPageEvent event = new ZShowPageEvent(this, ACTION);
	           event.setIndex(activeTabIndex);
	           event.setSendObject(loggerInteractionObject);
	           getShowPageListener().showPage(event);
			   // сохраняем в журнал ФНО действия с таблицей мониторинга
    		   MonitoringListStateEnum monitoringState = tableModel.getMonitoringState(table.getSelectedRow());
        	   if(monitoringState == MonitoringListStateEnum.DRAFT){
        	   fnoActionJournalDelegate.saveMonitoringAction(null, null, 6L, SecurityContext.getInstance().getCurrentAccount().getId(),searchDescription);
        	   }
        	   if(monitoringState == MonitoringListStateEnum.ACTIVE){
        	    fnoActionJournalDelegate.saveMonitoringAction(null, null, 9L, SecurityContext.getInstance().getCurrentAccount().getId(),searchDescription);
        	   }
           }
			};
	}
	public String getSearchDescription() {
		return searchDescription;
	}
	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(MonitoringlistKeyHolder.FIND_LIST_PAGE_PAGE_NAME);
	}

    /**
     * Rebuilds both halves, so the filter combos are refilled from a fresh findAllMonitoringList
     * call; the table and its model are reused, while the buttons and the result count label,
     * reset to 0, are created anew.
     */
    public void reInit() {
		split = ContainerFactory.splitPaneVertical(initTop(), initBottom());
		split.setDividerLocation(split.getMaximumDividerLocation());
		startPagePanel.clear();
		startPagePanel.add(split);
        split.repaint();
    }

	@SuppressWarnings("serial")
	private ZwBox initBottom(){
		ZwScrollPane scrollingTable = ComponentFactory.scrollTable(table);
		
		ZwBox wrapDownSplit = ContainerFactory.box(true, false);

		ZwBorderedPanel wrapDownSplitInner = ContainerFactory.panelBordered();
		
		ZwBorderedPanel downButtons = ContainerFactory.panelBordered();
		
		ZwPanel findResultsBox = ContainerFactory.panel();
		findResultsBox.setLayout(new FlowLayout(FlowLayout.LEFT));
		findResultsBox.getJComponent().setAlignmentY(0.5f);
		ZwLabel findResults = ComponentFactory.label(MonitoringlistKeyHolder.FIND_LIST_PAGE_FIND_RESULTS);
		findResults.setFixWidth(BUTTON_WIDTH);
		findResultsBox.add(findResults);
		
		ZwPanel rightButtonsBox = ContainerFactory.panelFlowed(true);
		
	    perechView = ComponentFactory.button(MonitoringlistKeyHolder.FIND_LIST_PAGE_PERECH_VIEW);
	    perechView.setFixWidth(BUTTON_WIDTH);
	    perechView.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		// The state is checked again before acting because the selection can change
	    		// without a mouse or key event, for example when a new search clears the table;
	    		// tab 0 is requested here and tab 1 by the operation journal button.
	    		updateButtonsState();
	    		if (perechView.isEnabled())
	    			showViewMonitoringList(e, 0);
	    	}
	    });
	    
	    operationJournal = ComponentFactory.button(MonitoringlistKeyHolder.FIND_LIST_PAGE_OPERATION_JOURNAL);
	    operationJournal.setFixWidth(BUTTON_WIDTH);
	    operationJournal.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		updateButtonsState();
	    		
	    		if (operationJournal.isEnabled())
				showViewMonitoringList(e, 1);
	    	}
	    });
	     
	    // Enabled only while the table has rows, so print always has data to send.
	    printList = ComponentFactory.button(MonitoringlistKeyHolder.FIND_LIST_PAGE_PRINT_LIST,"/printer.png");
	    printList.setFixWidth(BUTTON_WIDTH);
	    printList.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		print(); 
	    	}
	    });
	    
	    rightButtonsBox.add(perechView);
	    rightButtonsBox.add(operationJournal);
	    rightButtonsBox.add(printList);
	    
	    // Must come after all three buttons are assigned, since updateButtonsState dereferences
	    // each of them.
	    updateButtonsState();
	    
	    downButtons.addWest(findResultsBox);
	    downButtons.addCenter(rightButtonsBox);
	    
	    ZwBox findCountsBox = ContainerFactory.box(true, false);
	    findCountsBox.strut();
	    findCountsBox.add(ComponentFactory.label(MonitoringlistKeyHolder.FIND_LIST_PAGE_FIND_COUNTS));
	    findCountsBox.strut();
	    // Holds the table's row count, rewritten after every search that returns from the
	    // delegate.
	    findCounts = ComponentFactory.label("0");
	    findCountsBox.add(findCounts);
	    
		wrapDownSplitInner.addNorth(downButtons);
		wrapDownSplitInner.addCenter(scrollingTable);
		wrapDownSplitInner.addSouth(findCountsBox);
		
		wrapDownSplit.add(wrapDownSplitInner);
	    
		return wrapDownSplit;
	}
	
	/**
	 * Refreshes button states on each mouse press on the table.
	 */
	private final class SelectTableRowListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			updateButtonsState();
		}
	}

	@SuppressWarnings("serial")
	private ZwBox initTop(){
		ZwBox upBox = ContainerFactory.box(false, false);
		
	    List<String> orderNumbers = new ArrayList<String>();
	    List<String> orderDates = new ArrayList<String>();
	    List<String> startMonitoringDates = new ArrayList<String>();
	    List<String> monitoringTypes = new ArrayList<String>();
	    final SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
	    orderNumbers.add(FindListPage.ALL);
	    orderDates.add(FindListPage.ALL);
	    startMonitoringDates.add(FindListPage.ALL);
	    
	    SortedSet<String> sortedOrderNumber = new TreeSet<String>();
	    SortedSet<Date> sortedDate = new TreeSet<Date>();
	    SortedSet<Date> sortedStartMonitoringDate = new TreeSet<Date>();
	    try{
	    	// If the delegate throws NoObjectException, it is only logged and the date and number
	    	// combos hold just ALL.
	    	List<MonitoringList> monitoringList = monitoringListDelegate.findAllMonitoringList();
	    	if (monitoringList != null){
		    	for(MonitoringList list: monitoringList){
		    		sortedDate.add(list.getOrderDate());
		    		sortedStartMonitoringDate.add(list.getStartMonitoringDate());
					sortedOrderNumber.add(list.getOrderNumber());
		    	}
	    	}
	    } catch (NoObjectException ex){
	    	logger.info("findAllMonitoringList", ex);
	    }
	    
	    for(String s: sortedOrderNumber){
	    	addNonDuplicate(orderNumbers, s);
	    }
	    
	    // The sets hold distinct Date values, so addNonDuplicate keeps a single entry when
	    // DateFormat.simpleFormat renders two of them as the same text.
	    for(Date date: sortedDate){
	    	addNonDuplicate(orderDates, DateFormat.simpleFormat(date));
	    }
	    
	    for(Date date: sortedStartMonitoringDate){
	    	addNonDuplicate(startMonitoringDates, DateFormat.simpleFormat(date));
	    }  
	    

        monitoringTypes.add(FindListPage.ALL);
        // only the first two monitoring types are offered
        for (int i=0; i<2; i++) {
        	monitoringTypes.add(MonitoringEnumDictionary.getValue(MonitoringTypeEnum.values()[i]));
        }        
   

	    // The combos start empty and are filled by labelEdit below; they are stored in fields so
	    // the Find and Clear listeners can read them.
	    cbOrderDate = ComponentFactory.comboBox(new ArrayList<String>());
	    
	    cbOrderNumber = ComponentFactory.comboBox(new ArrayList<String>());
	    
	    cbStartMonitoringDate = ComponentFactory.comboBox(new ArrayList<String>());
	    cbMonitoringType = ComponentFactory.comboBox(new ArrayList<String>());
	    cbRecordsCount = ComponentFactory.comboBox(new ArrayList<String>());

	    upBox.strut();
	    upBox.add(labelEdit(MonitoringlistKeyHolder.FIND_LIST_PAGE_ORDER_DATE, orderDates, cbOrderDate));
	    upBox.strut();
	    upBox.add(labelEdit(MonitoringlistKeyHolder.FIND_LIST_PAGE_ORDER_NUMBER, orderNumbers, cbOrderNumber));
	    upBox.strut();
	    upBox.add(labelEdit(MonitoringlistKeyHolder.FIND_LIST_PAGE_START_MONITORING_DATE, startMonitoringDates, cbStartMonitoringDate));
	    upBox.strut();
	    upBox.add(labelEdit(MonitoringlistKeyHolder.FIND_LIST_PAGE_MONITORING_TYPE, monitoringTypes, cbMonitoringType));
	    upBox.strut();	    
	    
	    List<String> recordsCount = new ArrayList<String>();
	    // The loop runs 9 times: n goes 10, 20, ... 90, and each value is added as a string.
	    int n = START_ITEM_RESULTS_COUNT;
	    for (int i = 0; i < AMOUNT_ITEM_RESULTS_COUNT; i++) {
	    	recordsCount.add(String.valueOf(n));
	    	n += STEP_ITEM_RESULTS_COUNT;
	    }
	    upBox.add(labelEdit(MonitoringlistKeyHolder.FIND_LIST_PAGE_RECORDS_COUNT, recordsCount, cbRecordsCount));
	    upBox.strut();

	    ZwBox buttonsBox = ContainerFactory.box(true, true);
	    ZwButton findLists = ComponentFactory.button(CommonKeyHolder.FIND, "/find.png");
	    findLists.setFixWidth(BUTTON_WIDTH);
	    findLists.addActionListener(new ActionListener() {
	    	
	        // Only a filter whose combo index is not 0 is set on the model. The dates are parsed
	        // with dd.MM.yyyy, so a value that does not parse leaves that filter unset, with only
	        // a debug log.
	        public void actionPerformed(ActionEvent e) {
	        
				MonitoringListModel model = new MonitoringListModel();
	            if (cbOrderDate.getSelectedIndex() != 0) {
	                try {
	                	model.setOrderDate(format.parse(cbOrderDate.getSelectedItem().toString()));
	                } catch (ParseException exception) {
	                    logger.debug(exception.getMessage());
	                }
	            }
	            
	            if (cbOrderNumber.getSelectedIndex() != 0) {
	            	model.setOrderNumber(cbOrderNumber.getSelectedItem().toString());
	            }
	            
	            if (cbStartMonitoringDate.getSelectedIndex() != 0) {
	            	try { 
	            		model.setStartMonitoringDate(format.parse(cbStartMonitoringDate.getSelectedItem().toString()));
	                } catch (ParseException exception) {
	                    logger.debug(exception.getMessage());
	                }
	            }
	         
	            if (cbMonitoringType.getSelectedIndex() != 0) {
	            	// Index 2, for example, selects MonitoringTypeEnum.values()[1], the second of
	            	// the two offered types.
	            	model.setMonitoringType(MonitoringTypeEnum.values()[cbMonitoringType.getSelectedIndex()-1]);
	            }

	            // This combo has no ALL entry, so its selection is always one of the numbers from
	            // 10 to 90.
	            model.setRecords(Integer.parseInt(cbRecordsCount.getSelectedItem().toString()));	
	            
	            try {
	            	// The table is cleared only after the query returns; if NoObjectException is
	            	// thrown, the old rows, count and searchDescription stay as they were.
	            	findedMonitoringLists = monitoringListDelegate.findMonitoringList(MonitoringListHelper.createCriteriaProperties(model));
	            	tableModel.clear();
	            		
	            	// Each set filter adds "label: value; " and the records count always comes
	            	// last without a trailing separator, so a search by order number alone yields
	            	// two parts.
	            	searchDescription = "";
	            	if(model.getOrderDate()!=null ){
	            		searchDescription += GuiBundleHolder.getMessage(MonitoringlistKeyHolder.FIND_LIST_PAGE_ORDER_DATE)+": " + cbOrderDate.getSelectedItem().toString() + "; ";
	            	}
	            	if(model.getOrderNumber()!=null ){
	            		searchDescription += GuiBundleHolder.getMessage(MonitoringlistKeyHolder.FIND_LIST_PAGE_ORDER_NUMBER)+": " + model.getOrderNumber() + "; ";
	            	}
	            	if(model.getStartMonitoringDate()!=null ){
	            		searchDescription += GuiBundleHolder.getMessage(MonitoringlistKeyHolder.FIND_LIST_PAGE_START_MONITORING_DATE)+": " + cbStartMonitoringDate.getSelectedItem().toString() + "; ";
	            	}
	            	if(model.getMonitoringType()!=null ){
	            		searchDescription += GuiBundleHolder.getMessage(MonitoringlistKeyHolder.FIND_LIST_PAGE_MONITORING_TYPE)+": " + 
		            		MonitoringEnumDictionary.getValue(MonitoringTypeEnum.values()[cbMonitoringType.getSelectedIndex()-1])+ "; ";
	            	}
	            	searchDescription += GuiBundleHolder.getMessage(MonitoringlistKeyHolder.FIND_LIST_PAGE_RECORDS_COUNT)+": " + model.getRecords();
	            	
	            	// Both branches journal code 11 with the same description; only the first
	            	// argument differs, an empty string when results exist and null when none do.
	            	if (findedMonitoringLists != null && findedMonitoringLists.size() != 0){
	            			       // сохраняем в журнал ФНО действия с таблицей мониторинга
	            		fnoActionJournalDelegate.saveMonitoringAction("", null, 11L, SecurityContext.getInstance().getCurrentAccount().getId(),searchDescription);
	            			    	

	            		tableModel.populateByMonitoringList(findedMonitoringLists);
	            		tableModel.fireTableDataChanged();
	            		// Selecting the first row leaves the view and journal buttons enabled
	            		// right after a search.
	            		if (table.getRowCount() > 0) {
	            			table.setSelectedRow(0);
	            		}
	            	}else{
				        // сохраняем в журнал ФНО действия с таблицей мониторинга
			    	       fnoActionJournalDelegate.saveMonitoringAction(null, null, 11L, SecurityContext.getInstance().getCurrentAccount().getId(),searchDescription);

	    				// Repaints the table, which was cleared above, before the nothing-found
	    				// dialog is shown.
	    				tableModel.fireTableDataChanged();
	    				 JOptionPane.showMessageDialog(FindListPage.this.startPagePanel.getJComponent(), 
	    									  GuiBundleHolder.getMessage(MonitoringlistKeyHolder.FIND_LIST_PAGE_NOTHING_FOUND_MESSAGE), 
	    						    		  GuiBundleHolder.getMessage(MonitoringlistKeyHolder.FIND_LIST_PAGE_NOTHING_FOUND_TITLE), JOptionPane.PLAIN_MESSAGE);
	    			}
	    			updateButtonsState();  
	    			findCounts.setText(String.valueOf(table.getRowCount()));
		    	} catch (NoObjectException ex){
		    		logger.info("findedMonitoringList", ex);
		    	}
	        }
	    });
	    // REPUBLICAN is the default type, and Clear restores it rather than ALL, along with a
	    // records count of 10.
	    cbMonitoringType.setSelectedItem(MonitoringEnumDictionary.getValue(MonitoringTypeEnum.REPUBLICAN));
	    ZwButton clearConditions = ComponentFactory.button(CommonKeyHolder.CLEAR,"/table_refresh.png");
	    clearConditions.setFixWidth(BUTTON_WIDTH);
	    clearConditions.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	        	cbOrderNumber.setSelectedItem(FindListPage.ALL);
	        	cbOrderDate.setSelectedItem(FindListPage.ALL);
	        	cbStartMonitoringDate.setSelectedItem(FindListPage.ALL);
        	    cbMonitoringType.setSelectedItem(MonitoringEnumDictionary.getValue(MonitoringTypeEnum.REPUBLICAN));
	        	cbRecordsCount.setSelectedItem(String.valueOf(START_ITEM_RESULTS_COUNT));
	        }
	    });
	    
	    upBox.strut();
	    
	    buttonsBox.add(findLists);
	    buttonsBox.strut();
	    buttonsBox.add(clearConditions);
	    upBox.add(buttonsBox);
	    
	    upBox.strut();
		return upBox;
	}

	/**
	 * Puts a label of fixed 350x23 size beside the caller's combo box and appends the given items
	 * to that combo; the combo itself is owned by the caller's field.
	 */
	private ZwBox labelEdit (ResourceKeyHolder label, List<String> list, ZwComboBox comboBox) {
		ZwBox box = ContainerFactory.box(true, false);
		ZwBox leftBox = ContainerFactory.box(true, true);
		ZwBox rightBox = ContainerFactory.box(true, true);
		leftBox.add(ComponentFactory.label(label));
		leftBox.setFixSize(new Dimension(350,23));

		comboBox.addItems(list);

		rightBox.add(comboBox);
		box.add(leftBox);	
		box.add(rightBox);
		return box;
	}
	
	/**
	 * Linear search keeps the first occurrence, so the sorted order built by initTop is kept.
	 */
	private void addNonDuplicate(List<String> list, String value){
		if (!list.contains(value)){
			list.add(value);
		}
	}
	
	/**
	 * Print needs at least one row; view and journal need a selection, and getSelectedRow returns
	 * -1 when there is none.
	 */
	private void updateButtonsState() {
		printList.setEnabled(table.getRowCount() > 0);
		int row = table.getSelectedRow();
		operationJournal.setEnabled(row >= 0);
		perechView.setEnabled(row >= 0);
	}
	
	/**
	 * Looks the selected row's id up in findedMonitoringLists and sends that MonitoringList, along
	 * with the requested tab, to ViewMonitoringListPage; it stops at the first match, and nothing
	 * happens when there is no match or no search has run yet.
	 */
	private void showViewMonitoringList(ActionEvent e, int activeTabIndex) {
		updateButtonsState();
		
		if (findedMonitoringLists != null) {
			Long id = tableModel.getListID(table.getSelectedRow());
			for (MonitoringList list: findedMonitoringLists) {
				if (id.equals(list.getId())) {
			    	ZShowPageEvent event = new ZShowPageEvent(e, "ViewMonitoringListPage", 1);
			    	// The event's index is copied from its own id, which is set by the constructor
			    	// above.
			    	event.setIndex(event.getId());

			        MonitoringInteractionObject msg = new MonitoringInteractionObject();
			        msg.setActiveTabIndex(activeTabIndex);
		            msg.setMonitoringList(list);
		            event.setSendObject(msg);
		             
		    		getShowPageListener().showPage(event);
					return;
				}
			}
		}
	}
    /**
    *  Prints the found monitoring lists.
    */
    private void print(){
	   	// Each column header goes in as COL_NAME_i, so a report with six columns receives
	   	// COL_NAME_0 to COL_NAME_5.
	   	Map<String,Object> params=new HashMap<String,Object>();
 		TableModel model = tableModel;
		for(int i=0;i<model.getColumnCount();i++){	
			params.put(COL_NAME+Integer.toString(i),model.getColumnName(i));
		}
		// The report reads the table model's rows directly and uses the Kazakh layout when the
		// default locale is Kazakh; no reference to the printer is kept.
		new JasperPrinter(
				           new JRTableModelDataSource(model), params
				                       , 
				                       LocaleUtil.defaultLocaleIsKazakh()? REPORT_DEFINITION_FILE_KZ : REPORT_DEFINITION_FILE
				          );
		}
}
