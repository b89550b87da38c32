/*
 * Wraps an FNO for XML transfer together with a code, a version and an optional start and end
 * date. All of these are attributes except the fno element. The code and version getters prefer
 * values from the wrapped fno whenever it has a document version and fall back to the stored
 * fields otherwise, so a value passed to a setter can be hidden by the fno.
 */
package com.epam.sono.business.entity.fnodom;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "fnoEnvelopeType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fnoEnvelope")
public class FnoEnvelope implements Serializable {
	@XmlAttribute(name = "version", required = false)
	private Integer version;
	@XmlAttribute(name = "code", required = false)
	private String code;
	@XmlElement(name ="fno", nillable = true)
	private FNO fno;

	@XmlAttribute(name = "start-date", required = false)
	private Date startDate;
	@XmlAttribute(name = "end-date", required = false)
	private Date endDate;

	private static final long serialVersionUID = -7731650537034119906L;

	public String getCode() {
		// Falls back to the stored code when fno is absent; once a doc version
		// exists, the stored code is ignored.
		if(fno!=null && fno.getDocVersion()!=null){
			return fno.getDocVersion().getDoc().getCode();
		}

		return this.code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public FNO getFno() {
		return fno;
	}
	public void setFno(FNO fno) {
		this.fno = fno;
	}
	public Integer getVersion() {
		// The check is on the document version, not on the version itself. A null fno version is
		// therefore returned as null even when a version was set here.
		if(fno!=null && fno.getDocVersion()!=null){
			return fno.getVersion();
		}
		return this.version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	
}
