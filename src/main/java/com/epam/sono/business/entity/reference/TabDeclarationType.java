/*
 * Maps the declaration-type reference table to a JPA entity and a JAXB XML element, and holds the
 * queries that read it. JPA reads the columns through the annotated getters, because @Id sits on
 * getId, while JAXB reads the fields directly, so column rules live on getters and XML rules on
 * fields. The is* checks classify a row only by comparing its id with ids held in
 * DeclarationTypeEnum. The native query takes a PAYER_RNN value and a year bound. It picks that
 * payer's single newest active 710.00 document with a listed status, a later report year and a
 * type whose PRIMARY_FLAG is 1, then returns every declaration type linked to that document
 * through DOCUMENT_TYPES, or no rows when none matches.
 */
package com.epam.sono.business.entity.reference;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Типы деклараций
 * 
 */
@NamedQueries({
        // The first query returns only typeDesc strings, not entities. The second is concatenated
        // into SELECT t.id FROM TabDeclarationType t WHERE t.typeDesc=:typeDesc, so
        // PROPERTY_TYPE_DESC is both the property path and the parameter name and must equal the
        // property taken from getTypeDesc. In the native query the inner ORDER BY (report year,
        // period start, accept date, all descending) runs before the outer ROWNUM = 1, which is
        // what keeps the newest document rather than an arbitrary one.
        @NamedQuery(name = "findAllDeclarationTypes", query = "SELECT t.typeDesc FROM TabDeclarationType t"),
        @NamedQuery(name = TabDeclarationType.FIND_BY_TYPE_DESCRIPTION, query = "SELECT t.id FROM TabDeclarationType t WHERE t."
                + TabDeclarationType.PROPERTY_TYPE_DESC + "=:" + TabDeclarationType.PROPERTY_TYPE_DESC) })
@NamedNativeQueries({
        // fno 710
        @NamedNativeQuery(
            name = "Document.findFno710TabDeclTypesForGamblers",
            query = "SELECT TDT.* " +
                "FROM SONO#DATA.DOCUMENT_TYPES DT, SONO#REF.TAB_DECLARATION_TYPE TDT, SONO#DATA.DOCUMENT D, " +
                "      (" +
                "           SELECT * FROM " +
                "           (" +
                "               SELECT DOC.ID DID FROM SONO#DATA.DOCUMENT DOC " +
                "                   JOIN TAB_PERIOD PERIOD ON DOC.PERIOD_ID = PERIOD.ID " +
                "                   JOIN TAB_DOC_VERSION VER ON DOC.DOC_VERSION_ID = VER.ID " +
                "                   JOIN TAB_DOC TAB ON TAB.ID = VER.DOC_ID " +
                "                   LEFT JOIN TAB_DECLARATION_TYPE TDT ON DOC.TYPE_ID = TDT.ID " +
                "               WHERE " +
                "                    DOC.INACTIVE_FLAG = 0 AND " +
                "                    DOC.PAYER_RNN = ? AND " +
                "                    TAB.CODE = '710.00' AND " +
                "                    DOC.DOC_STATUS_ID IN (4, 7, 8, 9, 12, 13, 14, 15, 16, 17, 18, 19, 22, 23, 25, 26, 28, " +
                "                   29, 30, 33, 34, 40, 41, 42, 302, 303, 43, 44, 45, 36) AND " +
                "                    DOC.REPORT_YEAR > ? AND " +
                "                    TDT.PRIMARY_FLAG = 1 " +
                "                ORDER BY DOC.REPORT_YEAR DESC, PERIOD.START_DATE DESC, DOC.ACCEPT_DATE DESC" +
                "           ) " +
                "            WHERE ROWNUM = 1" +
                "       ) MXFNO WHERE D.INACTIVE_FLAG = 0 AND D.ID = MXFNO.DID AND DT.DOC_ID = D.ID AND DT.TYPE_ID = TDT.ID",
            resultClass = TabDeclarationType.class)})

@XmlType(name = "tabDeclarationType", namespace = "http://svn.example/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "tabDeclarationType")
@Entity
@Table(name = "TAB_DECLARATION_TYPE")
public class TabDeclarationType implements Identifiable {
    private static final long serialVersionUID = -266467543372368691L;
    public static final String ENTITY_NAME = "declarationType";
    // These property-name constants are for building queries by hand and must match the JPA
    // property names derived from the getters.
    public static final String PROPERTY_TYPE_DESC = "typeDesc";
    public static final String PROPERTY_PRIMARY_FLAG = "primaryFlag";
    public static final String PROPERTY_PRIMARY_ORDER = "primaryOrder";
    public static final String FIND_BY_TYPE_DESCRIPTION = "TabDeclarationTypeFindByTypeDescription";

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "typeDesc", nillable = false)
    private String typeDesc;

    @XmlElement(name = "typeDescKk")
    private String typeDescKk;

    // New instances default to TRUE. This stored flag is separate from isPrimary, which looks only
    // at the id.
    @XmlAttribute(name = "primary", required = true)
    private Boolean primaryFlag = Boolean.TRUE;

    // There is no default, yet the column is declared non-null, so a value must be set before
    // persisting.
    @XmlAttribute(name = "primary-order", required = true)
    private Long primaryOrder;

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "TYPE_DESC", nullable = false, length = 32)
    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    // The column is declared non-null with length 32, so this text must be filled before saving.
    @Column(name = "TYPE_DESC_KK", nullable = false, length = 32)
    public String getTypeDescKk() {
        return typeDescKk;
    }

    public void setTypeDescKk(String typeDescKk) {
        this.typeDescKk = typeDescKk;
    }

    @Column(name = "PRIMARY_FLAG", nullable = false, length = 1)
    public Boolean getPrimaryFlag() {
        return primaryFlag;
    }

    public void setPrimaryFlag(Boolean primaryFlag) {
        this.primaryFlag = primaryFlag;
    }

    @Column(name = "PRIMARY_ORDER", nullable = false)
    public Long getPrimaryOrder() {
        return primaryOrder;
    }

    public void setPrimaryOrder(Long primaryOrder) {
        this.primaryOrder = primaryOrder;
    }

    // @Transient keeps this out of the mapping, because with property access JPA would otherwise
    // take isPrimary as a boolean property. It is true only when the id equals the PRIMARY type
    // id, so a row with primaryFlag false can still count as primary here.
    @Transient
    public boolean isPrimary() {
        return DeclarationTypeEnum.PRIMARY.getTypeId().equals(id);
    }

    // Same id comparison as isPrimary, against the REGULAR type id.
    @Transient
    public boolean isRegular() {
        return DeclarationTypeEnum.REGULAR.getTypeId().equals(id);
    }

    @Transient
    public boolean isLiquidation() {
        return DeclarationTypeEnum.LIQUIDATION.getTypeId().equals(id);
    }

    @Transient
    public boolean isAdditional() {
        return DeclarationTypeEnum.ADDITIONAL.getTypeId().equals(id);
    }

    // Despite the method name, this tests the NOTICE constant of DeclarationTypeEnum.
    @Transient
    public boolean isAdditionalNotice() {
        return DeclarationTypeEnum.NOTICE.getTypeId().equals(id);
    }
}
