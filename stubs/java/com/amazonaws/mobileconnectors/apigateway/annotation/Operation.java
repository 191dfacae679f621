// Stand-in for com.amazonaws.mobileconnectors.apigateway.annotation.Operation from the AWS API Gateway
// mobile SDK, which no registry serves. Only what the app uses.
package com.amazonaws.mobileconnectors.apigateway.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The HTTP method and path template (with {name} placeholders) of a client method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Operation {
    String path();

    String method();
}
