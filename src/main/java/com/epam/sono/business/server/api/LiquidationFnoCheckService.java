package com.epam.sono.business.server.api;

/**
 * FnoCheckService for FNO type checking
 */
public interface LiquidationFnoCheckService extends FnoCheckService {
    /**
     * List of FNO codes (without usv) for current checking
     */
    String[] FNO_LIST = {"851.00", "870.00", "881.00"};
}
