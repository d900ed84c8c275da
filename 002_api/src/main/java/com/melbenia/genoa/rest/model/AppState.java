/*
 * A mutable bean of wrapper-typed fields and nested enums, each field with a getter and setter and
 * no logic between them. Five fields also have a chained setter that assigns the field and returns
 * the same instance, so a response can be built in one expression. gracePeriod,
 * gracePeriodRemaining, appStateError and failedRequest have no chained form and must be set with
 * plain setters.
 */
package com.melbenia.genoa.rest.model;

/**
 * The licence state of the desktop app and what its user is asked to do next.
 */
public class AppState {

    /**
     * Has a single constant, so a non-null appStateError can only be NO_LICENSE, and null means
     * none was set.
     */
    public enum AppStateErrorEnum {
        NO_LICENSE
    }

    public enum WorkflowErrorEnum {
        INVALID_SERIAL, ALREADY_TESTED, NOT_A_DOWNLOAD_SERIAL, TOO_MANY_ACTIVATIONS, ACTIVATION_FAILED, DEACTIVATION_FAILED
    }

    /**
     * NONE is a constant of its own and differs from a null command, so a reader has to handle
     * both.
     */
    public enum CommandEnum {
        NONE, SEND_SERIAL, SEND_LICENSE_UPGRADE, CONFIRM_TEST, CONFIRM_ACTIVATION, ABORT, CLOSE_APP
    }

    public enum FlowEnum {
        OPTIONAL, REQUIRED, MAY_RETRY, PROCEED
    }

    /**
     * Every field is a wrapper type left null until set, so unboxing a getter result, for example
     * in if (getCanActivate()), throws NullPointerException on a fresh instance.
     */
    private Integer gracePeriod;
    private Integer gracePeriodRemaining;
    private Boolean canActivate;
    private Boolean canDeactivate;
    private AppStateErrorEnum appStateError;
    private WorkflowErrorEnum workflowError;
    /**
     * Free text, not an enum; nothing here ties it to workflowError, so either can be set without
     * the other.
     */
    private String failedRequest;
    private CommandEnum command;
    private FlowEnum flow;

    public Integer getGracePeriod() {
        return gracePeriod;
    }

    public void setGracePeriod(Integer gracePeriod) {
        this.gracePeriod = gracePeriod;
    }

    public Integer getGracePeriodRemaining() {
        return gracePeriodRemaining;
    }

    public void setGracePeriodRemaining(Integer gracePeriodRemaining) {
        this.gracePeriodRemaining = gracePeriodRemaining;
    }

    public Boolean getCanActivate() {
        return canActivate;
    }

    public void setCanActivate(Boolean canActivate) {
        this.canActivate = canActivate;
    }

    /**
     * Makes the same assignment as setCanActivate but returns this, so new
     * AppState().canActivate(true).command(CommandEnum.SEND_SERIAL) yields one object with both
     * fields set.
     */
    public AppState canActivate(Boolean canActivate) {
        this.canActivate = canActivate;
        return this;
    }

    public Boolean getCanDeactivate() {
        return canDeactivate;
    }

    public void setCanDeactivate(Boolean canDeactivate) {
        this.canDeactivate = canDeactivate;
    }

    public AppState canDeactivate(Boolean canDeactivate) {
        this.canDeactivate = canDeactivate;
        return this;
    }

    public AppStateErrorEnum getAppStateError() {
        return appStateError;
    }

    public void setAppStateError(AppStateErrorEnum appStateError) {
        this.appStateError = appStateError;
    }

    public WorkflowErrorEnum getWorkflowError() {
        return workflowError;
    }

    public void setWorkflowError(WorkflowErrorEnum workflowError) {
        this.workflowError = workflowError;
    }

    public AppState workflowError(WorkflowErrorEnum workflowError) {
        this.workflowError = workflowError;
        return this;
    }

    public String getFailedRequest() {
        return failedRequest;
    }

    public void setFailedRequest(String failedRequest) {
        this.failedRequest = failedRequest;
    }

    public CommandEnum getCommand() {
        return command;
    }

    public void setCommand(CommandEnum command) {
        this.command = command;
    }

    public AppState command(CommandEnum command) {
        this.command = command;
        return this;
    }

    public FlowEnum getFlow() {
        return flow;
    }

    public void setFlow(FlowEnum flow) {
        this.flow = flow;
    }

    public AppState flow(FlowEnum flow) {
        this.flow = flow;
        return this;
    }

}
