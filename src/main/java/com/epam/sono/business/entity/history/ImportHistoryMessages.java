/*
 * Supplies localized import-log texts as string constants, each looked up once from
 * CommonBundleHolder with an AdminKeyHolder key named as the constant prefixed by INTERACTION_.
 * Because the values come from method calls they are not compile-time constants: other classes
 * read them at run time instead of inlining them, and they stay fixed for the life of the loaded
 * class.
 */
package com.epam.sono.business.entity.history;

import com.epam.sono.business.util.localization.resources.AdminKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

/**
 * Localized messages for import history logging purposes, available through
 * public constants.
 */
public class ImportHistoryMessages {

	/**
	 * All lookups run during class initialization; if any getMessage call throws, the first use
	 * fails with ExceptionInInitializerError and later uses with NoClassDefFoundError.
	 */
	public static final String FILE_NOT_FOUND = CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_FILE_NOT_FOUND);
	public static final String WRONG_FILE_FORMAT  = CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_WRONG_FILE_FORMAT);
	public static final String WRONG_LINE_DATA =  CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_WRONG_LINE_DATA);
	public static final String PARSING_ERROR =  CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_PARSING_ERROR);
	public static final String VERSION_ERROR =  CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_VERSION_ERROR);
	public static final String SAVING_ERROR =  CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_SAVING_ERROR);
	public static final String IMPORT_INTERRUPTED =  CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_IMPORT_INTERRUPTED);
	/**
	 * A new message needs a matching key in AdminKeyHolder; the constant then follows the same
	 * getMessage pattern as these.
	 */
	public static final String IMPORT_FILE_FALSE =  CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_IMPORT_FILE_FALSE);
	public static final String IMPORT_FILE_TRUE =  CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_IMPORT_FILE_TRUE);
	public static final String IMPORT_SUCCEEDED =  CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_IMPORT_SUCCEEDED);
	public static final String VERSION_CONFLICT =  CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_VERSION_CONFLICT);
	public static final String INVALID_RNN =  CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_INVALID_RNN);
	public static final String NO_TAX_PAYER =  CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_NO_TAX_PAYER);
	public static final String NO_TAX_DEPARTMENT =  CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_NO_TAX_DEPARTMENT);
	/**
	 * Like the others, this is a single looked-up text; this class substitutes no arguments into
	 * it.
	 */
	public static final String SKIP_ERRORS =  CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_SKIP_ERRORS);
	public static final String FILE_PATH =  CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_FILE_PATH);
	/**
	 * Declaration order is the order of lookup during initialization; it has no other effect on
	 * the values.
	 */
	public static final String IMPORT_STARTED = CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_IMPORT_STARTED);
	public static final String TAX_PAYER = CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_TAX_PAYER);
	public static final String SKIPPED = CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_SKIPPED);
	public static final String VERSION = CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_VERSION);
	public static final String ITEMS_BEFORE = CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_ITEMS_BEFORE);
	public static final String ITEMS_IMPORTED = CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_ITEMS_IMPORTED);
	public static final String ITEMS_DELETE = CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_ITEMS_DELETE);
	public static final String ITEMS_AFTER = CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_ITEMS_AFTER);
	public static final String TIME_LEFT = CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_TIME_LEFT);
	/**
	 * The last lookup; once it completes every constant here holds its resolved text, shared by
	 * all callers as one String instance.
	 */
	public static final String NONUNIQUE_CONFLICT = CommonBundleHolder
					.getMessage(AdminKeyHolder.INTERACTION_NONUNIQUE_CONFLICT);

}
