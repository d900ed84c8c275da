/*
 * Stand-in for the engine's access controller: the licences a user holds.
 */
package de.jallezo.engine.user;

import de.jallezo.engine.product.ProductActivation;

import org.springframework.stereotype.Component;

@Component
public class AccessController {

	public ProductActivation[] getAccessibleProducts(User user) {
		return user.getActivations().toArray(new ProductActivation[0]);
	}

	/**
	 * @return the user's licence for the product, or null
	 */
	public ProductActivation getAccessibleProduct(User user, String productKey) {
		for (ProductActivation activation : user.getActivations()) {
			if (activation.getProductKey().equals(productKey)) {
				return activation;
			}
		}
		return null;
	}
}
