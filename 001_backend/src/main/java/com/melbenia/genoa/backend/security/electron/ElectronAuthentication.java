package com.melbenia.genoa.backend.security.electron;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.authority.AuthorityUtils;

/**
 * The authentication of the desktop app, set by the {@link LicenseFilter}. Whether the app may use
 * a product is up to the licence.
 */
public class ElectronAuthentication extends AbstractAuthenticationToken
{
	private static final long serialVersionUID = 1L;

	public ElectronAuthentication()
	{
		super( AuthorityUtils.NO_AUTHORITIES );
		setAuthenticated( true );
	}

	@Override
	public Object getCredentials()
	{
		return null;
	}

	@Override
	public Object getPrincipal()
	{
		return "electron";
	}
}
