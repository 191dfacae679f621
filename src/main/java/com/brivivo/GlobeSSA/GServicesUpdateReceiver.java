/*
 * On each broadcast it receives, it sets the update-device-info flag on each user returned by
 * UserDao.getAllUsers and saves it. It then resets the rate-prompt counters and turns off the
 * location-provider access flag.
 */
package com.brivivo.GlobeSSA;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.RateSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserStatePreferences;

import java.util.List;

import timber.log.Timber;

public class GServicesUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("GSERVICES UPDATED!");
        UserDao userDao = UserDao.getInstance();
        List<User> list = userDao.getAllUsers();
        // Each user is saved inside the loop, so its flag is stored at once; a null or empty list
        // skips the loop and only the preference resets run.
        if(list!=null && !list.isEmpty()) {
            for(User user : list)
            {
                user.setNeedUpdateDeviceInfo(true);
                user.save();
            }
        }

        RateSharedPrefs.setShouldKillAlertForThisBuild(false);
        RateSharedPrefs.setNumberOfVisits(0);
        RateSharedPrefs.setPassesOnRate(0);
        UserStatePreferences.setLocationProviderAccess(false);
    }
}
