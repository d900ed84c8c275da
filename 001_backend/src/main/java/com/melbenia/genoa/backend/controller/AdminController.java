/*
 * Offers two admin endpoints. One triggers a refresh of the IP routing data and reports the
 * outcome as an HTTP status. The other renders the admin view with a flag telling whether the
 * caller holds the ADMIN role. The refresh handler records its result and error text in the Model,
 * then reads them back to choose the response.
 */
package com.melbenia.genoa.backend.controller;

import de.jallezo.engine.net.IPRouting;
import de.jallezo.engine.net.impl.IPRefreshException;

import java.lang.invoke.MethodHandles;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class AdminController {

    private static final Log LOG = LogFactory.getLog(MethodHandles.lookup().lookupClass());

    @Resource
    private IPRouting ipRouting;

    @RequestMapping(value = "refreshIPAccesses", method = RequestMethod.GET)
    public ResponseEntity<String> refreshIPAccesses(Model model, HttpServletRequest req) {
        model.addAttribute("isAdmin", true);

        try {
            ipRouting.refreshIP();
            LOG.info("ip routing refreshed");
            model.addAttribute("refreshSuccess", Boolean.TRUE);
        } catch (IPRefreshException ipre) {
            model.addAttribute("refreshSuccess", Boolean.FALSE);
            model.addAttribute("errorMessage", ipre.getErrorAsString());
        } catch (Exception e) {
            LOG.error(e.getMessage());
            model.addAttribute("refreshSuccess", Boolean.FALSE);
            model.addAttribute("errorMessage", e.getMessage());
        }
        // A failed refresh answers 500 with its error message.
        return Boolean.TRUE.equals(model.getAttribute("refreshSuccess")) ? ResponseEntity.ok().build()
                : ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body((String) model.getAttribute("errorMessage"));
    }

    @RequestMapping(value = "admin", method = RequestMethod.GET)
    public String admin(Model model, HttpServletRequest req) {

        // isUserInRole checks the roles on the servlet request, so the view receives true only for
        // callers in ADMIN.
        model.addAttribute("isAdmin", req.isUserInRole("ADMIN"));

        return "admin";
    }

}
