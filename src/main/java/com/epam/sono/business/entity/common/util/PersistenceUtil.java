package com.epam.sono.business.entity.common.util;

import com.epam.sono.business.util.StringUtil;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Restrictions;

/**
 * The {@code PersistenceUtil} class provides a set of utility methods to obtain information about the mapped entity.
 * 
 */
public abstract class PersistenceUtil {

    private static final int MAX_ITEMS_COUNT = 1000;

    private PersistenceUtil() {
    }

    /**
     * The method returns the name of the specified entity class. The method obtains the name of the entity in the
     * following way: if the name attribute of the {@code javax.persistence.Entity} annotation is set then the method
     * returns the name attribute value otherwise the method returns the simple name of the entity class.
     * 
     * @param entityClass the entity class
     * @return the name of the entity
     */
    public static String getEntityName(Class<? extends Serializable> entityClass) {
        Annotation annotation = entityClass.getAnnotation(javax.persistence.Entity.class);
        String name = ((javax.persistence.Entity) annotation).name();
        if (StringUtil.isEmptyString(name)) {
            name = entityClass.getSimpleName();
        }
        return name;
    }
    
    /**
     * Runs the query once for every chunk of at most {@value #MAX_ITEMS_COUNT} items of the list,
     * bound to the specified parameter, and returns the combined results.
     * 
     * @param <T> the type of the result items
     * @param query the query to run
     * @param property the name of the list parameter
     * @param list the values of the list parameter
     * @return resultList 
     */
    public static <T> List<T> inList(Query query, String property, List list) {
        List<T> result = new ArrayList<T>();
        int pages = (int) Math.ceil(list.size() / (float) MAX_ITEMS_COUNT);
        for (int i = 0; i < pages; i++) {
            int from = i * MAX_ITEMS_COUNT;
            int to = Math.min((i + 1) * MAX_ITEMS_COUNT, list.size());
            query.setParameter(property, list.subList(from, to));
            result.addAll(query.getResultList());
        }

        return result;
    }
    
    public static void addListToCriteria(Criteria criteria, String property, List list) {
        Disjunction or = getDisjunctionForList(property, list);
        criteria.add(or);
    }
    
    public static void addListToCriteria(DetachedCriteria criteria, String property, List list) {
        Disjunction or = getDisjunctionForList(property, list);
        criteria.add(or);
    }
    
    private static Disjunction getDisjunctionForList(String property, List list) {
        
        int pages = (int) Math.ceil(list.size() / (float) MAX_ITEMS_COUNT);
        Disjunction or = Restrictions.disjunction();
        
        for (int i = 0; i < pages; i++) {
            int from = i * MAX_ITEMS_COUNT;
            int to = Math.min((i + 1) * MAX_ITEMS_COUNT, list.size());
            or.add(Restrictions.in(property, list.subList(from, to)));
        }
        return or;
    }
}
