package com.epam.sono.app.util.sync;

import java.util.List;

/**
 * Interface for using by specific sync services.
 * 
 */
public interface SyncService {

    /**
     * Implementation-specific synchronization method.
     */
    public void sync(boolean isFull);

    /**
     * Gets logged actions.
     */
    public List<SyncLogItem> getLogItems(boolean isCleanBefore);
	
}
