/*
 * Stand-in for the engine's registration form data.
 */
package de.jallezo.engine.user;

public interface RegistrationData {

	Boolean getCreateNewAccount();

	String getLogin();

	String getEmail();

	String getPassword();

	/**
	 * @return "1" when the personal data terms are accepted
	 */
	String getPersonaldataAccept();

	String getSerialnumber();
}
