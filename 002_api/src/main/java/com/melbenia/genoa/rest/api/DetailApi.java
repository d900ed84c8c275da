/*
 * Declares the REST contract for GET /detail/{productId}/{entryId}/{interfaceLanguage}, which
 * returns one DetailEntry chosen by path values alone. The default method sets a fixed example
 * when getRequest supplies a request accepting JSON, then answers 501 Not Implemented. An
 * implementing controller overrides showDetailyById. Like Detail2Api, it documents 200, 440 and
 * 500 replies.
 */
package com.melbenia.genoa.rest.api;

import com.melbenia.genoa.rest.model.DetailEntry;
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
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.context.request.NativeWebRequest;

@Validated
@Api(value = "detail", description = "the detail API")
public interface DetailApi {

    /**
     * Returns empty unless an implementation overrides it, so by default no example is ever set.
     */
    default Optional<NativeWebRequest> getRequest() {
        return Optional.empty();
    }

    /**
     * The three segments bind in order: GET /detail/p1/e7/DE gives productId "p1", entryId "e7"
     * and the DE language. Spring converts the third segment to InterfaceLanguage before the call.
     * A segment it cannot convert fails binding, and the method is not reached. allowableValues
     * only documents EN, IT, FR, DE and ES for Swagger.
     */
    @ApiOperation(value = "Info for a specific entry", nickname = "showDetailyById", notes = "", response = DetailEntry.class, authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "detail", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Expected response to a valid request", response = DetailEntry.class),
        @ApiResponse(code = 440, message = "The access limit for a test product is exceeded", response = DetailEntry.class),
        @ApiResponse(code = 500, message = "unexpected error", response = com.melbenia.genoa.rest.model.Error.class) })
    @RequestMapping(value = "/detail/{productId}/{entryId}/{interfaceLanguage}",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    default ResponseEntity<DetailEntry> showDetailyById(@ApiParam(value = "The id of the pet to retrieve",required=true ) @PathVariable("productId") String productId,@ApiParam(value = "The id of the pet to retrieve",required=true ) @PathVariable("entryId") String entryId,@ApiParam(value = "the language of the user interface",required=true , allowableValues="\"EN\", \"IT\", \"FR\", \"DE\", \"ES\"") @PathVariable("interfaceLanguage") InterfaceLanguage interfaceLanguage) {
        getRequest().ifPresent(request -> {
            for (MediaType mediaType: MediaType.parseMediaTypes(request.getHeader("Accept"))) {
                if (mediaType.isCompatibleWith(MediaType.valueOf("application/json"))) {
                    String exampleString = "{ \"hasPrevious\" : true, \"aggregateIndex\" : 6, \"language\" : 0, \"hasNext\" : true, \"id\" : \"id\", \"title\" : \"title\", \"content\" : \"content\", \"scrollTo\" : \"scrollTo\" }";
                    ApiUtil.setExampleResponse(request, "application/json", exampleString);
                    break;
                }
            }
        });
        // The 501 is returned on every path, after the optional example step.
        return new ResponseEntity<DetailEntry>(HttpStatus.NOT_IMPLEMENTED);
    }

}
