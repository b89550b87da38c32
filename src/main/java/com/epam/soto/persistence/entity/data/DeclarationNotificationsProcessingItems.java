/*
 * Maps rows of DECL_NOTIF_PROCESSING_INFO to a flat record that bundles, for one declaration
 * notification, its type, its registry references and declaration details such as seller, buyer,
 * mark, contract and sums. Unlike DeclarationNotification, it holds only ids and no entity
 * references, so loading it pulls in no related entities. Callers fetch the rows for one registry
 * notification info id through the single named query and read the values through the getters,
 * which carry the annotations, so JPA uses property access. toString renders every property as one
 * string.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Класс, содержащий данные о декларируемых бизнес объектах для уведомлений
 */
@NamedQueries(
        {
                // Binds :regNotId against the property registryNotifInfoId, not the
                // REG_NOTIF_INFO_ID column, since JPQL uses property names. An id with no matching
                // rows yields an empty list.
                @NamedQuery(name = "findDeclsNotificationsInfoForProcessByRegNotId",
                        query =
                                "SELECT DNP FROM DeclarationNotificationsProcessingItems DNP " +
                                        " WHERE DNP.registryNotifInfoId = :regNotId")
        }
)
@Entity
@Table(name = "SOTO#DATA.DECL_NOTIF_PROCESSING_INFO")
public class DeclarationNotificationsProcessingItems implements Serializable {

    private static final long serialVersionUID = -5694546757792351592L;

    // The primary key has no generator, so its value always comes from the row read.
    private Long declarationNotificationId;
    private NotificationType notificationType;
    // Kept as a raw id rather than a Declaration relation, so reading it never triggers a join or
    // a second select.
    private Long declarationId;
    private Long registryNotifInfoId;
    private Long registryId;
    private String registryName;
    private Long fnoDocumentId;
    private String intFnoRegNumber;
    private String cno;
    private String xmlId;
    private String idSeller;
    private String nameSeller;
    private String idBuyer;
    private String nameBuyer;
    private String countryBuyer;
    private String markNumber;
    private Date markDate;
    // BigDecimal keeps the exact decimal values of the sum columns. Compare these values with
    // compareTo, because equals also compares scale, so 2.0 and 2.00 are not equal.
    private BigDecimal ndsSumAll;
    private BigDecimal exciseSumAll;
    private Date receivedDate;
    private String numberContract;
    private Date dateContract;
    private String sourceId;
    private String correctedMarkNum;
    private Date correctedMarkDate;
    private DeclarationPresentType presentType;
    private Long flkRegistryId;
    private Long declarationRegistryItemId;
    private Date processedDate;
    private String intProcessInspectorLogin;

    // Serves as the entity identity: within one persistence context, two loads with the same value
    // return the same instance.
    @Id
    @Column(name = "DECLARATION_NOTIFICATION_ID", insertable = false, updatable = false)
    public Long getDeclarationNotificationId() {
        return declarationNotificationId;
    }

    public void setDeclarationNotificationId(Long declarationNotificationId) {
        this.declarationNotificationId = declarationNotificationId;
    }

    // Stored by constant name, the same way as DeclarationNotification.notificationType, so both
    // tables hold the same text for a given NotificationType.
    @Column(name = "NOTIFICATION_TYPE", nullable = false)
    @Enumerated(EnumType.STRING)
    public NotificationType getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(NotificationType notificationType) {
        this.notificationType = notificationType;
    }

    // The column is excluded from INSERT and UPDATE statements that Hibernate generates, so
    // setDeclarationId changes only the value in memory.
    @Column(name = "DECLARATION_ID", insertable = false, updatable = false)
    public Long getDeclarationId() {
        return declarationId;
    }

    public void setDeclarationId(Long declarationId) {
        this.declarationId = declarationId;
    }

    // This is the value matched by findDeclsNotificationsInfoForProcessByRegNotId. Rows with null
    // here are never returned by that query, because = never matches null in SQL.
    @Column(name = "REG_NOTIF_INFO_ID")
    public Long getRegistryNotifInfoId() {
        return registryNotifInfoId;
    }

    public void setRegistryNotifInfoId(Long registryNotifInfoId) {
        this.registryNotifInfoId = registryNotifInfoId;
    }

