/*
 * Issues or refuses patents for applications, and provides the numeric and registration checks
 * that PatentService declares. processPatent runs the Fno911FinalCheck chain on a PatentSonoInfo
 * and builds and persists an StmPatent numbered by the tax organ's counter from
 * findNextPatentNumber. It then records a printed or refused status on the source patent and its
 * document history. The payment and income checks compare declared amounts with limits derived
 * from the MinimumWage record picked by getMinimumWageForPatent, month counts from getMonthsCount
 * and the income chosen by getIncome. The registration checks ask TaxPayerRegistryService which
 * active registration types or tax department codes a taxpayer holds.
 */
package com.epam.sono.business.server.impl.fno.patent;

import com.epam.sono.business.entity.guides.MSU;
import com.epam.sono.business.entity.guides.MinimumWage;
import com.epam.sono.business.entity.guides.OkedFull;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.patent.StmConfirm;
import com.epam.sono.business.entity.integration.ingoing.patent.StmPatent;
import com.epam.sono.business.entity.integration.outgoing.stm.PatentAppendixSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.stm.PatentSonoInfo;
import com.epam.sono.business.entity.patent.InisPatentInfo;
import com.epam.sono.business.entity.patent.PatentRegNumber;
import com.epam.sono.business.entity.reference.TabStmStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.StmStatusEnum;
import com.epam.sono.business.entity.stm.Patent;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.PerformanceLogger;
import com.epam.sono.business.server.api.SuspensionService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.chain.ChainService;
import com.epam.sono.business.server.api.fno.patent.Fno911FinalCheck;
import com.epam.sono.business.server.api.fno.patent.PatentService;
import com.epam.sono.business.server.api.guide.OkedGuideService;
import com.epam.sono.business.server.api.integration.StmService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.guide.OkedGuideServiceImpl;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.logging.PerformanceLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.criterion.Restrictions;

public class PatentServiceImpl extends AbstractService implements PatentService {

    /**
     * Instance logger, one per service object, used by every error path below.
     */
    private final Logger LOGGER = Logger.getLogger(PatentServiceImpl.class);

    /**
     * Status message stored with PATENT_PRINTED when the chain succeeds.
     */
    private static final String PATENT_GIVEN_MSG = "Патент выдан, смотрите лист 2.";
    /**
     * Prefix of the refusal message; the chain's reasons are appended directly after it with no
     * separator.
     */
    private static final String PATENT_CONDEMN_ERRORS_MSG_2 = "Отказано в выдаче патента.";

    /**
     * Appended to the patent's tax code to form the series, so tax code "0101" gives series
     * "0101911".
     */
    private static final String FNO_CODE_FOR_PATENT_SERIES = "911";

    /**
     * Multiplier of the minimum wage in isIncomeExceeded, used for patent start dates before the
     * cutoff day.
     */
    private static final Integer MAX_ALLOWED_INCOME_IN_MZP = 300;
    /**
     * Multiplier of the monthly rate from GuidesService in isIncomeExceeded, used for start dates
     * on or after the cutoff day.
     */
    private static final Integer MAX_ALLOWED_INCOME_IN_MRP = 3528;

    /**
     * Built directly rather than obtained through getService, so each instance of this service
     * holds its own copy.
     */
    private OkedGuideService okedGuideService = new OkedGuideServiceImpl();

