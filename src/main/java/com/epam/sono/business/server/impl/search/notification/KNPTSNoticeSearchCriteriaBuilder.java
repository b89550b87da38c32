/*
 * Builds the Hibernate query for the KNP and TS notification search over SearchResultNotification
 * rows aliased notif. It keeps the inherited filters and allows only seven TS notification types.
 * buildSearchCriteria creates the root with its left-joined associations, then attaches the
 * junction from buildCriterionEntries, the parent's projection list and its result transformer,
 * each only when non-null, and sorts by createDate.
 */
package com.epam.sono.business.server.impl.search.notification;

import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.entity.notification.SearchResultNotification;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.ResultTransformer;

/**
 * Критерий поиска извещений КНП и ДЕ. Расширяет стандартный критерий поиска
 * извещений, добавлена выборка по типу извещения.
 */
public class KNPTSNoticeSearchCriteriaBuilder extends NoticeSearchCriteriaBuilder {
	@Override
	protected Junction buildCriterionEntries(NotificationSearchCriteria searchParams) {
		// add is called directly on the parent's junction, so that junction must not be null here,
		// even though buildSearchCriteria later checks for null.
		return super.buildCriterionEntries(searchParams)
				.add(createTSNotificationsTypeRestriction());
	}

	@Override
	public DetachedCriteria buildSearchCriteria(NotificationSearchCriteria searchParams) {
		// The root comes first because the junction, projection and transformer are all attached
		// to it.
		DetachedCriteria searchCriteria = buildCriterionAssociations();
		Junction entries = buildCriterionEntries(searchParams);
		ProjectionList projectionList = buildProjectionList();
		ResultTransformer resultTransformer = buildResultTransformer();
		if (entries != null) {
			searchCriteria.add(entries);
		}
		if (projectionList != null) {
			searchCriteria.setProjection(projectionList);
		}
		if (resultTransformer != null) {
			searchCriteria.setResultTransformer(resultTransformer);
		}
		// Descending createDate lists the newest notifications first.
		searchCriteria.addOrder(Order.desc("createDate"));
		return searchCriteria;
	}

	@Override
	protected DetachedCriteria buildCriterionAssociations() {
		DetachedCriteria searchCriteriaAttach = DetachedCriteria.forClass(SearchResultNotification.class, "notif");
		// join type 1: left outer join
		searchCriteriaAttach.createCriteria("notif.fnoMediaType", "nmt", 1);
		// This is also a left outer join, so notifications without a document period still match.
		searchCriteriaAttach.createCriteria("notif.fnoDocPeriod", "ndocPeriod", 1);
		return searchCriteriaAttach;
	}

	/**
	 * Добавляет ограничение: "только извещения, полученные от ТС и в составе
	 * извещений КНП" для всех КНП и ТС
	 * 
	 * @return критерий на коллекцию извещений
	 */
	protected Criterion createTSNotificationsTypeRestriction() {
		Junction notifTypeJunction = Restrictions.conjunction();
		List<String> types = new ArrayList<String>();
		types.add("TS_DECL_328_CONFIRMED");
		types.add("TS_MOTIV_REF_FORMED");
		types.add("TS_INCOMING_DECL_RECEIVED");
		types.add("TS_OUTGOING_DECL_EXCL_BY_ERR");
		types.add("TS_INCOMING_DECL_NOT_ACCEPTED");
		types.add("TS_OUTGOING_DECL_NOT_ACCEPTED");
		types.add("TS_INCOMING_DECL_REVOKED");
		// A row of type TAX_ACCOUNT_RECALL is not in this list, so it is dropped.
		notifTypeJunction.add(Restrictions.in("notificationType", types));
		return notifTypeJunction;
	}
}
