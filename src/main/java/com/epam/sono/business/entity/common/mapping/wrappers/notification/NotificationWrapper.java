/*
 * Extends Notification with extra fields that JAXB marshals next to the inherited ones when
 * notifications are written as part of a hierarchy, and implements HierarchyWrapper. Sets and text
 * fields map to XML elements, and most of them are nillable, so null can appear as a nil element.
 * Numbers, dates and the encryption flag map to optional attributes, which are left out when null.
 * Apart from getClassInstance, each member is a plain getter or setter that passes values through
 * unchanged.
 */
package com.epam.sono.business.entity.common.mapping.wrappers.notification;

import com.epam.sono.business.entity.common.mapping.wrappers.HierarchyWrapper;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnNotificationTypeEnum;
import com.epam.sono.business.entity.notification.reception.FnoHistoryElement;
import com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement;
import com.epam.sono.business.util.ClassUtil;

import java.util.Date;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Wrapper of <code>Notification</code> to be used in hierarchy marshalling
 *
 */
public class NotificationWrapper extends Notification implements HierarchyWrapper {
    /**
     * Nillable element, so a null set is represented as nil instead of being dropped.
     */
    @XmlElement(name = "fnoProcessingHistory", nillable = true)
    private Set<FnoHistoryElement> fnoProcessingHistory;
    @XmlElement(name = "raznoska", nillable = true)
    private Set<FnoRaznoskaElement> raznoska;
    /**
     * contractNum and contractNumStr are separate attributes, and nothing here keeps them in step,
     * so each is set on its own.
     */
    @XmlAttribute(name = "contract-num", required = false)
    private Long contractNum;
    @XmlAttribute(name = "contract-num-str", required = false)
    private String contractNumStr;
    @XmlAttribute(name = "contract-date", required = false)
    private Date contractDate;
    @XmlElement(name = "errorDescription", nillable = true)
    private String errorDescription;
    /**
     * A boxed Boolean lets the attribute be left out. getRaznoskaEncrypted then returns null, not
     * false.
     */
    @XmlAttribute(name = "razn-enc", required = false)
    private Boolean raznoskaEncrypted;

    @XmlElement(name = "acceptedByFio", nillable = true)
    private String acceptedByFio;
    @XmlElement(name = "npName", nillable = true)
    private String npName;
    @XmlElement(name = "npFio", nillable = true)
    private String npFio;
    @XmlElement(name = "cause", nillable = true)
    private String cause;

    @XmlElement(name = "nkBossFio", nillable = true)
    private String nkBossFio;
    @XmlElement(name = "formedByFio", nillable = true)
    private String formedByFio;

    /**
     * Certificate number, series and delivery date are independent optional attributes. Boxed
     * Integer and Date let each one be absent.
     */
    @XmlAttribute(name = "cert-num", required = false)
    private Integer certNumber;
    @XmlAttribute(name = "cert-delivery-date", required = false)
    private Date certDeliveryDate;
    @XmlAttribute(name = "cert-series", required = false)
    private Integer certSeries;

    /**
     * Start and end are separate optional attributes, and each is set independently with no
     * ordering check between them.
     */
    @XmlAttribute(name = "nds-ret-start", required = false)
    private Date ndsReturnZeroPeriodStart;
    @XmlAttribute(name = "nds-ret-end", required = false)
    private Date ndsReturnZeroPeriodEnd;


    /**
     * Set of NdsReturnError entries, written as repeated errorsProtocol elements.
     */
    @XmlElement(name = "errorsProtocol", nillable = true)
    private Set<NdsReturnError> errorsProtocol;
    @XmlElement(name = "resultDescription", nillable = true)
    private String resultDescription;

    @XmlElement(name = "taxAuditAct", nillable = true)
    private String taxAuditAct;

    @XmlElement(name = "ndsReturnNotificationType", nillable = true)
    private NdsReturnNotificationTypeEnum ndsReturnNotificationType;
    
    /**
     * Unlike the other elements, recallCause, status and result are not nillable, so a null value
     * omits the element instead of writing a nil one.
     */
    @XmlElement(name = "recallCause", nillable = false)
	private String recallCause;
    
    @XmlElement(name = "status", nillable = false)
	private String status;
    
    @XmlElement(name = "result", nillable = false)
	private String result;

    /**
     * A fixed serialVersionUID keeps Java serialization compatible across recompiles of this
     * class.
     */
    private static final long serialVersionUID = -7130120094172514167L;
	/**
	 * The lowercase z after get/set gives the accessor names getzNotificationData and
	 * setzNotificationData, which override methods declared in a supertype.
	 */
	@XmlElement(name = "zNotificationData", nillable = true)
	private String zNotificationData;

