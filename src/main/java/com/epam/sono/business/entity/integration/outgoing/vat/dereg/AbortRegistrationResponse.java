/*
 * Builds the stored reply to an AbortRegistration request, kept in ABORT_REG_RESPONSE and tied to
 * that request one-to-one through REQUEST_ID. It carries a numeric result code, an optional
 * message, a date and a storage status. The request message id is read through the linked request,
 * and setting it directly is refused. JiBX output consists of a ResultCode element and an optional
 * ResultMessage element, which the matching access marshaller wraps in a "document" tag. That
 * marshaller is found under index 139.
 */
package com.epam.sono.business.entity.integration.outgoing.vat.dereg;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.AbortRegistration;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.entity.integration.outgoing.ResponseOutgoingMessage;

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
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;

@Entity
@Table(name = "ABORT_REG_RESPONSE")
public class AbortRegistrationResponse implements Identifiable,OutgoingMessage
  ,ResponseOutgoingMessage
  , MessageEntityVisitable
  , IMarshallable
{

  private static final long serialVersionUID = -8083674829786768335L;

  private Long id;
  private int resultCode;
  private String resultMessage;
  private Date date;
  /**
   * The incoming request this response answers; getRequestMessageId reads through it, so it must
   * be set before that call.
   */
  private AbortRegistration abortRegistrationRequest;
  private StorableStatusEnum status;

  public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

  /**
   * Ids start at 1 and are drawn one per insert from SEQ$ABORT_REG_RESPONSE.
   */
  @Id
  @Column(name = "ID", nullable = false)
  @SequenceGenerator(name = "ABORT_REG_RESPONSE_SEQ", sequenceName = "SEQ$ABORT_REG_RESPONSE", initialValue = 1, allocationSize = 1)
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ABORT_REG_RESPONSE_SEQ")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  /**
   * A primitive int, so an unset code is stored and marshalled as 0, never as null.
   */
  @Column(name = "RESULT_CODE", nullable = false)
  public int getResultCode() {
    return resultCode;
  }

  /**
   * The parameter name differs from the field, but the value goes into resultCode; toString also
   * labels it resultStatus.
   */
  public void setResultCode(int resultStatus) {
    this.resultCode = resultStatus;
  }

  /**
   * Optional text of up to 4000 characters, and it is left out of the XML when null.
   */
  @Column(name = "RESULT_MESSAGE", length = 4000)
  public String getResultMessage() {
    return resultMessage;
  }

  public void setResultMessage(String resultMessage) {
    this.resultMessage = resultMessage;
  }

  /**
   * Only the date part is kept, and a value is required.
   */
  @Column(name = "RESULT_DATE", nullable = false)
  @Temporal(TemporalType.DATE)
  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }
  


  /**
   * Every response must reference its request, because REQUEST_ID is not nullable.
   */
  @OneToOne
  @JoinColumn(name = "REQUEST_ID", nullable = false)
  public AbortRegistration getAbortRegistrationRequest() {
    return abortRegistrationRequest;
  }

  public void setAbortRegistrationRequest(AbortRegistration abortRegistrationRequest) {
    this.abortRegistrationRequest = abortRegistrationRequest;
  }

  /**
   * The enum is stored by name as a string of at most 64 characters, through the Hibernate custom
   * type "enum_type".
   */
  @Column(name = "STATUS", nullable = false, length = 64)
  @Type(type = "enum_type", parameters = {
    @Parameter(name = "enumClass",  value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
    @Parameter(name = "mappingType", value = "string")
  })
  public StorableStatusEnum getStatus() {
    return status;
  }

  public void setStatus(StorableStatusEnum status) {
    this.status = status;
  }
  /**
   * Transient and derived: it returns the linked request's EIS message id, and it throws
   * NullPointerException if no request has been set.
   */
  @Transient
  @Override
  public Long getRequestMessageId() {
    return abortRegistrationRequest.getEisInMessageId();
  }

  //We should ignore this method because object's relation with InputMessage
  @Override
  public void setRequestMessageId(Long id) {
    // Every call throws, so the id can only be changed by linking a different request.
    throw new UnsupportedOperationException();
  }

  /**
   * A fixed type with version 1; neither value is persisted.
   */
  @Transient
  @Override
  public String getEisDocumentType() {
    return "inis-abort-reg-response";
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

  @Override
  public String toString() {
    return "AbortRegistrationResponse{" +
      "status=" + status +
      ", date=" + date +
      ", resultMessage='" + resultMessage + '\'' +
      ", resultStatus=" + resultCode +
      ", id=" + id +
      '}';
  }

  /**
   * Writes child elements only, with no attributes, which is why the access marshaller opens
   * "document" with a plain start tag. Example: a code of 0 gives ResultCode text "0", and
   * ResultMessage is omitted when the message is null.
   */
  public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(this);
    MarshallingContext context = ctx.element(0, "ResultCode", Utility.serializeInt(getResultCode()));
    if (getResultMessage() != null) {
      context.element(0, "ResultMessage", getResultMessage());
    }
    ctx.popObject();
  }

  /**
   * Delegates to the marshaller registered under index 139.
   */
  public void marshal(IMarshallingContext ctx) throws JiBXException {
    ctx.getMarshaller(139,
      "com.epam.sono.business.entity.integration.outgoing.vat.dereg.AbortRegistrationResponse")
      .marshal(this, ctx);
  }

  /**
   * Must equal the 139 checked in the access marshaller's isExtension.
   */
  public int JiBX_getIndex() {
    return 139;
  }
}
