/*
 * Maps an incoming rn-refuse XML message onto a JPA entity stored in REQ_INIS_RN_REFUSE and lets
 * visitors dispatch on it. The access class moves the parser onto the rn-refuse start tag and
 * calls the attribute reader while the tag's attributes can still be read. It then steps into the
 * element and calls the child reader, which expects plugin, link and error in exactly that order.
 * Both readers fill the fields of the same instance, and the annotated getters expose those fields
 * for persistence. Parsing never sets id, which comes from a database sequence on insert.
 */
package com.epam.sono.business.entity.integration.ingoing.rnrefuse;

import com.epam.sono.business.entity.integration.ChargeCallbackConfirmItem;
import com.epam.sono.business.entity.integration.ChargeCallbackReply;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "REQ_INIS_RN_REFUSE")
public class InisRnRefuce extends EISAbstractIdentificator implements ChargeCallbackReply, MessageEntityVisitable,
        IUnmarshallable {

    /**
     * Its value is the name of the transportId property, whose column is unique.
     */
    public static final String MESSAGE_ID = "transportId";

    private static final long serialVersionUID = 7714044624374582820L;

    /**
     * Database key only; the XML id attribute goes to itemId, not here.
     */
    private Long id;
    private String type;
    private Integer version;
    /**
     * Holds the root element's id attribute.
     */
    private String itemId;
    private String shortInfo;
    private String name;
    private String pluginId;
    private String linkType;
    private String linkId;
    private String errorText;
    private String refer;
    /**
     * Required root attribute transport_id. Its column is both not null and unique, so storing two
     * messages with the same value fails at the database.
     */
    private String transportId;

    /**
     * JiBX reads this pipe-delimited list of binding factory class names to find the binding for
     * this class.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

    /**
     * @return the id
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_RN_REFUSE_GEN", sequenceName = "SEQ$REQ_INIS_RN_REFUSE", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_RN_REFUSE_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the type
     */
    @Column(name = "TYPE", nullable = false)
    public String getType() {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the version
     */
    @Column(name = "VERSION", nullable = false)
    public Integer getVersion() {
        return version;
    }

    /**
     * @param version
     *            the version to set
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * @return the itemId
     */
    @Column(name = "ITEM_ID", nullable = false)
    public String getItemId() {
        return itemId;
    }

    /**
     * @param itemId
     *            the itemId to set
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * @return the shortInfo
     */
    @Column(name = "SHORT_INFO", nullable = true)
    public String getShortInfo() {
        return shortInfo;
    }

    /**
     * @param shortInfo
     *            the shortInfo to set
     */
    public void setShortInfo(String shortInfo) {
        this.shortInfo = shortInfo;
    }

    /**
     * @return the name
     */
    @Column(name = "NAME", nullable = true)
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the pluginId
     */
    @Column(name = "PLUGIN_ID", nullable = false)
    public String getPluginId() {
        return pluginId;
    }

    /**
     * @param pluginId
     *            the pluginId to set
     */
    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    /**
     * @return the linkType
     */
    @Column(name = "LINK_TYPE", nullable = false)
    public String getLinkType() {
        return linkType;
    }

    /**
     * @param linkType
     *            the linkType to set
     */
    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    /**
     * @return the linkId
     */
    @Column(name = "LINK_ID", nullable = true)
    public String getLinkId() {
        return linkId;
    }

    /**
     * @param linkId
     *            the linkId to set
     */
    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    /**
     * @return the errorText
     */
    @Column(name = "ERROR_TEXT", nullable = false)
    public String getErrorText() {
        return errorText;
    }

    /**
     * @param errorText
     *            the errorText to set
     */
    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    /**
     * @return the refer
     */
    @Column(name = "REFER", nullable = true, length = 128)
    public String getRefer() {
        // The column holds at most 128 characters, and the refer attribute is stored as read, with
        // no length check during parsing.
        return refer;
    }

    /**
     * @param refer
     *            the refer to set
     */
    public void setRefer(String refer) {
        this.refer = refer;
    }

    /**
     * @return the transportId
     */
    @Column(name = "TRANSPORT_ID", nullable = false, unique = true)
    public String getTransportId() {
        return transportId;
    }

    /**
     * @param transportId
     *            the transportId to set
     */
    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }

    /**
     * Marked transient, so no column is mapped. It returns null rather than an empty set, so
     * callers must test for null before iterating.
     */
    @Transient
    public Set<ChargeCallbackConfirmItem> getChargeCallbackConfirmItemSet() {
        return null;
    }

    @Override
    public String toString() {
        // Prints super.toString() and then each field on its own line inside braces. For example,
        // when the refer attribute was absent the output ends with refer=null and a closing brace.
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{").append("\nid=").append(this.id).append("\ntype=")
                .append(this.type).append("\nversion=").append(this.version).append("\nitemId=").append(this.itemId)
                .append("\ntransportId=").append(this.transportId).append("\nshortInfo=").append(this.shortInfo)
                .append("\nname=").append(this.name).append("\npluginId=").append(this.pluginId).append("\nlinkType=")
                .append(this.linkType).append("\nlinkId=").append(this.linkId).append("\nerrorText=")
                .append(this.errorText).append("\nrefer=").append(this.refer).append("\n}");

        return sb.toString();
    }

    /**
     * Double dispatch: passing this with static type InisRnRefuce selects the visitor's visit
     * overload for this class, and whatever that returns or throws passes straight through.
     */
    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }

    /**
     * Factory the access class uses when it is given no existing object to fill.
     */
    public static InisRnRefuce JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        return new InisRnRefuce();
    }

    /*
     * Reads the attributes of the root element.
     */
    public final InisRnRefuce JiBX_input_binding_unmarshalAttr_2_0(UnmarshallingContext ctx) throws JiBXException {
        // Registers this instance with the context while the attributes are read; the matching
        // popObject must run before returning.
        ctx.pushTrackedObject(this);
        // type, version, id and transport_id are read without a default, so JiBX throws if any is
        // missing. short, name and refer pass null as the default and stay null when absent.
        type = ctx.attributeText(null, "type");
        String versionText = ctx.attributeText(null, "version");
        // Converts the text with new Integer, so "3" becomes 3, while non-numeric text such as
        // "v3" throws NumberFormatException rather than JiBXException.
        version = versionText == null ? null : new Integer(versionText);
        itemId = ctx.attributeText(null, "id");
        transportId = ctx.attributeText(null, "transport_id");
        shortInfo = ctx.attributeText(null, "short", null);
        name = ctx.attributeText(null, "name", null);
        refer = ctx.attributeText(null, "refer", null);
        ctx.popObject();
        return this;
    }

    /*
     * Reads the plugin, link and error child elements.
     */
    public final InisRnRefuce JiBX_input_binding_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // Children must come in the order plugin, link, error. parseToStartTag fails if a
        // different element comes next, so reordering them in the XML breaks the read.
        ctx.parseToStartTag(null, "plugin");
        // Attributes are read before parsePastStartTag, while the parser still sits on the plugin
        // start tag.
        pluginId = ctx.attributeText(null, "id");
        ctx.parsePastStartTag(null, "plugin");
        ctx.parsePastCurrentEndTag(null, "plugin");
        ctx.parseToStartTag(null, "link");
        linkType = ctx.attributeText(null, "type");
        // The link id is optional and stays null when absent; the link type is required.
        linkId = ctx.attributeText(null, "id", null);
        ctx.parsePastStartTag(null, "link");
        ctx.parsePastCurrentEndTag(null, "link");
        ctx.parseToStartTag(null, "error");
        // The error text is required, matching the not-null ERROR_TEXT column.
        errorText = ctx.attributeText(null, "text");
        ctx.parsePastStartTag(null, "error");
        ctx.parsePastCurrentEndTag(null, "error");
        ctx.popObject();
        return this;
    }

    /**
     * Lets JiBX fill an existing instance: the unmarshaller the context holds under index 179
     * reads the whole rn-refuse element into this object.
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(179).unmarshal(this, ctx);
    }

}
