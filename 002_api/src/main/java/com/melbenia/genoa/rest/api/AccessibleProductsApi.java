/*
 * Declares the REST contract for GET /accessibleProducts/{userLogin}, which returns a JSON list of
 * AccessibleProduct. The default body does two things. When getRequest supplies a request whose
 * Accept header allows JSON, it hands one fixed example to ApiUtil.setExampleResponse. It then
 * answers 501 Not Implemented. An implementing controller overrides accessibleProducts, and
 * getRequest if it wants the example, to change either step.
 */
package com.melbenia.genoa.rest.api;

import com.melbenia.genoa.rest.model.AccessibleProduct;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.swagger.annotations.AuthorizationScope;

import java.util.List;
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
@Api(value = "accessibleProducts", description = "the accessibleProducts API")
public interface AccessibleProductsApi {

    /**
     * Empty by default, so the example block in accessibleProducts does nothing unless an
     * implementation overrides this to return the current request.
     */
    default Optional<NativeWebRequest> getRequest() {
        return Optional.empty();
    }

    /**
     * The single path segment after /accessibleProducts is bound to userLogin as a plain String.
     * The Swagger annotations describe the operation, its genoa_auth scope and the 200 and 500
     * bodies for the API documentation.
     */
    @ApiOperation(value = "List the accessible products for the given user", nickname = "accessibleProducts", notes = "", response = AccessibleProduct.class, responseContainer = "List", authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "userInfo", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "A array of accessible products", response = AccessibleProduct.class, responseContainer = "List"),
        @ApiResponse(code = 500, message = "unexpected error", response = com.melbenia.genoa.rest.model.Error.class) })
    @RequestMapping(value = "/accessibleProducts/{userLogin}",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    default ResponseEntity<List<AccessibleProduct>> accessibleProducts(@ApiParam(value = "The id of the pet to retrieve",required=true ) @PathVariable("userLogin") String userLogin) {
        getRequest().ifPresent(request -> {
            for (MediaType mediaType: MediaType.parseMediaTypes(request.getHeader("Accept"))) {
                if (mediaType.isCompatibleWith(MediaType.valueOf("application/json"))) {
                    String exampleString = "{ \"serialNumber\" : \"serialNumber\", \"productId\" : \"productId\", \"sortOrder\" : 0, \"active\" : true, \"endingAt\" : \"2000-01-23\", \"startingFrom\" : \"2000-01-23\" }";
                    ApiUtil.setExampleResponse(request, "application/json", exampleString);
                    // Stops at the first compatible type, so the example is handed over at most
                    // once per call.
                    break;
                }
            }
        });
        // Reached whether or not an example was set; the entity carries status 501 and no body.
        return new ResponseEntity<List<AccessibleProduct>>(HttpStatus.NOT_IMPLEMENTED);
    }

}
