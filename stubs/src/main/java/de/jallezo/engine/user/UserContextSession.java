/*
 * Stand-in for the engine's user session: the user, the licences and the licence of the current
 * product.
 */
package de.jallezo.engine.user;

import de.jallezo.engine.product.ProductActivation;
import de.jallezo.engine.product.ProductContext;
import de.jallezo.engine.product.ProductManager;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.web.context.annotation.SessionScope;

@Component
@SessionScope
public class UserContextSession {

	@Resource
	private ProductManager productManager;

	private User user;
	private List<ProductActivation> products = List.of();

	public void setUser(User user) {
		this.user = user;
	}

	public void setProducts(List<ProductActivation> products) {
		this.products = products;
	}

	/**
	 * @return the licence of the product in the current product context, or null
	 */
	public ProductActivation getProductActivation() {
		ProductContext productContext = productManager.getProductContext();
		for (ProductActivation activation : products) {
			if (productContext != null && activation.getProductKey().equals(productContext.getProductKey())) {
				return activation;
			}
		}
		return null;
	}
}
