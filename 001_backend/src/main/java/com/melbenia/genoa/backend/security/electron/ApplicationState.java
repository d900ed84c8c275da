/*
 * Decides whether the application may be used under its license, and drives the serial-number,
 * online activation, mail activation and deactivation workflows. The query methods read properties
 * from the license factory and from the secure store, where the serial, the test-period end and
 * the grace-period start timestamps are kept. canAccessController combines those queries in a
 * fixed order. The process methods call activators fetched from the service locator and turn their
 * exceptions into AppState objects that tell the client which command and flow to show next. A
 * null result from processSerialNumber, processActivation or processEmailActivation means success.
 * gracePeriod may write timestamps to the store, so calling it changes state.
 */
package com.melbenia.genoa.backend.security.electron;

import com.melbenia.genoa.rest.model.AppState;

import de.landalin.lm.spi.activation.ActivationFailedException;
import de.landalin.lm.spi.activation.DeactivationFailedException;
import de.landalin.lm.spi.activation.MailActivator;
import de.landalin.lm.spi.activation.OnlineActivator;
import de.landalin.lm.spi.activation.TooManyCopiesException;
import de.landalin.lm.spi.license.LicenseFactory;
import de.landalin.lm.spi.lock.LockManager;
import de.landalin.lm.spi.serialNumber.SerialNumberVerifier;
import de.landalin.lm.spi.serialNumber.SerialNumberVerifierFactory;
import de.landalin.lm.spi.store.SecureStore;
import de.landalin.lm.spi.store.SecureStoreFactory;
import de.landalin.lm.spi.userData.UserData;
import de.landalin.lm.spi.util.ServiceLocator;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.MethodHandles;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ApplicationState
{
	/**
	 * Pairs a total length in days with the days still left; the default constructor leaves both
	 * at zero, and that is what gracePeriod returns when the license defines no grace period.
	 */
	public class GracePeriod
	{
		int total;
		/**
		 * Can become negative in gracePeriod once more days have passed than the period allows;
		 * canAccessController treats any value not above zero as used up.
		 */
		int remaning;

		public GracePeriod()
		{
		}

		public GracePeriod(final int total, final int remaning)
		{
			this.total = total;
			this.remaning = remaning;
		}

		public int getTotal()
		{
			return total;
		}

		public int getRemaning()
		{
			return remaning;
		}
	}

	private static Log LOG = LogFactory.getLog(MethodHandles.lookup().lookupClass());
	/**
	 * Charset used to turn mailed activation and deactivation text into the bytes handed to the
	 * mail activator.
	 */
	public static final String MAIL_REQUEST_ENCODING = "ISO-8859-1";
	/**
	 * removeMarker keeps only the text between the first start marker and the first end marker, so
	 * these two strings delimit the payload in mailed data.
	 */
	private static final String MAIL_MARKER_START = "a87bl";
	private static final String MAIL_MARKER_END = "6uzKe";
	/**
	 * Evaluates to 86,400,000, which fits in int arithmetic before being widened to long.
	 */
	private static final long MILLISECONDS_PER_DAY = 1000 * 60 * 60 * 24;

	/**
	 * The same target is passed to the online activator for both activation and deactivation;
	 * setActivationUrl replaces the injected value.
	 */
	@Value("${genoa.activation.url}")
	private String activationUrl;

	public boolean needsSerial()
	{
		// Boolean.valueOf gives false for a missing property and for any text other than "true" in
		// any letter case, so a license without this property never needs a serial.
		final String prop = LicenseFactory.getInstance().getLicense().getProperty( "license.needsSerialNumber" );
		final boolean needsSerial = Boolean.valueOf( prop );
		return needsSerial;
	}

	/**
	 * Checks if a valid serial number is present in the secure store.
	 */
	public boolean hasSerial()
	{
		final SecureStore secureStore = SecureStoreFactory.getInstance().getSecureStore();
		final String serial = secureStore.getProperty( "license.serialNumber" );
		final SerialNumberVerifier verifier = SerialNumberVerifierFactory.getInstance().getSerialNumberVerifier();
		// Validity comes from re-verifying the stored serial on every call; the
		// secureStore.isTestLicense flag written by processSerialNumber is not consulted.
		return verifier.verifySerialNumber( serial );
	}

	/**
	 * Checks if the stored serial number belongs to a test license. Thus stored
	 * serial number needs be a valid serial number.
	 */
	public boolean isTestLicense()
	{
		final SecureStore secureStore = SecureStoreFactory.getInstance().getSecureStore();
		final String serial = secureStore.getProperty( "license.serialNumber" );
		final SerialNumberVerifier verifier = SerialNumberVerifierFactory.getInstance().getSerialNumberVerifier();
		// Uses the verifier's test-serial check on the stored serial rather than the stored
		// isTestLicense flag.
		return verifier.isTestSN( serial );
	}

	public boolean needsActivation()
	{
		// Refreshes the license before reading it, unlike the other query methods, which use
		// whatever license the factory currently holds.
		LicenseFactory.getInstance().refresh();

		final de.landalin.lm.spi.license.License license = LicenseFactory.getInstance().getLicense();
		final String prop = license.getProperty( "license.needsActivation" );
		final boolean needsActivation = Boolean.valueOf( prop );
		// Activation is still pending only when the license demands it and carries no activation
		// property yet.
		if( needsActivation == true )
		{
			final String activation = license.getProperty( "license.activation" );
			return activation == null;
		}
		return false;
	}

	public boolean isTestPeriodExpired()
	{
		// Only test licenses can expire; for any other license this is false, and
		// canAccessController falls through to its activation checks.
		if( isTestLicense() == false )
		{
			return false;
		}
		final SecureStore secureStore = SecureStoreFactory.getInstance().getSecureStore();
		// Long.parseLong throws NumberFormatException if the end is absent, so this relies on
		// processSerialNumber having stored it when the test serial was accepted.
		final long end = Long.parseLong( secureStore.getProperty( "secureStore.testPeriodEnd" ) );
		return end < System.currentTimeMillis();
	}

	/**
	 * Counts grace days from the first recorded start. Example: with a grace period of 14 and a
	 * firstStart 3.5 days ago, diffDays truncates to 3 and remaning becomes 11.
	 */
	public GracePeriod gracePeriod()
	{
		final SecureStore secureStore = SecureStoreFactory.getInstance().getSecureStore();
		final de.landalin.lm.spi.license.License license = LicenseFactory.getInstance().getLicense();
		Integer remainingDays = null;
		final String gracePeriodActivation = license.getProperty( "license.gracePeriodActivation" );
		final GracePeriod retVal = new GracePeriod();
		if( gracePeriodActivation != null )
		{
			final int gracePeriod = Integer.parseInt( gracePeriodActivation );
			retVal.total = gracePeriod;
			final long now = System.currentTimeMillis();
			// lastStart holds the time of the latest call that reached this point.
			String lastStart = secureStore.getProperty( "secureStore.lastStart" );
			if( lastStart == null )
			{
				lastStart = Long.toString( now );
				secureStore.setProperty( "secureStore.lastStart", lastStart );
			}
			else
			{
				final long ls = Long.parseLong( lastStart );
				// A stored lastStart later than now means the clock reads earlier than a previous
				// call; the period is then reported as used up, with remaning left at 0, and
				// lastStart is not advanced.
				if( ls > now )
				{
					remainingDays = 0;
				}
				else
				{
					lastStart = Long.toString( now );
					secureStore.setProperty( "secureStore.lastStart", lastStart );
				}
			}
			// Skipped when the clock check already forced zero; firstStart is then neither read
			// nor created.
			if( remainingDays == null )
			{
				String firstStart = secureStore.getProperty( "secureStore.firstStart" );
				// firstStart is written once, by the first call that gets this far, and nothing
				// here resets it.
				if( firstStart == null )
				{
					firstStart = Long.toString( now );
					secureStore.setProperty( "secureStore.firstStart", firstStart );
				}
				final long fs = Long.parseLong( firstStart );
				final int diffDays = (int)( ( now - fs ) / MILLISECONDS_PER_DAY );
				remainingDays = gracePeriod - diffDays;
				retVal.remaning = remainingDays;
			}
		}
		return retVal;
	}

	/**
	 * Reports the days left in a test period by calendar date in the system default zone, together
	 * with the license's test-period length.
	 */
	public GracePeriod testPeriodRemaining()
	{
		final SecureStore secureStore = SecureStoreFactory.getInstance().getSecureStore();
		final de.landalin.lm.spi.license.License license = LicenseFactory.getInstance().getLicense();

		final long _end = Long.parseLong( secureStore.getProperty( "secureStore.testPeriodEnd" ) );
		final long _now = System.currentTimeMillis();

		final LocalDate end = Instant.ofEpochMilli( _end ).atZone( ZoneId.systemDefault() ).toLocalDate();
		long between;
		if( _end > _now )
		{
			// processSerialNumber stores the end as midnight testPeriod+1 days after the start
			// day, so the subtraction yields testPeriod on that day. Example: with testPeriod 30
			// accepted on day D, the end is D+31 and this gives 30.
			between = ChronoUnit.DAYS.between( LocalDate.now(), end ) - 1;
		}
		else
		{
			// Once the end has passed, the count is clamped to zero instead of going negative.
			between = 0;
		}

		// Defaults to 1 when the license lacks testPeriod; processSerialNumber parses the same
		// property without a default.
		final int duration = Integer.parseInt( license.getProperty( "license.testPeriod", "1" ) );
		final GracePeriod gp = new GracePeriod( duration, (int)between );
		return gp;
	}

	/**
	 * Validates and stores a newly entered serial. Returns null when it is accepted; otherwise
	 * returns an AppState whose command and flow reflect the serial already stored and whose
	 * workflowError names the reason.
	 */
	public AppState processSerialNumber( final String serialNumber )
	{
		// 1. check if current store contains serial number
		final boolean hasSerial = hasSerial();
		final boolean isTestLicense = hasSerial ? isTestLicense() : false;
		// With no valid stored serial, isTestExpired is true and the flow is REQUIRED; a stored
		// test serial whose period is still running makes entering a new one OPTIONAL.
		final boolean isTestExpired = isTestLicense ? isTestPeriodExpired() : true;

		final AppState retVal = new AppState();
		retVal.command( isTestLicense ? AppState.CommandEnum.CONFIRM_TEST : AppState.CommandEnum.SEND_SERIAL );
		retVal.flow( isTestExpired ? AppState.FlowEnum.REQUIRED : AppState.FlowEnum.OPTIONAL );
		retVal.setCanActivate( false );

		// For a stored test serial, the grace fields carry the test period rather than the
		// activation grace period.
		if( isTestLicense == true )
		{
			final GracePeriod gp = testPeriodRemaining();
			retVal.setGracePeriod( gp.getTotal() );
			retVal.setGracePeriodRemaining( gp.getRemaning() );
		}

		final de.landalin.lm.spi.license.License license = LicenseFactory.getInstance().getLicense();
		final SecureStore secureStore = SecureStoreFactory.getInstance().getSecureStore();
		final SerialNumberVerifier serialNumberVerifier = SerialNumberVerifierFactory.getInstance().getSerialNumberVerifier();

		// 2. check if given serial number is valid
		if( serialNumberVerifier.verifySerialNumber( serialNumber ) == false )
		{
			// An invalid serial leaves the store untouched.
			retVal.workflowError( AppState.WorkflowErrorEnum.INVALID_SERIAL );
			return retVal;
		}

		// 3. check if it is test or download or unknown
		final boolean isTestSN = serialNumberVerifier.isTestSN( serialNumber );
		if( isTestSN )
		{
			// 4. check if a storage entry for serial number exists, if so produce error message (serial was already used)
			if( secureStore.getProperty( "license.serialNumber" ) != null )
			{
				// Any stored serial, test or download, blocks a new test serial, so a test period
				// can be started only once per store.
				retVal.workflowError( AppState.WorkflowErrorEnum.ALREADY_TESTED );
				return retVal;
			}

			// 5. add entry to store for testPeriodEnd and update license
			final int testPeriod = Integer.parseInt( license.getProperty( "license.testPeriod" ) );
			final GregorianCalendar now = (GregorianCalendar)GregorianCalendar.getInstance();
			// The end is midnight local time testPeriod+1 days after today; the calendar rolls an
			// overflowing day of month forward. Example: 30 January with testPeriod 30 gives day
			// 61, which becomes 2 March in a non-leap year.
			final GregorianCalendar end = new GregorianCalendar( now.get( Calendar.YEAR ), now.get( Calendar.MONTH ), now.get( Calendar.DAY_OF_MONTH ) + 1 + testPeriod );

			// The end is written before the serial, so that isTestPeriodExpired and
			// testPeriodRemaining find it once hasSerial and isTestLicense start returning true.
			secureStore.setProperty( "secureStore.testPeriodEnd", Long.toString( end.getTimeInMillis() ) );
			secureStore.setProperty( "secureStore.isTestLicense", Boolean.toString( isTestSN ) );
			secureStore.setProperty( "license.serialNumber", serialNumber );
			return null;
		}
		// A download serial is stored with the test flag set to false; no check for an existing
		// serial is made on this path.
		if( serialNumberVerifier.isDownloadSN( serialNumber ) == true )
		{
			secureStore.setProperty( "secureStore.isTestLicense", Boolean.toString( isTestSN ) );
			secureStore.setProperty( "license.serialNumber", serialNumber );
			return null;
		}
		// A serial that passes verification but is neither a test nor a download serial is
		// rejected without being stored.
		retVal.workflowError( AppState.WorkflowErrorEnum.NOT_A_DOWNLOAD_SERIAL );
		return retVal;
	}

	/**
	 * Activates the installed product. If there was any kind of error, an
	 * appropriate {@link AppState} object will be returned, else null.
	 *
	 * @param username
	 * @param email
	 * @param company
	 *
	 * @return <code>null</code> if activation was OK, else an
	 *         {@link AppState} containing all information to get a
	 *         successful activation in one step.
	 */
	public AppState processActivation( final String username, final String email, final String company )
	{
		// Stays null when activate returns normally, which tells the caller that activation
		// succeeded.
		AppState retVal = null;
		final OnlineActivator activator = (OnlineActivator)ServiceLocator.getInstance().getService( OnlineActivator.class );
		final UserData userData = new UserData();
		userData.setLastName( username );
		userData.setEmail( email );
		userData.setCompany( company );
		try
		{
			final String target = activationUrl;
			activator.activate( userData, target );
		}
		catch( final TooManyCopiesException e )
		{
			// Too many copies: ABORT with a REQUIRED flow and no grace data, unlike the general
			// failure branch below.
			retVal = new AppState();
			retVal.command( AppState.CommandEnum.ABORT );
			retVal.setWorkflowError( AppState.WorkflowErrorEnum.TOO_MANY_ACTIVATIONS );
			retVal.flow( AppState.FlowEnum.REQUIRED );
			retVal.canActivate( true );
			LOG.info( e );
		}
		catch( final ActivationFailedException e )
		{
			// Other activation failures offer a retry and attach the current grace period, plus
			// the failed request text joined with the product string; calling gracePeriod here may
			// also update its stored timestamps.
			retVal = new AppState();
			retVal.command( AppState.CommandEnum.CONFIRM_ACTIVATION );
			retVal.flow( AppState.FlowEnum.MAY_RETRY );
			final GracePeriod gracePeriod = gracePeriod();
			retVal.setGracePeriod( gracePeriod.getTotal() );
			retVal.setGracePeriodRemaining( gracePeriod.getRemaning() );
			retVal.setWorkflowError( AppState.WorkflowErrorEnum.ACTIVATION_FAILED );
			retVal.setFailedRequest( e.getRequest() + e.getProduct() );
			retVal.canActivate( true );
			LOG.warn( e );
		}
		return retVal;
	}

	/**
	 * Unlike the activation methods, this always returns an AppState, with CLOSE_APP when
	 * deactivation succeeds.
	 */
	public AppState processEmailDeactivation( String data )
	{
		data = removeMarker( data );
		AppState retVal = new AppState();

		final MailActivator activator = (MailActivator)ServiceLocator.getInstance().getService( MailActivator.class );
		try
		{
			// The unmarked payload is encoded as ISO-8859-1 before being handed to the mail
			// activator.
			activator.deactivate( data.getBytes( MAIL_REQUEST_ENCODING ) );
			handleDeactivaionSuccess( retVal );
		}
		catch( final DeactivationFailedException e )
		{
			handleDeactivationFailed( retVal, e );
		}
		catch( final UnsupportedEncodingException e )
		{
			// Encoding failures are reported as a retryable abort that carries the current grace
			// period.
			retVal = new AppState();
			retVal.command( AppState.CommandEnum.ABORT );
			retVal.flow( AppState.FlowEnum.MAY_RETRY );
			retVal.setWorkflowError( AppState.WorkflowErrorEnum.DEACTIVATION_FAILED );
			retVal.canActivate( true );
			final GracePeriod gracePeriod = gracePeriod();
			retVal.setGracePeriod( gracePeriod.getTotal() );
			retVal.setGracePeriodRemaining( gracePeriod.getRemaning() );
			LOG.info( e );
		}
		return retVal;
	}

	/**
	 * Shared by mail and online deactivation: success closes the app and disables both activation
	 * and deactivation.
	 */
	private void handleDeactivaionSuccess( final AppState retVal )
	{
		retVal.flow( AppState.FlowEnum.REQUIRED );
		retVal.command( AppState.CommandEnum.CLOSE_APP );
		retVal.canActivate( false );
		retVal.canDeactivate( false );
	}

	/**
	 * Failure keeps deactivation available and lets the flow proceed; the request and product
	 * strings are joined into failedRequest.
	 */
	private void handleDeactivationFailed( final AppState retVal, final DeactivationFailedException e )
	{
		retVal.command( AppState.CommandEnum.ABORT );
		retVal.setWorkflowError( AppState.WorkflowErrorEnum.DEACTIVATION_FAILED );
		retVal.flow( AppState.FlowEnum.PROCEED );
		retVal.canDeactivate( true );
		retVal.setFailedRequest( e.getRequest() + e.getProduct() );
		LOG.info( e );
	}

	/**
	 * Activates the installed product via an activation file. This file has to
	 * be mailed to the activation server beforehand and will be sent back after
	 * processing.
	 *
	 * If there was any kind of error, an appropriate {@link AppState} object
	 * will be returned, else null.
	 *
	 * @param data
	 * @return <code>null</code> if no error occurred, else an {@link AppState}
	 *         containing all information to get a successful activation in one
	 *         step.
	 */
	public AppState processEmailActivation( String data )
	{
		// Maps activator exceptions to AppState the same way processActivation does, with one more
		// branch for encoding failures.
		data = removeMarker( data );
		AppState retVal = null;
		final MailActivator activator = (MailActivator)ServiceLocator.getInstance().getService( MailActivator.class );
		try
		{
			activator.activate( data.getBytes( MAIL_REQUEST_ENCODING ) );
		}
		catch( final TooManyCopiesException e )
		{
			retVal = new AppState();
			retVal.command( AppState.CommandEnum.ABORT );
			retVal.setWorkflowError( AppState.WorkflowErrorEnum.TOO_MANY_ACTIVATIONS );
			retVal.flow( AppState.FlowEnum.REQUIRED );
			retVal.canActivate( true );
			LOG.info( e );
		}
		catch( final ActivationFailedException e )
		{
			retVal = new AppState();
			retVal.command( AppState.CommandEnum.CONFIRM_ACTIVATION );
			retVal.flow( AppState.FlowEnum.MAY_RETRY );
			retVal.setWorkflowError( AppState.WorkflowErrorEnum.ACTIVATION_FAILED );
			retVal.canActivate( true );
			final GracePeriod gracePeriod = gracePeriod();
			retVal.setGracePeriod( gracePeriod.getTotal() );
			retVal.setGracePeriodRemaining( gracePeriod.getRemaning() );
			retVal.setFailedRequest( e.getRequest() + e.getProduct() );
			LOG.warn( e );
		}
		catch( final UnsupportedEncodingException e )
		{
			retVal = new AppState();
			retVal.command( AppState.CommandEnum.ABORT );
			retVal.flow( AppState.FlowEnum.MAY_RETRY );
			retVal.setWorkflowError( AppState.WorkflowErrorEnum.ACTIVATION_FAILED );
			retVal.canActivate( true );
			final GracePeriod gracePeriod = gracePeriod();
			retVal.setGracePeriod( gracePeriod.getTotal() );
			retVal.setGracePeriodRemaining( gracePeriod.getRemaning() );
			LOG.info( e );
		}
		return retVal;
	}

	private String removeMarker( String data )
	{
		// Newlines are removed first, so markers and payload split across lines are joined before
		// the search.
		data = data.replaceAll( "\n", "" );
		LOG.info( "received: " + data );
		// start points just past the start marker. Example: "xx" + start marker + "PAYLOAD" + end
		// marker yields "PAYLOAD".
		final int start = data.indexOf( MAIL_MARKER_START ) + MAIL_MARKER_START.length();
		final int end = data.indexOf( MAIL_MARKER_END );
		if( ( start < 0 ) || ( end < 0 ) || ( end < start ) )
		{
			LOG.info( "data invalid" );
		}
		data = data.substring( start, end );
		return data;
	}

	public void setActivationUrl( final String activationUrl )
	{
		this.activationUrl = activationUrl;
	}

	/**
	 * Deactivates this installation of the product via the online activation module.
	 */
	public AppState processDeactivation()
	{
		// Always returns a filled AppState; the two handlers decide its content.
		final AppState retVal = new AppState();
		final OnlineActivator activator = (OnlineActivator)ServiceLocator.getInstance().getService( OnlineActivator.class );
		try
		{
			activator.deactivate( activationUrl );
			handleDeactivaionSuccess( retVal );
		}
		catch( final DeactivationFailedException e )
		{
			handleDeactivationFailed( retVal, e );
		}
		return retVal;
	}

	/**
	 * Checks run in this order: no serial required grants access; invalid lock data denies it; a
	 * test license is allowed until its period ends; any other license needs either no pending
	 * activation or grace days above zero.
	 */
	public boolean canAccessController()
	{
		if( needsSerial() == false )
		{
			return true;
		}
		if( isLockDataValid() == false )
		{
			return false;
		}
		if( isTestLicense() )
		{
			if( isTestPeriodExpired() )
			{
				return false;
			}
			return true;
		}
		if( needsActivation() == false )
		{
			return true;
		}
		// Calling gracePeriod may write timestamps to the store. A license with no
		// gracePeriodActivation property yields remaning 0 here, so access is refused.
		if( gracePeriod().getRemaning() > 0 )
		{
			return true;
		}
		return false;
	}

	/**
	 * Asks the lock manager from the service locator whether the current license's lock data
	 * validates; canAccessController runs this before any test or activation check.
	 */
	public boolean isLockDataValid()
	{
		final de.landalin.lm.spi.license.License license = LicenseFactory.getInstance().getLicense();
		final LockManager lockManager = (LockManager)ServiceLocator.getInstance().getService( LockManager.class );
		final boolean lockDataVaild = lockManager.validateLockData( license );
		return lockDataVaild;
	}
}
