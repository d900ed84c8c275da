/*
 * Runs the backend under the electron profile with a real server and drives the licence workflow
 * through /rest/appState. It checks that each refused step still answers 200, with the error,
 * command and flow in the body. It also checks which REST routes stay open while no licence is
 * active.
 */
package com.melbenia.genoa.backend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melbenia.genoa.rest.model.AppState;
import com.melbenia.genoa.rest.model.AppState.CommandEnum;
import com.melbenia.genoa.rest.model.AppState.FlowEnum;
import com.melbenia.genoa.rest.model.AppState.WorkflowErrorEnum;
import com.melbenia.genoa.rest.model.IndexEntries;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.ActiveProfiles;

/**
 * The desktop app's backend, on a random port. The licence manager refuses every serial and
 * activation.
 */
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT)
@ActiveProfiles("electron")
class ElectronModeTest {

	@Autowired
	private TestRestTemplate rest;

	/**
	 * Every workflow call must answer 200, because refusals travel inside the AppState; the status
	 * check catches a thrown error instead.
	 */
	private AppState post(String path, Object body) {
		ResponseEntity<AppState> response = rest.postForEntity("/rest/appState" + path, body, AppState.class);
		assertEquals(HttpStatus.OK, response.getStatusCode());
		return response.getBody();
	}

	@Test
	void startInitialisesTheLicenceManagerAndAsksForASerial() {
		// The licence manager's key file must already exist under the user's home folder, in the
		// sample workspace's metadata.
		assertTrue(Files.exists(Paths.get(System.getProperty("user.home"), ".melbenia", "sample", "workspace", ".metadata", ".plugins",
				"jalleZo.licenseManager", "key.dat")));
		ResponseEntity<AppState> response = rest.getForEntity("/rest/appState", AppState.class);
		// The app state answers with the CORS header allowing any origin.
		assertEquals("*", response.getHeaders().getAccessControlAllowOrigin());
		assertEquals(CommandEnum.SEND_SERIAL, response.getBody().getCommand());
		assertEquals(FlowEnum.REQUIRED, response.getBody().getFlow());
	}

	@Test
	void serialsAreRefused() {
		assertEquals(WorkflowErrorEnum.INVALID_SERIAL, post("/ABCD-1234-EFGH", null).getWorkflowError());
		// A path made of a single blank is still read as a serial and refused the same way.
		assertEquals(WorkflowErrorEnum.INVALID_SERIAL, post("/ ", null).getWorkflowError());
	}

	@Test
	void onlineActivationIsRefusedAndMayBeRetried() {
		// Two path segments are taken as an online activation; the refusal allows a retry and asks
		// for confirmation.
		AppState state = post("/Anna/anna@example.org", null);
		assertEquals(WorkflowErrorEnum.ACTIVATION_FAILED, state.getWorkflowError());
		assertEquals(CommandEnum.CONFIRM_ACTIVATION, state.getCommand());
		assertEquals(FlowEnum.MAY_RETRY, state.getFlow());
		// The retry with a third segment fails as well, and its failed request text carries that
		// segment.
		assertTrue(post("/Anna/anna@example.org/ACME", null).getFailedRequest().contains("ACME"));
	}

	@Test
	void mailActivationAndDeactivationAreRefusedWithTheDataBetweenTheMarkers() {
		Map<String, String> mail = Map.of("data", "header a87blREQUEST\nDATA6uzKe footer");
		AppState activation = post("/mailactivation", mail);
		assertEquals(WorkflowErrorEnum.ACTIVATION_FAILED, activation.getWorkflowError());
		// Only the text between the two markers is kept, without the line break inside it.
		assertEquals("REQUESTDATA", activation.getFailedRequest());
		AppState deactivation = post("/maildeactivation", mail);
		assertEquals(WorkflowErrorEnum.DEACTIVATION_FAILED, deactivation.getWorkflowError());
		// A failed mail deactivation aborts and lets the flow proceed, unlike the retry offered
		// after a failed activation.
		assertEquals(CommandEnum.ABORT, deactivation.getCommand());
		assertEquals(FlowEnum.PROCEED, deactivation.getFlow());
	}

	@Test
	void deactivationIsRefused() {
		AppState state = post("/deactivate", null);
		assertEquals(WorkflowErrorEnum.DEACTIVATION_FAILED, state.getWorkflowError());
		// Deactivation stays possible after a refused attempt.
		assertEquals(Boolean.TRUE, state.getCanDeactivate());
	}

	@Test
	void guardedRoutesAreForbiddenWhileTheOpenOnesAnswer() {
		// Detail and index entry routes are guarded and refused while no licence is active.
		assertEquals(HttpStatus.FORBIDDEN, rest.getForEntity("/rest/detail/sample/it1/EN", String.class).getStatusCode());
		assertEquals(HttpStatus.FORBIDDEN, rest.getForEntity("/rest/indexEntry/sample/casa", String.class).getStatusCode());
		assertEquals(HttpStatus.OK, rest.getForEntity("/rest/productInfo/list", String.class).getStatusCode());
		assertEquals(HttpStatus.OK, rest.getForEntity("/resources/sample/sample.css", String.class).getStatusCode());
		// As in web mode without access, start 10 and count 2 are not applied: the whole list of
		// 14 entries comes back.
		IndexEntries page = rest.getForObject("/rest/indexEntries/sample/10/2", IndexEntries.class);
		assertEquals(14, page.getEntries().size());
	}
}
