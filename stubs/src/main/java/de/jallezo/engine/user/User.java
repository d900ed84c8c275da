/*
 * Stand-in for the engine's user: an account, its licences and its pending password reset.
 */
package de.jallezo.engine.user;

import de.jallezo.engine.product.ProductActivation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class User {

	private final Long userId;
	private final String login;
	private final String email;
	private final String type;
	private String password;
	private final List<ProductActivation> activations = new CopyOnWriteArrayList<>();
	private String resetHash;
	private Long resetStamptime;

	public User(Long userId, String login, String email, String type, String password) {
		this.userId = userId;
		this.login = login;
		this.email = email;
		this.type = type;
		this.password = password;
	}

	public Long getUserId() {
		return userId;
	}

	public String getLogin() {
		return login;
	}

	public String getEmail() {
		return email;
	}

	public String getType() {
		return type;
	}

	/**
	 * @return the encoded password, {bcrypt}...
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public List<ProductActivation> getActivations() {
		return activations;
	}

	public String getResetHash() {
		return resetHash;
	}

	public Long getResetStamptime() {
		return resetStamptime;
	}

	public void setReset(String resetHash, Long resetStamptime) {
		this.resetHash = resetHash;
		this.resetStamptime = resetStamptime;
	}
}
