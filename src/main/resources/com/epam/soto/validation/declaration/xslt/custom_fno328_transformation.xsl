<?xml version="1.0" encoding="UTF-8"?>
<!-- Stage 2 of the declaration check (DeclarationXmlTransformer): the rows of form 328's pages (after stage 1) into
     the tables the schema names: the specifications 05 and 07 of page 328.00.01 (told apart by their fields), the
     goods of pages 328.01.01-03 (the transport documents of page 2 as its rows' child rows), the specifications of
     pages 328.03.01 and 328.04.01. Everything else is copied. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:template match="@*|node()">
        <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
    </xsl:template>

    <xsl:template match="page_328_00_01">
        <xsl:copy>
            <xsl:apply-templates select="*[not(self::row)]"/>
            <rows>
                <rows_spec_05><xsl:apply-templates select="row[num_spec_05 | date_spec_05]" mode="as"><xsl:with-param name="name" select="'spec_05'"/></xsl:apply-templates></rows_spec_05>
                <rows_spec_07><xsl:apply-templates select="row[num_spec_07 | date_spec_07]" mode="as"><xsl:with-param name="name" select="'spec_07'"/></xsl:apply-templates></rows_spec_07>
            </rows>
        </xsl:copy>
    </xsl:template>

    <xsl:template match="page_328_01_01 | page_328_01_02 | page_328_01_03">
        <xsl:copy>
            <xsl:apply-templates select="*[not(self::row)]"/>
            <rows>
                <xsl:apply-templates select="row" mode="as">
                    <xsl:with-param name="name" select="concat('commodity_row_p', substring(local-name(), 14))"/>
                </xsl:apply-templates>
            </rows>
        </xsl:copy>
    </xsl:template>

    <xsl:template match="page_328_03_01">
        <xsl:copy>
            <xsl:apply-templates select="*[not(self::row)]"/>
            <rows>
                <rows_spec_3><xsl:apply-templates select="row" mode="as"><xsl:with-param name="name" select="'spec_3'"/></xsl:apply-templates></rows_spec_3>
            </rows>
        </xsl:copy>
    </xsl:template>

    <xsl:template match="page_328_04_01">
        <xsl:copy>
            <xsl:apply-templates select="*[not(self::row)]"/>
            <rows>
                <rows_spec_pril><xsl:apply-templates select="row" mode="as"><xsl:with-param name="name" select="'spec_pril'"/></xsl:apply-templates></rows_spec_pril>
            </rows>
        </xsl:copy>
    </xsl:template>

    <xsl:template match="row" mode="as">
        <xsl:param name="name"/>
        <xsl:element name="{$name}">
            <xsl:apply-templates select="*[not(self::childRow)]"/>
            <xsl:if test="$name = 'commodity_row_p2'">
                <childRows>
                    <xsl:for-each select="childRow">
                        <transdoc><xsl:apply-templates/></transdoc>
                    </xsl:for-each>
                </childRows>
            </xsl:if>
        </xsl:element>
    </xsl:template>
</xsl:stylesheet>
