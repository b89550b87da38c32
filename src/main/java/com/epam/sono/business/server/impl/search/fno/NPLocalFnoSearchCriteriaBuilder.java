/*
 * Extends the abstract document search with a left join to reception notifications, keeping for
 * each document either its newest notification or, when it has none, the single unmatched row.
 * Seven extra columns are appended to the parent's projections, and the anonymous transformer
 * reads them at fixed positions 12 to 18 into an NPFnoSearchResultDTO, so both lists must keep the
 * same order.
 */
package com.epam.sono.business.server.impl.search.fno;

import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.NPFnoSearchResultDTO;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;

import java.util.Date;
import java.util.Map;

import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.transform.ResultTransformer;

public class NPLocalFnoSearchCriteriaBuilder extends AbstractFnoSearchCriteriaBuilder {

	protected static final String ALIAS_NOTIFICATION = "notification";
	protected static final String ALIAS_NOTIFICATION_SUB_CRITERIA = "notificationSub";

	@Override
	protected DetachedCriteria buildCriterionAssociations() {
		// A left join, so documents without any notification still appear, with a null
		// notification id.
		return super.buildCriterionAssociations()
		  .createCriteria("notificationSet", ALIAS_NOTIFICATION, CriteriaSpecification.LEFT_JOIN);
	}

	@Override
	protected Junction buildCriterionEntries(FnoSearchParameters searchParams) {
		return super.buildCriterionEntries(searchParams).add(createNotificationRestrictions());
	}

	@Override
	protected ProjectionList buildProjectionList() {
		// The order of these seven properties must match the positions 12 to 18 in the
		// transformer's map below.
		return super.buildProjectionList()
		  .add(Projections.property(ALIAS_NOTIFICATION + ".id"))
		  .add(Projections.property("doc.payerIin"))
		  .add(Projections.property("to.departmentCode"))
		  .add(Projections.property("doc.registerNumber"))
		  .add(Projections.property("dt.typeDesc"))
		  .add(Projections.property("doc.acceptDate"))
		  .add(Projections.property("doc.serverImport"));
	}

	@Override
	protected ResultTransformer buildResultTransformer() {
		return new DocumentSearchTransformer() {
			@Override
			protected Map<String, Integer> getProjectionsMap() {
				Map<String, Integer> projectionsMap = getDefaultProjectionsMap();
				projectionsMap.put("notif", 12);
				projectionsMap.put("payerBin", 13);
				projectionsMap.put("taxOrgCode", 14);
				projectionsMap.put("regNum", 15);
				projectionsMap.put("declType", 16);
				projectionsMap.put("acceptDate", 17);
				projectionsMap.put("serverImport", 18);

				return projectionsMap;
			}

			@Override
			public Object transformTuple(Object[] objects, String[] strings) {
				NPFnoSearchResultDTO resultDTO = new NPFnoSearchResultDTO();
				// common fields
				fillFnoSearchResult(objects, resultDTO);
				// The notification id is only checked for null here and is not copied into the
				// DTO.
				resultDTO.setHasNotifications(objects[getProjectionsMap().get("notif")] != null);
				resultDTO.setPayerBin((String) objects[getProjectionsMap().get("payerBin")]);
				resultDTO.setTaxOrgCode((String) objects[getProjectionsMap().get("taxOrgCode")]);
				resultDTO.setRegNumber((String) objects[getProjectionsMap().get("regNum")]);
				resultDTO.setDeclarationType((String) objects[getProjectionsMap().get("declType")]);
				resultDTO.setAcceptDate((Date) objects[getProjectionsMap().get("acceptDate")]);
				resultDTO.setServerImport((Boolean) objects[getProjectionsMap().get("serverImport")]);

				return resultDTO;
			}
		};
	}

	private Junction createNotificationRestrictions() {
		Junction notifRestrics = Restrictions.conjunction();
		// A correlated subquery that returns the highest notification id for the current outer
		// document.
		DetachedCriteria notificationCriteria = DetachedCriteria.forClass(FnoReceptionNotification.class, ALIAS_NOTIFICATION_SUB_CRITERIA);
		notificationCriteria.add(Restrictions.eqProperty(ALIAS_NOTIFICATION_SUB_CRITERIA + ".fnoDocId", "doc.id"))
		  .setProjection(Projections.max(ALIAS_NOTIFICATION_SUB_CRITERIA + ".id"));
		// Without this, a document would appear once per notification. For example, with
		// notifications 3 and 7 only the row with id 7 is kept, and a document with none keeps its
		// single null-id row through the isNull branch.
		notifRestrics.add(Restrictions.disjunction()
		  .add(Subqueries.propertyEq(ALIAS_NOTIFICATION + ".id", notificationCriteria))
		  .add(Restrictions.isNull(ALIAS_NOTIFICATION + ".id")));
		return notifRestrics;
	}
}
