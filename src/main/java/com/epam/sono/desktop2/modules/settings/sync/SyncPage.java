/*
 * Shows sync settings and progress: checkboxes that choose which sync modules take part, a status
 * area with the current state and start time, and a table of log rows, one per item. The
 * checkboxes take their initial state from SyncSelectHelper and save each change back through it
 * at once. With currentSync true, the page reflects whether SyncManager is running and registers
 * an observer. On a new run the observer empties the log, stamps the start time and sets the
 * status text, and it adds or refreshes rows as item events arrive. All widgets are built in the
 * constructor, before init wraps them in the page panel.
 */
package com.epam.sono.desktop2.modules.settings.sync;

import com.epam.sono.app.util.sync.SyncEvent;
import com.epam.sono.app.util.sync.SyncLogItem;
import com.epam.sono.app.util.sync.SyncManager;
import com.epam.sono.app.util.sync.SyncStatus;
import com.epam.sono.app.util.syncselect.SyncSelectHelper;
import com.epam.sono.business.entity.syncselect.SyncModule;
import com.epam.sono.business.entity.syncselect.SyncModuleEnum;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.settings.SyncKeyHolder;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ListSelectionModel;

public class SyncPage extends ZAbstractModulePage {
	/**
	 * Pattern for the start time shown in dateSyncLabel.
	 */
	private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";
	
	private ZwBox mainPanel;
	private ZwCheckbox module1Checkbox;
	private ZwCheckbox module2Checkbox;
	private ZwCheckbox module3Checkbox;
	private ZwLabel statusLabel;
	private ZwLabel dateSyncLabel;
	private ZwTable logTable;
	
	private SyncPageModel syncLogModel;

	private SyncModule module1;
	private SyncModule module2;
	private SyncModule module3;
	
	/**
	 * When true the page tracks the live sync run; when false it shows only the module checkboxes
	 * and an empty log.
	 */
	private boolean currentSync;
	
