package com.epam.sono.app.util.syncselect;

import com.epam.sono.business.entity.syncselect.SyncModule;
import com.epam.sono.business.entity.syncselect.SyncSelect;

import java.util.List;

/**
 * Storage for guide selections and module switches, used by SyncSelectHelper.
 */
public interface SyncSelectService {

    /**
     * Get SyncSelects. These give the ability to select what guides will be synced    
     */
    List<SyncSelect> getSyncSelects();
    
    /**
     * Save SyncSelects. These give the ability to select what guides will be synced    
     */
    void saveSyncSelect(List<SyncSelect> list);
    
    /**
     * Get SyncModule by id. SyncModules show the ability to sync different application parts with server    
     */
    SyncModule getSyncModule(long id);
    
    /**
     * Save SyncModule. 
     */
    void saveSyncModule(SyncModule item);
    
}
