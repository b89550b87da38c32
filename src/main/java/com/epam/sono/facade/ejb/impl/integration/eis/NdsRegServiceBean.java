/*
 * Decides whether a taxpayer, identified by IIN, may register for VAT. checkNdsReg runs a chain of
 * checks in executeChecks and turns the result into a response: status 0 if every check passes, or
 * status 1 with localized reject texts from the first check that fails. The checks run in a fixed
 * order: taxpayer lookup, payer category, existing active registration, a liquidation filing after
 * an earlier unregistration by tax authority decision, risk degree, and finally taxpayer data.
 * Each failure throws NdsRegException with its key, so the later checks are skipped. A static map
 * of request payer-type codes is shared by the category check and the data check.
 */
package com.epam.sono.facade.ejb.impl.integration.eis;

import com.epam.sono.business.common.util.vat.VatCertificateByIdAndDeliveryDateComparator;
import com.epam.sono.business.common.util.vat.VatEnumMapper;
import com.epam.sono.business.common.util.vat.VatRegistrationOperationEventByIdAndEventDateComparator;
import com.epam.sono.business.common.util.vat.VatTaxPayerValidator;
import com.epam.sono.business.entity.integration.ingoing.risk.RiskDegreeEnum;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.business.server.api.ComplexVatRegistrationService;
import com.epam.sono.business.server.api.RiskDegreeService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.util.TaxPayerData;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.integration.eis.extapi.NdsRegException;
import com.epam.sono.facade.api.integration.eis.extapi.nds.CheckNdsRegRequest;
import com.epam.sono.facade.api.integration.eis.extapi.nds.CheckNdsRegResponse;
import com.epam.sono.facade.ejb.api.local.integration.eis.extapi.NdsRegServiceLocal;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.ejb.Stateless;
import javax.xml.bind.JAXBException;

@Stateless(name = "CheckNdsRegService")
public class NdsRegServiceBean extends AbstractFacadeBean implements NdsRegServiceLocal {

    private static final Logger LOG = Logger.getLogger(NdsRegServiceBean.class);

    /**
     * Filled once in the static block and only read after that. A code that is not mapped makes
     * get return null, and that null is passed on as the expected payer type.
     */
    private static final HashMap<String, VatPayerTypeEnum> vatPayerTypeMapping = new HashMap<String, VatPayerTypeEnum>();

    static {
        vatPayerTypeMapping.put(VatFieldEnum.KEY_VAT_REQ_TP_STATUS_SB.getValue(),
                VatPayerTypeEnum.INDIVIDUAL_BUSINESSMAN);
        vatPayerTypeMapping.put(VatFieldEnum.KEY_VAT_REQ_TP_STATUS_LAWYER.getValue(), VatPayerTypeEnum.LAWYER_PERSON);
        vatPayerTypeMapping.put(VatFieldEnum.KEY_VAT_REQ_TP_STATUS_JP.getValue(), VatPayerTypeEnum.JURIDICAL_PERSON);
        vatPayerTypeMapping.put(VatFieldEnum.KEY_VAT_REQ_TP_STATUS_NONRES.getValue(), VatPayerTypeEnum.NOT_RESIDENT);
    }

    @Override
    public CheckNdsRegResponse checkNdsReg(CheckNdsRegRequest req) throws JAXBException {
        // Status ZERO means every check passed. Only NdsRegException is caught here, so any other
        // runtime failure in executeChecks leaves this method without a response.
        CheckNdsRegResponse resp = new CheckNdsRegResponse();
        try {
            executeChecks(req);
            resp.setStatus(BigInteger.ZERO);
        } catch (NdsRegException e) {
            resp.setStatus(BigInteger.ONE);
            // The same exception key is resolved twice, once for the Russian text and once for the
            // Kazakh text. No message arguments are supplied.
            resp.setRejectCause(
                    CommonBundleHolder.getMessageExtended(e.getExceptionKey(), LocaleUtil.RUS_LOCALE, new Object[] {}));
            resp.setRejectCauseKz(
                    CommonBundleHolder.getMessageExtended(e.getExceptionKey(), LocaleUtil.KAZ_LOCALE, new Object[] {}));
        }
        return resp;
    }

