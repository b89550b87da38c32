package com.epam.sono.facade.api;

import com.epam.sono.business.entity.common.mapping.wrappers.ClassWrapper;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.sync.SyncRegistration;
import com.epam.sono.business.entity.syncselect.SyncModule;
import com.epam.sono.business.entity.syncselect.SyncSelect;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.Date;
import java.util.List;

/**
 * Declares guide synchronization. Guide subtypes can be read in full, changed within a begin/end
 * Date window, or matched to sample entities, and can be added, updated or removed with a logging
 * flag. The interface also stores sync registrations, selects and modules, and reports the server
 * date and the latest change date per guide class.
 */
public interface SyncGuideFacade {

    public static final String SERVICE_NAME = "SyncGuideFacade";

    <T extends Guide> List<T> getAllData(ClassWrapper<T> objectClass, Boolean isLog);

    <T extends Guide> List<T> getChangedData(ClassWrapper<T> objectClass, Boolean isLog, Date begin, Date end);

    <T extends Guide> List<T> getDataByIds(List<T> entities, boolean isLog) throws BusinessException;

    /**
     * add and update take a primitive boolean isLog. getAllData and getChangedData instead
     * take a boxed Boolean, which may be null.
     */
    void add(Guide guideDescription, boolean isLog);

    void update(Guide guideDescription, boolean isLog);

    /**
     * Takes a raw Class instead of the ClassWrapper used by the getters, and declares
     * BusinessException.
     */
    void remove(Class<? extends Guide> objectClass, Long objectId, boolean isLog) throws BusinessException;

    List<SyncRegistration> getSyncRegistrations();

    void saveSyncRegistration(SyncRegistration syncRegistration);

    Date getServerDate();


    List<SyncSelect> getSyncSelects();

    void saveSyncSelect(List<SyncSelect> syncSelects);

    /**
     * The id is a primitive long, so it cannot be null, unlike the boxed Long ids elsewhere.
     */
    SyncModule getSyncModule(long id);

    void saveSyncModule(SyncModule module);

    Date getMaxSonoChangeDateGuide(Class<? extends Guide> guideClass);
}
