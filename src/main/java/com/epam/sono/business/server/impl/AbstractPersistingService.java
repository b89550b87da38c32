package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListModelFactoryFlyweight;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.common.list.SearchEntity;
import com.epam.sono.business.entity.common.util.PersistenceUtil;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.dto.VatSearchResultDTO;
import com.epam.sono.business.server.util.CriteriaHelper;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Restrictions;

/**
 * Base for persisting services. Criteria queries go through the Hibernate Session behind the same
 * EntityManager, so both kinds of access share one persistence context.
 */
public abstract class AbstractPersistingService extends AbstractService {

    private static final Logger LOGGER = Logger.getLogger(AbstractPersistingService.class);

    /**
     * Finds entry in database by primary key
     * 
     * @param <T> result objects type
     * @param clazz result objects class
     * @param id database primary key
     * @return found entry or <code>null</code> if not found entry exist in database
     */
    protected <T> T findEntity(Class<T> clazz, Object id) {
        return getEntityManager().find(clazz, id);
    }

    /**
     * Finds entry in database by unique field
     * 
     * @param <T> result objects type
     * @param clazz result objects class
     * @param propertyName entity property name
     * @param property entity property value
     * @return found entry or <code>null</code> if not found entry exist in database
     */
    protected <T> T findEntity(Class<T> clazz, String propertyName, Object property) {
    	Criteria criteria = getSession().createCriteria(clazz);
    	criteria.add(Restrictions.eq(propertyName, property));
    	// The comment is attached to the generated SQL only when Hibernate SQL comments are
    	// enabled; it has no effect on the results.
    	criteria.setComment("Former class:"+this.getClass().getName()+
    	" Former method:" + "<T> T findEntity(Class<T> clazz, String propertyName, Object property)");
    	List<T> results = criteria.list();
    	// When several rows match, the first one returned is used. No order is set, so which row
    	// that is depends on the database.
    	if (StringUtil.isNullObject(results) || results.size() == 0) {
    		return null;
    	} else {
    		return results.get(0);
    	}
    }

    /**
     * Finds entries in database by property filter
     * 
     * @param <T> result objects type
     * @param clazz result objects class
     * @param propertyName entity property name
     * @param property entity property value
     * @return found entries
     */
    protected <T extends Serializable> List<T> findEntities(Class<T> clazz, String propertyName, Object property) {
        Criteria criteria = getSession().createCriteria(clazz);
        criteria.add(Restrictions.eq(propertyName, property));
        criteria.setComment("Former class:"+this.getClass().getName()+
        " Former method:" + "<T extends Serializable> List<T> findEntities(Class<T> clazz, String propertyName, Object property)");
        return criteria.list();    
    }

    /**
     * Finds entries in database by {@link Map} of name-value properties
     * 
     * @param <T> result objects type
     * @param clazz result objects class
     * @param parameters a {@link Map} those keys should contain entity field names and values their coincident values.
     * @return found entries
     */
    protected <T extends Serializable> List<T> findEntities(Class<T> clazz, Map<String, Object> parameters) {
        Criteria criteria = getSession().createCriteria(clazz);
        // A null map adds no restriction, so every row of the class is returned. An empty map has
        // the same effect.
        if (parameters != null) {
            for (Entry<String, Object> parameter : parameters.entrySet()) {
                criteria.add(Restrictions.eq(parameter.getKey(), parameter.getValue()));
            }
        }
        criteria.setComment("Former class:"+this.getClass().getName()+
        " Former method:" + "<T extends Serializable> List<T> findEntities(Class<T> clazz, Map<String, Object> parameters)");
        return criteria.list();
    }

    /**
     * Finds entries in database using search, restriction, sort and paging settings
     * 
     * @param <T> result objects type
     * @param clazz result objects class
     * @param properties to set parameters for search,restrictions and sort
     * @return found list model
     */
    protected <T extends Serializable> ListModel<T> findEntities(Class<T> clazz, ListProperties properties) {
        Criteria criteria = getSession().createCriteria(clazz);
        // The helper both configures the criteria and returns the count that goes into the list
        // model. It must run before list() so its restrictions, sort and paging apply to the rows
        // fetched.
        long count = CriteriaHelper.wrapCriteriaForSearchAndPaging(criteria, properties);
        criteria.setComment("Former class:"+this.getClass().getName()+
        " Former method:" + "<T extends Serializable> ListModel<T> findEntities(Class<T> clazz, ListProperties properties)");
        return ListModelFactoryFlyweight.get(clazz).createListModel(criteria.list(), count);
    }

