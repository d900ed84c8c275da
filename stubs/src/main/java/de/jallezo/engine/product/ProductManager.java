/*
 * Stand-in for the engine's product manager: the ProductInfo beans, and the product the current
 * request works on.
 */
package de.jallezo.engine.product;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ProductManager {

	private final ThreadLocal<ProductInfo> productContext = new ThreadLocal<>();

	private final List<ProductInfo> productInfos = new ArrayList<>();

	@Autowired(required = false)
	public void setProductInfos(List<ProductInfo> productInfos) {
		this.productInfos.addAll(productInfos);
		this.productInfos.sort(Comparator.comparing(ProductInfo::getSortOrder));
	}

	/**
	 * @return the product, or null if there is none with this key
	 */
	public ProductInfo getProductInfo(String productKey) {
		for (ProductInfo productInfo : productInfos) {
			if (productInfo.getProductKey().equals(productKey)) {
				return productInfo;
			}
		}
		return null;
	}

	public List<ProductInfo> getProductInfos() {
		return productInfos;
	}

	public void setProductContext(String productKey) {
		productContext.set(getProductInfo(productKey));
	}

	public ProductContext getProductContext() {
		return productContext.get();
	}
}
