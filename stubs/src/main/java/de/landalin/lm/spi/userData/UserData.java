/*
 * Stand-in for the licence manager (which decodes nothing and holds no key here): the user data of an online activation.
 */
package de.landalin.lm.spi.userData;

public class UserData {

	private String lastName;
	private String email;
	private String company;

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}
}