/*
 * Builds the body of a create-case request, with one field per case type, each holding that type's
 * own request object. A caller sets the section for the case it files and leaves the rest null.
 * With Gson's default settings, null fields are left out when serializing, so only the sections
 * that were set appear in the JSON, under the snake_case keys from each annotation.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateCaseReq {

    @SerializedName("request_billing_statement")
    private CreateCaseReqRequestBillingStatement requestBillingStatement = null;

    @SerializedName("request_reconnection")
    private CreateCaseReqRequestReconnection requestReconnection = null;

    @SerializedName("contact_form")
    private CreateCaseReqContactForm contactForm = null;

    /**
     * The Java name follows its key, so activateDeactivateIddService is sent as
     * activate_deactivate_idd_service.
     */
    @SerializedName("activate_deactivate_idd_service")
    private CreateCaseReqActivateDeactivateIddService activateDeactivateIddService = null;

    @SerializedName("temporary_disconnect_line")
    private CreateCaseReqTemporaryDisconnectLine temporaryDisconnectLine = null;

    @SerializedName("change_billing_address")
    private CreateCaseReqChangeBillingAddress changeBillingAddress = null;

    @SerializedName("change_plan")
    private CreateCaseReqChangePlan changePlan = null;

    @SerializedName("change_bill_cutoff_date")
    private CreateCaseReqChangeBillCutoffDate changeBillCutoffDate = null;

    @SerializedName("signup_paperless_billing")
    private CreateCaseReqSignupPaperlessBilling signupPaperlessBilling = null;

    @SerializedName("increase_decrease_credit_limit")
    private CreateCaseReqIncreaseDecreaseCreditLimit increaseDecreaseCreditLimit = null;

    @SerializedName("report_spam")
    private CreateCaseReqReportSpam reportSpam = null;

    @SerializedName("promise_to_pay")
    private CreateCaseReqPromiseToPay promiseToPay = null;

    @SerializedName("request_contract_information")
    private CreateCaseReqRequestContractInformation requestContractInformation = null;

}