    @Override
    public boolean processPatent(PatentSonoInfo patentSonoInfo) {

        PerformanceLogger performanceLogger = getService(PerformanceLogger.class);
        // Collects named checkpoints that are written only at the end of the normal path; a run
        // that throws leaves them unwritten.
        PerformanceLog performanceLog = performanceLogger.newLogObject("patent");

        // Set to true only inside the issuing branch, after the notification, status, history and
        // suspension steps have all run.
        boolean patentGiven = false;

        StmService stmService = getService(StmService.class);
        try {
            // Проверка всех пораметров патента
            ChainService chainService = getService(Fno911FinalCheck.class);
            PatentSonoInfoIncome input = new PatentSonoInfoIncome();
            input.setPatentSonoInfo(patentSonoInfo);
            // The chain fills output with its success flag and refusal reasons, which decide
            // between the issue and refuse branches further down.
            CheckPatentOutcome output = new CheckPatentOutcome();
            try {
                // A ChainExecutionException is logged and the status is marked RUNTIME_EXCEPTION,
                // but processing continues, so the patent record is still built and the branch
                // follows whatever output holds.
                chainService.executeChain(input, output);
            } catch (ChainExecutionException exc) {
                LOGGER.error(exc.getMessage(), exc);
                patentSonoInfo.setStatus(StorableStatusEnum.RUNTIME_EXCEPTION);
                getEntityManager().merge(patentSonoInfo);
            }
            performanceLog.log("chain executed");

            TaxPayerAddress taxPayerAddress = null;
            try {
                // Looks up the residence address by RNN or BIN/IIN; when none is found, the
                // taxpayer is loaded by RNN instead.
                taxPayerAddress = getService(TaxPayerRegistryService.class)
                        .findTaxPayerLiveAddressByRnnOrIinBin(patentSonoInfo.getPayerRnn(), patentSonoInfo.getPayerBinIin());
            } catch (NoObjectException e) {
                LOGGER.error("Could not find tax payer address");

                // getSingleResult throws if there is no taxpayer, or more than one, with this RNN;
                // that goes to the outer catch and stops the run.
                TaxPayer taxPayer = (TaxPayer) getEntityManager().createNamedQuery("TaxPayer.findTaxPayerByrnn")
                        .setParameter("rnn", patentSonoInfo.getPayerRnn())
                        .getSingleResult();

                // Takes the first address in the taxpayer's list, whatever its type; an empty list
                // leaves the address null, which later prints as "-".
                if (taxPayer.getAddress() != null && !taxPayer.getAddress().isEmpty()) {
                    taxPayerAddress = taxPayer.getAddress().get(0);
                }
            }
            performanceLog.log("address");

            // налоговый орган по коду НК, указанному в патенте
            String taxOrgRu = patentSonoInfo.getTaxCode();
            // Both names fall back to the raw tax code if the tax organ is not found in the guide.
            String taxOrgKz = patentSonoInfo.getTaxCode();

            GuidesService guidesService = getService(GuidesService.class);
            TaxOrg taxOrg = guidesService.getTaxOrgByCodeNK(patentSonoInfo.getTaxCode());
            if (taxOrg != null) {
                taxOrgRu = taxOrg.getDepartmentRusName();
                taxOrgKz = taxOrg.getDepartmentOfficalName();
            }
            performanceLog.log("taxorg");

            StmPatent stmPatent = new StmPatent();
            stmPatent.setBin(patentSonoInfo.getPayerBinIin());
            stmPatent.setRnn(patentSonoInfo.getPayerRnn());

            stmPatent.setConfirmMoment(new Date());
            stmPatent.setDateFrom(patentSonoInfo.getPatentFrom());
            stmPatent.setDateTo(patentSonoInfo.getPatentTill());
            stmPatent.setDirectorName("-");
            stmPatent.setDirectorNameKz("-");
            // toPlainString avoids exponent notation, so an income of 1E+6 is stored as "1000000".
            stmPatent.setIncomeSum(getIncome(patentSonoInfo).toPlainString());
            stmPatent.setIncomeSumKz(getIncome(patentSonoInfo).toPlainString());
            // The number is taken from the tax organ's counter before the outcome is known, so
            // refused applications also use up a number.
            stmPatent.setPatentNumber(findNextPatentNumber(taxOrg.getId()));
            stmPatent.setPatentSeries(patentSonoInfo.getTaxCode() + FNO_CODE_FOR_PATENT_SERIES);

            // здесь берется налоговый орган, указанный в базе как раз для этого патента
            stmPatent.setTaxOrgName(taxOrgRu);
            stmPatent.setTaxOrgNameKz(taxOrgKz);
            // Fills business type and business address from the appendixes; if there are none,
            // those fields stay unset.
            fillBusinessTypeAndAddress(stmPatent, patentSonoInfo);

            // The residence address is joined from its non-empty parts, or "-" if no address was
            // found; the Kazakh copy reuses the same string.
            stmPatent.setTpByPlaceLive(taxPayerAddress == null ? "-" : getAdressString(taxPayerAddress.getRegion(),
                    taxPayerAddress.getTown(), taxPayerAddress.getStreet(), taxPayerAddress.getHouse(), taxPayerAddress.getFlat()));
            stmPatent.setTpByPlaceLiveKz(stmPatent.getTpByPlaceLive());
            stmPatent.setTpCertIssueDate(new Date());
            stmPatent.setTpCertSeries("-");
            stmPatent.setTpCertNumber("-");
            stmPatent.setTpName(patentSonoInfo.getPayerName());
            stmPatent.setTpNameKz(patentSonoInfo.getPayerName());
            stmPatent.setDocumentGave(new Date());
            performanceLog.log("stm patent");

            // The source patent is loaded by id; if it is missing, getSingleResult throws
            // NoResultException and the run ends in the outer catch.
            Patent sourcePatent = (Patent) getEntityManager().createNamedQuery("findStmById").setParameter("id", patentSonoInfo.getSourcePatentId())
                    .getSingleResult();
            performanceLog.log("source patent");
            // The confirm gets a placeholder type and version and a random UUID as its message id,
            // and is persisted before the patent that refers to it.
            StmConfirm stmConfirm = new StmConfirm();
            stmConfirm.setDocumentType("-");
            stmConfirm.setDocumentVersion(0);
            stmConfirm.setMessageId(UUID.randomUUID().toString());
            getEntityManager().persist(stmConfirm);
            stmPatent.setConfirm(stmConfirm);

            // The StmPatent is persisted whether the chain passed or not.
            getEntityManager().persist(stmPatent);
            performanceLog.log("stm confirm");

            if (output.isChainSuccess()) {
                // Issuing branch: adds the patent to the notification for the source document,
                // then marks the source patent PATENT_PRINTED.
                stmService.addPatentToNotification(stmPatent, sourcePatent.getSourceDoc().getId());
                stmService.updateStmStatusAndNotification(sourcePatent, StmStatusEnum.PATENT_PRINTED, PATENT_GIVEN_MSG);

                // добавление истории документа
                getService(DocumentService.class).updateDocumentStatusAndHistoryElement(
                        sourcePatent.getSourceDoc().getId(), DocStatusEnum.PATENT_GIVEN.getStatusId(),
                        "СОНО", "CEӨС", null);

                // Suspension processing runs only for issued patents.
                getService(SuspensionService.class).processPatentApplication(sourcePatent);

                patentGiven = true;
            } else {

                // Refusing branch: no notification entry is added, and the reasons collected by
                // the chain are appended to the refusal message.
                stmService.updateStmStatusAndNotification(sourcePatent, StmStatusEnum.PATENT_REFUSED,
                        PATENT_CONDEMN_ERRORS_MSG_2 + output.getReasons());

                // добавление истории документа
                getService(DocumentService.class).updateDocumentStatusAndHistoryElement(
                        sourcePatent.getSourceDoc().getId(), DocStatusEnum.PATENT_REFUSED.getStatusId(),
                        "СОНО", "CEӨС", null);
            }

            performanceLog.log("status");

            performanceLogger.writeLog(performanceLog);
        } catch (Exception exc) {
            // Any failure, including the lookups above, marks the application RUNTIME_EXCEPTION
            // and merges it; the method then returns the flag, which is normally still false.
            LOGGER.error(exc.getMessage(), exc);

            patentSonoInfo.setStatus(StorableStatusEnum.RUNTIME_EXCEPTION);
            getEntityManager().merge(patentSonoInfo);
        }

        return patentGiven;
    }

