package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.tax.payer.vat.VatCertificateFormEnum;
import com.epam.sono.business.common.util.vat.TaxPayerInactivityCheckResult;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.Document300;
import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityResponse;
import com.epam.sono.business.entity.notification.NdsRegistrationNegativeDecision;
import com.epam.sono.business.entity.registration.vat.enums.VatPayerDocTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationReasonEnum;
import com.epam.sono.business.server.util.TaxPayerData;
import com.epam.sono.business.server.util.VatRegistrationTypeEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ComplexVatRegistrationService extends Service {

    /**
     * Получение регистрации по идентификатору записи
     *
     * @param registrationId ID записи регистрации
     * @return запись регистрации
     */
    VatRegistration findVatRegistration(Long registrationId) throws NoObjectException;

    /**
     * Метод для поиска регистраций ПДН по заданным параметрам
     *
     * @param listProps параметры поиска регистраций ПДН
     * @return список регистраций ПДН
     */
    ListModel<VatRegistration> findVatRegistrations(ListProperties listProps);

    /**
     * Получение регистрации по РНН плательщика
     *
     * @param rnn РНН плательщика
     * @return запись регистрации
     */
    VatRegistration findVatRegistration(String rnn) throws NoObjectException;

    /**
     * Получение регистрации по БИН плательщика
     *
     * @param iinBin БИН плательщика
     * @return запись регистрации
     */
    VatRegistration findVatRegistrationByIinBin(String iinBin) throws NoObjectException;

    /**
     * Проверка что стабильная дата последней поданой/скорректированной декалрации по РНН/БИН
     * и переданной дате совпадают
     *
     * @param rnnBin РНН/БИН
     * @param year   год файла
     * @param periodQuarter квартал периода
     * @param date   стабильная дата
     * @return true if not null and dates equals
     */
    boolean findVatLiqFnoByIinBin(String rnnBin, int year, Long periodQuarter, Date date) throws NoObjectException;

    /**
     * Возвращает список РНН, по которым возобновление регистрации может быть
     * произведено с помощью автоматического процесса.
     *
     * @return Список РНН.
     */
    List<String> findReadyForResumingRnns();

    /**
     * Регистрация субъектов налогоплательщика в Реестре по ПДН
     *
     * @param taxPayerData     полные данные налогоплательщика
     * @param requestType      тип заявления на регистрацию (первичное/повторная регистрация)
     * @param requestDocument  атрибуты документа при наличии
     * @param requestDate      дата получения заявления
     * @param taxDepCode       код налогового органа
     * @param vatType          тип регистрации по ПДН
     * @throws NoObjectException            - Если не удалось зарегистрировать в Реестре
     * @throws NoRequiredAttributeException - При попытке создать регистрацию с незаполненным типом регистрации
     */
    void registerPayerAsVatPayer(TaxPayerData taxPayerData,
                                 VatRegistrationTypeEnum requestType,
                                 Document requestDocument,
                                 Date requestDate,
                                 String taxDepCode,
                                 VatPayerTypeEnum vatType)
            throws NoObjectException, NoRequiredAttributeException, ActionNotPermittedException;

    /**
     * Получение признака наличия в базе свидетельства по ПДН с заданной серией и номером
     *
     * @param series серия
     * @param number номер
     * @return true - свидетельство уже существует в базе
     */
    Boolean checkVatCertificateBlank(String series, String number);

    /**
     * Подтверждение сведений о доставке свидетельства по ПДН
     *
     * @param rnn    РНН
     * @param series Серия
     * @param number Номер
     * @throws NoObjectException - если регистрации с заданным РНН не существует в базе
     */
    void confirmVatCertificateDelivery(String rnn, String series, String number)
            throws NoObjectException, ActionNotPermittedException, NoRequiredAttributeException;

    /**
     * Замена свидетельства по ПДН.
     *
     * @param taxPayerData     полные данные налогоплательщика
     * @param requestDocument  атрибуты документа при наличии
     * @param requestDate      дата получения заявления
     * @throws NoObjectException если регистрация по ПДН с заданным РНН не существует в базе
     */
    void replaceVatCertificate(TaxPayerData taxPayerData, Document requestDocument, Date requestDate)
            throws NoObjectException, ActionNotPermittedException, NoRequiredAttributeException;

    /**
     * Замена свидетельства по ПДН.
     *
     * @param rnn  РНН
     * @param inisMessageId ИД сообщения ИНИС
     * @throws NoObjectException если регистрация по ПДН с заданным РНН не существует в базе
     */
    void replaceVatCertificate(String rnn, String inisMessageId)
            throws NoObjectException, ActionNotPermittedException;

    /**
     * Приостановление действия свидетельства по ПДН
     *
     * @param rnn     РНН
     * @param dateFrom Дата начала приостановления
     * @param dateTo   Дата окончания приостановления
     * @throws NoObjectException если регистрация по ПДН с заданным РНН не существует в базе
     */
    void suspendVatCertificateValidity(String rnn, Date dateFrom, Date dateTo)
            throws NoObjectException, ActionNotPermittedException;

    /**
     * Возобновление действия свидетельства по ПДН
     *
     * @param rnn РНН
     * @throws NoObjectException если регистрация по ПДН с заданным РНН не существует в базе
     */
    void resumeVatCertificateValidity(String rnn)
            throws NoObjectException, ActionNotPermittedException;

    /**
     * Обработка полученных данных об активности плательщика НДС
     *
     * @param taxPayerInactivityResponse полученные данные
     * @throws BusinessException если произошли ошибки во время проверки
     */
    TaxPayerInactivityCheckResult processTaxPayerInactivityResponse(TaxPayerInactivityResponse taxPayerInactivityResponse) throws BusinessException;

    /**
     * Отмена регистраций по ПДН
     *
     * @param rnn    РНН
     * @param reason Основание отмены регистраций
     * @param date   Дата регистрации на отмену регистраций по ПДН
     * @throws NoObjectException, ActionNotPermittedException, NoRequiredAttributeException
     */
    void unregisterPayerAsVatPayer(String rnn, VatUnregReasonEnum reason, Date date)
            throws NoObjectException, ActionNotPermittedException, NoRequiredAttributeException;

    /**
     * Отмена регистрации по ПДН без вынесения решения
     *
     * @param document Заявление
     * @throws NoObjectException, ActionNotPermittedException, NoRequiredAttributeException
     */
    void unregisterWithoutDecision(Document300 document)
            throws NoObjectException, ActionNotPermittedException, NoRequiredAttributeException;

    /**
     * Отмена регистраций по ПДН, если документ об отмене поступил из гос. органа
     *
     * @param taxPayerData          Данные об индивидуальном номере из ЕГРУЛ / ЕГРИП
     * @param reason                Основание отмены регистраций
     * @param document              Документ, на основании которого происходит отмена
     * @param registerAsVatPayerDate Дата регистрации по ПДН
     * @param cancelRegistrationDate Дата отмены регистрации по ПДН
     * @throws NoObjectException    Ошибка, если плательщик НДС не найден
     *                              NoRequiredAttributeException - Ошибка, если
     *                              дата регистрации не была указана в заявлении
     */
    void unregisterPayerAsVatPayerByTaxDepartment(TaxPayerData taxPayerData,
                                                  VatUnregReasonEnum reason,
                                                  Document document,
                                                  Date registerAsVatPayerDate,
                                                  Date cancelRegistrationDate)
            throws NoObjectException, ActionNotPermittedException, NoRequiredAttributeException;

    /**
     * Ответ на запрос на отмену регистраций по ПДН с пакетом документов
     *
     * @param taxPayerData данные о нп
     * @param reason основание отмены регистрации
     */
    void checkTaxPayerCanUnreg(TaxPayerData taxPayerData,
                               VatUnregReasonEnum reason)
        throws NoRequiredAttributeException, NoObjectException, ActionNotPermittedException;

    /**
     * Выпуск документа ОТКАЗ по запросу на отмену регистрации по ПДН
     *
     * @param rnn              РНН отменяемой регистрации
     * @param documentNumber   Номер запроса
     * @param reason           Основание отмены
     * @param date             Дата
     */
    void unregDecline(String rnn, String documentNumber, String reason, Date date)
        throws NoObjectException;

    /**
     * Процессинг апи/веб запросов на регистрацию по ПДН
     *
     * @param registrationData Данные регистрации
     * @param document Документ
     * @param date дата обработки
     * @param applicantIIN ИИН заявителя
     * @param applicantID ИД заявителя
     * @throws BusinessException ошибка
     */
    void processAutoVatRequest(TaxPayer registrationData,
                               Document document, Date date, String applicantIIN, String applicantID) throws BusinessException;

    /**
     * Процессинг запроса в ИС АДИС рабочий
     *
     * @param requestId id заявки
     */
    void processVatRequest(Long requestId) throws BusinessException;

    /**
     * Операция регистрации
     *
     * @param requestId ID заявки
     * @return Операция из заки
     */
    VatPayerDocTypeEnum findRequestType(Long requestId);

    /**
     * Типы операций зарки
     *
     * @param ids список ИД заявок
     * @return Типы операций
     */
    Map<Long, VatPayerDocTypeEnum> findRequestTypes(List<Long> ids);

    /**
     * Отмена регистрации по ПДН (для iniS)
     *
     * @param id  - id регистрации
     * @param reason - причина
     */
    void cancelVatUnRegistration(Long id, String reason)
            throws NoObjectException, ActionNotPermittedException;

    /**
     * Установить даты регистрации/снятия регистрации по ПДН вручную
     *
     * @param id         id регистрации по ПДН
     * @param dateFrom   с (необязательно)
     * @param date по (необязательно)
     * @param comment    комментарий
     * @throws NoObjectException
     * @throws ActionNotPermittedException
     */
    void editVatRegDates(Long id, Date dateFrom, Date date, String comment)
        throws NoObjectException, ActionNotPermittedException;

    /**
     * Установить новый код гос.органа, в котором числится плательщик ПДН
     *
     * @param rnn  рнн
     * @param newCode  новый код гос.органа
     * @throws NoObjectException
     */
    void changeTaxDepartmentToVatPayer(String rnn, String newCode)
        throws NoObjectException;

    /**
     * Проверить, числится ли за плательщиком регистрация по НДС.
     *
     * @param rnn  рнн
     * @throws NoObjectException
     */
    Boolean isExistsVatRegistration(String rnn)
        throws NoObjectException;


	/**
	 * Изменить серию/номер свидетельства у регистрации по НДС.
	 *
	 * @param certId  ИД свидетельства
	 * @param series  серия
	 * @param number  номер
	 * @param reasonDescription  описание причины
	 * @param logInfo  текст для журнала
	 */
	void editCertSeriesNumber(Long certId, String series, String number,
	                          String reasonDescription, String logInfo);


	/**
	 * Изменить дату выдачи свидетельства по НДС.
	 *
	 * @param certId  ИД свидетельства
	 * @param date  дата выдачи свидетельства
	 * @param reasonDescription  описание причины
	 * @param logInfo  текст для журнала
	 */
	void editCertDeliveryDate(Long certId, Date date, String reasonDescription, String logInfo);


	/**
	 * Изменить основание для снятия регистрации по НДС со свидетельством.
	 *
	 * @param certId  ИД свидетельства
	 * @param reason  основание для снятия с регистрации
	 * @param reasonDescription  описание причины
	 * @param logInfo  текст для журнала
	 */
	void editCertUnregReason(Long certId, VatRegistrationOperationReasonEnum reason,
	                         String reasonDescription, String logInfo);


	/**
	 * Установить статус свидетельства 'Доставлено'.
	 *
	 * @param certId  ИД свидетельства
	 * @param date  дата доставки
	 * @param reasonDescription  описание причины
	 * @param logInfo  текст для журнала
	 */
	void setCertificateDelivered(Long certId, Date date, String reasonDescription, String logInfo)
			throws NoObjectException;

	/**
	 * Установить статус свидетельства 'Недействительно'.
	 *
	 * @param certId  ИД свидетельства
	 * @param date  дата недействительности
	 * @param reasonDescription  описание причины
	 * @param logInfo  текст для журнала
	 */
	void setCertificateInvalid(Long certId, Date date, VatRegistrationOperationReasonEnum reason,
	                           String reasonDescription, String logInfo);


	/**
	 * Установить статус свидетельства 'Приостановлено'.
	 *
	 * @param certId  ИД свидетельства
	 * @param dateFrom  начало приостановки
	 * @param dateTo  конец приостановки
	 * @param reasonDescription  описание причины
	 * @param logInfo  текст для журнала
	 */
	void setCertificateSuspended(Long certId, Date dateFrom, Date dateTo,
	                             String reasonDescription, String logInfo);


	/**
	 * Установить статус свидетельства 'Возобновлено'.
	 *
	 * @param certId  ИД свидетельства
	 * @param reasonDescription  описание причины
	 * @param logInfo  текст для журнала
	 */
	void setCertificateResumed(Long certId, String reasonDescription, String logInfo);

	/**
	 * Установить статус свидетельства 'Заменено'.
	 *
	 * @param certId  ИД свидетельства
	 * @param reasonDescription  описание причины
	 * @param logInfo  текст для журнала
	 */
	void setCertificateReplaced(Long certId, String reasonDescription, String logInfo);

	/**
	 * Отказ по запросу на отмену регистрации по ПДН (для iniS)
	 *
	 * @param rnn     рнн
	 * @param documentNumber  номер документа
	 * @throws NoObjectException
	 * @throws ActionNotPermittedException
	 */
	void declineUnregVatRequest(String rnn, String documentNumber)
			throws NoObjectException, ActionNotPermittedException;

    /**
     * Takes both TaxPayerData and the TaxPayer registration data for the given payer type and
     * returns an InisRegistration. It declares the same three checked exceptions as
     * registerPayerAsVatPayer, so callers can handle them in the same way.
     */
    InisRegistration checkTaxPayerData(TaxPayerData taxPayerData, TaxPayer registrationData, VatPayerTypeEnum payerType)
            throws NoRequiredAttributeException, NoObjectException, ActionNotPermittedException;

    /**
     * Records a certificate blank of the payer with this RNN in the given status.
     *
     * @throws NoObjectException - если регистрации с заданным РНН не существует в базе
     */
    void saveVatCertificateForm(String rnn, String series, String number, VatCertificateFormEnum status)
            throws NoObjectException, ActionNotPermittedException;

    /**
     * Rejects the VAT registration request with this register number and returns the saved
     * negative decision carrying the causes and the explanation.
     */
    NdsRegistrationNegativeDecision rejectRegistration(String rnn, String documentNumber, String cause, String explanation)
            throws BusinessException;
}
