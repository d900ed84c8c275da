/*
 * Exercises the web profile through MockMvc, with each test registering its own email so that a
 * test licence and its access count belong to that test alone. Resource files are first copied to
 * a temporary folder, and that copy backs product data, message files and the IP routing file that
 * the last test rewrites. Requests log in with HTTP Basic through as(), or by client address once
 * /refreshIPAccesses has read the routing file.
 */
package com.melbenia.genoa.backend;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import de.jallezo.engine.model.SerialNumber;
import de.jallezo.engine.user.RegistrationDataImpl;
import de.jallezo.engine.user.RegistrationManager;
import de.jallezo.engine.user.User;
import de.jallezo.engine.user.UserManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The web mode's jobs, through HTTP. Users get access with a test licence, by registering without
 * a serial number.
 */
@SpringBootTest
@AutoConfigureMockMvc
class WebModeTest {

	/**
	 * Static because the property source method is static and runs before the context exists; the
	 * IP routing test writes into this folder.
	 */
	private static File resources;

	@Autowired
	private MockMvc mvc;

	@Autowired
	private RegistrationManager registrationManager;

	@Autowired
	private UserManager userManager;

	@DynamicPropertySource
	static void resources(DynamicPropertyRegistry registry) throws IOException {
		// A temporary copy keeps the files written by the tests out of data/resources.
		resources = Files.createTempDirectory("genoa-resources").toFile();
		FileUtils.copyDirectory(new File("data/resources"), resources);
		// The supplier is read when the context resolves genoa.resources, after the copy is done.
		registry.add("genoa.resources", resources::getPath);
	}

	private ResultActions register(String email, String serial, boolean personalDataAccept) throws Exception {
		// A null serial leaves the serialNumber field out, so the account gets a test licence;
		// every account built here gets the same fixed password.
		String json = "{\"product\":\"sample\",\"createNewAccount\":true,\"email\":\"" + email
				+ "\",\"password\":\"secret\",\"firstName\":\"Anna\",\"lastName\":\"Rossi\",\"personalDataAccept\":" + personalDataAccept
				+ ",\"personalDataTransferAccept\":false,\"interfaceLanguage\":\"IT\"" + (serial == null ? "" : ",\"serialNumber\":\"" + serial + "\"") + "}";
		return mvc.perform(post("/rest/userregistration/register").contentType(MediaType.APPLICATION_JSON).content(json));
	}

	private String registered(String email) throws Exception {
		// Fails the test at once if registration does not answer 200, and returns the email as the
		// login for as().
		register(email, null, true).andExpect(status().isOk());
		return email;
	}

	private MockHttpServletRequestBuilder as(String email, MockHttpServletRequestBuilder request) {
		// Uses the fixed password that register() sets.
		return request.with(httpBasic(email, "secret"));
	}

	private static MockHttpServletRequestBuilder json(MockHttpServletRequestBuilder request, String json) {
		return request.contentType(MediaType.APPLICATION_JSON).content(json);
	}

	@Test
	void productListHasTitlesFromTheMessages() throws Exception {
		// Exactly one product is listed, its title taken from the message texts.
		mvc.perform(get("/rest/productInfo/list")).andExpect(status().isOk())
				.andExpect(jsonPath("$.totalCount").value(1))
				.andExpect(jsonPath("$.entries[0].title").value("Dizionario di esempio italiano-inglese"));
	}

	@Test
	void productInfoHasItsLayout() throws Exception {
		// The test licence allows 5 accesses, which the detail test runs into; an unknown product
		// answers 404.
		mvc.perform(get("/rest/productInfo/sample")).andExpect(status().isOk())
				.andExpect(jsonPath("$.testLicenseMaxAccess").value(5))
				.andExpect(jsonPath("$.layoutProvider.grid").value("HEADWORD_ADVANCED,CATEGORY,TRANSLATION"))
				.andExpect(jsonPath("$.layoutProvider.searchFields[3].options").value("sample/category.json"));
		mvc.perform(get("/rest/productInfo/unknown")).andExpect(status().isNotFound());
	}

