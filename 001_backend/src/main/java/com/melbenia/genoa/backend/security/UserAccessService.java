/*
 * Answers product-access questions in every profile except ELECTRON. It looks up the current
 * Spring Security user and asks AccessController for that user's activation of the product.
 */
package com.melbenia.genoa.backend.security;

import com.melbenia.genoa.backend.config.SpringProfiles;
import com.melbenia.genoa.backend.service.util.UserHelper;

import de.jallezo.engine.product.ProductActivation;
import de.jallezo.engine.user.AccessController;
import de.jallezo.engine.user.AuthenticationException;

import javax.annotation.Resource;

import org.springframework.context.annotation.Profile;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service(AccessService.SERVICE_NAME)
@Profile(SpringProfiles.NOT_ELECTRON)
public class UserAccessService implements AccessService
{
	@Resource
	private UserHelper userHelper;

	@Resource
	private AccessController accessController;

	/**
	 * True when the current user holds an active licence of the product.
	 */
	@Override
	public boolean hasAccess( final String productId )
	{
		final Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		// No authentication at all means no access, without reaching the user lookup.
		if( authentication == null )
		{
			return false;
		}
		try
		{
			// The authentication name is the login after a Basic login, or the client address
			// after IP routing, and UserHelper turns it into a user.
			final ProductActivation activation = accessController.getAccessibleProduct( userHelper.getUser( authentication.getName() ), productId );
			// A product without an activation and an inactive one both count as no access.
			return activation != null && activation.isActive();
		}
		catch( final AuthenticationException e )
		{
			// A failed user lookup or access check also yields false instead of an error.
			return false;
		}
	}
}