    /**
     * Finds all entries by entity type
     * 
     * @param <T> result objects type
     * @param clazz result objects class
     * @return found entries list
     */
    protected <T extends Serializable> List<T> findEntities(Class<T> clazz) {
        Criteria criteria = getSession().createCriteria(clazz);
        criteria.setComment("Former class:"+this.getClass().getName()+
        " Former method:" + "<T extends Serializable> ListModel<T> findEntities(Class<T> clazz, ListProperties properties)");
        return criteria.list();
    }

    /**
     * Finds all entities of the same type and fields as the given example, ignoring the excluded properties
     * 
     * @param <T> result objects type
     * @param exampleInstance example entity
     * @param excludeProperty names of properties not used for matching
     * @return found entities
     */
    protected <T extends Identifiable> List<T> findByExample(T exampleInstance, String... excludeProperty) {
        Criteria crit = getSession().createCriteria(exampleInstance.getClass());
        // Hibernate's Example matches only non-null simple properties and ignores the identifier
        // and associations. Excluded names are skipped on top of that.
        Example example = Example.create(exampleInstance);
        for (String exclude : excludeProperty) {
            example.excludeProperty(exclude);
        }
        crit.add(example);
        crit.setComment("Former class:"+this.getClass().getName()+
        " Former method:" + "<T extends Identifiable> List<T> findByExample(T exampleInstance, String... excludeProperty)");
        return crit.list();
    }

    /**
     * Finds all entities of the given type matching all given criteria
     * 
     * @param <T> result objects type
     * @param clazz using entity type
     * @param criterion search criterias
     * @return found entities
     */
    protected <T extends Identifiable> List<T> findByCriteria(Class<T> clazz, Criterion... criterion) {
        Criteria crit = getSession().createCriteria(clazz);
        // With no criterion given, every entity of the class is returned.
        for (Criterion c : criterion) {
            crit.add(c);
        }
        crit.setComment("Former class:"+this.getClass().getName()+
        " Former method:" + "<T extends Identifiable> List<T> findByCriteria(Class<T> clazz, Criterion... criterion)");
        return crit.list();
    }

    /**
     * Merges entity, i.e. updates it in database
     * 
     * @param <T> managed entity type
     * @param entity managed entity
     * @return fresh entity
     */
    protected <T> T mergeEntity(T entity) {
        // merge returns the managed copy; the argument stays as it was. Callers must keep using
        // the returned instance.
        return getEntityManager().merge(entity);
    }

    /**
     * Merges entities, i.e. updates it in database
     * 
     * @param <T> managed entity type
     * @param entities managed entities
     */
    protected <T extends Serializable> void mergeEntities(Collection<T> entities) {
        // The managed copies returned by merge are discarded, so the objects in the collection are
        // not attached by this call.
        for (Serializable object : entities) {
            getEntityManager().merge(object);
        }
    }

    /**
     * Persists entity, i.e. creates it in database
     * 
     * @param entity managed entity
     */
    protected void persistEntity(Object entity) {
        getEntityManager().persist(entity);
    }
    
    /**
     * Persists entity, and flush to database 
     * @param entity managed entity
     */
    protected void persistEntityWithFlush(Object entity) {
        // Flushing forces the INSERT to run now, so the row exists before refresh.
        EntityManager em = getEntityManager();
        em.persist(entity);       
        em.flush();
        // Refresh reloads columns the database filled in, such as defaults or trigger values.
        // Without the flush it would find no row.
        em.refresh(entity);
    }

    /**
     * Merges entity, i.e. saves it into database(new entity) or updates it in database(existing entity). Also make sure ID of entity updated after extra merge.
     * 
     * @param entity types of this entity must be extended from {@link Identifiable}
     * @return saved entity
     */
    protected <T extends Identifiable> T saveOrUpdateEntity(T entity) {
        // For a new entity, merge returns a different managed instance; the argument stays
        // unmanaged.
        T merged = getEntityManager().merge(entity);
        // Copy the generated id back to the original instance when merge returned a different one
        if (merged != entity && entity.getId() == null) {
            entity.setId(merged.getId());
        }
        // Logs the id from the managed instance, which is the one returned to the caller.
        LOGGER.debug("saveOrUpdateEntity().Entity id:" + merged.getId());
        return merged;
    }
    