    @Column(name = "REGITRY_ID")
    public Long getRegistryId() {
        return registryId;
    }

    public void setRegistryId(Long registryId) {
        this.registryId = registryId;
    }

    @Column(name = "REG_FILE_NAME")
    public String getRegistryName() {
        return registryName;
    }

    public void setRegistryName(String registryName) {
        this.registryName = registryName;
    }

    @Column(name = "FNO_DOCUMENT_ID")
    public Long getFnoDocumentId() {
        return fnoDocumentId;
    }

    public void setFnoDocumentId(Long fnoDocumentId) {
        this.fnoDocumentId = fnoDocumentId;
    }

    @Column(name = "INT_FNO_REG_NUMBER")
    public String getIntFnoRegNumber() {
        return intFnoRegNumber;
    }

    public void setIntFnoRegNumber(String intFnoRegNumber) {
        this.intFnoRegNumber = intFnoRegNumber;
    }

    @Column(name = "CNO")
    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    @Column(name = "XML_ID")
    public String getXmlId() {
        return xmlId;
    }

    public void setXmlId(String xmlId) {
        this.xmlId = xmlId;
    }

    @Column(name = "ID_BUYER")
    public String getIdBuyer() {
        return idBuyer;
    }

    public void setIdBuyer(String idBuyer) {
        this.idBuyer = idBuyer;
    }

    @Column(name = "NAME_BUYER")
    public String getNameBuyer() {
        return nameBuyer;
    }

    public void setNameBuyer(String nameBuyer) {
        this.nameBuyer = nameBuyer;
    }

    @Column(name = "COUNTRY_BUYER")
    public String getCountryBuyer() {
        return countryBuyer;
    }

    public void setCountryBuyer(String countryBuyer) {
        this.countryBuyer = countryBuyer;
    }

    @Column(name = "MARK_NUM")
    public String getMarkNumber() {
        return markNumber;
    }

    public void setMarkNumber(String markNumber) {
        this.markNumber = markNumber;
    }

    @Column(name = "MARK_DATE")
    public Date getMarkDate() {
        return markDate;
    }

    public void setMarkDate(Date markDate) {
        this.markDate = markDate;
    }

    @Column(name = "NDS_SUM_ALL")
    public BigDecimal getNdsSumAll() {
        return ndsSumAll;
    }

    public void setNdsSumAll(BigDecimal ndsSumAll) {
        this.ndsSumAll = ndsSumAll;
    }

    @Column(name = "EXCISE_SUM_ALL")
    public BigDecimal getExciseSumAll() {
        return exciseSumAll;
    }

    public void setExciseSumAll(BigDecimal exciseSumAll) {
        this.exciseSumAll = exciseSumAll;
    }

    @Column(name = "RECIEVED_DATE")
    public Date getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    @Column(name = "ID_SELLER")
    public String getIdSeller() {
        return idSeller;
    }

    public void setIdSeller(String idSeller) {
        this.idSeller = idSeller;
    }

    @Column(name = "NAME_SELLER")
    public String getNameSeller() {
        return nameSeller;
    }

    public void setNameSeller(String nameSeller) {
        this.nameSeller = nameSeller;
    }

    @Column(name = "NUMBER_CONTRACT")
    public String getNumberContract() {
        return numberContract;
    }

    public void setNumberContract(String numberContract) {
        this.numberContract = numberContract;
    }

    @Column(name = "DATE_CONTRACT")
    public Date getDateContract() {
        return dateContract;
    }

    public void setDateContract(Date dateContract) {
        this.dateContract = dateContract;
    }

    @Column(name = "SOURCE_ID")
    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @Column(name = "CORRECTED_MARK_NUM")
    public String getCorrectedMarkNum() {
        return correctedMarkNum;
    }

    public void setCorrectedMarkNum(String correctedMarkNum) {
        this.correctedMarkNum = correctedMarkNum;
    }

    @Column(name = "CORRECTED_MARK_DATE")
    public Date getCorrectedMarkDate() {
        return correctedMarkDate;
    }

    public void setCorrectedMarkDate(Date correctedMarkDate) {
        this.correctedMarkDate = correctedMarkDate;
    }

