/*
 * Reads a fno-reception-notifacation element, or an element handled by one of five other
 * unmarshallers, into a FnoReceptionNotification. isPresent is true if the parser is at the base
 * element or if any of unmarshallers 26, 27, 28, 29 or 152 reports itself present. When unmarshal
 * gets no target, it builds the base object for the base element. Otherwise it hands the whole
 * element to the first of those unmarshallers that matches, in that fixed order, and returns that
 * unmarshaller's result unchanged.
 */
package com.epam.sono.business.entity.notification.reception;

/**
 * JiBX unmarshalling class (interface implementation) for type FnoReceptionNotification.
 */
public class JiBX_fno_ts_016_reception_notification_binding_inputFnoReceptionNotification_access
    implements org.jibx.runtime.IUnmarshaller
{


    public JiBX_fno_ts_016_reception_notification_binding_inputFnoReceptionNotification_access() {
    }



    public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {

        // The || chain stops at the first match, with the base element name tested first and then
        // each unmarshaller looked up in turn; the parser is not moved by any of these tests.
        return ctx.isAt(null, "fno-reception-notifacation") || ctx.getUnmarshaller(26).isPresent(ctx)
            || ctx.getUnmarshaller(27).isPresent(ctx) || ctx.getUnmarshaller(28).isPresent(ctx)
            || ctx.getUnmarshaller(29).isPresent(ctx) || ctx.getUnmarshaller(152).isPresent(ctx);
    }


    public final Object unmarshal
        (Object obj, org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {

        // main mapping class mapping for element
        if (obj == null) {
            // The base element is tested before any delegate, so it wins even when a delegate
            // would also match.
            if (ctx.isAt(null, "fno-reception-notifacation")) {
                obj = FnoReceptionNotification.JiBX_fno_017_reception_notification_binding_input_newinstance_2_0
                    ((org.jibx.runtime.impl.UnmarshallingContext)ctx);
            } else {
                // delegate to the first extending mapping present at the current element
                org.jibx.runtime.IUnmarshaller unm;
                // Delegates are tried in the order 26, 27, 28, 29, 152, so if two of them match
                // the same element, the earlier one handles it.
                unm = ctx.getUnmarshaller(26);
                if (unm.isPresent(ctx)) {
                    // The delegate parses the whole element, including its tags, so the method
                    // returns at once and skips the tag handling below.
                    return unm.unmarshal(null, ctx);
                }
                unm = ctx.getUnmarshaller(27);
                if (unm.isPresent(ctx)) {
                    return unm.unmarshal(null, ctx);
                }
                unm = ctx.getUnmarshaller(28);
                if (unm.isPresent(ctx)) {
                    return unm.unmarshal(null, ctx);
                }
                unm = ctx.getUnmarshaller(29);
                if (unm.isPresent(ctx)) {
                    return unm.unmarshal(null, ctx);
                }
                unm = ctx.getUnmarshaller(152);
                if (unm.isPresent(ctx)) {
                    return unm.unmarshal(null, ctx);
                }
                // This is reached only when the current element matches none of the five
                // delegates; the message names the element the parser is at.
                throw new org.jibx.runtime.JiBXException("Element " + ((org.jibx.runtime.impl.UnmarshallingContext)ctx)
                    .currentNameString() + " has no mapping that extends com.epam.sono.business.entity.notification.reception.FnoReceptionNotification");
            }
        }
        
        // A caller-supplied target skips all dispatch, so the tag calls below expect
        // fno-reception-notifacation whatever the current element is.
        FnoReceptionNotification obj2 = (FnoReceptionNotification)obj;
        
        ((org.jibx.runtime.impl.UnmarshallingContext)ctx).parsePastStartTag(null, "fno-reception-notifacation");
        // Between the two tag calls, the object reads the element's content, and its returned
        // instance becomes the result.
        obj2 = obj2.JiBX_fno_017_reception_notification_binding_input_unmarshal_2_0((org.jibx.runtime.impl.UnmarshallingContext)ctx);
        ((org.jibx.runtime.impl.UnmarshallingContext)ctx).parsePastCurrentEndTag(null, "fno-reception-notifacation");
        return obj2;
    }
}
