/*
 * Maps a reply to a status code: "06" when a reception notification carries a non-empty error
 * description, otherwise "03".
 */
package com.epam.sono.business.server.impl.integration.egov.code;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;

import javax.persistence.EntityManager;

public class Fno024EgovCodeStrategyImpl implements EgovCodeStrategy {
    public String getCode(EntityManager em, Notification notif) {
        // если это ответ на Запрос со справкой в запросе документов,
        //		то может содержаться текст ошибки
        if(notif instanceof FnoReceptionNotification){
            FnoReceptionNotification notification=(FnoReceptionNotification)notif;
            String errorDescription=notification.getErrorDescription();
            // Same test as StringUtils.isNotEmpty: null and "" both fall through to "03".
            // Notifications of other types never reach this check.
            if(errorDescription!=null && !"".equals(errorDescription)){
                return "06";
            }
        }
        return "03";
    }
}
