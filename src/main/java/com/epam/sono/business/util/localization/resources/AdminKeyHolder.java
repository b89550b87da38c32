/*
 * Lists the resource keys for admin messages. Constants declared without an argument, such as the
 * NOTIFICATION__ entries, get their key lazily from their own name through the default naming
 * strategy. The other constants carry an explicit dotted key. getKey derives a missing key on its
 * first call and then caches it in the constant's field, so each later call returns the stored
 * string.
 */
package com.epam.sono.business.util.localization.resources;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

public enum AdminKeyHolder implements ResourceKeyHolder {

	/**
	 * Email subject when account is blocked
	 */
	NOTIFICATION__ACCOUNT_BLOCKED__SUBJECT,

	/**
	 * Email content when account is blocked
	 */
	NOTIFICATION__ACCOUNT_BLOCKED__BODY,

	/**
	 * Email content when account is auto blocked
	 */
	NOTIFICATION__ACCOUNT_AUTO_BLOCKED__BODY,

	/**
	 * Email content when account duration of work expired
	 */
	NOTIFICATION__ACCOUNT_EXPIRED_BLOCKED__BODY,

	/**
	 * Email subject when account is registered
	 */
	NOTIFICATION__ACCOUNT_REGISTERED__SUBJECT,

	/**
	 * Email content when account is registered
	 */
	NOTIFICATION__ACCOUNT_REGISTERED__BODY,

	/**
	 * Email subject when account is unblocked
	 */
	NOTIFICATION__ACCOUNT_UNBLOCKED__SUBJECT,

	/**
	 * Email content when account is unblocked
	 */
	NOTIFICATION__ACCOUNT_UNBLOCKED__BODY,

	/**
	 * Email subject when account is removed
	 */
	NOTIFICATION__ACCOUNT_REMOVED__SUBJECT,

	/**
	 * Email content when account is removed
	 */
	NOTIFICATION__ACCOUNT_REMOVED__BODY,

	/**
	 * Email subject when account password is changed
	 */
	NOTIFICATION__ACCOUNT_PASSWORD_CHANGED__SUBJECT,

	/**
	 * Email content when account password is changed
	 */
	NOTIFICATION__ACCOUNT_PASSWORD_CHANGED__BODY,

	/**
	 * Neither restored constant has an explicit key, so they resolve to
	 * notification.accountRestored.subject and notification.accountRestored.body.
	 */
	NOTIFICATION__ACCOUNT_RESTORED__SUBJECT, NOTIFICATION__ACCOUNT_RESTORED__BODY,

	/**
	 * From here to the end of the list, every constant passes its key explicitly, so getKey
	 * returns it without calling the naming strategy.
	 */
	ALIEN("alien.account.modification.message"),

	ACCOUNT_ID("account.id"),

	BLOCKED("blocked"),

	ACTIVE("active"),

	YES("yes"),

	NO("no"),

	INTERACTION_IMPORT_STARTED("interaction.import.started"),

	INTERACTION_FILE_NOT_FOUND("interaction.file.not.found"),

	INTERACTION_WRONG_FILE_FORMAT("interaction.wrong.file.format"),

	INTERACTION_WRONG_LINE_DATA("interaction.wrong.line.data"),

	INTERACTION_PARSING_ERROR("interaction.parsing.error"),

	INTERACTION_VERSION_ERROR("interaction.version.error"),

	INTERACTION_SAVING_ERROR("interaction.saving.error"),

	INTERACTION_IMPORT_INTERRUPTED("interaction.import.interrupted"),

	INTERACTION_IMPORT_FILE_FALSE("interaction.import.file.false"),
	
	INTERACTION_IMPORT_FILE_TRUE("interaction.import.file.true"),

	INTERACTION_IMPORT_SUCCEEDED("interaction.import.succeeded"),

	INTERACTION_VERSION_CONFLICT("interaction.version.conflict"),

	INTERACTION_INVALID_RNN("interaction.invalid.rnn"),

	INTERACTION_NO_TAX_PAYER("interaction.no.tax.payer"),

	INTERACTION_NO_TAX_DEPARTMENT("interaction.no.tax.department"),

	INTERACTION_SKIP_ERRORS("interaction.skip.errors"),

	INTERACTION_FILE_PATH("interaction.file.path"),

	INTERACTION_TAX_PAYER("interaction.tax.payer"),

	INTERACTION_SKIPPED("interaction.skipped"),

	INTERACTION_VERSION("interaction.version"),

	INTERACTION_ITEMS_BEFORE("interaction.items.before"),

	INTERACTION_ITEMS_IMPORTED("interaction.items.imported"),

	INTERACTION_ITEMS_DELETE("interaction.items.delete"),

	INTERACTION_ITEMS_AFTER("interaction.items.after"),

	INTERACTION_TIME_LEFT("interaction.time.left"),

	INTERACTION_NONUNIQUE_CONFLICT("interaction.nonunique.conflict"),

	INTERACTION_SYSTEM_INIS("interaction.system.inis"),

	INTERACTION_LONG_DATE_FORMAT("interaction.long.date.format"),

	INTERACTION_DATA_TYPE_MAIN("interaction.data.type.main"),

	INTERACTION_DATA_TYPE_MAIN_DESCR("interaction.data.type.main.descr"),

	INTERACTION_DATA_TYPE_REG("interaction.data.type.reg"),

	INTERACTION_DATA_TYPE_REG_DESCR("interaction.data.type.reg.descr"),

	INTERACTION_DATA_TYPE_OKED("interaction.data.type.oked"),

	INTERACTION_DATA_TYPE_OKED_DESCR("interaction.data.type.oked.descr"),

	INTERACTION_DATA_TYPE_STM("interaction.data.type.stm"),

	INTERACTION_DATA_TYPE_STM_DESCR("interaction.data.type.stm.descr"),
	
	INTERACTION_MODE_VAT_DATA("interaction.mode.vat.data"),
	
	INTERACTION_MODE_VAT_DESCR("interaction.mode.vat.descr"),
	
	INTERACTION_MODE_EE_DATA("interaction.mode.ee.data"),
	
	INTERACTION_MODE_EE_DESCR("interaction.mode.ee.descr");

	/**
	 * An enum's static fields are initialized after its constants, so the constructors must not
	 * read this field; only the later getKey calls use it.
	 */
	private static final KeyNamingStrategy KEY_NAMING_STRATEGY = DefaultKeyNamingStrategy.getInstance();
	/**
	 * Stays null for no-argument constants until getKey first derives it. For the other constants,
	 * the constructor sets it.
	 */
	private String key;

	/**
	 * Leaves key null so that getKey builds it from the constant name.
	 */
	private AdminKeyHolder() {
	}

	/**
	 * Stores the given key unchanged, so getKey never falls back to the naming strategy for this
	 * constant.
	 */
	private AdminKeyHolder(String key) {
		this.key = key;
	}

	public String getKey() {
		// Calls getKey(Enum, prefixes) with no prefixes, so NOTIFICATION__ACCOUNT_BLOCKED__BODY
		// becomes notification.accountBlocked.body. The method is not synchronized, but every call
		// derives the same string from the same name.
		if (key == null) {
			key = KEY_NAMING_STRATEGY.getKey(this);
		}
		return key;
	}
}
