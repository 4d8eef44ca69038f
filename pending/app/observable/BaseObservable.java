package app.observable;

import observers.Observer2;
import reactive.Event;
import reactive.Source;

public abstract class BaseObservable<T> extends Source<T> {

    /**
     * Passes the config straight to Source; subclasses only add subscribeActual.
     */
    protected BaseObservable(Config<T> config) {
        super(config);
    }

    /**
     * 具体的订阅实现
     */
    public abstract void subscribeActual(Observer2<? super Event> observer);
}
