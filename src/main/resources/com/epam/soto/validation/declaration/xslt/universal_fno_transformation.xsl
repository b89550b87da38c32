<?xml version="1.0" encoding="UTF-8"?>
<!-- Stage 1 of the declaration check (DeclarationXmlTransformer): a form's data as the SONO_DATA binding writes it
     (fno / form / sheetGroup / sheet / field, row, childRow) to elements named as the form's parts are: each form,
     sheet and field becomes an element of its name, rows and child rows keep theirs, ids are dropped; the root
     goes into the declaration namespace. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:N1="http://ts/validation/model/declaration">
    <xsl:template match="/fno">
        <N1:fno>
            <xsl:copy-of select="@code | @version | @formatVersion | @documentId"/>
            <xsl:apply-templates select="form"/>
        </N1:fno>
    </xsl:template>

    <xsl:template match="form | sheet | field">
        <xsl:element name="{@name}"><xsl:apply-templates/></xsl:element>
    </xsl:template>

    <xsl:template match="sheetGroup | row | childRow">
        <xsl:element name="{local-name()}"><xsl:apply-templates/></xsl:element>
    </xsl:template>
</xsl:stylesheet>
