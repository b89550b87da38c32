package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodata.Debt;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentDebt;
import com.epam.sono.business.entity.integration.ingoing.SuspensionDebtConfirmRegister;

import java.util.Date;
import java.util.List;

/**
 * Сервисный интерфейс для работы с задолженностью
 */
public interface DebtService extends Service {
    /**
     * Возвращает задолженность по дате запроса и ИНН
     *
     * @param date Дата этого запроса
     * @param iin  ИИН
     * @return Задолженность
     */
    Debt findDebtByDateByInnAndDate(Date date, String iin);

    /**
     * Возвращает задолженность по идентификатору сообщения
     *
     * @param messId GUID для поиска
     * @return Задолженность
     */
    Debt findDebtByMessageId(String messId);

    /**
     * Возвращает данные задолженности по id документа
     *
     * @param id ИД документа
     * @return Данные задолженности
     */
    DocumentDebt findDebtByDocId(Long id);

    /**
     * Возвращает данные задолженности по id задолженности
     *
     * @param id ИД задолженности
     * @return Данные задолженности
     */
    List<DocumentDebt> findDebtByDebtId(Long id);

    /**
     * Обновляет только поле Коммент для отправки
     *
     * @param id     ИД задолженности
     * @param comment Комментарий
     */
    void updateDebtCommToSendMessage(Long id, String comment);

    /**
     * Меняет коммент и статус
     *
     * @param debt    Модель
     * @param comment Сообщение
     * @param statusV Статус
     */
    void updateDebtCommentAndStatus(Debt debt, String comment, Long statusV);

    /**
     * Чтение ответов по сверке задолженности
     *
     * @param maxResult Максимальное кол-во записей
     * @return Список
     */
    List<SuspensionDebtConfirmRegister> findNewDebtConfirms(int maxResult);

    /**
     * Обрабатывает ответ на сверку и обновляет данные по платежам в задолженности
     *
     * @param conf Ответ
     */
    void processDebtReply(SuspensionDebtConfirmRegister conf);

    /**
     * Сохраняет решение о задолженности
     *
     * @param document Документ
     */
    void saveNewDecisionByDept(Document document);

    /**
     * Исправляет статус
     *
     * @param id     ID ответа
     * @param status статус
     */
    void updateDebtConfirmStatus(Long id, Integer status);

    /**
     * Копирует сообщения из предыдущей задолженности
     *
     * @param oldDebtId первое
     * @param newDebtId второе
     */
    void copyHistoryMessage(Long oldDebtId, Long newDebtId);
}
