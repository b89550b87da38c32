package com.epam.sono.business.server.impl.ts.api;

import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.DeclarationHistory;
import com.epam.soto.persistence.entity.data.DeclarationStatus;
import com.epam.soto.persistence.entity.data.EntityDirection;
import com.epam.soto.persistence.entity.data.HistoryActionType;
import com.epam.soto.persistence.entity.data.MotivatedRefusal;
import com.epam.soto.persistence.entity.data.ProcessDeclarationResult;
import com.epam.soto.persistence.entity.search.DocumentErrors;
import com.epam.soto.persistence.entity.search.IncomingDeclarationFilter;
import com.epam.soto.persistence.entity.search.IncomingDeclarationList;
import com.epam.soto.persistence.entity.search.OutgoingDeclarationFilter;
import com.epam.soto.persistence.entity.search.OutgoingDeclarationList;
import com.epam.soto.persistence.entity.store.DeclarationAcceptOnPaperStoreParameters;
import com.epam.soto.persistence.entity.store.DeclarationOperation;
import com.epam.soto.persistence.entity.store.DeclarationRejectParameters;
import com.epam.soto.persistence.entity.store.DeclarationStoreParameters;
import com.epam.soto.persistence.entity.store.MotivatedRefusalParameters;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.Remote;

/**
 * Основной фасад для работы с документами. Набор методов условно разделяется на три группы:
 *
 * 1. основные методы - обработка фальсифицированных НО.
 *
 * 2. методы поиска - для исходящих/входящих документов - экрны списка документов.
 *
 * 3. CRUD методы - просмотр и ручное создание документов.
 */
@Remote
public interface SotoDeclarationFacadeRemote extends SotoAbstractFacade {

  /**
   * Unlike SotoFnoFacade, this service name keeps the "Remote" suffix. It must equal the name the
   * bean is bound under, or the lookup fails.
   */
  public static final String SERVICE_NAME = "SotoDeclarationFacadeRemote";

  /**
   * Resolves to "soto/ejb/SotoDeclarationFacadeRemote", the name
   * TSServiceLocator.createDeclarationFacade looks up.
   */
  public static final String SERVICE_JNDI = SotoDeclarationFacadeRemote.JNDI_PREFIX
      + SotoDeclarationFacadeRemote.SERVICE_NAME;

  //CRUD

  /**
   * Найти документ по ID
   */
  public Declaration findDeclaration(Long declarationId, boolean loadDocument, boolean loadErrors);

  /**
   * В списке отправленных ID выбирает те, которые есть в базе и для которых истекло время
   * разрешения на отзыв. Используется при групповой отмене регистрации по списку
   */
  public List<Long> filterConfirmedDocIds(List<Long> declIds);

  /**
   * Получить информацию об оригинальном НО, который связанв с вновь регистрируемым НО
   * отношениями версии, отзыва или ответа на контролльный НО
   *
   * @return null если оригинальный НО не найден, либо массив размерностью 2, где в ячейках: 0 -
   * полный регистрационный номер; 1 - дата регистрации
   */
  public Object[] findOriginalDeclarationMarkInfo(String regNum);

  /**
   * Найти документ по регистрационному номеру.<br> Если по номеру не найдено ни одного, то
   * возвращает null.<br>
   */
  public Declaration findDeclarationByNumber(String regNum);

  /**
   * Найти все документы с данным регистрационным номером.<br> Метод приемлем для просмотра, но не
   * предназначен для бизнес-логики. Следует использовать {@link #findDeclarationByNumber(String)}
   */
  public List<Declaration> findDeclarationsByNumber(String regNum);

  /**
   * Поиск для исходящих документов
   */
  public OutgoingDeclarationList findOutgoingDeclarations(OutgoingDeclarationFilter filter);

  /**
   * Поиск для входящих документов
   */
  public IncomingDeclarationList findIncomingDeclarations(IncomingDeclarationFilter filter);

  /**
   * При просмотре для указанного документа будет возвращен список доступных операций, которые могут
   * быть проведены пользователем
   */
  public Collection<DeclarationOperation> getAvailableOperations(Long declarationId);

  //Основные методы по обработке НО

  /**
   * Проверка наличия документа с указанным статусом
   */
  public boolean checkDeclarationExists(Long orgDeclId, DeclarationStatus declStatus);

  /**
   * Обработка отправляемого документа
   */
  public ProcessDeclarationResult processDeclaration(DeclarationStoreParameters params);

  /**
   * Ручная модификация отправляемого документа. Требуется при отправке документов на бумажных
   * носителях
   */
  public ProcessDeclarationResult acceptDeclaration(
      DeclarationAcceptOnPaperStoreParameters params);

  /**
   * Найти оповещение о несоответствии для данного документа
   */
  public MotivatedRefusal findMotivatedRefusal(Long orgDeclId);

  /**
   * Удалить оповещение о несоответствии
   */
  public void removeMotivatedRefusal(Long orgDeclId);

  /**
   * Обработка состояния документа при формировании\передаче оповещения о несоответствии. Создает
   * документ с признаком снятия с учета {@link Declaration#isCanceled()}
   */
  public Declaration processMotivatedRefusal(MotivatedRefusalParameters mparams,
      DeclarationRejectParameters dparams);

  /**
   * Для входящего документа, который не могут быть приняты к обработке из-за ошибок
   * транспорта\формата\ЭЦП, формирует очет об ошибках
   */
  public DocumentErrors findErrorsForDeclaration(String regNum, EntityDirection direction);

  /**
   * Получение истории изменения документа
   */
  public List<DeclarationHistory> findDeclarationHistory(Long orgDeclId);

  /**
   * Создание истории документа
   *
   * @param declId ID документа
   * @param date Дата и время
   * @param histActionType Тип действия
   */
  public void createDeclarationHistory(long declId, Date date,
      HistoryActionType histActionType);
}
