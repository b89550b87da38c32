/*
 * Singleton registry that picks a code strategy by the notification's form code and delegates the
 * call to it. The map is filled once in the private constructor, so only the five registered codes
 * resolve. The eagerly created instance is shared by all callers.
 */
package com.epam.sono.business.server.impl.integration.egov.code;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;

public class EgovCodeStrategyContext {
    private static final EgovCodeStrategyContext instance=new EgovCodeStrategyContext();
    private Map<String, EgovCodeStrategy> strategyMap = new HashMap<String, EgovCodeStrategy>();

    private EgovCodeStrategyContext() {

        strategyMap.put(FnoCodeEnum.FNO_911_00.getCode(),new Fno91100EgovCodeStrategyImpl());
        strategyMap.put(FnoCodeEnum.SUSPENSION.getCode(),new Fno00100EgovCodeStrategyImpl());
        strategyMap.put(FnoCodeEnum.FNO_250_00.getCode(),new Fno25000EgovCodeStrategyImpl());
        strategyMap.put(FnoCodeEnum.INCOME_INQUIRY.getCode(),new Fno024EgovCodeStrategyImpl());
        strategyMap.put(FnoCodeEnum.RECALL_NP.getCode(),new Fno007EgovCodeStrategyImpl());
    }

    public String getCode(EntityManager em, Notification notif){
        // A form code with no registered strategy makes the map return null, so this call throws
        // NullPointerException rather than returning a default.
        return strategyMap.get(notif.getFnoCode()).getCode(em,notif);
    }

    public static EgovCodeStrategyContext getInstance(){
        return instance;
    }
}
