package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.ESBMessageOrder;
import com.epam.sono.business.entity.integration.ESBOutgoingMessage;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.server.impl.AbstractPersistingService;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Abstract service bean for persisting and processing data related to message interaction
 */
public abstract class AbstractInteractionDataProviderService extends AbstractPersistingService {

    /**
     * Gets all entities with particular class from db
     * 
     * @method findData
     * @param <T> Parameterised class
     * @param callingMethodName Name of calling function
     * @param dataClass Entity class
     * @return List of entities stored in db
     */
    @SuppressWarnings("unchecked")
    protected <T> List<T> findData(final String callingMethodName, Class dataClass) {
        // Loads every row of dataClass, with no filter or ordering.
        Session session = this.getSession();
        Criteria criteria = session.createCriteria(dataClass);
        // The comment is sent with the SQL, so the query can be traced to the concrete service
        // class.
        criteria.setComment("Former class:" + this.getClass().getName()
                + " Former method:<T> List<T> findData(String callingMethodName, Class dataClass)");

        return (List<T>) criteria.list();
    }

    /**
     * Set null value for storable id and set totally new status for it, then persist in db
     * 
     * @param <T> Parameterised storable suborder class
     * @method storeNewData Store data with new status, than will be used by sending service
     * @param data List of storables
     */

    protected <T extends OutgoingMessage & Identifiable & Serializable> void storeNewData(List<T> data) {
        // Entities in the list are changed in place. A null id makes each one persist as a new
        // row, even if it was loaded before. IS_TOTALLY_NEW marks it for the sending service.
        for (T storable : data) {
            storable.setId(null);
            storable.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
        }

        this.persistEntities(data);
    }

    /**
     * Returns list of stored data by passed property values and corresponding entity class
     * 
     * @param entityClass - class of searched entities
     * @param propertyName - name of the property to match
     * @param values - values of the property, for example Long or Integer values
     * @return - List of entities
     */
    @SuppressWarnings("unchecked")
    protected <T> List<T> findEntitiesByPropertyValues(Class<T> entityClass, String propertyName, Object... values) {
        Session session = getSession();
        Criteria criteria = session.createCriteria(entityClass);
        // DISTINCT_ROOT_ENTITY drops duplicate root rows that joined associations would otherwise
        // repeat.
        criteria.add(Restrictions.in(propertyName, values)).setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

        // Add order support for entity class
        ESBOutgoingMessage orderAnnotation = entityClass.getAnnotation(ESBOutgoingMessage.class);
        // Sort order comes only from the entity's ESBOutgoingMessage annotation, applied in
        // declared order. Without it, result order is whatever the database returns.
        if (orderAnnotation != null) {
            for (ESBMessageOrder order : orderAnnotation.order()) {
                criteria.addOrder(order.asc() ? Order.asc(order.property()) : Order.desc(order.property()));
            }
        }
        criteria.setComment("Former class:" + this.getClass().getName()
                + " Former method:<T> List<T> findEntitiesByPropertyValues(Class<T> entityClass, String propertyName, Object ... values)");

        return criteria.list();
    }

}
