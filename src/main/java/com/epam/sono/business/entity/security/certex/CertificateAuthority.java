/*
 * Extensible enumeration of certificate authorities built on AbstractEnum, declaring the single
 * constant NATIONAL_CA and conversions to and from the crypto library's provider type.
 */
package com.epam.sono.business.entity.security.certex;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;
import com.firstlinesoftware.crypto.CryptoProvider;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(
    name = "interactionModeType",
    namespace = "http://schemas.example/app/business/entity/security/certex"
    )
@XmlAccessorType( XmlAccessType.FIELD )
@XmlRootElement( name = "certificateAuthority" ) 
@XmlJavaTypeAdapter( AbstractEnumAdapter.class )
public class CertificateAuthority extends AbstractEnum 
{
    private static final long serialVersionUID = -2963919962584260544L;

    /**
     * This is the fully qualified class name handed to the enum_type Hibernate mapping in both
     * entities, so it must change if this class is moved or renamed.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.security.certex.CertificateAuthority";
    
    protected CertificateAuthority( final String name )
    {
        super( name );
    }
    
    public static CertificateAuthority[] values()
    {
        return values( CertificateAuthority.class );
    }

    public static CertificateAuthority valueOf( final String name )
    {
        return valueOf( CertificateAuthority.class, name );
    }
    
    public static final CertificateAuthority NATIONAL_CA = new CertificateAuthority( "NATIONAL_CA" );
    
    /**
     * It returns KALKAN for every argument, including null, and never reads the argument.
     */
    public static CryptoProvider caToProvider (CertificateAuthority certificateAuthority)
    {
        
        return CryptoProvider.KALKAN;
        
    }
    
    /**
     * Every provider, including null, maps to NATIONAL_CA.
     */
    public static CertificateAuthority providerToCa (CryptoProvider provider)
    {
        
        return NATIONAL_CA;
        
    }
}
