/*
 * Returns a single detail entry for a product, found either by entry id or by an advanced query of
 * field values. Both handlers first run checkAccess, which loads the caller into the shared
 * UserContextSession, sets the product context and checks the access count. Only after that does
 * DetailEntryService fetch the entry. A found entry is logged as a detail view in JournalManager
 * and returned; a missing entry answers 404.
 */
package com.melbenia.genoa.backend.controller;

import com.melbenia.genoa.backend.security.electron.ElectronAuthentication;
import com.melbenia.genoa.backend.service.DetailEntryService;
import com.melbenia.genoa.backend.service.util.UserHelper;
import com.melbenia.genoa.rest.api.Detail2Api;
import com.melbenia.genoa.rest.api.DetailApi;
import com.melbenia.genoa.rest.model.AdvancedQuery;
import com.melbenia.genoa.rest.model.DetailEntry;
import com.melbenia.genoa.rest.model.InterfaceLanguage;

import de.jallezo.engine.journal.JournalManager;
import de.jallezo.engine.product.ProductActivation;
import de.jallezo.engine.product.ProductManager;
import de.jallezo.engine.search.Query;
import de.jallezo.engine.user.AccessController;
import de.jallezo.engine.user.AuthenticationException;
import de.jallezo.engine.user.RegistrationManager;
import de.jallezo.engine.user.User;
import de.jallezo.engine.user.UserContextSession;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.NativeWebRequest;

@RestController
@RequestMapping("/rest")
public class DetailController implements DetailApi, Detail2Api {

    /**
     * Maps each InterfaceLanguage to a Locale built from its lower-cased name; init fills it once
     * and afterwards it is only read.
     */
    private Map<InterfaceLanguage, Locale> languages;

    @Resource
    private JournalManager journalManager;

    @Resource
    private RegistrationManager registrationManager;

    @Resource
    private ProductManager productManager;

    @Resource
    private UserContextSession userContextSession;

    @Resource
    private AccessController accessController;

    @Resource
    private DetailEntryService detailEntryService;

    @Resource
    UserHelper userHelper;

    @PostConstruct
    private void init() {
        languages = new HashMap<>();
        for (InterfaceLanguage il : InterfaceLanguage.values()) {
            // A constant named DE, for example, yields the locale with language code de.
            languages.put(il, new Locale(il.toString().toLowerCase()));
        }
    }

    /**
     * Spring Security evaluates accessService.hasAccess on the productId argument before the
     * method runs; checkAccess then adds the session and access-count check.
     */
    @PreAuthorize("@accessService.hasAccess(#productId)")
    public ResponseEntity<DetailEntry> showDetailyById(String productId, String entryId, InterfaceLanguage interfaceLanguage) {

        ResponseEntity<DetailEntry> checkAccess = checkAccess(productId);
        if (checkAccess != null) {
            return checkAccess;
        }

        // The locale here is built from the enum's text as it stands, while the advanced-query
        // handler takes it from the languages map.
        Optional<DetailEntry> detailEntry = detailEntryService.getDetailEntry(productId, entryId, null, null, new Locale(interfaceLanguage.toString()));

        if (detailEntry.isPresent()) {
            // A view is journalled only when an entry was found; the 404 path records nothing.
            journalManager.addDetailView(detailEntry.get().getId());
            return ResponseEntity.ok().body(detailEntry.get());
        }
        return new ResponseEntity<DetailEntry>(HttpStatus.NOT_FOUND);

    }

    @Override
    public ResponseEntity<DetailEntry> showDetailyByAdv(@Valid AdvancedQuery advancedQuery) {

        ResponseEntity<DetailEntry> checkAccess = checkAccess(advancedQuery.getProductId());
        if (checkAccess != null) {
            return checkAccess;
        }

        // Every submitted search field becomes a query option, and the requested field id is added
        // under the key ID.
        Query q = new Query();

        Map<String, String> searchFields = advancedQuery.getSearchFields();
        for (String key : searchFields.keySet()) {
            q.putQueryOption(key, searchFields.get(key));
        }
        q.putQueryOption("ID", advancedQuery.getFieldId());

        Locale locale = languages.get(advancedQuery.getInterfaceLanguage());

        Optional<DetailEntry> detailEntry = detailEntryService.getDetailEntry(advancedQuery.getProductId(), advancedQuery.getFieldId(), null, q, locale);

        if (detailEntry.isPresent()) {
            journalManager.addDetailView(detailEntry.get().getId());
            return ResponseEntity.ok().body(detailEntry.get());
        }
        return new ResponseEntity<DetailEntry>(HttpStatus.NOT_FOUND);
    }

    /**
     * Returns null to let the caller go on, or a ready response for the caller to return. An
     * ElectronAuthentication skips every check. Otherwise the principal's name loads the User, and
     * the user with its accessible products is stored in UserContextSession. Once the product
     * context is set, the session's ProductActivation goes to
     * RegistrationManager.checkAccessCount. A false result answers the non-standard status 440.
     */
    private ResponseEntity<DetailEntry> checkAccess(String productId) {
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        if (auth instanceof ElectronAuthentication) {
            return null;
        }
        String currentPrincipalName = auth.getName();

        try {
            User user = userHelper.getUser(currentPrincipalName);
            userContextSession.setUser(user);
            userContextSession.setProducts(Arrays.asList(accessController.getAccessibleProducts(user)));
            productManager.setProductContext(productId);

            ProductActivation productActivation = userContextSession.getProductActivation();

            boolean accessCount = registrationManager.checkAccessCount(productActivation);
            if (accessCount) {
                return null;
            }
            return ResponseEntity.status(440).build();
        } catch (AuthenticationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gives the API interfaces no NativeWebRequest from this controller.
     */
    @Override
    public Optional<NativeWebRequest> getRequest() {
        return Optional.empty();
    }
}
