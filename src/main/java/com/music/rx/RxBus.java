/*
 * Static event bus: publish sends any object to one shared subject; listen filters it to one type
 * and sees only later messages.
 */
package com.music.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxBus {
    private static PublishSubject publisher = PublishSubject.create();

    public static void publish(Object message) {
        publisher.onNext(message);
    }

    public static <T>Observable<T> listen(Class<T> tClass) {
        return publisher.ofType(tClass);
    }
}
