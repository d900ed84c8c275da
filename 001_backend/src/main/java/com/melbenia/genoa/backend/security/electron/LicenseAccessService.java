/*
 * Grants access under the electron profile by delegating to the license state; the product id
 * given to hasAccess is ignored, so every resource gets the same answer.
 */
package com.melbenia.genoa.backend.security.electron;

import com.melbenia.genoa.backend.security.AccessService;

import javax.annotation.Resource;

import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

@Service("accessService")
@Profile( { "electron" } )
public class LicenseAccessService implements AccessService
{
	@Resource
	private ApplicationState applicationState;

	/**
	 * @see com.melbenia.genoa.backend.security.AccessService#hasAccess(java.lang.String)
	 */
	@Override
	public boolean hasAccess( final String productId )
	{
		return applicationState.canAccessController();
	}
}
