/*
 * Wraps the Envers audit listener so that audit records are written only when the current thread
 * holds revision info whose manual mode is OFF or ACTIVATED. With no holder, or with mode
 * SUSPENDED, the change goes unaudited. On insert, when that info names the entity's class and has
 * no id yet, it also records the new entity's generated id, which SonoRevisiontListener later
 * copies into the revision. Entity events also require Envers to version the entity, while
 * collection events check only the holder.
 */
package com.epam.sono.business.entity.audit;

import org.hibernate.cfg.Configuration;
import org.hibernate.event.PostCollectionRecreateEvent;
import org.hibernate.event.PostDeleteEvent;
import org.hibernate.event.PostInsertEvent;
import org.hibernate.event.PostUpdateEvent;
import org.hibernate.event.PreCollectionRemoveEvent;
import org.hibernate.event.PreCollectionUpdateEvent;

public class AuditEventListener extends org.hibernate.envers.event.AuditEventListener {

    /**
     * Set by initialize; null until Hibernate calls it.
     */
    private Configuration hibernateCfg;

	private static final long serialVersionUID = -6261076197028275432L;


	public Configuration getHibernateCfg() {
		return hibernateCfg;
	}

	@Override
	public void onPostInsert(PostInsertEvent postInsertEvent) {
        Object entity = postInsertEvent.getEntity();
        if (entity instanceof Auditable) {
            // Only the first insert of the named class fills the id, because an id that is already
            // set is left alone. The cast requires the generated identifier to be a Long.
            RevisionInfoEntity storedRevisionDataEntity = AuditInfoHolder.get();
            if ((storedRevisionDataEntity != null) && (storedRevisionDataEntity.getTriggeredEntityClassName() != null) &&
                    (storedRevisionDataEntity.getTriggeredEntityClassName().equals(entity.getClass().getName())) &&
                    (storedRevisionDataEntity.getTriggeredEntityId() == null)) {
                storedRevisionDataEntity.setTriggeredEntityId((Long) postInsertEvent.getId());
            }
        }

		// The id capture above runs even for entities that Envers does not version.
		if (getVerCfg().getEntCfg().isVersioned(
				postInsertEvent.getPersister().getEntityName())) {

			// The holder is read three times, and every read returns the same value for this
			// thread.
			if ((AuditInfoHolder.get() != null) 
					&& ((AuditInfoHolder.get().getManualMode() == AuditConst.MANUAL_MODE_OFF)
							|| (AuditInfoHolder.get().getManualMode() == AuditConst.MANUAL_MODE_ACTIVATED))) {
				super.onPostInsert(postInsertEvent);
			}
		}
	}

	@Override
	public void onPostUpdate(PostUpdateEvent event) {
		if (getVerCfg().getEntCfg().isVersioned(event.getPersister().getEntityName())) {
			if ((AuditInfoHolder.get() != null) 
					&&  ((AuditInfoHolder.get().getManualMode() == AuditConst.MANUAL_MODE_OFF)
							|| (AuditInfoHolder.get().getManualMode() == AuditConst.MANUAL_MODE_ACTIVATED))) {
				super.onPostUpdate(event);
			}
		}
	}

	@Override
	public void onPostDelete(PostDeleteEvent event) {
		if (getVerCfg().getEntCfg().isVersioned(event.getPersister().getEntityName())) {
			if ((AuditInfoHolder.get() != null) 
					&& ((AuditInfoHolder.get().getManualMode() == AuditConst.MANUAL_MODE_OFF)
							|| (AuditInfoHolder.get().getManualMode() == AuditConst.MANUAL_MODE_ACTIVATED))) {
				super.onPostDelete(event);
			}
		}
	}

	@Override
	public void onPreUpdateCollection(PreCollectionUpdateEvent event) {
		if ((AuditInfoHolder.get() != null) 
				&& ((AuditInfoHolder.get().getManualMode() == AuditConst.MANUAL_MODE_OFF)
						|| (AuditInfoHolder.get().getManualMode() == AuditConst.MANUAL_MODE_ACTIVATED))) {
			super.onPreUpdateCollection(event);
		}
	}

	@Override
	public void onPreRemoveCollection(PreCollectionRemoveEvent event) {

		if ((AuditInfoHolder.get() != null) 
				&& ((AuditInfoHolder.get().getManualMode() == AuditConst.MANUAL_MODE_OFF)
						|| (AuditInfoHolder.get().getManualMode() == AuditConst.MANUAL_MODE_ACTIVATED))) {
			super.onPreRemoveCollection(event);
		}
	}

	@Override
	public void onPostRecreateCollection(PostCollectionRecreateEvent event) {
		if ((AuditInfoHolder.get() != null) 
				&& ((AuditInfoHolder.get().getManualMode() == AuditConst.MANUAL_MODE_OFF)
						|| (AuditInfoHolder.get().getManualMode() == AuditConst.MANUAL_MODE_ACTIVATED))) {
			super.onPostRecreateCollection(event);
		}
	}

	@Override
	public void initialize(Configuration cfg) {
		// The parent initializes first, and the configuration is kept afterwards for
		// getHibernateCfg.
		super.initialize(cfg);
        hibernateCfg = cfg;
	}
}
