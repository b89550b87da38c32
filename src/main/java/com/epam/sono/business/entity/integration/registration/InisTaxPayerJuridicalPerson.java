/*
 * JPA entity for the legal-entity details of a registration-request tax payer, mapped to
 * REQ_INIS_TP_PER_JURIDICAL and filled from XML attributes by JiBX hooks. The factory creates an
 * empty instance. The attribute reader then converts the two flags with BooleanToNumberConverter
 * and the two dates with the project's DateFormat parser. Through IinBinHolder the entity exposes
 * the head organisation's RNN and BIN as one named entry and accepts updated values back under
 * that same name.
 */
package com.epam.sono.business.entity.integration.registration;

import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.converter.BooleanToNumberConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "REQ_INIS_TP_PER_JURIDICAL")
public class InisTaxPayerJuridicalPerson implements Serializable, IinBinHolder {

  private static final long serialVersionUID = 6081638530791438629L;

  private Long id;
  private Boolean branch;
  private String headBin;
  private String headRnn;
  private Boolean state;
  private Date requestDate;
  private Date registrationDate;
  private String formCode;

  public InisTaxPayerJuridicalPerson() {
  }

  /**
   * allocationSize 1 takes one sequence value per inserted row.
   */
  @Id
  @Column(name = "ID", nullable = false)
  @SequenceGenerator(name = "REQ_INIS_TP_PER_JURIDICAL_GEN", sequenceName = "SEQ$REQ_INIS_TP_PER_JURIDICAL", allocationSize = 1)
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REQ_INIS_TP_PER_JURIDICAL_GEN")
  public Long getId() {
    return this.id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  /**
   * @return признак филиала
   */
  @Column(name = "IS_BRANCH", nullable = false)
  public Boolean getBranch() {
    return branch;
  }

  public void setBranch(Boolean branch) {
    this.branch = branch;
  }

  /**
   * @return Базовый идентификационный номер юр.лица > Бин юр.лица
   */
  @Column(name = "HEAD_BIN", nullable = true)
  public String getHeadBin() {
    return headBin;
  }

  public void setHeadBin(String headBin) {
    this.headBin = headBin;
  }

  /**
   * @return РНН
   */
  @Column(name = "HEAD_RNN", nullable = true)
  public String getHeadRnn() {
    return headRnn;
  }

  public void setHeadRnn(String headRnn) {
    this.headRnn = headRnn;
  }

  /**
   * @return Признак типа контрагента
   */
  @Column(name = "IS_STATE", nullable = false)
  public Boolean getState() {
    return state;
  }

  public void setState(Boolean state) {
    this.state = state;
  }

  /**
   * @return дата поступления документа
   */
  @Temporal(value = TemporalType.TIMESTAMP)
  @Column(name = "REQUEST_DATE", nullable = true)
  public Date getRequestDate() {
    // TIMESTAMP keeps the time of day as well as the date.
    return requestDate;
  }

  public void setRequestDate(Date requestDate) {
    this.requestDate = requestDate;
  }

  /**
   * @return дата регистрации
   */
  @Temporal(value = TemporalType.TIMESTAMP)
  @Column(name = "REGISTRATION_DATE", nullable = true)
  public Date getRegistrationDate() {
    return registrationDate;
  }

  public void setRegistrationDate(Date registrationDate) {
    this.registrationDate = registrationDate;
  }

  /**
   * @return код орг.формы
   */
  @Column(name = "FORM_CODE", nullable = true)
  public String getFormCode() {
    return formCode;
  }

  public void setFormCode(String formCode) {
    this.formCode = formCode;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("\n").append(super.toString()).append("{");
    sb.append("\nid=").append(this.id);
    sb.append("\nbranch=").append(this.branch);
    sb.append("\nheadBin=").append(this.headBin);
    sb.append("\nheadRnn=").append(this.headRnn);
    sb.append("\nstate=").append(this.state);
    sb.append("\nrequestDate=").append(this.requestDate);
    sb.append("\nregistrationDate=").append(this.registrationDate);
    sb.append("\nformCode=").append(this.formCode);
    sb.append("\n}");
    return sb.toString();
  }

  @Override
  @Transient
  public List<IinBinData> getIinBinData() {
    List<IinBinData> lst = new ArrayList<IinBinData>();
    IinBinData data = new IinBinData("iin", this.headRnn, this.headBin);
    // isMandatory is set to false after construction, whatever the constructor assigned.
    data.isMandatory = false;
    lst.add(data);
    return lst;
  }

  @Override
  public void updateIinBinData(List<IinBinData> data) {
    for (IinBinData value : data) {
      if ("iin".equals(value.name)) {
        if (value.updateRnn) {
          this.setHeadRnn(value.rnn);
        }
        if (value.updateIin) {
          this.setHeadBin(value.iin);
        }
      }
    }
  }

  /**
   * Has no nested holders and returns null rather than an empty collection, so callers must check
   * before iterating.
   */
  @Override
  @Transient
  public Collection<? extends IinBinHolder> getInnerHolders() {
    return null;
  }

  /**
   * Factory the JiBX runtime uses to get an empty instance before the attribute reader fills it.
   */
  public static InisTaxPayerJuridicalPerson JiBX_input_binding_newinstance_1_0(UnmarshallingContext context)
      throws JiBXException {
    return new InisTaxPayerJuridicalPerson();
  }

  /**
   * Reads every value from attributes of the current start tag. isBranch and type_state use the
   * two-argument form, which JiBX treats as required and fails on when absent. The other
   * attributes take a null default, so a missing one leaves its field null.
   */
  public final InisTaxPayerJuridicalPerson JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext context)
      throws JiBXException {
    context.pushTrackedObject(this);
    String branchText = context.attributeText(null, "isBranch");
    branch = branchText == null ? null : BooleanToNumberConverter.convertNumberToBoolean(branchText);
    String headBinText = context.attributeText(null, "bin_head", null);
    if (headBinText == null) {
      headBinText = null;
    }
    headBin = headBinText;
    String headRnnText = context.attributeText(null, "rnn_head", null);
    if (headRnnText == null) {
      headRnnText = null;
    }
    headRnn = headRnnText;
    String stateText = context.attributeText(null, "type_state");
    state = stateText == null ? null : BooleanToNumberConverter.convertNumberToBoolean(stateText);
    String requestDateText = context.attributeText(null, "justiceIncomeDocDate", null);
    // Each date is parsed only when its attribute is present, so a missing attribute leaves the
    // date null.
    requestDate = requestDateText == null ? null : DateFormat.parse(requestDateText);
    String registrationDateText = context.attributeText(null, "justice_regdate", null);
    registrationDate = registrationDateText == null ? null : DateFormat.parse(registrationDateText);
    String formCodeText = context.attributeText(null, "orgForm", null);
    if (formCodeText == null) {
      formCodeText = null;
    }
    formCode = formCodeText;
    // Pops the object pushed at the start, which keeps the context's stack balanced on return.
    context.popObject();
    return this;
  }

}
