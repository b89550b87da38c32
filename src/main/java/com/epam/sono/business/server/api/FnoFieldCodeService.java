package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.reference.FnoFieldCode;

import java.util.Map;

public interface FnoFieldCodeService extends Service {

    /**
     * Field symbols are varargs and results come back as a map; the parameter is named formName
     * here too.
     */
    Map<String, String> getFnoCodes(String version, String formName, String... fieldSymbols);

    String getFnoCode(String version, String formName, String fieldSymbol);

    /**
     * Same lookup as getFnoCodes, but the map values are FnoFieldCode objects rather than strings.
     */
    Map<String, FnoFieldCode> getFnoCodesMultiple(String version, String formName, String... fieldSymbols);

}
