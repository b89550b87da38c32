/*
 * Extends the client logging data with a payer RNN element. The three-argument constructor fixes
 * the sender type, while JAXB uses the no-argument constructor and the setter. payerRnn is not
 * used by the inherited equals, hashCode or toString.
 */
package com.epam.sono.business.common.logging;

import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.security.dto.BuildInformationDto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "CabinetLoggingDataDto", namespace = "http://schemas.example/business/entity")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "cabinetLoggingDataDto")
public class CabinetLoggingDataDto extends ClientLoggingDataDto {

  private static final long serialVersionUID = 4365361600926558358L;
  
  @XmlElement(name = "payerRnn")
  private String payerRnn;

  public CabinetLoggingDataDto(){
    super();
  }
  
  /**
   * The sender type is always CABINET_NP here. The RNN goes to payerRnn, not to the inherited
   * taxPayerRnn, which stays null.
   */
  public CabinetLoggingDataDto(String outerIp, BuildInformationDto buildInfo, String rnn) {
    super(outerIp, TabSenderType.CABINET_NP, buildInfo);
    this.payerRnn = rnn;
  }

  public String getPayerRnn() {
    return payerRnn;
  }

  public void setPayerRnn(String payerRnn) {
    this.payerRnn = payerRnn;
  }
}
