/*
 * Maps a reply to a status code: a non-empty error description on a reception notification gives
 * "06", and everything else gives "03".
 */
package com.epam.sono.business.server.impl.integration.egov.code;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;

import javax.persistence.EntityManager;

import org.apache.commons.lang.StringUtils;

public class Fno007EgovCodeStrategyImpl implements EgovCodeStrategy {
    public String getCode(EntityManager em, Notification notif) {
        // если это ответ на решение об отзыве Заявки(ФНО 007.00), то возможно будет текст ошибки
        if(notif instanceof FnoReceptionNotification){
            FnoReceptionNotification notification=(FnoReceptionNotification)notif;
            String errorDescription=notification.getErrorDescription();
            // isNotEmpty treats null and the empty string alike, so either one yields "03". A
            // whitespace-only description counts as present and yields "06".
            if(StringUtils.isNotEmpty(errorDescription)){
                return "06";
            }
        }
        return "03";

    }
}
