package com.epam.sono.business.server.impl.ts.api;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.soto.persistence.dto.data.DeclarationProcessingResultDTO;
import com.epam.soto.persistence.entity.data.RegistrationType;

import java.util.Date;

import javax.ejb.Remote;

/**
 * Remote EJB interface; clients obtain it through TSServiceLocator.createFnoFacade.
 */
@Remote
public interface SotoFnoFacadeRemote extends SotoAbstractFacade {

  public static final String SERVICE_NAME = "SotoFnoFacade";

  /**
   * Resolves to "soto/ejb/SotoFnoFacade", the name TSServiceLocator.createFnoFacade looks up.
   */
  public static final String SERVICE_JNDI = SotoFnoFacadeRemote.JNDI_PREFIX
      + SotoFnoFacadeRemote.SERVICE_NAME;

  /**
   * Обработка отправляемого документа. Формирует контюлльные записи по присланному НО
   *
   * @param regNum может быть null, тогда номер назначается автоматически
   * @param manual признак регистрации вручную
   * @throws BusinessException
   */
  public DeclarationProcessingResultDTO processFno(FnoData fnoData, String regNum,
      RegistrationType rt, boolean manual) throws BusinessException;

  /**
   * Обработка отправляемого документа. Формирует контюлльные записи по присланному НО
   *
   * @param warnings предупреждения, может быть null
   * @param manual признак регистрации вручную
   * @throws BusinessException
   */
  public DeclarationProcessingResultDTO processFno(FnoData fnoData, String flkErrors,
      String warnings,
      RegistrationType rt, boolean manual) throws BusinessException;

  /**
   * Создание документа в промежуточном состоянии - для входящих НО, при возникновении
   * технологических ошибок
   */
  public DeclarationProcessingResultDTO saveError(FnoData fnoData, String errors,
      String warnings, RegistrationType rt, boolean error);

  /**
   * Takes the result type that processFno and saveError return. Unlike processFno, it declares no
   * BusinessException.
   */
  public void saveDecl(DeclarationProcessingResultDTO dpr);

  /**
   * Отзыв документа
   */
  public void recallFno(Long orgDeclId, Long recDeclId, Date recRegDate, Long recId,
      String recRegNum,
      String recRegRsn) throws BusinessException;

  /**
   * В простом отзыве используются только регистрационный номер и даты проставления регистрационного
   * номера
   *
   * @param orgRegNumber - отменяемый отзыв
   * @param recallRegNumber - регистрационный номер регистрируемого отзыва
   * @throws BusinessException
   */
  public void recallEasyFno(String orgRegNumber, String recallRegNumber)
      throws BusinessException;
}
