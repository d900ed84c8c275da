/*
 * Stand-in for the engine's registration form data.
 */
package de.jallezo.engine.user;

public class RegistrationDataImpl implements RegistrationData {

	private Boolean createNewAccount;
	private String login;
	private String email;
	private String confirmemail;
	private String firstname;
	private String lastname;
	private String password;
	private String personaldataAccept;
	private String personaltransferdataAccept;
	private String serialnumber;
	private String baseURL;

	@Override
	public Boolean getCreateNewAccount() {
		return createNewAccount;
	}

	public void setCreateNewAccount(Boolean createNewAccount) {
		this.createNewAccount = createNewAccount;
	}

	@Override
	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	@Override
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setConfirmemail(String confirmemail) {
		this.confirmemail = confirmemail;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	@Override
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getPersonaldataAccept() {
		return personaldataAccept;
	}

	public void setPersonaldataAccept(String personaldataAccept) {
		this.personaldataAccept = personaldataAccept;
	}

	public void setPersonaltransferdataAccept(String personaltransferdataAccept) {
		this.personaltransferdataAccept = personaltransferdataAccept;
	}

	@Override
	public String getSerialnumber() {
		return serialnumber;
	}

	public void setSerialnumber(String serialnumber) {
		this.serialnumber = serialnumber;
	}

	public void setBaseURL(String baseURL) {
		this.baseURL = baseURL;
	}
}