    /**
     * Skips items that StringUtil.isEmptyString reports empty, so region "R", an empty town,
     * street "S", house "5" and a null flat give "R, S, 5".
     */
    private String getAdressString(String... adressItems) {
        List<String> notEmptyItems = new ArrayList<>();
        for (String item : adressItems) {
            if (!StringUtil.isEmptyString(item)) {
                notEmptyItems.add(item);
            }
        }

        // Returns "-" when every part is empty.
        if (notEmptyItems.size() == 0) {
            return "-";
        }
        return StringUtil.iterableToString(notEmptyItems, ", ");
    }

    private void fillBusinessTypeAndAddress(StmPatent stmPatent, PatentSonoInfo patentSonoInfo) {
        GuidesService guidesService = getService(GuidesService.class);

        // All active OKED records are loaded once per call and then searched for each appendix.
        List<OkedFull> okeds = (List<OkedFull>) guidesService.getActiveGuideRecords(OkedFull.class);

        Set<PatentAppendixSonoInfo> appendixes = patentSonoInfo.getAppendixSet();
        // With no appendix set, the method returns without touching the business fields of
        // stmPatent.
        if (appendixes == null) {
            return;
        }
        List<String> businessTypes = new ArrayList<>();
        List<String> businessTypesKz = new ArrayList<>();
        List<String> addresses = new ArrayList<>();
        for (PatentAppendixSonoInfo appendix : appendixes) {

            // виды деятельности
            String businessType = appendix.getActivity();
            String businessTypeKz = appendix.getActivity();

            // Resolves the activity code to a guide record; if none matches, the raw code is kept
            // for both languages.
            OkedFull okedFull = okedGuideService.getActualOkedRecord(businessType, okeds);
            if (okedFull != null) {
                if (okedFull.getNameRus() != null) {
                    businessType = okedFull.getNameRus();
                }
                // The Kazakh name falls back to the Russian name, or to the raw code if the
                // Russian name is also null.
                if (okedFull.getNameKaz() != null) {
                    businessTypeKz = okedFull.getNameKaz();
                } else {
                    businessTypeKz = businessType;
                }
            }

            businessTypes.add(businessType);
            businessTypesKz.add(businessTypeKz);

            // адреса
            List<String> address = new ArrayList<>();
            if (!StringUtil.isEmptyString(appendix.getRegion())) {
                address.add(appendix.getRegion());
            }
            if (!StringUtil.isEmptyString(appendix.getTown())) {
                address.add(appendix.getTown());
            }
            if (!StringUtil.isEmptyString(appendix.getVillage())) {
                address.add(appendix.getVillage());
            }
            if (!StringUtil.isEmptyString(appendix.getStreet())) {
                address.add(appendix.getStreet());
            }
            if (!StringUtil.isEmptyString(appendix.getHouse())) {
                address.add(appendix.getHouse());
            }
            if (!StringUtil.isEmptyString(appendix.getFlat())) {
                address.add(appendix.getFlat());
            }

            addresses.add(StringUtil.iterableToString(address, ", "));
        }
        // Parts of one appendix are joined with ", " and appendixes with "; ", in the set's
        // iteration order.
        String addressesString = StringUtil.iterableToString(addresses, "; ");
        String businessTypesString = StringUtil.iterableToString(businessTypes, "; ");

        // If a join yields null, "-" is stored instead.
        if (addressesString == null) {
            addressesString = "-";
        }
        if (businessTypesString == null) {
            businessTypesString = "-";
        }
        // The same strings are written to both language fields.
        stmPatent.setTpBusinessAddress(addressesString);
        stmPatent.setTpBusinessAddressKz(addressesString);
        stmPatent.setBusinessType(businessTypesString);
        stmPatent.setBusinessTypeKz(businessTypesString);
    }

