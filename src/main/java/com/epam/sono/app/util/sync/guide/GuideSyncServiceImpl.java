package com.epam.sono.app.util.sync.guide;

import com.epam.sono.app.exception.MismatchServerBuildException;
import com.epam.sono.app.exception.SyncException;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.app.util.sync.SyncEvent;
import com.epam.sono.app.util.sync.SyncLogItem;
import com.epam.sono.app.util.sync.SyncLogItemTypeEnum;
import com.epam.sono.app.util.sync.SyncManager;
import com.epam.sono.app.util.sync.SyncService;
import com.epam.sono.app.util.sync.SyncStatus;
import com.epam.sono.app.util.syncselect.SyncSelectHelper;
import com.epam.sono.business.entity.common.mapping.wrappers.ClassWrapper;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.sync.SyncRegistration;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.InterruptedOperationException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.SyncGuideFacade;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class to sync guides between Offline client and remote server
 */
public final class GuideSyncServiceImpl implements SyncService{

    private static GuideSyncServiceImpl service = null;
    private List<SyncLogItem> logItems;
    private SyncLogItem currentLogItem;
    private static final Logger LOGGER = Logger.getLogger(GuideSyncServiceImpl.class);

    /**
     * Creates the single instance on first call. The constructor fills one log item per guide.
     */
    public static GuideSyncServiceImpl getInstance(){
        if (service == null){
            service = new GuideSyncServiceImpl();
        }
        return service;
    }

    private GuideSyncServiceImpl() {
        setLogItems();
    }

    public void sync(boolean isFull){
        startSync();
    }

    @Override
    public List<SyncLogItem> getLogItems(boolean isCleanBefore) {
        if (isCleanBefore){
            logItems.clear();
            setLogItems();
        }
        return logItems;
    }

    /**
     * Builds one log item per NPSyncGuideEnum constant, with the ordinal as its index.
     * getItemByName later finds these items by title.
     */
    private void setLogItems(){
        logItems = new ArrayList<>();
        for (NPSyncGuideEnum guide : NPSyncGuideEnum.values()){
            logItems.add(new SyncLogItem(guide.getTitle(), SyncLogItemTypeEnum.Guide, guide.ordinal()));
        }
    }

    /**
     * Start sync operation for guides with filter
     */
    private  <T extends Guide> void startSync(){
        //информация предыдущей полной синхронизации
        Map<String, SyncRegistration> syncRegs = getSyncRegs();
        //выбранные справочники для синхронизации
        Set<SyncGuideEnum> guides = SyncSelectHelper.getInstance().getSelectedGuides();
        //начальная дата синхронизации
        Date currentSyncStartTime = getGuideService(false).getServerDate();
        // Each selected guide is synced on its own. An ordinary failure marks that guide as an
        // error and moves on to the next. A build mismatch or a cancellation ends the whole loop.
        for (SyncGuideEnum guide : guides){
            Calendar startCal = Calendar.getInstance();
            SyncRegistration syncReg = syncRegs.get(guide.name());
            // A guide with no registration starts from the epoch, so its first sync requests every
            // change up to the server date.
            if (syncReg == null){
                syncReg = new SyncRegistration();
                syncReg.setTableName(guide.name());
                syncReg.setLastSyncDate(new Date(0));
            }
            try {
                //инициализируем текущий элемент для отображения
                currentLogItem = getItemByName(guide.getTitle());
                // The status is reset and observers are notified before the remote calls, so the
                // progress view shows this guide as running.
                currentLogItem.setStatus(SyncStatus.SYNC_ITEM_IN_PROGRESS);
                currentLogItem.setProcessedCount(0);
                notifyOb();
                //получаем изменения в Навижн относительно предыдующей синхронизации
                //если есть МАКС дата изменения в Соно - то берем ее как точку отсчета
                Date maxSonoChangeDate = getGuideService(true).getMaxSonoChangeDateGuide(guide.getDataClazz());
                // The newest local change date takes priority over the stored last sync date as
                // the lower bound.
                Date previousSuccessSyncTime = maxSonoChangeDate != null ? maxSonoChangeDate : syncReg.getLastSyncDate();
                // The upper bound is the server date, read once before the loop, so all guides
                // share the same window end.
                List<T> remoteData = getChangedData(guide.getDataClazz(), false, previousSuccessSyncTime, currentSyncStartTime);
                //получаем существующие записи в Соно (Offline) из БД соно по id
                List<T> localData = getDataByIds(remoteData, false, true);
                // If either list is null, no records are written, but the guide is still marked
                // processed and its registration is saved.
                if (remoteData != null && localData != null){
                    Map localMap = convertListToMap(localData);
                    //делаем синхронизацию
                    int processedRecordsCount = processData(remoteData, localMap, guide.getDataClazz());
                    currentLogItem.setProcessedCount(processedRecordsCount);
                }
                currentLogItem.setStatus(SyncStatus.SYNC_ITEM_PROCESSED);
                // The stored date moves forward only when the server date was available.
                if (currentSyncStartTime != null){
                    syncReg.setLastSyncDate(currentSyncStartTime);
                }
                getGuideService(true).saveSyncRegistration(syncReg);
            }catch (MismatchServerBuildException em){
                currentLogItem.setStatus(SyncStatus.SYNC_ITEM_ERROR);
                SyncManager.getInstance().setSyncFailed(true);
                SyncManager.getInstance().setNeedStop(true);
                throw em;
            }
            catch (InterruptedOperationException cancelOperation){
                currentLogItem.setStatus(SyncStatus.SYNC_WAIT);
                SyncManager.getInstance().setNeedStop(true);
                throw cancelOperation;
            }
            catch (Exception e) {
                currentLogItem.setStatus(SyncStatus.SYNC_ITEM_ERROR);
                SyncManager.getInstance().setSyncFailed(true);
                LOGGER.error("Offline client sync is failed for guide " + guide.getDataClazz().getName() + ":" + e.getMessage(), e);
            }finally {
                //записываем время операции
                Calendar endCal = Calendar.getInstance();
                // The value is in milliseconds.
                long secs= endCal.getTimeInMillis() - startCal.getTimeInMillis();
                currentLogItem.setSpentTime(secs);
                currentLogItem.setEndDate(endCal.getTime());
                notifyOb();
            }
        }
    }

