/*
 * Converts collections of business objects to and from XML for JiBX bindings. Each unmarshal
 * method pushes the target collection onto the UnmarshallingContext object stack and reads
 * consecutive child elements into it. It finds each item in one of three ways: by a mapping index
 * looked up in the context, by a fixed element name with the item class's own parse methods, or by
 * taking whatever mapped element comes next. It then pops the collection and returns that same
 * collection. Each marshal method mirrors this on a MarshallingContext, walking the collection and
 * writing one element per item, while the newinstance methods supply the empty collections that
 * reading fills.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.configuration.ExternalDefaultConfigurationProperty;
import com.epam.sono.business.entity.configuration.InternalConfigurationProperty;
import com.epam.sono.business.entity.configuration.StringWrapper;
import com.epam.sono.business.entity.fnodata.ChildRowData;
import com.epam.sono.business.entity.fnodata.DocumentKind;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodata.authority.Difference;
import com.epam.sono.business.entity.fnodata.charge.Kbk;
import com.epam.sono.business.entity.fnodata.charge.Rule;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.dates.SubmissionDate;
import com.epam.sono.business.entity.fnodom.fields.BarCode;
import com.epam.sono.business.entity.fnodom.fields.CheckBox;
import com.epam.sono.business.entity.fnodom.fields.DateField;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.ListField;
import com.epam.sono.business.entity.fnodom.fields.ListFieldItem;
import com.epam.sono.business.entity.fnodom.fields.NumericField;
import com.epam.sono.business.entity.fnodom.fields.RadioButton;
import com.epam.sono.business.entity.fnodom.fields.TCheckBox;
import com.epam.sono.business.entity.fnodom.fields.TextField;
import com.epam.sono.business.entity.fnodom.layout.ChildRow;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Circle;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Line;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Rectangle;
import com.epam.sono.business.entity.integration.ChargeCallbackConfirmItem;
import com.epam.sono.business.entity.integration.ChargeConfirmDocument;
import com.epam.sono.business.entity.integration.ChargeConfirmDocumentItem;
import com.epam.sono.business.entity.integration.ChargeConfirmDocumentTempItem;
import com.epam.sono.business.entity.integration.ChargeDocErrorItem;
import com.epam.sono.business.entity.integration.ingoing.NoticeSNRErrors;
import com.epam.sono.business.entity.integration.ingoing.NoticeSNRFinish;
import com.epam.sono.business.entity.integration.ingoing.SystemINISErrorDebt;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoData;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoPerson;
import com.epam.sono.business.entity.integration.ingoing.errorainfo.InisInErrorAinfoData;
import com.epam.sono.business.entity.integration.ingoing.errorainfo.InisInErrorAinfoPerson;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoData;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoPerson;
import com.epam.sono.business.entity.integration.outgoing.charge.ChargeSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.charge.DocumentSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.charge.callback.ChargeCallbackDocument;
import com.epam.sono.business.entity.integration.outgoing.errorainfo.InisOutErrorAinfoData;
import com.epam.sono.business.entity.integration.outgoing.errorainfo.InisOutErrorAinfoPerson;
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoEhdVatRepaymentDataReport;
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoVatRepayment;
import com.epam.sono.business.entity.integration.outgoing.repayment.SonoEhdKno;
import com.epam.sono.business.entity.integration.outgoing.repayment.SonoEhdSubdivisons;
import com.epam.sono.business.entity.integration.outgoing.stm.PatentAppendixSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.stm.StmApplicationAppendixSonoInfo;
import com.epam.sono.business.entity.integration.registration.InisTaxPayerActivity;
import com.epam.sono.business.entity.integration.registration.InisTaxPayerAddress;
import com.epam.sono.business.entity.integration.registration.InisTaxPayerRegistration;
import com.epam.sono.business.entity.integration.repayment.EknaCbc;
import com.epam.sono.business.entity.integration.repayment.EknaTaxInspector;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditCancel;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditFinish;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditProlong;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditResume;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditStart;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditStop;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditSuspend;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeConfirm;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticePassword;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeReturn;
import com.epam.sono.business.entity.integration.repayment.RequestSonoEhdDataReport;
import com.epam.sono.business.entity.integration.reply.ReplyItem;
import com.epam.sono.business.entity.integration.reply.ReplyNotice;
import com.epam.sono.business.entity.integration.vatReg.ChiefOrFounder;
import com.epam.sono.business.entity.integration.vatReg.Person;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError;
import com.epam.sono.business.entity.notification.reception.FnoHistoryElement;
import com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement;
import com.epam.sono.business.entity.notification.reception.ReceptionNotificationAttachment;
import com.epam.sono.business.entity.reference.TabChargeExclude;
import com.epam.sono.business.entity.reference.TabDocTypeChargeExclude;
import com.epam.soto.business.entity.notifications.common.taxes.DeclarationTaxElement;
import com.epam.soto.business.entity.notifications.inner.motivated.RefusalAttachmentReason;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.collection.PersistentBag;
import org.hibernate.collection.PersistentSet;
import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Declared abstract and holding only static methods, so it carries no state of its own; everything
 * a call reads or changes lives in the context or collection passed to it.
 */
public abstract class JiBX_MungeAdapter
{

    /**
     * Factory for the set that VatRepaymentFno300Error items are read into. The context is not
     * consulted, so every call returns a fresh empty HashSet. The type argument exists only at
     * compile time, since the declared return type is the raw HashSet.
     */
    public static HashSet
            JiBX_vat_repayment_fno300_rejection_binding_input_newinstance_1_0(UnmarshallingContext ctx)
                    throws JiBXException {
        return new HashSet<VatRepaymentFno300Error>();
    }