    @Override
    public Integer findNextPatentNumber(Long taxOrgId) {
        // The named query returns the ids of the counters for this tax organ, so the first element
        // is cast to Long.
        Query query = getEntityManager().createNamedQuery("findPatentRegNumberByTaxOrgId")
                .setParameter("taxOrgId", taxOrgId);
        List foundCounters = query.getResultList();
        Long regNumberId;

        // On the first call for a tax organ, a counter starting at 1 is created and persisted so
        // that it has an id to load.
        if (foundCounters.isEmpty()) {
            PatentRegNumber patentRegNumber = new PatentRegNumber();
            patentRegNumber.setTaxOrgId(taxOrgId);
            patentRegNumber.setNumber(1L);
            getEntityManager().persist(patentRegNumber);
            regNumberId = patentRegNumber.getId();
        } else {
            regNumberId = (Long) foundCounters.get(0);
        }
        // LockMode.UPGRADE takes a pessimistic row lock that is held until the transaction ends,
        // so concurrent callers for the same counter read it one after another.
        PatentRegNumber regNumber = (PatentRegNumber) getSession().load(PatentRegNumber.class, regNumberId, LockMode.UPGRADE);
        // Returns the stored value and saves the next one: a counter holding 7 returns 7 and
        // stores 8, and a new counter returns 1.
        Long incomingNumber = regNumber.getNumber();
        regNumber.setNumber(incomingNumber + 1);

        getEntityManager().merge(regNumber);

        return incomingNumber.intValue();
    }

