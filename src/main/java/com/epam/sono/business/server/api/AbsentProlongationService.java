package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodata.application.Postponement;
import com.epam.sono.business.entity.integration.ingoing.patent.StmPatent;
import com.epam.sono.business.entity.integration.outgoing.SuspensionSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.prolongation.AbsentProlongation;
import com.epam.sono.business.entity.tax.payer.SpecialTaxModeImported;

import java.util.Date;
import java.util.List;

/**
 * Сервис Отсутствие признака пролонгации льготы
 */
public interface AbsentProlongationService extends Service {

    /**
     * Получение списка для отправки в СОНО
     * @param day Дата, если задана, то фильтруется по ней
     * @param sendDate Дата отправки
     * @param limit Ограничение на кол-во выгружаемых записей
     * @param offset Пропуск первых записей
     * @return Список
     */
    List<SuspensionSonoInfo> searchInfos(Date day, Date sendDate, int limit, int offset);

    /**
     * Получение списка
     * @param day Дата
     * @param sendDate Дата отправки, если задана, то фильтруется по ней
     * @return Список
     */
    List<SuspensionSonoInfo> searchInfos(Date day, Date sendDate);

    /**
     * Получение списка по дате
     * @param day Дата
     * @return Список
     */
    List<SuspensionSonoInfo> searchInfos(Date day);

    /**
     * Получение списка по периоду и РНН
     * @param dateBegin Дата начала
     * @param dateEnd Дата окончания
     * @param rnn РНН
     * @return Список
     */
    List<SuspensionSonoInfo> searchInfos(Date dateBegin, Date dateEnd, String rnn);

    /**
     * Получение по ИИН
     * @param iin ИИН/БИН/РНН
     * @return Список
     */
    List<SuspensionSonoInfo> searchInfos(String iin);

    /**
     * Поиск ранее поданных заявлений на отсутствие пролонгации
     * @param rnn РНН
     * @param calYear Год налогового периода
     * @param fnoId Последняя поданная ФНО
     * @return Список
     */
    List<Postponement> searchPostponements(String rnn, int calYear, Long fnoId);

    /**
     * Поиск оконченных патентов
     * @param yearEnd Год завершения
     * @param stmId Последний ID обработанного режима пользователя
     * @return Список
     */
    List<StmPatent> getEndedPatents(Date yearEnd, int stmId);

    /**
     * Поиск начатых патентов
     * @param from c
     * @param yearStart Дата начала
     * @return Список
     */
    List<StmPatent> getStartedPatents(Date from, String yearStart);

    /**
     * Сохранение.
     * @param s Пачка
     * @param dateAttach Дата посылки
     */
    void saveAbsentProlongation(SuspensionSonoInfo s, Date dateAttach);

    /**
     * Сохранение патента.
     * @param patent Патент
     * @param sendDate Дата посылки
     */
    void saveAbsentProlongation(StmPatent patent, Date sendDate);

    /**
     * Возвращение назад последней отправки
     * @param sono Пачка
     */
    void updateSendDate(AbsentProlongation sono);

    /**
     * Проверка на наличие открытого режима с заданным ИИН и типом
     * @param iin ИИН
     * @param rangeFrom Дата начала
     * @param isJpSignOnly Признак юрлица или физлица
     * @return true, если есть открытый режим
     */
    boolean checkOpenStm(String iin, Date rangeFrom, boolean isJpSignOnly);

    /**
     * Сама проверка
     * @param stm Режим
     * @return true, если найден
     */
    boolean checkOpenStm(SpecialTaxModeImported stm);

    /**
     * Запрос на проверку наличия заявлений с определенной датой начала
     * @param iin ИИН
     * @param from с
     * @param to по
     * @return true, если все корректно
     */
    boolean checkOpenStmEqual(String iin, Date from, Date to);

    /**
     * Запрос на проверку наличия заявлений с определенной датой начала, а так же вхождением года
     * @param iin ИИН
     * @param from с
     * @param to по
     * @param endYear Год окончания режима
     * @return true, если все корректно
     */
    boolean checkOpenStmEqual(String iin, Date from, Date to, int endYear);

    /**
     * Запрос на проверку наличия заявлений с определенной датой начала, а так же вхождением года
     * @param iin ИИН
     * @param from с
     * @param to по
     * @param years Года окончания режима
     * @return true, если все корректно
     */
    boolean checkOpenStmsEqual(String iin, Date from, Date to, List<Integer> years);

    /**
     * Возврат открытого режима
     * @param iin ИИН
     * @param from c
     * @return заявление или null
     */
    SpecialTaxModeImported getOpenStm(String iin, Date from);
}
