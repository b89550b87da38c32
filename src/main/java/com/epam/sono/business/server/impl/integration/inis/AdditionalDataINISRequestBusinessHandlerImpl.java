/*
 * Validates and applies an incoming register of additional taxpayer data, grouped per person, and
 * reports every rejected data item back as an outgoing error register. The two-argument
 * processRequest stores the originating message id on a new register. The one-argument
 * processRequest finds the register again and passes its stored message id to
 * checkBusinessMessage. For each data item, checkBusinessMessage runs the identifier, period,
 * tax-department and code checks in order, then de-registers electronic-exchange participation,
 * suspends VAT or applies the status change, collecting errors per person. Finally it marks the
 * register processed and, if any error was collected, saves one error register linked to the
 * message id.
 */
package com.epam.sono.business.server.impl.integration.inis;

import com.epam.sono.business.common.validation.BinCheck;
import com.epam.sono.business.common.validation.RnnCheck;
import com.epam.sono.business.entity.integration.ProcessingStatusEnum;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoData;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoFalseTpExtendedInfo;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoPerson;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoRegister;
import com.epam.sono.business.entity.integration.outgoing.errorainfo.InisOutErrorAinfoData;
import com.epam.sono.business.entity.integration.outgoing.errorainfo.InisOutErrorAinfoPerson;
import com.epam.sono.business.entity.integration.outgoing.errorainfo.InisOutErrorAinfoRegister;
import com.epam.sono.business.entity.integration.outgoing.errorainfo.InisOutErrorEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.api.ComplexElectronicExchangeService;
import com.epam.sono.business.server.api.ComplexVatRegistrationService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.integration.EISMessageService;
import com.epam.sono.business.server.api.integration.InisInteractionService;
import com.epam.sono.business.server.api.integration.inis.AdditionalDataINISRequestBusinessHandler;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.impl.integration.AdditionalDataTypeEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.time.DateFormatEnum;
import com.epam.sono.business.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds no state besides the logger; every collaborating service is fetched through getService at
 * each use, so the methods share data only through their arguments and the errDatas lists passed
 * between them.
 */
public class AdditionalDataINISRequestBusinessHandlerImpl extends AbstractService implements AdditionalDataINISRequestBusinessHandler{
    
    private static final Logger LOGGER = Logger.getLogger(AdditionalDataINISRequestBusinessHandlerImpl.class);
    