    public Set<FnoHistoryElement> getFnoProcessingHistory() {
        return fnoProcessingHistory;
    }

    public void setFnoProcessingHistory(
	    Set<FnoHistoryElement> fnoProcessingHistory) {
        this.fnoProcessingHistory = fnoProcessingHistory;
    }

    public Set<FnoRaznoskaElement> getRaznoska() {
        return raznoska;
    }

    public void setRaznoska(Set<FnoRaznoskaElement> raznoska) {
        this.raznoska = raznoska;
    }

    public Long getContractNum() {
        return contractNum;
    }

    public void setContractNum(Long contractNum) {
        this.contractNum = contractNum;
    }

    public String getContractNumStr() {
        return contractNumStr;
    }

    public void setContractNumStr(String contractNumStr) {
        this.contractNumStr = contractNumStr;
    }

    public Date getContractDate() {
        return contractDate;
    }

    public void setContractDate(Date contractDate) {
        this.contractDate = contractDate;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public Boolean getRaznoskaEncrypted() {
        return raznoskaEncrypted;
    }

    public void setRaznoskaEncrypted(Boolean raznoskaEncrypted) {
        this.raznoskaEncrypted = raznoskaEncrypted;
    }

    public String getAcceptedByFio() {
        return acceptedByFio;
    }

    public void setAcceptedByFio(String acceptedByFio) {
        this.acceptedByFio = acceptedByFio;
    }

    public String getNpName() {
        return npName;
    }

    public void setNpName(String npName) {
        this.npName = npName;
    }

    public String getNpFio() {
        return npFio;
    }

    public void setNpFio(String npFio) {
        this.npFio = npFio;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getNkBossFio() {
        return nkBossFio;
    }

    public void setNkBossFio(String nkBossFio) {
        this.nkBossFio = nkBossFio;
    }

    public String getFormedByFio() {
        return formedByFio;
    }

    public void setFormedByFio(String formedByFio) {
        this.formedByFio = formedByFio;
    }

    public Integer getCertNumber() {
        return certNumber;
    }

    public void setCertNumber(Integer certNumber) {
        this.certNumber = certNumber;
    }

    public Date getCertDeliveryDate() {
        return certDeliveryDate;
    }

    public void setCertDeliveryDate(Date certDeliveryDate) {
        this.certDeliveryDate = certDeliveryDate;
    }

    public Integer getCertSeries() {
        return certSeries;
    }

    public void setCertSeries(Integer certSeries) {
        this.certSeries = certSeries;
    }

	public Date getNdsReturnZeroPeriodStart() {
		return ndsReturnZeroPeriodStart;
	}

	public void setNdsReturnZeroPeriodStart(Date ndsReturnZeroPeriodStart) {
		this.ndsReturnZeroPeriodStart = ndsReturnZeroPeriodStart;
	}

	public Date getNdsReturnZeroPeriodEnd() {
		return ndsReturnZeroPeriodEnd;
	}

	public void setNdsReturnZeroPeriodEnd(Date ndsReturnZeroPeriodEnd) {
		this.ndsReturnZeroPeriodEnd = ndsReturnZeroPeriodEnd;
	}

    public Set<NdsReturnError> getErrorsProtocol() {
        return errorsProtocol;
    }

    public void setErrorsProtocol(Set<NdsReturnError> errorsProtocol) {
        this.errorsProtocol = errorsProtocol;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public void setResultDescription(String resultDescription) {
        this.resultDescription = resultDescription;
    }

    public String getTaxAuditAct() {
        return taxAuditAct;
    }

    public void setTaxAuditAct(String taxAuditAct) {
        this.taxAuditAct = taxAuditAct;
    }

	public NdsReturnNotificationTypeEnum getNdsReturnNotificationType() {
		return ndsReturnNotificationType;
	}

	public void setNdsReturnNotificationType(NdsReturnNotificationTypeEnum ndsReturnNotificationType) {
		this.ndsReturnNotificationType = ndsReturnNotificationType;
	}

	public String getRecallCause() {
		return recallCause;
	}

	public void setRecallCause(String recallCause) {
		this.recallCause = recallCause;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * Resolves the className field inherited from Notification through ClassUtil.getClassInstance,
	 * so setClassName or an unmarshaller must have filled className first.
	 */
	public Class<?> getClassInstance() {
		return ClassUtil.getClassInstance(className);
	}

	/**
	 * Reads the inherited className field directly. Its setter below writes the same field.
	 */
	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * Overrides the supertype accessor to return this class's own zNotificationData field, which
	 * carries the JAXB element mapping.
	 */
	@Override
	public String getzNotificationData() {
		return zNotificationData;
	}

	@Override
	public void setzNotificationData(String zNotificationData) {
		this.zNotificationData = zNotificationData;
	}
	
	

}