    /**
    * Remove entity
    * @param entity entity to remove
    * @return true if removed, false if the entity does not exist
     */
    protected boolean removeEntity(Identifiable entity) {
    	// A missing row ends as false rather than an exception. Other persistence errors still
    	// propagate.
    	boolean deleted = true;
        try {
            EntityManager entityManager = getEntityManager();
			// Obtain a managed instance of the entity
			if (!entityManager.contains(entity)) {			
				// getReference needs a non-null id and may return an uninitialised proxy. A
				// missing row surfaces as EntityNotFoundException once the proxy is loaded.
				entity = (Identifiable) entityManager.getReference(entity.getClass(), entity.getId());			
			}
            entityManager.remove(entity);
        } catch (EntityNotFoundException ex) {
            LOGGER.warn("Attempt to delete non existed entity of " + entity.getClass().getName() + " class with id " + entity.getId());
            deleted = false;
        }
        return deleted;
    }

    /**
     * Persists entities, i.e. creates it in database
     * 
     * @param <T> managed entity type
     * @param entities managed entities
     */
    protected <T extends Serializable> void persistEntities(Collection<T> entities) {
        for (Serializable object : entities) {
            getEntityManager().persist(object);
        }
    }

    /**
     * Get instance of the declared {@link NamedQuery} by name
     * 
     * @param <T> result objects type
     * @param queryName the name of declared {@link NamedQuery}
     * @return result list
     */
    protected <T> List<T> getNamedQueryResultList(String queryName) {
        // Runs the named query with no parameters bound.
        return getNamedQueryResultList(queryName, null);
    }

    /**
     * Get instance of the declared {@link NamedQuery} by name, set each parameter named by the key of the {@link Entry} with its value
     * 
     * @param <T> result objects type
     * @param queryName the name of declared {@link NamedQuery}
     * @param parameters a {@link Map} those keys should contain names of the parameters and values their coincident values.
     * @return result list
     */
    protected <T> List<T> getNamedQueryResultList(String queryName, Map<String, Object> parameters) {
        Query query = getEntityManager().createNamedQuery(queryName);
        if (parameters != null) {
            for (Entry<String, Object> parameter : parameters.entrySet()) {
                query.setParameter(parameter.getKey(), parameter.getValue());
            }
        }
        return query.getResultList();
    }

    /**
     * Get instance of the declared {@link NamedQuery} by name, set each parameter with certain value
     * 
     * @param <T> result objects type
     * @param queryName the name of declared {@link NamedQuery}
     * @return single result or <code>null</code> if there is no result
     */
    @SuppressWarnings("unchecked")
    protected <T> T getNamedQuerySingleResult(String queryName, Object... parameters) {
        try {
            Query query = getEntityManager().createNamedQuery(queryName);
            // JPA positional parameters start at 1: parameters[0] binds ?1, parameters[1] binds
            // ?2, and so on.
            for (int i = 0; i < parameters.length; i++) {
                query.setParameter(i + 1, parameters[i]);
            }
            // Only NoResultException is mapped to null. More than one row still throws
            // NonUniqueResultException.
            return (T) query.getSingleResult();
        } catch (NoResultException e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }

    }

    /**
     * Get instance of the native query, set each parameter with certain value
     * 
     * @param <T> result objects type
     * @param query the native query
     * @return single result
     */
    @SuppressWarnings("unchecked")
    protected <T> T getNativeQuerySingleResult(String query, Object... parameters) {
        // Unlike the named variants, no result is not caught here, so NoResultException reaches
        // the caller.
        Query q = getEntityManager().createNativeQuery(query);
        for (int i = 0; i < parameters.length; i++) {
            q.setParameter(i + 1, parameters[i]);
        }
        return (T) q.getSingleResult();
    }

