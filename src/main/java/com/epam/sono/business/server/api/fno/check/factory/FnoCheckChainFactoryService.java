package com.epam.sono.business.server.api.fno.check.factory;

import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.api.chain.ChainService;
import com.epam.sono.business.server.impl.chain.ChainType;

public interface FnoCheckChainFactoryService extends Service {

    /** @return the chain of checks of the given type for the document code */
    ChainService getChain(ChainType chainType, String docCode);
}
