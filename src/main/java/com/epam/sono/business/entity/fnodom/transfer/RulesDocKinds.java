/*
 * Groups three optional lists (document kinds, rules and submission dates) and reads and writes
 * them as XML through JiBX. Each list sits inside its own wrapper element, handled in a fixed
 * order: documentKinds, rules, submissionDates. JiBX_MungeAdapter creates the lists and handles
 * the items inside each wrapper. A null list is written as no element at all, and a missing
 * element is read back as null, so nulls survive a round trip. The generic marshal and unmarshal
 * entry points find their handler by index 97, the value JiBX_getIndex returns.
 */
package com.epam.sono.business.entity.fnodom.transfer;

import com.epam.sono.business.entity.fnodata.DocumentKind;
import com.epam.sono.business.entity.fnodata.charge.Rule;
import com.epam.sono.business.entity.fnodom.dates.SubmissionDate;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.List;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class RulesDocKinds implements IUnmarshallable, IMarshallable{

    /**
     * Any of the three lists may be null, and the setters store the given reference as is.
     */
    private List<SubmissionDate> submissionDates;

    public List<SubmissionDate> getSubmissionDates() {
        return submissionDates;
    }

    public void setSubmissionDates(List<SubmissionDate> submissionDates) {
        this.submissionDates = submissionDates;
    }

    public List<DocumentKind> getDocKinds() {
        return docKinds;
    }

    public void setDocKinds(List<DocumentKind> docKinds) {
        this.docKinds = docKinds;
    }

    public List<Rule> getRules() {
        return rules;
    }

    public void setRules(List<Rule> rules) {
        this.rules = rules;
    }

    private List<DocumentKind> docKinds;

    private List<Rule> rules;

    // JiBX binding factories used for this class
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";


    /**
     * The JiBX input binding calls this factory to get an empty instance, then unmarshals into it.
     */
    public static RulesDocKinds JiBX_fno_input_binding_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new RulesDocKinds();
    }

    /**
     * JiBX XML unmarshalling code.<p>
     *
     * @param ctx           Unmarshalling context
     * @return Unmarshalled value object
     * @throws JiBXException
     */
    public final RulesDocKinds JiBX_fno_input_binding_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        // Registers this object with the context for the length of the parse; the popObject at the
        // end must balance it.
        ctx.pushTrackedObject(this);
        List new_field_value_local_1;
        // Each wrapper is read only if it is the current element, so the three must appear in this
        // order; input with rules before documentKinds, for instance, leaves docKinds null because
        // this first check fails.
        if (((IUnmarshallingContext) ctx).isAt((String) null, "documentKinds")) {
            ctx.parsePastStartTag((String) null, "documentKinds");
            new_field_value_local_1 = docKinds;
            // An existing list is reused and filled; the adapter makes a fresh one only when the
            // field is null.
            if (new_field_value_local_1 == null) {
                new_field_value_local_1 = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(ctx);
            }
            new_field_value_local_1 = (JiBX_MungeAdapter.JiBX_fno_input_binding_unmarshal_1_16(
                    new_field_value_local_1, ctx));

            docKinds = new_field_value_local_1;
            ctx.parsePastCurrentEndTag((String) null, "documentKinds");
        } else {
            // An absent element clears any list already held instead of leaving it unchanged.
            docKinds = (List) null;
        }

        if (((IUnmarshallingContext) ctx).isAt((String) null, "rules")) {
            ctx.parsePastStartTag((String) null, "rules");
            new_field_value_local_1 = rules;
            if (new_field_value_local_1 == null) {
                // The same adapter factory creates the empty list for all three fields; only the
                // unmarshal helper differs.
                new_field_value_local_1 = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(ctx);
            }
            new_field_value_local_1 = (JiBX_MungeAdapter.JiBX_fno_input_binding_unmarshal_1_17(
                    new_field_value_local_1, ctx));

            rules = new_field_value_local_1;
            ctx.parsePastCurrentEndTag((String) null, "rules");
        } else {
            rules = (List) null;
        }

        if (((IUnmarshallingContext) ctx).isAt((String) null, "submissionDates")) {
            ctx.parsePastStartTag((String) null, "submissionDates");
            new_field_value_local_1 = submissionDates;
            if (new_field_value_local_1 == null) {
                new_field_value_local_1 = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(ctx);
            }
            new_field_value_local_1 = (JiBX_MungeAdapter.JiBX_fno_input_binding_unmarshal_1_18(
                    new_field_value_local_1, ctx));

            submissionDates = new_field_value_local_1;
            ctx.parsePastCurrentEndTag((String) null, "submissionDates");
        } else {
            submissionDates = (List) null;
        }
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx)
            throws JiBXException {
        // Index 97 must match JiBX_getIndex and the index passed in marshal.
        ctx.getUnmarshaller(97)
                .unmarshal(this, ctx);
    }

    public final void JiBX_fno_output_binding_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);

        // One local is reused for all three lists; each block writes its wrapper only when the
        // list is non-null, in the same order the unmarshaller expects.
        List list;
        if (docKinds != null) {
            // A non-null but empty list still produces its start and end tags, unlike a null list,
            // which produces nothing.
            ctx.startTag(0, "documentKinds");
            list = this.docKinds;
            JiBX_MungeAdapter.JiBX_fno_output_binding_marshal_1_59(list, ctx);
            ctx.endTag(0, "documentKinds");
        }

        if (rules != null) {
            ctx.startTag(0, "rules");
            list = this.rules;
            JiBX_MungeAdapter.JiBX_fno_output_binding_marshal_1_60(list, ctx);
            ctx.endTag(0, "rules");
        }

        if (this.submissionDates != null) {
            ctx.startTag(0, "submissionDates");
            list = this.submissionDates;
            JiBX_MungeAdapter.JiBX_fno_output_binding_marshal_1_61(list, ctx);
            ctx.endTag(0, "submissionDates");
        }
        // Balances the pushObject above so the context's object stack is back as the caller left
        // it.
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(97, "com.epam.sono.business.entity.fnodom.transfer.RulesDocKinds")
                .marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 97;
    }
}
