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
     * @param dateBegin Начало периода
     * @param dateEnd Конец периода
     * @param limit Ограничение на кол-во выгружаемых записей
     * @param offset Пропуск первых записей
     * @return Список
     */
    List<SuspensionSonoInfo> searchInfos(Date dateBegin, Date dateEnd, int offset, int limit);

    /**
     * Получение списка
     * @param dateBegin Дата
     * @param dateEnd Конец периода
     * @return Список
     */
    List<SuspensionSonoInfo> searchInfos(Date dateBegin, Date dateEnd);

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
     * Получение по РНН
     * @param rnn ИИН/БИН/РНН
     * @return Список
     */
    List<SuspensionSonoInfo> searchInfos(String rnn);

    /**
     * Поиск ранее поданных заявлений на отсутствие пролонгации
     * @param fnoCode Код ФНО
     * @param calYear Год налогового периода
     * @param periodId ID налогового периода
     * @return Список
     */
    List<Postponement> searchPostponements(String fnoCode, int calYear, Long periodId);

    /**
     * Поиск оконченных патентов
     * @param dateEnd Дата завершения
     * @param holidaysCount Число дней до даты завершения, за которые ищутся патенты
     * @return Список
     */
    List<StmPatent> getEndedPatents(Date dateEnd, int holidaysCount);

    /**
     * Поиск начатых патентов
     * @param from c
     * @param rnn РНН
     * @return Список
     */
    List<StmPatent> getStartedPatents(Date from, String rnn);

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
     * @param absentProlongation Пачка
     */
    void updateSendDate(AbsentProlongation absentProlongation);

    /**
     * Проверка на наличие открытого режима с заданным РНН
     * @param rnn РНН
     * @param date Дата начала
     * @param includeNow Проверять ли режим также на текущую дату
     * @return true, если есть открытый режим
     */
    boolean checkOpenStm(String rnn, Date date, boolean includeNow);

    /**
     * Сама проверка
     * @param stm Режим
     * @return true, если найден
     */
    boolean checkOpenStm(SpecialTaxModeImported stm);

    /**
     * Запрос на проверку наличия заявлений с определенной датой начала
     * @param rnn РНН
     * @param from с
     * @param to по
     * @return true, если все корректно
     */
    boolean checkOpenStmEqual(String rnn, Date from, Date to);

    /**
     * Запрос на проверку наличия заявлений с определенной датой начала, а так же вхождением года
     * @param rnn РНН
     * @param from с
     * @param to по
     * @param specTaxMode Код режима
     * @return true, если все корректно
     */
    boolean checkOpenStmEqual(String rnn, Date from, Date to, int specTaxMode);

    /**
     * Запрос на проверку наличия заявлений с определенной датой начала, а так же вхождением года
     * @param rnn РНН
     * @param from с
     * @param to по
     * @param specTaxModes Коды режимов
     * @return true, если все корректно
     */
    boolean checkOpenStmsEqual(String rnn, Date from, Date to, List<Integer> specTaxModes);

    /**
     * Возврат открытого режима
     * @param rnn РНН
     * @param from c
     * @return заявление или null
     */
    SpecialTaxModeImported getOpenStm(String rnn, Date from);
}
