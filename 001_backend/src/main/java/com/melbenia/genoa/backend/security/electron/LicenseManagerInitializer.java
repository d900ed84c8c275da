/*
 * Prepares the licensing library for one product. init runs its steps in a fixed order: it
 * registers the BouncyCastle provider if absent, loads or creates a persisted private key, and
 * reads the lucene key from the product's license configuration and image. It then publishes that
 * key in the service context and as a system property, and registers a directory locator
 * implementation. getKey returns the key read by the last init, or the field's initial value
 * before init has run.
 */
package com.melbenia.genoa.backend.security.electron;

import de.landalin.lm.impl.directory.JalleZoDirectoryLocator;
import de.landalin.lm.impl.store.BundleReader;
import de.landalin.lm.spi.directory.DirectoryLocator;
import de.landalin.lm.spi.license.LKProvider;
import de.landalin.lm.spi.security.CryptorFactory;
import de.landalin.lm.spi.util.ServiceLocator;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.invoke.MethodHandles;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Key;
import java.security.Provider;
import java.security.Security;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Implementation of the {@link LKProvider} that provides the correct lucene key.
 *
 */
public class LicenseManagerInitializer implements LKProvider
{

	private static final Log LOG = LogFactory.getLog( MethodHandles.lookup().lookupClass() );

	private File dataDir;
	private File licenseDir;
	private String product;
	private String luceneKey = "0";

	public LicenseManagerInitializer( final File dataDir, final File licenseDir, final String product )
	{
		this.dataDir = dataDir;
		this.licenseDir = licenseDir;
		this.product = product;
	}

	/**
	 * Fügt den BouncyCastleProvider hinzu, falls dieser noch nicht registriert
	 * ist.
	 */
	private void updateBCProvider()
	{
		// Providers are matched by the name BC, and one is added only when none is found, so
		// repeated init calls do not add a second instance.
		boolean hasBCProvider = false;
		final Provider[] providers = Security.getProviders();
		for( int i = 0; i < providers.length; i++ )
		{
			if( providers[i].getName().equals( "BC" ) )
			{
				hasBCProvider = true;
				break;
			}
		}
		if( hasBCProvider == false )
		{
			Security.addProvider( new BouncyCastleProvider() );
		}
	}

	/**
	 * Reads the lucene key from the product's license configuration and image.
	 */
	private void updateLuceneKey() throws IOException
	{
		final File productDir = new File( dataDir, product );
		// conf.dat sits under licenseDir/product and the image under dataDir/product/images; the
		// local variable product declared next shadows the field, but the field has already been
		// used in both paths.
		final URL conf = Paths.get( licenseDir.getAbsolutePath(), product, "conf.dat" ).toFile().toURI().toURL();
		final URL product = new File( productDir, "/images/product.png" ).toURI().toURL();

		// The key is derived from both resources together, the product image and the configuration
		// file.
		final String luceneKey = BundleReader.getLuceneKey( product, conf );
		this.luceneKey = luceneKey;
	}

	/**
	 * Loads the private key from the key file, or generates and stores a new one.
	 *
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private void updatePrivateKey() throws IOException, ClassNotFoundException
	{
		// The key file sits in a per-product metadata directory under the user's home, created
		// with any missing parents.
		final Path keyFileDirPath = Paths.get( System.getProperty( "user.home" ), ".melbenia", product, "workspace", ".metadata",
				".plugins", "jalleZo.licenseManager" );
		final File keyfileDir = keyFileDirPath.toFile();

		if( keyfileDir.exists() == false )
		{
			final boolean mkdirs = keyfileDir.mkdirs();
			if( mkdirs == false )
			{
				// mkdirs returns false when the directory cannot be created, which is reported as
				// FileNotFoundException.
				throw new FileNotFoundException( "Failed to create directory " + keyfileDir );
			}
		}

		final File keyFile = keyFileDirPath.resolve( "key.dat" ).toFile();
		ObjectInputStream ois = null;
		if( keyFile.exists() == true )
		{
			InputStream in = null;
			try
			{
				in = new FileInputStream( keyFile );
				ois = new ObjectInputStream( in );
				// The file is read with Java serialization; the cast fails with ClassCastException
				// if it holds something other than a Key.
				final Key key = (Key)ois.readObject();
				CryptorFactory.getInstance().setPrivateKey( key );
			}
			finally
			{
				// Both streams are closed in reverse order of opening, and close ignores any
				// exception either one raises.
				close( ois );
				close( in );
			}
		}
		else
		{
			// First run: a new key is generated and installed before it is written, so this run
			// uses it even if the write fails, while later runs load the saved copy.
			final Key key = CryptorFactory.getInstance().generatePrivateKey();
			CryptorFactory.getInstance().setPrivateKey( key );
			FileOutputStream fos = null;
			ObjectOutputStream oos = null;
			try
			{
				fos = new FileOutputStream( keyFile );
				oos = new ObjectOutputStream( fos );
				oos.writeObject( key );
				oos.flush();
			}
			finally
			{
				close( oos );
				close( fos );
			}
		}
	}

	/**
	 * Closes quietly, skipping null streams and discarding any exception from close.
	 */
	private void close( final Closeable closeable )
	{
		if( closeable != null )
		{
			try
			{
				closeable.close();
			}
			catch( final Exception e )
			{
				// ignore
			}
		}
	}

	public void init() throws ClassNotFoundException, IOException
	{
		updateBCProvider();
		updatePrivateKey();
		updateLuceneKey();
		final ServiceLocator serviceLocator = ServiceLocator.getInstance();
		// Long.valueOf throws NumberFormatException if the key read is not a decimal number; that
		// error leaves init unchecked rather than as an IOException.
		serviceLocator.getServiceContext().put( "lucene.key", Long.valueOf( luceneKey ) );
		System.setProperty( "lucene.key", luceneKey );
		// Registers the directory locator implementation last, after the key is available in the
		// service context.
		serviceLocator.registerService( DirectoryLocator.class, JalleZoDirectoryLocator.class );
	}

	/**
	 * @see de.landalin.lm.spi.license.LKProvider#getKey()
	 */
	@Override
	public String getKey()
	{
		// Returns the key read by updateLuceneKey.
		return luceneKey;
	}
}
