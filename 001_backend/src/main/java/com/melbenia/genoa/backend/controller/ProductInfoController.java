/*
 * Exposes product metadata over REST by copying the engine's product information into the
 * generated REST model types. One endpoint returns the full details of a single product, including
 * its layout settings, grid view and search field definitions. The other lists every product the
 * product manager knows, each with a localized title and its sort order. Both read only from the
 * product manager and the message source.
 */
package com.melbenia.genoa.backend.controller;

import com.melbenia.genoa.rest.api.ProductInfoApi;
import com.melbenia.genoa.rest.model.LayoutProvider;
import com.melbenia.genoa.rest.model.ProductDescriptor;
import com.melbenia.genoa.rest.model.ProductDescriptorEntries;
import com.melbenia.genoa.rest.model.ProductInfo;

import de.jallezo.engine.layout.SearchField;
import de.jallezo.engine.layout.ViewProvider;
import de.jallezo.engine.layout.impl.TextSearchFieldWithOptions;
import de.jallezo.engine.product.ProductManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import org.springframework.context.MessageSource;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/rest")
public class ProductInfoController implements ProductInfoApi {

  @Resource
  private Locale defaultLocale;
  @Resource
  private ProductManager productManager;
  @Resource
  private MessageSource messageSource;

  @Override
  public ResponseEntity<ProductInfo> productInfoProductIdGet(String productId) {


    // An unknown product id yields null here, which is answered with 404 before any mapping
    // starts.
    de.jallezo.engine.product.ProductInfo productInfo = productManager.getProductInfo(productId);
    if (productInfo == null) {
      return new ResponseEntity<>(HttpStatus.NOT_FOUND);
    }


    ProductInfo retVal = new ProductInfo();
    retVal.setProductId(productInfo.getProductKey());
    retVal.setResourceKey(productInfo.getResourceKey());
    retVal.setSortOrder(productInfo.getSortOrder());
    retVal.setTestLicenseMaxAccess(productInfo.getTestLicenseMaxAccess());
    retVal.setLanguage1(productInfo.getLanguage1());
    retVal.setLanguage2(productInfo.getLanguage2());
    retVal.setFirstEntry(productInfo.getFirstEntry());
    retVal.setProductVersion(productInfo.getProductVersion());
    retVal.setDataSetVersion(productInfo.getDataSetVersion());
    retVal.setSoftwareVersion(productInfo.getSoftwareVersion());


    // The REST layout provider is attached to the result first and filled in afterwards, so the
    // later setters on lp still show up in the response.
    LayoutProvider lp = new LayoutProvider();
    retVal.setLayoutProvider(lp);

    de.jallezo.engine.layout.LayoutProvider layoutProvider = productInfo.getLayoutProvider();

    lp.setCssPaths(layoutProvider.getCssPaths());
    lp.setImagePath(layoutProvider.getImagePath());
    lp.setShowDetailSearch(layoutProvider.isShowDetailSearch());

    ViewProvider viewProvider = layoutProvider.getViewProvider();
    // Without a view provider the grid stays unset.
    if (viewProvider != null) {
      lp.setGrid(viewProvider.getView("grid"));
    }

    List<SearchField> searchFields = layoutProvider.getSearchFields();

    List<com.melbenia.genoa.rest.model.SearchField> sfs;
    // The immutable empty list is used only when there is nothing to add, so the loop below never
    // calls add on it; otherwise the list is sized to the number of engine fields.
    if (searchFields.isEmpty()) {
      sfs = Collections.emptyList();
    } else {
      sfs = new ArrayList<>(searchFields.size());
    }
    for (SearchField searchField : searchFields) {
      com.melbenia.genoa.rest.model.SearchField sf = new com.melbenia.genoa.rest.model.SearchField();
      sf.setKey(searchField.getKey());
      sf.setField(searchField.getField());
      sf.setToggle(searchField.getToggle());
      // Only fields with options get an options value, taken from the field's option file; other
      // fields leave it unset.
      if (searchField instanceof TextSearchFieldWithOptions) {
        sf.setOptions(((TextSearchFieldWithOptions) searchField).getOptionFile());
      }
      sfs.add(sf);
    }

    lp.setSearchFields(sfs);

    return ResponseEntity.ok(retVal);
  }

  @Override
  public ResponseEntity<ProductDescriptorEntries> productInfoListGet() {
    List<de.jallezo.engine.product.ProductInfo> productInfos = productManager.getProductInfos();
    ProductDescriptorEntries productDescriptorEntries = new ProductDescriptorEntries();
    for (de.jallezo.engine.product.ProductInfo productInfo : productInfos) {
      ProductDescriptor descriptor = new ProductDescriptor();
      String productKey = productInfo.getProductKey();
      descriptor.setId(productKey);
      // A product with no message for its title key falls back to the key itself, so product abc
      // is listed with the title product.title.abc.
      String key = "product.title." + productKey;
      String title = messageSource.getMessage(key, null, key, defaultLocale);
      descriptor.setTitle(title);
      descriptor.setSort(productInfo.getSortOrder());
      productDescriptorEntries.addEntriesItem(descriptor);
    }
    // The total equals the number of products returned, since the list is not paged.
    productDescriptorEntries.setTotalCount(productInfos.size());
    return ResponseEntity.ok(productDescriptorEntries);
  }

}
