/*
 * Runs an advanced search for a product and returns the matching index entries. The access service
 * must first approve the product named inside the query body.
 */
package com.melbenia.genoa.backend.controller;

import com.melbenia.genoa.backend.service.SearchService;
import com.melbenia.genoa.rest.api.SearchApi;
import com.melbenia.genoa.rest.model.AdvancedQuery;
import com.melbenia.genoa.rest.model.IndexEntries;

import de.jallezo.engine.product.ProductManager;
import de.jallezo.engine.search.SearchException;

import java.lang.invoke.MethodHandles;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

@RestController
@RequestMapping("/rest")
public class SearchController implements SearchApi {

  private static final Log LOG = LogFactory.getLog(MethodHandles.lookup().lookupClass());

  @Resource
  private ProductManager productManager;
  @Resource
  private SearchService searchService;

  /**
   * The access expression reads productId from the request body, so the check applies to the
   * product the query actually targets.
   */
  @PreAuthorize("@accessService.hasAccess(#advancedQuery.productId)")
  @Override
  public ResponseEntity<IndexEntries> searchPost(AdvancedQuery advancedQuery) {

    IndexEntries searchEntries = null;
    try {
      // Paging, language and the per-field criteria pass unchanged from the query to the search
      // service.
      searchEntries = searchService.searchEntries( //
          advancedQuery.getProductId(), //
          advancedQuery.getStart(), //
          advancedQuery.getCount(), //
          advancedQuery.getLanguage(), //
          advancedQuery.getSearchFields());
    } catch (SearchException e) {
      // A search exception becomes a 406 response whose reason is the message key
      // lucene.too.many.clauses, with the original exception kept as the cause.
      throw new ResponseStatusException(HttpStatus.NOT_ACCEPTABLE, "lucene.too.many.clauses", e);
    }
    return ResponseEntity.ok(searchEntries);
  }

}
