// Stand-in for com.amazonaws.mobileconnectors.apigateway.ApiClientFactory from the AWS API Gateway
// mobile SDK, which no registry serves. Written from the app's callers (Service, RxAsyncWrapper and
// ServerlessvanillaClient): build() returns a proxy that sends each @Operation method as a blocking
// HTTP request with HttpURLConnection and reads the reply with Gson.
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiClientFactory {

    private String endpoint;
    /**
     * Kept by reference: callers change the user agent after handing it over.
     */
    private ClientConfiguration clientConfiguration;

    public ApiClientFactory clientConfiguration(ClientConfiguration clientConfiguration) {
        this.clientConfiguration = clientConfiguration;
        return this;
    }

    public ApiClientFactory endpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public <T> T build(Class<T> apiClass) {
        // A null endpoint is passed on as is, so URLs start with "null". The SDK factory falls
        // back to the endpoint in the interface's @Service annotation when endpoint() was not
        // called.
        Object client = Proxy.newProxyInstance(apiClass.getClassLoader(), new Class<?>[]{apiClass},
                new ApiInvocationHandler(endpoint, clientConfiguration));
        return apiClass.cast(client);
    }

    private static class ApiInvocationHandler implements InvocationHandler {

        private final String endpoint;
        private final ClientConfiguration clientConfiguration;
        private final Gson gson = new Gson();

        ApiInvocationHandler(String endpoint, ClientConfiguration clientConfiguration) {
            this.endpoint = endpoint;
            this.clientConfiguration = clientConfiguration;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            Operation operation = method.getAnnotation(Operation.class);
            if (operation == null) {
                throw new UnsupportedOperationException(method.getName());
            }

            // Path values go in raw; a null argument is skipped, "" is still sent.
            String path = operation.path();
            StringBuilder query = new StringBuilder();
            Map<String, String> headers = new LinkedHashMap<>();
            Object body = null;
            Annotation[][] parameterAnnotations = method.getParameterAnnotations();
            for (int i = 0; i < parameterAnnotations.length; i++) {
                Parameter parameter = null;
                for (Annotation annotation : parameterAnnotations[i]) {
                    if (annotation instanceof Parameter) {
                        parameter = (Parameter) annotation;
                    }
                }
                if (parameter == null) {
                    body = args[i];
                } else if (args[i] != null) {
                    String value = String.valueOf(args[i]);
                    if ("path".equals(parameter.location())) {
                        path = path.replace("{" + parameter.name() + "}", value);
                    } else if ("query".equals(parameter.location())) {
                        query.append(query.length() == 0 ? "?" : "&")
                                .append(URLEncoder.encode(parameter.name(), "UTF-8"))
                                .append("=")
                                .append(URLEncoder.encode(value, "UTF-8"));
                    } else if ("header".equals(parameter.location())) {
                        headers.put(parameter.name(), value);
                    }
                }
            }

            HttpURLConnection connection;
            int status;
            String reply;
            try {
                connection = (HttpURLConnection) new URL(endpoint + path + query).openConnection();
                connection.setRequestMethod(operation.method());
                connection.setConnectTimeout(clientConfiguration.getConnectionTimeout());
                connection.setReadTimeout(clientConfiguration.getSocketTimeout());
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept", "application/json");
                // No request signing or API key header is added here; the SDK client signs
                // requests with AWS Signature Version 4 when it is given a credentials provider.
                connection.setRequestProperty("User-Agent", clientConfiguration.getUserAgent());
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (body != null) {
                    byte[] content = gson.toJson(body).getBytes("UTF-8");
                    connection.setDoOutput(true);
                    connection.setFixedLengthStreamingMode(content.length);
                    OutputStream out = connection.getOutputStream();
                    out.write(content);
                    out.close();
                }
                status = connection.getResponseCode();
                reply = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                connection.disconnect();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            // The callers read the error body from getMessage().
            if (status < 200 || status >= 300) {
                // The SDK throws ApiClientException carrying the status code; this stub throws a
                // plain RuntimeException that carries only the reply body.
                throw new RuntimeException(reply);
            }
            if (method.getReturnType() == void.class) {
                return null;
            }
            return gson.fromJson(reply, method.getGenericReturnType());
        }

        private static String read(InputStream in) throws IOException {
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            in.close();
            return bytes.toString("UTF-8");
        }
    }
}
