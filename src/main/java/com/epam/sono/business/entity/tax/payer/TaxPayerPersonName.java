/*
 * JPA entity for one row of TPAYER_FULLNAME, holding a tax payer's name either as a juridical name
 * or as surname, name and middle name. Because @Id sits on a getter, JPA uses property access
 * through the getters, while JAXB reads the fields directly. getFullName picks which form to show.
 * For JiBX output, marshal looks up the marshaller for index 149, and
 * JiBX_vat_certificate_output_marshal_2_0 writes the name elements.
 */
package com.epam.sono.business.entity.tax.payer;

import com.epam.sono.business.entity.tax.AbstractPersonName;
import com.epam.sono.business.util.StringUtil;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Entity implementation class for Entity: TaxPayerPersonName
 */
@XmlType(name = "taxPayerPersonNameType", namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerPersonName")

@Entity
@Table(name = "TPAYER_FULLNAME")
public class TaxPayerPersonName extends AbstractPersonName implements IMarshallable {

    private static final long serialVersionUID = 7068833992026965908L;

    public static final String ENTITY_NAME = "taxPayerPersonName";

    /**
     * Only the value matters to callers: it must match the juridicalName property, as the next
     * constant must match mainName.
     */
    public static final String PROPERTY_JURUDICAL_NAME = "juridicalName";

    public static final String PROPERTY_IS_MAIN_NAME = "mainName";

    /**
     * Matches the property behind getTaxPayer, the many-to-one link to the owning payer.
     */
    public static final String ASSOCIATION_TPAYER = "taxPayer";

    /**
     * Database key, written as the required "entity-id" XML attribute.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * With nillable set, JAXB writes a null juridical name as an empty element marked xsi:nil
     * instead of leaving it out.
     */
    @XmlElement(name = "juridicalName", nillable = true)
    private String juridicalName;

    @XmlAttribute(name = "payer-id", required = true)
    @XmlIDREF
    private TaxPayer taxPayer;

    /**
     * A Boolean rather than a boolean, so a row can leave the main-name flag unset, matching the
     * nullable IS_MAIN_NAME column.
     */
    @XmlAttribute(name = "mainname", required = false)
    private Boolean mainName;

    /**
     * allocationSize 1 means each insert draws one value from SEQ$TPAYER_FULLNAME, so ids follow
     * the sequence one for one.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "TPAYER_FULLNAME_ID_GEN", sequenceName = "SEQ$TPAYER_FULLNAME", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TPAYER_FULLNAME_ID_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Values longer than 1024 characters do not fit the JUR_NAME column.
     */
    @Column(name = "JUR_NAME", nullable = true, length = 1024)
    public String getJuridicalName() {
        return juridicalName;
    }

    public void setJuridicalName(String juridicalName) {
        this.juridicalName = juridicalName;
    }

    /**
     * Required link stored in TP_ID. Cascade excludes REMOVE, so deleting a name leaves
     * its TaxPayer in place.
     */
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, fetch = FetchType.EAGER, optional = false)
    @JoinColumn(name = "TP_ID", referencedColumnName = "ID", nullable = false)
    public TaxPayer getTaxPayer() {
        return taxPayer;
    }

    public void setTaxPayer(TaxPayer taxPayer) {
        this.taxPayer = taxPayer;
    }

    @Column(name = "IS_MAIN_NAME", nullable = true)
    public Boolean getMainName() {
        return mainName;
    }

    public void setMainName(Boolean mainName) {
        this.mainName = mainName;
    }

    /**
     * Not persisted. A non-empty juridical name wins; otherwise surname, name and middle name are
     * joined by StringUtil.concatenate.
     */
    @Transient
    public String getFullName() {
        // Both null and empty juridical names fall through to the personal name parts.
        if (!StringUtil.isEmptyString(getJuridicalName())) {
            return getJuridicalName();
        } else {
            return StringUtil.concatenate(getSurname(), getName(), getMiddleName());
        }
    }

    @Override
    public String toString() {
        // The output begins with a newline and super.toString(), then lists id, juridicalName and
        // mainName one per line; taxPayer is not printed.
        StringBuffer sb = new StringBuffer()
                .append("\n")
                .append(super.toString())
                .append("{")
                .append("\nid=").append(this.id)
                .append("\njuridicalName=").append(this.juridicalName)
                .append("\nmainName=").append(this.mainName)
                
                .append("\n}");
        return sb.toString();
    }
    /**
     * The bars around the factory class name delimit entries in this binding list.
     */
    public static final String JiBX_bindingList =
        "|com.epam.sono.business.entity.tax.department.JiBX_vat_certificate_outputFactory|";

    /**
     * Writes only non-null values, in the order juridicalName, name, middleName, surname.
     * pushObject and popObject bracket the output so the context tracks this object while its
     * children are written.
     */
    public final void JiBX_vat_certificate_output_marshal_2_0(MarshallingContext ctx)
        throws JiBXException {

        ctx.pushObject(this);
        MarshallingContext context = ctx;
        // name, middleName and surname are fields inherited from AbstractPersonName. Each element
        // call returns the context, which is reassigned so the calls chain, and the first argument
        // 0 selects the namespace index.
        if (juridicalName != null) context = context.element(0, "juridicalName", juridicalName);
        if (name != null) context = context.element(0, "name", name);
        if (middleName != null) context = context.element(0, "middleName", middleName);
        // The returned context is not kept because no element follows.
        if (surname != null) context.element(0, "surname", surname);
        ctx.popObject();
    }

    /**
     * Looks up the marshaller by index and class name. The index must stay equal to the one
     * returned by JiBX_getIndex().
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        org.jibx.runtime.IMarshaller marshaller;
        // If the binding's index changes, both this call and JiBX_getIndex must change together,
        // or the lookup returns a different marshaller.
        marshaller = ctx.getMarshaller(149, "com.epam.sono.business.entity.tax.payer.TaxPayerPersonName");
        marshaller.marshal(this, ctx);
    }

    /**
     * Must match the index used in marshal().
     */
    public int JiBX_getIndex() {return 149;}
}
