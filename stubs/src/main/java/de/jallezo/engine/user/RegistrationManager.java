/*
 * Stand-in for the engine's registration manager: accounts, licences, the access count of test
 * licences and licence renewal. The serial numbers are issued by the maker; the store starts empty
 * and the program issues none.
 */
package de.jallezo.engine.user;

import de.jallezo.engine.model.SerialNumber;
import de.jallezo.engine.product.ProductActivation;
import de.jallezo.engine.product.ProductInfo;
import de.jallezo.engine.product.ProductManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class RegistrationManager {

	private static final int TEST_LICENSE_DAYS = 30;

	@Resource
	private UserManager userManager;

	@Resource
	private ProductManager productManager;

	@Resource
	private AccessController accessController;

	private final Map<String, SerialNumber> issuedSerialNumbers = new ConcurrentHashMap<>();

	/**
	 * The serial numbers issued by the maker, by serial.
	 */
	public Map<String, SerialNumber> getIssuedSerialNumbers() {
		return issuedSerialNumbers;
	}

	/**
	 * Registers a new account with the product, or the product for an existing account. Without a
	 * serial number the licence is a test licence.
	 */
	public synchronized User registerUser(String product, String type, String language, RegistrationData data)
			throws RegistrationException {
		if (productManager.getProductInfo(product) == null) {
			throw new RegistrationException("registration.error.product.unknown");
		}
		if (!"1".equals(data.getPersonaldataAccept())) {
			throw new RegistrationException("registration.error.personaldata");
		}
		User user;
		try {
			user = userManager.getNamedUser(data.getLogin());
		} catch (UnknownUserException e) {
			user = null;
		}
		if (Boolean.TRUE.equals(data.getCreateNewAccount())) {
			if (user != null) {
				throw new RegistrationException("registration.error.login.taken");
			}
		} else if (user == null || !userManager.checkPassword(user, data.getPassword())) {
			throw new RegistrationException("registration.error.password");
		}
		SerialNumber serialNumber = null;
		if (data.getSerialnumber() != null && !data.getSerialnumber().isEmpty()) {
			serialNumber = availableSerialNumber(data.getSerialnumber(), product);
			if (serialNumber == null) {
				throw new RegistrationException("registration.error.serialnumber");
			}
		}
		if (user != null && accessController.getAccessibleProduct(user, product) != null) {
			throw new RegistrationException("registration.error.product.registered");
		}
		if (user == null) {
			user = userManager.createUser(data.getLogin(), data.getEmail(), type, data.getPassword());
		}
		int days = serialNumber == null ? TEST_LICENSE_DAYS : serialNumber.getDays();
		user.getActivations().add(new ProductActivation(product, serialNumber, days));
		return user;
	}

	/**
	 * Counts an access of a test licence.
	 *
	 * @return false for no licence and for a test licence past the product's access limit
	 */
	public synchronized boolean checkAccessCount(ProductActivation productActivation) {
		if (productActivation == null) {
			return false;
		}
		if (productActivation.getSerialNumber() != null) {
			return true;
		}
		ProductInfo productInfo = productManager.getProductInfo(productActivation.getProductKey());
		return productActivation.countAccess() <= productInfo.getTestLicenseMaxAccess();
	}

	/**
	 * Replaces the old licence of the product with the new one.
	 *
	 * @return responseCode 100 when renewed, 101 when no licence of the product is the old one,
	 *         102 when the new one is not issued for the product or is used; and the user
	 */
	public synchronized Map<String, Object> autoRenewal(String productKey, String oldLicence, String newLicence, String language) {
		Map<String, Object> result = new HashMap<>();
		result.put("responseCode", 101);
		for (User user : userManager.getUsers()) {
			ProductActivation activation = accessController.getAccessibleProduct(user, productKey);
			if (activation != null && activation.getSerialNumber() != null
					&& activation.getSerialNumber().getSerialNumber().equals(oldLicence)) {
				SerialNumber serialNumber = availableSerialNumber(newLicence, productKey);
				if (serialNumber == null) {
					result.put("responseCode", 102);
				} else {
					activation.renew(serialNumber);
					result.put("responseCode", 100);
				}
				result.put("user", user);
			}
		}
		return result;
	}

	/**
	 * @return the serial number if it is issued for the product and no licence holds it, else null
	 */
	private SerialNumber availableSerialNumber(String serial, String product) {
		SerialNumber serialNumber = issuedSerialNumbers.get(serial);
		if (serialNumber == null || !serialNumber.getProduct().equals(product)) {
			return null;
		}
		for (User user : userManager.getUsers()) {
			for (ProductActivation activation : user.getActivations()) {
				if (activation.getSerialNumber() != null && activation.getSerialNumber().getSerialNumber().equals(serial)) {
					return null;
				}
			}
		}
		return serialNumber;
	}
}
