package com.epam.sono.business.entity.inis.liquidation;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Reads a Request_SONO_CheckFNO element into a LiquidationRequest. Only the element's attributes
 * are bound; no child content is mapped to fields.
 */
public class JiBX_input_bindingLiquidationRequest_access implements IUnmarshaller
{
    /**
     * Check if current element can be unmarshalled from the unmarshalling context.
     * 
     * @param ictx unmarshalling context
     * @return <code>true</code> if item is present, <code>false</code> if not
     * @exception JiBXException on error in unmarshalling
     */
    
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt(null, "Request_SONO_CheckFNO");
    }
    
    /**
     * Unmarshal element from the unmarshalling context.
     * 
     * @param obj object into which element should be unmarshalled (<code>null</code> if
     * new instance should be created)
     * @param ctx unmarshalling context
     * @return unmarshalled object (may be <code>null</code>)
     * @exception JiBXException on error in unmarshalling
     */
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        UnmarshallingContext ictx = (UnmarshallingContext)ctx;
        LiquidationRequest urireqdt;
        // A null target gets a fresh instance. Otherwise the passed object is filled in place and
        // returned.
        if (obj == null) {
            urireqdt = LiquidationRequest.JiBX_input_binding_newinstance_2_0(ictx);
        } else {
            urireqdt = (LiquidationRequest)obj;
        }
        ictx.parseToStartTag(null, "Request_SONO_CheckFNO");
        // Attributes have to be read while the parser is on the start tag, before
        // parsePastStartTag moves past it.
        urireqdt = urireqdt.JiBX_input_binding_unmarshalAttr_2_0(ictx);
        ictx.parsePastStartTag(null, "Request_SONO_CheckFNO");
        ictx.parsePastCurrentEndTag(null, "Request_SONO_CheckFNO");
        return urireqdt;
    }
    
}
