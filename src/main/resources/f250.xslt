<?xml version="1.0" encoding="UTF-8"?>
<!-- Form 250 data whose sheets give their fields and table rows mixed (F250DataParser), in the order the SONO_DATA
     binding reads: in each sheet its fields, then its rows; in each row its fields, then its child rows. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:template match="@*|node()">
        <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
    </xsl:template>

    <xsl:template match="sheet | row">
        <xsl:copy>
            <xsl:apply-templates select="@*"/>
            <xsl:apply-templates select="field"/>
            <xsl:apply-templates select="*[not(self::field)]"/>
        </xsl:copy>
    </xsl:template>
</xsl:stylesheet>
