/*
 * Declares the REST contract for POST /detail2, which reads an AdvancedQuery JSON body and replies
 * with one DetailEntry. The default method sets a fixed DetailEntry example when getRequest
 * supplies a request accepting JSON, then returns 501 Not Implemented. An implementing controller
 * overrides showDetailyByAdv. Besides 200 and 500, the annotations document a 440 reply that
 * carries a DetailEntry rather than an Error.
 */
package com.melbenia.genoa.rest.api;

import com.melbenia.genoa.rest.model.AdvancedQuery;
import com.melbenia.genoa.rest.model.DetailEntry;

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
@Api(value = "detail2", description = "the detail2 API")
public interface Detail2Api {

    /**
     * Empty unless overridden, which turns the example block in showDetailyByAdv into a no-op.
     */
    default Optional<NativeWebRequest> getRequest() {
        return Optional.empty();
    }

    @ApiOperation(value = "Query a single entry with the latest search for highlighting. This should be a get, but currently swagger is generating invalid code for this.", nickname = "showDetailyByAdv", notes = "", response = DetailEntry.class, authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "detail", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "A paged array of index entries", response = DetailEntry.class),
        @ApiResponse(code = 440, message = "The access limit for a test product is exceeded", response = DetailEntry.class),
        @ApiResponse(code = 500, message = "unexpected error", response = com.melbenia.genoa.rest.model.Error.class) })
    @RequestMapping(value = "/detail2",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    default ResponseEntity<DetailEntry> showDetailyByAdv(@ApiParam(value = "" ,required=true )  @Valid @RequestBody AdvancedQuery advancedQuery) {
        getRequest().ifPresent(request -> {
            // For Accept "text/xml, application/json" the first entry fails and the second
            // matches, so the example is set once and the loop stops.
            for (MediaType mediaType: MediaType.parseMediaTypes(request.getHeader("Accept"))) {
                if (mediaType.isCompatibleWith(MediaType.valueOf("application/json"))) {
                    // Same example text as in DetailApi, since both operations return DetailEntry.
                    // Both copies need the same edit when that model changes.
                    String exampleString = "{ \"hasPrevious\" : true, \"aggregateIndex\" : 6, \"language\" : 0, \"hasNext\" : true, \"id\" : \"id\", \"title\" : \"title\", \"content\" : \"content\", \"scrollTo\" : \"scrollTo\" }";
                    ApiUtil.setExampleResponse(request, "application/json", exampleString);
                    break;
                }
            }
        });
        // Returned whether or not an example was set; status 501 with no body.
        return new ResponseEntity<DetailEntry>(HttpStatus.NOT_IMPLEMENTED);
    }

}
