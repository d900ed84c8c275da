<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8" omit-xml-declaration="yes" />
	<xsl:param name="view.details.id" />
	<xsl:param name="view.details.headimage" />
	<xsl:param name="entry.language" />
	<xsl:param name="locale" />

	<xsl:template match="entry">
		<div class="entry {$entry.language}" id="{$view.details.id}" lang="{$locale}">
			<img class="flag" src="{$view.details.headimage}" />
			<xsl:apply-templates />
		</div>
	</xsl:template>

	<xsl:template match="HEADWORD_ADVANCED">
		<h1 class="headword"><xsl:apply-templates /></h1>
	</xsl:template>

	<xsl:template match="CATEGORY">
		<p class="category"><xsl:apply-templates /></p>
	</xsl:template>

	<xsl:template match="TRANSLATION">
		<p class="translation"><xsl:apply-templates /></p>
	</xsl:template>

	<xsl:template match="EXAMPLE">
		<p class="example"><xsl:apply-templates /></p>
	</xsl:template>

	<xsl:template match="hl">
		<span class="hl" id="{@id}"><xsl:apply-templates /></span>
	</xsl:template>
</xsl:stylesheet>
