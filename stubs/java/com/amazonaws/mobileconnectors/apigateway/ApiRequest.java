// Stand-in for com.amazonaws.mobileconnectors.apigateway.ApiRequest from the AWS API Gateway mobile
// SDK, which no registry serves. The app only names it in ServerlessvanillaClient.execute, which
// nothing calls, so it has no members.
package com.amazonaws.mobileconnectors.apigateway;

public class ApiRequest {
}
