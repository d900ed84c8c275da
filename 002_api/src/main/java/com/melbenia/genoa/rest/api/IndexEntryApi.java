/*
 * Declares GET /indexEntry/{productId}/{searchString}, which answers with a single IndexEntry for
 * a search string within a product. An optional language query parameter is limited to 0–3 and
 * defaults to 0. The default handler sets a sample body when the request accepts JSON and then
 * returns HTTP 501.
 */
package com.melbenia.genoa.rest.api;

import com.melbenia.genoa.rest.model.IndexEntry;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.swagger.annotations.AuthorizationScope;

import java.util.Optional;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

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
@Api(value = "indexEntry", description = "the indexEntry API")
public interface IndexEntryApi {

    /**
     * Empty by default, so the handler below sets no example unless an implementation returns the
     * current request.
     */
    default Optional<NativeWebRequest> getRequest() {
        return Optional.empty();
    }

    @ApiOperation(value = "search position in index", nickname = "indexEntryProductIdSearchStringGet", notes = "", response = IndexEntry.class, authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "indexEntries", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "An index entry", response = IndexEntry.class),
        @ApiResponse(code = 500, message = "unexpected error", response = com.melbenia.genoa.rest.model.Error.class) })
    @RequestMapping(value = "/indexEntry/{productId}/{searchString}",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    default ResponseEntity<IndexEntry> indexEntryProductIdSearchStringGet(@ApiParam(value = "The id of the pet to retrieve",required=true) @PathVariable("productId") String productId,
        @ApiParam(value = "",required=true) @PathVariable("searchString") String searchString,
        @Min(0)@Max(3)@ApiParam(value = "", defaultValue="0") @Valid @RequestParam(value = "language", required = false, defaultValue="0") Integer language
        ) {
        // A request without an Accept header parses to no media types, so the loop body never runs
        // and no example is set.
        getRequest().ifPresent(request -> {
            for (MediaType mediaType : MediaType.parseMediaTypes(request.getHeader("Accept"))) {
                if (mediaType.isCompatibleWith(MediaType.valueOf("application/json"))) {
                    String exampleString = "{ \"query\" : \"query\", \"languageIndex\" : 1, \"aggregateIndex\" : 5, \"language\" : 6, \"id\" : \"id\", \"title\" : \"title\" }";
                    ApiUtil.setExampleResponse(request, "application/json", exampleString);
                    break;
                }
            }
        });
        // The 501 status is the result regardless of the inputs.
        return new ResponseEntity<IndexEntry>(HttpStatus.NOT_IMPLEMENTED);
    }

}