    /**
     * Treats a FnoCheckException from the registry as a mismatch, so a malformed identifier yields
     * false instead of propagating.
     */
    private Boolean isRnnAndIinOfSamePayer(String rnn, String bin) {
        final TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);
        try {
           return service.isRnnAndIinOfSamePayer(rnn, bin);
        } catch (FnoCheckException e) {
          return false;
        }
    }
     /**
      * Returns true only when the RNN passes the format check and a taxpayer with that RNN exists;
      * either kind of failure, thrown as FnoCheckException or NoObjectException, becomes false.
      */
     private Boolean checkRnn (String src){
        final TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);
        boolean res = false;
        try {
            // Format failures arrive as FnoCheckException, so the registry lookup below runs only
            // for well-formed RNNs.
            RnnCheck.check(src);
            res = service.findTaxPayerByRnn(src) != null;
        } catch(FnoCheckException e){
            res=  false;
        }catch(NoObjectException e){
            res=false;
        }
        return res;
    } 

    /**
     * Same pattern as checkRnn, but BinCheck reports a bad format by returning false, which skips
     * the lookup and leaves res false; the catches still cover a thrown check failure or a missing
     * taxpayer.
     */
    private Boolean checkIinBin(String src) {
        final TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);
        boolean res = false;
        try {
            if (BinCheck.check(src)) {
                res = service.findTaxPayerByBin(src) != null;
            }
        } catch (FnoCheckException e) {
            res = false;
        } catch (NoObjectException e) {
            res = false;
        }
        return res;
    }
    
    /**
     * Despite its name, returns whether the text parses to a moment no later than the last
     * millisecond of year 9999; callers pass text produced by formatting a Date.
     */
    private Boolean parseDate(String src) {

        Date result = DateFormatEnum.DD_MM_YY_DOTS.parse(src);

    // the latest allowed date
        Calendar maxDate = Calendar.getInstance();
        // Clearing first removes the current time taken by getInstance, so the limit is exactly
        // the fields set below and does not depend on when the method runs.
        maxDate.clear();
        maxDate.set(Calendar.YEAR, 9999);
        // month starts with 0
        maxDate.set(Calendar.MONTH, 11);
        maxDate.set(Calendar.DAY_OF_MONTH, 31);
        maxDate.set(Calendar.HOUR_OF_DAY, 23);
        maxDate.set(Calendar.MINUTE, 59);
        maxDate.set(Calendar.SECOND, 59);
        maxDate.set(Calendar.MILLISECOND, 999);

        // after is strict, so a parsed date equal to the limit passes; only a later moment returns
        // false.
        return (!result.after(maxDate.getTime()));     
    }

    /**
     * Only attaches the message id to a register that findNewInisInAinfoRegister still returns; no
     * checks run here, and a missing register is logged and ignored.
     */
    @Override
     public void processRequest(Long businessId, Long messageId) {
         final String methodName = "processRequest";
         LOGGER.debugMethodStarts(methodName, "business id= "+businessId);
        final InisInAinfoRegister request = getEISMessageService().findNewInisInAinfoRegister(businessId);
        if (StringUtil.isNullObject(request)){
            LOGGER.debugDuringMethodFlow(methodName, "no new entity found by id");
            return;
        }
        request.setInitialMessageId(messageId);
        // The merge writes the id back so the one-argument processRequest can read it later
        // through getInitialMessageId.
        getEntityManager().merge(request);
        LOGGER.debugMethodEnds(methodName);
     }
     
    /**
     * Returns false after adding exactly one error to errDatas. The error is built once with no
     * description, and each failing branch fills in its own text. The RNN looked up from the BIN
     * is local to this check: the caller looks it up again.
     */
    private boolean checkTaxPayer(String rnn, String bin, List<InisOutErrorAinfoData> errDatas,
            InisInAinfoData inisAbeyanceData ) {
        //taxPayerRegistryservice object
        final TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);
        // One error object serves every branch; only its description changes, and each branch
        // returns right after adding it, so at most one error is added per call.
        InisOutErrorAinfoData errorData = builtErrorData(inisAbeyanceData, null);

        if (StringUtil.isEmptyString(rnn) && StringUtil.isEmptyString(bin)) {
            errorData.setErrorDescription(InisOutErrorEnum.RNN_AND_BIN_BOTH_NULL.getText());
            errDatas.add(errorData);
            return false;
        }

