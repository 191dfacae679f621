/*
 * Abstract base for the service singletons: it holds endpoint name constants and builds the
 * generated API Gateway client that subclasses use. The constructor configures an ApiClientFactory
 * with a ClientConfiguration, an endpoint from BackendHost and a user agent extended with the
 * stored app version. It then builds the ServerlessvanillaClient into the protected client field,
 * so each subclass instance gets its own client.
 */
package com.brivivo.GlobeSSA.service;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.brivivo.GlobeSSA.prefs.GServicesSharedSecuredPrefs;
import com.brivivo.GlobeSSA.util.BackendHost;
import com.elbevio.arwensdk.ServerlessvanillaClient;

public abstract class Service {

    /**
     * Resource names shared by the subclasses and passed to the async wrappers; for example,
     * PinResetService passes ENDPOINT_RESET_PIN.
     */
    public static final String ENDPOINT_WHATS_NEW = "featured_contents";
    public static final String ENDPOINT_SETTINGS = "settings";
    public static final String ENDPOINT_PREFIX = "prefixes";
    public static final String ENDPOINT_PROVINCES = "provinces";
    public static final String ENDPOINT_ROAMING_COUNTRIES = "roaming-countries";
    public static final String ENDPOINT_STORES = "stores";
    public static final String ENDPOINT_APPS = "apps";

    public static final String ENDPOINT_DUO_AREAS = "duo-areas";

    public static final String ENDPOINT_PROMOS = "promos";

    public static final String ENDPOINT_DEVICE_INFO = "device-infos";

    public static final String ENDPOINT_FAQS = "faqs";

    public static final String ENDPOINT_COMBOS = "combos";

    public static final String ENDPOINT_BOOSTERS = "boosters";

    public static final String ENDPOINT_ROAMING_PROMOS = "roaming-promos";

    public static final String ENDPOINT_RESET_PIN = "reset-pin";

    public static final HostUrlType hostType = HostUrlType.Beta;



    /**
     * Set once in the constructor; LoginService calls it directly for its requests.
     */
    protected ServerlessvanillaClient client;

    public enum HostUrlType {
        Local,
        Dev,
        Beta,
        Prod
    }

    public Service(){
        String endpoint;

        ClientConfiguration clientConfiguration = new ClientConfiguration();

        ApiClientFactory factory = new ApiClientFactory();
        factory.clientConfiguration(clientConfiguration);
        // The factory uses whatever BackendHost.resolve returns for the fixed default URL.
        endpoint = BackendHost.resolve("https://gateway.example/api/prod");

        factory.endpoint(endpoint);

        // Append the app's version name to the default user agent
        String versionName = GServicesSharedSecuredPrefs.readString("KEY_CURR_VERSION_NAME");
        String userAgent = clientConfiguration.getUserAgent() + "/" + versionName;
        clientConfiguration.setUserAgent(userAgent);

        client = factory.build(ServerlessvanillaClient.class);

    }
}
