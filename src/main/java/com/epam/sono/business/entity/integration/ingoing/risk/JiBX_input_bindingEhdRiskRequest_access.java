/*
 * Reads a records element into an EhdRiskRequest for the input binding. isPresent tests whether
 * the parser is at that element, and unmarshal consumes it.
 */
package com.epam.sono.business.entity.integration.ingoing.risk;

public class JiBX_input_bindingEhdRiskRequest_access implements org.jibx.runtime.IUnmarshaller
{
    
    //
    // Check whether the context is at the start of the records element.
    public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return ctx.isAt(null, "records");
    }
    
    //
    // Unmarshal the records element into a request instance.
    public final java.lang.Object unmarshal(java.lang.Object obj, org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // An object passed in is reused; only a null one causes a new instance to be created.
        com.epam.sono.business.entity.integration.ingoing.risk.EhdRiskRequest inst0 = (obj == null) ?
            EhdRiskRequest.JiBX_input_binding_newinstance_2_0((org.jibx.runtime.impl.UnmarshallingContext)ctx) :
            (com.epam.sono.business.entity.integration.ingoing.risk.EhdRiskRequest)obj;
        ((org.jibx.runtime.impl.UnmarshallingContext)ctx).parsePastStartTag(null, "records");
        // The start tag of records is consumed before the request's children are read and its end
        // tag after them, so the parser must be positioned at records.
        com.epam.sono.business.entity.integration.ingoing.risk.EhdRiskRequest newobj0 = inst0.JiBX_input_binding_unmarshal_2_0((org.jibx.runtime.impl.UnmarshallingContext)ctx);
        ((org.jibx.runtime.impl.UnmarshallingContext)ctx).parsePastCurrentEndTag(null, "records");
        inst0 = newobj0;
        return inst0;
    }
}
