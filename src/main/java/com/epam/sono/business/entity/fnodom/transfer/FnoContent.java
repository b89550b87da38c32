/*
 * Carries one packed FNO archive as raw bytes plus a base pack name, bound to XML through its
 * fields. Entry and archive file names are derived from the base name by appending fixed suffixes:
 * the constructors strip a file name down to that base, and the getters rebuild the full names
 * from it. Two flags mark whether the pack is a server pack and whether it is published.
 */
package com.epam.sono.business.entity.fnodom.transfer;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "fnoContentType", namespace = "http://svn.example/kaz-pnk/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fnoContent")
public class FnoContent implements Serializable {
    private static final long serialVersionUID = 3463267766053360752L;
    public static final String PACKNAME_PREFIX = "form";
    public static final String REVISION_PREFIX = "r";
    public static final String VERSION_PREFIX = "v";
    public static final String LOCALE_POSTFIX = "loc";
    public static final String RULE_DOCKIND_POSTFIX = "chr";
    /**
     * Although typed Object, StringBuilder.append(Object) uses its string form, so it yields
     * "packInfo" just like the String constants.
     */
    private final static Object INFO_POSTFIX = "packInfo";
    public static final String DELIMITER_DOT = ".";
    public static final String DELIMITER_UNDERSCORE = "_";
    public static final String EXTENSION_BZ2 = "bz2";
    public static final String EXTENSION_TAR = "tar";
    public static final String EXTENSION_XML = "xml";

    /**
     * Bytes and base name are elements; date and size are optional attributes, while the two
     * primitive flags are always written.
     */
    @XmlElement(name = "packedFno", nillable = false)
    private byte[] packedFno;
    @XmlElement(name = "packName", nillable = false)
    private String packName;
    @XmlAttribute(name = "pack-date", required = false)
    private Date packDate;
    @XmlAttribute(name = "pack-size", required = false)
    private Long packSize;
    /**
     * These defaults hold when the no-argument or shorter constructors are used: a server pack
     * that is not published.
     */
    @XmlAttribute(name = "server-pack", required = true)
    private boolean serverPack = true;
    @XmlAttribute(name = "published-pack", required = true)
    private boolean publishedPack = false;

    public FnoContent() {
    }

    public FnoContent(final String packName) {
        this.packName = packName;
    }

    /**
     * Keeps only the text before the first dot, so "form1.tar.bz2" gives packName "form1". A name
     * with no dot throws StringIndexOutOfBoundsException, and a null name throws
     * NullPointerException.
     */
    public FnoContent(final byte[] packedFno, final String packFileName) {
        this.packedFno = packedFno;
        this.packName = packFileName.substring(0, packFileName.indexOf(DELIMITER_DOT));
    }
    
    public FnoContent(final byte[] packedFno, final String packFileName, final boolean serverPack) {
        this.packedFno = packedFno;
        this.packName = packFileName.substring(0, packFileName.indexOf(DELIMITER_DOT));
        this.serverPack = serverPack;
    }
    
    public FnoContent(final byte[] packedFno, final String packFileName, final boolean serverPack, final boolean publishPack) {
        this.packedFno = packedFno;
        this.packName = packFileName.substring(0, packFileName.indexOf(DELIMITER_DOT));
        this.serverPack = serverPack;
        this.publishedPack = publishPack;
    }    
    public byte[] getPackedFno() {
        return packedFno;
    }

    public void setPackedFno(byte[] packedFno) {
        this.packedFno = packedFno;
    }

    /**
     * For packName "form1" this gives "form1.xml"; the sibling getters give "form1_loc.xml",
     * "form1_chr.xml" and "form1_packInfo.xml". Each throws NullPointerException if packName was
     * never set, since StringBuilder rejects a null start value.
     */
    public String getPackEntryFnoName() {
        return new StringBuilder(packName).append(DELIMITER_DOT).append(EXTENSION_XML).toString();
    }

    public String getPackEntryLocName() {
        return new StringBuilder(packName).append(DELIMITER_UNDERSCORE).append(LOCALE_POSTFIX).append(DELIMITER_DOT).append(EXTENSION_XML).toString();
    }
    
    public String getPackEntryRuleDocKindName() {
        return new StringBuilder(packName).append(DELIMITER_UNDERSCORE).append(RULE_DOCKIND_POSTFIX).append(DELIMITER_DOT).append(EXTENSION_XML).toString();
    }
    
    public String getPackEntryPackInfoName() {
        return new StringBuilder(packName).append(DELIMITER_UNDERSCORE).append(INFO_POSTFIX).append(DELIMITER_DOT).append(EXTENSION_XML).toString();
    }
        
    /**
     * Reverses the constructors' trimming for archive names: "form1.tar.bz2" trims to "form1" and
     * rebuilds to the same name, but only while packName itself contains no dot.
     */
    public String getPackFileName() {
        return new StringBuilder(packName).append(DELIMITER_DOT).append(EXTENSION_TAR).append(DELIMITER_DOT).append(EXTENSION_BZ2).toString();
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public Date getPackDate() {
        return packDate;
    }

    public void setPackDate(Date packDate) {
        this.packDate = packDate;
    }

    public Long getPackSize() {
        return packSize;
    }

    public void setPackSize(Long packSize) {
        this.packSize = packSize;
    }

    public boolean isServerPack() {
        return serverPack;
    }

    public void setServerPack(boolean serverPack) {
        this.serverPack = serverPack;
    }

    public boolean isPublishedPack() {
        return publishedPack;
    }

    public void setPublishedPack(boolean publishedPack) {
        this.publishedPack = publishedPack;
    }
}
