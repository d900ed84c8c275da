/*
 * Declares one GET endpoint, /entryCount/{productId}/{text}, which maps a product id, a search
 * text and an optional exclude value to a JSON list of ResultCounter. The default handler first
 * checks the request that getRequest supplies. If there is one and its Accept header admits JSON,
 * it passes a sample counter object to ApiUtil.setExampleResponse. It then answers with HTTP 501
 * and no list. An implementing class overrides the handler, and getRequest if it wants examples,
 * to change this.
 */
package com.melbenia.genoa.rest.api;

import com.melbenia.genoa.rest.model.ResultCounter;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.swagger.annotations.AuthorizationScope;

import java.util.List;
import java.util.Optional;

import javax.validation.Valid;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.context.request.NativeWebRequest;

@Validated
@Api(value = "entryCount", description = "the entryCount API")
public interface EntryCountApi {

    /**
     * Yields no request by default, so the example branch in the handler is skipped unless an
     * implementation returns the current request here.
     */
    default Optional<NativeWebRequest> getRequest() {
        return Optional.empty();
    }

    /**
     * Both path segments are required, while exclude is an optional query parameter that binds to
     * null when the client leaves it out.
     */
    @ApiOperation(value = "count the results for the text in their categories", nickname = "entryCountProductIdTextGet", notes = "", response = ResultCounter.class, responseContainer = "List", authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "search", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Expected response to a valid request", response = ResultCounter.class, responseContainer = "List"),
        @ApiResponse(code = 500, message = "unexpected error", response = com.melbenia.genoa.rest.model.Error.class) })
    @RequestMapping(value = "/entryCount/{productId}/{text}",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    default ResponseEntity<List<ResultCounter>> entryCountProductIdTextGet(@ApiParam(value = "The id of the pet to retrieve",required=true) @PathVariable("productId") String productId,
        @ApiParam(value = "the text to search", required = true) @PathVariable("text") String text,
        @ApiParam(value = "entry to exclude (don't show self in list)") @Valid @RequestParam(value = "exclude", required = false) String exclude
        ) {
        getRequest().ifPresent(request -> {
            for (MediaType mediaType : MediaType.parseMediaTypes(request.getHeader("Accept"))) {
                if (mediaType.isCompatibleWith(MediaType.valueOf("application/json"))) {
                    String exampleString = "{ \"field\" : \"field\", \"count\" : 0, \"text\" : \"text\" }";
                    ApiUtil.setExampleResponse(request, "application/json", exampleString);
                    break;
                }
            }
        });
        // Status 501 comes back whether or not an example was set, and the response carries no
        // list.
        return new ResponseEntity<List<ResultCounter>>(HttpStatus.NOT_IMPLEMENTED);
    }

}
