package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationReasonEnum;
import com.epam.sono.business.server.impl.integration.AdditionalDataTypeEnum;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.business.InternalDataException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;

import java.io.Serializable;
import java.util.Date;

/**
 * Agreement lookups differ in how absence is signalled. findEEAgreement and
 * findActiveEEAgreementByTpRnn declare NoObjectException, while findActiveEEAgreementByTpId
 * declares nothing, so one handling does not fit all three. registerPayerAsEEParticipant returns
 * the agreement number as a String. The two unregisterPayerAsEEParticipant overloads differ only
 * in the type of the last argument, Integer or AdditionalDataTypeEnum. A bare null there is
 * ambiguous and does not compile without a cast. findData and findDataForExcel return ListModel<?
 * extends Serializable>, so callers can read elements only as Serializable and must cast to the
 * concrete type. getDeclarationType takes FNO ids in a Long array and returns untyped Object[]
 * rows, so column order is a contract with the implementation. isActiveEEAgreementByTPayerRnn and
 * isConcludedEEAgreementByTPayerRnn return primitive boolean but can still throw
 * NoObjectException. A false result and a thrown exception are therefore distinct outcomes.
 */
public interface ComplexElectronicExchangeService extends Service {

    /**
     * Find by id
     *
     * @param agreementId
     * @return
     * @throws NoObjectException
     */
    EEAgreement findEEAgreement(Long agreementId) throws NoObjectException;

    /**
     * Find by rnn
     *
     * @param rnn - рег. номер
     * @return
     * @throws NoObjectException
     */
    EEAgreement findActiveEEAgreementByTpRnn(String rnn) throws NoObjectException;

    /**
     * Find active by id
     *
     * @param taxPayerId
     * @return
     */
    EEAgreement findActiveEEAgreementByTpId(Long taxPayerId);

    /**
     * Зарегистрировать ЭУНП как участника информационной системы
     * ЭЭ.
     *
     * @param taxPayerRnn регистрационный номер Налогоплательщика
     * @param requestAcceptanceDate дата начала участия в информационной системе ЭЭ
     * @param basis       основание участия в информационной системе ЭЭ
     * @param basisDate   дата основания
     * @param taxDepCode  код налогового органа
     * @param reasonEnum  тип причины регистрации
     * @param checkPermissions нужно ли проверять права пользователя
     * @param checkVat    нужно ли выполнять проверку наличия действующего договора об оказании электронных услуг
     *                    по передаче налоговой отчетности
     * @return номер договора
     * @throws NoObjectException,              если не был найден экземпляр УНП по указанному РНН
     * @throws ActionNotPermittedException,    если поданное заявление на регистрацию осталось без удовлетворения
     * @throws NoRequiredAttributeException,   если дата начала участия в информационной системе ЭЭ равно пустом значении, или в основании изменения данных отсутствует или пустое значение, или в причине регистрации отсутствует или пустое значение
     * @throws InternalDataException           в случае внутренней ошибки обработки данных
     */
    String registerPayerAsEEParticipant(String taxPayerRnn, Date requestAcceptanceDate,
                                        String basis, Date basisDate, String taxDepCode, EEAgreementOperationReasonEnum reasonEnum,
                                        boolean checkPermissions, boolean checkVat)
            throws NoObjectException, NoRequiredAttributeException, ActionNotPermittedException, InternalDataException;

    /**
     * Find declaration types by document ids
     *
     * @param docIds FNO id's
     * @return type of declarations
     */
    ListModel<Object[]> getDeclarationType(Long[] docIds);

    /**
     * Check by existing EEAgreement
     *
     * @param rnn
     * @return
     */
    boolean isActiveEEAgreementByTPayerRnn(String rnn) throws NoObjectException;

    /**
     * Check by concluded EeAgreement
     *
     * @param rnn
     * @return
     */
    boolean isConcludedEEAgreementByTPayerRnn(String rnn) throws NoObjectException;

    /**
     * Получить данные для формы по типам данных поиска
     *
     * @param clazz       тип данных поиска
     * @param listOptions опции для получения постраничного ответа
     * @return постраничный список объектов с параметрами поиска
     */
    ListModel<? extends Serializable> findData(Class<? extends Serializable> clazz, ListProperties listOptions);

    /**
     * Получить данные для формы по типам данных поиска
     *
     * @param query SQL-запрос поиска
     * @return постраничный список объектов с параметрами поиска
     */
    ListModel<? extends Serializable> findDataForExcel(String query);

    /**
     * Отменить регистрацию УНП в качестве участника информационной системы обмена электронными документами и исключить его из информационной системы ЭЭ.
     *
     * @param taxPayerRnn      регистрационный номер Налогоплательщика
     * @param inisMessageId    ИД сообщения ИНИС
     * @param reason           причина аннулирования регистрации
     * @param unregReason      код причины снятия с учета
     * @throws NoObjectException,           если не был найден экземпляр УНП по указанному РНН
     * @throws ActionNotPermittedException, если невозможно исключить из Реестра УНП, которого нельзя отключить от электронного документооборота
     * @throws CertexSecurityException      - в случае ошибок получения ИД на сервисе Certex
     */
    void unregisterPayerAsEEParticipant(String taxPayerRnn, String inisMessageId,
                                        EEAgreementOperationReasonEnum reason, Integer unregReason)
            throws NoObjectException, ActionNotPermittedException, CertexSecurityException;

    /**
     * Отменить регистрацию УНП в качестве участника информационной системы обмена электронными документами и исключить его из информационной системы ЭЭ (для іniS)
     *
     * @param rnn              регистрационный номер Налогоплательщика
     * @param inisMessageId    ИД сообщения ИНИС
     * @param reason           причина аннулирования регистрации
     * @param addType          тип дополнительных данных
     */
    void unregisterPayerAsEEParticipant(String rnn,
                                        String inisMessageId,
                                        EEAgreementOperationReasonEnum reason,
                                        AdditionalDataTypeEnum addType)
            throws NoObjectException, ActionNotPermittedException, CertexSecurityException;

    /**
     * Заменить ключ ЭЭ по действующему договору Налогоплательщика: ключ снова готов к формированию.
     *
     * @param taxPayerRnn      регистрационный номер Налогоплательщика
     * @param documentNumber   номер заявления
     * @param documentDate     дата приёма заявления
     * @param byRequest        замена по заявлению (иначе самостоятельная)
     * @param checkPermissions нужно ли проверять права пользователя
     */
    void replaceEEKey(String taxPayerRnn, String documentNumber, Date documentDate, boolean byRequest,
                      boolean checkPermissions) throws NoObjectException, ActionNotPermittedException;
}
