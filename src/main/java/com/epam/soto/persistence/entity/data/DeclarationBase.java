package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;
import javax.persistence.SequenceGenerator;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Базовый класс для деклараций.
 */

@MappedSuperclass
public class DeclarationBase implements CnoSynchronized, Serializable {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -7546010310475184698L;

    /** - идентификатор */
    private Long id;

    /** - идентификатор документа */
    private Long docId;

    /** - номер ЦНО */
    private String cno;

    /** - идентификатор xml документа */
    private String xmlId;

    /** - причина версии */
    private DeclarationVersionReason versionReason;

    // Продавец
    /** - ид. продавца */
    private String idSeller;
    /** - КПП продавца */
    private String kppSeller;
    /** - имя продавца */
    private String nameSeller;
    /** - код ОКСМ продавца */
    private String countrySeller;

    // Покупатель
    /** - ид. покупателя */
    private String idBuyer;
    /** - КПП покупателя */
    private String kppBuyer;
    /** - имя покупателя */
    private String nameBuyer;
    /** - код ОКСМ покупателя */
    private String countryBuyer;

    // Таможня
    /** - номер свидетельства*/
    private String markNum;
    /**  - дата свидетельства*/
    private Date markDate;

    // Всего
    /** - сумма НДС всего по декларации */
    private BigDecimal ndsSumAll;
    /** - сумма акцизов всего по декларации */
    private BigDecimal exciseSumAll;

    // Поверенный
    /** - тип поверенного при выписке продавцом */
    private PayerType typeSeller3;
    /** - ид. поверенного при выписке продавцом */
    private String idSeller3;
    /** - КПП поверенного при выписке продавцом*/
    private String kppSeller3;
    /** - имя поверенного при выписке продавцом */
    private String nameSeller3;
    /** - код ОКСМ поверенного при выписке продавцом */
    private String countrySeller3;

    /** - тип поверенного при выписке покупателем */
    private PayerType typeBuyer3;
    /** - ид. поверенного при выписке покупателем*/
    private String idBuyer3;
    /** - КПП поверенного при выписке покупателем*/
    private String kppBuyer3;
    /** - имя поверенного при выписке покупателем*/
    private String nameBuyer3;
    /** - код ОКСМ поверенного при выписке покупателем */
    private String countryBuyer3;

    /** - дата передачи декларации */
    private Date intSubmitDate;
    /** - направление (входящая, исходящая) */
    private EntityDirection direction;
    /** - учетный номер НО */
    private String intFnoRegNumber;
    /** - комментарий */
    private String commentary;
    /** - идентификатор источника */
    private String sourceId;
    /** - код причины отзыва */
    private String revokedReasonCode;
    /** - сведения о синхронизации с ЦНО */
    private CnoSynchronizeInfo cnoSynchronizeInfo;

    /** - тип представления декларации */
    private DeclarationPresentType presentType;