    /**
     * Проверка, подает ли заявитель патента в тот же МСУ, где он зарегистрирован как ИП.
     *
     * @param rnn    рнн заявителя
     * @param msuBin БИН в патенте (=БИН в МСУ)
     * @return результат проверки
     */
    @Override
    public boolean isMsuMatchRegistration(String rnn, String msuBin) {

        // по БИН находим МСУ, после по коду УГД ищем активные регистрации
        // и смотрим на тип регистрации: не по месту проживания, а как ИП
        org.hibernate.Query query = getSession().createQuery("FROM MSU m WHERE m.bin=:bin AND m.inactiveFlag = false")
                .setParameter("bin", msuBin);
        List rowList = query.list();
        // No active MSU with this BIN means no match.
        if (rowList.size() == 0) {
            return false;
        }
        // If several active MSU rows share the BIN, the first row returned is used.
        MSU msu = (MSU) rowList.get(0);

        List<InisRegistrationTypeEnum> regTypes = getService(TaxPayerRegistryService.class).
                findActiveInisRegistrationTypesByRnnAndTaxDepCode(rnn, msu.getCodeUGD());

        // Any other active registration type in this department, such as residence only, gives
        // false.
        if (regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN)) {
            return true;
        }

        return false;
    }

    /**
     * Проверка, подает ли заявитель патента в тот же ОГД, где он зарегистрирован как ИП.
     *
     * @param rnn    рнн заявителя
     * @param ogdCode код ОГД в патенте
     * @return результат проверки
     */
    @Override
    public boolean isOgdMatchRegistration(String rnn, String ogdCode) {
        // Same rule as the MSU check, but the department code is used directly without an MSU
        // lookup.
        List<InisRegistrationTypeEnum> regTypes = getService(TaxPayerRegistryService.class).
                findActiveInisRegistrationTypesByRnnAndTaxDepCode(rnn, ogdCode);

        if (regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN)) {
            return true;
        }

        return false;
    }

    /**
     * Check if given ogd code matches place+livestatus specific code.
     *
     * @param iin     individual identification number of taxpayer
     * @param rnn     reference number (in tax registry) of taxpayer
     * @param ogdCode tax department code
     * @return TRUE or FALSE depending on the match
     */
    @Override
    public boolean isOgdMatchLivePlace(String iin, String rnn, String ogdCode) {

        try {
            // First tries the department of the residence registration.
            String actualCode = getService(TaxPayerRegistryService.class).
                    findActiveTaxDepartmentCodeByRnnAndType(rnn, InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN);

            if (ogdCode.equals(actualCode)) {
                return true;
            }
        } catch (NoObjectException exc) {
            // A missing residence registration is logged, and the check falls through to the
            // business registration.
            LOGGER.error("No address found for taxpayer", exc);
        }

        try {
            // Then tries the department of the individual-businessman registration.
            String actualCode = getService(TaxPayerRegistryService.class).
                    findActiveTaxDepartmentCodeByRnnAndType(rnn,
                            InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN);

            if (ogdCode.equals(actualCode)) {
                return true;
            }
        } catch (NoObjectException exc) {
            LOGGER.error("No address found for taxpayer", exc);
            // A missing business registration ends the check with false.
            return false;
        }

        return false;
    }

    /**
     * Проверка, достаточна ли сумма оплаты медицинского страхования за период патента.
     */
    @Override
    public boolean isMedicalInsuranceSufficient(BigDecimal medInsurance, Date patentStartDate, Date patentFinishDate) {

        // The wage is looked up before the zero check, so a missing MinimumWage record throws even
        // when no payment was declared.
        MinimumWage minimumWage = getMinimumWageForPatent(patentStartDate);

        // условие старта: есть в БД данные об оплате
        if (medInsurance == null || medInsurance.intValue() == 0) {
            // intValue truncates, so any amount below 1 also counts as no payment and passes.
            return true;
        }
        int decM = getMonthsCount(patentStartDate, patentFinishDate);

        // For a wage of 100000 and 6 months: 100000 × 0.05 = 5000, × 1.4 = 7000, × 6 = 42000.
        long minValue = Math.round(new BigDecimal(minimumWage.getWage())
                .multiply(new BigDecimal(0.05))
                .multiply(new BigDecimal(1.4)).
                        multiply(new BigDecimal(decM)).doubleValue());

        long actualValue = Math.round(medInsurance.doubleValue());

        // Passes when the rounded payment is at least the rounded minimum.
        return actualValue >= minValue;
    }

    private int getMonthsCount(Date startDate, Date finishDate) {
        // Counts started months: from the 15th of one month to the 1st of the month three months
        // later gives 3, because a partial month counts as whole; equal dates give 0.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(startDate.getTime());

        int count = 0;
        while (calendar.getTimeInMillis() < finishDate.getTime()) {
            ++count;
            calendar.add(Calendar.MONTH, 1);
            // Stops the loop for very long periods, returning 10001 at most.
            if (count > 10000) {
                break;
            }
        }

        return count;
    }

    @Override
    public boolean isPensionPaymentSufficient(PatentSonoInfo patentSonoInfo) {
        // Delegates with the patent's pension charge, declared income and start date.
        return isPensionPaymentSufficient(patentSonoInfo.getPensionChargeSum(), patentSonoInfo.getDeclaredIncome(),
                patentSonoInfo.getPatentFrom());
    }

    @Override
    public boolean isPensionPaymentSufficient(BigDecimal pensionCharge, BigDecimal income, Date patentStartDate) {
        // As in the medical check, a missing wage record throws before the zero check.
        MinimumWage minimumWage = getMinimumWageForPatent(patentStartDate);

        // условие старта: есть в БД данные об оплате
        if (pensionCharge == null || pensionCharge.intValue() == 0) {
            // Null or below 1 after truncation is treated as no payment and passes.
            return true;
        }
        // декларированный доход
        if (income == null) {
            // A charge without a declared income cannot be checked and fails.
            return false;
        }

        // Example with a wage of 100000: an income of 500000 expects 50000; an income of 50000
        // expects 5000, which is raised to the minimum of 10000.
        long expectedValue = Math.round(income.multiply(new BigDecimal(0.1))
                .doubleValue());

        long minValue = Math.round(new BigDecimal(minimumWage.getWage()).multiply(new BigDecimal(0.1))
                .doubleValue());

        long actualValue = Math.round(pensionCharge.doubleValue());

        // если пенс. отчисления меньше мин, смотрим на минимум
        if (expectedValue < minValue) {
            expectedValue = minValue;
        }

        // Requires exact equality after rounding, so overpayment also fails.
        return expectedValue == actualValue;
    }

    /**
     * Проверка, достаточен ли социальный платёж: не меньше 3,5% МЗП за каждый месяц периода патента.
     *
     * @return null если всё нормально, сумма минимально необходимого платежа иначе (для отрисовки отказа в выдаче патента)
     */
    @Override
    public Long checkSocialPaymentSufficient(BigDecimal socialPayment, Date patentStartDate, Date patentFinishDate) {

        // Null or below 1 after truncation returns null, meaning no refusal.
        if (socialPayment == null || socialPayment.intValue() == 0) {
            return null;
        }
        int decM = getMonthsCount(patentStartDate, patentFinishDate);

        MinimumWage minimumWage = getMinimumWageForPatent(patentStartDate);
        // For a wage of 100000 and 6 months: 100000 × 0.035 × 6 = 21000.
        BigDecimal minSocialPayment = new BigDecimal(minimumWage.getWage()).multiply(new BigDecimal(0.035).multiply(new BigDecimal(decM)));
        long minValue = Math.round(minSocialPayment.doubleValue());

        long actualSocialPayment = Math.round(socialPayment.doubleValue());

        if (actualSocialPayment >= minValue) {
            return null;
        }

        // The value returned on failure is the one-month minimum, 3500 for a wage of 100000, not
        // the total for the period.
        return Math.round(new BigDecimal(0.035).multiply(new BigDecimal(minimumWage.getWage())).doubleValue());
    }

    @Override
    public boolean isIncomeExceeded(PatentSonoInfo incomePatentSonoInfo) {
        // Delegates with the income chosen by getIncome.
        return isIncomeExceeded(
                incomePatentSonoInfo.getPayerBinIin(),
                incomePatentSonoInfo.getPeriodYear(),
                getIncome(incomePatentSonoInfo),
                incomePatentSonoInfo.getPatentFrom());
    }

    @Override
    public boolean isIncomeExceeded(String bin, Long year, BigDecimal income, Date patentStartDate) {

        // A reference to the PATENT_PRINTED status row is used as the query parameter, so only
        // printed patents of this IIN and year are summed.
        TabStmStatus statusEntity = getEntityManager().getReference(
                TabStmStatus.class, StmStatusEnum.PATENT_PRINTED.getStatusId());

        List<PatentSonoInfo> patents = (List<PatentSonoInfo>) getEntityManager()
                .createNamedQuery("findPatentsInYear")
                .setParameter("iin", bin)
                .setParameter("year", year)
                .setParameter("status", statusEntity)
                .getResultList();

        BigDecimal sum = new BigDecimal(0);
        for (PatentSonoInfo patentSonoInfo : patents) {
            sum = sum.add(getIncome(patentSonoInfo));
        }

        // сумма доходов по местным гос-м
        if (year < 2021) {
            // For years before the cutoff year, trade and non-trade income from INIS patents of
            // the same year are added.
            List<InisPatentInfo> inisPatents = getEntityManager().createNamedQuery("InisPatentInfo.findPatentsInYear")
                    .setParameter("iin", bin)
                    .setParameter("year", year).getResultList();
            for (InisPatentInfo inisPatentInfo : inisPatents) {
                sum = sum.add(new BigDecimal(inisPatentInfo.getNonTradeIncome() + inisPatentInfo.getTradeIncome()));
            }
        }
        // текущий доход
        sum = sum.add(income);

        BigDecimal maxAllowedValue = null;

        // Built from the current time with only year, month and day changed; compareWithoutTime
        // ignores the remaining time of day.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.set(Calendar.YEAR, 2019);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        // Start dates on or after the cutoff day are limited by 3528 monthly rates; earlier ones
        // by 300 minimum wages.
        if (DateUtil.compareWithoutTime(calendar.getTime(), patentStartDate) <= 0) {
            BigDecimal mrp = new BigDecimal(getService(GuidesService.class).getMonthlyCalculationRateForDate(patentStartDate));
            maxAllowedValue = new BigDecimal(MAX_ALLOWED_INCOME_IN_MRP);
            maxAllowedValue = maxAllowedValue.multiply(mrp);
        } else {

            MinimumWage minimumWage = getMinimumWageForPatent(patentStartDate);

            maxAllowedValue = new BigDecimal(MAX_ALLOWED_INCOME_IN_MZP);
            maxAllowedValue = maxAllowedValue.multiply(new BigDecimal(minimumWage.getWage()));
        }
        // With a monthly rate of 2500 the limit is 8820000; the total exceeds it only when
        // strictly greater after rounding.
        long maxAllowed = Math.round(maxAllowedValue.doubleValue());
        long actualValue = Math.round(sum.doubleValue());

        return actualValue > maxAllowed;
    }

    private MinimumWage getMinimumWageForPatent(Date patentStartDate) {
        // Moves the start date to the first day of its year, keeping the time of day, so every
        // patent starting in the same year gets the same wage record.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(patentStartDate.getTime());
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date startYearDate = calendar.getTime();

        Criteria criteria = getSession().createCriteria(MinimumWage.class);
        // Matches a record that starts on or before that day and either ends after it or has no
        // end.
        criteria.add(Restrictions.le("startDate", startYearDate)).
                add(Restrictions.disjunction().add(Restrictions.gt("finishDate", startYearDate))
                        .add(Restrictions.isNull("finishDate")));

        List<MinimumWage> minimumWages = criteria.list();
        if (minimumWages.isEmpty()) {
            // A year without a matching wage record stops the caller with an exception.
            throw new RuntimeException("MinimumWage ref is empty for " + patentStartDate + " (" + startYearDate + ")");
        }

        // If several records match, the first row returned is used; the criteria set no ordering.
        return minimumWages.get(0);
    }

    // для версии документа >= 23 учитывается только неторговый доход
    private BigDecimal getIncome(PatentSonoInfo patentSonoInfo) {
        if (patentSonoInfo.getDocVersion() != null &&
                patentSonoInfo.getDocVersion() >= 23 &&
                patentSonoInfo.getIncomeExceptTrade() != null) {
            return patentSonoInfo.getIncomeExceptTrade();
        }
        // Below version 23, or when non-trade income is absent, a stored total income takes
        // priority.
        if (patentSonoInfo.getIncomeValue() != null) {
            return patentSonoInfo.getIncomeValue();
        }

        // Otherwise the two parts are added, with null treated as 0: non-trade 100 and total 400
        // give 500; both null give 0.
        BigDecimal value = new BigDecimal(0);

        if (patentSonoInfo.getIncomeExceptTrade() != null) {
            value = value.add(patentSonoInfo.getIncomeExceptTrade());
        }
        if (patentSonoInfo.getIncomeTotalSum() != null) {
            value = value.add(patentSonoInfo.getIncomeTotalSum());
        }

        return value;
    }

}
