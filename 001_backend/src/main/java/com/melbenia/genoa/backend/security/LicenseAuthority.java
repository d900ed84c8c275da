package com.melbenia.genoa.backend.security;

import org.springframework.security.core.GrantedAuthority;

/**
 * Implementation of the {@link org.springframework.security.core.GrantedAuthority} class.
 * @see org.springframework.security.core.GrantedAuthority
 *
 */
public class LicenseAuthority implements GrantedAuthority
{
	private static final long serialVersionUID = -5053218360135379692L;

	private final String license;

	/**
	 * Constructor that takes the corresponding license.
	 *
	 * @param license The corresponding license.
	 */
	public LicenseAuthority(final String license)
	{
		this.license = license;
	}

	/**
	 * @see org.springframework.security.core.GrantedAuthority#getAuthority()
	 */
	@Override
	public String getAuthority()
	{
		return "license";
	}

	/**
	 * @return The license string of the corresponding license.
	 */
	public String getLicense()
	{
		return license;
	}
}
