package com.melbenia.genoa.backend.security;

/**
 * Service to check if a user has access to a given resource.
 *
 */
public interface AccessService
{
	public final static String SERVICE_NAME = "accessService";

	/**
	 * Check if the current user has access to a given resource specified by the id of the uri.
	 *
	 * @param uri
	 */
	boolean hasAccess(final String uri);
}
