/*
 * Serves guide reference data to a synchronization client and stores records the client sends
 * back, along with saved sync registrations, selections and modules. Reads go through the
 * inherited entity helpers or GuidesService, and writes go through persistEntity, mergeEntity or
 * the entity manager. Each guide operation called with isLog set also writes a change-log entry
 * for user "user", with the class name and an action word. Removal is soft: the entity's annotated
 * marker method is called and the entity is merged back.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.common.annotation.MarkRemovedMethod;
import com.epam.sono.business.entity.guides.ActualGuide;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.sync.SyncRegistration;
import com.epam.sono.business.entity.syncselect.SyncModule;
import com.epam.sono.business.entity.syncselect.SyncSelect;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.SyncGuideService;
import com.epam.sono.business.server.util.CriteriaHelper;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.engine.IdentifierValue;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.Assigned;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.persister.entity.EntityPersister;
import org.hibernate.tuple.IdentifierProperty;

public class SyncGuideServiceImpl extends AbstractLogGuideChangeElementService implements SyncGuideService {
	/**
	 * Every failure path of markRemoved uses this message, including the case where no annotated
	 * method is found.
	 */
	private static final String MESSAGE="Remove guide: Method not found.";
	private static final String MESSAGE_FAIL_ADD = "Add record failed. Message: ";
	private static final Logger LOGGER = Logger.getLogger(SyncGuideServiceImpl.class);


	@Override
	public <T extends Guide> List<T> getAllData(Class<T> clazz, boolean isLog) {
		List<T> result = findEntities(clazz);
		if(isLog){
			saveLogGuideChangeElementInfo("user", clazz.getName(), "get");
		}
		return result;
	}

	@Override
	public <T extends Guide> List<T> getChangedData(Class<T> clazz, boolean isLog, Date from, Date to) {
		@SuppressWarnings("unchecked")
		List<T> result = (List<T>) getService(GuidesService.class).getChangedGuideRecords(clazz, from, to);
		if(isLog){
			saveLogGuideChangeElementInfo("user", clazz.getName(), "get");
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Guide> List<T> getDataByIds(List<T> entities, boolean isLog) throws BusinessException {
		// Null or empty input gives a fresh empty list and no log entry, because there is no
		// element to take the class from.
		if(entities==null||entities.isEmpty()){
			return new ArrayList<T>();
		}
		// The class comes from the first element only, so the ids of every element are matched
		// against that one mapped type.
		Class<T> clazz = (Class<T>) entities.get(0).getClass();
		List<Long> ids = getIds(entities);
		Criteria criteria = getSession().createCriteria(clazz);
		criteria.add(CriteriaHelper.getExtendedInRestriction("id", ids.toArray()));
		// The log entry is written before criteria.list() runs, so it is saved even if the query
		// then fails.
		if(isLog){
			saveLogGuideChangeElementInfo("user", clazz.getName(), "get");
		}
		criteria.setComment("Former class:" + getClass().getName() + " Former method:<T extends Guide> List<T> getDataByIds(List<T> entities, boolean isLog)");
		return criteria.list();
	}

	private <T extends Guide> List<Long> getIds(List<T> entities) throws BusinessException{
		List<Long> ids = new ArrayList<Long>(entities.size());
		for (T entity : entities) {
			ids.add(entity.getId());
		}
		return ids;
	}

	/**
	 * Inserts the entity under the id it already carries instead of one from the mapped generator.
	 * Any Throwable, whether from reflection or persistence, is logged and swallowed, so the
	 * caller gets no failure signal and no change-log entry is written.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public <T> void add(T entity, boolean isLog) {
		try{
			SessionImplementor session = (SessionImplementor)getSession();
			EntityPersister persister = session.getEntityPersister(entity.getClass().getName(), entity);
			IdentifierProperty ip = persister.getEntityMetamodel().getIdentifierProperty();
			// temporarily force assigned identifiers so the entity keeps its own id
			synchronized (ip) {
				// ANY makes Hibernate treat the entity as unsaved whatever its id, and Assigned
				// makes it keep that id. The lock on the shared IdentifierProperty keeps
				// concurrent add calls for the same type from overlapping while the values are
				// swapped.
				IdentifierValue backupUnsavedValue = setUnsavedValue(ip, IdentifierValue.ANY);
				IdentifierGenerator backupGenerator = setNewGeterator(ip, new Assigned());
				try {
					persistEntity(entity);
				} finally {
					// Restoring in finally puts normal id generation back even when persisting
					// throws; without it, later saves of this type would keep using assigned ids.
					setUnsavedValue(ip, backupUnsavedValue);
					setNewGeterator(ip, backupGenerator);
				}
			}
			if(isLog){
				saveLogGuideChangeElementInfo("user", entity.getClass().getName(), "save");
			}
		}catch(Throwable e){
			LOGGER.error(MESSAGE_FAIL_ADD + e.getMessage(), e);
		}
	}

	/**
	 * Overwrites the private unsavedValue field by reflection and returns the previous value so
	 * add can restore it; a missing field or access failure propagates to add.
	 */
	private IdentifierValue setUnsavedValue(final IdentifierProperty ip, final IdentifierValue newUnsavedValue) throws Throwable{
		IdentifierValue backup = ip.getUnsavedValue();
		Field f = ip.getClass().getDeclaredField("unsavedValue");
		f.setAccessible(true);
		f.set(ip, newUnsavedValue);
		return backup;
	}

	/**
	 * Same reflective swap as setUnsavedValue, applied to the identifierGenerator field.
	 */
	private IdentifierGenerator setNewGeterator(final IdentifierProperty ip, final IdentifierGenerator newGenerator) throws Throwable{
		IdentifierGenerator backup = ip.getIdentifierGenerator();
		Field f = ip.getClass().getDeclaredField("identifierGenerator");
		f.setAccessible(true);
		f.set(ip, newGenerator);
		return backup;
	}

	@Override
	public <T> void update(T entity, boolean isLog) {
		mergeEntity(entity);
		if(isLog){
			saveLogGuideChangeElementInfo("user", entity.getClass().getName(), "update");
		}
	}

	@Override
	public <T> void remove(Class<T> clazz, Long id, boolean isLog) throws BusinessException{
		// The row is not deleted: the found entity is flagged by markRemoved and then saved with a
		// merge.
		T entity = findEntity(clazz, id);
		mergeEntity(markRemoved(entity));
		if(isLog){
			saveLogGuideChangeElementInfo("user", entity.getClass().getName(), "remove");
		}
	}

	@Override
	public List<SyncRegistration> getSyncRegistrations() {
		return getNamedQueryResultList("SyncRegistration.findAll");
	}

	@Override
	public void saveSyncRegistration(SyncRegistration syncRegistration) {
		// A null registration is ignored silently.
		if (syncRegistration == null)
			return;
		// A null id means a new row, so it is persisted; otherwise merge copies its state onto the
		// stored row.
		if (syncRegistration.getId() == null) {
			getEntityManager().persist(syncRegistration);
			LOGGER.debug("<<< saving SyncRegistration...Ok");
		} else {
			getEntityManager().merge(syncRegistration);
			LOGGER.debug("<<< updating SyncRegistration...Ok");
		}
	}

	/**
	 * Scans public methods, inherited ones included, and calls the first one carrying
	 * MarkRemovedMethod with true. getMethods has no defined order, so if several methods are
	 * annotated, which one runs is not fixed. A bad argument, an access failure, an exception
	 * thrown inside the method, or no annotated method at all each ends in the same
	 * BusinessException.
	 */
	private <T> T markRemoved(T entity) throws BusinessException{
		Method[] allMethods = entity.getClass().getMethods();
		for( Method method : allMethods ){
			if(method.isAnnotationPresent(MarkRemovedMethod.class)){
				try {
					method.invoke(entity, true);
					return entity;
				} catch (IllegalArgumentException e) {
					throw new BusinessException(MESSAGE);
				} catch (IllegalAccessException e) {
					throw new BusinessException(MESSAGE);
				} catch (InvocationTargetException e) {
					throw new BusinessException(MESSAGE);
				}
			}
		}
		throw new BusinessException(MESSAGE);
	}

	@Override
	public Date getServerDate() {
		return new Date();
	}

	@Override
	public List<SyncSelect> getSyncSelects() {
		List<SyncSelect> list = getNamedQueryResultList("SyncSelect.findAll");
		LOGGER.debug("Loading items: " + list);
		return list;
	}

	@Override
	public void saveSyncSelect(List<SyncSelect> list) {
		LOGGER.debug("Saving items: started");
		// A null list does nothing; the helper skips null items and chooses persist or merge for
		// each item separately.
		if (list != null)
			for (SyncSelect item : list)
				saveSyncSelect(item);
		LOGGER.debug("Saving items: finished");
	}

	private void saveSyncSelect(SyncSelect item) {
		if (item == null)
			return;
		if (item.getId() == null) {
			getEntityManager().persist(item);
			LOGGER.debug("Persisted item: " + item);
		} else {
			getEntityManager().merge(item);
			LOGGER.debug("Updated item: " + item);
		}
	}

	@Override
	public SyncModule getSyncModule(long id) {
		LOGGER.debug("Search module by id=" + id);
		Query query = getEntityManager().createNamedQuery("SyncModule.find")
				.setParameter("id", id);
		try {
			// When no module has this id, getSingleResult throws NoResultException, which becomes
			// a null return; other query exceptions propagate.
			SyncModule item = (SyncModule) query.getSingleResult();
			LOGGER.debug("Found: " + item);
			return item;
		} catch (NoResultException ex) {
			LOGGER.debug("Not found !");
			return null;
		}
	}

	@Override
	public void saveSyncModule(SyncModule item) {
		if (item == null)
			return;
		if (item.getId() == null) {
			getEntityManager().persist(item);
			LOGGER.debug("Persisted module: " + item);
		} else {
			getEntityManager().merge(item);
			LOGGER.debug("Updated module: " + item);
		}
	}

    @Override
    public Date getMaxSonoChangeDateGuide(Class<? extends Guide> clazz) {
        LOGGER.debug("getMaxSonoChangeDateGuide({})", clazz);
        // Classes outside ActualGuide get null without any query being run.
        if (!ActualGuide.class.isAssignableFrom(clazz)) {
            LOGGER.debug("getMaxSonoChangeDateGuide(). Class is not subclass of {}", ActualGuide.class);
            return null;
        }
        // The JPQL entity name is the class's simple name; for example, a class named Foo gives
        // SELECT max(e.sonoChangeDate) FROM Foo e.
        String s = String.format("SELECT max(e.sonoChangeDate) FROM %s e", clazz.getSimpleName());
        Query query = getEntityManager().createQuery(s);
        Long result = (Long)query.getSingleResult();
        LOGGER.debug("getMaxSonoChangeDateGuide(). result:{}", result);
        // The maximum is read as epoch milliseconds; an empty table makes max return null, which
        // maps to Date(0), so this path never returns null.
        return result != null ? new Date(result) : new Date(0);
    }
}
