/*
 * Handles user self-service: registering a user, requesting a password reset, and changing a
 * password. Each endpoint converts the REST model into the engine's data object and hands it to
 * the registration manager or the change password service. It then maps the outcome to a status
 * code. Registration failures carry the exception class name and an error code, password change
 * failures carry only the class name, and reset requests answer 200 whether or not they succeed.
 */
package com.melbenia.genoa.backend.controller;

import com.melbenia.genoa.rest.api.UserregistrationApi;
import com.melbenia.genoa.rest.model.PasswordChangeData;
import com.melbenia.genoa.rest.model.PasswordRequestData;
import com.melbenia.genoa.rest.model.RegistrationError;
import com.melbenia.genoa.rest.model.RegistrationResponse;
import com.melbenia.genoa.rest.model.UserRegistrationData;

import de.jallezo.engine.user.AuthenticationException;
import de.jallezo.engine.user.ChangePasswordData;
import de.jallezo.engine.user.ChangePasswordService;
import de.jallezo.engine.user.RegistrationData;
import de.jallezo.engine.user.RegistrationDataImpl;
import de.jallezo.engine.user.RegistrationException;
import de.jallezo.engine.user.RegistrationManager;
import de.jallezo.engine.user.User;

import java.lang.invoke.MethodHandles;

import javax.annotation.Resource;
import javax.persistence.NoResultException;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/rest")
public class UserregistrationController implements UserregistrationApi {
  private static final Log LOG = LogFactory.getLog(MethodHandles.lookup().lookupClass());

  @Resource
  private RegistrationManager registrationManager;
  @Resource
  private ChangePasswordService changePasswordService;

  @Override
  public ResponseEntity<RegistrationResponse> userregistrationRegisterPost(
      @Valid UserRegistrationData rd) {

    RegistrationData registrationData = asTransferObject(rd);
    try {
      // The string form of the interface language enum is passed as the language, and each
      // registration passes the fixed value standard as the second argument.
      String lang = rd.getInterfaceLanguage().toString();
      User user = registrationManager //
          .registerUser(rd.getProduct(), "standard", lang, registrationData);
      RegistrationResponse body = new RegistrationResponse();
      body.setUserId(user.getUserId());
      return ResponseEntity.ok().body(body);
    } catch (RegistrationException e) {
      // Registration failures become 422 with the exception class name and the manager's error
      // code, so the client can tell them apart. Any other exception is logged with its stack
      // trace and becomes an empty 500.
      LOG.error(e.getClass().getName());
      RegistrationError registrationError = new RegistrationError();
      registrationError.setException(e.getClass().getName());
      registrationError.setCode(e.getErrorCode());
      return new ResponseEntity(registrationError,
          HttpStatus.UNPROCESSABLE_ENTITY);
    } catch (Exception e) {
      LOG.error(e.getMessage(), e);
      return new ResponseEntity(HttpStatus.INTERNAL_SERVER_ERROR);
    }
  }

  @Override
  public ResponseEntity<Void> userregistrationRequestNewPasswordPost(
      @Valid PasswordRequestData passwordRequestData) {
    @NotNull
    String email = passwordRequestData.getEmail();
    // Both failure branches fall through to the same empty 200 as a success, so the response does
    // not tell whether the email belongs to a user.
    try {
      String language = passwordRequestData.getInterfaceLanguage().toString();
      // The base URL from the request is passed through to the service, and the second argument is
      // always null.
      changePasswordService.initiateForgottenPassword( //
          passwordRequestData.getBaseURL(), //
          null, //
          language, //
          email);
      LOG.info("New password requested for " + email);
    } catch (AuthenticationException | NoResultException e) {
      // do not expose any user data
      LOG.info("User not found - " + email);
    } catch (Exception e) {
      // do not expose any user data
      LOG.error(e.getMessage() + " " + email, e);
    }
    return ResponseEntity.ok().body(null);
  }

  @Override
  public ResponseEntity<Void> userregistrationChangePasswordPost(
      @Valid PasswordChangeData changePasswordData) {
    // convert
    ChangePasswordData cpd = new ChangePasswordData();
    // The request carries only one new password, so it fills both the password and the
    // confirmation field.
    cpd.setPassword(changePasswordData.getNewPassword());
    cpd.setConfirmpassword(changePasswordData.getNewPassword());
    cpd.setHash(changePasswordData.getHash());
    cpd.setUser(changePasswordData.getUserId());
    cpd.setStamptime(changePasswordData.getStamptime());

    try {
      changePasswordService.changePassword(cpd);
      return new ResponseEntity(HttpStatus.OK);
    } catch (AuthenticationException e) {
      // do not expose any user data
      LOG.warn(e.getMessage() + " " + changePasswordData.getUserId());
      // will always return SC_NOT_FOUND
      RegistrationError registrationError = new RegistrationError();
      // An authentication failure answers 404 with only the exception class name and no code,
      // while the user id goes only to the warning log.
      registrationError.setException(e.getClass().getName());
      return new ResponseEntity(registrationError, HttpStatus.NOT_FOUND);
    } catch (Exception e) {
      LOG.error(e.getMessage(), e);
      return new ResponseEntity(HttpStatus.INTERNAL_SERVER_ERROR);
    }
  }

  /**
   * Copies the registration request into the engine's data object. The email doubles as the login
   * and as the confirmation email. Each of the two consent flags becomes a string, so a true
   * personal data accept is stored as 1 and a false one as 0.
   */
  private RegistrationData asTransferObject(@Valid UserRegistrationData rd) {
    RegistrationDataImpl rdi = new RegistrationDataImpl();
    rdi.setCreateNewAccount(rd.getCreateNewAccount());
    rdi.setEmail(rd.getEmail());
    rdi.setLogin(rd.getEmail());
    rdi.setConfirmemail(rd.getEmail());
    rdi.setFirstname(rd.getFirstName());
    rdi.setLastname(rd.getLastName());
    rdi.setPassword(rd.getPassword());
    // 0 or 1
    rdi.setPersonaldataAccept(rd.getPersonalDataAccept() ? "1" : "0");
    rdi.setPersonaltransferdataAccept(rd.getPersonalDataTransferAccept() ? "1" : "0");

    rdi.setSerialnumber(rd.getSerialNumber());
    rdi.setBaseURL(rd.getBaseURL());
    return rdi;
  }

}