    /**
     * Mapping annotations sit on getters, so Hibernate uses property access for this hierarchy and
     * ignores annotations placed on fields. Every entity inheriting this class takes its ids from
     * this one sequence, so ids are unique across all of their tables.
     */
    @Id
    @Column(name="ID")
    @SequenceGenerator(name="DECL_BASE_SEQ",
            sequenceName = "SOTO#DATA.SQ$DECLARATION")
    @GeneratedValue(strategy= GenerationType.SEQUENCE, generator="DECL_BASE_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "DOC_ID")
    public Long getDocId() {
        return docId;
    }

    public void setDocId(Long docId) {
        this.docId = docId;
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

    /**
     * The custom EnumType keeps the enum in an integer column. The mapping between enum constants
     * and integers must stay stable, or stored rows read back as another constant or fail to load.
     * This holds for every enum-typed getter in this class.
     */
    @Column(name = "VERSION_REASON_ID")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType",
            parameters = { @Parameter(name = "enumClass", value = "com.epam.soto.persistence.entity.data.DeclarationVersionReason"),
                    @Parameter(name = "mappingType", value = "integer") })
    public DeclarationVersionReason getVersionReason() {
        return versionReason;
    }

    public void setVersionReason(DeclarationVersionReason versionReason) {
        this.versionReason = versionReason;
    }

    // Продавец

    /**
     * @return ИД продавца
     */
    @Column(name = "ID_SELLER")
    public String getIdSeller() {
        return idSeller;
    }

    public void setIdSeller(String idSeller) {
        this.idSeller = idSeller;
    }

    /**
     * @return КПП продавца
     */
    @Column(name = "KPP_SELLER")
    public String getKppSeller() {
        return kppSeller;
    }

    public void setKppSeller(String kppSeller) {
        this.kppSeller = kppSeller;
    }

    /**
     * @return имя продавца
     */
    @Column(name = "NAME_SELLER")
    public String getNameSeller() {
        return nameSeller;
    }

    public void setNameSeller(String nameSeller) {
        this.nameSeller = nameSeller;
    }

    /**
     * @return код страны продавца
     */
    @Column(name = "COUNTRY_SELLER")
    public String getCountrySeller() {
        return countrySeller;
    }

    /**
     * This value is compared exactly with TaxUnionCountry.SELF_COUNTRY.getCodeStr() in
     * getPriorityOurTaxPayerId. A code with extra spaces or different padding does not count as
     * the home country.
     */
    public void setCountrySeller(String countrySeller) {
        this.countrySeller = countrySeller;
    }

    // Покупатель

    /**
     * @return ИД покупателя
     */
    @Column(name = "ID_BUYER")
    public String getIdBuyer() {
        return idBuyer;
    }

    public void setIdBuyer(String idBuyer) {
        this.idBuyer = idBuyer;
    }

    /**
     * @return КПП покупателя
     */
    @Column(name = "KPP_BUYER")
    public String getKppBuyer() {
        return kppBuyer;
    }

    public void setKppBuyer(String kppBuyer) {
        this.kppBuyer = kppBuyer;
    }

    /**
     * @return имя покупателя
     */
    @Column(name = "NAME_BUYER")
    public String getNameBuyer() {
        return nameBuyer;
    }

    public void setNameBuyer(String nameBuyer) {
        this.nameBuyer = nameBuyer;
    }

    /**
     * @return код страны покупателя
     */
    @Column(name = "COUNTRY_BUYER")
    public String getCountryBuyer() {
        return countryBuyer;
    }

    public void setCountryBuyer(String countryBuyer) {
        this.countryBuyer = countryBuyer;
    }

    // Таможня

    /**
     * @return номер свидетельства
     */
    @Column(name = "MARK_NUM")
    public String getMarkNum() {
        return markNum;
    }

    public void setMarkNum(String markNum) {
        this.markNum = markNum;
    }

    /**
     * @return дата свидетельства
     */
    @Column(name = "MARK_DATE")
    public Date getMarkDate() {
        return markDate;
    }

    public void setMarkDate(Date markDate) {
        this.markDate = markDate;
    }

    // Всего

    /**
     * @return сумма НДС всего по декларации
     */
    @Column(name = "NDS_SUM_ALL")
    public BigDecimal getNdsSumAll() {
        return ndsSumAll;
    }

    public void setNdsSumAll(BigDecimal ndsSumAll) {
        this.ndsSumAll = ndsSumAll;
    }

    /**
     * @return сумма акцизов всего по декларации
     */
    @Column(name = "EXCISE_SUM_ALL")
    public BigDecimal getExciseSumAll() {
        return exciseSumAll;
    }

    public void setExciseSumAll(BigDecimal exciseSumAll) {
        this.exciseSumAll = exciseSumAll;
    }

    // Поверенный

    /**
     * @return тип поверенного при выписке продавцом
     */
    @Column(name = "TYPE_SELLER_3")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType",
            parameters = { @Parameter(name = "enumClass", value = "com.epam.soto.persistence.entity.data.PayerType"),
                    @Parameter(name = "mappingType", value = "integer") })
    public PayerType getTypeSeller3() {
        return typeSeller3;
    }

