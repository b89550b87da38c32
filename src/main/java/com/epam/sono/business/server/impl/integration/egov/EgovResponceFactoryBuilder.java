/*
 * Maps an FNO code to a builder that makes a new response factory for that code, so the SHEP
 * sender can choose how to build the reply for each outgoing egov message. Four codes are
 * registered once, in the static block, and the map is not changed after that.
 */
package com.epam.sono.business.server.impl.integration.egov;

import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.integration.egov.responcefactories.F007EgovResponseFactory;
import com.epam.sono.business.server.impl.integration.egov.responcefactories.F024EgovResponceFactory;
import com.epam.sono.business.server.impl.integration.egov.responcefactories.F250EgovResponceFactory;
import com.epam.sono.business.server.impl.integration.egov.responcefactories.F342EgovResponseFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory of responce factories for egov messages.
 * 
 */

public class EgovResponceFactoryBuilder {

  /**
   * Wrapped with Collections.synchronizedMap; it is filled only during class initialization and is
   * only read afterwards.
   */
  private static Map<String, IFactoryBuilder> factories = Collections
      .synchronizedMap(new HashMap<String, IFactoryBuilder>());

  static {
    factories.put(FnoCodeEnum.INCOME_INQUIRY.getCode(), new IFactoryBuilder() {
      @Override
      public IEgovResponceFactory createFactory() {
        return new F024EgovResponceFactory();
      }
    });
    factories.put(FnoCodeEnum.FNO_250_00.getCode(), new IFactoryBuilder() {
      @Override
      public IEgovResponceFactory createFactory() {
        return new F250EgovResponceFactory();
      }
    });
    factories.put(FnoCodeEnum.RECALL_NP.getCode(), new IFactoryBuilder() {
      @Override
      public IEgovResponceFactory createFactory() {
        return new F007EgovResponseFactory();
      }
    });
    factories.put(FnoCodeEnum.REQ_VAT_FNO.getCode(), new IFactoryBuilder() {
      @Override
      public IEgovResponceFactory createFactory() {
        return new F342EgovResponseFactory();
      }
    });
  }

  private interface IFactoryBuilder {
    IEgovResponceFactory createFactory();
  }

  /**
   * Each call builds a fresh factory, so no factory state is shared between calls. A code with no
   * entry makes get return null, and the call then throws NullPointerException.
   */
  public static IEgovResponceFactory getResponceFactory(String fnoCode) {
    return factories.get(fnoCode).createFactory();
  }
}
