package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.audit.Auditable;
import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.audit.dto.AuditPrimaryRecord;
import com.epam.sono.business.entity.audit.dto.AuditRecordsWrapper;
import com.epam.sono.business.util.exception.CreateAuditObjectException;

import java.util.List;

import org.hibernate.envers.query.AuditQuery;
import org.hibernate.envers.query.criteria.AuditCriterion;

/**
 * Интерфейс сервиса аудита ФНО
 */
public interface AuditService extends Service {

	/**
	 * Возвращает представление объекта хранимое в журнале аудита
	 * 
	 * @param entityClass
	 *            тип сущности которое необходимо вернуть
	 * @param revision
	 *            номер редакции объекта в базе данных
	 * @return представление объекта
	 */
	<T extends Identifiable> T getEntityAtRevision(Class<T> entityClass, Number revision);

	/**
	 * Формирует базовый запрос для формирования списка записей данного типа из БД журнала аудита
	 * 
	 * @param entityClass
	 *            Класс, по которому необходимо сформировать базовый запрос
	 * @return Запрос
	 */
	<T extends Identifiable> AuditQuery getQueryListOfEntityForCriteria(Class<T> entityClass);

	/**
	 * Формирует базовый запрос для формирования списка массива записей данного типа из БД журнала аудита
	 * 
	 * @param entityClass
	 *            Класс, по которому необходимо сформировать базовый запрос
	 * @return Запрос
	 */
	<T extends Identifiable> AuditQuery getQueryListOfArrayForCriteria(Class<T> entityClass);

	/**
	 * Возвращает список из N уникальных значений записей журнала аудита
	 * 
	 * @param entityClass
	 *            Класс по которому ищем
	 * @param countRecords
	 *            Количество записей
	 * @return List<AuditPrimaryRecord>
	 */
	<T> List<AuditPrimaryRecord> getDistinctLastEntityFieldValues(Class<T> entityClass, Long entityId,
	        String fieldName, int countRecords);

	/**
	 * Возвращает список из countRecords значений поля fieldName
	 * 
	 * @param entityClass
	 *            Класс по которому ищем
	 * @param entityId
	 *            ID объекта по которому ищем
	 * @param countRecords
	 *            Число искомых записей
	 * @param fieldName
	 *            Название поля, значение которого нужно найти
	 * @return List<V>
	 */
	<T, V> List<V> getLastEntityFieldValues(Class<T> entityClass, Long entityId, String fieldName, int countRecords);

	/**
	 * Находит все записи аудита по критерию AuditCriterion
	 * 
	 * @param entityClass
	 *            класс, записи аудита по которому хотим найти
	 * @param criterion
	 *            критерий поиска
	 * @param identifierFieldName
	 *            если не null, то из этого свойства <code>entityClass</code> берётся идентификатор записи
	 * @return обёртка над записями журнала аудита
	 */
	<T extends Identifiable> AuditRecordsWrapper<T> getAuditEntityResultList(Class<T> entityClass,
	        AuditCriterion criterion, String identifierFieldName);

	/**
	 * Создаёт некоторую служебную ревизию с дефолтными комментарием в случае отсутствия реальных
	 * ревизий в запрошенке промежуток времени
	 * 
	 * @param revision
	 *            - Обёртка в ревизию
	 * 
	 * @throws CreateAuditObjectException
	 */
	void createManualHollowRevision(RevisionInfoEntity revision) throws CreateAuditObjectException;

	/**
	 * Обозначает начало записи запоминаемых объектов
	 * 
	 * @throws CreateAuditObjectException
	 */
	void startCaptureAuditData() throws CreateAuditObjectException;

	/**
	 * Обозначает окончание записи .
	 * 
	 * @param entity
	 *            в случае, если к данным записываемым в ходе бизнес-операции необходим прикрепить,
	 *            определённый комментарий, необходимо передать не <code>null</code> объект
	 *            <code>entity</code> с этим комментарием.
	 * @param login
	 *            логин пользователя ревизии
	 * @throws CreateAuditObjectException
	 */
	void stopCaptureAndCreateRevision(Auditable entity, String login) throws CreateAuditObjectException;

	/**
	 * Обозначает окончание записи .
	 * 
	 * @param entity
	 *            в случае, если к данным записываемым в ходе бизнес-операции необходим прикрепить,
	 *            определённый комментарий, необходимо передать не <code>null</code> объект
	 *            <code>entity</code> с этим комментарием.
	 * @throws CreateAuditObjectException
	 */
	void stopCaptureAndCreateRevision(Auditable entity) throws CreateAuditObjectException;
}
