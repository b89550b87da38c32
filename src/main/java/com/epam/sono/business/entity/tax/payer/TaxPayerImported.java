/*
 * Maps a taxpayer record that comes from an external source to the TAX_PAYER table and to XML at
 * the same time. JPA reads and writes it through the annotated getters and setters, while JAXB
 * reads the fields directly, so each property carries both mappings. Name and address rows point
 * back through their taxPayer property and are saved with the payer. The named queries look up
 * ids, versions and addresses by RNN, BIN, version or id, and setId keeps the XML identifier in
 * step with the database key.
 */
package com.epam.sono.business.entity.tax.payer;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.util.StringUtil;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Представляет налогоплательщика.
 *
 * Класс реализует "чужой" объект ,т.е. он соотвествует внешней сущности.
 *
 */
@XmlType(name ="taxPayerImportedType", namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerImported")

@NamedQueries({
    // findTaxPayerImportedIdByRnnBin matches on either RNN or BIN, so it can return several ids
    // when the RNN belongs to one stored payer and the BIN to another. findTaxPayerVersionByRnn
    // likewise returns one version for each stored row with that RNN.
    @NamedQuery(name="findTaxPayerImportedCount",
            query="SELECT count(p.id) FROM TaxPayerImported p"),
    @NamedQuery(name = "findTaxPayerImportedIdByRnn",
            query = "SELECT p.id FROM TaxPayerImported p WHERE p.rnn = :rnn"),
    @NamedQuery(name = "findTaxPayerImportedIdByRnnBin",
            query = "SELECT p.id FROM TaxPayerImported p WHERE p.rnn = :rnn or p.bin = :bin"),
    @NamedQuery(name = "findTaxPayerImportedIdByRnnVersion",
            query = "SELECT p.id FROM TaxPayerImported p WHERE p.rnn = :rnn AND p.version = :version"),
    @NamedQuery(name = "findTaxPayerImportedVersionById",
            query = "SELECT p.version FROM TaxPayerImported p WHERE p.id = :id"),
    @NamedQuery(name = "findTaxPayerImportedAddressById",
            query = "SELECT p.address FROM TaxPayerImported p WHERE p.id = :id"),
    @NamedQuery(name = "findTaxPayerVersionByRnn",
            query = "SELECT p.version FROM TaxPayerImported p WHERE p.rnn = :rnn")
})
@Entity
@Table(name="TAX_PAYER")        
public class  TaxPayerImported implements Identifiable {

    private static final long serialVersionUID = -3524984946548754481L;

    // These strings equal the property names and the named-query parameter names (:id, :rnn,
    // :version, :bin), so one constant serves for either use.
    public static final String ID = "id";

    public static final String RNN = "rnn";
	
	public static final String VERSION = "version";
        
	public static final String BIN = "bin";


    // Переменная для связи версий выгрузки
    // Формат значения после setId: TaxPayerImported.<id>
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(this.hashCode());

    // This field has no persistence annotation because the @Id sits on getId, which puts the whole
    // entity on property access; JPA sets the key through setId.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "rnn", nillable = true)
    private String rnn;

    @XmlElement(name = "rnnHead", nillable = true)
    private String rnnHead;

    @XmlElement(name = "bin", nillable = true)
    private String bin;

    @XmlElement(name = "binHead", nillable = true)
    private String binHead;

    // Required in XML, and not nullable in the table either, through the TAX_PAYER_TYPE column.
    @XmlElement(name = "type", nillable = false)
    private TaxPayerTypeEnum type;

    // The four flags are optional XML attributes and nullable columns, so null means the value was
    // not given, which is distinct from false.
    @XmlAttribute(name = "isBranch", required = false)
    private Boolean isBranch;

    @XmlAttribute(name = "isState", required = false)
    private Boolean isState;

    @XmlAttribute(name = "isAgriculturalProducer", required = false)
    private Boolean isAgriculturalProducer;

    @XmlAttribute(name = "isNonresident", required = false)
    private Boolean isNonresident;

    @XmlElement(name = "justiceIncomeDocDate", nillable = true)
    private Date justiceIncomeDocDate;

    //Дата регистрации плательщика
    @XmlElement(name = "justiceTaxPayerRegDate", nillable = true)
    private Date justiceTaxPayerRegDate;

    //Дата регистрации ИП
    @XmlElement(name = "ibRegDate", nillable = true)
    private Date individualBusinessmanRegDate;

    @XmlElement(name = "orgFormCode", nillable = true)
    private String orgFormCode;

    @XmlElement(name = "version", nillable = true)
    private Long version;

    // Names and addresses are written inside <names> and <address> wrapper elements. Both fields
    // stay null until they are set, or, for names, until getNames is first called.
    @XmlElementWrapper(name = "names", nillable = true)
    private Set<TaxPayerPersonNameImported> names;

    @XmlElementWrapper(name = "address", nillable = true)
    private List<TaxPayerAddressImported> address;

    @XmlElement(name = "lawyerType", nillable = true)
    private LawyerTypeEnum lawyerType;

    // With allocationSize 1, each insert takes the next SEQ$TAX_PAYER value directly instead of
    // drawing ids from a block held in memory.
    @Id
    @Column(name="ID", nullable=false)
    @SequenceGenerator(name="TAX_PAYER_ID_GEN", sequenceName="SEQ$TAX_PAYER", allocationSize=1)
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="TAX_PAYER_ID_GEN")
    public Long getId(){
        return id;
    }

    // Besides storing the key, this rebuilds xmlId from the runtime class's simple name, so id 42
    // gives TaxPayerImported.42 and XML references follow the database id. Before any call xmlId
    // is only this object's hash code, and setId(null) yields TaxPayerImported.null.
    public void setId(Long id){
        this.id = id;
        this.xmlId = getClass().getSimpleName() + "." + id;
    }

    // RNN allows 255 characters here, while the head RNN and both BIN columns are limited to 12.
    @Column(name="RNN", nullable= true, length=255)
    public String getRnn(){
        return rnn;
    }

    public void setRnn(String rnn){
        this.rnn = rnn;
    }

    // Persisted through the custom enum_type Hibernate type, which stores the constant's string
    // form; lawyerType uses the same type but stores an integer.
    @Column(name = "TAX_PAYER_TYPE", nullable = false, length = 255)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum"),
            @Parameter(name = "mappingType", value = "string")
    })
    public TaxPayerTypeEnum getType(){
        return type;
    }

    public void setType(TaxPayerTypeEnum type){
        this.type = type;
    }

    // ALL cascades persist, merge and remove to the names, and DELETE_ORPHAN also deletes a name
    // row once it is taken out of this set. The set is created empty on the first call, so callers
    // never get null.
    @Cascade(value = {org.hibernate.annotations.CascadeType.DELETE_ORPHAN})
    @OneToMany(mappedBy = "taxPayer", cascade = javax.persistence.CascadeType.ALL, fetch = FetchType.EAGER)
    public Set<TaxPayerPersonNameImported> getNames(){
        if (names == null){
            names = new HashSet<TaxPayerPersonNameImported>();
        }
        return names;
    }

    public void setNames(Set<TaxPayerPersonNameImported> names){
        this.names = names;
    }

    // Marked @Transient, so it maps to no column. It returns the first name whose mainName is TRUE
    // and treats null as false. Because it reads the field rather than getNames, it returns null
    // when the set was never created. HashSet order is not fixed, so if two names are flagged
    // main, either may come back.
    @Transient
    public TaxPayerPersonNameImported getMainName(){
        if (this.names == null) {
            return null;
        }
        for (TaxPayerPersonNameImported name : this.names) {
            if (Boolean.TRUE.equals(name.getMainName())){
                return name;
            }
        }
        return null;
    }

    @Column(name="RNN_HEAD", nullable= true, length=12)
    public String getRnnHead(){
        return rnnHead;
    }

    public void setRnnHead(String rnnHead){
        this.rnnHead = rnnHead;
    }

    @Column(name="BIN", nullable= true, length=12)
    public String getBin(){
        return bin;
    }

    public void setBin(String bin){
        this.bin = bin;
    }

    @Column(name="BIN_HEAD", nullable= true, length=12)
    public String getBinHead(){
        return binHead;
    }

    public void setBinHead(String binHead){
        this.binHead = binHead;
    }

    @Column(name = "IS_BRANCH", nullable = true)
    public Boolean getIsBranch(){
        return isBranch;
    }

    public void setIsBranch(Boolean isBranch){
        this.isBranch = isBranch;
    }

    @Column(name = "IS_STATE", nullable = true)
    public Boolean getIsState(){
        return isState;
    }

    public void setIsState(Boolean isState){
        this.isState = isState;
    }

    @Column(name = "IS_AGRY", nullable = true)
    public Boolean getIsAgriculturalProducer(){
        return isAgriculturalProducer;
    }

    public void setIsAgriculturalProducer(Boolean isAgriculturalProducer){
        this.isAgriculturalProducer = isAgriculturalProducer;
    }

    @Column(name = "IS_NONRESIDENT", nullable = true)
    public Boolean getIsNonresident(){
        return isNonresident;
    }

    public void setIsNonresident(Boolean isNonresident){
        this.isNonresident = isNonresident;
    }

    // TemporalType.DATE stores this date without its time part, and the individual businessman
    // date below is stored the same way.
    @Temporal(TemporalType.DATE)
    @Column(name = "JST_INC_DOC_DATE", nullable = true)
    public Date getJusticeIncomeDocDate() {
        return justiceIncomeDocDate;
    }

    public void setJusticeIncomeDocDate(Date justiceIncomeDocDate) {
        this.justiceIncomeDocDate = justiceIncomeDocDate;
    }

    @Column(name = "JST_REG_DATE", nullable = true)
    public Date getJusticeTaxPayerRegDate() {
        return justiceTaxPayerRegDate;
    }

    public void setJusticeTaxPayerRegDate(Date justiceTaxPayerRegDate) {
        this.justiceTaxPayerRegDate = justiceTaxPayerRegDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "IB_REG_DATE", nullable = true)
    public Date getIndividualBusinessmanRegDate() {
        return individualBusinessmanRegDate;
    }

    public void setIndividualBusinessmanRegDate(Date individualBusinessmanRegDate) {
        this.individualBusinessmanRegDate = individualBusinessmanRegDate;
    }

    @Column(name = "ORG_FORM", nullable = true, length = 50)
    public String getOrgFormCode() {
        return orgFormCode;
    }

    public void setOrgFormCode(String orgFormCode) {
        this.orgFormCode = orgFormCode;
    }

    @Column(name = "VERSION", nullable = true)
    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    // Loaded eagerly, but by a separate SELECT rather than a join. Unlike names, there is no
    // orphan deletion and no lazy creation, so the getter can return null.
    @OneToMany(mappedBy = "taxPayer", cascade = javax.persistence.CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(value = FetchMode.SELECT)
    public List<TaxPayerAddressImported> getAddress() {
        return address;
    }

    public void setAddress(List<TaxPayerAddressImported> address) {
        this.address = address;
    }

    // Stored as an integer through enum_type; a null lawyer type leaves the column null.
    @Column(name = "LAWYER_TYPE", nullable = true)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.LawyerTypeEnum"),
            @Parameter(name = "mappingType", value = "integer")
    })
    public LawyerTypeEnum getLawyerType() {
        return lawyerType;
    }

    public void setLawyerType(LawyerTypeEnum lawyerType) {
        this.lawyerType = lawyerType;
    }

    @Override
    public String toString() {
        // Prints each persisted field on its own line after Object's class-and-hash string, and
        // formats both child collections with StringUtil.toStringTab. Fields are read directly, so
        // a names set never created through getNames is passed as null.
        StringBuffer sb = new StringBuffer()
            .append("\n")
            .append(super.toString())
            .append("{")
            .append("\nid=").append(this.id)
                    .append("\nrnn=").append(this.rnn)
                    .append("\nrnnHead=").append(this.rnnHead)
                    .append("\nbin=").append(this.bin)
                    .append("\nbinHead=").append(this.binHead)
                    .append("\ntype=").append(this.type)
                    .append("\nisBranch=").append(this.isBranch)
                    .append("\nisState=").append(this.isState)
                    .append("\nisAgriculturalProducer=").append(this.isAgriculturalProducer)
                    .append("\nisNonresident=").append(this.isNonresident)
                    .append("\njusticeIncomeDocDate=").append(this.justiceIncomeDocDate)
                    .append("\njusticeTaxPayerRegDate=").append(this.justiceTaxPayerRegDate)
                    .append("\nindividualBusinessmanRegDate=").append(this.individualBusinessmanRegDate)
                    .append("\norgFormCode=").append(this.orgFormCode)
                    .append("\nversion=").append(this.version)
                    .append("\nnames=").append(StringUtil.toStringTab(this.names))
                    .append("\naddress=").append(StringUtil.toStringTab(this.address))
                    .append("\nlawyerType=").append(this.lawyerType)
                    
                    .append("\n}");
        return sb.toString();
    }
}