// if IIN/BIN required
        if (service.isIinBinRequired()) {
            // if RNN is null
            if (StringUtil.isEmptyString(rnn)) {
                errorData.setErrorDescription(InisOutErrorEnum.RNN_IS_NULL_OR_INCORRECT.getText());
                errDatas.add(errorData);
                return false;
            }

            if (!checkRnn(rnn)) {
                errorData.setErrorDescription(InisOutErrorEnum.RNN_IS_NULL_OR_INCORRECT.getText());
                errDatas.add(errorData);
                return false;
            }

            if (StringUtil.isEmptyString(bin)) {
                errorData.setErrorDescription(InisOutErrorEnum.BIN_IS_NULL_OR_INCORRECT.getText());
                errDatas.add(errorData);
                return false;
            }

            if (!checkIinBin(bin)) {
                errorData.setErrorDescription(InisOutErrorEnum.BIN_IS_NULL_OR_INCORRECT.getText());
                errDatas.add(errorData);
                return false;
            }

            // Both identifiers are already known non-empty and individually valid at this point,
            // so this test reduces to whether they belong to the same payer.
            if (!StringUtil.isEmptyString(rnn) && !StringUtil.isEmptyString(bin)
                    && !isRnnAndIinOfSamePayer(rnn, bin)) {
                errorData.setErrorDescription(InisOutErrorEnum.RNN_NOT_VALID_BIN.getText());
                errDatas.add(errorData);
                return false;
            }

        } else {

            // When IIN/BIN is not required, an RNN missing from the message is resolved from the
            // BIN; for example, an empty RNN with a registered BIN takes that taxpayer's RNN,
            // which must then pass checkRnn below.
            try {
                if ((!StringUtil.isEmptyString(bin)) && (StringUtil.isEmptyString(rnn))) {
                    rnn = service.findTaxPayerRnnByIinBin(bin);
                    if (rnn == null) {
                        errorData.setErrorDescription(InisOutErrorEnum.BIN_IS_NULL_OR_INCORRECT.getText());
                        errDatas.add(errorData);
                        return false;
                    }

                }
            } catch (FnoCheckException e) {
                // The failure is only logged; rnn stays empty, so the next check reports
                // RNN_IS_NULL_OR_INCORRECT rather than a BIN error.
                LOGGER.debug("checkBusinessMessage(): {}", e);

            }

            // Reached with a given RNN or one resolved from the BIN; both paths must still pass
            // the format check and the registry lookup.
            if (StringUtil.isEmptyString(rnn) || !checkRnn(rnn)) {
                errorData.setErrorDescription(InisOutErrorEnum.RNN_IS_NULL_OR_INCORRECT.getText());
                errDatas.add(errorData);
                return false;
            }
        }
        return true;
    }

    /**
     * A begin date is required only for suspensions, and it is checked against the upper
     * limit when present. An end date is checked when present and required for suspensions. The dates are
     * formatted to text here and parsed again in parseDate.
     */
    private boolean checkPeriod(InisInAinfoData inisAbeyanceData, List<InisOutErrorAinfoData> errDatas) {
        //checking elements inside inisabeyanceData
        String checkBegDate = DateFormatEnum.DD_MM_YYYY_DOTS.format(inisAbeyanceData.getBeginDate());
        // Each failure adds a single error and returns at once, so a data item never gets more
        // than one period error.
        if (isSuspendTaxPayer(inisAbeyanceData) && StringUtil.isEmptyString(checkBegDate)) {
            errDatas.add(builtErrorData(inisAbeyanceData, InisOutErrorEnum.BEG_DATE_REQUIRED.getText()));
            return false;

        }

        //if beg date  incorrect
        if (!StringUtil.isEmptyString(checkBegDate) && !parseDate(checkBegDate)) {
            // The rejected date text is appended to the message so the error identifies which
            // value failed.
            errDatas.add(
                    builtErrorData(inisAbeyanceData, InisOutErrorEnum.BEG_DATE_INCORRECT.getText() + checkBegDate));
            return false;

        }

        // end date is checked if present or required for suspension
        if (inisAbeyanceData.getEndDate() != null || isSuspendTaxPayer(inisAbeyanceData)) {
            // The end date is also formatted to text and then checked for emptiness and for the
            // upper limit, in the same way as the begin date.
            String checkEndDate = DateFormatEnum.DD_MM_YYYY_DOTS.format(inisAbeyanceData.getEndDate());
            //if end date is empty
            if (StringUtil.isEmptyString(checkEndDate)) {
                errDatas.add(builtErrorData(inisAbeyanceData, InisOutErrorEnum.END_DATE_REQUIRED.getText()));
                return false;

            }
            //if end date  incorrect
            if (!parseDate(checkEndDate)) {
                errDatas.add(builtErrorData(inisAbeyanceData,
                        InisOutErrorEnum.END_DATE_INCORRECT.getText() + checkEndDate));
                return false;

            }

        }

        return true;
    }

    /**
     * An absent tax department code is accepted; only a present code must be known to TabService.
     */
    private boolean checkTaxDepartment(InisInAinfoData inisAbeyanceData, List<InisOutErrorAinfoData> errDatas) {
        String taxOrgCode = inisAbeyanceData.getTaxDepartmentId();
        if (!StringUtil.isNullObject(taxOrgCode)) {
            TabService delegate = getService(TabService.class);
            if (!delegate.findCode(taxOrgCode)) {
                errDatas.add(builtErrorData(inisAbeyanceData, InisOutErrorEnum.WRONG_TAX_ORG_CODE.getText()));
                return false;
            }
        }
        return true;
    }  
      
    
    /**
     * Checks and processes the business message; found errors are saved as an error register.
     * 
     * @param businessMessage
     *            Request of business message type to check.
     */
    @Override
    public boolean checkBusinessMessage(Object businessMessage, Long messageId) {
        // Stays true unless at least one error is collected; a message of any other type is left
        // untouched and also yields true.
        boolean res = true;
        if (businessMessage instanceof InisInAinfoRegister) {
            
            InisInAinfoRegister register = (InisInAinfoRegister)businessMessage;
            // getting the set of InisInAinfoPerson elements
            Set<InisInAinfoPerson> persons = register.getPersonSet();
            List<InisOutErrorAinfoPerson> errorPersons = new ArrayList<InisOutErrorAinfoPerson>();
            List<Exception> exceptions = new ArrayList<Exception>();
            // Errors are grouped per person: each person gets a fresh errDatas list, and an error
            // person is built only if that list ends up non-empty.
            for (InisInAinfoPerson inisAbeyancePerson : persons) {
                List<InisOutErrorAinfoData> errDatas = new ArrayList<InisOutErrorAinfoData>();
                //getting the set of InisInAinfoData according to the each elements of  InisInAinfoPerson
                Set<InisInAinfoData> datas = inisAbeyancePerson.getDataSet();
                //working with each element of InisInAinfoData
                for (InisInAinfoData inisAbeyanceData : datas) {
                    // The identifiers are re-read for every data item, so an RNN resolved for one
                    // item never carries over to the next.
                    String rnn = inisAbeyancePerson.getRnn();
                    String bin = inisAbeyancePerson.getIin_bin();

                    // Each failed check has already added its own error, so continue just skips
                    // the rest of this item; the remaining items are still processed.
                    if (!checkTaxPayer(rnn, bin, errDatas, inisAbeyanceData)) {
                        continue;
                    }
                    if (StringUtil.isEmptyString(rnn)) {
                        // checkTaxPayer resolved the RNN only in its own local copy, so it is
                        // looked up again here for the processing steps below.
                        rnn = findRnnByIinBin(bin);
                    }

                    if (!checkPeriod(inisAbeyanceData, errDatas)) {
                        continue;
                    }

                    if (!checkTaxDepartment(inisAbeyanceData, errDatas)) {
                        continue;
                    }

                    //checking code if it`s correct
                    if (AdditionalDataTypeEnum.getTypeByCodes(inisAbeyanceData.getCode().intValue(),
                            inisAbeyanceData.getListCode().intValue()) == null) {
                        // Rejecting unknown codes here means every later step sees a non-null data
                        // type.
                        errDatas.add(builtErrorData(inisAbeyanceData, InisOutErrorEnum.INVALID_CODE.getText()));
                        continue;
                    }

                    // some statuses de-register the taxpayer as participant of electronic exchange
                    if (isNeedDeregPayerAsEEParticipant(inisAbeyanceData)) {                        
                        // The de-registration runs before the status or suspension step; its
                        // failures are recorded as errors without stopping the steps below.
                        deregPayerAsEEParticipant(rnn, errDatas, inisAbeyanceData, String.valueOf(messageId));
                    }
                    
// VAT suspension
                    if (isSuspendTaxPayer(inisAbeyanceData)) {
                       // searching registration depending on  taxPayer`s rnn
                       
                        processVatSuspend(rnn, errDatas, inisAbeyanceData);

                    } else {
                        // all other codes
                        processStatus(rnn, errDatas, inisAbeyanceData);
                    }                    
                    // Runs after the status was already processed, so a missing mandatory element
                    // adds an error but does not prevent the change.
                    checkMandatoryElements(inisAbeyancePerson, errDatas, inisAbeyanceData);
                }
                // A person whose items all passed adds nothing to the error register.
                if (!errDatas.isEmpty()) {
                    errorPersons.add(builtErrorPerson(errDatas, inisAbeyancePerson));
                }
            }
            if(!errorPersons.isEmpty()) {
                for(InisOutErrorAinfoPerson errorPerson : errorPersons) {
                    for(InisOutErrorAinfoData errorData : errorPerson.getDataSet()) {
                        // Each error description becomes one exception, so the processing mark
                        // records as many exceptions as there are errors across all persons.
                        exceptions.add(new BusinessException(errorData.getErrorDescription()));
                    }
                }
            }
            // The register is marked processed whether or not errors were found; errors travel
            // only in the exception list and the separate error register.
            getEISMessageService().markInisInAinfoRegisterAsProcessed(register, ProcessingStatusEnum.PROCCESSED, exceptions);
            if (!errorPersons.isEmpty()) {
                // The error register is saved only when at least one person has errors, and it is
                // linked to the given message id.
                getService(InisInteractionService.class).saveInisOutErrorAinfoRegister(
                        builtErrorRegister(errorPersons, messageId));
                res = false;
            }
        }
        return res;
    }

    /**
     * A FnoCheckException is logged and turned into null, which the callers then pass on as the
     * RNN.
     */
    private String findRnnByIinBin(String bin) {
        try {
            return getService(TaxPayerRegistryService.class).findTaxPayerRnnByIinBin(bin);
        } catch (FnoCheckException e) {
            LOGGER.debug("checkBusinessMessage(): {}", e);
            return null;
        }
    }

    /**
     * Applies only to the false-taxpayer status: the person must carry extended info, and that
     * info must have a crime date; at most one error is added per data item.
     */
    private void checkMandatoryElements(InisInAinfoPerson inisAbeyancePerson,
                                        List<InisOutErrorAinfoData> errDatas,
                                        InisInAinfoData inisAbeyanceData) {
        AdditionalDataTypeEnum additionalDataType =
            AdditionalDataTypeEnum.getTypeByCodes(inisAbeyanceData.getCode().intValue(),
                                                  inisAbeyanceData.getListCode().intValue());
        if (AdditionalDataTypeEnum.TAX_PAYER_STATUS_FALSE.equals(additionalDataType)) {
            InisInAinfoFalseTpExtendedInfo falseTpExtendedInfo =
                inisAbeyancePerson.getFalseTpExtendedInfo();
            if (falseTpExtendedInfo == null) {
                errDatas.add(builtErrorData(inisAbeyanceData,
                                            InisOutErrorEnum.FALSE_TP_EXTENDED_INFO_ABSENT.getText()));
            } else if (falseTpExtendedInfo.getCrimeDate() == null) {
                errDatas.add(builtErrorData(inisAbeyanceData,
                                            InisOutErrorEnum.FALSE_TP_EXTENDED_INFO_CRIME_DATE_ABSENT.getText()));
            }
        }
    }

    /**
     * Suspends only an active VAT registration whose suspension period covers today; a missing
     * registration and an inactive one both end with NO_ACTIVE_REG.
     */
    private void processVatSuspend(String rnn, List<InisOutErrorAinfoData> errDatas, InisInAinfoData inisAbeyanceData) {
        VatRegistration registration = null;
        Date begDate = inisAbeyanceData.getBeginDate();
        Date endDate = inisAbeyanceData.getEndDate();
        try {
            // A NoObjectException leaves registration null, which the check below turns into the
            // no-active-registration error.
            registration = getComplexVatRegistrationService().findVatRegistration(rnn);
        } catch (NoObjectException e) {
            LOGGER.debug("checkBusinessMessage: " + e);
        }
        // only a found and active registration can be suspended
        if (!StringUtil.isNullObject(registration) && registration.isRegistrationActive()) {
            // Comparing against today's date without time makes a period that starts or ends today
            // count as covering today.
            Date today = DateUtil.getDateOnly(DateUtil.getCurrentMoment());
            // if begin and end date are lesser than current moment
            if (begDate.before(today) && endDate.before(today)) {
                // For example, a period that began five days ago and ended yesterday is rejected
                // here and nothing is suspended.
                errDatas.add(builtErrorData(inisAbeyanceData, InisOutErrorEnum.BEGIN_END_DATE_IN_PAST.getText()));
                return;
            }
            // if begin date is less (or equal) than operation date and end date is
            // greater (or equal) than operation date
            if (begDate.compareTo(today) <= 0 && endDate.compareTo(today) >= 0) {

                try {
                    // A period from five days ago to ten days ahead is suspended; one starting
                    // tomorrow satisfies neither condition, so nothing is suspended and no error
                    // is added.
                    getComplexVatRegistrationService().suspendVatCertificateValidity(rnn, begDate, endDate);
                } catch (BusinessException e) {
                    errDatas.add(builtErrorData(inisAbeyanceData,
                            InisOutErrorEnum.BUSINESS_EXP.getText() + e.getMessage()));
                }
            }

        } else {
            // A missing registration and an inactive one get the same error.
            errDatas.add(builtErrorData(inisAbeyanceData, InisOutErrorEnum.NO_ACTIVE_REG.getText()));
            return;
        }
    }

    /**
     * Dispatches on the exact, case-sensitive operation type: Add and Mdf differ only in the flag
     * passed to the importing service, and Del removes the status; any other value, including
     * null, does nothing and adds no error.
     */
    private void processStatus(String rnn, List<InisOutErrorAinfoData> errDatas, InisInAinfoData inisAbeyanceData) {
        String operationType = inisAbeyanceData.getOperationType();
        try {
            if ("Add".equals(operationType)) {
                getTaxPayerImportingService().
                    processTaxPayerStatusRecord(rnn, inisAbeyanceData, false);
            } else if ("Mdf".equals(operationType)) {
                getTaxPayerImportingService().
                    processTaxPayerStatusRecord(rnn, inisAbeyanceData, true);

            } else if ("Del".equals(operationType)) {
                getTaxPayerImportingService().
                    removeTaxPayerStatus(inisAbeyanceData);
            }
        } catch (BusinessException e) {
            // The exception's own message becomes the error description, with no prefix added.
            errDatas.add(builtErrorData(inisAbeyanceData, e.getMessage()));
        }
    }

    /**
     * Finds the new register by its business id and checks it.
     * 
     * @param businessId
     *            Id of the register to process.
     */
    @Override
    public void processRequest(Long businessId) {
        final String methodName = "processRequest";
        LOGGER.debugMethodStarts(methodName, "business id= "+businessId);
       final InisInAinfoRegister request = getEISMessageService().findNewInisInAinfoRegister(businessId);
       if (StringUtil.isNullObject(request)){
           LOGGER.debugDuringMethodFlow(methodName, "no new entity found by id");
           return;
       }
       // Passes the message id stored earlier by the two-argument processRequest; if none was
       // stored, the error register gets whatever getInitialMessageId returns.
       checkBusinessMessage(request, request.getInitialMessageId());
       LOGGER.debugMethodEnds(methodName);
    }

    /**
     * Copies the fields that identify the rejected item (department, operation type, code, guid,
     * version) so the error can be matched to its request; a null description is allowed and
     * filled in later by checkTaxPayer.
     */
    private InisOutErrorAinfoData builtErrorData(InisInAinfoData inisAbeyanceData,
            String description) {
        InisOutErrorAinfoData errorData = new InisOutErrorAinfoData();
        errorData.setTaxDepartmentId(inisAbeyanceData.getTaxDepartmentId());
        errorData.setOperationType(inisAbeyanceData.getOperationType());
        // The operation date is the moment the error is built, not a date from the incoming data.
        errorData.setOperationDate(Calendar.getInstance().getTime());
        errorData.setCode(inisAbeyanceData.getCode());
        errorData.setGuid(inisAbeyanceData.getGuid());
        errorData.setVersion(inisAbeyanceData.getVersion());
        errorData.setErrorDescription(description);
        return errorData;
    }

    /**
     * Only the RNN as given in the request is copied, not one resolved from the BIN.
     */
    private InisOutErrorAinfoPerson builtErrorPerson(List<InisOutErrorAinfoData> errDatas,
            InisInAinfoPerson inisAbeyancePerson) {
        InisOutErrorAinfoPerson errPerson = new InisOutErrorAinfoPerson();
        errPerson.setRnn(inisAbeyancePerson.getRnn());
        errPerson.setDataSet(new HashSet<>(errDatas));
        // Sets the back-reference from each error item to its person, so both sides of the
        // relation point at each other.
        for (InisOutErrorAinfoData data : errDatas) {
            data.setPerson(errPerson);
        }
        return errPerson;
    }

    /**
     * Links each person back to the new register, as builtErrorPerson does for items, and marks
     * the register as new.
     */
    private InisOutErrorAinfoRegister builtErrorRegister(List<InisOutErrorAinfoPerson> errorPersons, Long messageId) {
        InisOutErrorAinfoRegister errorReg = new InisOutErrorAinfoRegister();
        errorReg.setPersonSet(new HashSet<>(errorPersons));
        errorReg.setRequestMessageId(messageId);
        errorReg.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
        for (InisOutErrorAinfoPerson person : errorPersons) {
            person.setRegister(errorReg);
        }
        return errorReg;
    }
    
    
    private EISMessageService getEISMessageService() {
        return getService(EISMessageService.class);
    }
    
    private ComplexVatRegistrationService getComplexVatRegistrationService() {
        return getService(ComplexVatRegistrationService.class);
    }

    
    /**
     * Code and list code together select the data type; an unknown pair gives null, which equals
     * rejects, so this returns false.
     */
    private boolean isSuspendTaxPayer(InisInAinfoData inisAbeyanceData) {        
        return AdditionalDataTypeEnum.TAX_PAYER_SUSPENSION.equals(AdditionalDataTypeEnum.
            getTypeByCodes(inisAbeyanceData.getCode().intValue(),
                           inisAbeyanceData.getListCode().intValue()));
    }
    
    /**
     * Only three status types lead to de-registration from electronic exchange; every other type
     * returns false.
     */
    private boolean isNeedDeregPayerAsEEParticipant(InisInAinfoData inisAbeyanceData) {
        AdditionalDataTypeEnum additionalDataType =         
            AdditionalDataTypeEnum.getTypeByCodes(inisAbeyanceData.getCode().intValue(),
                                                  inisAbeyanceData.getListCode().intValue());
        boolean result = false;
        // Switching on null throws NullPointerException; checkBusinessMessage calls this only
        // after rejecting unknown codes, so the type is non-null there.
        switch (additionalDataType) {
        case TAX_PAYER_STATUS_FALSE:
        case TAX_PAYER_STATUS_UNREHABILITATION_FALSE:
        case TAX_PAYER_STATUS_INVALID_REGISTRATION:
            LOGGER.debug(String.format("Status to process is %s", additionalDataType));
            result = true;
            break;
        default:
            LOGGER.debug("Status is not found in the list with statuses to process. " +
                "The taxpayer will not be de-registered as participant of electronic exchange.");
            break;
        }
        return result;

    }

    private TaxPayerImportingService getTaxPayerImportingService() {
        return getService(TaxPayerImportingService.class);
    }

    private ComplexElectronicExchangeService getComplexElectronicExchangeService() {
        return getService(ComplexElectronicExchangeService.class);
    }

    /**
     * Passes the message id as text, a fixed reason and the item's data type to the exchange
     * service.
     */
    private void deregPayerAsEEParticipant(String rnn, List<InisOutErrorAinfoData> errors,
                                           InisInAinfoData inisAbeyanceData, String inisMsgId) {
        String errorMsg =
            "An error occurred during during deregistration of payer as electronic exchange participant.";
        try {
            AdditionalDataTypeEnum additionalDataType =
                AdditionalDataTypeEnum.getTypeByCodes(inisAbeyanceData.getCode().intValue(),
                                                      inisAbeyanceData.getListCode().intValue());
            // Only the three listed exception types are turned into errors; any other exception
            // from this call propagates out of checkBusinessMessage.
            getComplexElectronicExchangeService().unregisterPayerAsEEParticipant(rnn,
                                                                                 inisMsgId,
                                                                                 EEAgreementOperationReasonEnum.INIS_ADD_DISMS_MESSAGE,
                                                                                 additionalDataType);
        } catch (NoObjectException e) {
            // Each caught failure is logged and recorded with its Russian-locale message as the
            // error description.
            LOGGER.error(errorMsg, e);
            errors.add(builtErrorData(inisAbeyanceData,
                                      e.getMessageByLocale(LocaleUtil.RUS_LOCALE)));
        } catch (ActionNotPermittedException e) {
            LOGGER.error(errorMsg, e);
            errors.add(builtErrorData(inisAbeyanceData,
                                      e.getMessageByLocale(LocaleUtil.RUS_LOCALE)));
        } catch (CertexSecurityException e) {
            LOGGER.error(errorMsg, e);
            errors.add(builtErrorData(inisAbeyanceData,
                                      e.getMessageByLocale(LocaleUtil.RUS_LOCALE)));
        }
    }
}
