/*
 * Declares GET /optionFieldValues/{productId}/{fieldId}/{interfaceLanguage}, whose documented
 * response is a tree of available options typed as a plain Object. Unlike the other handlers, the
 * default body offers no example and returns HTTP 501 at once, so it never consults getRequest.
 */
package com.melbenia.genoa.rest.api;

import com.melbenia.genoa.rest.model.InterfaceLanguage;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.swagger.annotations.AuthorizationScope;

import java.util.Optional;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.context.request.NativeWebRequest;

@Validated
@Api(value = "optionFieldValues", description = "the optionFieldValues API")
public interface OptionFieldValuesApi {

    /**
     * Kept for the same contract as the other API interfaces, though the handler below does not
     * call it.
     */
    default Optional<NativeWebRequest> getRequest() {
        return Optional.empty();
    }

    /**
     * interfaceLanguage is converted from its path segment to InterfaceLanguage before the call,
     * so which strings are accepted depends on that type. The allowableValues list of five codes
     * only feeds the API documentation. The response type is Object, which leaves the shape of the
     * returned tree to the implementation.
     */
    @ApiOperation(value = "Values for text field with options", nickname = "optionFieldValuesProductIdFieldIdInterfaceLanguageGet", notes = "", response = Object.class, authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "fieldInfo", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Returns a tree with the available options", response = Object.class),
        @ApiResponse(code = 500, message = "unexpected error", response = com.melbenia.genoa.rest.model.Error.class) })
    @RequestMapping(value = "/optionFieldValues/{productId}/{fieldId}/{interfaceLanguage}",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    default ResponseEntity<Object> optionFieldValuesProductIdFieldIdInterfaceLanguageGet(@ApiParam(value = "The id of the product",required=true) @PathVariable("productId") String productId,
        @ApiParam(value = "The id of the option value field",required=true) @PathVariable("fieldId") String fieldId,
        @ApiParam(value = "the language of the user interface",required=true, allowableValues="\"EN\", \"IT\", \"FR\", \"DE\", \"ES\"") @PathVariable("interfaceLanguage") InterfaceLanguage interfaceLanguage
        ) {
        // No body is sent with the 501 status.
        return new ResponseEntity<Object>(HttpStatus.NOT_IMPLEMENTED);
    }

}
