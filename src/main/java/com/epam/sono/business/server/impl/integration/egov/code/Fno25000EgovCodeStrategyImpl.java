/*
 * Gives "06" when a reception notification has a non-empty error description, and "03" in every
 * other case, including notifications of other types.
 */
package com.epam.sono.business.server.impl.integration.egov.code;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;

import javax.persistence.EntityManager;

public class Fno25000EgovCodeStrategyImpl implements EgovCodeStrategy {
    public String getCode(EntityManager em, Notification notif) {
        //		если ошибока присутствует, то это неуспешный случай
        if(notif instanceof FnoReceptionNotification){
            FnoReceptionNotification notification=(FnoReceptionNotification)notif;
            String errorDescription=notification.getErrorDescription();
            // A null or empty description counts as no error, while a whitespace-only one counts
            // as an error.
            if(errorDescription!=null && !"".equals(errorDescription)){
                return "06";
            }
        }
        return "03";
    }
}
