package com.brivivo.GlobeSSA.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;

/**
 * Shown by SettingsParser when the settings content forces an update. It shows the message and
 * button label from the extras; the button opens the app's store page, and back is disabled.
 */
public class ForceUpdateActivity extends GServicesBaseActivity {

    public static final String EXTRA_SPIEL = "extraSpiel";
    public static final String EXTRA_BUTTON_LABEL = "extraButtonLabel";

    @BindView(R.id.tv_force_update_spiel)
    TextView tvForceUpdateSpiel;
    @BindView(R.id.tv_redirect)
    TextView tvRedirect;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        ButterKnife.bind(this);

        tvForceUpdateSpiel.setText(getIntent().getStringExtra(EXTRA_SPIEL));
        tvRedirect.setText(getIntent().getStringExtra(EXTRA_BUTTON_LABEL));
    }

    /**
     * Left empty so the update screen cannot be dismissed.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick(R.id.tv_redirect)
    public void onClickRedirect() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
