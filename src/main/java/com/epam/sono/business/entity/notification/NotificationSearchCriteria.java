/*
 * Carries the filter values for a notification search on top of the inherited SearchParameters.
 * JAXB serializes it field by field, and fields marked XmlTransient are left out. Apart from plain
 * accessors, it turns the filters into a log string with localized labels. It also resolves the
 * name filter into a pair of language variants in two ways: through parallel lists in
 * NotificationSearchUtil, or by scanning every NotificationKeyHolder resource. In both lookups a
 * match in the _RU list takes priority over the _KZ list. When nothing matches, the result is
 * {"",""}.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.fnodata.dto.SearchParameters;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.NotificationKeyHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Класс Критерии поиска для Уведомлений
 */
@XmlType(name = "notificationSearchCriteriaType", 
			namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "notificationSearchCriteria")
public class NotificationSearchCriteria extends SearchParameters {

	private static final long serialVersionUID = -9011375096545226043L;
	// name
	@XmlElement(name = "name", nillable = true)
	private String name;
	// fnoName
	@XmlElement(name = "fnoName", nillable = true)
	private String fnoName;
	// fnoCode
	@XmlAttribute(name = "fnoCode", required = false)
	private String fnoCode;
	// fnoErrDescrt
	@XmlAttribute(name = "fnoErrDescrt", required = false)
	private String fnoErrDescrt;
	// docStatusStr
	@XmlAttribute(name = "docStatus", required = false)
	private String docStatusStr;
	// decisionStatus
	@XmlAttribute(name = "decisionStatus", required = false)
	private Boolean decisionStatus;
	// declTypeStr
	@XmlAttribute(name = "declType", required = false)
	private String declTypeStr;
	// createDate
	@XmlAttribute(name = "create-date", required = false)
	private Date createDate;
	// createDateTo
	@XmlAttribute(name = "create-date-to", required = false)
	private Date createDateTo;
	// alert
	@XmlAttribute(name = "alert", required = true)
	private boolean alert;
	// notice
	@XmlAttribute(name = "notice", required = true)
	private boolean notice;
	// memo
	@XmlAttribute(name = "memo", required = true)
	private boolean memo;
	// notificationType
	@XmlAttribute(name = "notificationType", required = true)
	private String notificationType;
	// notificationsTypes
	@XmlTransient
	private Set<String> notificationsTypes;
	// rnnsByRnnHead
	@XmlAttribute(name = "rnnsByRnnHead", required = false)
	private List<String> rnnsByRnnHead;
	// isDecisionRestricted
	@XmlAttribute(name = "isDecisionRestricted", required = false)
	private boolean isDecisionRestricted;
	// taxOrgCodes
	@XmlElementWrapper(name = "taxOrgCodes", required = false)
	private List<String> taxOrgCodes;
	// suspensionActiveNow
	@XmlElement(name = "suspensionActiveNow", required = false)
	private boolean suspensionActiveNow;

	// typesToIgnore
	@XmlTransient
	private List<String> typesToIgnore;

	// ordered
	@XmlTransient
	private boolean ordered = true;

	// withoutAssociation
	@XmlTransient
	private boolean withoutAssociation;

	/**
	 * This field has no XmlTransient, unlike typesToIgnore, so field-level JAXB access still
	 * writes it as an element.
	 */
	private Date startDateToIgnoreTypes;

	/**
	 * typesToIgnore is XmlTransient, so it is lost on an XML round trip and must be set in the
	 * same JVM.
	 */
	public List<String> getTypesToIgnore() {
		return typesToIgnore;
	}

	public void setTypesToIgnore(List<String> typesToIgnore) {
		this.typesToIgnore = typesToIgnore;
	}

	public Date getStartDateToIgnoreTypes() {
		return startDateToIgnoreTypes;
	}