    /**
     * Returns a new empty ArrayList for FormData items. Like the other factories here, it ignores
     * the context and never returns null.
     */
    public static ArrayList
            JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new ArrayList<FormData>();
    }

    /**
     * Always throws instead of creating a collection, so any unmarshalling that reaches this
     * factory fails with a JiBXException. The RefusalAttachmentReason reader with the same suffix
     * can only succeed when it is handed a set that did not come from here.
     */
    public static Set
            JiBX_ts_declaration_operation_binding_input_newinstance_1_30(UnmarshallingContext ctx)
                    throws JiBXException {
        throw new JiBXException("Cannot create instance of interface java.util.Set");
    }

    /**
     * Declared as Set but returns a LinkedHashSet, so Script items keep the order in which they
     * are added, while equal items still collapse into one.
     */
    public static Set
            JiBX_fno_input_binding_newinstance_1_81(UnmarshallingContext ctx)
                    throws JiBXException {
        return new LinkedHashSet<Script>();
    }

    /**
     * Returns an insertion-ordered set for ListFieldItem values, so iteration, and any output
     * written from it, follows the order of addition.
     */
    public static LinkedHashSet
            JiBX_fno_input_binding_newinstance_1_89(UnmarshallingContext ctx)
                    throws JiBXException {
        return new LinkedHashSet<ListFieldItem>();
    }

    /**
     * Returns an unordered HashSet, so RequestSonoEhdDataReport items read into it lose document
     * order and equal ones are stored once.
     */
    public static Set
            JiBX_ehd_input_binding_newinstance_1_14(UnmarshallingContext ctx)
                    throws JiBXException {
        return new HashSet<RequestSonoEhdDataReport>();
    }

    /**
     * Returns an ArrayList for Person values, which keeps document order and duplicates, unlike
     * the set factories above.
     */
    public static List
            JiBX_input_binding_newinstance_1_58(UnmarshallingContext ctx)
                    throws JiBXException {
        return new ArrayList<Person>();
    }

    /**
     * Appends each consecutive element accepted by unmarshaller 15 to the list and returns the
     * same list, not a copy. The Difference writer below pairs index 15 with that class, which is
     * why each result is cast to Difference. The list is pushed as a tracked object first, so
     * nested unmarshalling sees it as the current object, and it is popped once the loop ends.
     */
    public static ArrayList JiBX_consideration_protocol_binding_input_unmarshal_1_31( ArrayList value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        // isPresent only inspects the current start tag. The loop stops at the first element this
        // unmarshaller does not accept and leaves that element unread for the caller. With no
        // matching element, the list comes back unchanged, possibly still empty.
        while(ctx.getUnmarshaller(15).isPresent(ctx)) {
            // Passing null as the target lets the unmarshaller create the Difference instance
            // itself, rather than filling an existing one.
            value.add((Difference)ctx.getUnmarshaller(15).unmarshal((Object)null, ctx));
        }

        // Balances the push above, restoring the object stack to what the caller had before this
        // collection was read.
        ctx.popObject();
        return value;
    }

    /**
     * Writes each Difference in iteration order through the marshaller the context holds at index
     * 15. The class name is passed so the context can resolve that marshaller. The argument is
     * Hibernate's list-like PersistentBag, iterated like any other collection.
     */
    public static void JiBX_consideration_protocol_binding_output_marshal_1_10(PersistentBag value, MarshallingContext ctx) throws JiBXException {
        // Marshalling uses pushObject rather than the tracked push of the readers, and the push is
        // balanced by the popObject after the loop.
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            // An item of any other class fails here with a ClassCastException before anything is
            // written for it.
            Difference obj = (Difference)iterator.next();
            ctx.getMarshaller(15, "com.epam.sono.business.entity.fnodata.authority.Difference").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    public static HashSet JiBX_fno_reception_notification_binding_input_unmarshal_1_62(HashSet value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        // any mapped element is accepted until the end of the enclosing element
        while(!ctx.isEnd()) {
                // The set is a HashSet, so two attachments equal by equals and hashCode are stored
                // once. Every result is cast, so an element mapped to an unrelated class stops the
                // read with a ClassCastException.
                value.add((ReceptionNotificationAttachment)ctx.unmarshalElement());
        }

        ctx.popObject();
        return value;
    }

    /**
     * Same loop shape as the Difference reader, but items of mapping 16 go into a HashSet. The
     * writers below pair index 16 with FnoHistoryElement.
     */
    public static HashSet JiBX_fno_reception_notification_binding_input_unmarshal_1_10(HashSet value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(16).isPresent(ctx)) {
            value.add((FnoHistoryElement)ctx.getUnmarshaller(16).unmarshal((Object)null, ctx));
        }
        ctx.popObject();
        return value;
    }

    /**
     * Reads FnoRaznoskaElement items of mapping 17 until the first element that mapping does not
     * recognise, then returns the same set.
     */
    public static HashSet JiBX_fno_reception_notification_binding_input_unmarshal_1_11(HashSet value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(17).isPresent(ctx)) {
            value.add((FnoRaznoskaElement)ctx.getUnmarshaller(17).unmarshal((Object)null, ctx));
        }
        ctx.popObject();
        return value;
    }

    /**
     * Writes each RefusalAttachmentReason through marshaller 30, the index the reader with suffix
     * 1_30 also uses, so both directions resolve the same mapping.
     */
    public static void JiBX_ts_declaration_operation_binding_output_marshal_1_11(Set set, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(set);
        Iterator iterator = set.iterator();

        while(iterator.hasNext()) {
            RefusalAttachmentReason obj = (RefusalAttachmentReason)iterator.next();
            ctx.getMarshaller(30, "com.epam.soto.business.entity.notifications.inner.motivated.RefusalAttachmentReason").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Shares marshaller 16 with the separate-notification writer below, so FnoHistoryElement items
     * are written the same way from either binding. The argument here is a plain HashSet rather
     * than a Hibernate set.
     */
    public static void JiBX_ts_declaration_operation_binding_output_marshal_1_12(HashSet set, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(set);
        Iterator iterator = set.iterator();

        while(iterator.hasNext()) {
            FnoHistoryElement obj = (FnoHistoryElement)iterator.next();
            ctx.getMarshaller(16, "com.epam.sono.business.entity.notification.reception.FnoHistoryElement").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes DeclarationTaxElement items through marshaller 25. Output order follows the HashSet's
     * hash order, not the order in which items were added.
     */
    public static void JiBX_ts_declaration_operation_binding_output_marshal_1_13(HashSet set, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(set);
        Iterator iterator = set.iterator();

        while(iterator.hasNext()) {
            DeclarationTaxElement obj = (DeclarationTaxElement)iterator.next();
            ctx.getMarshaller(25, "com.epam.soto.business.entity.notifications.common.taxes.DeclarationTaxElement").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Reader for the RefusalAttachmentReason set. It only adds to the set it is given and never
     * calls the throwing factory above.
     */
    public static Set JiBX_ts_declaration_operation_binding_input_unmarshal_1_30(Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(30).isPresent(ctx)) {
                value.add((RefusalAttachmentReason)ctx.getUnmarshaller(30).unmarshal((Object)null, ctx));
            }
        ctx.popObject();
        return value;
    }

    /**
     * Reads consecutive DeclarationTaxElement items of mapping 25 into the given set, matching the
     * writer that uses the same index.
     */
    public static HashSet JiBX_ts_declaration_operation_binding_input_unmarshal_1_31(HashSet value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(25).isPresent(ctx)) {
            value.add((DeclarationTaxElement)ctx.getUnmarshaller(25).unmarshal((Object)null, ctx));
        }
        ctx.popObject();
        return value;
    }

    /**
     * Collects NdsReturnError items of mapping 42 into the given set and returns it; an empty run
     * leaves the set as it was.
     */
    public static HashSet JiBX_nds_return_notification_binding_input_unmarshal_1_13(HashSet value, UnmarshallingContext ctx ) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(42).isPresent(ctx)) {
            value.add((NdsReturnError)ctx.getUnmarshaller(42).unmarshal((Object)null, ctx));
        }
        ctx.popObject();
        return value;
    }

    /**
     * Writes a Hibernate-backed set of NdsReturnError items through marshaller 42, the same index
     * its reader above uses.
     */
    public static void JiBX_nds_return_notification_binding_output_marshal_1_31(PersistentSet value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();
        while(iterator.hasNext()) {
            NdsReturnError obj = (NdsReturnError)iterator.next();
            ctx.getMarshaller(42, "com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError").marshal(obj, ctx);
        }
        ctx.popObject();
    }

    /**
     * Looks up marshaller 44, casts it to IAbstractMarshaller and calls baseMarshal rather than
     * marshal for each attachment. The cast fails if the marshaller at 44 does not implement that
     * interface. The reception writer further down, by contrast, lets each attachment write
     * itself.
     */
    public static void JiBX_sono_egov_91100_outgoing_messages_marshal_1_13(Set set, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(set);
        Iterator iterator = set.iterator();

        while(iterator.hasNext()) {
            ReceptionNotificationAttachment obj = (ReceptionNotificationAttachment)iterator.next();
            ((IAbstractMarshaller)ctx.getMarshaller(44, "com.epam.sono.business.entity.notification.reception.ReceptionNotificationAttachment")).baseMarshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes ReductiveVatRepaymentError items with marshaller 47; the reader that follows uses the
     * same index.
     */
    public static void JiBX_reductive_vat_repayment_rejection_binding_output_marshal_1_13(PersistentSet value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();
        while(iterator.hasNext()) {
                ReductiveVatRepaymentError obj = (ReductiveVatRepaymentError)iterator.next();
                ctx.getMarshaller(47, "com.epam.sono.business.entity.notification.ReductiveVatRepaymentError").marshal(obj, ctx);
            }
        ctx.popObject();
    }

    /**
     * Reads ReductiveVatRepaymentError items of mapping 47 into a HashSet, so equal items are kept
     * once.
     */
    public static HashSet JiBX_reductive_vat_repayment_rejection_binding_input_unmarshal_1_13(HashSet value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(47).isPresent(ctx)) {
                value.add((ReductiveVatRepaymentError)ctx.getUnmarshaller(47).unmarshal((Object)null, ctx));
            }
        ctx.popObject();
        return value;
    }

    /**
     * Writes FnoHistoryElement items from a Hibernate set with marshaller 16, the same way as the
     * HashSet variant above.
     */
    public static void JiBX_fno_separate_notification_binding_output_marshal_1_13(PersistentSet value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();
        while(iterator.hasNext()) {
            FnoHistoryElement obj = (FnoHistoryElement)iterator.next();
            ctx.getMarshaller(16, "com.epam.sono.business.entity.notification.reception.FnoHistoryElement").marshal(obj, ctx);
        }
        ctx.popObject();
    }

    /**
     * Writes FnoRaznoskaElement items with marshaller 17, matching the reader that fills the set.
     */
    public static void JiBX_fno_separate_notification_binding_output_marshal_1_14(PersistentSet value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();
        while(iterator.hasNext()) {
            FnoRaznoskaElement obj = (FnoRaznoskaElement)iterator.next();
            ctx.getMarshaller(17, "com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement").marshal(obj, ctx);
        }
        ctx.popObject();
    }

    /**
     * Reads VatRepaymentFno332Error items of mapping 96 until a different element is reached.
     */
    public static HashSet JiBX_vat_repayment_fno332_rejection_binding_input_unmarshal_1_31(HashSet value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(96).isPresent(ctx)) {
            value.add((VatRepaymentFno332Error)ctx.getUnmarshaller(96).unmarshal((Object)null, ctx));
        }
        ctx.popObject();
        return value;
    }

    /**
     * Output counterpart of the reader above, using the same index 96.
     */
    public static void JiBX_vat_repayment_fno332_rejection_binding_output_marshal_1_31(PersistentSet value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();
        while(iterator.hasNext()) {
            VatRepaymentFno332Error obj = (VatRepaymentFno332Error)iterator.next();
            ctx.getMarshaller(96, "com.epam.sono.business.entity.notification.VatRepaymentFno332Error").marshal(obj, ctx);
        }
        ctx.popObject();
    }

    /**
     * Reads repeated Data elements by name rather than by mapping index. Each element is entered,
     * filled by RequestSonoEhdDataReport's own binding methods, and closed before the item is
     * added. The loop ends at the first sibling not named Data.
     */
    public static Set JiBX_ehd_input_binding_unmarshal_1_14(Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        // A null namespace matches Data with no namespace, so a namespaced Data element also ends
        // the loop.
        while(ctx.isAt((String)null, "Data")) {
            ctx.parsePastStartTag((String)null, "Data");
            // The instance is created first and then filled. The fill call's return value replaces
            // the reference, so whatever object it hands back is the one stored.
            RequestSonoEhdDataReport item = RequestSonoEhdDataReport.JiBX_ehd_input_binding_newinstance_2_0(ctx);
            item = item.JiBX_ehd_input_binding_unmarshal_2_0(ctx);
            // Consumes the Data end tag, so the next isAt test sees the following sibling.
            ctx.parsePastCurrentEndTag((String)null, "Data");
            // Added only after the element is fully read, so an exception partway leaves the set
            // without a half-read item.
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Reads notice_type_6 elements as RequestEknaNoticeConfirm. The reader with suffix 1_44 reads
     * the same element name as RequestEknaNoticeAuditStop, so the resulting class depends on which
     * of the two methods the caller invokes.
     */
    public static Set JiBX_input_binding_unmarshal_1_31( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "notice_type_6")) {
            // Stops on the start tag without entering it, so the attributes can still be read
            // before the content.
            ctx.parseToStartTag((String)null, "notice_type_6");
            RequestEknaNoticeConfirm item = RequestEknaNoticeConfirm.JiBX_input_binding_newinstance_2_0(ctx);
            // Attributes must be read here, while the parser is still on the start tag; once
            // parsePastStartTag moves inside, they are no longer the current position.
            item = item.JiBX_input_binding_unmarshalAttr_2_0(ctx);
            ctx.parsePastStartTag((String)null, "notice_type_6");
            // Child content is read between the start and end tags. Its return value is not kept,
            // unlike the attribute call above.
            item.JiBX_input_binding_unmarshal_2_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "notice_type_6");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Same four steps: position on the start tag, read attributes, enter and read content, then
     * leave. notice_type_7 is also the tag the RequestEknaNoticeAuditFinish reader uses.
     */
    public static Set JiBX_input_binding_unmarshal_1_32( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "notice_type_7")) {
            ctx.parseToStartTag((String)null, "notice_type_7");
            RequestEknaNoticePassword item = RequestEknaNoticePassword.JiBX_input_binding_newinstance_2_0(ctx);
            item = item.JiBX_input_binding_unmarshalAttr_2_0(ctx);
            ctx.parsePastStartTag((String)null, "notice_type_7");
            item.JiBX_input_binding_unmarshal_2_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "notice_type_7");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Reads notice_type_18 elements into RequestEknaNoticeReturn items, attributes first, then
     * content.
     */
    public static Set JiBX_input_binding_unmarshal_1_33( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "notice_type_18")) {
            ctx.parseToStartTag((String)null, "notice_type_18");
            RequestEknaNoticeReturn item = RequestEknaNoticeReturn.JiBX_input_binding_newinstance_2_0(ctx);
            item = item.JiBX_input_binding_unmarshalAttr_2_0(ctx);
            ctx.parsePastStartTag((String)null, "notice_type_18");
            item.JiBX_input_binding_unmarshal_2_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "notice_type_18");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Reads error elements into ReplyItem items, reading attributes before content. The tag is
     * lower case, unlike the Error readers further down, and names are matched exactly.
     */
    public static Set JiBX_input_binding_unmarshal_1_34( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "error")) {
            ctx.parseToStartTag((String)null, "error");
            ReplyItem item = ReplyItem.JiBX_input_binding_newinstance_1_0(ctx);
            item = item.JiBX_input_binding_unmarshalAttr_1_0(ctx);
            ctx.parsePastStartTag((String)null, "error");
            item.JiBX_input_binding_unmarshal_1_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "error");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Reads notice_reject elements into ReplyNotice items with the same attribute-then-content
     * order.
     */
    public static Set JiBX_input_binding_unmarshal_1_35( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "notice_reject")) {
            ctx.parseToStartTag((String)null, "notice_reject");
            ReplyNotice item = ReplyNotice.JiBX_input_binding_newinstance_1_0(ctx);
            item = item.JiBX_input_binding_unmarshalAttr_1_0(ctx);
            ctx.parsePastStartTag((String)null, "notice_reject");
            item.JiBX_input_binding_unmarshal_1_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "notice_reject");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Reads executor elements from attributes alone. No content call sits between entering the
     * element and leaving it, so an EknaTaxInspector is filled only from the start tag.
     */
    public static Set JiBX_input_binding_unmarshal_1_36( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "executor")) {
            ctx.parseToStartTag((String)null, "executor");
            EknaTaxInspector item = EknaTaxInspector.JiBX_input_binding_newinstance_1_0(ctx);
            item = item.JiBX_input_binding_unmarshalAttr_1_0(ctx);
            ctx.parsePastStartTag((String)null, "executor");
            ctx.parsePastCurrentEndTag((String)null, "executor");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Reads kbk elements by content only. The tag is passed at once with parsePastStartTag, so no
     * attribute call is made and EknaCbc is filled from the children.
     */
    public static Set JiBX_input_binding_unmarshal_1_37( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "kbk")) {
            ctx.parsePastStartTag((String)null, "kbk");
            EknaCbc item = EknaCbc.JiBX_input_binding_newinstance_1_0(ctx);
            item = item.JiBX_input_binding_unmarshal_1_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "kbk");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * The audit notice readers from here through suffix 1_44 use the item classes' 3_0 binding
     * methods. This one maps notice_type_1 to RequestEknaNoticeAuditStart.
     */
    public static Set JiBX_input_binding_unmarshal_1_38( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "notice_type_1")) {
            ctx.parseToStartTag((String)null, "notice_type_1");
            RequestEknaNoticeAuditStart item = RequestEknaNoticeAuditStart.JiBX_input_binding_newinstance_3_0(ctx);
            item = item.JiBX_input_binding_unmarshalAttr_3_0(ctx);
            ctx.parsePastStartTag((String)null, "notice_type_1");
            item.JiBX_input_binding_unmarshal_3_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "notice_type_1");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Maps notice_type_2 to RequestEknaNoticeAuditProlong, with attributes read before content.
     */
    public static Set JiBX_input_binding_unmarshal_1_39( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "notice_type_2")) {
            ctx.parseToStartTag((String)null, "notice_type_2");
            RequestEknaNoticeAuditProlong item = RequestEknaNoticeAuditProlong.JiBX_input_binding_newinstance_3_0(ctx);
            item = item.JiBX_input_binding_unmarshalAttr_3_0(ctx);
            ctx.parsePastStartTag((String)null, "notice_type_2");
            item.JiBX_input_binding_unmarshal_3_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "notice_type_2");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Maps notice_type_7 to RequestEknaNoticeAuditFinish, not to the RequestEknaNoticePassword of
     * the 1_32 reader.
     */
    public static Set JiBX_input_binding_unmarshal_1_40( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "notice_type_7")) {
            ctx.parseToStartTag((String)null, "notice_type_7");
            RequestEknaNoticeAuditFinish item = RequestEknaNoticeAuditFinish.JiBX_input_binding_newinstance_3_0(ctx);
            item = item.JiBX_input_binding_unmarshalAttr_3_0(ctx);
            ctx.parsePastStartTag((String)null, "notice_type_7");
            item.JiBX_input_binding_unmarshal_3_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "notice_type_7");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Maps notice_type_3 to RequestEknaNoticeAuditSuspend.
     */
    public static Set JiBX_input_binding_unmarshal_1_41( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "notice_type_3")) {
            ctx.parseToStartTag((String)null, "notice_type_3");
            RequestEknaNoticeAuditSuspend item = RequestEknaNoticeAuditSuspend.JiBX_input_binding_newinstance_3_0(ctx);
            item = item.JiBX_input_binding_unmarshalAttr_3_0(ctx);
            ctx.parsePastStartTag((String)null, "notice_type_3");
            item.JiBX_input_binding_unmarshal_3_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "notice_type_3");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Maps notice_type_4 to RequestEknaNoticeAuditResume.
     */
    public static Set JiBX_input_binding_unmarshal_1_42( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "notice_type_4")) {
            ctx.parseToStartTag((String)null, "notice_type_4");
            RequestEknaNoticeAuditResume item = RequestEknaNoticeAuditResume.JiBX_input_binding_newinstance_3_0(ctx);
            item = item.JiBX_input_binding_unmarshalAttr_3_0(ctx);
            ctx.parsePastStartTag((String)null, "notice_type_4");
            item.JiBX_input_binding_unmarshal_3_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "notice_type_4");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Maps notice_type_5 to RequestEknaNoticeAuditCancel.
     */
    public static Set JiBX_input_binding_unmarshal_1_43( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "notice_type_5")) {
            ctx.parseToStartTag((String)null, "notice_type_5");
            RequestEknaNoticeAuditCancel item = RequestEknaNoticeAuditCancel.JiBX_input_binding_newinstance_3_0(ctx);
            item = item.JiBX_input_binding_unmarshalAttr_3_0(ctx);
            ctx.parsePastStartTag((String)null, "notice_type_5");
            item.JiBX_input_binding_unmarshal_3_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "notice_type_5");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Maps notice_type_6 to RequestEknaNoticeAuditStop here, but the 1_31 reader maps it to
     * RequestEknaNoticeConfirm.
     */
    public static Set JiBX_input_binding_unmarshal_1_44( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "notice_type_6")) {
            ctx.parseToStartTag((String)null, "notice_type_6");
            RequestEknaNoticeAuditStop item = RequestEknaNoticeAuditStop.JiBX_input_binding_newinstance_3_0(ctx);
            item = item.JiBX_input_binding_unmarshalAttr_3_0(ctx);
            ctx.parsePastStartTag((String)null, "notice_type_6");
            item.JiBX_input_binding_unmarshal_3_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "notice_type_6");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * charge_doc_info_temp items are attribute-only: ChargeConfirmDocumentTempItem is filled from
     * the start tag, and no content call follows.
     */
    public static Set JiBX_input_binding_unmarshal_1_45( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "charge_doc_info_temp")) {
            ctx.parseToStartTag((String)null, "charge_doc_info_temp");
            ChargeConfirmDocumentTempItem item = ChargeConfirmDocumentTempItem.JiBX_input_binding_newinstance_1_0(
                    ctx);
            item = item.JiBX_input_binding_unmarshalAttr_1_0(ctx);
            ctx.parsePastStartTag((String)null, "charge_doc_info_temp");
            ctx.parsePastCurrentEndTag((String)null, "charge_doc_info_temp");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * charge elements carry both attributes and content, read in that order into
     * ChargeConfirmDocumentItem and added once the end tag is consumed.
     */
    public static Set JiBX_input_binding_unmarshal_1_46( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "charge")) {
            ctx.parseToStartTag((String)null, "charge");
            ChargeConfirmDocumentItem item = ChargeConfirmDocumentItem.JiBX_input_binding_newinstance_1_0(
                    ctx);
            item = item.JiBX_input_binding_unmarshalAttr_1_0(ctx);
            ctx.parsePastStartTag((String)null, "charge");
            item.JiBX_input_binding_unmarshal_1_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "charge");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Reads charge_doc_error elements, attributes then content, into ChargeDocErrorItem.
     */
    public static Set JiBX_input_binding_unmarshal_1_47( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "charge_doc_error")) {
            ctx.parseToStartTag((String)null, "charge_doc_error");
            ChargeDocErrorItem item = ChargeDocErrorItem.JiBX_input_binding_newinstance_1_0(
                    ctx);
            item = item.JiBX_input_binding_unmarshalAttr_1_0(ctx);
            ctx.parsePastStartTag((String)null, "charge_doc_error");
            item.JiBX_input_binding_unmarshal_1_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "charge_doc_error");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Reads charge_doc_confirm elements into ChargeConfirmDocument, attributes first, then
     * content.
     */
    public static Set JiBX_input_binding_unmarshal_1_48( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "charge_doc_confirm")) {
            ctx.parseToStartTag((String)null, "charge_doc_confirm");
            ChargeConfirmDocument item = ChargeConfirmDocument.JiBX_input_binding_newinstance_1_0(
                    ctx);
            item = item.JiBX_input_binding_unmarshalAttr_1_0(ctx);
            ctx.parsePastStartTag((String)null, "charge_doc_confirm");
            item.JiBX_input_binding_unmarshal_1_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "charge_doc_confirm");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * charge_doc_callback_confirm elements are read from attributes only into
     * ChargeCallbackConfirmItem.
     */
    public static Set JiBX_input_binding_unmarshal_1_49( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "charge_doc_callback_confirm")) {
            ctx.parseToStartTag((String)null, "charge_doc_callback_confirm");
            ChargeCallbackConfirmItem item = ChargeCallbackConfirmItem.JiBX_input_binding_newinstance_1_0(
                    ctx);
            item = item.JiBX_input_binding_unmarshalAttr_1_0(ctx);
            ctx.parsePastStartTag((String)null, "charge_doc_callback_confirm");
            ctx.parsePastCurrentEndTag((String)null, "charge_doc_callback_confirm");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * regdata elements become attribute-only InisTaxPayerRegistration items.
     */
    public static Set JiBX_input_binding_unmarshal_1_50( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "regdata")) {
            ctx.parseToStartTag((String)null, "regdata");
            InisTaxPayerRegistration item = InisTaxPayerRegistration.JiBX_input_binding_newinstance_1_0(
                    ctx);
            item = item.JiBX_input_binding_unmarshalAttr_1_0(ctx);
            ctx.parsePastStartTag((String)null, "regdata");
            ctx.parsePastCurrentEndTag((String)null, "regdata");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Activity elements are attribute-only items. Element names are matched exactly, so a
     * lower-case activity tag would end the loop.
     */
    public static Set JiBX_input_binding_unmarshal_1_51( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "Activity")) {
            ctx.parseToStartTag((String)null, "Activity");
            InisTaxPayerActivity item = InisTaxPayerActivity.JiBX_input_binding_newinstance_1_0(
                    ctx);
            item = item.JiBX_input_binding_unmarshalAttr_1_0(ctx);
            ctx.parsePastStartTag((String)null, "Activity");
            ctx.parsePastCurrentEndTag((String)null, "Activity");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Address elements have attributes and content, read in that order into InisTaxPayerAddress.
     */
    public static Set JiBX_input_binding_unmarshal_1_52( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "Address")) {
            ctx.parseToStartTag((String)null, "Address");
            InisTaxPayerAddress item = InisTaxPayerAddress.JiBX_input_binding_newinstance_1_0(
                    ctx);
            item = item.JiBX_input_binding_unmarshalAttr_1_0(ctx);
            ctx.parsePastStartTag((String)null, "Address");
            item.JiBX_input_binding_unmarshal_1_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "Address");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Reads ainfodata elements from attributes as InisInAinfoData. The 1_55 reader takes the same
     * tag name into InisInErrorAinfoData.
     */
    public static Set JiBX_input_binding_unmarshal_1_53( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "ainfodata")) {
            ctx.parseToStartTag((String)null, "ainfodata");
            InisInAinfoData item = InisInAinfoData.JiBX_input_binding_newinstance_1_0(
                    ctx);
            item = item.JiBX_input_binding_unmarshalAttr_1_0(ctx);
            ctx.parsePastStartTag((String)null, "ainfodata");
            ctx.parsePastCurrentEndTag((String)null, "ainfodata");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * person elements become InisInAinfoPerson items, attributes first, then content. The 1_56
     * reader reads the same tag as InisInErrorAinfoPerson.
     */
    public static Set JiBX_input_binding_unmarshal_1_54( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "person")) {
            ctx.parseToStartTag((String)null, "person");
            InisInAinfoPerson item = InisInAinfoPerson.JiBX_input_binding_newinstance_1_0(
                    ctx);
            item = item.JiBX_input_binding_unmarshalAttr_1_0(ctx);
            ctx.parsePastStartTag((String)null, "person");
            item.JiBX_input_binding_unmarshal_1_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "person");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Same element name and attribute-only shape as the 1_53 reader, but it produces
     * InisInErrorAinfoData.
     */
    public static Set JiBX_input_binding_unmarshal_1_55( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "ainfodata")) {
            ctx.parseToStartTag((String)null, "ainfodata");
            InisInErrorAinfoData item = InisInErrorAinfoData.JiBX_input_binding_newinstance_1_0(
                    ctx);
            item = item.JiBX_input_binding_unmarshalAttr_1_0(ctx);
            ctx.parsePastStartTag((String)null, "ainfodata");
            ctx.parsePastCurrentEndTag((String)null, "ainfodata");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Same shape as the 1_54 reader, producing InisInErrorAinfoPerson.
     */
    public static Set JiBX_input_binding_unmarshal_1_56( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "person")) {
            ctx.parseToStartTag((String)null, "person");
            InisInErrorAinfoPerson item = InisInErrorAinfoPerson.JiBX_input_binding_newinstance_1_0(
                    ctx);
            item = item.JiBX_input_binding_unmarshalAttr_1_0(ctx);
            ctx.parsePastStartTag((String)null, "person");
            item.JiBX_input_binding_unmarshal_1_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "person");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * STMFinish elements are attribute-only NoticeSNRFinish items.
     */
    public static Set JiBX_input_binding_unmarshal_1_57( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "STMFinish")) {
            ctx.parseToStartTag((String)null, "STMFinish");
            NoticeSNRFinish item = NoticeSNRFinish.JiBX_input_binding_newinstance_1_0(
                    ctx);
            item = item.JiBX_input_binding_unmarshalAttr_1_0(ctx);
            ctx.parsePastStartTag((String)null, "STMFinish");
            ctx.parsePastCurrentEndTag((String)null, "STMFinish");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Error elements are content-only, with no attribute step, as in the kbk reader. The 1_62
     * reader takes the same Error tag into SystemINISErrorDebt.
     */
    public static Set JiBX_input_binding_unmarshal_1_58( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "Error")) {
            ctx.parsePastStartTag((String)null, "Error");
            NoticeSNRErrors item = NoticeSNRErrors.JiBX_input_binding_newinstance_1_0(
                    ctx);
            item = item.JiBX_input_binding_unmarshal_1_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "Error");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Fills a List, so every chiefFor element yields its own entry in document order, even when
     * two are equal. Person is filled through its 1_1 attribute method, which the founderFor
     * reader also uses, and no content is read.
     */
    public static List JiBX_input_binding_unmarshal_1_59( List value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "chiefFor")) {
            ctx.parseToStartTag((String)null, "chiefFor");
            Person item = Person.JiBX_input_binding_newinstance_1_0(ctx);
            item = item.JiBX_input_binding_unmarshalAttr_1_1(ctx);
            ctx.parsePastStartTag((String)null, "chiefFor");
            ctx.parsePastCurrentEndTag((String)null, "chiefFor");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Identical to the chiefFor reader except for the element name, so founderFor entries produce
     * the same Person shape.
     */
    public static List JiBX_input_binding_unmarshal_1_60( List value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "founderFor")) {
            ctx.parseToStartTag((String)null, "founderFor");
            Person item = Person.JiBX_input_binding_newinstance_1_0(ctx);
            item = item.JiBX_input_binding_unmarshalAttr_1_1(ctx);
            ctx.parsePastStartTag((String)null, "founderFor");
            ctx.parsePastCurrentEndTag((String)null, "founderFor");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * founder elements become ChiefOrFounder items through that class's 2_0 methods, attributes
     * then content, appended in document order.
     */
    public static List JiBX_input_binding_unmarshal_1_61( List value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "founder")) {
            ctx.parseToStartTag((String)null, "founder");
            ChiefOrFounder item = ChiefOrFounder.JiBX_input_binding_newinstance_2_0(ctx);
            item = item.JiBX_input_binding_unmarshalAttr_2_0(ctx);
            ctx.parsePastStartTag((String)null, "founder");
            item.JiBX_input_binding_unmarshal_2_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "founder");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Reads Error elements as SystemINISErrorDebt items from their content, entering each element
     * without an attribute step.
     */
    public static Set JiBX_input_binding_unmarshal_1_62( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "Error")) {
            ctx.parsePastStartTag((String)null, "Error");
            SystemINISErrorDebt item = SystemINISErrorDebt.JiBX_input_binding_newinstance_1_0(
                    ctx);
            item = item.JiBX_input_binding_unmarshal_1_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "Error");
            value.add(item);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Each attachment writes itself through IMarshallable rather than through a context lookup by
     * index, so its own mapping decides the element written. An item that does not implement that
     * interface fails the cast.
     */
    public static void JiBX_fno_reception_notification_binding_output_marshal_1_31(PersistentSet value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            ReceptionNotificationAttachment obj = (ReceptionNotificationAttachment)iterator.next();
            ((IMarshallable)obj).marshal(ctx);
        }

        ctx.popObject();
    }

    /**
     * Reads property elements into InternalConfigurationProperty items. Each element is entered
     * before the item reads its content, and the same list is returned.
     */
    public static ArrayList JiBX_int_props_binding_unmarshal_1_62(ArrayList value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "property")) {
            ctx.parsePastStartTag((String)null, "property");
            InternalConfigurationProperty created = InternalConfigurationProperty.JiBX_int_props_binding_newinstance_1_0(ctx);
            InternalConfigurationProperty property = created.JiBX_int_props_binding_unmarshal_1_0(ctx);
            // Must follow the item's read so that the parser sits on the property end tag;
            // consuming it lets the next isAt check the following sibling.
            ctx.parsePastCurrentEndTag((String)null, "property");
            value.add(property);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Writes each InternalConfigurationProperty as a property element, in list order.
     */
    public static void JiBX_int_props_binding_marshal_1_62(ArrayList value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);

        // index starts at -1 and is pre-incremented before the size test. For a two-item list the
        // body runs with 0 and 1; at 2, two minus two is not below zero and the loop ends. An
        // empty list runs the body zero times. Size is re-read on each pass.
        for(int index = -1; ++index - value.size() < 0; ) {
            InternalConfigurationProperty property = (InternalConfigurationProperty)value.get(index);
            // Start tag, item body and end tag must stay in this order so that each item's output
            // lands inside its own property element.
            ctx.startTag(0, "property");
            property.JiBX_int_props_binding_marshal_1_0(ctx);
            ctx.endTag(0, "property");
        }
        ctx.popObject();
    }

    /**
     * Writes each RequestSonoVatRepayment as a notice element. The start tag is opened for
     * attributes, the item writes them, the start tag is closed, and then the item writes its
     * content before the end tag.
     */
    public static void JiBX_sono_outgoing_messages_marshal_1_62( Set value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            RequestSonoVatRepayment obj = (RequestSonoVatRepayment)iterator.next();
            // startTagAttributes leaves the tag open, so anything the item writes before
            // closeStartContent becomes an attribute.
            ctx.startTagAttributes(0, "notice");
            obj.JiBX_sono_outgoing_messages_marshalAttr_1_0(ctx);
            ctx.closeStartContent();
            obj.JiBX_sono_outgoing_messages_marshal_1_0(ctx);
            ctx.endTag(0, "notice");
        }

        ctx.popObject();
    }

    /**
     * Writes DocumentSonoInfo items via marshaller 138, in the set's iteration order.
     */
    public static void JiBX_sono_outgoing_messages_marshal_1_63( Set value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            DocumentSonoInfo obj = (DocumentSonoInfo)iterator.next();
            ctx.getMarshaller(138, "com.epam.sono.business.entity.integration.outgoing.charge.DocumentSonoInfo").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes ChargeSonoInfo items via marshaller 139.
     */
    public static void JiBX_sono_outgoing_messages_marshal_1_64( Set value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            ChargeSonoInfo obj = (ChargeSonoInfo)iterator.next();
            ctx.getMarshaller(139, "com.epam.sono.business.entity.integration.outgoing.charge.ChargeSonoInfo").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Accepts only ChargeCallbackDocument items, each wrapped in a charge_doc_callback element.
     * Any other item, or null, stops the output with a JiBXException naming the item's class or
     * NULL.
     */
    public static void JiBX_sono_outgoing_messages_marshal_1_65( Set value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            Object itm = iterator.next();
            if (itm instanceof ChargeCallbackDocument) {
                ctx.startTag(0, "charge_doc_callback");
                ChargeCallbackDocument obj = (ChargeCallbackDocument)itm;
                obj.JiBX_sono_outgoing_messages_marshal_1_0(ctx);
                ctx.endTag(0, "charge_doc_callback");
            } else {
                // Items earlier in the iteration have already been written when this is thrown, so
                // the context may already hold their elements.
                String message = "Collection item of type " + (itm != null ? itm.getClass().getName() : "NULL") + " has no binding defined";
                throw new JiBXException(message);
            }
        }

        ctx.popObject();
    }

    /**
     * Each InisOutAinfoData becomes an empty ainfodata element that holds only attributes.
     */
    public static void JiBX_sono_outgoing_messages_marshal_1_66( Set value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            InisOutAinfoData obj = (InisOutAinfoData)iterator.next();
            ctx.startTagAttributes(0, "ainfodata");
            obj.JiBX_sono_outgoing_messages_marshalAttr_1_0(ctx);
            // closeStartEmpty ends the tag as empty, so no content or endTag follows for this
            // item.
            ctx.closeStartEmpty();
        }

        ctx.popObject();
    }

    /**
     * Writes person elements with attributes, then content, closed by an explicit end tag.
     */
    public static void JiBX_sono_outgoing_messages_marshal_1_67( Set value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            InisOutAinfoPerson obj = (InisOutAinfoPerson)iterator.next();
            ctx.startTagAttributes(0, "person");
            obj.JiBX_sono_outgoing_messages_marshalAttr_1_0(ctx);
            ctx.closeStartContent();
            obj.JiBX_sono_outgoing_messages_marshal_1_0(ctx);
            ctx.endTag(0, "person");
        }

        ctx.popObject();
    }

    /**
     * Same empty-element output as the InisOutAinfoData writer, here for InisOutErrorAinfoData.
     */
    public static void JiBX_sono_outgoing_messages_marshal_1_68( Set value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            InisOutErrorAinfoData obj = (InisOutErrorAinfoData)iterator.next();
            ctx.startTagAttributes(0, "ainfodata");
            obj.JiBX_sono_outgoing_messages_marshalAttr_1_0(ctx);
            ctx.closeStartEmpty();
        }

        ctx.popObject();
    }

    /**
     * Same person output as the InisOutAinfoPerson writer, here for InisOutErrorAinfoPerson.
     */
    public static void JiBX_sono_outgoing_messages_marshal_1_69( Set value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            InisOutErrorAinfoPerson obj = (InisOutErrorAinfoPerson)iterator.next();
            ctx.startTagAttributes(0, "person");
            obj.JiBX_sono_outgoing_messages_marshalAttr_1_0(ctx);
            ctx.closeStartContent();
            obj.JiBX_sono_outgoing_messages_marshal_1_0(ctx);
            ctx.endTag(0, "person");
        }

        ctx.popObject();
    }

    /**
     * Writes each SonoEhdKno as a kno element with content only; there is no attribute step.
     */
    public static void JiBX_sono_outgoing_messages_marshal_1_70( Set value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            SonoEhdKno obj = (SonoEhdKno)iterator.next();
            ctx.startTag(0, "kno");
            obj.JiBX_sono_outgoing_messages_marshal_1_0(ctx);
            ctx.endTag(0, "kno");
        }

        ctx.popObject();
    }

    /**
     * Wraps each RequestSonoEhdVatRepaymentDataReport in main_department, using its 1_0 content
     * method.
     */
    public static void JiBX_sono_outgoing_messages_marshal_1_71( Set value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            RequestSonoEhdVatRepaymentDataReport obj = (RequestSonoEhdVatRepaymentDataReport)iterator.next();
            ctx.startTag(0, "main_department");
            obj.JiBX_sono_outgoing_messages_marshal_1_0(ctx);
            ctx.endTag(0, "main_department");
        }

        ctx.popObject();
    }

    /**
     * Writes SonoEhdSubdivisons items as subdivision elements with content only.
     */
    public static void JiBX_sono_outgoing_messages_marshal_1_72( Set value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            SonoEhdSubdivisons obj = (SonoEhdSubdivisons)iterator.next();
            ctx.startTag(0, "subdivision");
            obj.JiBX_sono_outgoing_messages_marshal_1_0(ctx);
            ctx.endTag(0, "subdivision");
        }

        ctx.popObject();
    }

    /**
     * Uses the same item class as the main_department writer but emits subdivision and calls the
     * 1_1 content method. One class can therefore yield two element shapes, depending on which
     * writer is called.
     */
    public static void JiBX_sono_outgoing_messages_marshal_1_73( Set value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            RequestSonoEhdVatRepaymentDataReport obj = (RequestSonoEhdVatRepaymentDataReport)iterator.next();
            ctx.startTag(0, "subdivision");
            obj.JiBX_sono_outgoing_messages_marshal_1_1(ctx);
            ctx.endTag(0, "subdivision");
        }

        ctx.popObject();
    }

    /**
     * Each PatentAppendixSonoInfo writes itself through IMarshallable; the cast fails for an item
     * without that interface.
     */
    public static void JiBX_sono_outgoing_messages_marshal_1_74( Set value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            PatentAppendixSonoInfo obj = (PatentAppendixSonoInfo)iterator.next();
           ((IMarshallable)obj).marshal(ctx);
        }

        ctx.popObject();
    }

    /**
     * Each StmApplicationAppendixSonoInfo writes itself through IMarshallable.
     */
    public static void JiBX_sono_outgoing_messages_marshal_1_75( Set value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            StmApplicationAppendixSonoInfo obj = (StmApplicationAppendixSonoInfo)iterator.next();
            ((IMarshallable)obj).marshal(ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes FormData items via marshaller 4, the same index the ArrayList reader of FormData
     * uses.
     */
    public static void JiBX_output_binding_marshal_1_75( List value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            FormData obj = (FormData)iterator.next();
            ctx.getMarshaller(4, "com.epam.sono.business.entity.fnodata.FormData").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes SheetGroupData items via marshaller 5, matching its reader.
     */
    public static void JiBX_output_binding_marshal_1_76( List value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            SheetGroupData obj = (SheetGroupData)iterator.next();
            ctx.getMarshaller(5, "com.epam.sono.business.entity.fnodata.SheetGroupData").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes SheetData items via marshaller 6.
     */
    public static void JiBX_output_binding_marshal_1_77( List value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            SheetData obj = (SheetData)iterator.next();
            ctx.getMarshaller(6, "com.epam.sono.business.entity.fnodata.SheetData").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes FieldData from a Set via marshaller 9, in the set's iteration order.
     */
    public static void JiBX_output_binding_marshal_1_78( Set value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            FieldData obj = (FieldData)iterator.next();
            ctx.getMarshaller(9, "com.epam.sono.business.entity.fnodata.FieldData").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes RowData items via marshaller 7, keeping list order.
     */
    public static void JiBX_output_binding_marshal_1_79( List value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            RowData obj = (RowData)iterator.next();
            ctx.getMarshaller(7, "com.epam.sono.business.entity.fnodata.RowData").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes ChildRowData items via marshaller 8.
     */
    public static void JiBX_output_binding_marshal_1_80( Set value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            ChildRowData obj = (ChildRowData)iterator.next();
            ctx.getMarshaller(8, "com.epam.sono.business.entity.fnodata.ChildRowData").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes VatRepaymentFno300Error items via marshaller 1; its reader is the 1_0 method further
     * down.
     */
    public static void JiBX_vat_repayment_fno300_rejection_binding_output_marshal_1_81( PersistentSet value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();
        while(iterator.hasNext()) {
                VatRepaymentFno300Error obj = (VatRepaymentFno300Error)iterator.next();
                ctx.getMarshaller(1, "com.epam.sono.business.entity.notification.VatRepaymentFno300Error").marshal(obj, ctx);
            }
        ctx.popObject();
    }

    /**
     * Reads TabChargeExclude items of mapping 55 into a list, keeping document order and
     * duplicates.
     */
    public static List JiBX_fno_input_binding_unmarshal_1_81( List value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(55).isPresent(ctx)) {
                value.add((TabChargeExclude)ctx.getUnmarshaller(55).unmarshal((Object)null, ctx));
            }

        ctx.popObject();
        return value;
    }
    /**
     * Reads Script items of mapping 84 into the given set.
     */
    public static Set JiBX_fno_input_binding_unmarshal_1_82( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(84).isPresent(ctx)) {
                value.add((Script)ctx.getUnmarshaller(84).unmarshal((Object)null, ctx));
            }

        ctx.popObject();
        return value;
    }

    /**
     * Reads AttachmentForm items of mapping 57 into a list.
     */
    public static List JiBX_fno_input_binding_unmarshal_1_83( List value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(57).isPresent(ctx)) {
                value.add((AttachmentForm)ctx.getUnmarshaller(57).unmarshal((Object)null, ctx));
            }

        ctx.popObject();
        return value;
    }

    /**
     * Reads TabDocTypeChargeExclude items of mapping 56 into a set.
     */
    public static Set JiBX_fno_input_binding_unmarshal_1_84( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(56).isPresent(ctx)) {
                value.add((TabDocTypeChargeExclude)ctx.getUnmarshaller(56).unmarshal((Object)null, ctx));
            }

        ctx.popObject();
        return value;
    }

    /**
     * Reads AdditionalForm items of mapping 58 into a list.
     */
    public static List JiBX_fno_input_binding_unmarshal_1_85( List value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(58).isPresent(ctx)) {
                value.add((AdditionalForm)ctx.getUnmarshaller(58).unmarshal((Object)null, ctx));
            }

        ctx.popObject();
        return value;
    }

    /**
     * Reads Sheet items of mapping 60 into a list.
     */
    public static List JiBX_fno_input_binding_unmarshal_1_86( List value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(60).isPresent(ctx)) {
                value.add((Sheet)ctx.getUnmarshaller(60).unmarshal((Object)null, ctx));
            }

        ctx.popObject();
        return value;
    }

    /**
     * Mirrors the field writer below. On each pass the mappings 63, 64, 65, 66, 68, 69, 70 and 72
     * are tried in turn, and whichever accepts the current element reads one item before the loop
     * restarts from 63. Items are added without a cast, since they can be of different classes.
     */
    public static Set JiBX_fno_input_binding_unmarshal_1_87( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        // each field kind has its own unmarshaller; stop at the first element none of them accepts
        while(true) {
            if (ctx.getUnmarshaller(63).isPresent(ctx)) {
                value.add(ctx.getUnmarshaller(63).unmarshal((Object)null, ctx));
                // Restarting from the top keeps the checks in the same fixed order for every
                // element.
                continue;
            }

            if (ctx.getUnmarshaller(64).isPresent(ctx)) {
                value.add(ctx.getUnmarshaller(64).unmarshal((Object)null, ctx));
                continue;
            }

            if (ctx.getUnmarshaller(65).isPresent(ctx)) {
                value.add(ctx.getUnmarshaller(65).unmarshal((Object)null, ctx));
                continue;
            }

            if (ctx.getUnmarshaller(66).isPresent(ctx)) {
                value.add(ctx.getUnmarshaller(66).unmarshal((Object)null, ctx));
                continue;
            }

            if (ctx.getUnmarshaller(68).isPresent(ctx)) {
                value.add(ctx.getUnmarshaller(68).unmarshal((Object)null, ctx));
                continue;
            }

            if (ctx.getUnmarshaller(69).isPresent(ctx)) {
                value.add(ctx.getUnmarshaller(69).unmarshal((Object)null, ctx));
                continue;
            }

            if (ctx.getUnmarshaller(70).isPresent(ctx)) {
                value.add(ctx.getUnmarshaller(70).unmarshal((Object)null, ctx));
                continue;
            }

            // The last mapping doubles as the exit test: if 72 also rejects the element, the set
            // is popped and returned here, which is the only way out of the loop.
            if (!ctx.getUnmarshaller(72).isPresent(ctx)) {
                ctx.popObject();
                return value;
            }
            value.add(ctx.getUnmarshaller(72).unmarshal((Object)null, ctx));
        }
    }

    /**
     * Tries mappings 76, 75, 77 and 78 in that order, the indexes the Line, Circle, Rectangle and
     * Label writer below uses.
     */
    public static Set JiBX_fno_input_binding_unmarshal_1_88( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        // view items are read by kind; any other start element is skipped
        while(true) {
            if (ctx.getUnmarshaller(76).isPresent(ctx)) {
                value.add(ctx.getUnmarshaller(76).unmarshal((Object)null, ctx));
                continue;
            }

            if (ctx.getUnmarshaller(75).isPresent(ctx)) {
                value.add(ctx.getUnmarshaller(75).unmarshal((Object)null, ctx));
                continue;
            }

            if (ctx.getUnmarshaller(77).isPresent(ctx)) {
                value.add(ctx.getUnmarshaller(77).unmarshal((Object)null, ctx));
                continue;
            }

            if (ctx.getUnmarshaller(78).isPresent(ctx)) {
                value.add(ctx.getUnmarshaller(78).unmarshal((Object)null, ctx));
                continue;
            }

            // Once the parser is no longer on a start tag, the set is popped and returned; this is
            // the only exit.
            if (!ctx.isStart()) {
                ctx.popObject();
                return value;
            }
            // Discards the unrecognised element together with its content, so the read carries on
            // instead of failing.
            ctx.skipElement();
        }
    }

    /**
     * Reads Row items of mapping 80 into a list.
     */
    public static List JiBX_fno_input_binding_unmarshal_1_89( List value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(80).isPresent(ctx)) {
                value.add((Row)ctx.getUnmarshaller(80).unmarshal((Object)null, ctx));
            }

        ctx.popObject();
        return value;
    }

    /**
     * Reads ListFieldItem items of mapping 71 into a LinkedHashSet, so document order is kept
     * while equal items are stored once.
     */
    public static LinkedHashSet JiBX_fno_input_binding_unmarshal_1_90( LinkedHashSet value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(71).isPresent(ctx)) {
                value.add((ListFieldItem)ctx.getUnmarshaller(71).unmarshal((Object)null, ctx));
            }

        ctx.popObject();
        return value;
    }

    /**
     * Reads any mapped elements up to the enclosing end tag and casts each to Field. An element
     * mapped to another class fails with a ClassCastException.
     */
    public static Set JiBX_fno_input_binding_unmarshal_1_91( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(!ctx.isEnd()) {
            value.add((Field)ctx.unmarshalElement());
        }
        ctx.popObject();
        return value;
    }

    /**
     * Reads ChildRow items of mapping 81 into a set.
     */
    public static Set JiBX_fno_input_binding_unmarshal_1_92( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(81).isPresent(ctx)) {
                value.add((ChildRow)ctx.getUnmarshaller(81).unmarshal((Object)null, ctx));
            }

        ctx.popObject();
        return value;
    }

    /**
     * Collects the text of repeated field elements as strings. Each parseElementText call consumes
     * the whole element, so no separate end-tag step is needed.
     */
    public static Set JiBX_fno_input_binding_unmarshal_1_93( Set value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "field")) {
            String text = null;
            text = ctx.parseElementText((String)null, "field");
            String field = text != null ? text : null;
            value.add(field);
        }
            ctx.popObject();
            return value;
    }


    /**
     * Reads DocumentKind items of mapping 90 into a list.
     */
    public static List JiBX_fno_input_binding_unmarshal_1_94( List value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(90).isPresent(ctx)) {
                value.add((DocumentKind)ctx.getUnmarshaller(90).unmarshal((Object)null, ctx));
            }

        ctx.popObject();
        return value;
    }

    /**
     * Reads Rule items of mapping 91 into a list.
     */
    public static List JiBX_fno_input_binding_unmarshal_1_95( List value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(91).isPresent(ctx)) {
                value.add((Rule)ctx.getUnmarshaller(91).unmarshal((Object)null, ctx));
            }

        ctx.popObject();
        return value;
    }

    /**
     * Reads SubmissionDate items of mapping 92 into a list.
     */
    public static List JiBX_fno_input_binding_unmarshal_1_96( List value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(92).isPresent(ctx)) {
                value.add((SubmissionDate)ctx.getUnmarshaller(92).unmarshal((Object)null, ctx));
            }

        ctx.popObject();
        return value;
    }

    /**
     * Reads Kbk items of mapping 93 into a list.
     */
    public static List JiBX_fno_input_binding_unmarshal_1_97( List value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(93).isPresent(ctx)) {
                value.add((Kbk)ctx.getUnmarshaller(93).unmarshal((Object)null, ctx));
            }
        ctx.popObject();
        return value;
    }

    /**
     * Writes TabChargeExclude items by position via marshaller 55. The loop visits 0 up to size
     * minus 1, as in the property writer.
     */
    public static void JiBX_fno_output_binding_marshal_1_14(ArrayList value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);

        for(int index = -1; ++index - value.size() < 0; ) {
            TabChargeExclude obj = (TabChargeExclude)value.get(index);
            ctx.getMarshaller(55, "com.epam.sono.business.entity.reference.TabChargeExclude").marshal(obj, ctx);
        }
        ctx.popObject();
    }

    /**
     * Writes Script items via marshaller 84.
     */
    public static void JiBX_fno_output_binding_marshal_1_15(PersistentSet value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            Script obj = (Script)iterator.next();
            ctx.getMarshaller(84, "com.epam.sono.business.entity.fnodom.Script").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes AttachmentForm items from a PersistentBag via marshaller 57.
     */
    public static void JiBX_fno_output_binding_marshal_1_16(PersistentBag value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            AttachmentForm obj = (AttachmentForm)iterator.next();
            ctx.getMarshaller(57, "com.epam.sono.business.entity.fnodom.AttachmentForm").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes TabDocTypeChargeExclude items via marshaller 56.
     */
    public static void JiBX_fno_output_binding_marshal_1_17(PersistentSet value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            TabDocTypeChargeExclude obj = (TabDocTypeChargeExclude)iterator.next();
            ctx.getMarshaller(56, "com.epam.sono.business.entity.reference.TabDocTypeChargeExclude").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes AdditionalForm items via marshaller 58.
     */
    public static void JiBX_fno_output_binding_marshal_1_18(PersistentBag value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            AdditionalForm obj = (AdditionalForm)iterator.next();
            ctx.getMarshaller(58, "com.epam.sono.business.entity.fnodom.AdditionalForm").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes Sheet items via marshaller 60.
     */
    public static void JiBX_fno_output_binding_marshal_1_19(PersistentBag value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            Sheet obj = (Sheet)iterator.next();
            ctx.getMarshaller(60, "com.epam.sono.business.entity.fnodom.layout.Sheet").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Chooses each field's marshaller by runtime class, using the same indexes the field reader
     * tries. The first matching instanceof wins, so if one listed class extended another, its
     * items would take the earlier branch.
     */
    public static void JiBX_fno_output_binding_marshal_1_20(Set value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            Object itm = iterator.next();
            if (itm instanceof BarCode) {
                BarCode obj = (BarCode)itm;
                ctx.getMarshaller(63, "com.epam.sono.business.entity.fnodom.fields.BarCode").marshal(obj, ctx);
            } else if (itm instanceof CheckBox) {
                CheckBox obj = (CheckBox)itm;
                ctx.getMarshaller(64, "com.epam.sono.business.entity.fnodom.fields.CheckBox").marshal(obj, ctx);
            } else if (itm instanceof TCheckBox) {
                TCheckBox obj = (TCheckBox)itm;
                ctx.getMarshaller(65, "com.epam.sono.business.entity.fnodom.fields.TCheckBox").marshal(obj, ctx);
            } else if (itm instanceof DateField) {
                DateField obj = (DateField)itm;
                ctx.getMarshaller(66, "com.epam.sono.business.entity.fnodom.fields.DateField").marshal(obj, ctx);
            } else if (itm instanceof NumericField) {
                NumericField obj = (NumericField)itm;
                ctx.getMarshaller(68, "com.epam.sono.business.entity.fnodom.fields.NumericField").marshal(obj, ctx);
            } else if (itm instanceof TextField) {
                TextField obj = (TextField)itm;
                ctx.getMarshaller(69, "com.epam.sono.business.entity.fnodom.fields.TextField").marshal(obj, ctx);
            } else if (itm instanceof ListField) {
                ListField obj = (ListField)itm;
                ctx.getMarshaller(70, "com.epam.sono.business.entity.fnodom.fields.ListField").marshal(obj, ctx);
            } else if (itm instanceof RadioButton) {
                RadioButton obj = (RadioButton)itm;
                ctx.getMarshaller(72, "com.epam.sono.business.entity.fnodom.fields.RadioButton").marshal(obj, ctx);
            } else {
                // A null item fails every instanceof test and also lands here, reported as NULL.
                String message = "Collection item of type " + (itm != null ? itm.getClass().getName() : "NULL") + " has no binding defined";
                throw new JiBXException(message);
            }
        }

        ctx.popObject();
    }

    /**
     * Dispatches view items by class: Line to 76, Circle to 75, Rectangle to 77 and Label to 78.
     * Unlike the reader, which skips unknown elements, an unknown item here aborts with a
     * JiBXException.
     */
    public static void JiBX_fno_output_binding_marshal_1_21(Set value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            Object itm = iterator.next();
            if (itm instanceof Line) {
                Line obj = (Line)itm;
                ctx.getMarshaller(76, "com.epam.sono.business.entity.fnodom.layout.viewitem.Line").marshal(obj, ctx);
            } else if (itm instanceof Circle) {
                Circle obj = (Circle)itm;
                ctx.getMarshaller(75, "com.epam.sono.business.entity.fnodom.layout.viewitem.Circle").marshal(obj, ctx);
            } else if (itm instanceof Rectangle) {
                Rectangle obj = (Rectangle)itm;
                ctx.getMarshaller(77, "com.epam.sono.business.entity.fnodom.layout.viewitem.Rectangle").marshal(obj, ctx);
            } else if (itm instanceof Label) {
                Label obj = (Label)itm;
                ctx.getMarshaller(78, "com.epam.sono.business.entity.fnodom.layout.viewitem.Label").marshal(obj, ctx);
            } else {
                String message = "Collection item of type " + (itm != null ? itm.getClass().getName() : "NULL") + " has no binding defined";
                throw new JiBXException(message);
            }
        }

        ctx.popObject();
    }

    /**
     * Writes Row items from a PersistentBag via marshaller 80.
     */
    public static void JiBX_fno_output_binding_marshal_1_22(PersistentBag value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            Row obj = (Row)iterator.next();
            ctx.getMarshaller(80, "com.epam.sono.business.entity.fnodom.layout.Row").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes ListFieldItem items via marshaller 71.
     */
    public static void JiBX_fno_output_binding_marshal_1_23(PersistentSet value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            ListFieldItem obj = (ListFieldItem)iterator.next();
            ctx.getMarshaller(71, "com.epam.sono.business.entity.fnodom.fields.ListFieldItem").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Every Field writes itself through IMarshallable, matching the reader that accepts any mapped
     * element.
     */
    public static void JiBX_fno_output_binding_marshal_1_24(PersistentSet value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            Field obj = (Field)iterator.next();
            ((IMarshallable)obj).marshal(ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes ChildRow items via marshaller 81.
     */
    public static void JiBX_fno_output_binding_marshal_1_25(PersistentSet value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            ChildRow obj = (ChildRow)iterator.next();
            ctx.getMarshaller(81, "com.epam.sono.business.entity.fnodom.layout.ChildRow").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes each string as a field element with that string as its text. element returns the
     * context, which is kept for the next call.
     */
    public static void JiBX_fno_output_binding_marshal_1_26(PersistentSet value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        MarshallingContext context = ctx;
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            String field = (String)iterator.next();
            context = context.element(0, "field", field);
        }

        ctx.popObject();
    }

    /**
     * Writes DocumentKind items via marshaller 90.
     */
    public static void JiBX_fno_output_binding_marshal_1_27(List value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            DocumentKind obj = (DocumentKind)iterator.next();
            ctx.getMarshaller(90, "com.epam.sono.business.entity.fnodata.DocumentKind").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes Rule items via marshaller 91.
     */
    public static void JiBX_fno_output_binding_marshal_1_28(List value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            Rule obj = (Rule)iterator.next();
            ctx.getMarshaller(91, "com.epam.sono.business.entity.fnodata.charge.Rule").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes SubmissionDate items via marshaller 92.
     */
    public static void JiBX_fno_output_binding_marshal_1_29(List value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            SubmissionDate obj = (SubmissionDate)iterator.next();
            ctx.getMarshaller(92, "com.epam.sono.business.entity.fnodom.dates.SubmissionDate").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Writes Kbk items via marshaller 93.
     */
    public static void JiBX_fno_output_binding_marshal_1_30(List value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            Kbk obj = (Kbk)iterator.next();
            ctx.getMarshaller(93, "com.epam.sono.business.entity.fnodata.charge.Kbk").marshal(obj, ctx);
        }

        ctx.popObject();
    }

    /**
     * Reads VatRepaymentFno300Error items of mapping 1 into a HashSet, the kind of set the
     * matching factory at the top returns.
     */
    public static HashSet JiBX_vat_repayment_fno300_rejection_binding_input_unmarshal_1_0(HashSet value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(1).isPresent(ctx)) {
                value.add((VatRepaymentFno300Error)ctx.getUnmarshaller(1).unmarshal((Object)null, ctx));
            }
        ctx.popObject();
        return value;
    }

    /**
     * Reads FormData items of mapping 4 into the list, in document order.
     */
    public static ArrayList JiBX_input_binding_unmarshal_1_0(ArrayList value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(4).isPresent(ctx)) {
                value.add((FormData)ctx.getUnmarshaller(4).unmarshal((Object)null, ctx));
            }
        ctx.popObject();
        return value;
    }

    /**
     * Reads SheetGroupData items of mapping 5.
     */
    public static ArrayList JiBX_input_binding_unmarshal_1_1(ArrayList value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(5).isPresent(ctx)) {
                value.add((SheetGroupData)ctx.getUnmarshaller(5).unmarshal((Object)null, ctx));
            }
        ctx.popObject();
        return value;
    }

    /**
     * Reads SheetData items of mapping 6.
     */
    public static ArrayList JiBX_input_binding_unmarshal_1_2(ArrayList value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(6).isPresent(ctx)) {
                value.add((SheetData)ctx.getUnmarshaller(6).unmarshal((Object)null, ctx));
            }
        ctx.popObject();
        return value;
    }

    /**
     * Reads FieldData items of mapping 9 into a HashSet, so equal fields are kept once.
     */
    public static HashSet JiBX_input_binding_unmarshal_1_3(HashSet value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(9).isPresent(ctx)) {
                value.add((FieldData)ctx.getUnmarshaller(9).unmarshal((Object)null, ctx));
            }
        ctx.popObject();
        return value;
    }

    /**
     * Reads RowData items of mapping 7 into the list.
     */
    public static ArrayList JiBX_input_binding_unmarshal_1_4(ArrayList value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(7).isPresent(ctx)) {
                value.add((RowData)ctx.getUnmarshaller(7).unmarshal((Object)null, ctx));
            }

        ctx.popObject();
        return value;
    }

    /**
     * Reads ChildRowData items of mapping 8 into a HashSet.
     */
    public static HashSet JiBX_input_binding_unmarshal_1_5(HashSet value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.getUnmarshaller(8).isPresent(ctx)) {
                value.add((ChildRowData)ctx.getUnmarshaller(8).unmarshal((Object)null, ctx));
        }
        ctx.popObject();
        return value;
    }

    /**
     * Reads each types element into a StringWrapper through the wrapper's own methods and appends
     * it. The 1_8 writer emits the same tag.
     */
    public static ArrayList JiBX_ext_def_props_binding_unmarshal_1_6(ArrayList value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "types")) {
            ctx.parsePastStartTag((String)null, "types");
            StringWrapper created = StringWrapper.JiBX_ext_def_props_binding_newinstance_1_0(ctx);
            StringWrapper wrapper = created.JiBX_ext_def_props_binding_unmarshal_1_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "types");
            value.add(wrapper);
        }
            ctx.popObject();
            return value;
    }

    /**
     * Same as the types reader, for possibleValues elements; the 1_9 writer emits them.
     */
    public static ArrayList JiBX_ext_def_props_binding_unmarshal_1_7(ArrayList value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "possibleValues")) {
            ctx.parsePastStartTag((String)null, "possibleValues");
            StringWrapper created = StringWrapper.JiBX_ext_def_props_binding_newinstance_1_0(ctx);
            StringWrapper wrapper = created.JiBX_ext_def_props_binding_unmarshal_1_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "possibleValues");
            value.add(wrapper);
        }
            ctx.popObject();
            return value;
    }

    /**
     * Reads property elements as ExternalDefaultConfigurationProperty items, the counterpart of
     * the 1_10 writer.
     */
    public static ArrayList JiBX_ext_def_props_binding_unmarshal_1_8(ArrayList value, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(value);
        while(ctx.isAt((String)null, "property")) {
            ctx.parsePastStartTag((String)null, "property");
            ExternalDefaultConfigurationProperty created = ExternalDefaultConfigurationProperty.JiBX_ext_def_props_binding_newinstance_1_0(ctx);
            ExternalDefaultConfigurationProperty property = created.JiBX_ext_def_props_binding_unmarshal_1_0(ctx);
            ctx.parsePastCurrentEndTag((String)null, "property");
            value.add(property);
        }
        ctx.popObject();
        return value;
    }

    /**
     * Writes each StringWrapper inside a types element with its 1_1 method, by position from 0 to
     * size minus 1.
     */
    public static void JiBX_ext_def_props_binding_marshal_1_8(ArrayList value, MarshallingContext ctx) throws JiBXException {
            ctx.pushObject(value);

            for(int index = -1; ++index - value.size() < 0; ) {
            StringWrapper wrapper = (StringWrapper)value.get(index);
            ctx.startTag(0, "types");
            wrapper.JiBX_ext_def_props_binding_marshal_1_1(ctx);
            ctx.endTag(0, "types");
            }
    ctx.popObject();
    }

    /**
     * Same as the types writer, but wraps each StringWrapper in possibleValues.
     */
    public static void JiBX_ext_def_props_binding_marshal_1_9(ArrayList value, MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(value);

    for(int index = -1; ++index - value.size() < 0; ) {
    StringWrapper wrapper = (StringWrapper)value.get(index);
    ctx.startTag(0, "possibleValues");
    wrapper.JiBX_ext_def_props_binding_marshal_1_1(ctx);
    ctx.endTag(0, "possibleValues");
    }
    ctx.popObject();
    }

    /**
     * Writes each ExternalDefaultConfigurationProperty inside a property element, in list order.
     */
    public static void JiBX_ext_def_props_binding_marshal_1_10(ArrayList value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);

        for(int index = -1; ++index - value.size() < 0; ) {
            ExternalDefaultConfigurationProperty property = (ExternalDefaultConfigurationProperty)value.get(index);
            ctx.startTag(0, "property");
            property.JiBX_ext_def_props_binding_marshal_1_0(ctx);
            ctx.endTag(0, "property");
        }
        ctx.popObject();
    }
}
