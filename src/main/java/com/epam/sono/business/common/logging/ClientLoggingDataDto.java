/*
 * Carries client-side logging data as a serializable JAXB type: outer IP, sender type, build
 * information and a taxpayer RNN. The IP and type map to XML attributes and the rest to elements.
 * With field access, JAXB reads and writes the private fields directly after building the object
 * through the no-argument constructor. Equality, hashing and toString use only outerIp, type and
 * buildInfo. So two objects that differ only in taxPayerRnn compare equal and hash alike.
 */
package com.epam.sono.business.common.logging;

import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.security.dto.BuildInformationDto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ClientLoggingDataDto", namespace = "http://schemas.example/business/entity")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "clientLoggingDataDto")
public class ClientLoggingDataDto implements Serializable {

  private static final long serialVersionUID = 4365361600926558358L;
  
  @XmlAttribute(name = "outer-ip")
  private String outerIp;
  @XmlAttribute(name = "type")
  private TabSenderType type;
  @XmlElement(name = "build-info")
  private BuildInformationDto buildInfo;
  
  @XmlElement(name = "tax-payer-rnn")
  private String taxPayerRnn;

  /**
   * JAXB needs this constructor and fills the fields after construction. Until then every field is
   * null.
   */
  public ClientLoggingDataDto(){
    
  }
  
  
  /**
   * taxPayerRnn is not set here and stays null until setTaxPayerRnn is called.
   */
  public ClientLoggingDataDto(String outerIp, TabSenderType type, BuildInformationDto buildInfo) {
    this.outerIp = outerIp;
    this.type = type;
    this.buildInfo = buildInfo;
  }

  public String getOuterIp() {
    return outerIp;
  }

  public TabSenderType getType() {
    return type;
  }

  public BuildInformationDto getBuildInfo() {
    return buildInfo;
  }

  public String getTaxPayerRnn() {
    return taxPayerRnn;
  }
  
  public void setTaxPayerRnn(String taxPayerRnn) {
    this.taxPayerRnn = taxPayerRnn;
  }
  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Combines the same three fields that equals compares, so equal objects hash equally. A null
    // field contributes 0.
    final int prime = 31;
    int result = 1;
    result = prime * result + ((buildInfo == null) ? 0 : buildInfo.hashCode());
    result = prime * result + ((outerIp == null) ? 0 : outerIp.hashCode());
    result = prime * result + ((type == null) ? 0 : type.hashCode());
    return result;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // instanceof also accepts subclasses such as CabinetLoggingDataDto. Their extra fields are
    // ignored, so a subclass and a base instance with the same three fields are equal.
    if (!(obj instanceof ClientLoggingDataDto)) {
      return false;
    }
    ClientLoggingDataDto other = (ClientLoggingDataDto) obj;
    if (buildInfo == null) {
      if (other.buildInfo != null) {
        return false;
      }
    } else if (!buildInfo.equals(other.buildInfo)) {
      return false;
    }
    if (outerIp == null) {
      if (other.outerIp != null) {
        return false;
      }
    } else if (!outerIp.equals(other.outerIp)) {
      return false;
    }
    // Enum constants are singletons, so reference comparison is enough and also covers null on
    // either side.
    if (type != other.type) {
      return false;
    }
    return true;
  }
  
  @Override
  public String toString(){
    StringBuffer sb = new StringBuffer();    
    sb.append("outer-ip=").append(this.outerIp)
    .append(",type=").append(this.type)
    .append(",buildInfo=[").append(this.buildInfo)
    .append("]");
    return sb.toString();
  }
}
