/*
 * Builds, once when the class loads, an enum-keyed lookup from two form types to display
 * descriptions, each made by filling the {0} placeholder of a fixed template with that type's
 * code, and serves it through one static getter.
 */
package com.epam.sono.business.server.impl.fno.handler.consts;

import com.epam.sono.business.server.impl.fno.handler.enums.CameralControlFnoType;

import java.text.MessageFormat;
import java.util.EnumMap;
import java.util.Map;

public abstract class CameralControlTypeConst {

    // ----------- Constants -----------
    private static final String FNO_300_DESCRIPTION = "Декларация по НДС ({0})";
    private static final String FNO_307_DESCRIPTION = "Реестр счетов-фактур по НДС ({0})";

    private static final Map<CameralControlFnoType, String> MAP = new EnumMap<>(CameralControlFnoType.class);

    static {
        MAP.put(CameralControlFnoType.FNO_300, MessageFormat.format(FNO_300_DESCRIPTION, CameralControlFnoType.FNO_300.getCode()));
        MAP.put(CameralControlFnoType.FNO_307, MessageFormat.format(FNO_307_DESCRIPTION, CameralControlFnoType.FNO_307.getCode()));
    }

    private CameralControlTypeConst() {
    }

    /**
     * Returns null for any type not put in the static block, and for null input, since EnumMap.get
     * reports a missing key rather than throwing.
     */
    public static String getCameralControlFnoDescription(CameralControlFnoType fnoType) {
        return MAP.get(fnoType);
    }
}
