/*
 * Declares the REST contract for GET /admin/refreshIPAccesses, which takes no input and documents
 * only a 200 reply with no body, matching the Void return type. The default method answers 501 Not
 * Implemented. An implementing controller overrides adminRefreshIPAccessesGet to do the work.
 */
package com.melbenia.genoa.rest.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.swagger.annotations.AuthorizationScope;

import java.util.Optional;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.context.request.NativeWebRequest;

@Validated
@Api(value = "admin", description = "the admin API")
public interface AdminApi {

    /**
     * The default method here never reads the request, so this returns empty and has no effect
     * unless an implementation overrides it.
     */
    default Optional<NativeWebRequest> getRequest() {
        return Optional.empty();
    }

    @ApiOperation(value = "Refreshes the accesses by ip address", nickname = "adminRefreshIPAccessesGet", notes = "", authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "admin", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "addresses were refrehed") })
    @RequestMapping(value = "/admin/refreshIPAccesses",
        method = RequestMethod.GET)
    default ResponseEntity<Void> adminRefreshIPAccessesGet() {
        // No example negotiation happens here because the operation declares no response body.
        return new ResponseEntity<Void>(HttpStatus.NOT_IMPLEMENTED);
    }

}