    public void setTypeSeller3(PayerType typeSeller3) {
        this.typeSeller3 = typeSeller3;
    }

    /**
     * @return ИД поверенного при выписке продавцом
     */
    @Column(name = "ID_SELLER_3")
    public String getIdSeller3() {
        return idSeller3;
    }

    public void setIdSeller3(String idSeller3) {
        this.idSeller3 = idSeller3;
    }

    /**
     * @return КПП поверенного при выписке продавцом
     */
    @Column(name = "KPP_SELLER_3")
    public String getKppSeller3() {
        return kppSeller3;
    }

    public void setKppSeller3(String kppSeller3) {
        this.kppSeller3 = kppSeller3;
    }

    /**
     * @return имя поверенного при выписке продавцом
     */
    @Column(name = "NAME_SELLER_3")
    public String getNameSeller3() {
        return nameSeller3;
    }

    public void setNameSeller3(String nameSeller3) {
        this.nameSeller3 = nameSeller3;
    }

    /**
     * @return код страны поверенного при выписке продавцом
     */
    @Column(name = "COUNTRY_SELLER_3")
    public String getCountrySeller3() {
        return countrySeller3;
    }

    /**
     * This value is compared exactly with the home-country code in getPriorityOurTaxPayerId, in
     * the same way as countrySeller.
     */
    public void setCountrySeller3(String countrySeller3) {
        this.countrySeller3 = countrySeller3;
    }

