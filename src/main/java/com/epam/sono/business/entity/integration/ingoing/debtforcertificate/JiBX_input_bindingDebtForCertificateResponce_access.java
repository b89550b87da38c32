/*
 * Drives the reading of a DebtForCertificateResponce from an answer element with no namespace.
 * unmarshal makes a new entity when given null and otherwise fills the one it is handed. It reads
 * in a fixed order: to the start tag, its attributes, past the start tag, the child content, and
 * past the end tag. It returns the same instance it filled.
 */
package com.epam.sono.business.entity.integration.ingoing.debtforcertificate;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_input_bindingDebtForCertificateResponce_access implements IUnmarshaller
{
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException
    {
        // This is true only when the parser stands at an answer start tag without a namespace.
        return ctx.isAt((String) null, "answer");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException
    {
        Object target = obj;
        if (target == null)
        {
            target = (Object) DebtForCertificateResponce.JiBX_input_binding_newinstance_2_0((UnmarshallingContext) ctx);
        }
        DebtForCertificateResponce debtForCertificateResponce = (DebtForCertificateResponce) target;
        ((UnmarshallingContext) ctx).parseToStartTag((String) null, "answer");
        // The attribute pass has to run before parsePastStartTag, while the answer start tag is
        // still the current one.
        debtForCertificateResponce = (DebtForCertificateResponce) debtForCertificateResponce.JiBX_input_binding_unmarshalAttr_2_0((
                UnmarshallingContext) ctx);
        ((UnmarshallingContext) ctx).parsePastStartTag((String) null, "answer");
        debtForCertificateResponce = (DebtForCertificateResponce) debtForCertificateResponce.JiBX_input_binding_unmarshal_2_0((
                UnmarshallingContext) ctx);
        ((UnmarshallingContext) ctx).parsePastCurrentEndTag((String) null, "answer");
        return (Object) debtForCertificateResponce;
    }
}
