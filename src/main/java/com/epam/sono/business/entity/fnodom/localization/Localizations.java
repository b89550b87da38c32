/*
 * Defines the two locale constants KZT and RUS on top of AbstractEnum, with name-based lookup.
 * Each constant maps to a code string and a two-letter short name. getCurrentLocalization chooses
 * a constant's name from LocaleUtil's check of the default locale.
 */
package com.epam.sono.business.entity.fnodom.localization;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.LocaleUtil;

public class Localizations extends AbstractEnum {

	public static final Localizations KZT = new Localizations("KZT");
	public static final Localizations RUS = new Localizations("RUS");

	public static final String ENUM_CLASS = "com.epam.sono.business.entity.security.certex.CertificateAuthority";
	private static final long serialVersionUID = 2342982553089705519L;

	protected Localizations(String name) {
		super(name);
	}

	public static Localizations[] values() {
		return values(Localizations.class);
	}

	public static Localizations valueOf(String name) {
		return valueOf(Localizations.class, name);
	}

	public String getToken() {
		return this.name();
	}

	public String getCodeForLocalisation() {

		// Only KZT compares equal here. Any other constant, RUS included, takes the else branch.
		if (KZT.compareTo(this) == 0) {
			return "1252";// kazah
		} else {
			return "1251";// russian
		}
	}

	public String getShortName() {

		// As above, only KZT gets "kz", and every other constant yields "ru".
		if (KZT.compareTo(this) == 0) {
			return "kz";// kazah
		}
		return "ru";

	}

	/**
	 * Returns the constant's name rather than the constant, so callers needing a Localizations
	 * pass the result to valueOf.
	 */
	public static String getCurrentLocalization() {
		if (LocaleUtil.defaultLocaleIsKazakh()) {
			return Localizations.KZT.name();
		} else {
			return Localizations.RUS.name();
		}
	}
}
