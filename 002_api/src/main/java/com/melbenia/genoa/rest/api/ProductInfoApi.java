/*
 * Declares two GET endpoints for products. /productInfo/list returns ProductDescriptorEntries
 * listing the products, and /productInfo/{productId} returns the ProductInfo for one of them. Both
 * default handlers follow one pattern: when getRequest yields a request whose Accept header admits
 * JSON, they pass a sample body to ApiUtil.setExampleResponse and then answer HTTP 501. The list
 * endpoint documents only a 200 response, while the single-product endpoint also documents a 500
 * with the Error model.
 */
package com.melbenia.genoa.rest.api;

import com.melbenia.genoa.rest.model.ProductDescriptorEntries;
import com.melbenia.genoa.rest.model.ProductInfo;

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
@Api(value = "productInfo", description = "the productInfo API")
public interface ProductInfoApi {

    /**
     * Returning a request here is what turns on the example bodies in both handlers; by default
     * none is returned.
     */
    default Optional<NativeWebRequest> getRequest() {
        return Optional.empty();
    }

    /**
     * The literal path /productInfo/list is more specific than /productInfo/{productId}, so Spring
     * routes a request for "list" here. A product whose id is "list" therefore cannot be fetched
     * through productInfoProductIdGet.
     */
    @ApiOperation(value = "a list of all available products", nickname = "productInfoListGet", notes = "", response = ProductDescriptorEntries.class, authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "productInfo", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Well, what can I say, the list...", response = ProductDescriptorEntries.class) })
    @RequestMapping(value = "/productInfo/list",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    default ResponseEntity<ProductDescriptorEntries> productInfoListGet() {
        // Checks the Accept entries in order. For "application/xml, application/json" the first
        // entry fails, the second sets the example, and break prevents a second call.
        getRequest().ifPresent(request -> {
            for (MediaType mediaType : MediaType.parseMediaTypes(request.getHeader("Accept"))) {
                if (mediaType.isCompatibleWith(MediaType.valueOf("application/json"))) {
                    String exampleString = "{ \"entries\" : [ { \"id\" : \"id\", \"sort\" : 6, \"title\" : \"title\" }, { \"id\" : \"id\", \"sort\" : 6, \"title\" : \"title\" } ], \"totalCount\" : 0 }";
                    ApiUtil.setExampleResponse(request, "application/json", exampleString);
                    break;
                }
            }
        });
        // Always 501 here; any example was already set on the request before this line.
        return new ResponseEntity<ProductDescriptorEntries>(HttpStatus.NOT_IMPLEMENTED);
    }

    /**
     * productId is the only input and is required as a path segment.
     */
    @ApiOperation(value = "Info about a product", nickname = "productInfoProductIdGet", notes = "", response = ProductInfo.class, authorizations = {
        @Authorization(value = "genoa_auth", scopes = {
            @AuthorizationScope(scope = "genoa", description = "genoa")
        })
    }, tags={ "productInfo", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Expected response to a valid request", response = ProductInfo.class),
        @ApiResponse(code = 500, message = "unexpected error", response = com.melbenia.genoa.rest.model.Error.class) })
    @RequestMapping(value = "/productInfo/{productId}",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    default ResponseEntity<ProductInfo> productInfoProductIdGet(@ApiParam(value = "The id of the product to retrieve",required=true) @PathVariable("productId") String productId
        ) {
        getRequest().ifPresent(request -> {
            for (MediaType mediaType : MediaType.parseMediaTypes(request.getHeader("Accept"))) {
                if (mediaType.isCompatibleWith(MediaType.valueOf("application/json"))) {
                    String exampleString = "{ \"productVersion\" : \"productVersion\", \"layoutProvider\" : { \"showDetailSearch\" : true, \"imagePath\" : \"imagePath\", \"grid\" : \"grid\", \"cssPaths\" : [ \"cssPaths\", \"cssPaths\" ], \"searchFields\" : [ { \"field\" : \"field\", \"options\" : \"options\", \"toggle\" : \"toggle\", \"key\" : \"key\" }, { \"field\" : \"field\", \"options\" : \"options\", \"toggle\" : \"toggle\", \"key\" : \"key\" } ] }, \"productId\" : \"productId\", \"resourceKey\" : \"resourceKey\", \"dataSetVersion\" : \"dataSetVersion\", \"language2\" : \"language2\", \"testLicenseMaxAccess\" : 6, \"language1\" : \"language1\", \"sortOrder\" : 0, \"firstEntry\" : \"firstEntry\", \"useFuzzySearch\" : false, \"softwareVersion\" : \"softwareVersion\" }";
                    ApiUtil.setExampleResponse(request, "application/json", exampleString);
                    break;
                }
            }
        });
        // Same outcome as the list handler: status 501 and no ProductInfo body.
        return new ResponseEntity<ProductInfo>(HttpStatus.NOT_IMPLEMENTED);
    }

}
