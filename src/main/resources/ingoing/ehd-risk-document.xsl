<?xml version="1.0" encoding="UTF-8"?>
<!-- The EHD's risk degrees (risk_degree.xsd) to the input binding's <records>: the same elements, out of the
     EHD's namespace. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:template match="*">
        <xsl:element name="{local-name()}"><xsl:apply-templates select="@*|node()"/></xsl:element>
    </xsl:template>

    <xsl:template match="@*">
        <xsl:attribute name="{local-name()}"><xsl:value-of select="."/></xsl:attribute>
    </xsl:template>
</xsl:stylesheet>
