/*
 * Declares patent processing for a PatentSonoInfo, the next patent number per patent type, and
 * boolean checks of registration, place of residence, income limit and social, pension and medical
 * payments.
 */
package com.epam.sono.business.server.api.fno.patent;

import com.epam.sono.business.entity.integration.outgoing.stm.PatentSonoInfo;
import com.epam.sono.business.server.api.Service;

import java.math.BigDecimal;
import java.util.Date;

public interface PatentService extends Service {

    boolean processPatent(PatentSonoInfo dto);

    Integer findNextPatentNumber(Long patentTypeId);

    boolean isMsuMatchRegistration(String rnn, String msuBin);

    boolean isOgdMatchRegistration(String rnn, String ogdCode);

    boolean isOgdMatchLivePlace(String iin, String rnn, String ogdCode);

    /**
     * The income and pension checks each have two overloads: one reads a PatentSonoInfo, the other
     * takes the values directly.
     */
    boolean isIncomeExceeded(PatentSonoInfo dto);

    boolean isIncomeExceeded(String bin, Long year, BigDecimal incomeSum, Date patentPeriodStartDate);

    /**
     * Unlike the other checks, the social payment check returns a Long, not a boolean.
     */
    Long checkSocialPaymentSufficient(BigDecimal socialPayment, Date patentStartDate, Date patentFinishDate);

    boolean isPensionPaymentSufficient(PatentSonoInfo info);

    boolean isPensionPaymentSufficient(BigDecimal pensionPayment, BigDecimal income, Date patentStartDate);

    boolean isMedicalInsuranceSufficient(BigDecimal med, Date patentStartDate, Date patentFinishDate);
}
