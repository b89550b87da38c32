package com.epam.sono.business.entity.security.dto;

import com.epam.sono.business.util.logging.Logger;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Represents application build information. Is value object and is managed by
 * JiBX binding framework
 * <pre>
 * class to object binding:
 * <binding trim-whitespace="true" name="archive-pack-input" direction="in"
 * add-constructors="true" factory="com.epam.sono.business.entity.security.dto.JiBX_archive_pack_input_bindingFactory">
 * <mapping name="buildInformationDto" class="com.epam.sono.business.entity.security.dto.BuildInformationDto">
 * <attribute name="buildDate" get-method="getBuildDate" set-method="setBuildDate" usage="optional"/>
 * <attribute name="buildBranch" get-method="getBuildBranch" set-method="setBuildBranch" usage="mandatory"/>
 * <attribute name="buildRevision" get-method="getBuildRevision" set-method="setBuildRevision" usage="mandatory"/>
 * <attribute name="buildNumber" get-method="getBuildNumber" set-method="setBuildNumber" usage="mandatory"/>
 * </mapping>
 * </binding>
 * <p/>
 * <binding trim-whitespace="true" name="archive-pack-output" direction="out"
 * add-constructors="true" factory="com.epam.sono.business.entity.security.dto.JiBX_archive_pack_output_bindingFactory">
 * <mapping name="buildInformationDto" class="com.epam.sono.business.entity.security.dto.BuildInformationDto">
 * <attribute name="buildDate" get-method="getBuildDate" usage="optional"/>
 * <attribute name="buildBranch" get-method="getBuildBranch" usage="mandatory"/>
 * <attribute name="buildRevision" get-method="getBuildRevision" usage="mandatory"/>
 * <attribute name="buildNumber" get-method="getBuildNumber" usage="mandatory"/>
 * </mapping>
 * </binding>
 * </pre>
 */
