/*
 * Fills each new Envers revision from the revision info held for the current thread, and refuses
 * to create a revision when the thread holds none.
 */
package com.epam.sono.business.entity.audit;

import org.hibernate.envers.RevisionListener;

public class SonoRevisiontListener implements RevisionListener {

    @Override
    public void newRevision(Object revisionEntity) {
        RevisionInfoEntity passedRevisionDataEntity = (RevisionInfoEntity) revisionEntity;
        RevisionInfoEntity storedRevisionDataEntity = AuditInfoHolder.get();
        if (storedRevisionDataEntity != null) {
            // Manual mode and the mandatory revision flag are not copied, because they are
            // transient and never stored.
            passedRevisionDataEntity.setActionId(storedRevisionDataEntity.getActionId());
            passedRevisionDataEntity.setAdditionalNote(storedRevisionDataEntity.getAdditionalNote());
            passedRevisionDataEntity.setLogin(storedRevisionDataEntity.getLogin());
            passedRevisionDataEntity.setTriggeredEntityId(storedRevisionDataEntity.getTriggeredEntityId());
            passedRevisionDataEntity.setTriggeredEntityClassName(storedRevisionDataEntity.getTriggeredEntityClassName());
        } else {
            // An audited write on a thread that never called pushIn fails here.
            throw new IllegalStateException("Audit Info Holder is empty");
        }
    }
}
