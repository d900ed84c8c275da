/*
 * Stand-in for the engine's product definition, configured as a bean in products/*-context.xml.
 */
package de.jallezo.engine.product;

import de.jallezo.engine.layout.LayoutProvider;
import de.jallezo.engine.search.SearchProvider;
import de.jallezo.xml.transformer.HTMLTransformer;

public class ProductInfo implements ProductContext {

	private String productKey;
	private String resourceKey;
	private Integer sortOrder;
	private Integer testLicenseMaxAccess;
	private String language1;
	private String language2;
	private String firstEntry;
	private String productVersion;
	private String dataSetVersion;
	private String softwareVersion;
	private LayoutProvider layoutProvider;
	private SearchProvider searchProvider;
	private HTMLTransformer htmlTransformer;

	@Override
	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	public String getResourceKey() {
		return resourceKey;
	}

	public void setResourceKey(String resourceKey) {
		this.resourceKey = resourceKey;
	}

	public Integer getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

	public Integer getTestLicenseMaxAccess() {
		return testLicenseMaxAccess;
	}

	public void setTestLicenseMaxAccess(Integer testLicenseMaxAccess) {
		this.testLicenseMaxAccess = testLicenseMaxAccess;
	}

	public String getLanguage1() {
		return language1;
	}

	public void setLanguage1(String language1) {
		this.language1 = language1;
	}

	public String getLanguage2() {
		return language2;
	}

	public void setLanguage2(String language2) {
		this.language2 = language2;
	}

	public String getFirstEntry() {
		return firstEntry;
	}

	public void setFirstEntry(String firstEntry) {
		this.firstEntry = firstEntry;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}

	public String getDataSetVersion() {
		return dataSetVersion;
	}

	public void setDataSetVersion(String dataSetVersion) {
		this.dataSetVersion = dataSetVersion;
	}

	public String getSoftwareVersion() {
		return softwareVersion;
	}

	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}

	@Override
	public LayoutProvider getLayoutProvider() {
		return layoutProvider;
	}

	public void setLayoutProvider(LayoutProvider layoutProvider) {
		this.layoutProvider = layoutProvider;
	}

	@Override
	public SearchProvider getSearchProvider() {
		return searchProvider;
	}

	public void setSearchProvider(SearchProvider searchProvider) {
		this.searchProvider = searchProvider;
	}

	@Override
	public HTMLTransformer getHtmlTransformer() {
		return htmlTransformer;
	}

	public void setHtmlTransformer(HTMLTransformer htmlTransformer) {
		this.htmlTransformer = htmlTransformer;
	}
}
