package com.epam.sono.business.server.impl.integration.egov.code;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;

import javax.persistence.EntityManager;

public class Fno00100EgovCodeStrategyImpl implements EgovCodeStrategy {
    public String getCode(EntityManager em, Notification notif) {
        // если это ответ на решение о приостановлении рассмотрения,
        //		то результат определяется его статусом, если это ответ на запрос о необходимых документах
        //		то возможно есть текст ошибки
        if(notif instanceof SuspensionDecision){
            // A suspension decision maps by its status: true gives 03 and false gives 06.
            SuspensionDecision notification=(SuspensionDecision)notif;
            return ((notification.getStatus()))?"03":"06";
        }else{
            // Any notification that is not a SuspensionDecision must be an
            // FnoReceptionNotification, or this cast throws. A null error description gives 03.
            // Any non-null one gives 04, even an empty one.
            FnoReceptionNotification notification=(FnoReceptionNotification)notif;
            return (notification.getErrorDescription()==null)?"03":"04";
        }
    }
}
