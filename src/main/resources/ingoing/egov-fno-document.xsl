<?xml version="1.0" encoding="UTF-8"?>
<!-- A form sent through e-gov (egov-fno-document) to the input binding's <EgovFnoDocument>: the same attributes
     (fnoCode) and content (systemInfo with the signed form, the form's document). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:template match="@*|node()">
        <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
    </xsl:template>

    <xsl:template match="/document">
        <EgovFnoDocument><xsl:apply-templates select="@*|node()"/></EgovFnoDocument>
    </xsl:template>
</xsl:stylesheet>