    /**
     * Get instance of the declared {@link NamedQuery} by name, set each parameter with certain value
     * 
     * @param <T> result objects type
     * @param resultClass {@link Class} of returning objects
     * @param queryName the name of declared {@link NamedQuery}
     * @return single result or <code>null</code> if there is no result
     */
    @SuppressWarnings("unchecked")
    protected <T> T getNamedQuerySingleResult(Class<T> resultClass, String queryName, Object... parameters) {
        // resultClass only fixes T for the caller. The result is not checked against it.
        return (T) getNamedQuerySingleResult(queryName, parameters);
    }

    /**
     * Get instance of the declared {@link NamedQuery} by name, set each parameter named by the key of the {@link Entry} with its value
     * 
     * @param <T> result objects type
     * @param queryName the name of declared {@link NamedQuery}
     * @param parameters a {@link Map} those keys should contain names of the parameters and values their coincident values.
     * @return single result or <code>null</code> if there is no result
     */
    @SuppressWarnings("unchecked")
    protected <T> T getNamedQuerySingleResult(String queryName, Map<String, Object> parameters) {
        try {
            Query query = getEntityManager().createNamedQuery(queryName);
            if (parameters != null) {
                for (Entry<String, Object> parameter : parameters.entrySet()) {
                    query.setParameter(parameter.getKey(), parameter.getValue());
                }
            }
            // Same null-on-empty rule as the positional variant. A null map binds nothing.
            return (T) query.getSingleResult();
        } catch (NoResultException e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }

    }

    /**
     * Updating or deleting along with declared named query
     * 
     * @param queryName name of declared named query
     * @param parameters a {@link Map} those keys should contain names of the parameters and values their coincident values.
     * @return the number of entities updated or deleted.
     */
    protected int updateByNamedQuery(String queryName, Map<String, Object> parameters) {
        Query query = getEntityManager().createNamedQuery(queryName);
        if (parameters != null) {
            for (Entry<String, Object> parameter : parameters.entrySet()) {
                query.setParameter(parameter.getKey(), parameter.getValue());
            }
        }
        // Bulk JPQL updates and deletes need an active transaction and bypass the persistence
        // context. Entities already loaded keep their old state until refreshed.
        return query.executeUpdate();
    }

