package com.epam.sono.business.entity.fnodom.description;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

/**
 * Критерий выборки описателей ТНФ из БД (упрощеный вариант).
 */
public class FnoHeaderInfoRetrieveCriteria implements Serializable {

    private static final long serialVersionUID = -595320406464589461L;

    /**
     * Because the elements are nillable, a null descriptor or code is written as an xsi:nil
     * element instead of being omitted.
     */
    @XmlElement(name = "descriptor", nillable = true)
    private String descriptor;
    @XmlElement(name="code", nillable = true)
    private String code;

    /**
     * @return the descriptor
     */
    public String getDescriptor() {
        return descriptor;
    }

    /**
     * @param descriptor the descriptor to set
     */
    public void setDescriptor(String descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Null fields are printed as the text null.
        StringBuilder sb = new StringBuilder("FnoInformationRetrieveCriteria: code=[");
        sb.append(code);
        sb.append("], descr=[");
        sb.append(descriptor);
        sb.append("].");
        return sb.toString();
    }

}
