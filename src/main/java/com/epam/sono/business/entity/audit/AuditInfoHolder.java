/*
 * Keeps one RevisionInfoEntity per thread for the audit listeners. pushIn stores it, get and
 * isEmpty inspect it, and pushOut returns and clears it.
 */
package com.epam.sono.business.entity.audit;

public abstract class AuditInfoHolder {

	private AuditInfoHolder() {};

	private static final ThreadLocal<RevisionInfoEntity> AUDIT_INFO = new ThreadLocal<RevisionInfoEntity>();


	public static void pushIn(RevisionInfoEntity revisionDataEntity) {
		AUDIT_INFO.set(revisionDataEntity);
	}

	/**
	 * Removing the value keeps a reused thread from carrying it into its next task.
	 */
	public static RevisionInfoEntity pushOut() {
		final RevisionInfoEntity revisionDataEntity = AUDIT_INFO.get();
		AUDIT_INFO.remove();
		return revisionDataEntity;
	}

	public static RevisionInfoEntity get() {
		return AUDIT_INFO.get();
	}
	
	public static boolean isEmpty() {
		return AUDIT_INFO.get() == null;
	}



}
