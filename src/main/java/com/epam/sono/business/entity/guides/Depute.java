/*
 * Maps one row of the AUTH_ORG table to a Depute record that JPA persists through its annotated
 * getters, that JAXB writes to and reads from XML through its fields, and that the JiBX methods at
 * the end read and write as a flat sequence of child elements. The named queries list all rows by
 * id, pull rows whose change stamp is at or after a given value, and find active rows by crypto
 * key or by a fragment of iin. Equality and hashing use the same ten value fields, so records
 * loaded separately compare equal when that data matches, whatever their id.
 */
package com.epam.sono.business.entity.guides;

import com.epam.sono.business.entity.common.annotation.MarkRemovedMethod;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Справочник ДС.
 *
 */
@XmlType(name = "deputeType", namespace = "http://repo.example/kaz-pnk/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "depute")
@Entity
@Table(name = "AUTH_ORG")
@NamedQueries({
        // findLater includes rows whose stamp equals the parameter: with :sonoChangeDate = 100,
        // rows stamped 100 and 150 come back but 99 does not. findByKey compares upper-cased
        // values, so key 'ab' matches a stored 'AB'. findByEmployeeIin wraps the parameter in % on
        // both sides, so '123' matches a stored '991234'. The last two queries skip any row whose
        // inactiveFlag is not '0'.
        @NamedQuery(name = "Depute.findAll", query = "SELECT e FROM Depute e ORDER BY e.id"),
        @NamedQuery(name = "Depute.findLater", query = "SELECT e FROM Depute e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "Depute.findByKey", query = "SELECT d FROM Depute d WHERE d.inactiveFlag = '0' AND upper(d.cryptoKey) = upper(:key)"),
        @NamedQuery(name = "Depute.findByEmployeeIin", query = "SELECT d FROM Depute d WHERE d.inactiveFlag = '0' AND d.iin like CONCAT('%',:iin,'%')")})
public class Depute extends Guide {

    /**
     * Версия сериализации.
     */
    private static final long serialVersionUID = -1590275648825482069L;
    /**
     * Наименование класса.
     */
    public static final String ENTITY_NAME = "depute";
    // Each constant spells a property name exactly as its field is named, so renaming a field
    // means updating its constant too.
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_ADM_CODE = "admCode";
    public static final String PROPERTY_BELONG_TO_WATER_FOND = "belongToWaterFond";
    public static final String PROPERTY_SUPERVISED_WATER_SERVATION = "supervisedWaterServation";
    public static final String PROPERTY_SHORT_NAME = "shortName";
    public static final String PROPERTY_NAME_KAZ = "nameKaz";
    public static final String PROPERTY_RNN_DS = "rnnDS";
    public static final String PROPERTY_BIN_DS = "binDS";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
    public static final String PROPERTY_NAME_RUS = "nameRus";
    public static final String PROPERTY_CODE_NK_AREA = "codeNKArea";
    public static final String PROPERTY_CRYPTO_KEY = "cryptoKey";
    /**
     * Идентификатор
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * Код АТУ
     */
    @XmlElement(name = "admCode", nillable = true)
    private String admCode;

    /**
     * Признак принадлежности к водному бассейну
     */
    @XmlAttribute(name = "water-fond", required = false)
    private Boolean belongToWaterFond;

    /**
     * Надзорные водные бассейны
     */
    @XmlElement(name = "supervisedWaterServation", nillable = true)
    private String supervisedWaterServation;

    /**
     * Короткое наименование ДС
     */
    @XmlElement(name = "shortName", nillable = true)
    private String shortName;

    /**
     * Наименование ДС на казахском языке
     */
    @XmlElement(name = "nameKaz", nillable = true)
    private String nameKaz;

    /**
     * РНН ДС
     */
    @XmlElement(name = "rnnDS", nillable = true)
    private String rnnDS;

    /**
     * БИН ДС
     */
    @XmlElement(name = "binDS", nillable = true)
    private String binDS;

    /**
     * Признак удаления
     */
    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag;

    /**
     * Сотрудник
     */
    @XmlElement(name = "iin", nillable = true)
    private String iin;

    /**
     * Наименование на русском языке
     */
    private String nameRus;
    // These fields, like nameRus, carry no XML annotation, so field-based JAXB access writes them
    // as elements named after the fields. nameRus, codeNKArea and cryptoKey are also left out of
    // equals and hashCode.
    private String codeNKArea;
    private String cryptoKey;
    private String certSerial;

    /**
     * Дата изменения записи в справочнике
     */
    private Long sonoChangeDate;

    // Persisted as SONO_CHANGE_DT, which may not be null; findLater returns the row only once this
    // value is at or above the caller's threshold.
    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // The id comes from the SEQ$AUTH_ORG sequence with allocationSize 1, so each insert takes the
    // next database value directly rather than drawing from a cached block. Placing @Id on a
    // getter makes JPA use property access, reading and writing every column through these getters
    // and setters.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "DEPUTE_SEQ", sequenceName = "SEQ$AUTH_ORG", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DEPUTE_SEQ")
    public Long getId() {
        return id;
    }

    // ADM_TERR_CODE holds at most 10 characters, so a longer admCode does not fit the column.
    @Column(name = "ADM_TERR_CODE", nullable = true, length = 10)
    public String getAdmCode() {
        return admCode;
    }

    @Column(name = "IS_SAVE_WATER", nullable = true)
    public Boolean getBelongToWaterFond() {
        return belongToWaterFond;
    }

    @Column(name = "SEPERVASE_WATER_POOL", nullable = true, length = 20)
    public String getSupervisedWaterServation() {
        return supervisedWaterServation;
    }

    @Column(name = "SHORT_NAME", nullable = true, length = 10)
    public String getShortName() {
        return shortName;
    }

    @Column(name = "NAME_KAZ", nullable = true, length = 10)
    public String getNameKaz() {
        return nameKaz;
    }

    // The RNN and BIN columns each hold at most 12 characters.
    @Column(name = "RNN", nullable = true, length = 12)
    public String getRnnDS() {
        return rnnDS;
    }

    @Column(name = "BIN", nullable = true, length = 12)
    public String getBinDS() {
        return binDS;
    }

    // INACTIVE_FLAG is not nullable, so the flag must be set before a Depute is persisted; the
    // named queries treat the value '0' as active.
    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    // IIN allows up to 200 characters and is matched by substring in findByEmployeeIin.
    @Column(name = "IIN", nullable = true, length = 200)
    public String getIin() {
        return iin;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAdmCode(String admCode) {
        this.admCode = admCode;
    }

    public void setBelongToWaterFond(Boolean belongToWaterFond) {
        this.belongToWaterFond = belongToWaterFond;
    }

    public void setSupervisedWaterServation(String supervisedWaterServation) {
        this.supervisedWaterServation = supervisedWaterServation;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    public void setRnnDS(String rnnDS) {
        this.rnnDS = rnnDS;
    }

    public void setBinDS(String binDS) {
        this.binDS = binDS;
    }

    @MarkRemovedMethod
    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    @Column(name = "NAME_RUS", nullable = true)
    public String getNameRus() {
        return nameRus;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    @Column(name = "CODE_NK_AREA", nullable = true)
    public String getCodeNKArea() {
        return codeNKArea;
    }

    public void setCodeNKArea(String codeNKArea) {
        this.codeNKArea = codeNKArea;
    }

    @Column(name = "CRYPTO_KEY", nullable = true)
    public String getCryptoKey() {
        return cryptoKey;
    }

    public void setCryptoKey(String cryptoKey) {
        this.cryptoKey = cryptoKey;
    }

    // Compares ten value fields through compareNullSafe and ignores id, nameRus, codeNKArea and
    // cryptoKey, so two rows differing only in those still count as equal. The instanceof check
    // rejects null and accepts subclasses.
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof Depute) {
            Depute depute = (Depute) obj;
            return compareNullSafe(admCode, depute.getAdmCode())
                    && compareNullSafe(belongToWaterFond, depute.getBelongToWaterFond())
                    && compareNullSafe(supervisedWaterServation, depute.getSupervisedWaterServation())
                    && compareNullSafe(shortName, depute.getShortName())
                    && compareNullSafe(nameKaz, depute.getNameKaz())
                    && compareNullSafe(rnnDS, depute.getRnnDS())
                    && compareNullSafe(binDS, depute.getBinDS())
                    && compareNullSafe(inactiveFlag, depute.getInactiveFlag())
                    && compareNullSafe(iin, depute.getIin())
                    && compareNullSafe(sonoChangeDate, depute.getSonoChangeDate());
        }

        return false;
    }

    // Two nulls match, a null against a value does not, and otherwise the first argument's equals
    // decides. For example, (null, null) gives true, ('A', null) gives false and (null, 'A') gives
    // false.
    private <T> boolean compareNullSafe(T obj1, T obj2){
        return (obj1 == null && obj2 == null) || (obj1 != null && obj1.equals(obj2));
    }

    // Adds the hash of each field that equals compares, counting null as 0, so equal objects hash
    // alike; int overflow simply wraps. For example, with only inactiveFlag set to true, the
    // result is Boolean.TRUE.hashCode(), which is 1231.
    @Override
    public int hashCode() {
        int result = (admCode != null ? admCode.hashCode() : 0);
        result += (belongToWaterFond != null ? belongToWaterFond.hashCode() : 0);
        result += (supervisedWaterServation != null ? supervisedWaterServation.hashCode() : 0);
        result += (shortName != null ? shortName.hashCode() : 0);
        result += (nameKaz != null ? nameKaz.hashCode() : 0);
        result += (rnnDS != null ? rnnDS.hashCode() : 0);
        result += (binDS != null ? binDS.hashCode() : 0);
        result += (iin != null ? iin.hashCode() : 0);
        result += (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
        result += (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
        return result;
    }

    // Pipe-delimited list, with a bar at both ends, of the binding factory class names this class
    // takes part in; the JiBX runtime reads this constant to locate those factories.
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodata.authority.JiBX_consideration_protocol_binding_inputFactory"
            + "|com.epam.sono.business.entity.fnodata.authority.JiBX_consideration_protocol_binding_outputFactory"
            + "|";

    // Creation hook for the input binding: returns a fresh, empty Depute and does not read the
    // context.
    public static Depute JiBX_consideration_protocol_binding_input_newinstance_2_0(UnmarshallingContext ctx)
        throws JiBXException {
    return new Depute();
    }

    // Reads child elements in a fixed order (admCode, belongToWaterFond, supervisedWaterServation,
    // shortName, nameKaz, rnnDS, inactiveFlag), which is the same order the marshal method writes
    // them. Each element is optional and yields null when absent. binDS, iin, id and
    // sonoChangeDate are not read and keep whatever values they already had.
    public final Depute JiBX_consideration_protocol_binding_input_unmarshal_2_0
        (UnmarshallingContext ctx) throws JiBXException {
    // The object stays on the context's stack while its elements are parsed and is popped at the
    // end, so the push and pop must stay paired.
    ctx.pushTrackedObject(this);
    String tempId = null;
    tempId = ctx.parseElementText((String) null, "admCode", null);
    this.admCode = tempId == null ? null : tempId;
    tempId = ctx.parseElementText((String) null, "belongToWaterFond", null);
    // new Boolean(String) yields true only for 'true' in any letter case, so 'TRUE' gives true
    // while '1' or 'yes' give false.
    this.belongToWaterFond = tempId == null ? null : new Boolean(tempId);
    tempId = ctx.parseElementText((String) null, "supervisedWaterServation", null);
    this.supervisedWaterServation = tempId == null ? null : tempId;
    tempId = ctx.parseElementText((String) null, "shortName", null);
    this.shortName = tempId == null ? null : tempId;
    tempId = ctx.parseElementText((String) null, "nameKaz", null);
    this.nameKaz = tempId == null ? null : tempId;
    tempId = ctx.parseElementText((String) null, "rnnDS", null);
    this.rnnDS = tempId == null ? null : tempId;
    tempId = ctx.parseElementText((String) null, "inactiveFlag", null);
    this.inactiveFlag = tempId == null ? null : new Boolean(tempId);
    ctx.popObject();
    return this;
    }

    // Writes the same seven fields in the same order, each as an element in namespace index 0, and
    // omits any that are null so they read back as null. Booleans are written with toString as
    // 'true' or 'false', which the reader parses back to the same value.
    public final void JiBX_consideration_protocol_binding_output_marshal_2_0
        (MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(this);
    MarshallingContext context = ctx;
    if (admCode != null) {
    context = context.element(0, "admCode", admCode);
    }
    if (belongToWaterFond != null) {
    context = context.element(0, "belongToWaterFond", belongToWaterFond.toString());
    }
    if (supervisedWaterServation != null) {
    context = context.element(0, "supervisedWaterServation", supervisedWaterServation);
    }
    if (shortName != null) {
    context = context.element(0, "shortName", shortName);
    }
    if (nameKaz != null) {
    context = context.element(0, "nameKaz", nameKaz);
    }
    if (rnnDS != null) {
    context = context.element(0, "rnnDS", rnnDS);
    }
    if (inactiveFlag != null) {
    context.element(0, "inactiveFlag", inactiveFlag.toString());
    }
    ctx.popObject();
    }
}