    /**
     * Method to process existing and incoming data
     * @param source incoming changed data
     * @param dest existing local data
     * @return count of added and updated records
     */
    private  <T extends Guide> int processData(List<T> source, Map<Long, T> dest, Class<?> clazz) {
        List<T> addList = new ArrayList<>();
        List<T> updateList = new ArrayList<>();
        for (T entity: source){
            Long entityId = entity.getId();
            if (entityId != null ){
                //если уже есть такая запись нужно обновить, иначе добавить
                T entitySub = dest.get(entityId);
                if (entitySub == null){
                    addList.add(entity);
                }
                else{
                    //если данные изменились нужно обновить
                    if (!entity.equals(entitySub)){
                        updateList.add(entity);
                    }
                }
            }
        }
        //добавляем новые и обновляем существующие записи
        addData(addList, true);
        updateData(updateList, true);
        return addList.size() + updateList.size();
    }

    /**
     * Method to get map with id from list
     * @param list incoming collection
     * @return map
     */
    private <T extends Guide> Map<Long, T> convertListToMap(List<T> list){
        Map<Long, T> map =  new HashMap<>();
        for (T entity: list){
            Long id =  entity.getId();
            if (id != null){
                map.put(id, entity);
            }
        }
        return map;
    }

    /**
     * Get sync registrations for guides mapped by table name
     */
    private  Map<String, SyncRegistration> getSyncRegs(){
        // Registrations are read from the local side. A null or empty result gives an empty map,
        // so every guide starts from the epoch.
        List<SyncRegistration> syncRegsList = getGuideService(true).getSyncRegistrations();
        Map<String, SyncRegistration> syncRegsMap =  new HashMap<>();
        if (syncRegsList != null && !syncRegsList.isEmpty()){
            for (SyncRegistration syncReg : syncRegsList){
                syncRegsMap.put(syncReg.getTableName(), syncReg);
            }
        }
        return syncRegsMap;
    }

    /**
     * Method to get changed guides by last sync date
     * @param from date of last sync
     * @return list of changed guides
     */
    private <T extends Guide> List<T> getChangedData(Class<T> clazz, boolean isLocal, Date from, Date to) {
        return getGuideService(isLocal).getChangedData(new ClassWrapper(clazz), false, from, to);
    }

    /**
     * Method to get local data by changed ids
     * @throws BusinessException
     */
    private <T extends Guide> List<T> getDataByIds(List<T> entities, boolean isLog, boolean isLocal) throws BusinessException {
        return getGuideService(isLocal).getDataByIds(entities, isLog);
    }

    /**
     * Get guide service for local and remote server
     * @throws SyncException
     */
    private SyncGuideFacade getGuideService(boolean isLocal) throws SyncException{
        try {
            // ServiceLocator expects the opposite flag, hence the negation. A mismatch passes
            // through unwrapped so startSync can stop the sync; anything else is wrapped in
            // SyncException.
            return ServiceLocator.getInstance(!isLocal).getService("SyncGuideFacade", SyncGuideFacade.class);
        } catch (MismatchServerBuildException e) {
            throw e;
        } catch (Exception e) {
            throw new SyncException(e);
        }
    }

    /**
     * Add new data to local or remote server
     */
    private <T extends Guide> void addData(List<T> data, boolean isLocal) {
        // With null or empty data, no service lookup is made.
        if (data != null && !data.isEmpty()){
            SyncGuideFacade syncGuide = getGuideService(isLocal);
            for (T entity : data){
                syncGuide.add(entity, false);
            }
        }
    }

    /**
     * Update existing data on local or remote server
     */
    private <T extends Guide> void updateData(List<T> data, boolean isLocal){
        if (data != null && !data.isEmpty()){
            SyncGuideFacade syncGuide = getGuideService(isLocal);
            for (T entity : data){
                syncGuide.update(entity, false);
            }
        }
    }

    /**
     *  Notify observers to show progress
     */
    private void notifyOb(){
        if (currentLogItem != null){
            SyncEvent event = new SyncEvent(1, currentLogItem);
            SyncManager.getInstance().notifyObservers(event);
        }
    }

    /**
     * Get log item for table
     */
    private SyncLogItem getItemByName(String itemName){
        // The lookup is by display name. An unmatched name gets a fresh item with index -1, and
        // that item is not added to the list.
        for(SyncLogItem item : getLogItems(false)){
            if (item.getName().equals(itemName)){
                return item;
            }
        }
        return new SyncLogItem(itemName, SyncLogItemTypeEnum.Guide, -1);
    }


}
