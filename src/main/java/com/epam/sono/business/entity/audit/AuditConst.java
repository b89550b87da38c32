/*
 * Holds audit constants: numeric ids with matching description texts for administration actions,
 * ids and localized descriptions for list operations, the manual modes that decide whether
 * Hibernate change events reach auditing, and an error message prefix. Each ADMIN_ID_ constant has
 * an ADMIN_DESC_ constant with the same suffix, and each MON_LIST_ACT_ID_ constant has a
 * MON_LIST_DESCR_ counterpart, so a new action needs both.
 */
package com.epam.sono.business.entity.audit;

import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

public final class AuditConst {
	/**
	 * The private constructor keeps this a constant holder that cannot be instantiated.
	 */
	private AuditConst() {};

	// IDs
	public static final Long ADMIN_ID_CREATE_ROLE = 201L;
	/**
	 * Ids are grouped by hundreds: 2xx for role actions, 3xx for account actions and 4xx for
	 * TRDAY. They are boxed Long values above 127, which Java does not cache, so compare them with
	 * equals rather than ==.
	 */
	public static final Long ADMIN_ID_EDIT_ROLE = 202L;
	public static final Long ADMIN_ID_DELETE_ROLE = 203L;
	public static final Long ADMIN_ID_ASS_ROLEF = 211L;
	public static final Long ADMIN_ID_REMASS_ROLEF = 212L;
	public static final Long ADMIN_ID_CREATE_ACC = 301L;
	public static final Long ADMIN_ID_EDIT_ACC = 302L;
	public static final Long ADMIN_ID_DELETE_ACC = 303L;
	public static final Long ADMIN_ID_BLOCK_ACC = 304L;
	public static final Long ADMIN_ID_INBLOCK_ACC = 305L;
	public static final Long ADMIN_ID_EDIT_PASS = 306L;
	public static final Long ADMIN_ID_RESTORE_ACC = 307L;
	public static final Long ADMIN_ID_ASS_ACCROLE = 311L;
	public static final Long ADMIN_ID_REMASS_ACCROLE = 312L;
	public static final Long ADMIN_ID_UPDATE_TRDAY = 401L;
	
	// Descriptions
	public static final String ADMIN_DESC_CREATE_ROLE = "Создание новой роли";
	/**
	 * Descriptions that end in "id - " are prefixes, and the caller appends the id after them.
	 */
	public static final String ADMIN_DESC_EDIT_ROLE = "Редактирование роли id - ";
	public static final String ADMIN_DESC_DELETE_ROLE = "Удаление роли роли id - ";
	public static final String ADMIN_DESC_ASS_ROLEF = "Функция назначена на роль";
	public static final String ADMIN_DESC_REMASS_ROLEF = "Функция удалена у роли";
	public static final String ADMIN_DESC_CREATE_ACC = "Создание нового аккаунта";
	public static final String ADMIN_DESC_EDIT_ACC = "Редактирование аккаунта id - ";
	public static final String ADMIN_DESC_BLOCK_ACC = "Заблокировать аккаунт id - ";
	public static final String ADMIN_DESC_INBLOCK_ACC = "Разблокировать аккаунт id - ";
	public static final String ADMIN_DESC_DELETE_ACC = "Удаление аккаунта id - ";
	public static final String ADMIN_DESC_RESTORE_ACC = "Восстановление аккаунта id - ";


	public static final String ADMIN_DESC_EDIT_PASS = "Изменение пароля учетной записи";
	public static final String ADMIN_DESC_ASS_ACCROLE = "Назначение роли на аккаунт";
	public static final String ADMIN_DESC_REMASS_ACCROLE = "Роль удалена у аккаунта";
	public static final String ADMIN_DESC_UPDATE_TRDAY = "Изменение даты операционного дня";
	
	/**
	 * List action ids are primitive longs from 101 to 105, below the administration ids that start
	 * at 201, so the two sets do not collide.
	 */
	public static final long MON_LIST_ACT_ID_IMPORT = 101;
	public static final long MON_LIST_ACT_ID_NEW_LIST = 102;
	public static final long MON_LIST_ACT_ID_REPLACE_EXISTING = 103;
	public static final long MON_LIST_ACT_ID_APPEND_EXISTING = 104;
	public static final long MON_LIST_ACT_ID_REMOVAL_FROM_MONITORING = 105;

	/**
	 * These texts are looked up in the common bundle once, when this class initializes, and stay
	 * fixed after that.
	 */
	public static final String MON_LIST_DESCR_IMPORT = CommonBundleHolder.getMessage(AppKeyHolder.MON_LIST_DESCR_IMPORT);
	public static final String OWNGOODS_LIST_DESCR_IMPORT = CommonBundleHolder.getMessage(AppKeyHolder.OWNGOODS_LIST_DESCR_IMPORT);
	public static final String CONVERSION_LIST_DESCR_IMPORT = CommonBundleHolder.getMessage(AppKeyHolder.CONVERSION_LIST_DESCR_IMPORT);

	public static final String MON_LIST_DESCR_NEW_LIST = CommonBundleHolder.getMessage(AppKeyHolder.MON_LIST_DESCR_NEW_LIST);
	public static final String OWNGOODS_LIST_DESCR_NEW_LIST = CommonBundleHolder.getMessage(AppKeyHolder.OWNGOODS_LIST_DESCR_NEW_LIST);
	public static final String CONVERSION_LIST_DESCR_NEW_LIST = CommonBundleHolder.getMessage(AppKeyHolder.CONVERSION_LIST_DESCR_NEW_LIST);

	public static final String MON_LIST_DESCR_REPLACE_EXISTING = CommonBundleHolder.getMessage(AppKeyHolder.MON_LIST_DESCR_REPLACE_EXISTING);
	public static final String OWNGOODS_LIST_DESCR_REPLACE_EXISTING = CommonBundleHolder.getMessage(AppKeyHolder.OWNGOODS_LIST_DESCR_REPLACE_EXISTING);
	public static final String CONVERSION_LIST_DESCR_REPLACE_EXISTING = CommonBundleHolder.getMessage(AppKeyHolder.CONVERSION_LIST_DESCR_REPLACE_EXISTING);

	/**
	 * Only the monitoring list has an append text; the owngoods and conversion lists have none.
	 */
	public static final String MON_LIST_DESCR_APPEND_EXISTING = CommonBundleHolder.getMessage(AppKeyHolder.MON_LIST_DESCR_APPEND_EXISTING);

	public static final String MON_LIST_DESCR_REMOVAL_FROM_MONITORING = CommonBundleHolder.getMessage(AppKeyHolder.MON_LIST_DESCR_REMOVAL_FROM_MONITORING);
	public static final String OWNGOODS_LIST_DESCR_REMOVAL = CommonBundleHolder.getMessage(AppKeyHolder.OWNGOODS_LIST_DESCR_REMOVAL);
	public static final String CONVERSION_LIST_DESCR_REMOVAL = CommonBundleHolder.getMessage(AppKeyHolder.CONVERSION_LIST_DESCR_REMOVAL);

	/**
	 * AuditEventListener reads these modes: with OFF or ACTIVATED it passes change events to
	 * Envers, and with SUSPENDED it drops them.
	 */
	public static final int MANUAL_MODE_OFF = 0;
	public static final int MANUAL_MODE_SUSPENDED = 1;
	public static final int MANUAL_MODE_ACTIVATED = 2;
	
	/**
	 * Prefix for messages about a failed audit record; the cause text is appended after it.
	 */
	public static final String CREATE_AUDIT_RECORD_FAIL = "Create audit record fail, cause is: ";
}
