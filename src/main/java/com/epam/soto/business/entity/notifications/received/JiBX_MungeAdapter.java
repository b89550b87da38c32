/*
 * Converts between XML element sequences and Java collections for the JiBX runtime, with one
 * static method per collection shape. Each unmarshal method takes a collection, either from a
 * matching newinstance factory or from the caller, and pushes it on the UnmarshallingContext
 * object stack. It then adds one item per matching child element until the parser reaches
 * something else, pops the collection and returns the same instance. Each marshal method pushes
 * the collection on the MarshallingContext, writes every item in iteration order, then pops it.
 * Items are written through a numbered marshaller, through the item's own marshal methods, or
 * between explicit start and end tags. Readers and writers for one item type share a marshaller
 * index, such as 9 for RefusalAttachmentReason, so changing one side usually means changing its
 * partner.
 */
package com.epam.soto.business.entity.notifications.received;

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
import com.epam.sono.business.entity.inis.liquidation.FnoDataDto;
import com.epam.sono.business.entity.integration.ChargeCallbackConfirmItem;
import com.epam.sono.business.entity.integration.ChargeConfirmDocument;
import com.epam.sono.business.entity.integration.ChargeConfirmDocumentItem;
import com.epam.sono.business.entity.integration.ChargeConfirmDocumentTempItem;
import com.epam.sono.business.entity.integration.ChargeDocErrorItem;
import com.epam.sono.business.entity.integration.ingoing.NoticeSNRErrors;
import com.epam.sono.business.entity.integration.ingoing.NoticeSNRFinish;
import com.epam.sono.business.entity.integration.ingoing.NoticeSNRStart;
import com.epam.sono.business.entity.integration.ingoing.SuspensionEhdStatusResponseNotification;
import com.epam.sono.business.entity.integration.ingoing.SystemINISErrorDebt;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoData;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoDirector;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoFounder;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoPerson;
import com.epam.sono.business.entity.integration.ingoing.cits.CitsSaldoResponceKBK;
import com.epam.sono.business.entity.integration.ingoing.debtforcertificate.DebtForCertificateKBKAmountsResponce;
import com.epam.sono.business.entity.integration.ingoing.errorainfo.InisInErrorAinfoData;
import com.epam.sono.business.entity.integration.ingoing.errorainfo.InisInErrorAinfoPerson;
import com.epam.sono.business.entity.integration.ingoing.risk.EhdRiskDegree;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoData;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoPerson;
import com.epam.sono.business.entity.integration.outgoing.charge.ChargeSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.charge.DocumentSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.charge.callback.ChargeCallbackDocument;
import com.epam.sono.business.entity.integration.outgoing.cits.CitsSaldoRequestKBK;
import com.epam.sono.business.entity.integration.outgoing.debtforcertificate.DebtForCertificateKBKRequest;
import com.epam.sono.business.entity.integration.outgoing.errorainfo.InisOutErrorAinfoData;
import com.epam.sono.business.entity.integration.outgoing.errorainfo.InisOutErrorAinfoPerson;
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoEhdVatRepaymentDataReport;
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoVatRepayment;
import com.epam.sono.business.entity.integration.outgoing.repayment.SonoEhdKno;
import com.epam.sono.business.entity.integration.outgoing.repayment.SonoEhdSubdivisons;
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
import com.epam.sono.business.entity.notification.ReductiveVatRepaymentError;
import com.epam.sono.business.entity.notification.VatConfirmationFno027Error;
import com.epam.sono.business.entity.notification.VatConfirmationFno027RecallError;
import com.epam.sono.business.entity.notification.VatRepaymentFno300Error;
import com.epam.sono.business.entity.notification.VatRepaymentFno332Error;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError;
import com.epam.sono.business.entity.notification.reception.FnoHistoryElement;
import com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement;
import com.epam.sono.business.entity.notification.reception.ReceptionNotificationAttachment;
import com.epam.sono.business.entity.reference.TabChargeExclude;
import com.epam.sono.business.entity.reference.TabDocTypeChargeExclude;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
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
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Holds only static methods, and being abstract it cannot be instantiated directly. The unused
 * warning is suppressed for the whole class because each method is reached only through the
 * binding.
 */
@SuppressWarnings("unused")
public abstract class JiBX_MungeAdapter {
	
	/**
	 * Factory for the RefusalAttachmentReason set filled by the next method. It returns a fresh
	 * empty HashSet, so the order of elements in the document is not kept once they are stored.
	 */
	public static HashSet JiBX_ts_declaration_operation_binding_input_newinstance_1_0(UnmarshallingContext jibx_ctx) throws JiBXException {
		return new HashSet();
	}
	
