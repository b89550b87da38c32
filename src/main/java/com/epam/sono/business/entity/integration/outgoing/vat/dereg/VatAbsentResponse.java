/*
 * Builds the stored confirmation sent back for a VatAbsentRequest, kept in VAT_ABSENT_RESPONSE and
 * linked one-to-one through REQUEST_ID. It carries an optional error message, a required confirm
 * status, a date and a storage status. The JiBX output is a "document" tagged with type
 * BT_SONO_INIS_NOTIFY15_CONFIRM and version 1. Inside it sits one empty confirm_info element,
 * whose attributes come partly from this object and partly from the linked request. The marshaller
 * is found under index 135.
 */
package com.epam.sono.business.entity.integration.outgoing.vat.dereg;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatAbsentRequest;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.entity.integration.outgoing.ResponseOutgoingMessage;
import com.epam.sono.business.util.DateFormat;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

@Entity
@Table(name = "VAT_ABSENT_RESPONSE")
public class VatAbsentResponse implements Identifiable,OutgoingMessage,
  ResponseOutgoingMessage
  , MessageEntityVisitable
  , IMarshallable
{

  private static final long serialVersionUID = 1L;
  
  private Long id;
  /**
   * Optional; the confirm_message_error attribute is written only when it is non-null.
   */
  private String errorMessage;
  /**
   * Required by the column, and also during marshalling, where toString() is called on it.
   */
  private Long confirmStatus;
  private Date date;
  private VatAbsentRequest vatAbsentRequest;
  private StorableStatusEnum status;

  public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

  /**
   * Ids start at 1 and are drawn one per insert from SEQ$VAT_ABSENT_RESPONSE.
   */
  @Id
  @Column(name = "ID", nullable = false)
  @SequenceGenerator(name = "VAT_ABSENT_RESPONSE_SEQ", sequenceName = "SEQ$VAT_ABSENT_RESPONSE", initialValue = 1, allocationSize = 1)
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "VAT_ABSENT_RESPONSE_SEQ")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @Column(name = "ERROR_MESSAGE", length = 4000)
  public String getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  @Column(name = "CONFIRM_STATUS", nullable = false)
  public Long getConfirmStatus() {
    return confirmStatus;
  }

  public void setConfirmStatus(Long confirmStatus) {
    this.confirmStatus = confirmStatus;
  }

  /**
   * The date is stored as CONFIRM_DATE, and only its date part is kept.
   */
  @Column(name = "CONFIRM_DATE", nullable = false)
  @Temporal(TemporalType.DATE)
  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  /**
   * A request is required here, and both getRequestMessageId and the JiBX content method
   * dereference it.
   */
  @OneToOne
  @JoinColumn(name = "REQUEST_ID", nullable = false)
  public VatAbsentRequest getVatAbsentRequest() {
    return vatAbsentRequest;
  }

  public void setVatAbsentRequest(VatAbsentRequest vatAbsentRequest) {
    this.vatAbsentRequest = vatAbsentRequest;
  }

  /**
   * The enum is stored by name as a string of at most 64 characters.
   */
  @Column(name = "STATUS", nullable = false, length = 64)
  @Type(type = "enum_type", parameters = {
    @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
    @Parameter(name = "mappingType", value = "string")
  })
  public StorableStatusEnum getStatus() {
    return status;
  }

  public void setStatus(StorableStatusEnum status) {
    this.status = status;
  }

  /**
   * Transient and derived from the linked request's EIS message id, so it throws
   * NullPointerException if no request is set.
   */
  @Transient
  @Override
  public Long getRequestMessageId() {
    return vatAbsentRequest.getEisInMessageId();
  }

  //We should ignore this method because object's relation with InputMessage
  @Override
  public void setRequestMessageId(Long id) {
    throw new UnsupportedOperationException();
  }

  @Override
  public String toString() {
    return "VatAbsentResponse{" +
      "id=" + id +
      ", errorMessage='" + errorMessage + '\'' +
      ", confirmStatus=" + confirmStatus +
      ", date=" + date +
      ", status=" + status +
      '}';
  }

  /**
   * Fixed type and version that the access marshaller writes onto the "document" tag; neither is
   * persisted.
   */
  @Transient
  @Override
  public String getEisDocumentType() {
    return "BT_SONO_INIS_NOTIFY15_CONFIRM";
  }

  @Transient
  @Override
  public Integer getEisDocumentVersion() {
    return 1;
  }

  @Override
  public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
    return visitor.visit(this);
  }

  /**
   * Writes type and version onto the "document" start tag that the access marshaller opened;
   * version 1 becomes "1".
   */
  public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(this);
    ctx.attribute(0, "type", getEisDocumentType()).attribute(0, "version", getEisDocumentVersion().toString());
    ctx.popObject();
  }

  /**
   * Opens confirm_info for attributes. The error attribute is added only when it is present, and
   * status and confirm_date are written every time. For example, a confirmStatus of 1 with no
   * error message gives status="1" and no confirm_message_error attribute.
   */
  public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(this);
    MarshallingContext context = ctx.startTagAttributes(0, "confirm_info");
    if (getErrorMessage() != null) {
      context = context.attribute(0, "confirm_message_error", getErrorMessage());
    }
    MarshallingContext confirmContext = context.attribute(0, "status", getConfirmStatus().toString())
      .attribute(0, "confirm_date", DateFormat.simpleFormat(getDate()));
    // the request contributes its own attributes to the same start tag
    getVatAbsentRequest().JiBX_sono_outgoing_messages_marshalAttr_2_0(ctx);
    // The self-closing end comes only after the request has added its attributes, so all of them
    // land on the one confirm_info tag.
    confirmContext.closeStartEmpty();
    ctx.popObject();
  }

  /**
   * Delegates to the marshaller registered under index 135.
   */
  public void marshal(IMarshallingContext ctx) throws JiBXException {
    ctx.getMarshaller(135, "com.epam.sono.business.entity.integration.outgoing.vat.dereg.VatAbsentResponse")
      .marshal(this, ctx);
  }

  /**
   * Must equal the 135 checked in the access marshaller's isExtension.
   */
  public int JiBX_getIndex() {
    return 135;
  }
}
