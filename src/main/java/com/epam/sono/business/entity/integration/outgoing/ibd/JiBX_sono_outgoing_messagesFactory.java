/*
 * Provides the single binding factory for sono_outgoing_messages, binding outgoing VAT, repayment,
 * charge, suspension, special tax mode, CITS, risk and F328 status classes to their element names.
 * The instance is built once at class load, and every getInstance call returns it. Each string
 * gives a number, a class name and an element name. Most classes share the element name document,
 * so for them the element name alone does not tell which class is meant.
 */
package com.epam.sono.business.entity.integration.outgoing.ibd;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of sono_outgoing_messages.
public class JiBX_sono_outgoing_messagesFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_sono_outgoing_messagesFactory();

    private JiBX_sono_outgoing_messagesFactory() {
        // Unlike the other factories shown, this one passes a prefix and namespace pair: the cits
        // prefix with the same namespace URI that the CitsSaldoRequest entry names inline. Some
        // names carry a prefix directly, such as q:DataRequest and rsk:risk. LiquidationRequest is
        // bound to Response_SONO_CheckFNO here but to Request_SONO_CheckFNO in input_binding. The
        // 121 entry comes first, ahead of 111, so the list is not in numeric order.
        super(new String[] {"cits", "http://xmlns.kztc-cits/sign"},
            "121 com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoVatRepaymentRegister document",
            "111 com.epam.sono.business.entity.integration.outgoing.vat.VatPayerRegisteringSonoInfo document",
            "112 com.epam.sono.business.entity.integration.outgoing.vat.VatPayerUnregisteringSonoInfo document",
            "113 com.epam.sono.business.entity.integration.outgoing.vat.VatCertificateReplacementSonoInfo document",
            "114 com.epam.sono.business.entity.integration.outgoing.exchange.EEParticipantRegistrationSonoInfo document",
            "115 com.epam.sono.business.entity.integration.outgoing.exchange.EEParticipantUnregistrationSonoInfo document",
            "116 com.epam.sono.business.entity.integration.CompensateVatInfo document",
            "117 com.epam.sono.business.entity.integration.CompensateVatRemoveInfo document",
            "118 com.epam.sono.business.entity.integration.CompensateVatDipInfo document",
            "119 com.epam.sono.business.entity.integration.CompensateVatDipRemoveInfo document",
            "120 com.epam.sono.business.entity.integration.outgoing.stm.NoticeSNRSonoInfo document",
            "122 com.epam.sono.business.entity.integration.outgoing.charge.RegistrySonoInfo document",
            "123 com.epam.sono.business.entity.integration.outgoing.charge.DocumentSonoInfo charge_doc",
            "124 com.epam.sono.business.entity.integration.outgoing.charge.ChargeSonoInfo charge",
            "125 com.epam.sono.business.entity.integration.outgoing.SuspensionSonoInfo document",
            "126 com.epam.sono.business.entity.integration.outgoing.charge.CitsConfirmMessage document",
            "127 com.epam.sono.business.entity.integration.outgoing.charge.callback.ChargeCallbackRegister document",
            "128 com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoRegister document",
            "129 com.epam.sono.business.entity.integration.outgoing.errorainfo.InisOutErrorAinfoRegister document",
            "130 com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoEhdVatRepaymentRegister document",
            "131 com.epam.sono.business.entity.integration.outgoing.stm.PatentSonoInfo document",
            "132 com.epam.sono.business.entity.integration.outgoing.stm.AbstractAddressSonoInfo Appendix",
            "133 com.epam.sono.business.entity.integration.outgoing.stm.StmApplicationSonoInfo document",
            "134 com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityRequest document",
            "135 com.epam.sono.business.entity.integration.outgoing.vat.dereg.VatAbsentResponse document",
            "136 com.epam.sono.business.entity.integration.outgoing.SuspensionDebtSonoInfo document",
            "137 com.epam.sono.business.entity.integration.outgoing.debtforcertificate.DebtForCertificateRequest query",
            "138 com.epam.sono.business.entity.integration.outgoing.prolongation.AbsentProlongation AbsentProlongation",
            "139 com.epam.sono.business.entity.integration.outgoing.vat.dereg.AbortRegistrationResponse document",
            "140 com.epam.sono.business.entity.integration.outgoing.SuspensionEhdStatusInfo q:DataRequest",
            "141 com.epam.sono.business.entity.integration.outgoing.cits.CitsSaldoRequest {http://xmlns.kztc-cits/sign}query",
            "142 com.epam.sono.business.entity.integration.ingoing.risk.EhdRiskResponse rsk:risk",
            "143 com.epam.sono.business.entity.inis.liquidation.LiquidationRequest Response_SONO_CheckFNO",
            "144 com.epam.sono.business.entity.integration.outgoing.ibd.F328Status request");
    }

    /**
     * Always the instance created when the class loads; the private constructor prevents a second
     * one.
     */
    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
