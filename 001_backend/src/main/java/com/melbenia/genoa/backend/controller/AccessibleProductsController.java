/*
 * Serves the list of product activations a user may access, mapped to the REST AccessibleProduct
 * model. The handler first requires the requested login to equal the authenticated principal. It
 * then loads the user through UserHelper and asks AccessController for the user's activations.
 * Each activation gets its sort order from ProductManager. Lookup failures become HTTP status
 * codes rather than escaping as exceptions.
 */
package com.melbenia.genoa.backend.controller;

import com.melbenia.genoa.backend.service.util.UserHelper;
import com.melbenia.genoa.rest.api.AccessibleProductsApi;
import com.melbenia.genoa.rest.model.AccessibleProduct;

import de.jallezo.engine.model.SerialNumber;
import de.jallezo.engine.product.ProductActivation;
import de.jallezo.engine.product.ProductInfo;
import de.jallezo.engine.product.ProductManager;
import de.jallezo.engine.user.AccessController;
import de.jallezo.engine.user.User;

import java.lang.invoke.MethodHandles;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Resource;
import javax.persistence.NoResultException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/rest")
public class AccessibleProductsController implements AccessibleProductsApi {

    private static final Log LOG = LogFactory.getLog(MethodHandles.lookup().lookupClass());

    @Resource
    private AccessController accessController;

    @Resource
    private UserHelper userHelper;

    @Resource
    private ProductManager productManager;

    @Override
    public ResponseEntity<List<AccessibleProduct>> accessibleProducts(String userLogin) {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();

        ResponseEntity<List<AccessibleProduct>> response = null;
        // A login that differs from the authenticated principal gets 403 before any service is
        // called.
        if (!userLogin.equals(authentication.getPrincipal())) {
            response = new ResponseEntity<List<AccessibleProduct>>(HttpStatus.FORBIDDEN);
        } else {
            try {
                User user = userHelper.getUser(userLogin);

                ProductActivation[] accessibleProducts = accessController.getAccessibleProducts(user);
                if (accessibleProducts != null) {
                    // The list is presized to the activation count and keeps the order that
                    // AccessController returned.
                    List<AccessibleProduct> retVal = new ArrayList<>(accessibleProducts.length);
                    for (ProductActivation pa : accessibleProducts) {
                        AccessibleProduct ap = new AccessibleProduct();
                        ap.active(pa.isActive());

                        ap.setStartingFrom(toLocalDate(pa.getStartingFrom()));
                        ap.setEndingAt(toLocalDate(pa.getEndingAt()));
                        ap.setProductId(pa.getProductKey());

                        ProductInfo productInfo = productManager.getProductInfo(pa.getProductKey());
                        // Products with no ProductInfo default to sort order 1000.
                        Integer sortOrder = productInfo != null ? productInfo.getSortOrder() : 1000;
                        ap.setSortOrder(sortOrder);

                        SerialNumber serialNumber = pa.getSerialNumber();
                        // An activation without a serial number leaves the field unset.
                        if (serialNumber != null) {
                            ap.setSerialNumber(serialNumber.getSerialNumber());
                        }
                        retVal.add(ap);
                    }
                    response = ResponseEntity.ok().body(retVal);
                }
            } catch (NoResultException nre) {
                response = new ResponseEntity<List<AccessibleProduct>>(HttpStatus.NOT_FOUND);
            } catch (Exception e) {
                LOG.error(e.getMessage(), e);
                response = new ResponseEntity<List<AccessibleProduct>>(HttpStatus.INTERNAL_SERVER_ERROR);
            }
        }
        return response;
    }

    /**
     * Keeps only the year, month and day of the Calendar. Calendar months count from 0, so a month
     * field of 2 becomes month 3 in the LocalDate.
     */
    private LocalDate toLocalDate(Calendar cal) {
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return LocalDate.of(year, month + 1, day);
    }

}
