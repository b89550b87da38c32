package com.epam.sono.business.server.api;

/**
 * FnoCheckService for INIS-related FNO type checking
 */
public interface INISUmnFnoCheckService extends FnoCheckService {
    /**
     * List of FNO codes (without usv) for current checking
     */
    String[] FNO_LIST = {"100.00", "101.01", "101.02", "100.12", "100.19", "100.21", "100.22", "100.26", "100.28",
            "110.00", "110.22", "110.15", "120.00", "120.01", "120.02", "120.03", "120.08", "130.00", "130.23",
            "140.00", "140.07", "150.00", "150.01", "160.00", "160.19", "160.21", "160.24", "160.26", "170.00",
            "300.00"};
}
