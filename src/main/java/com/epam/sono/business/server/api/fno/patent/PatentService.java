package com.epam.sono.business.server.api.fno.patent;

import com.epam.sono.business.entity.integration.outgoing.stm.PatentSonoInfo;
import com.epam.sono.business.server.api.Service;

import java.math.BigDecimal;
import java.util.Date;

public interface PatentService extends Service {

    boolean processPatent(PatentSonoInfo dto);

    Integer findNextPatentNumber(Long patentTypeId);

    boolean isMsuMatchRegistration(String msuName, String registrationName);

    boolean isOgdMatchRegistration(String ogdName, String registrationName);

    boolean isOgdMatchLivePlace(String ogdName, String livePlaceName, String registrationName);

    boolean isIncomeExceeded(PatentSonoInfo dto);

    /**
     * Overload of the DTO-based check that takes its inputs as separate values.
     */
    boolean isIncomeExceeded(String snils, Long patentTypeId, BigDecimal incomeSum, Date patentPeriodStartDate);

    /**
     * Returns a Long rather than a boolean, unlike the other sufficiency checks.
     */
    Long checkSocialPaymentSufficient(BigDecimal laborPatentBase, Date dtSocial, Date dtIssue);

    boolean isPensionPaymentSufficient(PatentSonoInfo info);

    /**
     * Overload of the DTO-based pension check that takes its inputs separately.
     */
    boolean isPensionPaymentSufficient(BigDecimal pensionPayment, BigDecimal laborPatentBase, Date dtPosition);

    boolean isMedicalInsuranceSufficient(BigDecimal med, Date dtIssue, Date dtExpires);
}
