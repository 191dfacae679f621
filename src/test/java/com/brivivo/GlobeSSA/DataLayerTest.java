/*
 * Exercises the service and cache layer directly, with no screen. A balance is fetched through its
 * service and compared with the backend record and the DAO's cached copy. A stale access token
 * must be renewed before a points call. A failure injected on the backend must surface as an
 * exception whose message parses to the server's error text. Each test signs in first so the
 * services have ids and a token to use, and each reactive call is blocked on with toBlocking.
 */
package com.brivivo.GlobeSSA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brivivo.GlobeSSA.dao.BalanceDao;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.service.SubscriberBalanceService;
import com.brivivo.GlobeSSA.service.SubscriberPointsService;
import com.brivivo.GlobeSSA.util.GServicesJsonParser;
import com.brivivo.GlobeSSA.util.StringUtil;
import com.elbevio.arwensdk.model.SubscriberBalance;

import org.junit.Test;

public class DataLayerTest extends AppTest {

    @Test
    public void serviceFetchesFromTheBackendAndItsDaoCachesTheResult() {
        signIn(PREPAID);

        SubscriberBalance balance = SubscriberBalanceService.getInstance().getSubscriberBalance(PREPAID, "PREPAID").toBlocking().value();

        // The expected value is read from the backend's own subscriber record, so the test follows
        // whatever balance that record holds.
        String expected = backend.subscriber(PREPAID).get("prepaid_balance").getAsString();
        assertEquals(expected, balance.getResults().getPrepaidBalance().getOutstandingBalance());
        // The cache is read after the blocking call returns, so the service must have stored the
        // result by then.
        assertEquals(expected, BalanceDao.getInstance().getCachedSubscriberBalance(PREPAID)
                .getResults().getPrepaidBalance().getOutstandingBalance());
    }

    @Test
    public void staleTokenIsRenewedBeforeTheCall() {
        signIn(PREPAID);
        String oldToken = AccessTokenSharedPrefs.getAccessToken();
        // Back-dating the timestamp by 300000 ms, five minutes, makes the token count as invalid,
        // as the next line checks.
        AccessTokenSharedPrefs.saveAccessTokenTimestamp(System.currentTimeMillis() - 300_000L);
        assertTrue(!AccessTokenSharedPrefs.isAccessTokenValid());

        SubscriberPointsService.getInstance().getSubscriberPoints(PREPAID).toBlocking().value();

        assertTrue(AccessTokenSharedPrefs.isAccessTokenValid());
        // A valid flag alone could come from a rewritten timestamp. A changed token value shows a
        // new token was actually fetched.
        assertNotEquals(oldToken, AccessTokenSharedPrefs.getAccessToken());
    }

    @Test
    public void failedCallReachesTheSubscriberWithTheServerMessage() {
        signIn(PREPAID);
        backend.failNext("/balance/", 1);
        try {
            SubscriberBalanceService.getInstance().getSubscriberBalance(PREPAID, "PREPAID").toBlocking().value();
            fail("the call should fail");
        } catch (RuntimeException e) {
            assertEquals("Injected failure.", GServicesJsonParser.toErrorModel(StringUtil.cleanRawErrorMessage(e.getMessage()))
                    .getDeveloper_error_message());
        }
    }
}
