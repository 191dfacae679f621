/*
 * Callbacks through which PinInputPresenter reports whether a PIN reset request succeeded or
 * failed.
 */
package com.brivivo.GlobeSSA.settings.pin;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.ContentResponseResultsPinReset;

public interface PinInputView extends GServicesBaseView {
    void onSuccessPinReset(ContentResponseResultsPinReset response);
    void onFailurePinReset();
}
