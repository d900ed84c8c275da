/*
 * Reports the license and activation state of the application as an AppState. The AppState tells
 * the client which command to run next and whether that step is required or optional. appStateGet
 * derives the state from ApplicationState. Each POST handler passes its input to the matching
 * ApplicationState process method. It returns that method's AppState when it is non-null, and
 * otherwise the state from appStateGet recomputed after processing.
 */
package com.melbenia.genoa.backend.controller;

import com.melbenia.genoa.backend.security.electron.ApplicationState;
import com.melbenia.genoa.backend.security.electron.ApplicationState.GracePeriod;
import com.melbenia.genoa.rest.api.AppStateApi;
import com.melbenia.genoa.rest.model.AppState;
import com.melbenia.genoa.rest.model.AppState.AppStateErrorEnum;
import com.melbenia.genoa.rest.model.AppState.CommandEnum;
import com.melbenia.genoa.rest.model.AppState.FlowEnum;
import com.melbenia.genoa.rest.model.MailRegistrationData;

import java.lang.invoke.MethodHandles;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/rest")
public class ElectronLicenseStateController implements AppStateApi {

    private static final Log LOG = LogFactory.getLog(MethodHandles.lookup().lookupClass());

    /**
     * When non-null, every state query answers ABORT with a required flow, whatever
     * ApplicationState reports.
     */
    private AppStateErrorEnum appStateError;

    @Resource
    private ApplicationState applicationState;

    @Override
    public ResponseEntity<AppState> appStateGet() {
        AppState retVal = new AppState();
        // Both flags start false: only the activation-needed branch sets canActivate, and only the
        // activated branch sets canDeactivate.
        retVal.canActivate(false);
        retVal.canDeactivate(false);
        if (appStateError != null) {
            retVal.setAppStateError(appStateError);
            retVal.setCommand(CommandEnum.ABORT);
            retVal.setFlow(FlowEnum.REQUIRED);

        } else {
            // The checks run in a fixed priority: no serial needed, missing serial, invalid lock
            // data, test license, pending activation, then activated. The first match decides the
            // command.
            if (!applicationState.needsSerial()) {
                // we are done
                retVal.command(CommandEnum.NONE);
            } else if (!applicationState.hasSerial()) {
                // A serial is needed but none is stored, so the client must send one.
                retVal.command(CommandEnum.SEND_SERIAL);
                retVal.flow(FlowEnum.REQUIRED);
            } else if (!applicationState.isLockDataValid()) {
                retVal.setCommand(CommandEnum.ABORT);
                retVal.setFlow(FlowEnum.REQUIRED);
            } else if (applicationState.isTestLicense()) {
                // An expired test period requires a license upgrade; otherwise the test's total
                // and remaining grace are reported and confirming the test is optional.
                if (applicationState.isTestPeriodExpired()) {
                    retVal.command(CommandEnum.SEND_LICENSE_UPGRADE);
                    retVal.flow(FlowEnum.REQUIRED);
                } else {
                    GracePeriod gp = applicationState.testPeriodRemaining();
                    retVal.setGracePeriod(gp.getTotal());
                    retVal.setGracePeriodRemaining(gp.getRemaning());
                    retVal.command(CommandEnum.CONFIRM_TEST);
                    retVal.flow(FlowEnum.OPTIONAL);
                }
            } else if (applicationState.needsActivation()) {
                retVal.command(CommandEnum.CONFIRM_ACTIVATION);
                retVal.canActivate(true);
                GracePeriod gracePeriod = applicationState.gracePeriod();
                // Activation stays optional while the remaining grace is zero or more; a remaining
                // value of -1 makes it required, while 0 still leaves it optional.
                retVal.flow(gracePeriod.getRemaning() < 0 ? FlowEnum.REQUIRED : FlowEnum.OPTIONAL);
                retVal.setGracePeriod(gracePeriod.getTotal());
                retVal.setGracePeriodRemaining(gracePeriod.getRemaning());
            } else {
                // Licensed and activated: there is nothing to do, but deactivation is offered.
                retVal.command(CommandEnum.NONE);
                retVal.canActivate(false);
                retVal.canDeactivate(true);
            }
        }

        return ResponseEntity.ok(retVal);
    }

    @Override
    public ResponseEntity<AppState> appStateSerialPost(String serial) {
        // With a null result, the client instead receives the state recomputed after the serial
        // was processed.
        AppState retVal = applicationState.processSerialNumber(serial);
        if (retVal != null) {
            return ResponseEntity.ok(retVal);
        } else {
            return appStateGet();
        }
    }

    @Override
    public ResponseEntity<AppState> appStateUsernameEmailCompanyPost(String username, String email, String company) {
        AppState retVal = applicationState.processActivation(username, email, company);
        if (retVal != null) {
            return ResponseEntity.ok(retVal);
        } else {
            return appStateGet();
        }
    }

    @Override
    public ResponseEntity<AppState> appStateUsernameEmailPost(String username, String email) {
        // The two-field form delegates with a null company.
        return appStateUsernameEmailCompanyPost(username, email, null);
    }

    @Override
    public ResponseEntity<AppState> appStateMailactivationPost(@Valid MailRegistrationData mailRegistrationData) {
        AppState retVal = applicationState.processEmailActivation(mailRegistrationData.getData());
        if (retVal != null) {
            return ResponseEntity.ok(retVal);
        } else {
            return appStateGet();
        }
    }

    @Override
    public ResponseEntity<AppState> appStateMaildeactivationPost(@Valid MailRegistrationData mailRegistrationData) {
        AppState retVal = applicationState.processEmailDeactivation(mailRegistrationData.getData());
        if (retVal != null) {
            return ResponseEntity.ok(retVal);
        } else {
            return appStateGet();
        }
    }

    @Override
    public ResponseEntity<AppState> appStateDeactivatePost() {
        AppState retVal = applicationState.processDeactivation();
        if (retVal != null) {
            return ResponseEntity.ok(retVal);
        } else {
            return appStateGet();
        }
    }

}
