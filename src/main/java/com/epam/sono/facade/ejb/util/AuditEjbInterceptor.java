/*
 * Prepares audit revision data around each intercepted EJB call. When AuditInfoHolder is empty, it
 * scans the call's arguments for the first Auditable. It copies that argument's id, its entity
 * class name and the caller's login into a new RevisionInfoEntity, and adds action, note and mode
 * flags from the entity's AuditEntityInfoDto. It registers a transaction synchronization on the
 * Hibernate session behind the injected entity manager and pushes the entity into AuditInfoHolder
 * before the call proceeds. If no argument is Auditable, nothing is pushed. A mandatory revision
 * that lacks an entity id or audit data aborts the call with IllegalStateException before the
 * business method runs.
 */
package com.epam.sono.facade.ejb.util;

import com.epam.sono.business.entity.audit.AuditInfoHolder;
import com.epam.sono.business.entity.audit.Auditable;
import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.audit.dto.AuditEntityInfoDto;
import com.epam.sono.business.server.util.audit.sync.TransactionSyncManager;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.Session;
import org.hibernate.ejb.HibernateEntityManager;

public class AuditEjbInterceptor {

    @Resource
    private SessionContext ejbContext;

    @PersistenceContext(unitName = "sonoPersistenceUnit")
    private EntityManager entityManager;

    @AroundInvoke
    public Object intercept(final InvocationContext ctx) throws Exception {
        // revision info is already present for this call, nothing to prepare
        if (!AuditInfoHolder.isEmpty()) {
            // A non-empty holder means revision data was already pushed earlier, so this call
            // reuses it and pushes nothing new.
            return ctx.proceed();
        } else {
            final RevisionInfoEntity revisionDataEntity = new RevisionInfoEntity();
            //get entity, and get entity fullname to pass into our audit support system
            for (final Object parameter : ctx.getParameters()) {
                if (parameter instanceof Auditable) {
                    final AuditEntityInfoDto auditEntityInfo = ((Auditable) parameter).getAuditEntityInfoDto();
                    revisionDataEntity.setTriggeredEntityId(((Auditable) parameter).getId());
                    revisionDataEntity.setTriggeredEntityClassName(((Auditable) parameter).getEntityClassName());
                    revisionDataEntity.setLogin(getLogin());
                    //register synchronization manager only for entity modification transactions
                    TransactionSyncManager.getInstance().registerSynchronizationForTransaction(getCurrentSession());
                    if (auditEntityInfo != null) {
                        // Manual mode is stored as the integer flag 1; when the dto is not in
                        // manual mode the field is left untouched.
                        if (auditEntityInfo.isManualMode()) {
                            revisionDataEntity.setManualMode(1);
                        }
                        if (!auditEntityInfo.isEmpty()) {
                            revisionDataEntity.setActionId(auditEntityInfo.getActionId());
                            revisionDataEntity.setAdditionalNote(auditEntityInfo.getAdditionalNote());
                            // A mandatory revision is flagged only outside manual mode and needs a
                            // non-null id: with mandatory=true, manual=false and id=null, the call
                            // throws here before proceeding.
                            if (auditEntityInfo.isRevisionMandatory() && !auditEntityInfo.isManualMode()) {
                                if (revisionDataEntity.getTriggeredEntityId() == null) {
                                    throw new IllegalStateException("Cannot create mandatory revision without filled entity id");
                                }
                                revisionDataEntity.setNeedMandatoryRevision(true);
                            }
                        } else if (auditEntityInfo.isRevisionMandatory()) {
                            // Reached when the dto reports itself empty yet still demands a
                            // mandatory revision; the business method is never invoked.
                            throw new IllegalStateException("Cannot create mandatory revision without filled auditEntityInfo");
                        }
                    }
                    //in any case we shouldn't check further other parameters cause there can be only one auditable at all
                    //tying our revision entity object to auditable entity
                    AuditInfoHolder.pushIn(revisionDataEntity);
                    break;
                }
            }
        }
        // Whether or not an Auditable argument was found, the business method is invoked exactly
        // once on this path.
        return ctx.proceed();
    }

    private String getLogin() {
        // Compares the principal's string form, so a principal printing as UNAUTHENTICATED is
        // recorded as UNAUTHENTICATED USER; any other principal is recorded through getName().
        if ("UNAUTHENTICATED".equals(String.valueOf(ejbContext.getCallerPrincipal()))) {
            return "UNAUTHENTICATED USER";
        } else {
            return ejbContext.getCallerPrincipal().getName();
        }
    }

    private Session getCurrentSession() {
        Session session;
        // The delegate is either a HibernateEntityManager, unwrapped to its Session, or it is cast
        // to Session directly; any other delegate type makes this cast throw ClassCastException.
        if (entityManager.getDelegate() instanceof HibernateEntityManager) {
            session = ((HibernateEntityManager) entityManager.getDelegate()).getSession();
        } else {
            session = (Session) entityManager.getDelegate();
        }
        return session;
    }

}