    @Column(name = "TYPE_BUYER_3")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType",
            parameters = { @Parameter(name = "enumClass", value = "com.epam.soto.persistence.entity.data.PayerType"),
                    @Parameter(name = "mappingType", value = "integer") })
    public PayerType getTypeBuyer3() {
        return typeBuyer3;
    }

    public void setTypeBuyer3(PayerType typeBuyer3) {
        this.typeBuyer3 = typeBuyer3;
    }

    /**
     * @return ИД поверенного при выписке покупателем
     */
    @Column(name = "ID_BUYER_3")
    public String getIdBuyer3() {
        return idBuyer3;
    }

    public void setIdBuyer3(String idBuyer3) {
        this.idBuyer3 = idBuyer3;
    }

    /**
     * @return КПП поверенного при выписке покупателем
     */
    @Column(name = "KPP_BUYER_3")
    public String getKppBuyer3() {
        return kppBuyer3;
    }

    public void setKppBuyer3(String kppBuyer3) {
        this.kppBuyer3 = kppBuyer3;
    }

    /**
     * @return имя поверенного при выписке покупателем
     */
    @Column(name = "NAME_BUYER_3")
    public String getNameBuyer3() {
        return nameBuyer3;
    }

    public void setNameBuyer3(String nameBuyer3) {
        this.nameBuyer3 = nameBuyer3;
    }

    /**
     * @return код страны поверенного при выписке покупателем
     */
    @Column(name = "COUNTRY_BUYER_3")
    public String getCountryBuyer3() {
        return countryBuyer3;
    }

    public void setCountryBuyer3(String countryBuyer3) {
        this.countryBuyer3 = countryBuyer3;
    }

    /**
     * @return дата передачи декларации
     */
    @Column(name = "INT_SUBMIT_DATE")
    public Date getIntSubmitDate() {
        return intSubmitDate;
    }

    public void setIntSubmitDate(Date intSubmitDate) {
        this.intSubmitDate = intSubmitDate;
    }

    /**
     * @return направление декларации
     */
    @Column(name = "DIRECTION")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType",
            parameters = { @Parameter(name = "enumClass", value = "com.epam.soto.persistence.entity.data.EntityDirection"),
                    @Parameter(name = "mappingType", value = "integer") })
    public EntityDirection getDirection() {
        return direction;
    }

    public void setDirection(EntityDirection direction) {
        this.direction = direction;
    }

    /**
     * The listDeclarationHistoryByRegNumber query in DeclarationHistory refers to this property by
     * name, so renaming it breaks that query.
     */
    @Column(name = "INT_FNO_REG_NUMBER")
    public String getIntFnoRegNumber() {
        return intFnoRegNumber;
    }

    public void setIntFnoRegNumber(String intFnoRegNumber) {
        this.intFnoRegNumber = intFnoRegNumber;
    }

    @Column(name = "SOURCE_ID")
    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * @return код причины отзыва
     */
    @Column(name = "REVOKED_REASON_CODE")
    public String getRevokedReasonCode() {
        return revokedReasonCode;
    }

    public void setRevokedReasonCode(String revokedReasonCode) {
        this.revokedReasonCode = revokedReasonCode;
    }

    /**
     * @return комментарий
     */
    @Lob
    @Column(name = "COMMENTARY")
    public String getCommentary() {
        return commentary;
    }

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    /**
     * {@inheritDoc}
     */
    @Embedded
    @Override
    public CnoSynchronizeInfo getCnoSynchronizeInfo() {
        // This object is embedded, so its columns live in the declaration table. When all of those
        // columns are null, Hibernate loads this property as null rather than as an empty object.
        return cnoSynchronizeInfo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCnoSynchronizeInfo(CnoSynchronizeInfo cnoSynchronizeInfo) {
        this.cnoSynchronizeInfo = cnoSynchronizeInfo;
    }

    /**
     * @return тип представления декларации
     */
    @Column(name = "PRESENT_TYPE")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType",
            parameters = { @Parameter(name = "enumClass", value = "com.epam.soto.persistence.entity.data.DeclarationPresentType"),
                    @Parameter(name = "mappingType", value = "integer") })
    public DeclarationPresentType getPresentType() {
        return presentType;
    }

    public void setPresentType(DeclarationPresentType presentType) {
        this.presentType = presentType;
    }

    /**
     * Empty here. A subclass whose state must be detached has to override it.
     */
    public void detach() {
        // ничего не делаем
    }

    /**
     * @return ИД налогоплательщика своей страны: для исходящей декларации - покупатель,
     * для входящей - продавец или его поверенный
     */
    @Transient
    public String getPriorityOurTaxPayerId() {
        // @Transient keeps this derived value out of the mapping. Under property access it would
        // otherwise be treated as a column.
        String result = null;
        // The constants are on the left of equals, so a null direction or null country code gives
        // false instead of throwing. If direction is null or neither OUTGOING nor INCOMING, the
        // result stays null.
        if (EntityDirection.OUTGOING.equals(direction)) {
            // For an outgoing declaration the buyer id is returned without checking countryBuyer.
            result = idBuyer;
        } else if (EntityDirection.INCOMING.equals(direction)) {
            // When both the seller and the attorney are from the home country, the attorney wins.
            // Together with the third branch, idSeller3 is returned whenever countrySeller3
            // matches, and idSeller only when it does not. Example: seller home and attorney null
            // gives idSeller. Seller foreign and attorney home gives idSeller3. Neither home gives
            // null.
            if (TaxUnionCountry.SELF_COUNTRY.getCodeStr().equals(countrySeller)
                    && TaxUnionCountry.SELF_COUNTRY.getCodeStr().equals(countrySeller3)) {
                result = idSeller3;
            } else if (TaxUnionCountry.SELF_COUNTRY.getCodeStr().equals(countrySeller)) {
                result = idSeller;
            } else if (TaxUnionCountry.SELF_COUNTRY.getCodeStr().equals(countrySeller3)) {
                result = idSeller3;
            }
        }
        return result;
    }
}
