/*
 * Maps the FATCA table rows whose type is 1 to a Java object, for JPA and JAXB XML. It uses the
 * same columns, XML names and id sequence as Fatca and FatcaPaycode and differs only in the type
 * its query selects. Each row has a code, a name, Russian and Kazakh names and an inactive flag.
 * JPA goes through the getters and setters, and JAXB binds the fields directly.
 */
package com.epam.sono.business.entity.guides;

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

@XmlType(name = "fatcaType", namespace = "http://svn.example/kaz-pnk/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fatca")
@Entity
@Table(name ="FATCA")
@NamedQueries
           ({
                
                // Returns only rows with type 1. The other two FATCA classes read types 0 and 2
                // from the same table.
                @NamedQuery(name = "FATCA.findAllUr", query = "SELECT e FROM FatcaUr e where e.type=1")
        })
public class FatcaUr extends Guide {

	// PROPERTY_NAME_RUS and PROPERTY_NAME_KAZ read name_rus and name_kaz, which are the XML
	// element names, whereas the Java fields are nameRus and nameKaz.
	public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_NAME = "name";
    public static final String PROPERTY_NAME_RUS = "name_rus";
    public static final String PROPERTY_NAME_KAZ = "name_kaz";
    public static final String TYPE = "type";
    
    public static final String PROPERTY_CODE = "code";

   
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    @XmlElement(name = "name", nillable = false)
    private String name;
    @XmlElement(name = "name_rus", nillable = false)
    private String nameRus;
    @XmlElement(name = "name_kaz", nillable = false)
    private String nameKaz;
     @XmlAttribute(name = "code", required = true)
    private String code;
    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag;
    // Should hold 1 for rows this class reads; the column is non-null.
    @XmlAttribute(name = "type", required = true)
    private Long type;

    // @Id on the getter makes JPA use property access. Ids come one at a time from SEQ$FATCA_CODE,
    // the same sequence Fatca and FatcaPaycode use, so every row in FATCA gets its own id.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "FATCA_SEQ", sequenceName = "SEQ$FATCA_CODE", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "FATCA_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    
     @Column(name = "NAME", nullable = false, length = 512)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
   
    
     // The code column is at most 12 characters long and must not be null.
     @Column(name = "CODE", nullable = false, length = 12)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
    
    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }
    
    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }
    
      @Column(name = "NAMERUS", nullable = false, length = 512)
    public String getNameRus() {
        return nameRus;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }
    
      @Column(name = "NAMEKAZ", nullable = false, length = 512)
    public String getNameKaz() {
        return nameKaz;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }
    
        // A row stored with any type but 1 is not returned by findAllUr.
        @Column(name = "TYPE", nullable = false)
    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }
}
