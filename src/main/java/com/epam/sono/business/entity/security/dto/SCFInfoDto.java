/*
 * Pairs a tab doc code with an optional year, both bound as XML attributes, and gives the pair
 * value semantics. equals and hashCode both use exactly those two fields and treat two nulls as
 * equal, so instances work as map keys or set members as long as they are not changed while
 * stored.
 */
package com.epam.sono.business.entity.security.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://repository.example/sono/business/entity/security/dto", name = "scfInfoDto")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "scfInfoDto")
public class SCFInfoDto implements Serializable {

    private static final long serialVersionUID = -2989655987658773301L;
    
    @XmlAttribute(name = "tabDocCode")
    private String tabDocCode;
    
    @XmlAttribute(name = "year")
    private Integer year;
    
    public SCFInfoDto() {
    }

    public SCFInfoDto(String tabDocCode, Integer year) {
	this.tabDocCode = tabDocCode;
	this.year = year;
    }
    
    public String getTabDocCode() {
        return tabDocCode;
    }
    public void setTabDocCode(String tabDocCode) {
        this.tabDocCode = tabDocCode;
    }
    public Integer getYear() {
        return year;
    }
    public void setYear(Integer year) {
        this.year = year;
    }

    @Override
    public String toString() {
	// String.valueOf turns a null code into "null"; the year follows a space only when present, so
	// code "X" with year 2020 gives "X 2020", and with no year just "X".
	StringBuffer sb = new StringBuffer(String.valueOf(tabDocCode));
	if (year != null) {
	    sb.append(" ").append(year);
	}
	return sb.toString();
    }
    
    @Override
    public boolean equals(Object obj) {
        // instanceof also returns false for null, so no separate null check is needed.
        if (obj instanceof SCFInfoDto) {
            SCFInfoDto other = (SCFInfoDto) obj;
            // The == test covers two nulls or the same object; otherwise equals on the non-null
            // side decides, so null compared with a value gives false in either order.
            return (this.tabDocCode == other.tabDocCode || (null != this.tabDocCode && this.tabDocCode.equals(other.tabDocCode))) 
                    && (this.year == other.year || (null != this.year && this.year.equals(other.year)));
        } else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        // Starting from 1 with multiplier 7, two null fields give 7*(7*1+0)+0 = 49, matching what
        // equals treats as equal.
        int prime = 7;
        int result = 1;
        result = prime * result + ((tabDocCode == null) ? 0 : tabDocCode.hashCode());
        result = prime * result + ((year == null) ? 0 : year.hashCode());
        return result;
    }

}
