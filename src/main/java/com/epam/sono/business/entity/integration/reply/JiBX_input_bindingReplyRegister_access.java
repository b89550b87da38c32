/*
 * Reads an ekna-notice-reply element into a ReplyRegister for the JiBX runtime. It checks for the
 * element, then moves the parser across the start tag, the attributes, the content and the end tag
 * in that order, while the register's own methods fill in the fields.
 */
package com.epam.sono.business.entity.integration.reply;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_input_bindingReplyRegister_access implements IUnmarshaller {


    public final boolean isPresent(IUnmarshallingContext ctx)
            throws JiBXException {
        return ctx.isAt(null, "ekna-notice-reply");
    }


    public final Object unmarshal(Object obj, IUnmarshallingContext ctx)
            throws JiBXException {
        // A non-null obj must be a ReplyRegister or the cast fails; passing one lets JiBX fill an
        // existing instance instead of creating one.
        ReplyRegister instance = (ReplyRegister)obj;
        if (obj == null) {
            instance =
                    ReplyRegister.JiBX_input_binding_newinstance_2_0
                    ((UnmarshallingContext)ctx);
        }
        ((UnmarshallingContext)ctx).parseToStartTag(null, "ekna-notice-reply");
        // Attributes can only be read while the parser sits on the start tag, so this step must
        // come before parsePastStartTag.
        instance =
                instance.JiBX_input_binding_unmarshalAttr_2_0
                ((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastStartTag(null, "ekna-notice-reply");
        instance =
                instance.JiBX_input_binding_unmarshal_2_0
                ((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastCurrentEndTag(null, "ekna-notice-reply");
        return instance;
    }
}