    /**
     * Runs the VAT registration checks for the request's taxpayer.
     * @param req
     * @throws NdsRegException carrying the reject reason key of the first failed check
     */
    private void executeChecks(CheckNdsRegRequest req) throws NdsRegException {
        TaxPayer taxPayer = null;
        try {
            // A NoObjectException is only logged, so a lookup miss reaches the null check below
            // and is reported as taxpayer not found, the same as a null result.
            taxPayer = getService(TaxPayerRegistryService.class).findTaxPayerByBin(req.getIin());
        } catch (NoObjectException e) {
            LOG.debug("iin is empty", e);
        }

        if (StringUtil.isNullObject(taxPayer)) {
            throw new NdsRegException(ExceptionKeyHolder.ERROR_NDS_REG_TP_NOT_FOUND);
        }

        boolean possible = VatTaxPayerValidator.isVatPossibleForTaxPayer(taxPayer);

        // Rejects when VAT is not possible for this taxpayer, or when the stored payer type does
        // not match the type mapped from the request code.
        if (!possible
                || !VatTaxPayerValidator
                .compareVatPayerType(taxPayer, vatPayerTypeMapping.get(req.getTaxpayerType()))) {
            throw new NdsRegException(ExceptionKeyHolder.ERROR_NDS_REG_WRONG_PAYER_CATEGORY);
        }

        try {

            VatRegistrationService service = getService(VatRegistrationService.class);
            VatRegistration vatRegistration = service.findVatRegistrationByIinBin(req.getIin());

            // If there is no registration, either as null here or as a NoObjectException caught at
            // the end, the code goes straight to the risk check.
            if (!StringUtil.isNullObject(vatRegistration)) {
                if (vatRegistration.isRegistrationActive()) {
                    throw new NdsRegException(ExceptionKeyHolder.ERROR_NDS_REG_ALLREADY_NDS_PAYER);
                }

                // The certificates are copied into a new list so that sorting does not reorder the
                // entity's collection. After sorting, the last element is the one the comparator
                // orders last, and only its history is inspected.
                List<VatCertificate> certificates = new ArrayList<VatCertificate>(
                        vatRegistration.getVatCertificates());
                if (!certificates.isEmpty()) {
                    Collections.sort(certificates, new VatCertificateByIdAndDeliveryDateComparator());

                    List<VatRegistrationOperationEvent> history = new ArrayList<VatRegistrationOperationEvent>(
                            certificates.get(certificates.size() - 1).getVatRegistrationOperationEvents());
                    Collections.sort(history, new VatRegistrationOperationEventByIdAndEventDateComparator());

                    Date regDate = null;
                    Date unRegDate = null;

                    // Later events in the sorted history overwrite earlier ones. regDate ends as
                    // the date of the last delivery event, and unRegDate as the date of the last
                    // unregistration whose reason is a tax authority decision. Unregistrations for
                    // other reasons leave unRegDate unchanged.
                    for (VatRegistrationOperationEvent event : history) {
                        if (event.getOperation().equals(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED)) {
                            regDate = event.getRegDate();
                            LOG.debug(" executeChecks regDate = " + regDate);
                        }

                        if (event.getOperation().equals(VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED)) {
                            VatUnregReasonEnum unregReason = VatEnumMapper.getVatUnregReason(event.getReasonType());
                            LOG.debug(" executeChecks unregReason = " + unregReason.name());
                            LOG.debug(" executeChecks unregReason = " + unregReason.isTaxOrgDecision());
                            if (unregReason.isTaxOrgDecision()) {
                                unRegDate = event.getUnRegDate();
                                LOG.debug(" executeChecks unRegDate = " + unRegDate);
                            }
                        }
                    }

                    // The liquidation check runs only after an unregistration by decision, and
                    // only when its date differs from the last delivery date. A null regDate also
                    // counts as different.
                    if (unRegDate != null && !unRegDate.equals(regDate)) {

                        LOG.debug(" executeChecks (unRegDate!=null && !unRegDate.equals(regDate) = true");
                        // quarter of the unregistration date, month counted from 0
                        int month = DateUtil.getMonth(unRegDate) - 1;
                        int year = DateUtil.getYear(unRegDate);

                        LOG.debug(" executeChecks month = " + month);
                        LOG.debug(" executeChecks year = " + year);
                        // Selects the quarter from the zero-based month. For example, a value of 4
                        // falls in 3..5 and selects SECOND_QUARTER_ID. Values 0..2 keep
                        // FIRST_QUARTER_ID.
                        Long periodQuarter = TabDocPeriod.FIRST_QUARTER_ID;

                        if (month >= 3 && month <= 5) {
                            periodQuarter = TabDocPeriod.SECOND_QUARTER_ID;
                        }
                        if (month >= 6 && month <= 8) {
                            periodQuarter = TabDocPeriod.THIRD_QUARTER_ID;
                        }
                        if (month >= 9 && month <= 11) {
                            periodQuarter = TabDocPeriod.FOURTH_QUARTER_ID;
                        }
                        try {

                            // A false result means no liquidation filing was found for that year
                            // and quarter, so the request is rejected. A NoObjectException from
                            // this lookup is only logged, and the check counts as passed.
                            boolean vatLiqFno = service.findVatLiqFnoByIinBin(req.getIin(), year, periodQuarter, regDate);

                            if (!vatLiqFno) {
                                throw new NdsRegException(ExceptionKeyHolder.ERROR_NDS_REG_NOT_LIQUIDATION);
                            }
                        } catch (NoObjectException ex) {
                            LOG.debug("VAT findVatLiqFnoByIinBin error", ex);
                        }
                    }
                } // certificates
            } // vatRegistration
        } catch (NoObjectException e) {
            LOG.debug("VAT registration not found", e);
        }

        // The risk degree is taken as of the current time. A null degree skips this check, and
        // only HIGH and HIGH_2 cause a rejection.
        RiskDegreeEnum riskDegree = getService(RiskDegreeService.class).getDegree(req.getIin(),
                new Date(System.currentTimeMillis()));
        if (!StringUtil.isNullObject(riskDegree)) {
            if (RiskDegreeEnum.HIGH.equals(riskDegree) || RiskDegreeEnum.HIGH_2.equals(riskDegree)) {
                throw new NdsRegException(ExceptionKeyHolder.ERROR_NDS_REG_HIGH_RISK_DEGREE);
            }
        }

        try {
            // Only the rating authority code from the request is put into TaxPayerData. Any
            // exception from checkTaxPayerData, of any type, becomes the wrong-registration
            // rejection, so its own cause is not passed on to the caller.
            TaxPayerData taxPayerData = new TaxPayerData();
            taxPayerData.setTaxDepCode(req.getRatingAuthCode());

            getService(ComplexVatRegistrationService.class).checkTaxPayerData(taxPayerData, taxPayer,
                    vatPayerTypeMapping.get(req.getTaxpayerType()));
        } catch (Exception e) {
            throw new NdsRegException(ExceptionKeyHolder.ERROR_NDS_REG_WRONG_REGISTRATION);
        }
    } // executeChecks
}
