/*
 * Returns one search field's option data for a product in a given interface language, found by
 * scanning the search fields of the product's layout provider. A missing layout provider, no
 * matching field, or no option data all produce 404.
 */
package com.melbenia.genoa.backend.controller;

import com.melbenia.genoa.rest.api.OptionFieldValuesApi;
import com.melbenia.genoa.rest.model.InterfaceLanguage;

import de.jallezo.engine.layout.LayoutProvider;
import de.jallezo.engine.layout.SearchField;
import de.jallezo.engine.layout.impl.TextSearchFieldWithOptions;
import de.jallezo.engine.product.ProductManager;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/rest")
public class OptionFieldValuesController implements OptionFieldValuesApi {
  @Resource
  private ProductManager productManager;

  @PreAuthorize("@accessService.hasAccess(#productId)")
  @Override
  public ResponseEntity<Object> optionFieldValuesProductIdFieldIdInterfaceLanguageGet(
      String productId, String fieldId, InterfaceLanguage interfaceLanguage) {
    // The context must be set first, because the layout provider is then read from the product
    // manager's current product context rather than passed in.
    productManager.setProductContext(productId);
    LayoutProvider layoutProvider = productManager.getProductContext().getLayoutProvider();
    String optionData = null;
    if (layoutProvider != null) {
      for (SearchField sf : layoutProvider.getSearchFields()) {
        // A field counts only if its id matches and it carries options, and the first such field
        // ends the scan.
        if (sf.getField().equals(fieldId) && sf instanceof TextSearchFieldWithOptions) {
          optionData = ((TextSearchFieldWithOptions) sf)
              .getOptionData(interfaceLanguage.toString());
          break;
        }
      }
    }
    if (optionData == null) {
      return new ResponseEntity<>(HttpStatus.NOT_FOUND);
    }

    return ResponseEntity.ok(optionData);
  }


}
