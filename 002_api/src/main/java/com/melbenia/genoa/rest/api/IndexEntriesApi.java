/*
 * Declares the paged GET endpoint /indexEntries/{productId}/{start}/{count}, which answers with an
 * IndexEntries object. The paging values come from the path as Integers, and an optional language
 * query parameter defaults to 0 and is bounded to 0–3. The default handler offers a sample JSON
 * body through ApiUtil.setExampleResponse only when getRequest yields a request whose Accept
 * header admits JSON. In every case it then returns HTTP 501.
 */
package com.melbenia.genoa.rest.api;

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
@Api(value = "indexEntries", description = "the indexEntries API")
public interface IndexEntriesApi {

    /**
     * Empty by default, which keeps the example branch in listIndexEntries from running.
     */
    default Optional<NativeWebRequest> getRequest() {
        return Optional.empty();
    }

    @ApiOperation(value = "List index entries", nickname = "listIndexEntries", notes = "", response = IndexEntries.class, authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "indexEntries", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "A paged array of index entries", response = IndexEntries.class),
        @ApiResponse(code = 500, message = "unexpected error", response = com.melbenia.genoa.rest.model.Error.class) })
    @RequestMapping(value = "/indexEntries/{productId}/{start}/{count}",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    default ResponseEntity<IndexEntries> listIndexEntries(@ApiParam(value = "The id of the pet to retrieve",required=true) @PathVariable("productId") String productId,
        @ApiParam(value = "Start position",required=true) @PathVariable("start") Integer start,
        @ApiParam(value = "How many items to return at one time (max 100)",required=true) @PathVariable("count") Integer count,
        @Min(0)@Max(3)@ApiParam(value = "", defaultValue="0") @Valid @RequestParam(value = "language", required = false, defaultValue="0") Integer language
        ) {
        getRequest().ifPresent(request -> {
            for (MediaType mediaType : MediaType.parseMediaTypes(request.getHeader("Accept"))) {
                if (mediaType.isCompatibleWith(MediaType.valueOf("application/json"))) {
                    String exampleString = "{ \"entries\" : [ { \"query\" : \"query\", \"languageIndex\" : 1, \"aggregateIndex\" : 5, \"language\" : 6, \"id\" : \"id\", \"title\" : \"title\" }, { \"query\" : \"query\", \"languageIndex\" : 1, \"aggregateIndex\" : 5, \"language\" : 6, \"id\" : \"id\", \"title\" : \"title\" } ], \"totalCount\" : 0, \"isFuzzy\" : true }";
                    ApiUtil.setExampleResponse(request, "application/json", exampleString);
                    break;
                }
            }
        });
        // Returned on every call, with or without the example.
        return new ResponseEntity<IndexEntries>(HttpStatus.NOT_IMPLEMENTED);
    }

}
