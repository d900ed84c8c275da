/*
 * Carries a registration request: a product, whether to create a new account, email and password,
 * first and last name, two consent flags, a serial number, a base URL and an interface language.
 * No field is checked or defaulted here, and each is null until set.
 */
package com.melbenia.genoa.rest.model;

public class UserRegistrationData {

    private String product;
    /**
     * A wrapper Boolean like the two consent flags, so Boolean.TRUE.equals(getCreateNewAccount())
     * treats null as false, while unboxing a null value throws NullPointerException.
     */
    private Boolean createNewAccount;
    private String email;
    /**
     * Held as a plain String, with no hashing or length check in this class.
     */
    private String password;
    private String firstName;
    private String lastName;
    private Boolean personalDataAccept;
    private Boolean personalDataTransferAccept;
    /**
     * A String, not the engine's SerialNumber record, which also carries a product and a day
     * count.
     */
    private String serialNumber;
    /**
     * baseURL and interfaceLanguage repeat the fields of PasswordRequestData with the same types.
     */
    private String baseURL;
    private InterfaceLanguage interfaceLanguage;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public Boolean getCreateNewAccount() {
        return createNewAccount;
    }

    public void setCreateNewAccount(Boolean createNewAccount) {
        this.createNewAccount = createNewAccount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Boolean getPersonalDataAccept() {
        return personalDataAccept;
    }

    public void setPersonalDataAccept(Boolean personalDataAccept) {
        this.personalDataAccept = personalDataAccept;
    }

    public Boolean getPersonalDataTransferAccept() {
        return personalDataTransferAccept;
    }

    public void setPersonalDataTransferAccept(Boolean personalDataTransferAccept) {
        this.personalDataTransferAccept = personalDataTransferAccept;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public InterfaceLanguage getInterfaceLanguage() {
        return interfaceLanguage;
    }

    public void setInterfaceLanguage(InterfaceLanguage interfaceLanguage) {
        this.interfaceLanguage = interfaceLanguage;
    }

}
