/*
 * Converts between Localizations values and XDP locale identifier strings, with kk_KZ and ru_RU
 * matched explicitly and a fallback for everything else.
 */
package com.epam.sono.business.client.repo.xdp.util;

import com.epam.sono.business.entity.fnodom.localization.Localizations;

public class XdpUtil {

    private static final String KZT_LOCALE_IDENTIFIER = "kk_KZ";

    private static final String RUS_LOCALE_IDENTIFIER = "ru_RU";

    private static final String ENG_LOCALE_IDENTIFIER = "en_US";

    public static String getXdpLocaleIdentifierByLang(Localizations currentLang) {
        // A compareTo result of zero means the same constant, so any language other than KZT or
        // RUS, including English, yields en_US.
        if (Localizations.KZT.compareTo(currentLang) ==  0) {
            return KZT_LOCALE_IDENTIFIER;
        } else if (Localizations.RUS.compareTo(currentLang) == 0) {
            return RUS_LOCALE_IDENTIFIER;
        }
        return ENG_LOCALE_IDENTIFIER;
    }

    public static Localizations getLangByXdpLocaleIdentifier(String xdpLocaleIdentifier) {
        // A null identifier throws NullPointerException here.
        if (xdpLocaleIdentifier.equals(KZT_LOCALE_IDENTIFIER)) {
            return Localizations.KZT;
        } else if (xdpLocaleIdentifier.equals(RUS_LOCALE_IDENTIFIER)) {
            return Localizations.RUS;
        }
        // Any unrecognised identifier, including en_US, maps to RUS.
        return Localizations.RUS;
    }

}
