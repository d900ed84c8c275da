/*
 * Declares three POST endpoints under /userregistration that take and produce JSON. One registers
 * a user or a product for a user, one requests a new password, and one changes a password. Each
 * binds its request body to a model class with @Valid, so Spring validates it before the handler
 * runs. Only the register handler reads getRequest, to offer a sample body with a userId when the
 * client accepts JSON. All three default handlers answer HTTP 501, and the two password handlers
 * declare a Void body.
 */
package com.melbenia.genoa.rest.api;

import com.melbenia.genoa.rest.model.PasswordChangeData;
import com.melbenia.genoa.rest.model.PasswordRequestData;
import com.melbenia.genoa.rest.model.RegistrationError;
import com.melbenia.genoa.rest.model.RegistrationResponse;
import com.melbenia.genoa.rest.model.UserRegistrationData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.swagger.annotations.AuthorizationScope;

import java.util.Optional;

import javax.validation.Valid;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.context.request.NativeWebRequest;

@Validated
@Api(value = "userregistration", description = "the userregistration API")
public interface UserregistrationApi {

    /**
     * Empty by default; of the three handlers, only userregistrationRegisterPost reads it.
     */
    default Optional<NativeWebRequest> getRequest() {
        return Optional.empty();
    }

    /**
     * The consumes value restricts this mapping to a JSON Content-Type, so Spring answers 415 for
     * a request of another type. The body is required, so a request without one is rejected before
     * the method runs.
     */
    @ApiOperation(value = "Changes a new password", nickname = "userregistrationChangePasswordPost", notes = "", authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "userregistration", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "the userdata object for the new user or the error the error"),
        @ApiResponse(code = 400, message = "invalid request data"),
        @ApiResponse(code = 500, message = "unexpected error", response = com.melbenia.genoa.rest.model.Error.class) })
    @RequestMapping(value = "/userregistration/changePassword",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    default ResponseEntity<Void> userregistrationChangePasswordPost(@ApiParam(value = "" ,required=true )  @Valid @RequestBody PasswordChangeData passwordChangeData
        ) {
        // Returns 501 with no body, since the declared type is Void.
        return new ResponseEntity<Void>(HttpStatus.NOT_IMPLEMENTED);
    }

    @ApiOperation(value = "Registers a new user with his first product or registers a product for a given user", nickname = "userregistrationRegisterPost", notes = "", response = RegistrationResponse.class, authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "userregistration", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "the userdata object for the new user or the error the error", response = RegistrationResponse.class),
        @ApiResponse(code = 422, message = "invalid request data", response = RegistrationError.class),
        @ApiResponse(code = 500, message = "unexpected error", response = com.melbenia.genoa.rest.model.Error.class) })
    @RequestMapping(value = "/userregistration/register",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    default ResponseEntity<RegistrationResponse> userregistrationRegisterPost(@ApiParam(value = "" ,required=true )  @Valid @RequestBody UserRegistrationData userRegistrationData
        ) {
        getRequest().ifPresent(request -> {
            for (MediaType mediaType : MediaType.parseMediaTypes(request.getHeader("Accept"))) {
                if (mediaType.isCompatibleWith(MediaType.valueOf("application/json"))) {
                    String exampleString = "{ \"userId\" : 0 }";
                    ApiUtil.setExampleResponse(request, "application/json", exampleString);
                    break;
                }
            }
        });
        // The status stays 501 even when an example was set.
        return new ResponseEntity<RegistrationResponse>(HttpStatus.NOT_IMPLEMENTED);
    }

    @ApiOperation(value = "Request a new password", nickname = "userregistrationRequestNewPasswordPost", notes = "", authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "userregistration", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "the userdata object for the new user or the error the error"),
        @ApiResponse(code = 400, message = "invalid request data"),
        @ApiResponse(code = 500, message = "unexpected error", response = com.melbenia.genoa.rest.model.Error.class) })
    @RequestMapping(value = "/userregistration/requestNewPassword",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    default ResponseEntity<Void> userregistrationRequestNewPasswordPost(@ApiParam(value = "" ,required=true )  @Valid @RequestBody PasswordRequestData passwordRequestData
        ) {
        // This handler has no example branch; the result is 501 with an empty body.
        return new ResponseEntity<Void>(HttpStatus.NOT_IMPLEMENTED);
    }

}