@XmlType(namespace = "http://repository.example/sono/business/common", name = "buildInformationDtoType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "buildInformationDto")
public class BuildInformationDto implements Serializable {
    private static final long serialVersionUID = -55916545292359252L;

    private static final Logger LOGGER = Logger.getLogger(BuildInformationDto.class);

    @XmlAttribute(name = "buildDate")
    private String buildDate;
    @XmlAttribute(name = "buildBranch")
    private String buildBranch;
    @XmlAttribute(name = "buildRevision")
    private String buildRevision;
    @XmlAttribute(name = "buildNumber")
    private String buildNumber;
    /**
     * The JiBX runtime finds the binding factories through this field. The names must match the
     * factory classes declared in the class comment.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.security.dto.JiBX_archive_pack_input_bindingFactory|com.epam.sono.business.entity.security.dto.JiBX_archive_pack_output_bindingFactory|";

    //this is need for jibx factory generation
    public BuildInformationDto() {
    }

    /**
     * All four values are stored as given, and any of them may be null.
     */
    public BuildInformationDto(String buildDate, String buildBranch,
                               String buildRevision, String buildNumber) {
        this.buildDate = buildDate;
        this.buildBranch = buildBranch;
        this.buildRevision = buildRevision;
        this.buildNumber = buildNumber;
    }

    public String getBuildDate() {
        return buildDate;
    }

    public void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }

    public String getBuildBranch() {
        return buildBranch;
    }

    public void setBuildBranch(String buildBranch) {
        this.buildBranch = buildBranch;
    }

    public String getBuildRevision() {
        return buildRevision;
    }

    public void setBuildRevision(String buildRevision) {
        this.buildRevision = buildRevision;
    }

    public String getBuildNumber() {
        return buildNumber;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    /**
     * return build information as joined string <tt>buildNumber_branchName_buildRevision</tt>
     */
    public String getBuildInfo() {
        // buildNumber must be non-null because it seeds the builder. Null branch or revision is
        // appended as "null". For example "1.5.0", "trunk" and "123" give "1.5.0_trunk_123".
        StringBuilder sb = new StringBuilder(buildNumber).append("_").append(buildBranch).append("_").append(buildRevision);
        return sb.toString();
    }

    /**
     * see {@link #getBuildInfo()}; parts are joined with <tt>:</tt> and the build date is appended
     */
    public String serializeToString() {
        // buildNumber must be non-null. A null date is written as the text "null" and is read back
        // as that text. No part may contain ':', or deserializeFromString assigns values to the
        // wrong fields.
        StringBuilder sb = new StringBuilder(buildNumber).append(":").append(buildBranch)
                .append(":").append(buildRevision).append(":").append(buildDate);
        return sb.toString();
    }

    /**
     * This is the inverse of serializeToString, and s must be non-null. Each field is set only if
     * its position exists. "1.5:trunk" sets number and branch and leaves revision and date null.
     * An empty string yields buildNumber "".
     */
    public static BuildInformationDto deserializeFromString(String s) {
        LOGGER.debug(" deserializing string : {}", new Object[]{s});
        // split drops trailing empty strings, so "1:b::" has length 2.
        String[] vals = s.split(":");
        BuildInformationDto out = new BuildInformationDto();
        if (vals.length > 3) {
            out.setBuildDate(vals[3]);
        }
        if (vals.length > 2) {
            out.setBuildRevision(vals[2]);
        }
        if (vals.length > 1) {
            out.setBuildBranch(vals[1]);
        }
        if (vals.length > 0) {
            out.setBuildNumber(vals[0]);
        }
        return out;
    }

    /**
     * equal two build dto as {@link #buildBranch} and {@link #buildNumber} without third part of number ignore case for branch
     *
     * @see #buildNumberEqualsIgnoreThird(String, String)
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof BuildInformationDto)) {
            return false;
        }
        BuildInformationDto dto = (BuildInformationDto) o;
        // a field missing in either dto must be missing in both
        if ((buildDate == null) != (dto.buildDate == null)) return false;
        if ((buildBranch == null) != (dto.buildBranch == null)) return false;
        if ((buildNumber == null) != (dto.buildNumber == null)) return false;
        if ((buildRevision == null) != (dto.buildRevision == null)) return false;
        // A non-null branch compared with a null branch gives false, because
        // equalsIgnoreCase(null) is false.
        return (buildBranch == null || buildBranch.equalsIgnoreCase(dto.buildBranch)) && buildNumberEqualsIgnoreThird(buildNumber, dto.buildNumber);
    }

    @Override
    public int hashCode() {
        // This combines only what equals compares, with the usual 31 multiplier: presence of each
        // field, the branch length and the first two parts of the number.
        int result = buildDate != null ? 1 : 0;
        result = 31 * result + (buildBranch != null ? buildBranch.length() : 0);
        result = 31 * result + (buildRevision != null ? 1 : 0);
        result = 31 * result + (buildNumber != null ? buildNumberHashIgnoreThird(buildNumber) : 0);
        return result;
    }

    private static int buildNumberHashIgnoreThird(String buildNumber) {
        String[] bn = buildNumber.split("\\.");
        int result = bn.length > 0 ? bn[0].hashCode() : 0;
        return 31 * result + (bn.length > 1 ? bn[1].hashCode() : 0);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("BuildInformationDto");
        sb.append("{buildDate='").append(buildDate).append('\'');
        sb.append(", buildBranch='").append(buildBranch).append('\'');
        sb.append(", buildRevision='").append(buildRevision).append('\'');
        sb.append(", buildNumber='").append(buildNumber).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * equal two build number as for representation <tt>00.00.00</tt> and ignore third part
     *
     * @param buildNumber1
     * @param buildNumber2
     * @return <tt>true</tt> if the first two parts of the numbers are equal or either number is null;
     *         if {@link #buildNumber} equals 1 and buildNumber of comparable dto equals 1.5.0.0
     *         false will be returned
     */
    private static boolean buildNumberEqualsIgnoreThird(String buildNumber1, String buildNumber2) {
        // With either number null, only the branch decides equality.
        if (buildNumber1 == null || buildNumber2 == null) {
            return true;
        }
        String[] bn1 = buildNumber1.split("\\.");
        String[] bn2 = buildNumber2.split("\\.");
        boolean eq = bn1[0].equals(bn2[0]);
        if (eq) {
            if ((bn1.length == 1 && bn2.length > 1) || (bn1.length > 1 && bn2.length == 1)) {
                eq = false;
            } else if (bn1.length > 1 && bn2.length > 1) {
                eq = bn1[1].equals(bn2[1]);
            }
        }
        return eq;
    }

    /**
     * JiBX calls this to create the instance before it reads the attributes.
     */
    public static BuildInformationDto JiBX_archive_pack_input_binding_newinstance_1_0(UnmarshallingContext context)
            throws JiBXException {
        return new BuildInformationDto();
    }

    public final BuildInformationDto JiBX_archive_pack_input_binding_unmarshalAttr_1_0(UnmarshallingContext context)
            throws JiBXException {
        // The push here must be balanced by the popObject below.
        context.pushTrackedObject(this);
        // buildDate is optional, the other attributes are mandatory
        buildDate = context.attributeText(null, "buildDate", null);
        // Without a default value, a missing mandatory attribute makes attributeText throw
        // JiBXException.
        buildBranch = context.attributeText(null, "buildBranch");
        buildRevision = context.attributeText(null, "buildRevision");
        buildNumber = context.attributeText(null, "buildNumber");
        context.popObject();
        return this;
    }

    public final void JiBX_archive_pack_output_binding_marshalAttr_1_0(MarshallingContext context) throws JiBXException {
        context.pushObject(this);
        MarshallingContext out = context;
        // buildDate is optional and is omitted from the output when null. The other three are
        // always written.
        if (buildDate != null) {
            out = out.attribute(0, "buildDate", buildDate);
        }
        out.attribute(0, "buildBranch", buildBranch).attribute(0, "buildRevision", buildRevision)
                .attribute(0, "buildNumber", buildNumber);
        context.popObject();
    }

}
