/*
 * Runs timed and on-demand synchronisation of a set of services and reports progress to observers
 * as SyncEvent objects with id 0. One scheduler thread fires two fixed-delay tasks, one for the
 * FNO, notification and UO-document services and one for guides; executeNow runs a chosen set on a
 * fresh thread. All three paths go through tryStartExec, so only one run holds the canExec gate at
 * a time, and execute reopens the gate when it ends. setRun brackets each run, clearing and later
 * saving the services' log items, moving the current, prior and next dates, and notifying
 * observers.
 */
package com.epam.sono.app.util.sync;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.util.syncselect.SyncSelectHelper;
import com.epam.sono.app.util.taxpayerprofile.Sessionable;
import com.epam.sono.app.util.taxpayerprofile.TaxPayerSession;
import com.epam.sono.app.util.upload.UploadManager;
import com.epam.sono.business.entity.syncselect.SyncModule;
import com.epam.sono.business.entity.syncselect.SyncModuleEnum;
import com.epam.sono.business.util.exception.InterruptedOperationException;
import com.epam.sono.business.util.logging.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Менеджер синхронизации с сервисами ФНС
 *
 */
public final class SyncManager {
	private static SyncManager syncManager;
	
	/**
	 * Both intervals are read once at class load and used as seconds.
	 */
	private static final int GUIDES_TIMER_DELAY = SyncParamsHelper.getGuidesSyncInterval(); // backgroud synchronization interval for guides
	private static final int FNO_TIMER_DELAY = SyncParamsHelper.getFnoSyncInterval(); // backgroud synchronization interval for fno and notification
	private static final String OFFLINE_MESSAGE = "Offline client sync ";
	private static final String PLANNED_MESSAGE = "planned";
	private static final String STARTED_MESSAGE = "started";
	private static final String COMPLETED_MESSAGE = "completed";
	private static final String TERMINATED_MESSAGE = "terminated";
	private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";
	
	/**
	 * The FNO task runs these in this order, and needStop is checked before each one.
	 */
	private static final SyncServiceEnum [] FNO_TIMER_SERVICES = new SyncServiceEnum [] {
		SyncServiceEnum.FNO,
		SyncServiceEnum.NOTIFICATION,
		SyncServiceEnum.DOCUMENT_UO
	};
	private static final SyncServiceEnum [] GUIDES_TIMER_SERVICES = new SyncServiceEnum [] {
		SyncServiceEnum.GUIDES
	};
			
	/**
	 * A single thread runs both timer tasks, so they never overlap each other; the canExec gate
	 * also keeps them apart from executeNow runs.
	 */
	private ScheduledExecutorService timer;
	private boolean isRun;
	private Date nextSyncDate;//предполагаемое время следующего запуска синхронизации
	private Date currSyncDate;//реальное время, когда началось выполнение синхронизации (или предыдущее время, когда она закончилась, если не идет в данный момент)
	private Date priorSyncDate;
	private boolean needStop;
	private SyncEventObservable observable;
	/**
	 * Becomes false at the start of the second run, the first run that finds saved items.
	 */
	private boolean firstStart = true;
	private static final Logger LOGGER = Logger.getLogger(SyncManager.class);
	/**
	 * All log items saved at the end of the last run.
	 */
	private List<SyncLogItem> priorItems = null;
	private SyncStatus priorSyncStatus;
	private boolean syncFailed;
	/**
	 * True while no run holds the gate; it is changed only inside synchronized methods.
	 */
	private boolean canExec = true;

	private class SyncFnoNotifManagerTask implements Runnable {

		@Override
		public void run() {
			// The next time moves forward even when the gate is closed and this tick is skipped.
			setNextSyncTime();
			if(tryStartExec())
				execute(FNO_TIMER_SERVICES, true);
		}
	}
	
	private class SyncGuidesManagerTask implements Runnable {
		
		@Override
		public void run() {
			setNextSyncTime();
			if(tryStartExec())
				execute(GUIDES_TIMER_SERVICES, true);
		}
	}

