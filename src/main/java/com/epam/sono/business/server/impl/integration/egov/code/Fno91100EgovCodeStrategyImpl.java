/*
 * Derives the status code from the stored status of the linked document rather than from the
 * notification's own fields: refused maps to "06", accepted or patent given maps to "03", and any
 * other status maps to "04".
 */
package com.epam.sono.business.server.impl.integration.egov.code;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class Fno91100EgovCodeStrategyImpl implements EgovCodeStrategy {

    public String getCode(EntityManager em, Notification notif) {
        // если это ответ на выдачу патента, то
        //		проверить статус заявки:
        //			если отказ	-	РНО
        //			если принято/выдача патента    - ПО
        //			иначе	-	отчет о выполнении
        Query findDocStatusById=em.createNamedQuery("findDocStatusById");
        findDocStatusById.setParameter("id",notif.getFnoDocId());
        // getSingleResult throws if the named query finds no row or more than one, so the document
        // id must resolve to exactly one status.
        TabDocStatus docStatus=(TabDocStatus)findDocStatusById.getSingleResult();
        if(DocStatusEnum.PATENT_REFUSED.getStatusId().equals(docStatus.getId())){
            return "06";
        }else if(DocStatusEnum.ACCEPTED.getStatusId().equals(docStatus.getId())
                || DocStatusEnum.PATENT_GIVEN.getStatusId().equals(docStatus.getId())){
            return "03";
        }else{
            return "04";
        }
    }
}
