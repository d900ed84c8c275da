/*
 * Declares POST /search, taking an AdvancedQuery as JSON and answering a page of index entries,
 * with a default body that an implementing controller overrides. getRequest() is empty by default,
 * so that body answers 501 without content. When an implementation supplies the request and its
 * Accept header admits JSON, an example page is written to the response first.
 */
package com.melbenia.genoa.rest.api;

import com.melbenia.genoa.rest.model.AdvancedQuery;
import com.melbenia.genoa.rest.model.IndexEntries;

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
@Api(value = "search", description = "the search API")
public interface SearchApi {

    /**
     * Implementations override this to hand the current request to the default methods.
     */
    default Optional<NativeWebRequest> getRequest() {
        return Optional.empty();
    }

    @ApiOperation(value = "Advanced search over the search fields of a product", nickname = "searchPost", notes = "", response = IndexEntries.class, authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "search", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "A paged array of index entries", response = IndexEntries.class),
        @ApiResponse(code = 406, message = "The query has too many clauses") })
    @RequestMapping(value = "/search",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    default ResponseEntity<IndexEntries> searchPost(@ApiParam(value = "" ,required=true )  @Valid @RequestBody AdvancedQuery advancedQuery) {
        getRequest().ifPresent(request -> {
            // A missing or empty Accept header parses to no media types, so nothing is written.
            for (MediaType mediaType: MediaType.parseMediaTypes(request.getHeader("Accept"))) {
                if (mediaType.isCompatibleWith(MediaType.valueOf("application/json"))) {
                    String exampleString = "{ \"entries\" : [ { \"query\" : \"query\", \"languageIndex\" : 1, \"aggregateIndex\" : 5, \"language\" : 6, \"id\" : \"id\", \"title\" : \"title\" } ], \"totalCount\" : 0, \"isFuzzy\" : true }";
                    ApiUtil.setExampleResponse(request, "application/json", exampleString);
                    // Only the first compatible media type writes the example; the break keeps it
                    // from being printed twice.
                    break;
                }
            }
        });
        // Still 501, even after the example was written to the response.
        return new ResponseEntity<IndexEntries>(HttpStatus.NOT_IMPLEMENTED);
    }

}