	public void setStartDateToIgnoreTypes(Date startDateToIgnoreTypes) {
		this.startDateToIgnoreTypes = startDateToIgnoreTypes;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFnoName() {
		return fnoName;
	}

	/**
	 * The list is bound as an XML attribute, so JAXB writes its items as one space-separated
	 * attribute value.
	 */
	public List<String> getRnnsByRnnHead() {
		return rnnsByRnnHead;
	}

	/**
	 * Метод устанавливает rnnsByRnnHead
	 * @param rnnsByRnnHead rnnsByRnnHead
	 */
	public void setRnnsByRnnHead(List<String> rnnsByRnnHead) {
		this.rnnsByRnnHead = rnnsByRnnHead;
	}

	public void setFnoName(String fnoName) {
		this.fnoName = fnoName;
	}

	public String getDocStatusStr() {
		return docStatusStr;
	}

	public void setDocStatusStr(String docStatusStr) {
		this.docStatusStr = docStatusStr;
	}

	/**
	 * This is a Boolean, not a boolean, so null means the filter is unset; the log string prints
	 * it as an empty value.
	 */
	public Boolean getDecisionStatus() {
		return decisionStatus;
	}

	public void setDecisionStatus(Boolean decisionStatus) {
		this.decisionStatus = decisionStatus;
	}

	public String getFnoCode() {
		return fnoCode;
	}

	public void setFnoCode(String fnoCode) {
		this.fnoCode = fnoCode;
	}

	public String getFnoErrDescrt() {
		return fnoErrDescrt;
	}

	public void setFnoErrDescrt(String fnoErrDescrt) {
		this.fnoErrDescrt = fnoErrDescrt;
	}

	public String getDeclTypeStr() {
		return declTypeStr;
	}

	public void setDeclTypeStr(String declTypeStr) {
		this.declTypeStr = declTypeStr;
	}

	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * Метод устанавливает createDate
	 * @param createDate createDate
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * Метод возвращает createDateTo 
	 * @return createDateTo
	 */
	public Date getCreateDateTo() {
		return createDateTo;
	}

	/**
	 * Метод устанавливает createDateTo
	 * @param createDateTo createDateTo
	 */
	public void setCreateDateTo(Date createDateTo) {
		this.createDateTo = createDateTo;
	}

	/**
	 * Метод возвращает alert 
	 * @return alert
	 */
	public boolean isAlert() {
		return alert;
	}

	/**
	 * Метод устанавливает alert
	 * @param alert alert
	 */
	public void setAlert(boolean alert) {
		this.alert = alert;
	}

	/**
	 * Метод возвращает notice 
	 * @return notice
	 */
	public boolean isNotice() {
		return notice;
	}

	/**
	 * Метод устанавливает notice
	 * @param notice notice
	 */
	public void setNotice(boolean notice) {
		this.notice = notice;
	}

	/**
	 * Метод возвращает memo 
	 * @return memo
	 */
	public boolean isMemo() {
		return memo;
	}

	/**
	 * Метод устанавливает memo
	 * @param memo memo
	 */
	public void setMemo(boolean memo) {
		this.memo = memo;
	}

	/**
	 * Метод возвращает notificationType 
	 * @return notificationType
	 */
	public String getNotificationType() {
		return notificationType;
	}

	/**
	 * Метод устанавливает notificationType
	 * @param notificationType notificationType
	 */
	public void setNotificationType(String notificationType) {
		this.notificationType = notificationType;
	}

	/**
	 * Метод возвращает notificationsTypes 
	 * @return notificationsTypes
	 */
	public Set<String> getNotificationsTypes() {
		// notificationsTypes is XmlTransient, unlike the single notificationType string, which is
		// a required attribute.
		return notificationsTypes;
	}

	/**
	 * Метод устанавливает notificationsTypes
	 * @param notificationsTypes notificationsTypes
	 */
	public void setNotificationsTypes(Set<String> notificationsTypes) {
		this.notificationsTypes = notificationsTypes;
	}

	/**
	 * Метод возвращает taxOrgCodes 
	 * @return taxOrgCodes
	 */
	public List<String> getTaxOrgCodes() {
		// With XmlElementWrapper, the codes are written as repeated elements inside one
		// taxOrgCodes wrapper element.
		return taxOrgCodes;
	}

	/**
	 * Метод устанавливает taxOrgCodes
	 * @param taxOrgCodes taxOrgCodes
	 */
	public void setTaxOrgCodes(List<String> taxOrgCodes) {
		this.taxOrgCodes = taxOrgCodes;
	}

	/**
	 * The field keeps its is-prefix, so the JavaBean pair is
	 * isDecisionRestricted/setDecisionRestricted, not isIsDecisionRestricted.
	 */
	public boolean isDecisionRestricted() {
		return isDecisionRestricted;
	}

	/**
	 * Метод устанавливает isDecisionRestricted
	 * @param decisionRestricted decisionRestricted
	 */
	public void setDecisionRestricted(boolean decisionRestricted) {
		isDecisionRestricted = decisionRestricted;
	}

	/**
	 * Метод возвращает suspensionActiveNow 
	 * @return suspensionActiveNow
	 */
	public boolean isSuspensionActiveNow() {
		return suspensionActiveNow;
	}

	/**
	 * Метод устанавливает suspensionActiveNow
	 * @param suspensionActiveNow suspensionActiveNow
	 */
	public void setSuspensionActiveNow(boolean suspensionActiveNow) {
		this.suspensionActiveNow = suspensionActiveNow;
	}

	/**
	 * This flag starts as true from its initializer, while the other boolean flags start as false.
	 */
	public boolean isOrdered() {
		return ordered;
	}

	/**
	 * Метод устанавливает ordered
	 * @param ordered ordered
	 */
	public void setOrdered(boolean ordered) {
		this.ordered = ordered;
	}

	/**
	 * Метод возвращает withoutAssociation 
	 * @return withoutAssociation
	 */
	public boolean isWithoutAssociation() {
		return withoutAssociation;
	}

	/**
	 * Метод устанавливает withoutAssociation
	 * @param withoutAssociation withoutAssociation
	 */
	public void setWithoutAssociation(boolean withoutAssociation) {
		this.withoutAssociation = withoutAssociation;
	}

	/**
	 * Метод возвращает NoticeSearchCriteriaToLogger 
	 * @return NoticeSearchCriteriaToLogger
	 */
	public String getNoticeSearchCriteriaToLogger() {
		// Builds {label='value';...} with each label read from CommonBundleHolder.getMessage. A
		// null field becomes an empty value, for example name null gives label=''.
		// notificationsTypes, suspensionActiveNow, typesToIgnore, ordered, withoutAssociation and
		// startDateToIgnoreTypes are not included.
		StringBuilder result = new StringBuilder("{");
		result.append(CommonBundleHolder.getMessage(AppKeyHolder.NOTIFICATION_SEARCH_CRITERIA_NAME) + "='" + ((name != null) ? this.name : "") + "';");
		result.append(CommonBundleHolder.getMessage(AppKeyHolder.NOTIFICATION_SEARCH_CRITERIA_NAME_FNO) + "='" + ((fnoName != null) ? this.fnoName : "") + "';");
		result.append(CommonBundleHolder.getMessage(AppKeyHolder.NOTIFICATION_SEARCH_CRITERIA_CODE_FNO) + "='" + ((fnoCode != null) ? this.fnoCode : "") + "';");
		result.append(CommonBundleHolder.getMessage(AppKeyHolder.NOTIFICATION_SEARCH_CRITERIA_MESSAGE_ERROR) + "='" + ((fnoErrDescrt != null) ? this.fnoErrDescrt : "") + "';");
		result.append(CommonBundleHolder.getMessage(AppKeyHolder.NOTIFICATION_SEARCH_CRITERIA_STATUS_DOCUMENT) + "='" + ((docStatusStr != null) ? this.docStatusStr : "") + "';");
		result.append(CommonBundleHolder.getMessage(AppKeyHolder.NOTIFICATION_SEARCH_CRITERIA_STATUS_DECISION) + "='" + ((decisionStatus != null) ? this.decisionStatus : "") + "';");
		result.append(CommonBundleHolder.getMessage(AppKeyHolder.NOTIFICATION_SEARCH_CRITERIA_TYPE_DECLARATION) + "='" + ((declTypeStr != null) ? this.declTypeStr : "") + "';");
		// The Date fields are appended through Date.toString, so the output does not follow the
		// localized format.
		result.append(CommonBundleHolder.getMessage(AppKeyHolder.NOTIFICATION_SEARCH_CRITERIA_DATE_CREATED) + "='" + ((createDate != null) ? this.createDate : "") + "';");
		result.append(CommonBundleHolder.getMessage(AppKeyHolder.NOTIFICATION_SEARCH_CRITERIA_CREATE_DATE_TO) + "='" + ((createDateTo != null) ? this.createDateTo : "") + "';");
		result.append(CommonBundleHolder.getMessage(AppKeyHolder.NOTIFICATION_SEARCH_CRITERIA_ALERT) + "='" + this.alert + "';");
		result.append(CommonBundleHolder.getMessage(AppKeyHolder.NOTIFICATION_SEARCH_CRITERIA_NOTICE) + "='" + this.notice + "';");
		result.append(CommonBundleHolder.getMessage(AppKeyHolder.NOTIFICATION_SEARCH_CRITERIA_MEMO) + "='" + this.memo + "';");
		result.append(CommonBundleHolder.getMessage(AppKeyHolder.NOTIFICATION_SEARCH_CRITERIA_NOTIFICATION_TYPE) + "='" + ((notificationType != null) ? this.notificationType : "") + "';");
		// From here on, values are not wrapped in quotes, and lists print through List.toString,
		// for example label=[a, b];.
		result.append(CommonBundleHolder.getMessage(AppKeyHolder.NOTIFICATION_SEARCH_CRITERIA_RNNS_BY_RNN_HEAD) + "=" + ((rnnsByRnnHead != null) ? this.rnnsByRnnHead : "") + ";");
		result.append(CommonBundleHolder.getMessage(AppKeyHolder.NOTIFICATION_SEARCH_CRITERIA_IS_DECISION_RESTRICTED) + "=" + this.isDecisionRestricted + ";");
		result.append(CommonBundleHolder.getMessage(AppKeyHolder.NOTIFICATION_SEARCH_CRITERIA_TAX_ORG_CODES) + "=" + ((taxOrgCodes != null) ? this.taxOrgCodes : "") + ";");
		result.append("}");
		return result.toString();
	}

    /**
     * Returns {ru, kz} from oldNames_RU and oldNames_KZ at the index where name first matches
     * newNames_RU, or newNames_KZ if there is no RU match. This relies on all four lists being
     * parallel by index. A null name matches nothing, because equals is called on the list entry.
     */
    public String[] getOldName() {
        String[] result = new String[] {"",""};
        int index = 0;
        for (String str : NotificationSearchUtil.newNames_RU) {
            if(str.equals(name)) {
                result[0] = NotificationSearchUtil.oldNames_RU.get(index);
                result[1] = NotificationSearchUtil.oldNames_KZ.get(index);
                return result;
            }
            index++;
		}

        // The counter must restart at zero, since the second scan indexes the same old-name lists
        // from their beginning.
        index = 0;
        for (String str : NotificationSearchUtil.newNames_KZ) {
            if(str.equals(name)) {
                result[0] = NotificationSearchUtil.oldNames_RU.get(index);
                result[1] = NotificationSearchUtil.oldNames_KZ.get(index);
                return result;
            }
            index++;
        }

        // No match in either list leaves both slots as empty strings.
        return result;
    }

	/**
	 * Метод возвращает MultiLangName 
	 * @return MultiLangName
	 */
	public  String[] getMultiLangName() {
        // Resolves the current name filter; the overload below accepts any string.
        return getMultiLangName(name);
	}

	/**
	 * Rebuilds two parallel lists from every NotificationKeyHolder message on each call. It then
	 * looks name up in the _RU list, then in the _KZ list, and returns {ru, kz}. Example: the
	 * message "X;;;Y" puts X into the _KZ list and Y into the _RU list, so name "Y" or "X" both
	 * yield {"Y","X"}.
	 */
	public String[] getMultiLangName(String name) {
        String[] result = new String[] {"",""};

        List<String> multiLangName_RU = new ArrayList<String>();
        List<String> multiLangName_KZ = new ArrayList<String>();

        String str = "";
        String[] arrayStr = new String[] {"",""};
        for (NotificationKeyHolder val : NotificationKeyHolder.values()) {
            // The cast goes through Object so that it compiles; at run time each constant must
            // implement ResourceKeyHolder, or a ClassCastException is thrown.
            str = CommonBundleHolder.getMultiLocaleMessage((ResourceKeyHolder) (Object) val, ";;;");
            // Each message needs a non-empty part after the separator. split drops trailing empty
            // strings, so "X;;;" gives a one-element array and index 1 would throw.
            arrayStr = str.split(";;;");
            multiLangName_KZ.add(arrayStr[0]);
            multiLangName_RU.add(arrayStr[1]);
        }

        int index = 0;
        // A match in the _RU list wins, so a string that appears in both lists resolves through
        // its _RU position.
        for (String val : multiLangName_RU) {
            if(val.equals(name)) {
                result[0] = val;
                result[1] = multiLangName_KZ.get(index);
                return result;
            }
            index++;
        }


        index = 0;
        for (String val : multiLangName_KZ) {
            if(val.equals(name)) {
                result[0] = multiLangName_RU.get(index);
                result[1] = val;
                return result;
            }
            index++;
        }


        // No match in either list returns {"",""}.
        return result;
	}



}
