/*
 * Base class that builds the API Gateway client each wrapper calls through. The constructor sets
 * the endpoint on the factory, appends the stored app version to the configuration's user agent,
 * and then builds the client, so each subclass instance owns one client.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.brivivo.GlobeSSA.prefs.GServicesSharedSecuredPrefs;
import com.brivivo.GlobeSSA.util.BackendHost;
import com.elbevio.arwensdk.ServerlessvanillaClient;

public abstract class RxAsyncWrapper {

    protected ServerlessvanillaClient client;

    public RxAsyncWrapper() {
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        ApiClientFactory factory = new ApiClientFactory();

        factory.clientConfiguration(clientConfiguration);
        factory.endpoint(BackendHost.resolve("https://api.telco.example/api/prod"));

        String currVersionName = GServicesSharedSecuredPrefs.readString("KEY_CURR_VERSION_NAME");
        String defaultAgentName = clientConfiguration.getUserAgent();
        // For example, a default agent of A and a stored version of 3.2 gives A/3.2; if the stored
        // value is null, Java concatenation writes null after the slash.
        String newUserAgent = defaultAgentName + "/" + currVersionName;
        clientConfiguration.setUserAgent(newUserAgent);

        client = factory.build(ServerlessvanillaClient.class);
    }
}
