/*
 * Looks up a single index entry of a product by search string and language, and answers 404 when
 * the service finds nothing.
 */
package com.melbenia.genoa.backend.controller;

import com.melbenia.genoa.backend.service.IndexEntriesService;
import com.melbenia.genoa.rest.api.IndexEntryApi;
import com.melbenia.genoa.rest.model.IndexEntry;

import javax.annotation.Resource;
import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/rest")
public class IndexEntryController implements IndexEntryApi {

  @Resource
  private IndexEntriesService indexEntriesService;

  /**
   * The access service bean is checked against the productId argument before the method runs, and
   * the validation annotations bound language to 0 through 3.
   */
  @PreAuthorize("@accessService.hasAccess(#productId)")
  @Override
  public ResponseEntity<IndexEntry> indexEntryProductIdSearchStringGet(String productId,
      String search, @Min(0) @Max(3) @Valid Integer language) {
    IndexEntry indexEntry = indexEntriesService.getIndexEntry(productId, search, language);
    // A null result from the service means no match and becomes an empty 404 response.
    if (indexEntry != null) {
      return ResponseEntity.ok().body(indexEntry);
    }
    return new ResponseEntity<>(HttpStatus.NOT_FOUND);
  }

}
