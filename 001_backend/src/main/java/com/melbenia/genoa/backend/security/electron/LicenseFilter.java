/*
 * Servlet filter that sets up licensing once and then prepares every request. At initialization it
 * gives the service locator the Spring application context and runs the license manager setup,
 * turning checked failures into a ServletException. On each request it adds a wildcard CORS header
 * and, when the security context holds no authentication, installs a fixed one. The request is
 * then always passed on down the chain. No license check is made in this filter itself.
 */
package com.melbenia.genoa.backend.security.electron;

import de.jallezo.lucene.EncryptionUtil;
import de.landalin.lm.spi.util.ServiceLocator;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.MethodHandles;

import javax.annotation.Resource;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.GenericFilterBean;

/**
 * Wird für die elektron-basierte WebApp genutzt
 *
 */
public class LicenseFilter extends GenericFilterBean
{
	private static final Log LOG = LogFactory.getLog( MethodHandles.lookup().lookupClass() );

	@Value("${genoa.products.datadir}")
	private File dataDir;

	@Value("${genoa.products.licensedir}")
	private File licenseDir;

	@Value("${genoa.products.product}")
	private String product;

	/**
	 * A single shared instance, reused for every request that arrives without an authentication.
	 */
	private static final Authentication AUTHENTICATION = new ElectronAuthentication();

	@Resource
	private EncryptionUtil encryptionUtil;

	@Resource
	private ApplicationContext applicationContext;

	/**
	 * @see org.springframework.web.filter.GenericFilterBean#initFilterBean()
	 */
	@Override
	protected void initFilterBean() throws ServletException
	{
		final LicenseManagerInitializer lmi = new LicenseManagerInitializer( dataDir, licenseDir, product );
		try
		{
			// The context is set before lmi.init(), which itself goes through the service locator.
			ServiceLocator.getInstance().setApplicationContext( applicationContext );
			lmi.init();
		}
		catch( ClassNotFoundException | IOException e )
		{
			// Failures while reading or creating the key file stop filter initialization.
			throw new ServletException( e );
		}
	}

	/**
	 * Logs and rethrows all runtime exceptions.
	 */
	@Override
	public void doFilter( final ServletRequest request, final ServletResponse response, final FilterChain chain ) throws IOException, ServletException
	{
		try
		{
			// The request continues down the chain after _doFilter whatever the license state.
			_doFilter( request, response, chain );
			chain.doFilter( request, response );
		}
		catch( final RuntimeException e )
		{
			// Runtime exceptions from this filter or from later filters are logged here, then
			// rethrown unchanged.
			LOG.error( e.getMessage(), e );
			throw e;
		}
	}

	/**
	 * Sets the CORS header on the response. Furthermore if there is currently
	 * no authentication object present in the context, this methods sets the
	 * authentication.
	 *
	 */
	public void _doFilter( final ServletRequest request, final ServletResponse response, final FilterChain chain ) throws IOException, ServletException
	{
		final HttpServletResponse res = (HttpServletResponse)response;
		// The wildcard origin is set on every response, whatever the request's origin.
		res.setHeader( "Access-Control-Allow-Origin", "*" );
		final SecurityContext secCxt = SecurityContextHolder.getContext();
		final Authentication auth = secCxt.getAuthentication();
		// An existing authentication is left in place; only an empty context receives the shared
		// one.
		if( auth == null )
		{
			secCxt.setAuthentication( AUTHENTICATION );
		}
	}
}
