/*
 * Stand-in for the engine's user store (a database in the real engine): the users in memory,
 * their passwords encoded as {bcrypt}.
 */
package de.jallezo.engine.user;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.security.crypto.factory.PasswordEncoderFactories;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Component;

@Component
public class UserManager {

	private final PasswordEncoder passwordEncoder = PasswordEncoderFactories.createDelegatingPasswordEncoder();
	private final Map<String, User> users = new ConcurrentHashMap<>();
	private final AtomicLong lastUserId = new AtomicLong();

	public User getNamedUser(String login) throws UnknownUserException {
		User user = login == null ? null : users.get(login);
		if (user == null) {
			throw new UnknownUserException(login);
		}
		return user;
	}

	public User createUser(String login, String email, String type, String password) {
		User user = new User(lastUserId.incrementAndGet(), login, email, type, passwordEncoder.encode(password));
		users.put(login, user);
		return user;
	}

	public boolean checkPassword(User user, String password) {
		return password != null && passwordEncoder.matches(password, user.getPassword());
	}

	public void setPassword(User user, String password) {
		user.setPassword(passwordEncoder.encode(password));
	}

	public Collection<User> getUsers() {
		return users.values();
	}
}
