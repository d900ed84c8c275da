/*
 * Stand-in for the engine's password reset. It "mails" the reset link by logging it, in place of
 * the mail server.
 */
package de.jallezo.engine.user;

import java.lang.invoke.MethodHandles;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Component;

@Component
public class ChangePasswordService {

	private static final Log LOG = LogFactory.getLog(MethodHandles.lookup().lookupClass());

	private final SecureRandom random = new SecureRandom();

	@Resource
	private UserManager userManager;

	/**
	 * Keeps a random hash and a stamptime on the user with this email and mails the link to reset
	 * the password.
	 */
	public void initiateForgottenPassword(String baseURL, String productKey, String language, String email)
			throws AuthenticationException {
		User user = userManager.getUsers().stream().filter(u -> u.getEmail().equals(email)).findFirst()
				.orElseThrow(() -> new AuthenticationException(email));
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		String hash = HexFormat.of().formatHex(bytes);
		long stamptime = System.currentTimeMillis();
		user.setReset(hash, stamptime);
		LOG.info("Mail to " + email + ": " + baseURL + "?user=" + user.getUserId() + "&hash=" + hash + "&stamptime=" + stamptime);
	}

	/**
	 * Sets the new password when user, hash and stamptime match the reset and both passwords agree;
	 * the hash is spent.
	 */
	public void changePassword(ChangePasswordData data) throws AuthenticationException {
		User user = userManager.getUsers().stream().filter(u -> u.getUserId().equals(data.getUser())).findFirst().orElse(null);
		if (user == null || user.getResetHash() == null || !user.getResetHash().equals(data.getHash())
				|| !Objects.equals(user.getResetStamptime(), data.getStamptime()) || data.getPassword() == null
				|| !data.getPassword().equals(data.getConfirmpassword())) {
			throw new AuthenticationException("password reset refused");
		}
		userManager.setPassword(user, data.getPassword());
		user.setReset(null, null);
	}
}
