/*
 * Serves a page of index entries for a product and leaves the lookup to the index entries service.
 * Callers without access to the product still get an answer, but only a fixed first page.
 */
package com.melbenia.genoa.backend.controller;

import com.melbenia.genoa.backend.security.AccessService;
import com.melbenia.genoa.backend.service.IndexEntriesService;
import com.melbenia.genoa.rest.api.IndexEntriesApi;
import com.melbenia.genoa.rest.model.IndexEntries;

import javax.annotation.Resource;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/rest")
public class IndexEntriesController implements IndexEntriesApi {

  @Resource
  private IndexEntriesService indexEntriesService;

  @Resource
  private AccessService accessService;

  @Override
  public ResponseEntity<IndexEntries> listIndexEntries(String productId, Integer start,
      Integer count, Integer language) {
    // Without access the paging is overridden rather than refused: a request for start 200 and
    // count 100 is passed on as start 0 and count 50.
    if (!accessService.hasAccess(productId)) {
      start = 0;
      count = 50;
    }
    IndexEntries indexEntries = indexEntriesService.getIndexEntries(productId, start, count,
        language);
    return ResponseEntity.ok(indexEntries);
  }
}
