/*
 * Provides the single binding factory for input_binding. It binds the classes of incoming request,
 * reply, confirmation and response elements, among them the INIS registers, e-gov documents,
 * special tax mode confirmations, VAT deregistration, CITS balance and debt answers, risk records
 * and the F328 response. The instance is made once at class load and returned by every getInstance
 * call. Each string holds a number, a class name and the element name bound to that class.
 */
package com.epam.sono.business.entity.integration.outgoing.ibd;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of input_binding.
public class JiBX_input_bindingFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_input_bindingFactory();

    private JiBX_input_bindingFactory() {
        // null means no prefix and namespace pairs are given, so the CitsSaldoResponce entry names
        // its namespace inline in {uri}local form. LiquidationRequest is bound here to
        // Request_SONO_CheckFNO, while the outgoing-messages binding binds the same class to
        // Response_SONO_CheckFNO.
        super(null,
            "53 com.epam.sono.business.entity.integration.egov.EgovSystemInfo systemInfo",
            "143 com.epam.sono.business.entity.inis.liquidation.LiquidationRequest Request_SONO_CheckFNO",
            "167 com.epam.sono.business.entity.integration.repayment.RequestEknaRegister ekna-notice",
            "169 com.epam.sono.business.entity.integration.reply.ReplyRegister ekna-notice-reply",
            "170 com.epam.sono.business.entity.integration.repayment.RequestEknaBroadcastRegister ekna-broadcastnotice",
            "173 com.epam.sono.business.entity.integration.ChargeConfirmRegister inisrk-tab-charge-confirms",
            "174 com.epam.sono.business.entity.integration.ChargeCallbackConfirmRegister inisrk-tab-charge-callback-confirm",
            "175 com.epam.sono.business.entity.integration.SuspensionConfirmRegister inis-tp-suspension-reply",
            "176 com.epam.sono.business.entity.integration.registration.RequestInisTaxPayer inis-tp-reg",
            "177 com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoRegister inis-tp-ainfo",
            "178 com.epam.sono.business.entity.integration.ingoing.errorainfo.InisInErrorAinfoRegister inis-tp-ainfo-error",
            "179 com.epam.sono.business.entity.integration.ingoing.rnrefuse.InisRnRefuce rn-refuse",
            "180 com.epam.sono.business.entity.integration.ingoing.patent.StmConfirm STM_Confirm",
            "184 com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityResponse tp-inactivity-statuses-response",
            "185 com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatAbsentRequest BT_INIS_SONO_NOTIFY15",
            "186 com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatLiquidationRequest inis-tp-liquidation",
            "187 com.epam.sono.business.entity.integration.egov.EgovFnoDocumentMessage EgovFnoDocument",
            "188 com.epam.sono.business.entity.integration.egov.EgovEndProcessMessage EgovEndProcess",
            "189 com.epam.sono.business.entity.integration.ingoing.SuspensionDebtConfirmRegister document",
            "190 com.epam.sono.business.entity.integration.ingoing.SuspensionEhdStatusResponse DataResponse",
            "191 com.epam.sono.business.entity.integration.ingoing.cits.CitsSaldoResponce {http://xmlns.kztc-cits/sign}response",
            "192 com.epam.sono.business.entity.integration.ingoing.vat.dereg.AbortRegistration inis-abort-registration",
            "193 com.epam.sono.business.entity.integration.ingoing.debtforcertificate.DebtForCertificateResponce answer",
            "194 com.epam.sono.business.entity.integration.ingoing.risk.EhdRiskRequest records",
            "195 com.epam.sono.business.entity.integration.outgoing.ibd.F328Response IdbDataProcessingResponse");
    }

    /**
     * Returns the same instance each time; the private constructor allows no other.
     */
    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
