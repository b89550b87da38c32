package com.epam.sono.business.server.api.integration;

import com.epam.sono.business.entity.integration.CompensateVatDipInfo;
import com.epam.sono.business.entity.integration.CompensateVatDipRemoveInfo;
import com.epam.sono.business.entity.integration.CompensateVatInfo;
import com.epam.sono.business.entity.integration.CompensateVatRemoveInfo;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoRegister;
import com.epam.sono.business.entity.integration.outgoing.errorainfo.InisOutErrorAinfoRegister;
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoEhdVatRepaymentRegister;
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoVatRepaymentRegister;
import com.epam.sono.business.entity.integration.outgoing.vat.dereg.AbortRegistrationResponse;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.util.Date;

/**
 * Records VAT payer events for INIS and takes in data received from INIS. The VatRegistration save
 * methods throw the checked NoObjectException, so callers must handle it. Suspension and
 * resumption both take suspendTillDate. Unregistering takes the old certificate, while replacement
 * takes the new one. The receive methods take no arguments and return nothing. The EE participant
 * methods take the request as raw XML text and also throw NoObjectException.
 */
public interface InisInteractionService extends Service {

    /**
     * Сохранить информацию о регистрации плательщика НДС.
     */
    void saveVatPayerRegisteringInfo(VatRegistration input) throws NoObjectException;

    /**
     * Сохранить информацию о приостановлении (отзыве) свидетельства.
     */
    void saveVatCertificateSuspendingInfo(VatRegistration input, Date suspendTillDate) throws NoObjectException;

    /**
     * Сохранить информацию о возобновлении свидетельства.
     */
    void saveVatCertificateResumingInfo(VatRegistration input, Date suspendTillDate) throws NoObjectException;

    /**
     * Сохранить информацию о снятии с учета плательщика НДС.
     */
    void saveVatPayerUnregisteringInfo(VatRegistration input, VatCertificate oldCertificate) throws NoObjectException;

    /**
     * Сохранить информацию по новому свидетельству.
     */
    void saveVatCertificateReplacementInfo(VatRegistration input, VatCertificate replacedCert) throws NoObjectException;


    /**
     * Получить сведения из ИНИС о новых налогоплательщиках
     */
    public void receiveNewInisTaxPayers();

    /*
     * Прием от ИНИС списка плательщиков НДС, снятых с учета в результате ликвидации или реорганизации
     */
    public void receiveVatPayersRemovedByInisLiquidation();

    /*
     * Прием от ИНИС списка лиц, снятых с учета в результате ликвидации или реорганизации
     */
    public void receiveTaxPayersRemovedByInisLiquidation();

    /*
     * Сохранение данных по принятым налоговым органом сведениям по суммам НДС, зачтенным в счет уплаты налога
     */
    void saveCompensateVatInfo(CompensateVatInfo compensateVatInfo);

    /*
     * Сохранение данных по принятым налоговым органом сведениям о суммах НДС, отнесенным к вычетам (возмещению), в счет ранее зачтенных сумм НДС
     */
    void saveCompensateVatRemoveInfo(CompensateVatRemoveInfo compensateVatRemoveInfo);

    /*
     * Сохранение данных по принятым налоговым органом сведениям CompensateVatDip
     */
    void saveCompensateVatDipInfo(CompensateVatDipInfo compensateVatDipInfo);

    /*
     * Сохранение данных по принятым налоговым органом сведениям об отмене CompensateVatDip
     */
    void saveCompensateVatDipRemoveInfo(CompensateVatDipRemoveInfo compensateVatDipRemoveInfo);

    /*
     * Сохранение данных по сведениям о возврате НДС
     */
    void saveVatRepaymentRegister(RequestSonoVatRepaymentRegister inisInput);

    /*
     * Сохранение данных по реестру результатов обработки вновь зарегистрированных лиц, выданных свидетельствах плательщика, снятии с учета плательщиков, а также сведений по суммам НДС, зачтенным в счет
     * уплаты налога на добавленную стоимость
     */
    void saveInisOutAinfoRegister(InisOutAinfoRegister input);

    /*
     * Сохранение данных по реестру результатов обработки ошибочных сведений
     */
    void saveInisOutErrorAinfoRegister(InisOutErrorAinfoRegister input);

    /*
     * Сохранение данных по сведениям по НДС от ЭХД
     */
    void saveSonoEhdRegister(RequestSonoEhdVatRepaymentRegister inisInput);

    /*
     * Сохраняет ответ о прекращении регистрации.
     */
    void saveAbortRegistrationResponse(AbortRegistrationResponse response);


    /**
     * Сохраняет сведения о регистрации участника EE
     * @param agreementNumber
     * @throws NoObjectException
     */
    void saveEEParticipantRegistrationInfo(String agreementNumber) throws NoObjectException;

    /**
     * Сохраняет сведения о снятии с учета участника EE
     * @param agreementNumber
     * @throws NoObjectException 
     */
    void saveEEParticipantUnregistrationInfo(String agreementNumber) throws NoObjectException;

}
