package com.epam.sono.business.server.impl.search.notification;

import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnNotificationTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;

/**
 * Builds notification search criteria. It contains 3 additional types of
 * restrictions: on type, on tax org hierarchy, restriction on notification
 * already processed
 */
public class NINoticeSearchCriteriaBuilder extends NoticeSearchCriteriaBuilder {
	@Override
	protected Junction buildCriterionEntries(NotificationSearchCriteria searchParams) {
		// Each added restriction is ANDed with the base entries, so every one of them must hold
		// for a row to match.
		return super.buildCriterionEntries(searchParams)
				.add(createNotifTypeRestriction(searchParams))
				.add(createTaxOrgHierarchyRestrictions(searchParams))
				.add(createNotificationCompletedPresentRestriction());
	}

	/**
	 * Creates restrictions on the type of notifications. It allows to select
	 * required types of notifications basing on the notification classifier
	 * (alert, notice or memo)
	 * 
	 * @param searchParameters
	 *            search criteria fields, here it deals with notification
	 *            classifier attribute
	 * @return criterion with resctriction on notification type
	 */
	private Criterion createNotifTypeRestriction(NotificationSearchCriteria searchParameters) {
		// Selected classifiers are combined with OR, not AND. With no flag set, the disjunction
		// stays empty and no type filter applies. With alert and memo both set, rows of either
		// classifier match.
		Junction notifTypeJunction = Restrictions.disjunction();

		// restrict on NDSReturnNotificationType attribute to exclude
		// commemorative NDS memos
		Criterion ndsTypeRestriction = Restrictions.and(Restrictions.eq("notificationType", "NDS_RETURN"),
				Restrictions.ne("ndsReturnNotificationType", NdsReturnNotificationTypeEnum.COMMEMORATIVE));

		// selected for alert
		if (searchParameters.isAlert()) {
			Disjunction disjunctionType = Restrictions.disjunction();
			disjunctionType.add(Restrictions.eq("notificationType", "TAX_ACCOUNT_RECALL"));
			disjunctionType.add(Restrictions.eq("notificationType", "TAX_ACCOUNT_TSRECALL"));
			disjunctionType.add(Restrictions.eq("notificationType", "VR_FNO300_REJECTION"));
			disjunctionType.add(Restrictions.eq("notificationType", "VR_FNO300_REJECTION_RECALL"));
			// The escaped letter in these codes is Cyrillic, not Latin C. Retyping it in ASCII
			// changes the value compared with stored types.
			disjunctionType.add(Restrictions.eq("notificationType", "V\u0421_FNO027_RECALL"));
			disjunctionType.add(Restrictions.eq("notificationType", "V\u0421_FNO027_REJECTION_RECALL"));
			disjunctionType.add(Restrictions.eq("notificationType", "TS_INCOMING_DECL_REVOKED"));
			// non-commemorative NDS memos
			disjunctionType.add(ndsTypeRestriction);
			notifTypeJunction.add(disjunctionType);
		}
		if (searchParameters.isNotice()) {
			List<String> types = new ArrayList<String>();
			types.add("FNO_RECEPTION");
			types.add("FNO_TS_328_RECEPTION");
			types.add("FNO_TS_016_RECEPTION");
			types.add("NOTIF_TYPE_FNO_017_RECEPTION");
			types.add("NOTIF_TYPE_FNO_018_RECEPTION");
			types.add("NOTIF_TYPE_FNO_019_RECEPTION");
			types.add("NOTIF_TYPE_FNO_023_RECEPTION");
			types.add("NOTIF_TYPE_FNO_026_RECEPTION");
			types.add("NOTIF_TYPE_FNO_000_24_RECEPTION");
			types.add("NOTIF_TYPE_FNO_000_25_RECEPTION");
			types.add("NOTIF_TYPE_FNO_024_00_RECEPTION");
			types.add("NOTIF_TYPE_FNO_024_00_DECISION");
			types.add("SUSPENSION_DECISION");
			types.add("POSTPONEMENT_DECISION");
			types.add("REDUCTIVE_VR_REJECTION");
			types.add("VR_SIMPLE_CONFIRM");
			types.add("VR_FNO332_CONFIRM");
			types.add("VR_FNO332_REJECTION");
			types.add("VR_CONTROL_INVOICE_REJECTION");
			types.add("VR_PILOT_REJECTION");
			types.add("VR_PILOT_CONFIRM");
			types.add("V\u0421_FNO027_RECEPTION");
			types.add("V\u0421_FNO027_REJECTION");
			types.add("SUSPENSION_RECEPTION");
			types.add("FNO_SEPARATE_NOTIFICATION");
			types.add("POSTPONEMENT_NOTIFICATION");
			types.add("RECALL_APPLICATION_RECEPTION");
			types.add("TS_DECL_328_CONFIRMED");
			types.add("TS_MOTIV_REF_FORMED");
			types.add("TS_INCOMING_DECL_RECEIVED");
			types.add("TS_OUTGOING_DECL_EXCL_BY_ERR");
			types.add("TS_INCOMING_DECL_NOT_ACCEPTED");
			types.add("TS_OUTGOING_DECL_NOT_ACCEPTED");
			notifTypeJunction.add(Restrictions.in("notificationType", types));
		}
		if (searchParameters.isMemo()) {
			notifTypeJunction.add(ndsTypeRestriction);
		}
		return notifTypeJunction;
	}

	@Override
	protected Criterion createTaxOrgHierarchyRestrictions(String accountCode) {
		// Correlated EXISTS on the notification's codeNk. A row matches when its department is the
		// account's own or one whose direct higher department is the account. For example, account
		// A sees its own notifications and its children's, but not its grandchildren's.
		DetachedCriteria taxOrgCriteria = DetachedCriteria.forClass(TaxOrg.class, "nto");
		taxOrgCriteria.add(Restrictions.eqProperty("notif.codeNk", "nto.departmentCode"))
				.add(Restrictions.or(Restrictions.eq("nto.higherDepartmentCode", accountCode),
						Restrictions.eq("nto.departmentCode", accountCode)));
		// The id projection gives the subquery a select list; only whether a row exists matters.
		taxOrgCriteria.setProjection(Projections.id());
		return Subqueries.exists(taxOrgCriteria);
	}

}
