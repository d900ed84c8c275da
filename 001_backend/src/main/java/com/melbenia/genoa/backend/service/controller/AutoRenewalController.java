/*
 * Handles a licence renewal POST. The JSON body is read whole and logged, then its product key,
 * old and new licence and language go to the registration manager. The response code in the
 * manager's result map is echoed as status. When that code is 100, the access controller supplies
 * the renewed product activation and its end date is added as yyyy-MM-dd. An exception after
 * parsing becomes status 500 with its message, and the reply map is written back as JSON.
 */
package com.melbenia.genoa.backend.service.controller;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.jallezo.engine.product.ProductActivation;
import de.jallezo.engine.user.AccessController;
import de.jallezo.engine.user.RegistrationManager;
import de.jallezo.engine.user.User;

import java.io.StringWriter;
import java.lang.invoke.MethodHandles;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class AutoRenewalController {
	private static final Log LOG = LogFactory.getLog(MethodHandles.lookup().lookupClass());

	@Resource
	private RegistrationManager registrationManager;

	@Resource
	private AccessController accessController;

	/**
	 * One instance serves every request to this controller, so formatting below holds a lock on
	 * it; SimpleDateFormat keeps mutable state and is not thread-safe.
	 */
	private SimpleDateFormat sdf;

	@PostConstruct
	private void init() {
		sdf = new SimpleDateFormat("yyyy-MM-dd");
	}

	@RequestMapping(value = "/autorenewal.html", method = RequestMethod.POST)
	protected void doAutoRenewal(HttpServletRequest req, HttpServletResponse res) throws Exception {
		StringWriter sw = new StringWriter();
		IOUtils.copy(req.getReader(), sw);
		LOG.info(sw);
		ObjectMapper om = new ObjectMapper();
		// Parsing and the ObjectNode cast happen before the try, so a body that is not a JSON
		// object propagates out of the method instead of producing a status 500 reply.
		ObjectNode requestData = (ObjectNode) om.readTree(sw.toString());

		Map<String, Object> responseData = new HashMap<>();
		try {
			// A missing field makes get return null, and the resulting exception lands in the
			// catch below as status 500.
			String productKey = requestData.get("productKey").asText();
			String oldLicence = requestData.get("oldLicence").asText();
			String newLicence = requestData.get("newLicence").asText();
			String language = requestData.get("language").asText();

			Map<String, Object> autoRenewal = registrationManager.autoRenewal(productKey, oldLicence, newLicence, language);

			// A null responseCode fails when unboxed in the comparison below and is also reported
			// as status 500.
			Integer status = (Integer) autoRenewal.get("responseCode");
			responseData.put("status", status);

			if (status == 100) {
				User user = (User) autoRenewal.get("user");
				ProductActivation accessibleProduct = accessController.getAccessibleProduct(user, productKey);
				Calendar endingAt = accessibleProduct.getEndingAt();

				synchronized (sdf) {
					responseData.put("endingAt", sdf.format(endingAt.getTime()));
				}
			}

		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
			responseData.put("error.message", e.getMessage());
			responseData.put("status", 500);
		}
		String response = om.writeValueAsString(responseData);
		LOG.info(response);
		res.getWriter().write(response);
	}

}
