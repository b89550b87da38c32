package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodata.audit.AuditJournalRecord;
import com.epam.sono.business.entity.fnodata.audit.AuditSearchCriteria;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditCancel;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditFinish;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditProlong;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditResume;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditStart;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditStop;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditSuspend;

import java.util.List;

/**
 * Each notice kind arrives as its own request type with its own handler: start, prolong, finish,
 * resume, suspend, cancel and stop. A new kind therefore needs a new method here. The two
 * existence checks take period and startDate as String, not Date, so their format is a contract
 * between caller and implementation. Both return Boolean, not boolean, so unboxing a null result
 * throws NullPointerException. isAuditForRNNandCBCExist narrows the check to the given CBC codes.
 * isComplexAuditForRNNExists has no code filter.
 */
public interface AuditJournalService extends Service {
    /**
     * Осуществляет обработку сообщения о начале проведения комплексной проверки/камерального контроля.
     *
     * @param request сообщение
     */
    void processEknaNoticeAuditStart(RequestEknaNoticeAuditStart request);

    /**
     * Осуществляет обработку сообщения о продлении проведения комплексной проверки/камерального контроля
     *
     * @param request сообщение
     */
    void processEknaNoticeAuditProlong(RequestEknaNoticeAuditProlong request);

    /**
     * Осуществляет обработку сообщения об окончании комплексной проверки/камерального контроля
     *
     * @param request сообщение
     */
    void processEknaNoticeAuditFinish(RequestEknaNoticeAuditFinish request);

    /**
     * Осуществляет обработку сообщения о возобновлении комплексной проверки/камерального котроля
     *
     * @param request сообщение
     */
    void processEknaNoticeAuditResume(RequestEknaNoticeAuditResume request);

    /**
     * Осуществляет обработку сообщения о приостановлении комплексной проверки/камерального контроля
     *
     * @param request сообщение
     */
    void processEknaNoticeAuditSuspend(RequestEknaNoticeAuditSuspend request);

    /**
     * Осуществляет обработку сообщения об отмене проведения комплексной проверки/камерального контроля
     *
     * @param request сообщение
     */
    void processEknaNoticeAuditCancel(RequestEknaNoticeAuditCancel request);

    /**
     * Осуществляет обработку сообщения о прекращении проведения комплексной проверки/камерального контроля
     *
     * @param request сообщения
     */
    void processEknaNoticeAuditStop(RequestEknaNoticeAuditStop request);

    /**
     * Проверяет наличие комплексной проверки/камерального контроля для коллекции CBC_CODE по заданному RNN,
     * начатых до startDate и продолжающихся на дату startDate.
     *
     * @param rnn      - Регистрационный номер налогоплательщика.
     * @param cbcCodes - Коды налога.
     * @param period   - Отчетный период.
     * @param startDate     - Дата проверки.
     * @return true - проверка существует
     */
    Boolean isAuditForRNNandCBCExist(String rnn, List<String> cbcCodes, String period, String startDate);

    /**
     * Проверяет наличие комплексной проверки/камерального контроля по заданному RNN,
     * начатых до startDate и продолжающихся на дату startDate.
     *
     * @param rnn      - Регистрационный номер налогоплательщика.
     * @param period   - Отчетный период.
     * @param startDate     - Дата проверки.
     * @return true - проверка существует
     */
    Boolean isComplexAuditForRNNExists(String rnn, String period, String startDate);

    /**
     * Возвращает журнал аудитов по заданным параметрам
     *
     * @param searchCriteria критерии поиска
     * @return список аудитов
     */
    List<AuditJournalRecord> findAuditJournalRecords(AuditSearchCriteria searchCriteria);
}