	@Test
	void indexPageIsForcedToTheStartWithoutAccess() throws Exception {
		String user = registered("index@example.org");
		// With access, start 1 and count 2 on language 2 give two of that language's 6 entries:
		// the first is book, at aggregate index 3 and index 1 within the language.
		mvc.perform(as(user, get("/rest/indexEntries/sample/1/2").param("language", "2"))).andExpect(status().isOk())
				.andExpect(jsonPath("$.totalCount").value(6))
				.andExpect(jsonPath("$.entries", hasSize(2)))
				.andExpect(jsonPath("$.entries[0].title").value("book"))
				.andExpect(jsonPath("$.entries[0].aggregateIndex").value(3))
				.andExpect(jsonPath("$.entries[0].languageIndex").value(1));
		// Without a user the page is forced to the start and widened: all 14 entries come back,
		// beginning with acqua, instead of two.
		mvc.perform(get("/rest/indexEntries/sample/1/2")).andExpect(status().isOk())
				.andExpect(jsonPath("$.totalCount").value(14))
				.andExpect(jsonPath("$.entries", hasSize(14)))
				.andExpect(jsonPath("$.entries[0].title").value("acqua"));
	}

	@Test
	void indexEntryIsFoundByItsTextUntilPastTheEnd() throws Exception {
		String user = registered("position@example.org");
		// Lookup by text ignores case: CAS finds it1 at aggregate index 5, while a text sorting
		// after the last entry answers 404.
		mvc.perform(as(user, get("/rest/indexEntry/sample/CAS"))).andExpect(status().isOk())
				.andExpect(jsonPath("$.id").value("it1"))
				.andExpect(jsonPath("$.aggregateIndex").value(5));
		mvc.perform(as(user, get("/rest/indexEntry/sample/zebra"))).andExpect(status().isNotFound());
	}

	@Test
	void guardedRoutesAnswer401WhenAnonymousAnd403WithoutTheProduct() throws Exception {
		// Anonymous requests to guarded routes get 401.
		mvc.perform(get("/rest/detail/sample/it1/EN")).andExpect(status().isUnauthorized());
		// A user created directly, without registration, has no licence for sample, so a valid
		// login gets 403.
		userManager.createUser("none@example.org", "none@example.org", "standard", "secret");
		mvc.perform(as("none@example.org", get("/rest/entryCount/sample/casa"))).andExpect(status().isForbidden());
		// A wrong password fails in the Basic filter with 401 before any access check.
		mvc.perform(get("/rest/optionFieldValues/sample/CATEGORY/IT").with(httpBasic("none@example.org", "wrong")))
				.andExpect(status().isUnauthorized());
	}

	@Test
	void advancedSearchMatchesEveryFieldAndRefusesAWildcardAlone() throws Exception {
		String user = registered("search@example.org");
		// Every given field must match; the unknown field does not narrow the result, which is
		// only en1.
		mvc.perform(as(user, json(post("/rest/search"),
				"{\"productId\":\"sample\",\"start\":0,\"count\":10,\"language\":0,\"searchFields\":{\"CATEGORY\":\"NOUN\",\"TRANSLATION\":\"ca*a\",\"UNKNOWN\":\"x\"}}")))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$.totalCount").value(1))
				.andExpect(jsonPath("$.entries[0].id").value("en1"));
		// No search fields match nothing.
		mvc.perform(as(user, json(post("/rest/search"), "{\"productId\":\"sample\",\"start\":0,\"count\":10,\"searchFields\":{}}")))
				.andExpect(jsonPath("$.totalCount").value(0));
		// A lone wildcard in full text is refused with 406, the status SearchApi documents for too
		// many clauses.
		mvc.perform(as(user, json(post("/rest/search"), "{\"productId\":\"sample\",\"start\":0,\"count\":10,\"searchFields\":{\"FULL_TEXT\":\"*\"}}")))
				.andExpect(status().isNotAcceptable());
	}

