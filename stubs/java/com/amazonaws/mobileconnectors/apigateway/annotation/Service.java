// Stand-in for com.amazonaws.mobileconnectors.apigateway.annotation.Service from the AWS API Gateway
// mobile SDK, which no registry serves. Only what the app uses.
package com.amazonaws.mobileconnectors.apigateway.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a generated API client interface with its default endpoint.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {
    String endpoint();
}
