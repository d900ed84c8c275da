/*
 * Declares the REST contract for reading and changing an application's license state: seven
 * operations under /appState, each replying with one AppState JSON object. Every default method
 * follows the same two steps. If getRequest yields a request whose Accept header allows JSON, it
 * passes one fixed AppState example to ApiUtil.setExampleResponse. It then returns 501 Not
 * Implemented with no body. An implementing controller overrides the operations it serves, and
 * overrides getRequest once if the examples are wanted for all of them.
 */
package com.melbenia.genoa.rest.api;

import com.melbenia.genoa.rest.model.AppState;
import com.melbenia.genoa.rest.model.MailRegistrationData;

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
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.context.request.NativeWebRequest;

@Validated
@Api(value = "appState", description = "the appState API")
public interface AppStateApi {

    /**
     * Defaults to empty, so every example block below is skipped. A single override returning the
     * current request enables the example in all seven operations at once.
     */
    default Optional<NativeWebRequest> getRequest() {
        return Optional.empty();
    }

    /**
     * POST /appState/deactivate takes no input. Spring ranks a literal path segment above a
     * template variable, so this mapping wins over /appState/{serial} for the same POST, and a
     * serial spelled "deactivate" never reaches appStateSerialPost.
     */
    @ApiOperation(value = "deactivate license (downloadables only)", nickname = "appStateDeactivatePost", notes = "", response = AppState.class, authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "appState", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Checks the license state and deactivates the license", response = AppState.class) })
    @RequestMapping(value = "/appState/deactivate",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    default ResponseEntity<AppState> appStateDeactivatePost() {
        // Accept negotiation shared by every operation here. For Accept "application/json" the
        // first entry matches, the example is set and the loop ends. For Accept "text/plain"
        // nothing matches and no example is set.
        getRequest().ifPresent(request -> {
            for (MediaType mediaType: MediaType.parseMediaTypes(request.getHeader("Accept"))) {
                if (mediaType.isCompatibleWith(MediaType.valueOf("application/json"))) {
                    // The same example text is repeated in all seven operations, so a change to
                    // the AppState fields means editing each copy to keep the examples consistent.
                    String exampleString = "{ \"gracePeriod\" : 0, \"gracePeriodRemaining\" : 6, \"canActivate\" : true, \"appStateError\" : \"NO_LICENSE\", \"failedRequest\" : \"failedRequest\", \"canDeactivate\" : true, \"workflowError\" : \"INVALID_SERIAL\", \"command\" : \"NONE\", \"flow\" : \"OPTIONAL\" }";
                    ApiUtil.setExampleResponse(request, "application/json", exampleString);
                    break;
                }
            }
        });
        // Returned on every path through this method, with status 501 and no entity body.
        return new ResponseEntity<AppState>(HttpStatus.NOT_IMPLEMENTED);
    }

    /**
     * GET /appState reads the state and takes no input. It is the only GET in this interface;
     * every other operation is a POST.
     */
    @ApiOperation(value = "test the current license state (downloadables only)", nickname = "appStateGet", notes = "", response = AppState.class, authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "appState", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Checks the license state", response = AppState.class) })
    @RequestMapping(value = "/appState",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    default ResponseEntity<AppState> appStateGet() {
        // Same example block as appStateDeactivatePost. A missing Accept header makes
        // parseMediaTypes return an empty list, so the loop body never runs.
        getRequest().ifPresent(request -> {
            for (MediaType mediaType: MediaType.parseMediaTypes(request.getHeader("Accept"))) {
                if (mediaType.isCompatibleWith(MediaType.valueOf("application/json"))) {
                    String exampleString = "{ \"gracePeriod\" : 0, \"gracePeriodRemaining\" : 6, \"canActivate\" : true, \"appStateError\" : \"NO_LICENSE\", \"failedRequest\" : \"failedRequest\", \"canDeactivate\" : true, \"workflowError\" : \"INVALID_SERIAL\", \"command\" : \"NONE\", \"flow\" : \"OPTIONAL\" }";
                    ApiUtil.setExampleResponse(request, "application/json", exampleString);
                    break;
                }
            }
        });
        // The 501 is returned even when an example was handed over.
        return new ResponseEntity<AppState>(HttpStatus.NOT_IMPLEMENTED);
    }

    @ApiOperation(value = "test the current license state (downloadables only)", nickname = "appStateMailactivationPost", notes = "", response = AppState.class, authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "appState", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Checks the license state", response = AppState.class) })
    @RequestMapping(value = "/appState/mailactivation",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    default ResponseEntity<AppState> appStateMailactivationPost(@ApiParam(value = "" ,required=true )  @Valid @RequestBody MailRegistrationData mailRegistrationData) {
        // The request body plays no part in this example step; only the Accept header decides
        // whether the example is set.
        getRequest().ifPresent(request -> {
            for (MediaType mediaType: MediaType.parseMediaTypes(request.getHeader("Accept"))) {
                if (mediaType.isCompatibleWith(MediaType.valueOf("application/json"))) {
                    String exampleString = "{ \"gracePeriod\" : 0, \"gracePeriodRemaining\" : 6, \"canActivate\" : true, \"appStateError\" : \"NO_LICENSE\", \"failedRequest\" : \"failedRequest\", \"canDeactivate\" : true, \"workflowError\" : \"INVALID_SERIAL\", \"command\" : \"NONE\", \"flow\" : \"OPTIONAL\" }";
                    ApiUtil.setExampleResponse(request, "application/json", exampleString);
                    break;
                }
            }
        });
        return new ResponseEntity<AppState>(HttpStatus.NOT_IMPLEMENTED);
    }

    /**
     * Same shape and body type as appStateMailactivationPost, bound to /appState/maildeactivation.
     * The two operations differ only by path, and the literal segment outranks /appState/{serial}
     * as well.
     */
    @ApiOperation(value = "test the current license state (downloadables only)", nickname = "appStateMaildeactivationPost", notes = "", response = AppState.class, authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "appState", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Checks the license state", response = AppState.class) })
    @RequestMapping(value = "/appState/maildeactivation",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    default ResponseEntity<AppState> appStateMaildeactivationPost(@ApiParam(value = "" ,required=true )  @Valid @RequestBody MailRegistrationData mailRegistrationData) {
        // The Accept check and the break work exactly as in the other operations, so at most one
        // example is set per call.
        getRequest().ifPresent(request -> {
            for (MediaType mediaType: MediaType.parseMediaTypes(request.getHeader("Accept"))) {
                if (mediaType.isCompatibleWith(MediaType.valueOf("application/json"))) {
                    String exampleString = "{ \"gracePeriod\" : 0, \"gracePeriodRemaining\" : 6, \"canActivate\" : true, \"appStateError\" : \"NO_LICENSE\", \"failedRequest\" : \"failedRequest\", \"canDeactivate\" : true, \"workflowError\" : \"INVALID_SERIAL\", \"command\" : \"NONE\", \"flow\" : \"OPTIONAL\" }";
                    ApiUtil.setExampleResponse(request, "application/json", exampleString);
                    break;
                }
            }
        });
        return new ResponseEntity<AppState>(HttpStatus.NOT_IMPLEMENTED);
    }

    /**
     * The serial is the single segment after /appState. POST /appState/ABC-123 binds serial
     * "ABC-123". The literal paths deactivate, mailactivation and maildeactivation take
     * precedence, so those three words are never bound as a serial.
     */
    @ApiOperation(value = "test the current license state (downloadables only)", nickname = "appStateSerialPost", notes = "", response = AppState.class, authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "appState", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Checks the license state", response = AppState.class) })
    @RequestMapping(value = "/appState/{serial}",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    default ResponseEntity<AppState> appStateSerialPost(@ApiParam(value = "the serial number",required=true ) @PathVariable("serial") String serial) {
        getRequest().ifPresent(request -> {
            for (MediaType mediaType: MediaType.parseMediaTypes(request.getHeader("Accept"))) {
                if (mediaType.isCompatibleWith(MediaType.valueOf("application/json"))) {
                    String exampleString = "{ \"gracePeriod\" : 0, \"gracePeriodRemaining\" : 6, \"canActivate\" : true, \"appStateError\" : \"NO_LICENSE\", \"failedRequest\" : \"failedRequest\", \"canDeactivate\" : true, \"workflowError\" : \"INVALID_SERIAL\", \"command\" : \"NONE\", \"flow\" : \"OPTIONAL\" }";
                    ApiUtil.setExampleResponse(request, "application/json", exampleString);
                    break;
                }
            }
        });
        return new ResponseEntity<AppState>(HttpStatus.NOT_IMPLEMENTED);
    }

    /**
     * Three path segments bind username, email and company in order: POST /appState/u/e/c binds
     * "u", "e" and "c". All three segments must be present for this mapping, because a two-segment
     * path matches appStateUsernameEmailPost instead.
     */
    @ApiOperation(value = "test the current license state (downloadables only)", nickname = "appStateUsernameEmailCompanyPost", notes = "", response = AppState.class, authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "appState", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Checks the license state", response = AppState.class) })
    @RequestMapping(value = "/appState/{username}/{email}/{company}",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    default ResponseEntity<AppState> appStateUsernameEmailCompanyPost(@ApiParam(value = "the user name (used as salutation in emails)",required=true ) @PathVariable("username") String username,@ApiParam(value = "a unique email address",required=true ) @PathVariable("email") String email,@ApiParam(value = "an optional company name",required=true ) @PathVariable("company") String company) {
        // Example handling matches the other operations; the three path values are not part of the
        // example text.
        getRequest().ifPresent(request -> {
            for (MediaType mediaType: MediaType.parseMediaTypes(request.getHeader("Accept"))) {
                if (mediaType.isCompatibleWith(MediaType.valueOf("application/json"))) {
                    String exampleString = "{ \"gracePeriod\" : 0, \"gracePeriodRemaining\" : 6, \"canActivate\" : true, \"appStateError\" : \"NO_LICENSE\", \"failedRequest\" : \"failedRequest\", \"canDeactivate\" : true, \"workflowError\" : \"INVALID_SERIAL\", \"command\" : \"NONE\", \"flow\" : \"OPTIONAL\" }";
                    ApiUtil.setExampleResponse(request, "application/json", exampleString);
                    break;
                }
            }
        });
        return new ResponseEntity<AppState>(HttpStatus.NOT_IMPLEMENTED);
    }

    /**
     * Two-segment variant of appStateUsernameEmailCompanyPost: POST /appState/u/e binds username
     * "u" and email "e". The segment count alone decides between this mapping and the
     * three-segment one.
     */
    @ApiOperation(value = "test the current license state (downloadables only)", nickname = "appStateUsernameEmailPost", notes = "", response = AppState.class, authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "appState", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Checks the license state", response = AppState.class) })
    @RequestMapping(value = "/appState/{username}/{email}",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    default ResponseEntity<AppState> appStateUsernameEmailPost(@ApiParam(value = "the user name (used as salutation in emails)",required=true ) @PathVariable("username") String username,@ApiParam(value = "a unique email address",required=true ) @PathVariable("email") String email) {
        getRequest().ifPresent(request -> {
            for (MediaType mediaType: MediaType.parseMediaTypes(request.getHeader("Accept"))) {
                if (mediaType.isCompatibleWith(MediaType.valueOf("application/json"))) {
                    String exampleString = "{ \"gracePeriod\" : 0, \"gracePeriodRemaining\" : 6, \"canActivate\" : true, \"appStateError\" : \"NO_LICENSE\", \"failedRequest\" : \"failedRequest\", \"canDeactivate\" : true, \"workflowError\" : \"INVALID_SERIAL\", \"command\" : \"NONE\", \"flow\" : \"OPTIONAL\" }";
                    ApiUtil.setExampleResponse(request, "application/json", exampleString);
                    break;
                }
            }
        });
        // Always answers 501, as every default method in this interface does.
        return new ResponseEntity<AppState>(HttpStatus.NOT_IMPLEMENTED);
    }

}
