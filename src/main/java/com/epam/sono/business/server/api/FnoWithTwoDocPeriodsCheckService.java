package com.epam.sono.business.server.api;

/** The interface to check documents and FNO when one to multiple tax periods relation is supported (e.g. Form 870)*/
public interface FnoWithTwoDocPeriodsCheckService extends FnoCheckService {

    /**
     * Interface fields are implicitly public static final, yet the array contents can still be
     * changed by any caller.
     */
    String[] FNO_LIST = {"870.00"};


}
