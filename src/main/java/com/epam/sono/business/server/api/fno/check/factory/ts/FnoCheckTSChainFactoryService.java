package com.epam.sono.business.server.api.fno.check.factory.ts;

import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.api.chain.ChainService;
import com.epam.sono.business.server.impl.chain.ChainType;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;

public interface FnoCheckTSChainFactoryService extends Service {

    /** @return the chain for the code, built on or replacing defaultChain */
    ChainService<?, ?> getChain(ChainType chainType, FnoCodeEnum code, ChainService<?, ?> defaultChain);
}
