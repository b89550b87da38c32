/*
 * Exposes guide reference data and synchronization settings to local and remote EJB clients. Every
 * call is passed to the SyncGuideService returned by the inherited getService lookup. The generic
 * guide methods receive the entity class either through a ClassWrapper or as a plain Class, and
 * isLog is passed through unchanged wherever it appears. Only getChangedData declares a
 * transaction attribute.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.common.mapping.wrappers.ClassWrapper;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.sync.SyncRegistration;
import com.epam.sono.business.entity.syncselect.SyncModule;
import com.epam.sono.business.entity.syncselect.SyncSelect;
import com.epam.sono.business.server.api.SyncGuideService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.ejb.api.local.SyncGuideFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.SyncGuideFacadeRemote;

import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name = "SyncGuideFacade")
public class SyncGuideFacadeBean extends AbstractFacadeBean implements SyncGuideFacadeRemote, SyncGuideFacadeLocal {

    /**
     * getClassInstance unwraps the ClassWrapper before the call, so the service receives the plain
     * class. A null wrapper fails here with a NullPointerException.
     */
    @Override
    public <T extends Guide> List<T> getAllData(ClassWrapper<T> clazz, Boolean isLog) {
        return getGuideService().getAllData(clazz.getClassInstance(), isLog);
    }

    /**
     * NOT_SUPPORTED keeps this date-range read outside any caller transaction. from and to are
     * passed on without checking their order or whether they are null.
     */
    @TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public <T extends Guide> List<T> getChangedData(ClassWrapper<T> clazz, Boolean isLog, Date from, Date to) {
        return getGuideService().getChangedData(clazz.getClassInstance(), isLog, from, to);
    }

    /**
     * Selects by the entities passed in rather than by a list of ids, and the element type of that
     * list sets the type of the result.
     */
    @Override
    public <T extends Guide> List<T> getDataByIds(List<T> entities, boolean isLog) throws BusinessException {
        return getGuideService().getDataByIds(entities, isLog);
    }

    @Override
    public void add(Guide entity, boolean isLog) {
        getGuideService().add(entity, isLog);
    }

    @Override
    public void update(Guide entity, boolean isLog) {
        getGuideService().update(entity, isLog);
    }

    /**
     * Takes a plain Class, whereas the read methods above take a ClassWrapper.
     */
    @Override
    public void remove(Class<? extends Guide> clazz, Long id, boolean isLog) throws BusinessException {
        getGuideService().remove(clazz, id, isLog);
    }

    @Override
    public List<SyncRegistration> getSyncRegistrations() {
        return getGuideService().getSyncRegistrations();
    }

    @Override
    public void saveSyncRegistration(SyncRegistration syncRegistration) {
        getGuideService().saveSyncRegistration(syncRegistration);
    }

    /**
     * Runs the lookup on every call; the bean holds no fields.
     */
    private SyncGuideService getGuideService() {
        return getService(SyncGuideService.class);
    }

	@Override
	public Date getServerDate() {
		// Returns the date exactly as the service supplies it; this bean adds no conversion.
		return getGuideService().getServerDate();
	}

    @Override
    public List<SyncSelect> getSyncSelects() {
        return getGuideService().getSyncSelects();
    }

    @Override
    public void saveSyncSelect(List<SyncSelect> list) {
        getGuideService().saveSyncSelect(list);
    }

    @Override
    public SyncModule getSyncModule(long id) {
        return getGuideService().getSyncModule(id);
    }

    @Override
    public void saveSyncModule(SyncModule item) {
        getGuideService().saveSyncModule(item);
    }

    @Override
    public Date getMaxSonoChangeDateGuide(Class<? extends Guide> clazz) {
        return getGuideService().getMaxSonoChangeDateGuide(clazz);
    }
}