	@Test
	void entryCountCountsEachSearchFieldLeavingTheExcludedOut() throws Exception {
		String user = registered("count@example.org");
		// Three search fields are counted for cane, with it2 left out: HEADWORD_ADVANCED finds
		// none, and the second field carries its message key as text and finds one.
		mvc.perform(as(user, get("/rest/entryCount/sample/cane").param("exclude", "it2"))).andExpect(status().isOk())
				.andExpect(jsonPath("$", hasSize(3)))
				.andExpect(jsonPath("$[0].field").value("HEADWORD_ADVANCED"))
				.andExpect(jsonPath("$[0].count").value(0))
				.andExpect(jsonPath("$[1].text").value("search.translation"))
				.andExpect(jsonPath("$[1].count").value(1));
	}

	@Test
	void optionFieldValuesInTheInterfaceLanguage() throws Exception {
		String user = registered("options@example.org");
		// Labels come in the interface language; a language without labels and a field without
		// options both answer 404.
		mvc.perform(as(user, get("/rest/optionFieldValues/sample/CATEGORY/IT"))).andExpect(status().isOk())
				.andExpect(jsonPath("$[1].label").value("verbo"));
		mvc.perform(as(user, get("/rest/optionFieldValues/sample/CATEGORY/DE"))).andExpect(status().isNotFound());
		mvc.perform(as(user, get("/rest/optionFieldValues/sample/TRANSLATION/IT"))).andExpect(status().isNotFound());
	}

	@Test
	void detailIsHtmlUntilTheTestLicencePassesItsLimit() throws Exception {
		String user = registered("detail@example.org");
		// Detail content is HTML, with the headword as h1 and the target language marked as en.
		mvc.perform(as(user, get("/rest/detail/sample/it1/EN"))).andExpect(status().isOk())
				.andExpect(jsonPath("$.title").value("casa"))
				.andExpect(jsonPath("$.language").value(1))
				.andExpect(jsonPath("$.content", containsString("<h1 class=\"headword\">casa</h1>")))
				.andExpect(jsonPath("$.content", containsString("lang=\"en\"")));
		mvc.perform(as(user, get("/rest/detail/sample/unknown/EN"))).andExpect(status().isNotFound());
		// Five detail requests, the unknown id among them, come before the refused one; the sixth
		// answers with status 440.
		for (int i = 0; i < 3; i++) {
			mvc.perform(as(user, get("/rest/detail/sample/en2/IT"))).andExpect(status().isOk());
		}
		mvc.perform(as(user, get("/rest/detail/sample/en2/IT"))).andExpect(status().is(440));
	}

	@Test
	void detailWithSearchHighlightsTheMatches() throws Exception {
		String user = registered("highlight@example.org");
		// Highlights are numbered in document order and scrollTo names the first; a wildcard match
		// marks only the matched part gat of gatto.
		mvc.perform(as(user, json(post("/rest/detail2"),
				"{\"productId\":\"sample\",\"fieldId\":\"it3\",\"interfaceLanguage\":\"IT\",\"searchFields\":{\"HEADWORD_ADVANCED\":\"gat*\",\"FULL_TEXT\":\"divano\"}}")))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$.scrollTo").value("hl_1"))
				.andExpect(jsonPath("$.content", containsString("<span class=\"hl\" id=\"hl_1\">gat</span>to")))
				.andExpect(jsonPath("$.content", containsString("<span class=\"hl\" id=\"hl_2\">divano</span>")));
	}

	@Test
	void resourcesComeFromTheirFolderAndNoOther() throws Exception {
		// Message files and product files are served from the resources copy, and a .css file
		// comes back as text/css.
		mvc.perform(get("/resources/messages/backend/messages.properties")).andExpect(status().isOk())
				.andExpect(content().string(containsString("product.title.sample=Dizionario")));
		mvc.perform(get("/resources/sample/sample.css")).andExpect(status().isOk())
				.andExpect(content().contentType("text/css"));
		mvc.perform(get("/resources/sample/missing.css")).andExpect(status().isNotFound());
		// A path climbing out of the folder gets 404, the same as a missing file.
		mvc.perform(get("/resources/sample/../../pom.xml")).andExpect(status().isNotFound());
	}

