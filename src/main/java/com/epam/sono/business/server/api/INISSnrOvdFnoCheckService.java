package com.epam.sono.business.server.api;

/**
 * FnoCheckService for INIS-related FNO type checking
 */
public interface INISSnrOvdFnoCheckService extends FnoCheckService {
    /**
     * List of FNO codes (without usv) for current checking
     */
    String[] FNO_LIST = {"620.00", "630.00", "910.00"};
}
