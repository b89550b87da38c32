/*
 * AbstractEnum subclass whose constants each pair a name with a directory from SecurityConstants
 * and a certificate or key store file name. getCertificatePath joins the two with the platform
 * separator, while getCertificateFilename returns the file name alone. The type is bound to XML
 * through AbstractEnumAdapter. There are no setters, so the directory and file name are fixed when
 * a constant is created.
 */
package com.epam.sono.business.common.security.model;

import com.epam.sono.business.entity.security.SecurityConstants;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import java.io.File;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "downloadCertificateEnumType", 
namespace = "http://repo.example/kaz-pnk/sono/business/entity/security")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "downloadCertificateEnumType")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class DownloadCertificateEnum extends AbstractEnum {

    private static final long serialVersionUID = -3970167136978260012L;

    private String fileName;
    private String dirName;
    
    @Deprecated
    public static final DownloadCertificateEnum TRUST_CERTIFICATE = 
        new DownloadCertificateEnum("TRUST_CERTIFICATE", SecurityConstants.ROOT_KEYSTORE_PATH, "trust.p12");
    public static final DownloadCertificateEnum DUMMY_CERTIFICATE = 
        new DownloadCertificateEnum("DUMMY_CERTIFICATE", SecurityConstants.ROOT_KEYSTORE_PATH, "dummy-client.jks");

    public static final DownloadCertificateEnum NCA_RSA_ROOT_CERTIFICATE = 
        new DownloadCertificateEnum("NCA_RSA_ROOT_CERTIFICATE", SecurityConstants.ROOT_CERTS_PATH_ON_CLIENT, "NCA_RSA.cer");
    public static final DownloadCertificateEnum NCA_SONO_SERVER_RSA_CERTIFICATE = 
        new DownloadCertificateEnum("NCA_SONO_SERVER_RSA_CERTIFICATE", SecurityConstants.ROOT_CERTS_PATH_ON_CLIENT, "NCA_SONO_SERVER_RSA.cer");

    public String getCertificateFilename() {
        return fileName;
    }
    
    /**
     * Plain concatenation: with dirName "certs", fileName "NCA_RSA.cer" and separator "/", the
     * result is "certs/NCA_RSA.cer". A null dirName would give "null/NCA_RSA.cer".
     */
    public String getCertificatePath() {
        return dirName + File.separator + fileName;
    }

    /**
     * The name goes to AbstractEnum as the constant's identity; dirName and fileName are kept only
     * in this instance.
     */
    protected DownloadCertificateEnum(final String name, final String dirName, final String fileName) {
        super(name);
        this.fileName = fileName;
        this.dirName = dirName;
    }
}
