/*
 * Generic presenter holding its view and a subscription set; onDestroy unsubscribes everything
 * added to that set, so it should be called when the view goes away.
 */
package com.brivivo.GlobeSSA.base;

import rx.subscriptions.CompositeSubscription;

public abstract class GServicesBasePresenter<T extends GServicesBaseView> {

    private T view;
    protected CompositeSubscription subscriptions;


    public GServicesBasePresenter(T view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    public void onDestroy() {
        subscriptions.unsubscribe();
    }

    public T getView() {
        return view;
    }

}
