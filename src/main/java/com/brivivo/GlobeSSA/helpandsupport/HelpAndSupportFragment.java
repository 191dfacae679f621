/*
 * Shows the help and support screen, a layout with four tappable containers that ButterKnife binds
 * in onCreateView and releases in onDestroyView. Each tap handler hands off to something else. Two
 * open in-app screens through their static starters. One shows a confirmation dialog and then
 * opens a prefilled tweet in a browser or the Twitter app. The last opens the phone dialer with a
 * number already entered.
 */
package com.brivivo.GlobeSSA.helpandsupport;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.main.MainFragment;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.OSUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Fragment displaying list of info related to "Help Support"
 */
public class HelpAndSupportFragment extends MainFragment {

    public static final String ID = "HELP_SUPPORT_FRAG";
    private static final String TITLE = "Help & Support";
    /**
     * Holds the binding made in onCreateView so that onDestroyView can clear the four view fields
     * and their click listeners once the layout is gone.
     */
    private Unbinder unbinder;

    @BindView(R.id.faqs_container) View faqs;

    @BindView(R.id.contactform_container) View contactForm;

    @BindView(R.id.twitter_container) View twitter;

    @BindView(R.id.hotline_container) View hotline;

    /**
     * Creates a new instance of this fragment.
     * @return instance
     */
    public static HelpAndSupportFragment newInstance(){
        HelpAndSupportFragment fragment = new HelpAndSupportFragment();
        return fragment;
    }

    public HelpAndSupportFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public String getFragmentDisplayTitle() {
        return TITLE;
    }

    @Override
    public String getIdentifier() {
        return ID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_help_and_support, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.faqs_container)
    public void displayFaqs(){
        FAQListActivity.startActivity(getActivity());
    }

    @OnClick(R.id.contactform_container)
    public void displayContactForm(){
        TalkToGlobeActivity.startActivity(getActivity());
    }

    @OnClick(R.id.twitter_container)
    public void tweet(){
        // The prompt text goes through OSUtil before it is shown. Only Confirm gets a listener, so
        // Cancel just closes the dialog and nothing is opened.
        GServicesAlertBuilder.create(getActivity(), OSUtil.getSpielUsingNetworkTypeName(getActivity(), "You are now leaving GServices."),
                "Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The handle is URL encoded before it goes into the text query parameter,
                        // so its leading @ becomes %40 in the address.
                        String tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s",urlEncodeString("@talk2GLOBE"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));
                        startActivity(intent);
                    }
                }, "Cancel", null)
                .show();
    }

    @OnClick(R.id.hotline_container)
    public void callHotline(){
        String uri = "tel:" + "211".trim() ;
        // ACTION_DIAL only fills the number into the dialer. The user still places the call, so
        // this path needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * Encodes as UTF-8 with URLEncoder, which writes spaces as + rather than %20. The checked
     * exception is rethrown unchecked, so callers such as the tweet dialog need no try block.
     */
    public String urlEncodeString(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Should never happen - utf-8 should always be supported
            Log.wtf("URL_ENCODE_EXCEPTION", "UTF-8 should always be supported", e);
            throw new RuntimeException("URLEncoder.encode() failed for " + s);
        }
    }
}
