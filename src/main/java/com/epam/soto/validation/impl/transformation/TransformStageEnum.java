/*
 * Names the transformation stages, each bound to the XSLT resource that DeclarationXmlTransformer
 * opens for it; run order comes from getTransformationMap, not from declaration order.
 */
package com.epam.soto.validation.impl.transformation;

/**
 * Enum of sequence transformation stages
 *
 */
public enum TransformStageEnum {

    TRANSFORM_STAGE_1("universal_fno_transformation.xsl"),
    TRANSFORM_STAGE_2("custom_fno328_transformation.xsl");

    TransformStageEnum(String xsltResourceName) {
        this.xsltResourceName = xsltResourceName;
    }

    private String xsltResourceName;

    public String getXsltResourceName() {
        return xsltResourceName;
    }
}