	/**
	 * Reads consecutive elements that the unmarshaller at index 9 accepts. The loop stops at the
	 * first element index 9 rejects or at the parent's end tag, so the items must be contiguous.
	 * With no matching element the set comes back unchanged. Because the target is a HashSet, two
	 * reasons that are equal by equals and hashCode end up as one entry.
	 */
	public static HashSet JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(HashSet arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		// Makes the set the current object while its children are read, and popObject below
		// restores the previous one. There is no finally block, so a JiBXException from an item
		// leaves this method before the pop runs.
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(9).isPresent(jibx_ctx)) {
			// Passing null as the target asks the unmarshaller to create the item itself. The cast
			// throws ClassCastException if index 9 ever yields a different type.
			arg.add((RefusalAttachmentReason)jibx_ctx.getUnmarshaller(9).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Same loop for FnoHistoryElement through index 3, the index both FnoHistoryElement writers
	 * use, so one mapping serves reading and writing.
	 */
	public static HashSet JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(HashSet arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(3).isPresent(jibx_ctx)) {
			arg.add((FnoHistoryElement)jibx_ctx.getUnmarshaller(3).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Same loop for DeclarationTaxElement through index 4. Its counterpart writer takes a HashSet
	 * and uses marshaller 4.
	 */
	public static HashSet JiBX_ts_declaration_operation_binding_input_unmarshal_1_2(HashSet arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(4).isPresent(jibx_ctx)) {
			arg.add((DeclarationTaxElement)jibx_ctx.getUnmarshaller(4).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Collects FnoRaznoskaElement items through index 22, the same index the PersistentSet writer
	 * uses for this type. Whatever set the caller passes decides ordering and duplicate handling.
	 */
	public static HashSet JiBX_fno_017_reception_notification_binding_input_unmarshal_1_2(HashSet arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(22).isPresent(jibx_ctx)) {
			arg.add((FnoRaznoskaElement)jibx_ctx.getUnmarshaller(22).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Returns a plain HashSet typed as Set, used for the ehd Data reports read next.
	 */
	public static Set JiBX_ehd_input_binding_newinstance_1_2(UnmarshallingContext jibx_ctx) throws JiBXException {
		return new HashSet();
	}
	
	/**
	 * Each report is wrapped in a Data element with no namespace. The loop checks for the start
	 * tag, steps past it and lets RequestSonoEhdDataReport build itself from the child content,
	 * then requires the matching end tag. No attribute of Data is read, because the parser is past
	 * the start tag before the object exists.
	 */
	public static Set JiBX_ehd_input_binding_unmarshal_1_2(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		// isAt is false at an end tag or at any other element name, which ends the list.
		while(jibx_ctx.isAt(null, "Data")) {
			jibx_ctx.parsePastStartTag(null, "Data");
			RequestSonoEhdDataReport att = RequestSonoEhdDataReport.JiBX_ehd_input_binding_newinstance_2_0(jibx_ctx)
					.JiBX_ehd_input_binding_unmarshal_2_0(jibx_ctx);
			// Requires the report's own unmarshal to leave the parser on the Data end tag. The
			// next loop test then sees the following sibling.
			jibx_ctx.parsePastCurrentEndTag(null, "Data");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}

	/**
	 * Reads VatConfirmationFno027RecallError items through index 32, the same index the recall
	 * writer uses when they are written back out.
	 */
	public static HashSet JiBX_vat_confirmation_fno027_recall_binding_input_unmarshal_1_2(HashSet arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(32).isPresent(jibx_ctx)) {
			arg.add((VatConfirmationFno027RecallError)jibx_ctx.getUnmarshaller(32).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Writes each FnoHistoryElement with marshaller 3. The class name argument names the mapped
	 * class for the marshaller lookup. Iterating a Hibernate PersistentSet reads through
	 * Hibernate, so a lazily loaded set needs its session open while this runs.
	 */
	public static void JiBX_fno_000_24_reception_notification_binding_output_marshal_1_2(PersistentSet val, MarshallingContext jibx_ctx) throws JiBXException {
		// Keeps the set as the current object so item marshallers can reach their owner. popObject
		// after the loop restores the previous object.
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			FnoHistoryElement att = (FnoHistoryElement)iter.next();
			// Each item writes its own element, so nothing is wrapped around the run of history
			// elements here.
			jibx_ctx.getMarshaller(3, "com.epam.sono.business.entity.notification.reception.FnoHistoryElement").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Same pattern for FnoRaznoskaElement with marshaller 22, which mirrors the reader that uses
	 * index 22.
	 */
	public static void JiBX_fno_000_24_reception_notification_binding_output_marshal_1_3(PersistentSet val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			FnoRaznoskaElement att = (FnoRaznoskaElement)iter.next();
			jibx_ctx.getMarshaller(22, "com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Reads property elements into InternalConfigurationProperty objects, in document order. Each
	 * object is created by the property class's static factory and filled from the element's
	 * children by its instance method. Duplicates are kept because the target is an ArrayList.
	 */
	public static ArrayList JiBX_int_props_binding_unmarshal_1_3(ArrayList arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "property")) {
			// Steps past the start tag, so the property element's attributes are not read.
			jibx_ctx.parsePastStartTag(null, "property");
			InternalConfigurationProperty att = InternalConfigurationProperty.JiBX_int_props_binding_newinstance_1_0(jibx_ctx)
					.JiBX_int_props_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "property");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Writes each property inside its own property start and end tag, in list order. Namespace
	 * index 0 on the tags is the context's no-namespace entry, which matches the null namespace
	 * the reader checks for.
	 */
	public static void JiBX_int_props_binding_marshal_1_3(ArrayList val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		// Counts i from 0 to size minus one: i starts at -1 and is incremented before each test.
		// With size 2 the tests are 0-2<0, 1-2<0, then 2-2=0 stops. The size is read once, so the
		// list must not change while it is written.
		for(int i = -1, limi = val.size(); ++i - limi < 0; ) {
			InternalConfigurationProperty att = (InternalConfigurationProperty)val.get(i);
			jibx_ctx.startTag(0, "property");
			// Writes only the content between the tags; the property element itself comes from the
			// surrounding startTag and endTag.
			att.JiBX_int_props_binding_marshal_1_0(jibx_ctx);
			jibx_ctx.endTag(0, "property");
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Each ReceptionNotificationAttachment writes its own output through marshal, and no wrapper
	 * tag is added here. The matching reader calls unmarshalElement until the end tag, so every
	 * attachment's element name must map to a class.
	 */
	public static void JiBX_fno_reception_notification_binding_output_marshal_1_3(PersistentSet val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			ReceptionNotificationAttachment att = (ReceptionNotificationAttachment)iter.next();
			att.marshal(jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes VatConfirmationFno027Error items via marshaller 56, the same index the rejection
	 * reader uses.
	 */
	public static void JiBX_vat_confirmation_fno027_rejection_binding_output_marshal_1_3(PersistentSet val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			VatConfirmationFno027Error att = (VatConfirmationFno027Error)iter.next();
			jibx_ctx.getMarshaller(56, "com.epam.sono.business.entity.notification.VatConfirmationFno027Error").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Returns an empty ArrayList for Difference items, so document order and duplicates both
	 * survive reading.
	 */
	public static ArrayList JiBX_consideration_protocol_binding_input_newinstance_1_3(UnmarshallingContext jibx_ctx) throws JiBXException {
		return new ArrayList();
	}
	
	/**
	 * Reads Difference items through unmarshaller 44 until another element appears. They are
	 * written back from a PersistentBag with the same index, and a bag also keeps order and
	 * duplicates.
	 */
	public static ArrayList JiBX_consideration_protocol_binding_input_unmarshal_1_3(ArrayList arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(44).isPresent(jibx_ctx)) {
			arg.add((Difference)jibx_ctx.getUnmarshaller(44).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Returns an empty ArrayList typed as List for TabChargeExclude items.
	 */
	public static List JiBX_fno_input_binding_newinstance_1_3(UnmarshallingContext jibx_ctx) throws JiBXException {
		return new ArrayList();
	}
	
	/**
	 * Reads TabChargeExclude items through index 63. The unchecked suppression covers adding to a
	 * raw List. The ArrayList writer with marshaller 63 is the counterpart.
	 */
	@SuppressWarnings("unchecked")
	public static List JiBX_fno_input_binding_unmarshal_1_3(List arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(63).isPresent(jibx_ctx)) {
			arg.add((TabChargeExclude)jibx_ctx.getUnmarshaller(63).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * A LinkedHashSet keeps Scripts in document order while still dropping duplicates that are
	 * equal by equals.
	 */
	public static Set JiBX_fno_input_binding_newinstance_1_4(UnmarshallingContext jibx_ctx) throws JiBXException {
		return new LinkedHashSet();
	}
	
	/**
	 * Reads Script items through index 92 until another element appears. The writer sends them
	 * back through marshaller 92 from a PersistentSet.
	 */
	public static Set JiBX_fno_input_binding_unmarshal_1_4(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(92).isPresent(jibx_ctx)) {
			arg.add((Script)jibx_ctx.getUnmarshaller(92).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads AttachmentForm items through index 65 into a list, keeping order and duplicates. The
	 * PersistentBag writer uses marshaller 65.
	 */
	@SuppressWarnings("unchecked")
	public static List JiBX_fno_input_binding_unmarshal_1_5(List arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(65).isPresent(jibx_ctx)) {
			arg.add((AttachmentForm)jibx_ctx.getUnmarshaller(65).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads TabDocTypeChargeExclude items through index 64 into whatever Set the caller passes.
	 * Ordering and duplicate handling therefore depend on that Set.
	 */
	public static Set JiBX_fno_input_binding_unmarshal_1_6(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(64).isPresent(jibx_ctx)) {
			arg.add((TabDocTypeChargeExclude)jibx_ctx.getUnmarshaller(64).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads AdditionalForm items through index 66, in document order. The writer takes a
	 * PersistentBag with marshaller 66.
	 */
	@SuppressWarnings("unchecked")
	public static List JiBX_fno_input_binding_unmarshal_1_7(List arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(66).isPresent(jibx_ctx)) {
			arg.add((AdditionalForm)jibx_ctx.getUnmarshaller(66).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads Sheet items through index 68 into a list. The PersistentBag writer with marshaller 68
	 * mirrors it.
	 */
	@SuppressWarnings("unchecked")
	public static List JiBX_fno_input_binding_unmarshal_1_8(List arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(68).isPresent(jibx_ctx)) {
			arg.add((Sheet)jibx_ctx.getUnmarshaller(68).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads a mixed run of field elements. On each pass it tries the listed unmarshallers in order
	 * and takes the first whose isPresent accepts the current element, so if two could accept the
	 * same element the earlier index wins. Items are added without a cast. The loop ends at the
	 * first element none of them accepts. The writer for this set maps the same indexes to
	 * concrete field types by instanceof.
	 */
	public static Set JiBX_fno_input_binding_unmarshal_1_9(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		// Pushed once for the whole mixed run, so every item sees the same set as its owner.
		jibx_ctx.pushTrackedObject(arg); 
		while(true) {
			// Each branch asks isPresent first because unmarshal on an element its unmarshaller
			// does not accept would fail instead of falling through.
			if(jibx_ctx.getUnmarshaller(71).isPresent(jibx_ctx)) {
				arg.add(jibx_ctx.getUnmarshaller(71).unmarshal(null, jibx_ctx));
			} else if(jibx_ctx.getUnmarshaller(72).isPresent(jibx_ctx)) {
				arg.add(jibx_ctx.getUnmarshaller(72).unmarshal(null, jibx_ctx));
			} else if(jibx_ctx.getUnmarshaller(73).isPresent(jibx_ctx)) {
				arg.add(jibx_ctx.getUnmarshaller(73).unmarshal(null, jibx_ctx));
			} else if(jibx_ctx.getUnmarshaller(74).isPresent(jibx_ctx)) {
				arg.add(jibx_ctx.getUnmarshaller(74).unmarshal(null, jibx_ctx));
			} else if(jibx_ctx.getUnmarshaller(76).isPresent(jibx_ctx)) {
				arg.add(jibx_ctx.getUnmarshaller(76).unmarshal(null, jibx_ctx));
			} else if(jibx_ctx.getUnmarshaller(77).isPresent(jibx_ctx)) {
				arg.add(jibx_ctx.getUnmarshaller(77).unmarshal(null, jibx_ctx));
			} else if(jibx_ctx.getUnmarshaller(78).isPresent(jibx_ctx)) {
				arg.add(jibx_ctx.getUnmarshaller(78).unmarshal(null, jibx_ctx));
			} else if(jibx_ctx.getUnmarshaller(80).isPresent(jibx_ctx)) {
				arg.add(jibx_ctx.getUnmarshaller(80).unmarshal(null, jibx_ctx));
			} else {
				// Reached at an end tag or at an element no listed unmarshaller accepts. Nothing
				// is skipped, so such an element ends the run and is left for the caller to
				// handle.
				break;
			}
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads a mixed run of view items, trying indexes 84, 83, 85 and 86 in that order. Unlike the
	 * field reader above, any other start element is skipped along with its subtree, so unknown
	 * items are dropped and only an end tag stops the loop. For example, one accepted item, then
	 * one unknown element, then another accepted item gives a set of two entries.
	 */
	public static Set JiBX_fno_input_binding_unmarshal_1_10(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(true) {
			if(jibx_ctx.getUnmarshaller(84).isPresent(jibx_ctx)) {
				arg.add(jibx_ctx.getUnmarshaller(84).unmarshal(null, jibx_ctx));
			} else if(jibx_ctx.getUnmarshaller(83).isPresent(jibx_ctx)) {
				arg.add(jibx_ctx.getUnmarshaller(83).unmarshal(null, jibx_ctx));
			} else if(jibx_ctx.getUnmarshaller(85).isPresent(jibx_ctx)) {
				arg.add(jibx_ctx.getUnmarshaller(85).unmarshal(null, jibx_ctx));
			} else if(jibx_ctx.getUnmarshaller(86).isPresent(jibx_ctx)) {
				arg.add(jibx_ctx.getUnmarshaller(86).unmarshal(null, jibx_ctx));
			} else if(jibx_ctx.isStart()){
				// skipElement consumes the unknown element with all its children, so the next pass
				// starts at its following sibling.
				jibx_ctx.skipElement();
			} else {
				break;
			}
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads Row items through index 88 into a list, keeping order. The PersistentBag writer uses
	 * marshaller 88.
	 */
	@SuppressWarnings("unchecked")
	public static List JiBX_fno_input_binding_unmarshal_1_11(List arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(88).isPresent(jibx_ctx)) {
			arg.add((Row)jibx_ctx.getUnmarshaller(88).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Returns a LinkedHashSet so list options keep their document order.
	 */
	public static LinkedHashSet JiBX_fno_input_binding_newinstance_1_11(UnmarshallingContext jibx_ctx) throws JiBXException {
		return new LinkedHashSet();
	}
	
	/**
	 * Reads ListFieldItem items through index 79. The LinkedHashSet parameter type means only an
	 * ordered set can be passed here.
	 */
	public static LinkedHashSet JiBX_fno_input_binding_unmarshal_1_12(LinkedHashSet arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(79).isPresent(jibx_ctx)) {
			arg.add((ListFieldItem)jibx_ctx.getUnmarshaller(79).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads every child element until the parent's end tag, and unmarshalElement picks the mapping
	 * from each element's name. Each result must be a Field, or the cast throws
	 * ClassCastException. The writer relies on each Field marshalling itself, so the element names
	 * it writes are what this reader dispatches on.
	 */
	public static Set JiBX_fno_input_binding_unmarshal_1_13(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		// isEnd is true at the parent's end tag; an empty parent gives an unchanged set.
		while(!jibx_ctx.isEnd()) {
			arg.add((Field)jibx_ctx.unmarshalElement());
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads ChildRow items through index 89. The PersistentSet writer with marshaller 89 is the
	 * counterpart.
	 */
	public static Set JiBX_fno_input_binding_unmarshal_1_14(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(89).isPresent(jibx_ctx)) {
			arg.add((ChildRow)jibx_ctx.getUnmarshaller(89).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Collects the text of consecutive field elements as Strings. The set drops repeated values,
	 * so two field elements with the same text give one entry. The writer emits one field element
	 * per string.
	 */
	public static Set JiBX_fno_input_binding_unmarshal_1_15(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "field")) {
			// parseElementText reads the whole simple element, including its end tag, so no
			// separate end-tag call is needed before the next loop test.
			String att = jibx_ctx.parseElementText(null, "field");
			if(att == null) {
				att = null;
			}
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads DocumentKind items through index 98 into a list. The List writer with marshaller 98 is
	 * the counterpart.
	 */
	@SuppressWarnings("unchecked")
	public static List JiBX_fno_input_binding_unmarshal_1_16(List arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(98).isPresent(jibx_ctx)) {
			arg.add((DocumentKind)jibx_ctx.getUnmarshaller(98).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads Rule items through index 99, in document order, and writes them back through
	 * marshaller 99.
	 */
	@SuppressWarnings("unchecked")
	public static List JiBX_fno_input_binding_unmarshal_1_17(List arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(99).isPresent(jibx_ctx)) {
			arg.add((Rule)jibx_ctx.getUnmarshaller(99).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads SubmissionDate items through index 100, paired with the List writer using marshaller
	 * 100.
	 */
	@SuppressWarnings("unchecked")
	public static List JiBX_fno_input_binding_unmarshal_1_18(List arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(100).isPresent(jibx_ctx)) {
			arg.add((SubmissionDate)jibx_ctx.getUnmarshaller(100).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads Kbk items through index 101, paired with the List writer using marshaller 101.
	 */
	@SuppressWarnings("unchecked")
	public static List JiBX_fno_input_binding_unmarshal_1_19(List arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(101).isPresent(jibx_ctx)) {
			arg.add((Kbk)jibx_ctx.getUnmarshaller(101).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Writes recall errors with marshaller 32, pairing with the recall reader above that uses the
	 * same index.
	 */
	public static void JiBX_vat_confirmation_fno027_recall_binding_output_marshal_1_19(PersistentSet val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			VatConfirmationFno027RecallError att = (VatConfirmationFno027RecallError)iter.next();
			jibx_ctx.getMarshaller(32, "com.epam.sono.business.entity.notification.VatConfirmationFno027RecallError").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Reads types elements into StringWrapper objects, in order. The same StringWrapper factory
	 * and unmarshal pair also serve the possibleValues reader, so only the element name differs
	 * between the two lists.
	 */
	public static ArrayList JiBX_ext_def_props_binding_unmarshal_1_19(ArrayList arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "types")) {
			// Steps past the types start tag before the wrapper is created, so only the element's
			// child content reaches StringWrapper.
			jibx_ctx.parsePastStartTag(null, "types");
			StringWrapper att = StringWrapper.JiBX_ext_def_props_binding_newinstance_1_0(jibx_ctx)
					.JiBX_ext_def_props_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "types");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Same as the types reader, but for possibleValues elements. The two readers cannot be
	 * swapped, because isAt checks the exact element name.
	 */
	public static ArrayList JiBX_ext_def_props_binding_unmarshal_1_20(ArrayList arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "possibleValues")) {
			jibx_ctx.parsePastStartTag(null, "possibleValues");
			StringWrapper att = StringWrapper.JiBX_ext_def_props_binding_newinstance_1_0(jibx_ctx)
					.JiBX_ext_def_props_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "possibleValues");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads property elements into ExternalDefaultConfigurationProperty objects. The element name
	 * is the same one the internal property reader matches, so which class results depends only on
	 * which of the two methods runs.
	 */
	public static ArrayList JiBX_ext_def_props_binding_unmarshal_1_21(ArrayList arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "property")) {
			jibx_ctx.parsePastStartTag(null, "property");
			ExternalDefaultConfigurationProperty att = ExternalDefaultConfigurationProperty
					.JiBX_ext_def_props_binding_newinstance_1_0(jibx_ctx)
					.JiBX_ext_def_props_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "property");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}

	/**
	 * Writes each StringWrapper as a types element using marshal_1_1, while the reader fills it
	 * with unmarshal_1_0. The two methods must agree on the content for values to round-trip.
	 */
	public static void JiBX_ext_def_props_binding_marshal_1_21(ArrayList val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(int i = -1, limi = val.size(); ++i - limi < 0; ) {
			StringWrapper att = (StringWrapper)val.get(i);
			jibx_ctx.startTag(0, "types");
			att.JiBX_ext_def_props_binding_marshal_1_1(jibx_ctx);
			jibx_ctx.endTag(0, "types");
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Same as the types writer, but wraps each StringWrapper in a possibleValues element. It uses
	 * the same index loop, so the list must not change during the write.
	 */
	public static void JiBX_ext_def_props_binding_marshal_1_22(ArrayList val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(int i = -1, limi = val.size(); ++i - limi < 0; ) {
			StringWrapper att = (StringWrapper)val.get(i);
			jibx_ctx.startTag(0, "possibleValues");
			att.JiBX_ext_def_props_binding_marshal_1_1(jibx_ctx);
			jibx_ctx.endTag(0, "possibleValues");
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes each external property in a property element, using the same index loop and tag
	 * handling as the internal property writer.
	 */
	public static void JiBX_ext_def_props_binding_marshal_1_23(ArrayList val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(int i = -1, limi = val.size(); ++i - limi < 0; ) {
			ExternalDefaultConfigurationProperty att = (ExternalDefaultConfigurationProperty)val.get(i);
			jibx_ctx.startTag(0, "property");
			att.JiBX_ext_def_props_binding_marshal_1_0(jibx_ctx);
			jibx_ctx.endTag(0, "property");
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Reads VatRepaymentFno300Error items through index 106, the index the matching PersistentSet
	 * writer uses.
	 */
	public static HashSet JiBX_vat_repayment_fno300_rejection_binding_input_unmarshal_1_23(HashSet arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(106).isPresent(jibx_ctx)) {
			arg.add((VatRepaymentFno300Error)jibx_ctx.getUnmarshaller(106).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Writes ReductiveVatRepaymentError items via marshaller 109, the same index the reductive
	 * rejection reader uses.
	 */
	public static void JiBX_reductive_vat_repayment_rejection_binding_output_marshal_1_23(PersistentSet val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {		
			ReductiveVatRepaymentError att = (ReductiveVatRepaymentError)iter.next();
			jibx_ctx.getMarshaller(109, "com.epam.sono.business.entity.notification.ReductiveVatRepaymentError").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes each RequestSonoVatRepayment as a notice element. Attributes go out after
	 * startTagAttributes and before closeStartContent, then the child content, then the end tag.
	 * The order matters because attributes can be added only while the start tag is still open.
	 */
	public static void JiBX_sono_outgoing_messages_marshal_1_23(Set val, MarshallingContext jibx_ctx) throws JiBXException { 
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			RequestSonoVatRepayment att = (RequestSonoVatRepayment)iter.next();
			jibx_ctx.startTagAttributes(0, "notice");
			att.JiBX_sono_outgoing_messages_marshalAttr_1_0(jibx_ctx);
			// closeStartContent ends the start tag with room for content, unlike closeStartEmpty,
			// which ends the element at once.
			jibx_ctx.closeStartContent();
			att.JiBX_sono_outgoing_messages_marshal_1_0(jibx_ctx);
			jibx_ctx.endTag(0, "notice");
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes DocumentSonoInfo items through marshaller 123. Any other object in the set throws
	 * ClassCastException at the cast, after earlier items have already been written.
	 */
	public static void JiBX_sono_outgoing_messages_marshal_1_24(Set val, MarshallingContext jibx_ctx) throws JiBXException { 
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			DocumentSonoInfo att = (DocumentSonoInfo)iter.next();
			jibx_ctx.getMarshaller(123, "com.epam.sono.business.entity.integration.outgoing.charge.DocumentSonoInfo").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes ChargeSonoInfo items through marshaller 124. Each item supplies its own element.
	 */
	public static void JiBX_sono_outgoing_messages_marshal_1_25(Set val, MarshallingContext jibx_ctx) throws JiBXException { 
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			ChargeSonoInfo att = (ChargeSonoInfo)iter.next();
			jibx_ctx.getMarshaller(124, "com.epam.sono.business.entity.integration.outgoing.charge.ChargeSonoInfo").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Accepts only ChargeCallbackDocument items and writes each inside a charge_doc_callback
	 * element. Any other item, including null, stops marshalling with a JiBXException naming the
	 * item's class, or NULL. Items written before the bad one are already in the output.
	 */
	public static void JiBX_sono_outgoing_messages_marshal_1_26(Set val, MarshallingContext jibx_ctx) throws JiBXException { 
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			Object obj = iter.next();
			if(obj instanceof ChargeCallbackDocument) {
				ChargeCallbackDocument att = (ChargeCallbackDocument)obj;
				jibx_ctx.startTag(0, "charge_doc_callback");
				att.JiBX_sono_outgoing_messages_marshal_1_0(jibx_ctx);
				jibx_ctx.endTag(0, "charge_doc_callback");
			} else {
				throw new JiBXException("Collection item of type " + (obj == null ? "NULL" : obj.getClass().getName()) +
					" has no binding defined");
			}
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes InisOutAinfoData items as ainfodata elements that carry only attributes.
	 * closeStartEmpty finishes each tag as an empty element, so no child content is written.
	 */
	public static void JiBX_sono_outgoing_messages_marshal_1_27(Set val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			InisOutAinfoData att = (InisOutAinfoData)iter.next();
			jibx_ctx.startTagAttributes(0, "ainfodata");
			att.JiBX_sono_outgoing_messages_marshalAttr_1_0(jibx_ctx);
			jibx_ctx.closeStartEmpty();
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes each InisOutAinfoPerson as a person element: attributes first, then child content,
	 * then the end tag.
	 */
	public static void JiBX_sono_outgoing_messages_marshal_1_28(Set val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			InisOutAinfoPerson att = (InisOutAinfoPerson)iter.next();
			jibx_ctx.startTagAttributes(0, "person");
			att.JiBX_sono_outgoing_messages_marshalAttr_1_0(jibx_ctx);
			jibx_ctx.closeStartContent();
			att.JiBX_sono_outgoing_messages_marshal_1_0(jibx_ctx);
			jibx_ctx.endTag(0, "person");
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Same attribute-only shape as the plain ainfodata writer, but for InisOutErrorAinfoData. The
	 * element name is identical, so the output alone does not tell the two types apart.
	 */
	public static void JiBX_sono_outgoing_messages_marshal_1_29(Set val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			InisOutErrorAinfoData att = (InisOutErrorAinfoData)iter.next();
			jibx_ctx.startTagAttributes(0, "ainfodata");
			att.JiBX_sono_outgoing_messages_marshalAttr_1_0(jibx_ctx);
			jibx_ctx.closeStartEmpty();
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Error variant of the person writer. It follows the same attribute, content, end-tag sequence
	 * for InisOutErrorAinfoPerson.
	 */
	public static void JiBX_sono_outgoing_messages_marshal_1_30(Set val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			InisOutErrorAinfoPerson att = (InisOutErrorAinfoPerson)iter.next();
			jibx_ctx.startTagAttributes(0, "person");
			att.JiBX_sono_outgoing_messages_marshalAttr_1_0(jibx_ctx);
			jibx_ctx.closeStartContent();
			att.JiBX_sono_outgoing_messages_marshal_1_0(jibx_ctx);
			jibx_ctx.endTag(0, "person");
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes each SonoEhdKno inside a kno element, with content only.
	 */
	public static void JiBX_sono_outgoing_messages_marshal_1_31(Set val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			SonoEhdKno att = (SonoEhdKno)iter.next();
			jibx_ctx.startTag(0, "kno");
			att.JiBX_sono_outgoing_messages_marshal_1_0(jibx_ctx);
			jibx_ctx.endTag(0, "kno");
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes RequestSonoEhdVatRepaymentDataReport items as main_department elements using the
	 * content method marshal_1_0.
	 */
	public static void JiBX_sono_outgoing_messages_marshal_1_32(Set val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			RequestSonoEhdVatRepaymentDataReport att = (RequestSonoEhdVatRepaymentDataReport)iter.next();
			jibx_ctx.startTag(0, "main_department");
			att.JiBX_sono_outgoing_messages_marshal_1_0(jibx_ctx);
			jibx_ctx.endTag(0, "main_department");
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes SonoEhdSubdivisons items inside subdivision elements.
	 */
	public static void JiBX_sono_outgoing_messages_marshal_1_33(Set val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			SonoEhdSubdivisons att = (SonoEhdSubdivisons)iter.next();
			jibx_ctx.startTag(0, "subdivision");
			att.JiBX_sono_outgoing_messages_marshal_1_0(jibx_ctx);
			jibx_ctx.endTag(0, "subdivision");
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes the same report type as the main_department writer, but under subdivision tags and
	 * with marshal_1_1. The method chosen, not the item, decides which content is written.
	 */
	public static void JiBX_sono_outgoing_messages_marshal_1_34(Set val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			RequestSonoEhdVatRepaymentDataReport att = (RequestSonoEhdVatRepaymentDataReport)iter.next();
			jibx_ctx.startTag(0, "subdivision");
			att.JiBX_sono_outgoing_messages_marshal_1_1(jibx_ctx);
			jibx_ctx.endTag(0, "subdivision");
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * No tag is written here; any enclosing element comes from each
	 * StmApplicationAppendixSonoInfo's own marshal method.
	 */
	public static void JiBX_sono_outgoing_messages_marshal_1_35(Set val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			StmApplicationAppendixSonoInfo att = (StmApplicationAppendixSonoInfo)iter.next();
			att.marshal(jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes DebtForCertificateKBKRequest items as attribute-only account elements. On the input
	 * side, account elements are read into the separate response class
	 * DebtForCertificateKBKAmountsResponce.
	 */
	public static void JiBX_sono_outgoing_messages_marshal_1_36(List val, MarshallingContext jibx_ctx) throws JiBXException { 
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			DebtForCertificateKBKRequest att = (DebtForCertificateKBKRequest)iter.next();
			jibx_ctx.startTagAttributes(0, "account");
			att.JiBX_sono_outgoing_messages_marshalAttr_1_0(jibx_ctx);
			jibx_ctx.closeStartEmpty();
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * No tag is written here either; each CitsSaldoRequestKBK's content method writes its markup
	 * straight into the current parent.
	 */
	public static void JiBX_sono_outgoing_messages_marshal_1_37(List val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			CitsSaldoRequestKBK att = (CitsSaldoRequestKBK)iter.next();
			att.JiBX_sono_outgoing_messages_marshal_1_0(jibx_ctx);
		}
		jibx_ctx.popObject();
	}

	/**
	 * Writes each FnoDataDto inside a FnoData element, in list order.
	 */
	public static void JiBX_sono_outgoing_messages_marshal_1_38(List val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for (Iterator iter = val.iterator(); iter.hasNext(); ) {
			FnoDataDto att = (FnoDataDto) iter.next();
			jibx_ctx.startTag(0, "FnoData");
			att.JiBX_sono_outgoing_messages_marshal_1_0(jibx_ctx);
			jibx_ctx.endTag(0, "FnoData");
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes TaxPayerPersonName items through marshaller 149. Being a PersistentSet, the set may
	 * need an open Hibernate session while it is iterated.
	 */
	public static void JiBX_vat_certificate_output_marshal_1_38(PersistentSet val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			TaxPayerPersonName att = (TaxPayerPersonName)iter.next();
			jibx_ctx.getMarshaller(149, "com.epam.sono.business.entity.tax.payer.TaxPayerPersonName").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Reads FormData items through index 154, in document order. The List writer with marshaller
	 * 154 is the counterpart.
	 */
	public static ArrayList JiBX_input_binding_unmarshal_1_38(ArrayList arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(154).isPresent(jibx_ctx)) {
			arg.add((FormData)jibx_ctx.getUnmarshaller(154).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads SheetGroupData items through index 155, paired with the List writer using marshaller
	 * 155.
	 */
	public static ArrayList JiBX_input_binding_unmarshal_1_39(ArrayList arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(155).isPresent(jibx_ctx)) {
			arg.add((SheetGroupData)jibx_ctx.getUnmarshaller(155).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads SheetData items through index 156 into an ArrayList, keeping order and duplicates.
	 */
	public static ArrayList JiBX_input_binding_unmarshal_1_40(ArrayList arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(156).isPresent(jibx_ctx)) {
			arg.add((SheetData)jibx_ctx.getUnmarshaller(156).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads FieldData items through index 159 into a HashSet, so equal entries collapse and order
	 * is lost. The writer accepts any Set.
	 */
	public static HashSet JiBX_input_binding_unmarshal_1_41(HashSet arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(159).isPresent(jibx_ctx)) {
			arg.add((FieldData)jibx_ctx.getUnmarshaller(159).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads RowData items through index 157 into a list, paired with the List writer using
	 * marshaller 157.
	 */
	public static ArrayList JiBX_input_binding_unmarshal_1_42(ArrayList arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(157).isPresent(jibx_ctx)) {
			arg.add((RowData)jibx_ctx.getUnmarshaller(157).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads ChildRowData items through index 158 into a HashSet. The writer takes any Set with
	 * marshaller 158.
	 */
	public static HashSet JiBX_input_binding_unmarshal_1_43(HashSet arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(158).isPresent(jibx_ctx)) {
			arg.add((ChildRowData)jibx_ctx.getUnmarshaller(158).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Writes RefusalAttachmentReason items through marshaller 9, the index the first reader uses.
	 * It accepts any Set, unlike the writers that require a PersistentSet.
	 */
	public static void JiBX_ts_declaration_operation_binding_output_marshal_1_44(Set val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			RefusalAttachmentReason att = (RefusalAttachmentReason)iter.next();
			jibx_ctx.getMarshaller(9, "com.epam.soto.business.entity.notifications.inner.motivated.RefusalAttachmentReason").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * HashSet counterpart to the PersistentSet FnoHistoryElement writer, using the same marshaller
	 * 3. A HashSet iterates in unspecified order, so the output order may differ from the input
	 * order.
	 */
	public static void JiBX_ts_declaration_operation_binding_output_marshal_1_45(HashSet val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			FnoHistoryElement att = (FnoHistoryElement)iter.next();
			jibx_ctx.getMarshaller(3, "com.epam.sono.business.entity.notification.reception.FnoHistoryElement").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes DeclarationTaxElement items through marshaller 4. It takes a HashSet, so the write
	 * order is unspecified.
	 */
	public static void JiBX_ts_declaration_operation_binding_output_marshal_1_46(HashSet val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			DeclarationTaxElement att = (DeclarationTaxElement)iter.next();
			jibx_ctx.getMarshaller(4, "com.epam.soto.business.entity.notifications.common.taxes.DeclarationTaxElement").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes Difference items from a PersistentBag through marshaller 44. A bag keeps order and
	 * duplicates, which matches the ArrayList reader.
	 */
	public static void JiBX_consideration_protocol_binding_output_marshal_1_46(PersistentBag val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			Difference att = (Difference)iter.next();
			jibx_ctx.getMarshaller(44, "com.epam.sono.business.entity.fnodata.authority.Difference").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes VatRepaymentFno332Error items through marshaller 160, the same index the fno332
	 * reader uses.
	 */
	public static void JiBX_vat_repayment_fno332_rejection_binding_output_marshal_1_46(PersistentSet val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			VatRepaymentFno332Error att = (VatRepaymentFno332Error)iter.next();
			jibx_ctx.getMarshaller(160, "com.epam.sono.business.entity.notification.VatRepaymentFno332Error").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes each attachment through baseMarshal on the marshaller at index 162, which is cast to
	 * IAbstractMarshaller. If index 162 resolves to a marshaller without that interface, the cast
	 * throws ClassCastException.
	 */
	public static void JiBX_sono_egov_91100_outgoing_messages_marshal_1_46(Set val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			ReceptionNotificationAttachment att = (ReceptionNotificationAttachment)iter.next();
			((IAbstractMarshaller)jibx_ctx.getMarshaller(162, "com.epam.sono.business.entity.notification.reception.ReceptionNotificationAttachment"))
					.baseMarshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Reads NdsReturnError items through index 163, the index the nds return writer uses.
	 */
	public static HashSet JiBX_nds_return_notification_binding_input_unmarshal_1_46(HashSet arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg); 
		while(jibx_ctx.getUnmarshaller(163).isPresent(jibx_ctx)) {
			arg.add((NdsReturnError)jibx_ctx.getUnmarshaller(163).unmarshal(null, jibx_ctx));
		}
        jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads ReductiveVatRepaymentError items through index 109, the counterpart of the writer
	 * using marshaller 109.
	 */
	public static HashSet JiBX_reductive_vat_repayment_rejection_binding_input_unmarshal_1_46(HashSet arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg); 
		while(jibx_ctx.getUnmarshaller(109).isPresent(jibx_ctx)) {
			arg.add((ReductiveVatRepaymentError)jibx_ctx.getUnmarshaller(109).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Writes TabChargeExclude items from an ArrayList through marshaller 63 with the index loop,
	 * so the list size is fixed when the loop starts.
	 */
	public static void JiBX_fno_output_binding_marshal_1_46(ArrayList val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(int i = -1, limi = val.size(); ++i - limi < 0; ) {
			TabChargeExclude att = (TabChargeExclude)val.get(i);
			jibx_ctx.getMarshaller(63, "com.epam.sono.business.entity.reference.TabChargeExclude").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes Script items through marshaller 92. The order follows the PersistentSet's iteration
	 * order.
	 */
	public static void JiBX_fno_output_binding_marshal_1_47(PersistentSet val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			Script att = (Script)iter.next();
			jibx_ctx.getMarshaller(92, "com.epam.sono.business.entity.fnodom.Script").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes AttachmentForm items from a PersistentBag through marshaller 65, keeping the bag's
	 * order.
	 */
	public static void JiBX_fno_output_binding_marshal_1_48(PersistentBag val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			AttachmentForm att = (AttachmentForm)iter.next();
			jibx_ctx.getMarshaller(65, "com.epam.sono.business.entity.fnodom.AttachmentForm").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes TabDocTypeChargeExclude items through marshaller 64, the same index the Set reader
	 * uses.
	 */
	public static void JiBX_fno_output_binding_marshal_1_49(PersistentSet val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			TabDocTypeChargeExclude att = (TabDocTypeChargeExclude)iter.next();
			jibx_ctx.getMarshaller(64, "com.epam.sono.business.entity.reference.TabDocTypeChargeExclude").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes AdditionalForm items from a PersistentBag through marshaller 66.
	 */
	public static void JiBX_fno_output_binding_marshal_1_50(PersistentBag val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			AdditionalForm att = (AdditionalForm)iter.next();
			jibx_ctx.getMarshaller(66, "com.epam.sono.business.entity.fnodom.AdditionalForm").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes Sheet items from a PersistentBag through marshaller 68.
	 */
	public static void JiBX_fno_output_binding_marshal_1_51(PersistentBag val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			Sheet att = (Sheet)iter.next();
			jibx_ctx.getMarshaller(68, "com.epam.sono.business.entity.fnodom.layout.Sheet").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes the mixed field set by testing instanceof in a fixed order and calling the marshaller
	 * with the same index the mixed reader uses. The first matching branch wins, so an object that
	 * is an instance of several listed types uses the earliest one. Any other type, or null,
	 * throws a JiBXException after the earlier items have already been written.
	 */
	public static void JiBX_fno_output_binding_marshal_1_52(Set val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			Object obj = iter.next();
			if(obj instanceof BarCode) {
				BarCode att = (BarCode)obj;
				jibx_ctx.getMarshaller(71, "com.epam.sono.business.entity.fnodom.fields.BarCode").marshal(att, jibx_ctx);
			} else if(obj instanceof CheckBox) {
				CheckBox att = (CheckBox)obj;
				jibx_ctx.getMarshaller(72, "com.epam.sono.business.entity.fnodom.fields.CheckBox").marshal(att, jibx_ctx);
			} else if(obj instanceof TCheckBox) {
				TCheckBox att = (TCheckBox)obj;
				jibx_ctx.getMarshaller(73, "com.epam.sono.business.entity.fnodom.fields.TCheckBox").marshal(att, jibx_ctx);
			} else if(obj instanceof DateField) {
				DateField att = (DateField)obj;
				jibx_ctx.getMarshaller(74, "com.epam.sono.business.entity.fnodom.fields.DateField").marshal(att, jibx_ctx);
			} else if(obj instanceof NumericField) {
				NumericField att = (NumericField)obj;
				jibx_ctx.getMarshaller(76, "com.epam.sono.business.entity.fnodom.fields.NumericField").marshal(att, jibx_ctx);
			} else if(obj instanceof TextField) {
				TextField att = (TextField)obj;
				jibx_ctx.getMarshaller(77, "com.epam.sono.business.entity.fnodom.fields.TextField").marshal(att, jibx_ctx);
			} else if(obj instanceof ListField) {
				ListField att = (ListField)obj;
				jibx_ctx.getMarshaller(78, "com.epam.sono.business.entity.fnodom.fields.ListField").marshal(att, jibx_ctx);
			} else if(obj instanceof RadioButton) {
				RadioButton att = (RadioButton)obj;
				jibx_ctx.getMarshaller(80, "com.epam.sono.business.entity.fnodom.fields.RadioButton").marshal(att, jibx_ctx);
			} else {
				throw new JiBXException("Collection item of type " + (obj == null ? "NULL" : obj.getClass().getName()) +
					" has no binding defined");
			}
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * View-item counterpart: Line, Circle, Rectangle and Label map to 84, 83, 85 and 86, in the
	 * same order the reader tries them. Unlike the reader, which skips unknown elements, an
	 * unknown object here fails the whole write.
	 */
	public static void JiBX_fno_output_binding_marshal_1_53(Set val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			Object obj = iter.next();
			if(obj instanceof Line) {
				Line att = (Line)obj;
				jibx_ctx.getMarshaller(84, "com.epam.sono.business.entity.fnodom.layout.viewitem.Line").marshal(att, jibx_ctx);
			} else if(obj instanceof Circle) {
				Circle att = (Circle)obj;
				jibx_ctx.getMarshaller(83, "com.epam.sono.business.entity.fnodom.layout.viewitem.Circle").marshal(att, jibx_ctx);
			} else if(obj instanceof Rectangle) {
				Rectangle att = (Rectangle)obj;
				jibx_ctx.getMarshaller(85, "com.epam.sono.business.entity.fnodom.layout.viewitem.Rectangle").marshal(att, jibx_ctx);
			} else if(obj instanceof Label) {
				Label att = (Label)obj;
				jibx_ctx.getMarshaller(86, "com.epam.sono.business.entity.fnodom.layout.viewitem.Label").marshal(att, jibx_ctx);
			} else {
				throw new JiBXException("Collection item of type " + (obj == null ? "NULL" : obj.getClass().getName()) +
					" has no binding defined");
			}
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes Row items from a PersistentBag through marshaller 88.
	 */
	public static void JiBX_fno_output_binding_marshal_1_54(PersistentBag val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			Row att = (Row)iter.next();
			jibx_ctx.getMarshaller(88, "com.epam.sono.business.entity.fnodom.layout.Row").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes ListFieldItem items through marshaller 79. The PersistentSet's iteration order
	 * decides the option order in the output.
	 */
	public static void JiBX_fno_output_binding_marshal_1_55(PersistentSet val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			ListFieldItem att = (ListFieldItem)iter.next();
			jibx_ctx.getMarshaller(79, "com.epam.sono.business.entity.fnodom.fields.ListFieldItem").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Each Field is cast to IMarshallable and writes its own element. The reader recovers it by
	 * element name through unmarshalElement, and an item without IMarshallable throws
	 * ClassCastException.
	 */
	public static void JiBX_fno_output_binding_marshal_1_56(PersistentSet val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			Field att = (Field)iter.next();
			((org.jibx.runtime.IMarshallable) att).marshal(jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes ChildRow items through marshaller 89.
	 */
	public static void JiBX_fno_output_binding_marshal_1_57(PersistentSet val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			ChildRow att = (ChildRow)iter.next();
			jibx_ctx.getMarshaller(89, "com.epam.sono.business.entity.fnodom.layout.ChildRow").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes one field element per string, with the string as text content, in the set's iteration
	 * order.
	 */
	public static void JiBX_fno_output_binding_marshal_1_58(PersistentSet val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		// element returns the context it writes to, so reassigning ctx2 keeps each following field
		// element on the same output.
		MarshallingContext ctx2 = jibx_ctx;
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			String att = (String)iter.next();
			ctx2 = ctx2.element(0, "field", att);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes DocumentKind items through marshaller 98, in list order.
	 */
	public static void JiBX_fno_output_binding_marshal_1_59(List val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			DocumentKind att = (DocumentKind)iter.next();
			jibx_ctx.getMarshaller(98, "com.epam.sono.business.entity.fnodata.DocumentKind").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes Rule items through marshaller 99, in list order.
	 */
	public static void JiBX_fno_output_binding_marshal_1_60(List val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			Rule att = (Rule)iter.next();
			jibx_ctx.getMarshaller(99, "com.epam.sono.business.entity.fnodata.charge.Rule").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes SubmissionDate items through marshaller 100.
	 */
	public static void JiBX_fno_output_binding_marshal_1_61(List val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			SubmissionDate att = (SubmissionDate)iter.next();
			jibx_ctx.getMarshaller(100, "com.epam.sono.business.entity.fnodom.dates.SubmissionDate").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes Kbk items through marshaller 101.
	 */
	public static void JiBX_fno_output_binding_marshal_1_62(List val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			Kbk att = (Kbk)iter.next();
			jibx_ctx.getMarshaller(101, "com.epam.sono.business.entity.fnodata.charge.Kbk").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes FormData items through marshaller 154, paired with the index-154 reader.
	 */
	public static void JiBX_output_binding_marshal_1_62(List val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			FormData att = (FormData)iter.next();
			jibx_ctx.getMarshaller(154, "com.epam.sono.business.entity.fnodata.FormData").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes SheetGroupData items through marshaller 155.
	 */
	public static void JiBX_output_binding_marshal_1_63(List val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			SheetGroupData att = (SheetGroupData)iter.next();
			jibx_ctx.getMarshaller(155, "com.epam.sono.business.entity.fnodata.SheetGroupData").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes SheetData items through marshaller 156.
	 */
	public static void JiBX_output_binding_marshal_1_64(List val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			SheetData att = (SheetData)iter.next();
			jibx_ctx.getMarshaller(156, "com.epam.sono.business.entity.fnodata.SheetData").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes FieldData items through marshaller 159. With a HashSet source the output order is
	 * unspecified.
	 */
	public static void JiBX_output_binding_marshal_1_65(Set val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			FieldData att = (FieldData)iter.next();
			jibx_ctx.getMarshaller(159, "com.epam.sono.business.entity.fnodata.FieldData").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes RowData items through marshaller 157.
	 */
	public static void JiBX_output_binding_marshal_1_66(List val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			RowData att = (RowData)iter.next();
			jibx_ctx.getMarshaller(157, "com.epam.sono.business.entity.fnodata.RowData").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Writes ChildRowData items through marshaller 158.
	 */
	public static void JiBX_output_binding_marshal_1_67(Set val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			ChildRowData att = (ChildRowData)iter.next();
			jibx_ctx.getMarshaller(158, "com.epam.sono.business.entity.fnodata.ChildRowData").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Reads VatConfirmationFno027Error items through index 56, paired with the rejection writer
	 * using marshaller 56.
	 */
	public static HashSet JiBX_vat_confirmation_fno027_rejection_binding_input_unmarshal_1_68(HashSet arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(56).isPresent(jibx_ctx)) {
			arg.add((VatConfirmationFno027Error)jibx_ctx.getUnmarshaller(56).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads notice_type_6 elements as RequestEknaNoticeConfirm: move to the start tag, create the
	 * object and read its attributes, move past the start tag, read the child content, then
	 * consume the end tag. Another reader turns notice_type_6 into RequestEknaNoticeAuditStop, so
	 * the class depends on which method runs, not on the element name.
	 */
	public static Set JiBX_input_binding_unmarshal_1_68(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "notice_type_6")) {
			// parseToStartTag positions on the start tag without consuming it, which is what lets
			// the attribute method see the attributes.
			jibx_ctx.parseToStartTag(null, "notice_type_6");
			RequestEknaNoticeConfirm att = RequestEknaNoticeConfirm.JiBX_input_binding_newinstance_2_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_2_0(jibx_ctx);
			// Only after the attributes are read does the parser move into the element's children.
			jibx_ctx.parsePastStartTag(null, "notice_type_6");
			att.JiBX_input_binding_unmarshal_2_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "notice_type_6");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads notice_type_7 elements as RequestEknaNoticePassword, with attributes then content. The
	 * same element name is read as RequestEknaNoticeAuditFinish by another method.
	 */
	public static Set JiBX_input_binding_unmarshal_1_69(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "notice_type_7")) {
			jibx_ctx.parseToStartTag(null, "notice_type_7");
			RequestEknaNoticePassword att = RequestEknaNoticePassword.JiBX_input_binding_newinstance_2_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_2_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "notice_type_7");
			att.JiBX_input_binding_unmarshal_2_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "notice_type_7");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads notice_type_18 elements as RequestEknaNoticeReturn, using the same four-step attribute
	 * and content sequence.
	 */
	public static Set JiBX_input_binding_unmarshal_1_70(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "notice_type_18")) {
			jibx_ctx.parseToStartTag(null, "notice_type_18");
			RequestEknaNoticeReturn att = RequestEknaNoticeReturn.JiBX_input_binding_newinstance_2_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_2_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "notice_type_18");
			att.JiBX_input_binding_unmarshal_2_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "notice_type_18");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads error elements as ReplyItem, with attributes and content. The factory and both methods
	 * use the _1_0 suffix rather than _2_0.
	 */
	public static Set JiBX_input_binding_unmarshal_1_71(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "error")) {
			jibx_ctx.parseToStartTag(null, "error");
			ReplyItem att = ReplyItem.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "error");
			att.JiBX_input_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "error");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads notice_reject elements as ReplyNotice, with attributes then content.
	 */
	public static Set JiBX_input_binding_unmarshal_1_72(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "notice_reject")) {
			jibx_ctx.parseToStartTag(null, "notice_reject");
			ReplyNotice att = ReplyNotice.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "notice_reject");
			att.JiBX_input_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "notice_reject");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads executor elements as EknaTaxInspector from attributes only. No content method runs
	 * between the start and end tags, so nothing inside the element is read into the object.
	 */
	public static Set JiBX_input_binding_unmarshal_1_73(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "executor")) {
			jibx_ctx.parseToStartTag(null, "executor");
			EknaTaxInspector att = EknaTaxInspector.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "executor");
			jibx_ctx.parsePastCurrentEndTag(null, "executor");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads kbk elements with no attributes; each EknaCbc is built entirely from the element's
	 * child content.
	 */
	public static Set JiBX_input_binding_unmarshal_1_74(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "kbk")) {
			jibx_ctx.parsePastStartTag(null, "kbk");
			EknaCbc att = EknaCbc.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "kbk");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads notice_type_1 elements as RequestEknaNoticeAuditStart, using the _3_0 factory,
	 * attribute and content methods.
	 */
	public static Set JiBX_input_binding_unmarshal_1_75(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "notice_type_1")) {
			jibx_ctx.parseToStartTag(null, "notice_type_1");
			RequestEknaNoticeAuditStart att = RequestEknaNoticeAuditStart.JiBX_input_binding_newinstance_3_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_3_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "notice_type_1");
			att.JiBX_input_binding_unmarshal_3_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "notice_type_1");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads notice_type_2 elements as RequestEknaNoticeAuditProlong, using the _3_0 variants.
	 */
	public static Set JiBX_input_binding_unmarshal_1_76(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "notice_type_2")) {
			jibx_ctx.parseToStartTag(null, "notice_type_2");
			RequestEknaNoticeAuditProlong att = RequestEknaNoticeAuditProlong.JiBX_input_binding_newinstance_3_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_3_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "notice_type_2");
			att.JiBX_input_binding_unmarshal_3_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "notice_type_2");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads notice_type_7 elements as RequestEknaNoticeAuditFinish. The element name is shared
	 * with the password reader above.
	 */
	public static Set JiBX_input_binding_unmarshal_1_77(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "notice_type_7")) {
			jibx_ctx.parseToStartTag(null, "notice_type_7");
			RequestEknaNoticeAuditFinish att = RequestEknaNoticeAuditFinish.JiBX_input_binding_newinstance_3_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_3_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "notice_type_7");
			att.JiBX_input_binding_unmarshal_3_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "notice_type_7");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads notice_type_3 elements as RequestEknaNoticeAuditSuspend, with attributes then content.
	 */
	public static Set JiBX_input_binding_unmarshal_1_78(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "notice_type_3")) {
			jibx_ctx.parseToStartTag(null, "notice_type_3");
			RequestEknaNoticeAuditSuspend att = RequestEknaNoticeAuditSuspend.JiBX_input_binding_newinstance_3_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_3_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "notice_type_3");
			att.JiBX_input_binding_unmarshal_3_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "notice_type_3");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads notice_type_4 elements as RequestEknaNoticeAuditResume, with attributes then content.
	 */
	public static Set JiBX_input_binding_unmarshal_1_79(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "notice_type_4")) {
			jibx_ctx.parseToStartTag(null, "notice_type_4");
			RequestEknaNoticeAuditResume att = RequestEknaNoticeAuditResume.JiBX_input_binding_newinstance_3_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_3_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "notice_type_4");
			att.JiBX_input_binding_unmarshal_3_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "notice_type_4");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads notice_type_5 elements as RequestEknaNoticeAuditCancel, with attributes then content.
	 */
	public static Set JiBX_input_binding_unmarshal_1_80(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "notice_type_5")) {
			jibx_ctx.parseToStartTag(null, "notice_type_5");
			RequestEknaNoticeAuditCancel att = RequestEknaNoticeAuditCancel.JiBX_input_binding_newinstance_3_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_3_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "notice_type_5");
			att.JiBX_input_binding_unmarshal_3_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "notice_type_5");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads notice_type_6 elements as RequestEknaNoticeAuditStop. The element name is shared with
	 * the confirm reader above.
	 */
	public static Set JiBX_input_binding_unmarshal_1_81(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "notice_type_6")) {
			jibx_ctx.parseToStartTag(null, "notice_type_6");
			RequestEknaNoticeAuditStop att = RequestEknaNoticeAuditStop.JiBX_input_binding_newinstance_3_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_3_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "notice_type_6");
			att.JiBX_input_binding_unmarshal_3_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "notice_type_6");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads charge_doc_info_temp elements from attributes only into ChargeConfirmDocumentTempItem
	 * objects.
	 */
	public static Set JiBX_input_binding_unmarshal_1_82(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "charge_doc_info_temp")) {
			jibx_ctx.parseToStartTag(null, "charge_doc_info_temp");
			ChargeConfirmDocumentTempItem att = ChargeConfirmDocumentTempItem.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "charge_doc_info_temp");
			jibx_ctx.parsePastCurrentEndTag(null, "charge_doc_info_temp");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads charge elements as ChargeConfirmDocumentItem, with attributes then child content.
	 */
	public static Set JiBX_input_binding_unmarshal_1_83(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "charge")) {
			jibx_ctx.parseToStartTag(null, "charge");
			ChargeConfirmDocumentItem att = ChargeConfirmDocumentItem.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "charge");
			att.JiBX_input_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "charge");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads charge_doc_error elements as ChargeDocErrorItem, with attributes then child content.
	 */
	public static Set JiBX_input_binding_unmarshal_1_84(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "charge_doc_error")) {
			jibx_ctx.parseToStartTag(null, "charge_doc_error");
			ChargeDocErrorItem att = ChargeDocErrorItem.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "charge_doc_error");
			att.JiBX_input_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "charge_doc_error");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads charge_doc_confirm elements as ChargeConfirmDocument, with attributes then child
	 * content.
	 */
	public static Set JiBX_input_binding_unmarshal_1_85(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "charge_doc_confirm")) {
			jibx_ctx.parseToStartTag(null, "charge_doc_confirm");
			ChargeConfirmDocument att = ChargeConfirmDocument.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "charge_doc_confirm");
			att.JiBX_input_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "charge_doc_confirm");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads charge_doc_callback_confirm elements from attributes only. The outgoing callback
	 * writer uses a different element name, charge_doc_callback.
	 */
	public static Set JiBX_input_binding_unmarshal_1_86(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "charge_doc_callback_confirm")) {
			jibx_ctx.parseToStartTag(null, "charge_doc_callback_confirm");
			ChargeCallbackConfirmItem att = ChargeCallbackConfirmItem.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "charge_doc_callback_confirm");
			jibx_ctx.parsePastCurrentEndTag(null, "charge_doc_callback_confirm");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads regdata elements from attributes only into InisTaxPayerRegistration objects.
	 */
	public static Set JiBX_input_binding_unmarshal_1_87(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "regdata")) {
			jibx_ctx.parseToStartTag(null, "regdata");
			InisTaxPayerRegistration att = InisTaxPayerRegistration.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "regdata");
			jibx_ctx.parsePastCurrentEndTag(null, "regdata");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads Activity elements from attributes only into InisTaxPayerActivity objects. Element
	 * names are case-sensitive, so a lowercase activity element would end the loop.
	 */
	public static Set JiBX_input_binding_unmarshal_1_88(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "Activity")) {
			jibx_ctx.parseToStartTag(null, "Activity");
			InisTaxPayerActivity att = InisTaxPayerActivity.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "Activity");
			jibx_ctx.parsePastCurrentEndTag(null, "Activity");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads Address elements as InisTaxPayerAddress, with attributes first and then child content.
	 */
	public static Set JiBX_input_binding_unmarshal_1_89(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while (jibx_ctx.isAt(null, "Address")) {
			jibx_ctx.parseToStartTag(null, "Address");
			InisTaxPayerAddress att = InisTaxPayerAddress.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "Address");
			att.JiBX_input_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "Address");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads ainfodata elements from attributes only into InisInAinfoData. The same element name is
	 * read as InisInErrorAinfoData by another method.
	 */
	public static Set JiBX_input_binding_unmarshal_1_90(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "ainfodata")) {
			jibx_ctx.parseToStartTag(null, "ainfodata");
			InisInAinfoData att = InisInAinfoData.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "ainfodata");
			jibx_ctx.parsePastCurrentEndTag(null, "ainfodata");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads founder elements from content only, because parsePastStartTag skips their attributes.
	 * Results go into a list that keeps order and duplicates. The vatReg founder reader further
	 * down reads attributes as well.
	 */
	@SuppressWarnings("unchecked")
	public static List JiBX_input_binding_unmarshal_1_91(List arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "founder")) {
			jibx_ctx.parsePastStartTag(null, "founder");
			InisInAinfoFounder att = InisInAinfoFounder.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "founder");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads director elements from content only into InisInAinfoDirector, in document order.
	 */
	@SuppressWarnings("unchecked")
	public static List JiBX_input_binding_unmarshal_1_92(List arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "director")) {
			jibx_ctx.parsePastStartTag(null, "director");
			InisInAinfoDirector att = InisInAinfoDirector.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "director");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads person elements as InisInAinfoPerson, with attributes then content.
	 */
	public static Set JiBX_input_binding_unmarshal_1_93(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "person")) {
			jibx_ctx.parseToStartTag(null, "person");
			InisInAinfoPerson att = InisInAinfoPerson.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "person");
			att.JiBX_input_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "person");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Error variant of the ainfodata reader. It is attribute-only and produces
	 * InisInErrorAinfoData.
	 */
	public static Set JiBX_input_binding_unmarshal_1_94(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "ainfodata")) {
			jibx_ctx.parseToStartTag(null, "ainfodata");
			InisInErrorAinfoData att = InisInErrorAinfoData.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "ainfodata");
			jibx_ctx.parsePastCurrentEndTag(null, "ainfodata");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Error variant of the person reader. It reads attributes then content into
	 * InisInErrorAinfoPerson.
	 */
	public static Set JiBX_input_binding_unmarshal_1_95(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "person")) {
			jibx_ctx.parseToStartTag(null, "person");
			InisInErrorAinfoPerson att = InisInErrorAinfoPerson.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "person");
			att.JiBX_input_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "person");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads STMStart elements from attributes only into NoticeSNRStart objects.
	 */
	public static Set JiBX_input_binding_unmarshal_1_96(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "STMStart")) {
			jibx_ctx.parseToStartTag(null, "STMStart");
			NoticeSNRStart att = NoticeSNRStart.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "STMStart");
			jibx_ctx.parsePastCurrentEndTag(null, "STMStart");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads STMFinish elements from attributes only into NoticeSNRFinish objects.
	 */
	public static Set JiBX_input_binding_unmarshal_1_97(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "STMFinish")) {
			jibx_ctx.parseToStartTag(null, "STMFinish");
			NoticeSNRFinish att = NoticeSNRFinish.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "STMFinish");
			jibx_ctx.parsePastCurrentEndTag(null, "STMFinish");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads Error elements from content only into NoticeSNRErrors. The SystemINISErrorDebt reader
	 * matches the same element name.
	 */
	public static Set JiBX_input_binding_unmarshal_1_98(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "Error")) {
			jibx_ctx.parsePastStartTag(null, "Error");
			NoticeSNRErrors att = NoticeSNRErrors.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "Error");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads chiefFor elements as attribute-only Person objects through unmarshalAttr_1_1. It uses
	 * the same class and method pair as the founderFor reader.
	 */
	public static List JiBX_input_binding_unmarshal_1_99(List arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "chiefFor")) {
			jibx_ctx.parseToStartTag(null, "chiefFor");
			Person att = Person.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_1(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "chiefFor");
			jibx_ctx.parsePastCurrentEndTag(null, "chiefFor");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Same as the chiefFor reader, but for founderFor elements. Both readers fill Person objects
	 * the same way.
	 */
	public static List JiBX_input_binding_unmarshal_1_100(List arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "founderFor")) {
			jibx_ctx.parseToStartTag(null, "founderFor");
			Person att = Person.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_1(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "founderFor");
			jibx_ctx.parsePastCurrentEndTag(null, "founderFor");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads founder elements as ChiefOrFounder, with attributes and then content through the _2_0
	 * methods.
	 */
	public static List JiBX_input_binding_unmarshal_1_101(List arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "founder")) {
			jibx_ctx.parseToStartTag(null, "founder");
			ChiefOrFounder att = ChiefOrFounder.JiBX_input_binding_newinstance_2_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_2_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "founder");
			att.JiBX_input_binding_unmarshal_2_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "founder");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads Error elements from content only into SystemINISErrorDebt objects.
	 */
	public static Set JiBX_input_binding_unmarshal_1_102(Set arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "Error")) {
			jibx_ctx.parsePastStartTag(null, "Error");
			SystemINISErrorDebt att = SystemINISErrorDebt.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "Error");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads Notification elements from content only into a list of
	 * SuspensionEhdStatusResponseNotification objects.
	 */
	public static List JiBX_input_binding_unmarshal_1_103(List arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "Notification")) {
			jibx_ctx.parsePastStartTag(null, "Notification");
			SuspensionEhdStatusResponseNotification att = SuspensionEhdStatusResponseNotification.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "Notification");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Matches account elements only in the namespace passed here, and isAt, both parse calls and
	 * the end-tag call must all use that same URI. Account elements without it are handled by the
	 * no-namespace reader below instead.
	 */
	public static List JiBX_input_binding_unmarshal_1_104(List arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt("http://xmlns.kztc-cits/sign", "account")) {
			jibx_ctx.parseToStartTag("http://xmlns.kztc-cits/sign", "account");
			CitsSaldoResponceKBK att = CitsSaldoResponceKBK.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag("http://xmlns.kztc-cits/sign", "account");
			jibx_ctx.parsePastCurrentEndTag("http://xmlns.kztc-cits/sign", "account");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads account elements with no namespace from attributes only into
	 * DebtForCertificateKBKAmountsResponce objects.
	 */
	public static List JiBX_input_binding_unmarshal_1_105(List arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "account")) {
			jibx_ctx.parseToStartTag(null, "account");
			DebtForCertificateKBKAmountsResponce att = DebtForCertificateKBKAmountsResponce.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshalAttr_1_0(jibx_ctx);
			jibx_ctx.parsePastStartTag(null, "account");
			jibx_ctx.parsePastCurrentEndTag(null, "account");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads risk elements from content only into EhdRiskDegree objects, in document order.
	 */
	public static List JiBX_input_binding_unmarshal_1_106(List arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.isAt(null, "risk")) {
			jibx_ctx.parsePastStartTag(null, "risk");
			EhdRiskDegree att = EhdRiskDegree.JiBX_input_binding_newinstance_1_0(jibx_ctx)
					.JiBX_input_binding_unmarshal_1_0(jibx_ctx);
			jibx_ctx.parsePastCurrentEndTag(null, "risk");
			arg.add(att);
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Reads VatRepaymentFno332Error items through index 160, the counterpart of the writer using
	 * marshaller 160.
	 */
	public static HashSet JiBX_vat_repayment_fno332_rejection_binding_input_unmarshal_1_106(HashSet arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg);
		while(jibx_ctx.getUnmarshaller(160).isPresent(jibx_ctx)) {
			arg.add((VatRepaymentFno332Error)jibx_ctx.getUnmarshaller(160).unmarshal(null, jibx_ctx));
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Writes VatRepaymentFno300Error items through marshaller 106, paired with the fno300 reader.
	 */
	public static void JiBX_vat_repayment_fno300_rejection_binding_output_marshal_1_106(PersistentSet val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			VatRepaymentFno300Error att = (VatRepaymentFno300Error)iter.next();
			jibx_ctx.getMarshaller(106, "com.epam.sono.business.entity.notification.VatRepaymentFno300Error").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}
	
	/**
	 * Reads every child until the parent's end tag as a ReceptionNotificationAttachment through
	 * unmarshalElement. It is the counterpart of the writer where each attachment marshals itself,
	 * and any other mapped type makes the cast throw.
	 */
	public static HashSet JiBX_fno_reception_notification_binding_input_unmarshal_1_106(HashSet arg, UnmarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushTrackedObject(arg); 
		while(!jibx_ctx.isEnd()) {
			arg.add((ReceptionNotificationAttachment)jibx_ctx.unmarshalElement());
		}
		jibx_ctx.popObject();
		return arg;
	}
	
	/**
	 * Writes NdsReturnError items through marshaller 163, the same index the nds return reader
	 * uses.
	 */
	public static void JiBX_nds_return_notification_binding_output_marshal_1_106(PersistentSet val, MarshallingContext jibx_ctx) throws JiBXException {
		jibx_ctx.pushObject(val);
		for(Iterator iter = val.iterator(); iter.hasNext();) {
			NdsReturnError att = (NdsReturnError)iter.next();
			jibx_ctx.getMarshaller(163, "com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError").marshal(att, jibx_ctx);
		}
		jibx_ctx.popObject();
	}

}
