/*
 * A chain link whose execute only logs its start and end, so passing through it leaves the outcome
 * unchanged. The constructor obtains a facade from TSServiceLocator and keeps it in a final field.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.ts.EmptyChainService;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.ts.TSServiceLocator;
import com.epam.sono.business.util.logging.Logger;
import com.epam.soto.business.server.impl.fno.check.ts.api.SotoFnoFlkFacadeRemote;

/**
 * Пустое звено цепочки проверок.
 *
 * @param <T> Тип входного параметра.
 * @param <R> Тип результата проверки.
 */
@SuppressWarnings("serial")
public class EmptyChainServiceImpl<T extends ChainIncomeMarker, R extends CheckFnoOutcome>
    extends AbstractChainService<T, R>
    implements EmptyChainService<T, R> {

  /** Логгер. */
  private static final Logger LOGGER = Logger.getLogger(EmptyChainServiceImpl.class);
  /** Ссылка на фасад. */
  private final SotoFnoFlkFacadeRemote facade;

  /**
   * Конструктор.
   */
  public EmptyChainServiceImpl() {
    super();
    LOGGER.debug("constructor started");
    // The facade is created once per instance, at construction, so building this link depends on
    // TSServiceLocator returning without an exception.
    facade = TSServiceLocator.createFnoFlkFacade();
    LOGGER.debug("constructor finished");
  }

  @Override
  protected void execute(final T income, final R outcome) {
    LOGGER.debug("execute started");
    LOGGER.debug("execute finished");
  }
}
