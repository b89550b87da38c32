/*
 * Carries the server build information for a package and converts it to and from XML in two ways:
 * JAXB annotations on the fields, and JiBX marshal and unmarshal methods. On the JiBX path,
 * serverBuildInfo is one empty element whose data lives wholly in its attributes, and
 * BuildInformationDto reads and writes those attributes. The generic marshal and unmarshal entry
 * points look up their handler by index 45, the same value JiBX_getIndex returns.
 */
package com.epam.sono.business.entity.fnodom.transfer;

import com.epam.sono.business.entity.security.dto.BuildInformationDto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@XmlType(name = "packageInfoType", namespace = "http://schemas.example/sono/business/common")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "packageInfo")
public class PackageInfo implements Serializable, IUnmarshallable, IMarshallable {
    private static final long serialVersionUID = 7774641977073110027L;

    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(hashCode());

    @XmlElement(nillable = false, name = "serverBuildInfo")
    private BuildInformationDto serverBuildInfo;

    // JiBX binding factories used for this class
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.security.dto.JiBX_archive_pack_input_bindingFactory|com.epam.sono.business.entity.security.dto.JiBX_archive_pack_output_bindingFactory|";


    public PackageInfo() {
    }

    public PackageInfo(BuildInformationDto serverBuildInfo) {
        // A null argument is replaced by a placeholder whose four values are all "UNKNOWN", so
        // instances built this way always hold a non-null serverBuildInfo.
        if (serverBuildInfo == null) {
            this.serverBuildInfo = new BuildInformationDto("UNKNOWN", "UNKNOWN", "UNKNOWN", "UNKNOWN");
        } else {
            this.serverBuildInfo = serverBuildInfo;
        }
    }

    public BuildInformationDto getServerBuildInfo() {
        return serverBuildInfo;
    }

    public void setServerBuildInfo(BuildInformationDto serverBuildInfo) {
        this.serverBuildInfo = serverBuildInfo;
    }

    /**
     * The JiBX input binding calls this factory to get an empty instance, then unmarshals into it.
     */
    public static PackageInfo JiBX_archive_pack_input_binding_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new PackageInfo();
    }

    /**
     * JiBX XML unmarshalling code.<p>
     *
     * @param ctx
     * @return Unmarshalled value object
     * @throws JiBXException
     */
    public final PackageInfo JiBX_archive_pack_input_binding_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        ctx.parseToStartTag(null, "serverBuildInfo");
        // unmarshal attribute values first
        BuildInformationDto new_field_value_local;
        // An existing serverBuildInfo is reused and filled in place; a new one is created only
        // when the field is still null.
        new_field_value_local = serverBuildInfo;
        if (new_field_value_local == null) {
            new_field_value_local = BuildInformationDto.JiBX_archive_pack_input_binding_newinstance_1_0(ctx);
        }
        new_field_value_local = ((BuildInformationDto) ((BuildInformationDto) new_field_value_local)
                .JiBX_archive_pack_input_binding_unmarshalAttr_1_0(ctx)
        );
        serverBuildInfo = new_field_value_local;

        // now handle attributes and content of child elements
        ctx.parsePastStartTag(null, "serverBuildInfo");
        ctx.parsePastCurrentEndTag(null, "serverBuildInfo");
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx)
            throws JiBXException {
        // Index 45 must stay the same as the value returned by JiBX_getIndex and passed in
        // marshal.
        ctx.getUnmarshaller(45)
                .unmarshal(this, ctx);
    }

    public final void JiBX_archive_pack_output_binding_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);

        // Opens serverBuildInfo at namespace index 0, lets BuildInformationDto add its attributes,
        // then closes the tag as empty; serverBuildInfo is dereferenced without a check, so it
        // must be set before marshalling.
        MarshallingContext context = ctx.startTagAttributes(0, "serverBuildInfo");
        serverBuildInfo.JiBX_archive_pack_output_binding_marshalAttr_1_0(ctx);
        context.closeStartEmpty();
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(45, "com.epam.sono.business.entity.fnodom.transfer.PackageInfo")
                .marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 45;
    }
}
