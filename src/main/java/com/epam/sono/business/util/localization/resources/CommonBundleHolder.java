package com.epam.sono.business.util.localization.resources;

import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.BundleHolder;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

import java.util.Locale;

/**
 * Each constant pairs a bundle base name with the key holder enum whose keys that bundle resolves.
 */
public enum CommonBundleHolder implements BundleHolder {

	EXCEPTION("i18n.exception", ExceptionKeyHolder.class),
	
	ENUM("i18n.enum", EnumKeyHolder.class),
	
	ADMIN("i18n.admin", AdminKeyHolder.class),
	
	EREG("i18n.ereg.ereg", ERegKeyHolder.class),

	NOTIFICATION("i18n.notification", NotificationKeyHolder.class),
	
    VAT_REPAYMENT("i18n.vat_repayment", VatRepaymentKeyHolder.class),
	
	COMMON_APP("i18n.common", AppCommonKeyHolder.class),
	
	APP("i18n.app", AppKeyHolder.class),
	
	FNO_VALIDATE("i18n.fno_validate", FnoValidateKeyHolder.class),

	FNO_001_VALIDATE("i18n.fno_001_validate", Fno001ValidateKeyHolder.class),
	
	/**
	 * This ends the constant list. New bundles go above this line, and the trailing comma before
	 * it is legal.
	 */
	;

	private BundleHelper bundleHelper;

	/**
	 * The bound accepts only enum classes that implement ResourceKeyHolder.
	 */
	private <T extends Enum<T> & ResourceKeyHolder> CommonBundleHolder(String baseName, Class<T> clazz) {
		// Passes this constant to BundleHelper while the constant is still being constructed.
		bundleHelper = new BundleHelper(baseName, clazz, this);
	}

	@Override
	public BundleHelper getBundleHelper() {
		return bundleHelper;
	}

	/**
	 * Gets localized message. Uses application default locale
	 *
	 * @param keyHolder Enum holder with localized message key
	 * @param params Message format params
	 *
	 * @return Localized message
	 */
	public static String getMessage(ResourceKeyHolder keyHolder, Object... params) {
		// A null locale means the application default locale is used.
		return getMessageExtended(keyHolder, null, params);
	}

	/**
	 * Gets localized message in some locale. If locale is not passed then application default locale is used
	 *
	 * @param keyHolder Enum holder with localized message key
	 * @param locale Locale if message
	 * @param params Message format params
	 *
	 * @return Localized message
	 */
	public static String getMessageExtended(ResourceKeyHolder keyHolder, Locale locale, Object... params) {
		return BundleHelper.getMessageExtended(CommonBundleHolder.class, keyHolder, locale, false, params);
	}

	/**
	 * Gets locales message in all locales, various locale-messages are concatenated
	 *
	 * @param keyHolder Enum holder with localized message key
	 * @param params Message format params
	 *
	 * @return Localized message
	 */
	public static String getMultiLocaleMessage(ResourceKeyHolder keyHolder, String separator, Object... params) {
		// Looks up the message once for each locale in LocaleUtil.APPLICATION_LOCALES and joins
		// the results with the separator.
		return BundleHelper.getMessageExtended(CommonBundleHolder.class, keyHolder, LocaleUtil.APPLICATION_LOCALES, separator, false, params);
	}
}
