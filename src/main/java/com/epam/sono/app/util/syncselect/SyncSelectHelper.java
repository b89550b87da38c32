/*
 * Decides which guide tables and application modules take part in sync and keeps those choices
 * through SyncSelectServiceImpl. Default selections are built from the log items of the GUIDES
 * sync service, with every item checked. getSelectedGuides resolves the stored choices into guide
 * enums: for UO every UO guide is used, with nothing stored every NP guide is used, and otherwise
 * NP guides matching the checked entries are used. Module settings are created on first read with
 * defaults and saved, so later reads always find a stored record.
 */
package com.epam.sono.app.util.syncselect;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.util.sync.SyncLogItem;
import com.epam.sono.app.util.sync.SyncServiceEnum;
import com.epam.sono.app.util.sync.guide.NPSyncGuideEnum;
import com.epam.sono.app.util.sync.guide.SyncGuideEnum;
import com.epam.sono.app.util.sync.guide.UOSyncGuideEnum;
import com.epam.sono.business.entity.syncselect.SyncModule;
import com.epam.sono.business.entity.syncselect.SyncModuleEnum;
import com.epam.sono.business.entity.syncselect.SyncSelect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Helper for working with Sync Select entities
 */
public class SyncSelectHelper {

    private static SyncSelectHelper helper;
    
    
    /**
     * Maps each sync service to the module that enables it; NOTIFICATION shares FNO_MODULE with
     * FNO, and an unmapped service yields null from getSyncModuleForService.
     */
    private static final Map<SyncServiceEnum, SyncModuleEnum> syncModulesMap = new HashMap<SyncServiceEnum, SyncModuleEnum>();
    static {
        syncModulesMap.put(SyncServiceEnum.FNO, SyncModuleEnum.FNO_MODULE);
        syncModulesMap.put(SyncServiceEnum.GUIDES, SyncModuleEnum.GUIDES_MODULE);
        syncModulesMap.put(SyncServiceEnum.NOTIFICATION, SyncModuleEnum.FNO_MODULE);
    }
    

    public static SyncSelectHelper getInstance() {
        if (helper == null) {
            helper = new SyncSelectHelper();
        }
        return helper;
    }
        
    /**
     * Get stored sync select items
     */
    public List<SyncSelect> getSyncSelects() {
        return SyncSelectServiceImpl.getInstance().getSyncSelects();
    }
    
    /**
     * Get possible items for sync all items are checked (selected)
     */
    public List<SyncSelect> makeSyncSelects() {
        ArrayList<SyncSelect> result = new ArrayList<SyncSelect>();
        
        // Only the GUIDES service contributes selectable items.
        result.addAll(makeSyncSelect(SyncServiceEnum.GUIDES));
        
        return result;
    }
    
    /**
     * Get possible items for service sync all items are checked (selected)
     */
    private List<SyncSelect> makeSyncSelect(SyncServiceEnum serviceEnum) {
        ArrayList<SyncSelect> result = new ArrayList<SyncSelect>();
        
        List<SyncLogItem> logItems = serviceEnum.getService().getLogItems(false);
        if (logItems != null && !logItems.isEmpty()) {
            for (SyncLogItem logItem : logItems) {
                SyncSelect syncSelect = new SyncSelect();
                syncSelect.setTableName(logItem.getName());
                // The service is stored by enum ordinal, and getSelectedGuides matches on the same
                // ordinal, so reordering SyncServiceEnum constants changes which stored entries
                // count as guide selections.
                syncSelect.setServiceId(serviceEnum.ordinal());
                syncSelect.setEnumId(logItem.getEnumId());
                syncSelect.setChecked(true);
                result.add(syncSelect);
            }
        }
        
        return result;
    }
    
    public void saveSyncSelect(List<SyncSelect> list) {
        SyncSelectServiceImpl.getInstance().saveSyncSelect(list);
    }

	
	/**
	 * Get SyncGuideEnum items selected for sync
	 */
	public Set<SyncGuideEnum> getSelectedGuides() {
        // Ordering by ordinal returns guides in declaration order, and two guides with the same
        // ordinal count as one entry.
        Set<SyncGuideEnum> result = new TreeSet<SyncGuideEnum>(new Comparator<SyncGuideEnum>(){
            public int compare(SyncGuideEnum o1, SyncGuideEnum o2) {
                return o1.ordinal() - o2.ordinal();
            }           
        } );
        
        if (ClientContext.getInstance().isUO()) {
            // for UO we load all possible guides all time 
            result.addAll(Arrays.asList(UOSyncGuideEnum.values()));
            return result;
        }
        
        List<SyncSelect> selected = getSyncSelects();
        
        if ( selected == null || selected.size() == 0 ) {
            // if nothing selected then we load all possible guides all time
            result.addAll(Arrays.asList(NPSyncGuideEnum.values()));
            return result;
        }        
        
        Set<Integer> ordinals = new HashSet<Integer>();
        Set<String> titles = new HashSet<String>();
        
        for (SyncSelect item : selected) {
            // Entries from other services and unchecked entries are ignored.
            if (item.getServiceId() == SyncServiceEnum.GUIDES.ordinal() && item.getChecked()) {
                ordinals.add(item.getEnumId());
                titles.add(item.getTableName());
            }
        }
        
        // filter different SyncGuidesEnum by selected earlier enums or tablenames 
        for (NPSyncGuideEnum guide : NPSyncGuideEnum.values()) {
            // A guide matches by ordinal or by title. For example, a checked entry with enumId 3
            // selects the NP guide at ordinal 3 and also any NP guide whose title equals the
            // entry's table name.
            if (ordinals.contains(guide.ordinal()) || titles.contains(guide.getTitle())) {
                result.add(guide);
            }
        }
        
        return result;
	}
	
    public SyncModule getSyncModule(SyncModuleEnum module) {
        SyncModule item = SyncSelectServiceImpl.getInstance().getSyncModule(module.ordinal());
        
        if (item == null) {
            item = new SyncModule();
            item.setId((long) module.ordinal());
            // Defaults for a new module record: FNODESC starts unchecked and every other module
            // starts checked.
            if (SyncModuleEnum.FNODESC_MODULE.equals(module)) {
                item.setChecked(false);
            } else {
                item.setChecked(true);
            }
            saveSyncModule(item); 
        }
        
        // Reads the record again after saving, so the caller gets the stored one rather than the
        // object built above.
        return SyncSelectServiceImpl.getInstance().getSyncModule(module.ordinal());
    }
    
    public void saveSyncModule(SyncModule item) {
        SyncSelectServiceImpl.getInstance().saveSyncModule(item);
    }
    
    public Set<SyncModuleEnum> getSelectedModules() {
        Set<SyncModuleEnum> result = new HashSet<SyncModuleEnum>();
        
        // Each lookup may create and save a default record, so calling this also fills in missing
        // module settings.
        SyncModule item = getSyncModule(SyncModuleEnum.FNO_MODULE);
        if (item.getChecked()) {
            result.add(SyncModuleEnum.FNO_MODULE);
        }

        item = getSyncModule(SyncModuleEnum.FNODESC_MODULE);
        if (item.getChecked()) {
            result.add(SyncModuleEnum.FNODESC_MODULE);
        }
        
        item = getSyncModule(SyncModuleEnum.GUIDES_MODULE);
        if (item.getChecked()) {
            result.add(SyncModuleEnum.GUIDES_MODULE);
        }
        
        return result;
    }  


    public SyncModuleEnum getSyncModuleForService(SyncServiceEnum service) {
        return syncModulesMap.get(service);
    }  
   
    
}
