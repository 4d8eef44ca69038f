/*
 * Adds a composite of RxJava subscriptions to the title-bar activity, separate from the
 * addSubscription list, and clears every added subscription after the activity's own destroy
 * handling.
 */
package com.alleno.prototype.common.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseRxTitleActivity extends BaseTitleActivity {
    protected CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.compositeSubscription.clear();
    }

    /**
     * 添加订阅的方法
     */
    protected void addCompositeSubscription(Subscription subscription) {
        this.compositeSubscription.add(subscription);
    }
}