    // Uses the same custom user type and parameters as DeclarationNotification.notificationStatus,
    // taking the class name from DeclarationPresentType.ENUM_CLASS. That constant must therefore
    // name DeclarationPresentType exactly.
    @Column(name = "PRESENT_TYPE")
    @Type(
            type = "com.epam.soto.persistence.entity.usertype.EnumType",
            parameters = {
                    @Parameter(
                            name = "enumClass",
                            value = DeclarationPresentType.ENUM_CLASS
                    ),
                    @Parameter(
                            name = "mappingType",
                            value = "integer"
                    )
            }
    )
    public DeclarationPresentType getPresentType() {
        return presentType;
    }

    public void setPresentType(DeclarationPresentType presentType) {
        this.presentType = presentType;
    }

    @Column(name = "FLK_REGISTRY_ID")
    public Long getFlkRegistryId() {
        return flkRegistryId;
    }

    public void setFlkRegistryId(Long flkRegistryId) {
        this.flkRegistryId = flkRegistryId;
    }

    @Column(name = "DECL2REG_ID")
    public Long getDeclarationRegistryItemId() {
        return declarationRegistryItemId;
    }

    public void setDeclarationRegistryItemId(Long declarationRegistryItemId) {
        this.declarationRegistryItemId = declarationRegistryItemId;
    }

    @Column(name = "PROCESSED_DATE")
    public Date getProcessedDate() {
        return processedDate;
    }

    public void setProcessedDate(Date processedDate) {
        this.processedDate = processedDate;
    }

    @Column(name = "INT_PRC_INSPECTOR_LOGIN")
    public String getIntProcessInspectorLogin() {
        return intProcessInspectorLogin;
    }

    public void setIntProcessInspectorLogin(String intProcessInspectorLogin) {
        this.intProcessInspectorLogin = intProcessInspectorLogin;
    }

    @Override
    public String toString() {
        // Appends the properties in their field declaration order. String properties are wrapped
        // in single quotes; numbers, dates and enum-like values are not. A null String therefore
        // prints as 'null' while a null Long prints as null, for example ", registryName='null',
        // fnoDocumentId=null".
        final StringBuilder sb = new StringBuilder("DeclarationNotificationsProcessingItems{");
        sb.append("declarationNotificationId=").append(declarationNotificationId);
        sb.append(", notificationType=").append(notificationType);
        sb.append(", declarationId=").append(declarationId);
        sb.append(", registryNotifInfoId=").append(registryNotifInfoId);
        sb.append(", registryId=").append(registryId);
        sb.append(", registryName='").append(registryName).append('\'');
        sb.append(", fnoDocumentId=").append(fnoDocumentId);
        sb.append(", intFnoRegNumber='").append(intFnoRegNumber).append('\'');
        sb.append(", cno='").append(cno).append('\'');
        sb.append(", xmlId='").append(xmlId).append('\'');
        sb.append(", idSeller='").append(idSeller).append('\'');
        sb.append(", nameSeller='").append(nameSeller).append('\'');
        sb.append(", idBuyer='").append(idBuyer).append('\'');
        sb.append(", nameBuyer='").append(nameBuyer).append('\'');
        sb.append(", countryBuyer='").append(countryBuyer).append('\'');
        sb.append(", markNumber='").append(markNumber).append('\'');
        sb.append(", markDate=").append(markDate);
        sb.append(", ndsSumAll=").append(ndsSumAll);
        sb.append(", exciseSumAll=").append(exciseSumAll);
        sb.append(", receivedDate=").append(receivedDate);
        sb.append(", numberContract='").append(numberContract).append('\'');
        sb.append(", dateContract=").append(dateContract);
        sb.append(", sourceId='").append(sourceId).append('\'');
        sb.append(", correctedMarkNum='").append(correctedMarkNum).append('\'');
        sb.append(", correctedMarkDate=").append(correctedMarkDate);
        sb.append(", presentType=").append(presentType);
        sb.append(", flkRegistryId=").append(flkRegistryId);
        sb.append(", declarationRegistryItemId=").append(declarationRegistryItemId);
        sb.append(", processedDate=").append(processedDate);
        sb.append(", intProcessInspectorLogin='").append(intProcessInspectorLogin).append('\'');
        sb.append('}');
        // Nothing is cached, so each call reflects the current property values.
        return sb.toString();
    }
}