	@Test
	void registrationRefusesWhatItMayNotAccept() throws Exception {
		// A new account answers with a numeric userId; registering the same email again is refused
		// with 422 and an error code.
		register("new@example.org", null, true).andExpect(status().isOk()).andExpect(jsonPath("$.userId").isNumber());
		register("new@example.org", null, true).andExpect(status().isUnprocessableEntity())
				.andExpect(jsonPath("$.code").value("registration.error.login.taken"));
		// Declining the personal data terms is refused, as is a serial that was never issued,
		// which also names the exception class.
		register("refused@example.org", null, false).andExpect(status().isUnprocessableEntity())
				.andExpect(jsonPath("$.code").value("registration.error.personaldata"));
		register("serial@example.org", "NOT-ISSUED", true).andExpect(status().isUnprocessableEntity())
				.andExpect(jsonPath("$.exception").value("de.jallezo.engine.user.RegistrationException"))
				.andExpect(jsonPath("$.code").value("registration.error.serialnumber"));
		// Adding sample again to the existing account, without creating a new one, is refused
		// because the product is already registered.
		mvc.perform(json(post("/rest/userregistration/register"),
				"{\"product\":\"sample\",\"createNewAccount\":false,\"email\":\"new@example.org\",\"password\":\"secret\",\"personalDataAccept\":true,\"personalDataTransferAccept\":false,\"interfaceLanguage\":\"IT\"}"))
				.andExpect(status().isUnprocessableEntity())
				.andExpect(jsonPath("$.code").value("registration.error.product.registered"));
	}

	@Test
	void passwordIsResetWithTheMailedHashOnly() throws Exception {
		String user = registered("reset@example.org");
		String request = "{\"email\":\"%s\",\"interfaceLanguage\":\"EN\",\"baseURL\":\"http://localhost/reset\"}";
		// An unknown email answers 200 too, the same as a known one.
		mvc.perform(json(post("/rest/userregistration/requestNewPassword"), String.format(request, "unknown@example.org")))
				.andExpect(status().isOk());
		mvc.perform(json(post("/rest/userregistration/requestNewPassword"), String.format(request, user))).andExpect(status().isOk());
		// The reset hash and stamp time are read straight from the user manager.
		User u = userManager.getNamedUser(user);
		String change = "{\"userId\":" + u.getUserId() + ",\"hash\":\"%s\",\"stamptime\":" + u.getResetStamptime() + ",\"newPassword\":\"changed\"}";
		// A wrong hash answers 404.
		mvc.perform(json(post("/rest/userregistration/changePassword"), String.format(change, "wrong"))).andExpect(status().isNotFound());
		mvc.perform(json(post("/rest/userregistration/changePassword"), String.format(change, u.getResetHash()))).andExpect(status().isOk());
		// The changed password now logs in.
		mvc.perform(get("/rest/accessibleProducts/" + user).with(httpBasic(user, "changed"))).andExpect(status().isOk());
		// After the change, a hash of the text null is refused as well.
		mvc.perform(json(post("/rest/userregistration/changePassword"), String.format(change, "null"))).andExpect(status().isNotFound());
	}

	@Test
	void accessibleProductsOfTheLoggedInUserOnly() throws Exception {
		String user = registered("products@example.org");
		// The test licence of sample is active from today for 30 days.
		mvc.perform(as(user, get("/rest/accessibleProducts/" + user))).andExpect(status().isOk())
				.andExpect(jsonPath("$[0].productId").value("sample"))
				.andExpect(jsonPath("$[0].active").value(true))
				.andExpect(jsonPath("$[0].startingFrom").value(LocalDate.now().toString()))
				.andExpect(jsonPath("$[0].endingAt").value(LocalDate.now().plusDays(30).toString()));
		// Asking for another login's products is forbidden, even when logged in.
		mvc.perform(as(user, get("/rest/accessibleProducts/other@example.org"))).andExpect(status().isForbidden());
	}

