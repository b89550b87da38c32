<?xml version="1.0" encoding="UTF-8"?>
<!-- Incoming EIS documents to the roots of the input binding (AbstractIngoingMessagesMapper): a root
     <document type="X"> becomes <X> with the same attributes and content; the STM replies go into <STM_Confirm>
     (Patent for the printed form 911, SMT_notice_snr for the SNR notices, StmData for the others) and the end of an
     e-gov process into <EgovEndProcess>; the documents
     whose binding root is <document> itself (Tax_mode_info, the untyped P1.33) and any other root are copied. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:template match="@*|node()">
        <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
    </xsl:template>

    <xsl:template match="/document[@type and @type != 'Tax_mode_info']" priority="1">
        <xsl:element name="{@type}"><xsl:apply-templates select="@*|node()"/></xsl:element>
    </xsl:template>

    <xsl:template match="/document[@type = 'egov-end-process']" priority="2">
        <EgovEndProcess><xsl:apply-templates select="@*|node()"/></EgovEndProcess>
    </xsl:template>

    <xsl:template match="/document[starts-with(@type, 'STM_')]" priority="2">
        <STM_Confirm>
            <xsl:choose>
                <xsl:when test="@type = 'STM_Form911_Printed'">
                    <Patent><xsl:apply-templates select="@*|node()"/></Patent>
                </xsl:when>
                <xsl:when test="starts-with(@type, 'STM_Notice_')">
                    <SMT_notice_snr><xsl:apply-templates select="@*|node()"/></SMT_notice_snr>
                </xsl:when>
                <xsl:otherwise>
                    <StmData><xsl:apply-templates select="@*|node()"/></StmData>
                </xsl:otherwise>
            </xsl:choose>
        </STM_Confirm>
    </xsl:template>
</xsl:stylesheet>
