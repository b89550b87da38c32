/*
 * Holds the address fields shared by the patent and STM-application appendix rows. All of these
 * rows live in REQ_INIS_ADDRESS_APP and are told apart by the ADDRESS_APP_TYPE discriminator.
 * marshal asks the context for the marshaller at index 132. The access class in this package that
 * accepts that index opens an Appendix element, calls the writer below and closes the element. The
 * writer emits an empty Address element whose attributes come from the filled fields, then an
 * optional Activity element.
 */
package com.epam.sono.business.entity.integration.outgoing.stm;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

@Entity
@Table(name = "REQ_INIS_ADDRESS_APP")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "ADDRESS_APP_TYPE", discriminatorType = DiscriminatorType.STRING, length = 32)
public abstract class AbstractAddressSonoInfo implements Identifiable, IMarshallable {
    public static final String ADDRESS_TYPE_STM_APPLICATION = "STM_APPL_ADDRESS_APPENDIX";
    public static final String ADDRESS_TYPE_PATENT = "PATENT_ADDRESS_APPENDIX";
    private static final long serialVersionUID = 5116766153643938243L;

    private Long id;
    private String addressAppendixType;
    private String activity;
    private String addressId;
    private String region;
    private String town;
    private String village;
    private String street;
    private String house;
    private String flat;
    private String commentary;

    /**
     * Names, between bar separators, the binding factory class that JiBX uses to find the
     * marshallers for this class.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_ADDRESS_APP_ID_GEN", sequenceName = "SEQ$REQ_INIS_ADDRESS_APP", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_ADDRESS_APP_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "ADDRESS_APP_TYPE", nullable = false, insertable = false, updatable = false, length = 32)
    public String getAddressAppendixType () {
        return addressAppendixType;
    }

    public void setAddressAppendixType (String addressAppendixType) {
        this.addressAppendixType = addressAppendixType;
    }

    @Column(name = "ACTIVITY", nullable = true, length = 512)
    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    @Column(name = "ADDRESS_ID", nullable = true, length = 18)
    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    /**
     * Region and town are the only address parts that are NOT NULL here. They are also the only
     * ones the writer emits without a null check.
     */
    @Column(name = "REGION", nullable = false, length = 256)
    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Column(name = "TOWN", nullable = false, length = 256)
    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    @Column(name = "VILLAGE", nullable = true, length = 256)
    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    @Column(name = "STREET", nullable = true, length = 256)
    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Column(name = "HOUSE", nullable = true, length = 256)
    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    @Column(name = "FLAT", nullable = true, length = 256)
    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    @Column(name = "COMMENTARY", nullable = true, length = 256)
    public String getCommentary() {
        return commentary;
    }

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public AbstractAddressSonoInfo() {

    }

    /**
     * Attribute order is AddressID if set, then KazRegions and CityOrDistrict always, then
     * Village, Street, House, Flat and Commentary, each only if non-null. For example, region "R"
     * and town "T" with every other field null give <Address KazRegions="R" CityOrDistrict="T"/>
     * and no Activity element.
     */
    public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException
    {
        ctx.pushObject(this); // setup our context for this object
        MarshallingContext ctx2 = ctx.startTagAttributes(0, "Address");
        if (this.addressId != null) {
            ctx2 = ctx2.attribute(0, "AddressID", this.addressId);
        }
        // No null check guards these two attributes; the NOT NULL columns are what keep them
        // filled for stored rows.
        ctx2 = ctx2.attribute(0, "KazRegions", this.region).attribute(0, "CityOrDistrict", this.town);

        if (this.village != null) {
            ctx2 = ctx2.attribute(0, "Village", this.village);
        }
        if (this.street != null) {
            ctx2 = ctx2.attribute(0, "Street", this.street);
        }
        if (this.house != null) {
            ctx2 = ctx2.attribute(0, "House", this.house);
        }
        if (this.flat != null) {
            ctx2 = ctx2.attribute(0, "Flat", this.flat);
        }
        if (this.commentary != null) {
            ctx2 = ctx2.attribute(0, "Commentary", this.commentary);
        }
        // This closes Address as a self-closing tag, so every attribute must be added before this
        // call.
        ctx2.closeStartEmpty();
        // Activity is written through the outer context, so it becomes a sibling that follows
        // Address, not a child of it.
        if (this.activity != null) {
            ctx.element(0, "Activity", this.activity);
        }
        ctx.popObject();
    }


    /**
     * The index 132 and the class name must match JiBX_getIndex and the index accepted by the
     * access class's isExtension; otherwise a different marshaller, or none, is used.
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException
    {
        IMarshaller cvt = ctx.getMarshaller(132, "com.epam.sono.business.entity.integration.outgoing.stm.AbstractAddressSonoInfo");
        cvt.marshal(this, ctx);
    }

    /**
     * Must return the same index that marshal passes to getMarshaller.
     */
    public int JiBX_getIndex()
    {
        return 132;
    }
}
