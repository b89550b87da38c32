/*
 * Base JPA lookup logic for guide entities: a subclass supplies the entity class through
 * getSupportedClass, and each query is built by filling that class's simple name into a JPQL
 * pattern. getGuideRecords, getChangedGuideRecords and getGuideRecordsByInactiveFlag all go
 * through getListDataByPattern, so a subclass that overrides it shapes every list they return. The
 * date and inactive-flag queries run only when the supported class is an ActualGuide subclass.
 * findEntities instead uses a Hibernate Session and the Criteria API.
 */
package com.epam.sono.business.server.impl.guide;

import com.epam.sono.business.entity.guides.ActualGuide;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.server.api.guide.GuideResolver;
import com.epam.sono.business.server.impl.GuidesServiceImpl;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public abstract class AbstractGuideResolver<T extends Guide> implements
		GuideResolver<T> {

	/**
	 * Each pattern has one %s that createStringPatternQuery replaces with the supported class's
	 * simple name, so that name must be the JPA entity name; positional parameters start at ?1,
	 * which matches how getListDataByPattern binds them.
	 */
	private static final String FIND_ALL_PATTERN = "SELECT e FROM %s e";

	private static final String FIND_LATER_PATTERN = "SELECT e FROM %s e WHERE e.sonoChangeDate >= ?1";

	private static final String MAX_SONO_CHANGE_DATE_PATTERN = "SELECT max(e.sonoChangeDate) FROM %s e";

	private static final String FIND_INACTIVE_RECORDS_PATTERN = "SELECT e FROM %s e WHERE e.inactiveFlag = ?1";

	private static final Logger LOGGER = Logger.getLogger(GuidesServiceImpl.class);

	@SuppressWarnings("unchecked")
	public List<T> getGuideRecords(EntityManager em) {
		List<T> list = getListDataByPattern(em, FIND_ALL_PATTERN);
		LOGGER.debug("Total records<{}>:{}", getSupportedClass()
				.getSimpleName(), list.size());
		return list;
	}

	@Override
	public Guide getGuideRecord(EntityManager em, long id) {
		// The long id is boxed to Long for the primary-key lookup, and JPA's find returns null
		// when no row has that id.
		return em.find(getSupportedClass(), id);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Date getMaxSonoChangeDateGuide(EntityManager em) {
		Class clazz = getSupportedClass();
		// The queries below use sonoChangeDate and inactiveFlag, so they are run only for
		// ActualGuide subclasses; for any other class this method, getChangedGuideRecords and
		// getGuideRecordsByInactiveFlag return null, not an empty list.
		if (!ActualGuide.class.isAssignableFrom(clazz)) {
			LOGGER.debug("getMaxSonoChangeDateGuide(). Class '{}' is not subclass of {}", clazz, ActualGuide.class);
			return null;
		}
		Query query = createPatternQuery(em,
		        MAX_SONO_CHANGE_DATE_PATTERN);
		// The column is read as a Long of epoch milliseconds and wrapped in a Date; max over no
		// rows gives null, which is returned as null.
		Long result = (Long) query.getSingleResult();
		LOGGER.debug("getMaxSonoChangeDateGuide(). result:{}", result);
		return result != null ? new Date(result) : null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<T> getChangedGuideRecords(EntityManager em, Date from,
			Date to) {
		Class clazz = getSupportedClass();
		if (!ActualGuide.class.isAssignableFrom(clazz)) {
			LOGGER.debug("getChangedGuideRecords(). Class '{}' is not subclass of {}", clazz, ActualGuide.class);
			return null;
		}
		List<T> list = getListDataByPattern(em,
		        FIND_LATER_PATTERN, from.getTime());
		LOGGER.debug("Total records<{}>:{}", getSupportedClass()
			            .getSimpleName(), list.size());
		return list;
	}

	@Override
	public List<T> getActiveGuideRecords(EntityManager em) {
		return getGuideRecordsByInactiveFlag(em, false);
	}

	@Override
	public List<T> getInActiveGuideRecords(EntityManager em) {
		return getGuideRecordsByInactiveFlag(em, true);
	}

	@SuppressWarnings("unchecked")
	private List<T> getGuideRecordsByInactiveFlag(EntityManager em, boolean isInactive) {
		Class clazz = getSupportedClass();
		if (!ActualGuide.class.isAssignableFrom(clazz)) {
			LOGGER.debug("getGuideRecordsByInactiveFlag(). Class '{}' is not subclass of {}", clazz, ActualGuide.class);
			return null;
		}
		List<T> list = getListDataByPattern(em,
				FIND_INACTIVE_RECORDS_PATTERN, isInactive);
		LOGGER.debug("Total records<{}>:{}", getSupportedClass()
				.getSimpleName(), list.size());
		return list;
	}

	/**
	 * Creates simple query string by query pattern.
	 * @method createStringPatternQuery
	 */
	protected String createStringPatternQuery(String pattern) {
		String jpql = String.format(pattern, getSupportedClass()
			.getSimpleName());
		LOGGER.debug("createStringPatternQuery():{}", jpql);
		return jpql;
	}

	protected Query createPatternQuery(EntityManager em, String pattern) {
		String jpql = createStringPatternQuery(pattern);
		return em.createQuery(jpql);
	}

	@SuppressWarnings("unchecked")
	protected List<T> getListDataByPattern(EntityManager em, String pattern,
			Object... objects) {
		Query query = em.createQuery(createStringPatternQuery(pattern));
		// objects is null only when a caller passes null explicitly; with no varargs it is an
		// empty array and the loop binds nothing.
		if (objects == null)
			return query.getResultList();

		// Element i binds to ?(i+1): for FIND_INACTIVE_RECORDS_PATTERN with objects {true}, ?1
		// becomes true.
		for (int i = 0; i < objects.length; i++)
			query.setParameter(i + 1, objects[i]);
		return query.getResultList();
	}

	@SuppressWarnings("unchecked")
	protected List<T> findEntities(Session session, String propertyName,
			Object property) {
		// The property is matched by equality, and the comment is attached to the generated SQL
		// when Hibernate SQL comments are enabled.
		Criteria criteria = session.createCriteria(getSupportedClass());
		criteria.add(Restrictions.eq(propertyName, property));
		criteria.setComment("Former class:" + getClass().getName()
			+ " Former method:<T extends Serializable> List<T> findEntities(Class<T> clazz, String propertyName, Object property)");
		return criteria.list();
	}

}
