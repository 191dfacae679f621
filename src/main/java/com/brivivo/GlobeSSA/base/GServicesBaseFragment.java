/*
 * Fragment base giving subclasses a shared progress dialog field.
 */
package com.brivivo.GlobeSSA.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

public class GServicesBaseFragment extends Fragment {

    protected ProgressDialog progressDialog;
}