	public SyncPage(boolean currentSync) {
		super();
		this.currentSync = currentSync;
		
		initComponents();
		// init runs here only if startPagePanel is still unset after the base constructor, so the
		// page has its panel without a separate init call. A later init builds a fresh panel
		// around the same mainPanel.
		if (startPagePanel == null) {
            try {
				init();
			} catch (ZCannotInitModulePageException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void init() throws ZCannotInitModulePageException {
		startPagePanel = ContainerFactory.panelOneCell();
		startPagePanel.add(mainPanel);	
	}
	
	private void initComponents() {
		mainPanel = ContainerFactory.box(false, true);
		
		// The three sections are added top to bottom. They must be built before actSync, which
		// uses statusLabel from the status panel and syncLogModel from the log panel.
		mainPanel.addLine(1, createModulesPanel());
		mainPanel.addLine(1, createStatusPanel());
		mainPanel.addLine(1, createLogPanel());
		
		if (currentSync) {
			// Shows the run state SyncManager has right now, so a page opened during a run reads
			// as in progress.
			actSync(SyncManager.getInstance().isRun(), false);
		
			// The observer is registered after the initial state is shown, so later events update
			// from that state.
			initDynamicComponents();
		}
		
	}
	
	private void initDynamicComponents() {
		SyncManager.getInstance().addObserver(new SyncEventObserver());		
	}
	
	private ZwPanel createModulesPanel() {
		ZwBox box = ContainerFactory.box(false, true);
		
		SyncSelectHelper helper = SyncSelectHelper.getInstance();
		module1 = helper.getSyncModule(SyncModuleEnum.FNO_MODULE);
		// Each checkbox starts from its module's stored checked flag.
		module1Checkbox = ComponentFactory.checkBox(SyncKeyHolder.SYNCPAGE_MODULE1, module1.getChecked());
		module1Checkbox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Every toggle writes the new state to the module object and saves it at once;
				// these choices have no separate save step.
				module1.setChecked(module1Checkbox.isSelected());
				SyncSelectHelper.getInstance().saveSyncModule(module1);
			}
		});
		
		module2 = helper.getSyncModule(SyncModuleEnum.FNODESC_MODULE);
		module2Checkbox = ComponentFactory.checkBox(SyncKeyHolder.SYNCPAGE_MODULE2, module2.getChecked());
		// The second module's checkbox shows its stored state but is disabled, so the user cannot
		// change it here.
		module2Checkbox.setEnabled(false);
		module2Checkbox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				module2.setChecked(module2Checkbox.isSelected());
				SyncSelectHelper.getInstance().saveSyncModule(module2);
			}
		});
		
		module3 = helper.getSyncModule(SyncModuleEnum.GUIDES_MODULE);
		module3Checkbox = ComponentFactory.checkBox(SyncKeyHolder.SYNCPAGE_MODULE3, module3.getChecked());
		module3Checkbox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				module3.setChecked(module3Checkbox.isSelected());
				SyncSelectHelper.getInstance().saveSyncModule(module3);
			}
		});
		
		box.addLine(1, ComponentFactory.label(SyncKeyHolder.SYNCPAGE_SELECT));
		box.addLine(1, module1Checkbox);
		box.addLine(1, module2Checkbox);
		box.addLine(1, module3Checkbox);
		
		return box;
	}
	
	private ZwPanel createStatusPanel() {
		ZwBox statusBox = ContainerFactory.box(false, true);
		
		ZwLabel labelSync = ComponentFactory.label(SyncKeyHolder.SYNCPAGE_STATUS);
		statusLabel = ComponentFactory.label("");
		// Each status line pairs a fixed caption with a value label that starts empty and is
		// filled by actSync and the observer.
		statusBox.addLine(2, labelSync, statusLabel);
		
		ZwLabel labelStartSync = ComponentFactory.label(SyncKeyHolder.SYNCPAGE_START);
		dateSyncLabel = ComponentFactory.label("");
		statusBox.addLine(2, labelStartSync, dateSyncLabel);
		
		return statusBox;
	}
	
	private ZwPanel createLogPanel() {
		ZwBox logBox = ContainerFactory.box(false, true);
		
		ZwLabel labelLog = ComponentFactory.label(SyncKeyHolder.SYNCPAGE_TITLE);
		logBox.addLine(1, labelLog);
		
		syncLogModel = new SyncPageModel();
		syncLogModel.setColumnNames(SyncKeyHolder.SYNCPAGE_COLUMN_NAME, SyncKeyHolder.SYNCPAGE_COLUMN_CURRENT_STATUS,
				SyncKeyHolder.SYNCPAGE_COLUMN_END_TIME, SyncKeyHolder.SYNCPAGE_COLUMN_SPENT_TIME,
				SyncKeyHolder.SYNCPAGE_COLUMN_RESULT);
		
		// The table starts empty.
		fillSyncLogModel(false);
		
		logTable = ComponentFactory.table();
		// Only one log row can be selected at a time.
		logTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		logTable.setModel(syncLogModel);
		
		ZwScrollPane scrollPanel = ComponentFactory.scrollTable(logTable );
		logBox.addLine(1, scrollPanel );
		
		logBox.strut(20);
		
		return logBox;
	}
	
	private void fillSyncLogModel(boolean isClearItems) {
		syncLogModel.clear();
		syncLogModel.fireTableDataChanged();
	}
	
	/**
	 * Replaces all rows with the given list in order, then notifies the table once.
	 */
	private void setModel(List<SyncLogItem> list) {
		syncLogModel.clear();
		for(SyncLogItem item : list) {
			syncLogModel.addRow(item);
		}
		syncLogModel.fireTableDataChanged();
	}
	
	private void actSync(boolean isStart, boolean clearItems) {
		// On start, the status widgets are reset, the log is emptied, SyncManager's current items
		// are passed to changeStatusPanel and the status reads in progress. Otherwise the status
		// reads waiting and the log is left as it is.
		if (isStart) {
			clearStatusPanel();
			fillSyncLogModel(clearItems);
			for(SyncLogItem item : SyncManager.getInstance().getItems(false)) {
				changeStatusPanel(item, false);
			}
			statusLabel.setText(SyncStatus.SYNC_ITEM_IN_PROGRESS.getName());
		}else {
			statusLabel.setText(SyncStatus.SYNC_WAIT.getName());
		}
	}
	
	private void changeStatusPanel(SyncLogItem val, boolean isPrior) {
		
	}
	
	private void clearStatusPanel() {
		
	}
	
	private class SyncEventObserver implements Observer {
		@Override
		public void update(Observable o, Object arg) {
			// Events of any other type from the observable are ignored.
			if (arg instanceof SyncEvent) {
				SyncEvent event = (SyncEvent) arg;
				// 0: overall sync status changed, 1: a single item's status changed
				if (event.getEventId().equals(0)) {
					// A new run empties the log and records the local time at which this event is
					// handled.
					if (SyncStatus.SYNC_IN_PROGRESS.equals(event.getStatus())) {
						actSync(true,true);
						dateSyncLabel.setText(new SimpleDateFormat(DATE_FORMAT).format(new Date()));
					}
					// A normal finish and an error both put the status back to waiting; the log
					// keeps the rows of the finished run.
					if(SyncStatus.SYNC_WAIT.equals(event.getStatus()) || SyncStatus.SYNC_ERROR.equals(event.getStatus())) {
						actSync(false,true);
					}
				}else if (event.getEventId().equals(1)) {
					// insertRow adds a row only for an item name not yet shown, and updateRow then
					// refreshes that row, so each name keeps one row that is rewritten as its
					// status changes. Example: the first event for item A appends A, and later
					// events for A rewrite its status, end time and counts in place.
					syncLogModel.insertRow(event.getItem());
					syncLogModel.updateRow(event.getItem());
					logTable.repaint();
					// Only finished items, those with an end date, are passed to
					// changeStatusPanel.
					if (event.getItem().getEndDate() != null) {
						changeStatusPanel(event.getItem(), false);
					}
				}
			}
		}
	}

}
