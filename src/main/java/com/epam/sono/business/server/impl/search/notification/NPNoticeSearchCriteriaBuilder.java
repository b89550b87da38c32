/*
 * Narrows the inherited notification search with a recall rule and the completed-present
 * restriction. Notifications of the two recall types pass only when a correlated ARecall subquery
 * finds their recall. That recall must have been requested by the taxpayer, or requested by the
 * tax org, processed and holding a notification fail number. All other types pass unchanged.
 */
package com.epam.sono.business.server.impl.search.notification;

import com.epam.sono.business.entity.inis.recall.ARecall;
import com.epam.sono.business.entity.inis.recall.RecallSourceEnum;
import com.epam.sono.business.entity.inis.recall.RecallStatusEnum;
import com.epam.sono.business.entity.notification.NotificationSearchCriteria;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;

public class NPNoticeSearchCriteriaBuilder extends NoticeSearchCriteriaBuilder {

	@Override
	protected Junction buildCriterionEntries(NotificationSearchCriteria searchParams) {
		return super.buildCriterionEntries(searchParams)
				.add(buildRecallNoticeTypeRestriction())
				.add(createNotificationCompletedPresentRestriction());
	}

	/**
	 * Выборка извещений сущности ЗНП с учетом правил выборки
	 * 
	 * @return критерий выборки
	 */
	protected Criterion buildRecallNoticeTypeRestriction() {
		Criterion isRecallNotif = Restrictions.in("notificationType",
				new Object[] { "TAX_ACCOUNT_RECALL", "TAX_ACCOUNT_TSRECALL" });
		DetachedCriteria recallCriteria = DetachedCriteria.forClass(ARecall.class, "recall");
		// The subquery correlates on notif.recallId, so the outer query must alias the
		// notification root as notif.
		recallCriteria
				.add(Restrictions.eqProperty("recall.id", "notif.recallId"))
				.add(Restrictions
						.disjunction()
						.add(Restrictions.eq("source", RecallSourceEnum.TAX_PAYER_REQUEST))
						.add(Restrictions
								.conjunction()
								.add(Restrictions.eq("source", RecallSourceEnum.TAX_ORG_REQUEST))
								.add(Restrictions.eq("status", RecallStatusEnum.PROCESSED))
								.add(Restrictions.isNotNull("notificationFailNumber"))));
		// Only the id is projected, since EXISTS tests just whether a row is found.
		recallCriteria.setProjection(Projections.id());
		// Example: a TAX_ACCOUNT_TSRECALL with an unprocessed tax-org recall fails both branches,
		// while FNO_RECEPTION passes through the negation.
		return Restrictions.or(
				Restrictions.and(
						isRecallNotif,
						Subqueries.exists(recallCriteria)),
				Restrictions.not(isRecallNotif));
	}
}