	@Test
	void autoRenewalReplacesAnIssuedLicence() throws Exception {
		// Serials are issued by putting them straight into the registration manager: PAID-1 for
		// 365 days, PAID-2 for 100.
		registrationManager.getIssuedSerialNumbers().put("PAID-1", new SerialNumber("PAID-1", "sample", 365));
		registrationManager.getIssuedSerialNumbers().put("PAID-2", new SerialNumber("PAID-2", "sample", 100));
		register("paid@example.org", "PAID-1", true).andExpect(status().isOk());
		String renewal = "{\"productKey\":\"sample\",\"oldLicence\":\"%s\",\"newLicence\":\"%s\",\"language\":\"IT\"}";
		// A new licence that was never issued gives 102 and an unknown old one gives 101; these
		// two calls do not check the HTTP status.
		mvc.perform(json(post("/autorenewal.html"), String.format(renewal, "PAID-1", "NOT-ISSUED"))).andExpect(jsonPath("$.status").value(102));
		mvc.perform(json(post("/autorenewal.html"), String.format(renewal, "UNKNOWN", "PAID-2"))).andExpect(jsonPath("$.status").value(101));
		// A valid renewal gives 100 and adds the new days to the old end: 365 + 100 = 465 days
		// from today.
		mvc.perform(json(post("/autorenewal.html"), String.format(renewal, "PAID-1", "PAID-2"))).andExpect(status().isOk())
				.andExpect(jsonPath("$.status").value(100))
				.andExpect(jsonPath("$.endingAt").value(LocalDate.now().plusDays(465).toString()));
		// A request without licences gives 500 in the body status.
		mvc.perform(json(post("/autorenewal.html"), "{\"productKey\":\"sample\"}")).andExpect(jsonPath("$.status").value(500));
	}

	@Test
	void adminPageTellsWhetherTheUserIsAdmin() throws Exception {
		// The admin page is open to anonymous users and tells them they are not administrators.
		mvc.perform(get("/admin")).andExpect(status().isOk())
				.andExpect(content().string(containsString("You are not an administrator.")));
		RegistrationDataImpl admin = new RegistrationDataImpl();
		admin.setCreateNewAccount(true);
		admin.setLogin("admin@example.org");
		admin.setEmail("admin@example.org");
		admin.setPassword("secret");
		admin.setPersonaldataAccept("1");
		// Registers through the manager with admin as second argument; the page then confirms the
		// administrator and links to /refreshIPAccesses.
		registrationManager.registerUser("sample", "admin", "EN", admin);
		mvc.perform(as("admin@example.org", get("/admin"))).andExpect(status().isOk())
				.andExpect(content().string(containsString("You are an administrator.")))
				.andExpect(content().string(containsString("href=\"/refreshIPAccesses\"")));
	}

	@Test
	void refreshedIPAccessesLogInTheRoutedAddressesSkippingBadLines() throws Exception {
		String user = registered("routed@example.org");
		// The routing file maps one address to the registered user and one to an unknown login,
		// and has a line with no address.
		FileUtils.writeStringToFile(new File(resources, "iprouting.properties"),
				"10.1.2.3 = " + user + "\n10.9.9.9 = ghost@example.org\n= " + user + "\n", "UTF-8");
		// Before a refresh the address is not routed, and the anonymous call is forbidden.
		mvc.perform(get("/rest/accessibleProducts/10.1.2.3").with(r -> { r.setRemoteAddr("10.1.2.3"); return r; }))
				.andExpect(status().isForbidden());
		// The refresh reports the unknown login with 500 but still loads the good line, as the
		// next call shows; the line without an address is skipped.
		mvc.perform(get("/refreshIPAccesses")).andExpect(status().isInternalServerError())
				.andExpect(content().string(containsString("unknown login 'ghost@example.org' for 10.9.9.9")));
		// Logged in by address, the principal is the address itself, so the address stands in the
		// path where a login would.
		mvc.perform(get("/rest/accessibleProducts/10.1.2.3").with(r -> { r.setRemoteAddr("10.1.2.3"); return r; }))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$[0].productId").value("sample"));
		// The address mapped to the unknown login stays unauthenticated and gets 401.
		mvc.perform(get("/rest/indexEntry/sample/casa").with(r -> { r.setRemoteAddr("10.9.9.9"); return r; }))
				.andExpect(status().isUnauthorized());
		FileUtils.writeStringToFile(new File(resources, "iprouting.properties"), "10.1.2.3 = " + user + "\n", "UTF-8");
		// A file with valid lines only refreshes with 200 and an empty body.
		mvc.perform(get("/refreshIPAccesses")).andExpect(status().isOk()).andExpect(content().string(""));
	}
}
