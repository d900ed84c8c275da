/*
 * Resolves a principal name to an engine User, first as a named user and then through IP routing,
 * using Spring-injected lookups, and rejects the name when neither yields a user.
 */
package com.melbenia.genoa.backend.service.util;

import de.jallezo.engine.net.IPRouting;
import de.jallezo.engine.user.AuthenticationException;
import de.jallezo.engine.user.UnknownUserException;
import de.jallezo.engine.user.User;
import de.jallezo.engine.user.UserManager;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class UserHelper {

	@Resource
	private UserManager userManager;

	@Resource
	private IPRouting ipRouting;

	public User getUser(String currentPrincipalName) throws UnknownUserException, AuthenticationException{
		User user = null;
		// An unknown name falls back to an IP lookup with the same principal name.
		try {
			user = userManager.getNamedUser(currentPrincipalName);
		} catch (UnknownUserException e) {
			// An UnknownUserException from this lookup is not caught here and reaches the caller.
			user = ipRouting.getUserByIP(currentPrincipalName);
		}
		// Reached when either lookup returns null.
		if( user == null ){
			throw new AuthenticationException(currentPrincipalName);
		}
		return user;
	}

}
