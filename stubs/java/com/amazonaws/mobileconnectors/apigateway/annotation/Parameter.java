// Stand-in for com.amazonaws.mobileconnectors.apigateway.annotation.Parameter from the AWS API Gateway
// mobile SDK, which no registry serves. Only what the app uses.
package com.amazonaws.mobileconnectors.apigateway.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a client method argument to a request part; location is "path", "query" or "header".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Parameter {
    String name();

    String location();
}
