/*
 * Looks up remote EJB facades by JNDI name and narrows each result to the interface the caller
 * asked for. Each public factory method passes its name and interface to one shared generic
 * helper. A lookup failure reaches the caller as an unchecked RuntimeException that wraps the
 * NamingException.
 */
package com.epam.sono.business.server.impl.ts;

import com.epam.sono.business.server.impl.ts.api.SotoDeclarationFacadeRemote;
import com.epam.sono.business.server.impl.ts.api.SotoFnoFacadeRemote;
import com.epam.sono.business.util.logging.Logger;
import com.epam.soto.business.server.impl.fno.check.ts.api.SotoFnoFlkFacadeRemote;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class TSServiceLocator {

  private static final Logger LOGGER = Logger.getLogger(TSServiceLocator.class);

  /**
   * Builds a new InitialContext on every call with no caching, so each factory call does a fresh
   * lookup. The cast to T is unchecked; narrow itself rejects an object that is not of the
   * requested class.
   */
  private static <T> T createService(String jndi, Class<T> cl) {
    try {
      LOGGER.debug("createService started. jndi=" + jndi + ",class=" + cl);
      javax.naming.InitialContext ctx = new InitialContext();
      T res = (T) javax.rmi.PortableRemoteObject.narrow(ctx
          .lookup(jndi), cl);
      LOGGER.debug("createService finished. res=" + (res != null));
      return res;
    } catch (NamingException e) {
      // Wrapping the checked NamingException keeps the factory methods free of throws clauses.
      throw new RuntimeException(e);
    }
  }

  public static SotoFnoFacadeRemote createFnoFacade() {
    return createService(SotoFnoFacadeRemote.SERVICE_JNDI,
        SotoFnoFacadeRemote.class);
  }

  public static SotoFnoFlkFacadeRemote createFnoFlkFacade() {
    // The name here is a literal, not a SERVICE_JNDI constant; it equals JNDI_PREFIX followed by
    // the service name.
    return createService("soto/ejb/SotoFnoFlkFacade",
        SotoFnoFlkFacadeRemote.class);
  }

  public static SotoDeclarationFacadeRemote createDeclarationFacade() {
    return createService(
        SotoDeclarationFacadeRemote.SERVICE_JNDI,
        SotoDeclarationFacadeRemote.class);
  }
}
