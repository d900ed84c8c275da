/*
 * Stand-in for the engine's IP routing: the users that requests from an address are logged in as,
 * read from <genoa.resources>/iprouting.properties (address = login) at start and on refresh.
 */
package de.jallezo.engine.net;

import de.jallezo.engine.net.impl.IPRefreshException;
import de.jallezo.engine.user.UnknownUserException;
import de.jallezo.engine.user.User;
import de.jallezo.engine.user.UserManager;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.invoke.MethodHandles;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class IPRouting {

	private static final Log LOG = LogFactory.getLog(MethodHandles.lookup().lookupClass());

	@Value("${genoa.resources}")
	private File resourcesDir;

	@Resource
	private UserManager userManager;

	private volatile Map<String, String> routes = Map.of();

	@PostConstruct
	private void init() {
		try {
			refreshIP();
		} catch (IPRefreshException e) {
			LOG.warn(e.getErrorAsString());
		}
	}

	/**
	 * Reads the routes anew. A line without address or with an unknown login is skipped.
	 *
	 * @throws IPRefreshException naming the skipped lines
	 */
	public void refreshIP() throws IPRefreshException {
		Properties properties = new Properties();
		File file = new File(resourcesDir, "iprouting.properties");
		if (file.exists()) {
			try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
				properties.load(reader);
			} catch (IOException e) {
				throw new IPRefreshException(List.of(e.getMessage()));
			}
		}
		Map<String, String> loaded = new HashMap<>();
		List<String> errors = new ArrayList<>();
		for (String address : properties.stringPropertyNames()) {
			String login = properties.getProperty(address).trim();
			if (address.isEmpty()) {
				errors.add("no address for " + login);
			} else {
				try {
					userManager.getNamedUser(login);
					loaded.put(address, login);
				} catch (UnknownUserException e) {
					errors.add("unknown login '" + login + "' for " + address);
				}
			}
		}
		routes = loaded;
		if (!errors.isEmpty()) {
			throw new IPRefreshException(errors);
		}
	}

	/**
	 * @return the user that requests from this address are logged in as, or null
	 */
	public User getUserByIP(String address) {
		try {
			String login = routes.get(address);
			return login == null ? null : userManager.getNamedUser(login);
		} catch (UnknownUserException e) {
			return null;
		}
	}
}
