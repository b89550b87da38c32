/*
 * A notification search that drops the suspension and NDS return filters, searches only by BIN
 * among the document fields and adds recall columns to the projection. Its entries AND together
 * the name, date and type-name block, the BIN filter and a native SQL filter on notification_type.
 * A row passes the create date interval when either its own creation date or its recall creation
 * date falls in the range.
 */
package com.epam.sono.business.server.impl.search.notification;

import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.Type;

public class UscNoticeSearchCriteriaBuilder extends NoticeSearchCriteriaBuilder {
    
    @Override
    protected Junction buildCriterionEntries(NotificationSearchCriteria searchParams) {
        return Restrictions.conjunction()
                .add(createNotifRestrictions(searchParams))
                .add(createDocNotifRestrictions(searchParams))
                .add(createNotifTypeRestriction(searchParams));
    }
    
    /**
     * Overridden because the base type-ignore helper is private. This version calls the local
     * addIgnoreRestriction and replaces the single createDate interval with the either-date one.
     */
    @Override
    protected Criterion createNotifRestrictions(NotificationSearchCriteria searchParameters) {
        Junction notifRestrictions = Restrictions.conjunction();
        String name = searchParameters.getName();
        String[] oldName = searchParameters.getOldName();
        String[] multiLangName = searchParameters.getMultiLangName();
        createNameRestriction(notifRestrictions, name, oldName, multiLangName);
        createDateRestriction(notifRestrictions, searchParameters);
        
        addIgnoreRestriction(notifRestrictions, searchParameters);
        
        return notifRestrictions;
    }
    
    /**
     * Both dates use the same bounds, and the disjunction passes a row when either date falls
     * inside them.
     */
    private void createDateRestriction(Junction notifRestrictions, NotificationSearchCriteria searchParameters) {
        Junction junction = Restrictions.disjunction();
        junction.add(getDateIntervalRestriction(ALIAS_NOTIF + ".createDate", searchParameters.getCreateDate(), searchParameters.getCreateDateTo()));
        junction.add(getDateIntervalRestriction(ALIAS_NOTIF + ".recallCreateDate", searchParameters.getCreateDate(), searchParameters.getCreateDateTo()));
        notifRestrictions.add(junction);
    }
    
    /**
     * Bounds are inclusive: both set give between, and one set gives ge or le. Example: only an
     * end of 31 March gives prop <= 31 March. With neither, it returns prop >= the epoch, which in
     * SQL still excludes rows where the property is null.
     */
    protected Criterion getDateIntervalRestriction(String propName, Date startDate, Date endDate) {
        if (startDate != null && endDate != null) {
            return Restrictions.between(propName, startDate, endDate);
        } else if (startDate != null) {
            return Restrictions.ge(propName, startDate);
        } else if (endDate != null) {
            return Restrictions.le(propName, endDate);
        }
        return Restrictions.ge(propName, new Date(0));
    }
    
    /**
     * Unlike the base class, listed types are matched by name. Each type's multi-language names go
     * through createNameRestriction into one disjunction, which is added as a required condition.
     * When a start date is given, it is ANDed with createDate on or after that date. A type whose
     * first name entry is empty adds nothing.
     */
    private void addIgnoreRestriction(Junction junction, NotificationSearchCriteria searchParameters) {
        List<String> types = searchParameters.getTypesToIgnore();
        
        Disjunction typeDisjunction = Restrictions.disjunction();
        if (types != null && !types.isEmpty()) {
            
            for (String type : types) {
                String[] multiLangName = searchParameters.getMultiLangName(type);
                createNameRestriction(typeDisjunction, type, null, multiLangName);
            }
        }
        
        if (searchParameters.getStartDateToIgnoreTypes() != null) {
            Criterion dateRestriction = Restrictions.ge(ALIAS_NOTIF + ".createDate", searchParameters.getStartDateToIgnoreTypes());
            junction.add(Restrictions.and(dateRestriction, typeDisjunction));
        } else {
            junction.add(typeDisjunction);
        }
    }
    
    /**
     * Builds a native SQL IN clause with one placeholder per type, each bound as a string; {alias}
     * is replaced by the root table alias. Example: [A, B] gives notification_type in (?,?) with
     * values A and B. A null or empty list adds nothing.
     */
    private Criterion createNotifTypeRestriction(NotificationSearchCriteria searchParameters) {
        Junction notifTypeJunction = Restrictions.conjunction();
        if (searchParameters.getNotificationsTypes() != null) {
            List<String> values = new ArrayList<String>();
            List<Type> types = new ArrayList<Type>();
            StringBuilder sb = new StringBuilder();
            
            for (String type : searchParameters.getNotificationsTypes()) {
                if (!values.isEmpty()) {
                    sb.append(",");
                }
                sb.append("?");
                values.add(type);
                types.add(Hibernate.STRING);
            }
            
            if (values.size() > 0) {
                Type[] typeArray = new Type[types.size()];
                notifTypeJunction.add(Restrictions.sqlRestriction("{alias}.notification_type in (" + sb.toString() + ")", values.toArray(), types.toArray(typeArray)));
            }
        }
        
        return notifTypeJunction;
    }
    
    /**
     * Adds submission, acceptance, type and recall columns to the base projection. The aliases
     * must match SearchResultNotification properties for aliasToBean.
     */
    @Override
    protected ProjectionList buildProjectionList() {
        ProjectionList projectionList = super.buildProjectionList();
        return projectionList
                .add(Projections.property(ALIAS_NOTIF + ".fnoAcceptDate"), "fnoAcceptDate")
                .add(Projections.property(ALIAS_NOTIF + ".fnoSubmitDate"), "fnoSubmitDate")
                .add(Projections.property(ALIAS_NOTIF + ".notificationType"), "notificationType")
                .add(Projections.property(ALIAS_NOTIF + ".recallRegNumber"), "recallRegNumber")
                .add(Projections.property(ALIAS_NOTIF + ".recallStatus"), "recallStatus")
                .add(Projections.property(ALIAS_NOTIF + ".recallCreateDate"), "recallCreateDate")
                .add(Projections.property(ALIAS_NOTIF + ".recallCause"), "recallCause")
                .add(Projections.property(ALIAS_NOTIF + ".recallResult"), "recallResult");
    }
    
    /**
     * Only an exact npInnBin match on a non-blank BIN. The base RNN, status, period and media type
     * filters are not applied here.
     */
    @Override
    protected Criterion createDocNotifRestrictions(NotificationSearchCriteria searchParams) {
        Junction docRestrictions = Restrictions.conjunction();
        
        String bin = searchParams.getBin();
        
        if (!StringUtil.isEmptyStringTrim(bin)) {
            docRestrictions.add(Restrictions.eq(ALIAS_NOTIF + ".npInnBin", bin));
        }
        
        return docRestrictions;
    }
    
}