	private SyncManager() {
		// Both tasks first fire one full interval after construction; with a 600-second FNO
		// interval, the first FNO run and the displayed next time are ten minutes away.
		timer = Executors.newSingleThreadScheduledExecutor();
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.SECOND, FNO_TIMER_DELAY );
		Date date = cal.getTime();
		nextSyncDate = date;
		currSyncDate = nextSyncDate;
		timer.scheduleWithFixedDelay(new SyncFnoNotifManagerTask(), FNO_TIMER_DELAY, FNO_TIMER_DELAY, TimeUnit.SECONDS);
		timer.scheduleWithFixedDelay(new SyncGuidesManagerTask(), GUIDES_TIMER_DELAY, GUIDES_TIMER_DELAY, TimeUnit.SECONDS);
		LOGGER.debug(OFFLINE_MESSAGE + PLANNED_MESSAGE);
		observable = new SyncEventObservable();
	}
	
	/**
	 * The first call builds the manager, and building it starts both timers.
	 */
	public static SyncManager getInstance() {
		if (syncManager == null) 
			syncManager = new SyncManager();
		return syncManager;
	}
	
	/** Returns false, starting nothing, while another sync runs. */
	public boolean executeNow(final SyncServiceEnum [] services, final boolean isFullSync) {
		if (!tryStartExec())
			return false;
		// The gate was already taken in the caller's thread, so no timer run can start before this
		// thread does.
		Thread thread = new Thread() { 

			@Override
			public void run() {
				execute(services, isFullSync, true);
			}
		};
		
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
		return true;
	}
	
	private synchronized void setCanExec(boolean canExec) {
		this.canExec = canExec;		
	}

	public synchronized boolean isCanExec() {
		return canExec;
	}

	private synchronized boolean tryStartExec() {
		// The check and the set happen under one lock. Of two callers racing on an open gate, one
		// gets true and closes it, and the other gets false.
		if (!canExec)
			return false;
		canExec = false;
		return true;
	}
	
	private void execute(final SyncServiceEnum [] services, final boolean isFullSync, final boolean isManualSync) {
		try {
			TaxPayerSession.executeInSession(new Sessionable() {
				@Override
				public void executeInSession(Object... objects) {
					try {
						setCanExec(false);
						needStop = false;
						LOGGER.debug(OFFLINE_MESSAGE + STARTED_MESSAGE);
						setRun(true);
						for (SyncServiceEnum serviceEnum : services) {
							// A stop request takes effect only between services; a service that is
							// already syncing runs to its end.
							if (needStop) {
								break;
							}
							//for UO only UO documents are synced, guides only manually
							if(ClientContext.getInstance().isUO() && !serviceEnum.equals(SyncServiceEnum.DOCUMENT_UO)){
								if(serviceEnum.equals(SyncServiceEnum.GUIDES) && isManualSync){
									serviceEnum.getService().sync(isFullSync);
									manualSyncFinished(SyncSelectHelper.getInstance().getSyncModuleForService(serviceEnum));
								}
								continue;
							}
								SyncModuleEnum module = SyncSelectHelper.getInstance().getSyncModuleForService(serviceEnum);
							//проверка выделения модуля в настройках, когда синхронизация запускается по таймеру
							if(!isManualSync && module != null && 
									!SyncSelectHelper.getInstance().getSyncModule(module).getChecked()){
								continue;
							}
							serviceEnum.getService().sync(isFullSync);
							if (isManualSync && module != null) {
								manualSyncFinished(module);
							}
						}
						LOGGER.debug(OFFLINE_MESSAGE + COMPLETED_MESSAGE);
					} catch (InterruptedOperationException e) { 
						LOGGER.debug("Cancel operation");
					} finally {
						setRun(false);
					}
					UploadManager.getInstance().forceUpload();
				}
			});
			
		} catch (InterruptedOperationException e) { 
			//notify that services were not run
			for (SyncServiceEnum serviceEnum : services) {
				SyncModuleEnum module = SyncSelectHelper.getInstance().getSyncModuleForService(serviceEnum);
				SyncEvent event = new SyncEvent(0, SyncStatus.SYNC_WAIT, module);
				notifyObservers(event);
			}
		} finally {
			// Reopens the gate on every exit, including unchecked exceptions, so the next tick or
			// executeNow can run.
			setCanExec(true);
		}
	}
	
	private void execute(final SyncServiceEnum[] services, final boolean isFullSync) {
		execute(services, isFullSync, false);
	}
		
	public void stopSync() {
		// Stops only future timer runs; executeNow starts its own thread and keeps working.
		timer.shutdown();
		LOGGER.debug(OFFLINE_MESSAGE + TERMINATED_MESSAGE);
	}

	public boolean isRun() {
		return isRun;
	}
	
	public void addObserver(Observer obj) {
		observable.addObserver(obj);
	}
	
	public void notifyObservers(SyncEvent event) {
		observable.notifyObservers(event);
	}
	
	/**
	 * Returns the start time while a run is in progress, and otherwise the predicted next time.
	 */
	public String getCurrSyncTime() {
		SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
		return df.format(currSyncDate);
	}
	
	public List<SyncLogItem> getItems(boolean isClearBefore) {
		List<SyncLogItem> res = new ArrayList<SyncLogItem>();
		// Collects from every service in enum order and passes isClearBefore through; null or
		// empty lists are skipped.
		for (SyncServiceEnum serviceEnum : SyncServiceEnum.values()) {
			List<SyncLogItem> list = serviceEnum.getService().getLogItems(isClearBefore);
			if (list != null && !list.isEmpty()) {
				res.addAll(list);
			}
		}
		return res;
	}
	
	public void setNeedStop(boolean needStop) {
		this.needStop = needStop;
	}

	public List<SyncLogItem> getPriorItems() {
		return priorItems;
	}

	public boolean isSyncFailed() {
		return syncFailed;
	}
	
	public void setSyncFailed(boolean syncFailed) {
		this.syncFailed = syncFailed;
	}

	public SyncStatus getPriorSyncStatus() {
		return priorSyncStatus;
	}
	
	public String getPriorSyncDate() {
		// priorSyncDate is null until a first run has finished, so call this only after that.
		SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
		return df.format(priorSyncDate);
	}
	
	private void setRun(boolean isRun) {
		this.isRun = isRun;
		SyncEvent event;
		if (isRun) {
			// Called with true only to clear the services' log items; the returned list is
			// discarded.
			getItems(true);//clear logItems
			currSyncDate = Calendar.getInstance().getTime();
			event = new SyncEvent(0, SyncStatus.SYNC_IN_PROGRESS);
			if (priorItems != null)
				firstStart = false;
		} else {
			// At the end of a run, the start time becomes the prior date and the displayed time
			// jumps to the predicted next run.
			priorSyncDate = currSyncDate;
			currSyncDate = nextSyncDate;
			priorItems = getItems(false);
			if (isSyncFailed()) {
				priorSyncStatus = SyncStatus.SYNC_ERROR;
				event = new SyncEvent(0, priorSyncStatus);
			} else {
				priorSyncStatus = SyncStatus.SYNC_PROCESSED;
				// On success the saved status is processed, but observers receive SYNC_WAIT for
				// the idle state.
				event = new SyncEvent(0, SyncStatus.SYNC_WAIT);
			}
		}
		notifyObservers(event);
	}

	public boolean isFirstStart() {
		return firstStart;
	}

	private void setNextSyncTime() {
		// Always counts from now using the FNO interval, even when the guides task is the caller.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.SECOND, FNO_TIMER_DELAY);
		nextSyncDate = cal.getTime();
	}
	
	/**
	 * Stamps the module's last update with the current time, saves it, and reports the module as
	 * waiting again.
	 */
	private void manualSyncFinished(SyncModuleEnum module) {
		//фиксируем время загрузки модуля в настройках
		SyncModule mod = SyncSelectHelper.getInstance().getSyncModule(module);
		LOGGER.debug("Old update date for module {} = {}" , module.name(), mod.getLastUpdate());
		mod.setLastUpdate(new Date());
		SyncSelectHelper.getInstance().saveSyncModule(mod);
		LOGGER.debug("New update date for module {} = {}" , module.name(), mod.getLastUpdate());
		//оповещаем в формы только для ручной загрузки
		SyncEvent event = new SyncEvent(0, SyncStatus.SYNC_WAIT, module);
		notifyObservers(event);		
	}

}
