/*
 * Holds a registration number, violation text, the owning MotivatedRefusalNotification and a set
 * of RefusalAttachmentReason rows. JPA maps it through annotated getters as an
 * InnerOperationsAttachment subtype. JiBX reads and writes it through the unmarshal_3_0 and
 * marshal_3_0 methods, which handle the base attachment content first and then three optional
 * children. A null field writes no element and reads back as null.
 */
package com.epam.soto.business.entity.notifications.inner.motivated;

import com.epam.soto.business.entity.notifications.common.attachments.AbstractTSNotificationAttachment;
import com.epam.soto.business.entity.notifications.inner.InnerOperationsAttachment;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@XmlType(name = "refusalAttachmentType",
    namespace = "http://namespaces.example/epam/soto/business/entity/notifications/inner/motivated")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "RefusalAttachment")
@Entity
@DiscriminatorValue("MOTIVATED_REFUSAL_FORMED")
public class RefusalAttachment extends InnerOperationsAttachment implements IUnmarshallable, IMarshallable {

  private static final long serialVersionUID = 1773045506716989193L;

  @XmlElement(name = "other-refused-reg-number", nillable = true)
  private String otherRefusedRegNumber;

  @XmlElement(name = "violations", nillable = true)
  private String violations;

  @XmlElement(name = "refusal-notification", nillable = true)
  private MotivatedRefusalNotification refusalNotification;

  /**
   * Under JAXB the reasons sit inside a nillable reasons wrapper, and the JiBX methods use the
   * same wrapper name.
   */
  @XmlElementWrapper(name = "reasons", nillable = true)
  private Set<RefusalAttachmentReason> motivatedRefusalRecords;

  public static final String JiBX_bindingList = "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_inputFactory|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_outputFactory|";

  @Column(name = "OTHER_REFUSED_REG_NUM")
  public String getOtherRefusedRegNumber() {
    return otherRefusedRegNumber;
  }

  public void setOtherRefusedRegNumber(final String otherRefusedRegNumber) {
    this.otherRefusedRegNumber = otherRefusedRegNumber;
  }

  @Lob
  @Column(name = "VIOLATIONS")
  public String getViolations() {
    return violations;
  }

  public void setViolations(final String violations) {
    this.violations = violations;
  }

  /**
   * This is the owning side of the one-to-one with MotivatedRefusalNotification. NOTIFICATION_ID
   * is not nullable, so this reference must be set before the attachment is flushed.
   */
  @OneToOne
  @JoinColumn(name = "NOTIFICATION_ID", referencedColumnName = "ID", nullable = false)
  public MotivatedRefusalNotification getRefusalNotification() {
    return refusalNotification;
  }

  public void setRefusalNotification(final MotivatedRefusalNotification orderNotification) {
    this.refusalNotification = orderNotification;
  }

  /**
   * This is the inverse side: each RefusalAttachmentReason writes NOTIF_ATTACH_ID from its own
   * refusalAttachment, which must point back here. Eager fetch loads every reason together with
   * the attachment, and every operation cascades to them.
   */
  @OneToMany(mappedBy = "refusalAttachment", fetch = FetchType.EAGER,
      cascade = CascadeType.ALL)
  public Set<RefusalAttachmentReason> getMotivatedRefusalRecords() {
    return motivatedRefusalRecords;
  }

  public void setMotivatedRefusalRecords(final Set<RefusalAttachmentReason> motivatedRefusalRecords) {
    this.motivatedRefusalRecords = motivatedRefusalRecords;
  }

  public static RefusalAttachment JiBX_ts_declaration_operation_binding_input_newinstance_3_0(
      UnmarshallingContext ctx) throws JiBXException {
    return new RefusalAttachment();
  }

  /**
   * Elements are read in a fixed order: base attachment content, other-refused-reg-number,
   * violations, then reasons. An element out of that order is not found at the point where it is
   * looked for.
   */
  public final RefusalAttachment JiBX_ts_declaration_operation_binding_input_unmarshal_3_0(
      UnmarshallingContext ctx) throws JiBXException {
    ctx.pushTrackedObject(this);
    ((AbstractTSNotificationAttachment) this).JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
    // With a null default, parseElementText returns null when the current element is not
    // other-refused-reg-number, so the element is optional.
    String regNumber = ctx.parseElementText(null, "other-refused-reg-number", null);
    if (regNumber == null) {
      regNumber = null;
    }
    otherRefusedRegNumber = regNumber;
    String violationsText = ctx.parseElementText(null, "violations", null);
    if (violationsText == null) {
      violationsText = null;
    }
    violations = violationsText;
    // The reasons wrapper is optional, so its name is checked before the start tag is consumed.
    if (ctx.isAt(null, "reasons")) {
      ctx.parsePastStartTag(null, "reasons");
      // An existing set is reused, so it has to be a HashSet or null because of the cast. When it
      // is null, the adapter supplies a new one.
      HashSet motivatedRefusalRecords = (HashSet) this.motivatedRefusalRecords;
      if (motivatedRefusalRecords == null) {
        motivatedRefusalRecords = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
      }
      this.motivatedRefusalRecords = (Set) JiBX_MungeAdapter
          .JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(motivatedRefusalRecords, ctx);
      ctx.parsePastCurrentEndTag(null, "reasons");
    } else {
      this.motivatedRefusalRecords = null;
    }
    ctx.popObject();
    return this;
  }

  public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
    ctx.getUnmarshaller(8).unmarshal(this, ctx);
  }

  public final void JiBX_ts_declaration_operation_binding_output_marshal_3_0(MarshallingContext ctx)
      throws JiBXException {
    ctx.pushObject(this);
    MarshallingContext context = ctx;
    ((AbstractTSNotificationAttachment) this).JiBX_ts_declaration_operation_binding_output_marshal_1_0(ctx);
    // Each child is written only when it is non-null, which mirrors the optional reads above.
    if (otherRefusedRegNumber != null) {
      context = context.element(0, "other-refused-reg-number", otherRefusedRegNumber);
    }
    if (violations != null) {
      context.element(0, "violations", violations);
    }
    // A null set writes no wrapper and reads back as null. An empty set still writes a reasons
    // element, so the wrapper alone marks the set as present.
    if (this.motivatedRefusalRecords != null) {
      Set motivatedRefusalRecords = this.motivatedRefusalRecords;
      ctx.startTag(0, "reasons");
      JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_output_marshal_1_44(motivatedRefusalRecords, ctx);
      ctx.endTag(0, "reasons");
    }
    ctx.popObject();
  }

  public void marshal(IMarshallingContext ctx) throws JiBXException {
    ctx.getMarshaller(8, "com.epam.soto.business.entity.notifications.inner.motivated.RefusalAttachment")
        .marshal(this, ctx);
  }

  /**
   * Index 8 is the one used by marshal, unmarshal, MotivatedRefusalNotification's attachment
   * handling and the output class's isExtension.
   */
  public int JiBX_getIndex() {
    return 8;
  }

}
