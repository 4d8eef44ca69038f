/*
 * Abstract Source subclass that hands its Config straight to Source and leaves subscribeActual to
 * subclasses, called once per observer.
 */
package app.observable;

import rx.functions.Action1;
import reactive.Event;
import reactive.Source;

public abstract class BaseObservable<T> extends Source<T> {

    protected BaseObservable(Config<T> config) {
        super(config);
    }

    /**
     * 具体的订阅实现
     */
    public abstract void subscribeActual(Action1<? super Event> observer);
}