    /**
     * Request special property field measured by his {@code fieldName} for entity with id = {@code id}
     * 
     * @param <T> projected field type
     * @param entityClass entity class
     * @param id entity id
     * @param fieldType field result type
     * @param fieldName projected field name
     * @return entity property value
     */
    @SuppressWarnings("unchecked")
    protected <T> T findField(Class<? extends Serializable> entityClass, Long id, Class<T> fieldType, String fieldName) {
        // fieldName becomes part of the JPQL text. For example, fieldName "name", entity name
        // Payer and id 5 give "SELECT e.name FROM Payer e WHERE e.id = 5".
        if (fieldName == null) {
            LOGGER.error("Entity field name to project is null");
            throw new NullPointerException("Entity field name to project is null");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT e.").append(fieldName).append(" FROM ").append(PersistenceUtil.getEntityName(entityClass)).append(" e WHERE e.id = ").append(id);
        String queryText = sb.toString();
        Query query;
        try {
            query = getEntityManager().createQuery(queryText);
        } catch (IllegalArgumentException iae) {
            // An unknown property or entity name fails while the query is built; it is logged with
            // the query text and rethrown.
            LOGGER.error("Query ('{}') is not valid", iae, queryText);
            throw iae;
        }
        // No matching id throws NoResultException to the caller.
        return (T) query.getSingleResult();
    }

    /**
     * Request several property fields named by {@code fieldNames} for entity with id = {@code id}
     * 
     * @param entityClass entity class
     * @param id entity id
     * @param fieldNames projected field names
     * @return entity property values
     */
    protected Object[] findFields(Class<? extends Serializable> entityClass, Long id, String... fieldNames) {
        // At least one field name is required; null or empty input is rejected before any query is
        // built.
        if (fieldNames == null || fieldNames.length == 0) {
            LOGGER.error("Entity field name to project is null");
            throw new NullPointerException("Entity field name to project is null");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ");
        // Names are joined with commas: {"a","b"} yield "SELECT e.a,e.b FROM ...".
        for (int i = 0; i < fieldNames.length; i++) {
            sb.append("e.").append(fieldNames[i]);
            if (i < fieldNames.length - 1) {
                sb.append(",");
            }
        }       
        sb.append(" FROM ").append(PersistenceUtil.getEntityName(entityClass)).append(" e WHERE e.id = ").append(id);
        String queryText = sb.toString();
        Query query;
        try {
            query = getEntityManager().createQuery(queryText);
        } catch (IllegalArgumentException iae) {
            LOGGER.error("Query ('{}') is not valid", iae, queryText);
            throw iae;
        }
        return (Object[]) query.getSingleResult();
    }

    /**
     * The search entity's conditions are applied by the helper. No paging or count is involved.
     */
    protected List<?> findData(Class<? extends Serializable> entityClass, SearchEntity entity) {
        Criteria criteria = getSession().createCriteria(entityClass);
        CriteriaHelper.wrapCriteria(criteria, entity);
        criteria.setComment("Former class:"+this.getClass().getName()+
        " Former method:" + "List<?> findData(Class<? extends Serializable> entityClass, SearchEntity entity)");
        return criteria.list();
    }

    @SuppressWarnings("unchecked")
    protected ListModel<? extends Serializable> findData(Class<? extends Serializable> entityClass, ListProperties properties) {
        Criteria criteria = getSession().createCriteria(entityClass);
        long count;
        // VatRegistration is paged through the distinct-aware helper keyed on vatCertificates.id.
        // Every other class uses the plain helper.
        if (entityClass.equals(VatRegistration.class)) {
            count = CriteriaHelper.wrapCriteriaForSearchAndPagingWithDistinct(criteria, properties,"vatCertificates.id");
         }else {
             count = CriteriaHelper.wrapCriteriaForSearchAndPaging(criteria, properties);
         }
        criteria.setComment("Former class:"+this.getClass().getName()+
        " Former method:" + "ListModel<? extends Serializable> findData(Class<? extends Serializable> entityClass,"
		+ "ListProperties properties)");
        return ListModelFactoryFlyweight.get(entityClass).createListModel(criteria.list(), count);
    }
    
    /**
     * Get native query list result
     */
    @SuppressWarnings("unchecked")
    protected ListModel<? extends Serializable> findDataForExcel(String query){
    	// The native query must return its columns in the order read by
    	// wrapVatRegistrationSearchResults.
    	Query newQuery = getEntityManager().createNativeQuery(query);
    	List<Object[]>allRows =  newQuery.getResultList();
    	List<VatSearchResultDTO> results = wrapVatRegistrationSearchResults(allRows);
    	// This list model is built without a total count.
    	ListModel<VatSearchResultDTO> listModel = ListModelFactoryFlyweight.get(VatSearchResultDTO.class).createListModel(results);
    	return listModel;
    }
    
	/**
	 * Each row needs at least 16 columns: 0-3 registration, 4-8 certificate, 9-15 payer.
	 */
	private List<VatSearchResultDTO> wrapVatRegistrationSearchResults(List<Object[]> allRows) {
		List<VatSearchResultDTO> results = new ArrayList<VatSearchResultDTO>();

		for (Object row[] : allRows) {

			VatSearchResultDTO newRow = new VatSearchResultDTO();
			// The id goes through toString so any numeric column type converts: a BigDecimal 42
			// becomes "42", then 42L. A null here throws NullPointerException.
			newRow.setRegistrationId(new Long(row[0].toString()));
			newRow.setRegistrationRegDate((Date)row[1]);
			newRow.setRegistrationUnregDate((Date)row[2]);
			newRow.setRegistrationUnregReason((String)row[3]);
			// Certificate
			newRow.setCertificateId(new Long(row[4].toString()));
			newRow.setCertificateNumber((String) row[5]);
			newRow.setCertificateSeries((String) row[6]);
			newRow.setCertificateStatus((String) row[7]);
			newRow.setCertificateDeliveryDate((Date)row[8]);
			// payers
			newRow.setPayerRnn((String) row[9]);
			newRow.setPayerIinBin((String) row[10]);
			newRow.setPayerType((String) row[11]);
			newRow.setPayerJurName((String) row[12]);
			newRow.setPayerName((String) row[13]);
			newRow.setPayerMidName((String) row[14]);
			newRow.setPayerSurName((String) row[15]);
			
			results.add(newRow);
		}
		return results;
	}    
}
