/*
 * Holds at most one undelivered event: send stores an event only when the subject has no
 * observers, overwriting any earlier one, and observe hands it to the first subscriber ahead of
 * live events.
 */
package io.door2door.connect.utils.rx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Events for a listener that stops and starts again with its screen: the last event sent while
 * nobody listens waits for the next subscriber.
 */
class PendingEvents<T : Any> {

    private val subject = PublishSubject.create<T>()
    private var pending: T? = null

    @Synchronized
    fun send(event: T) {
        if (subject.hasObservers()) subject.onNext(event) else pending = event
    }

    /**
     * Deferred so the pending event is taken when a subscriber arrives, not when observe is
     * called; a second subscriber does not get it again.
     */
    fun observe(): Observable<T> = Observable.defer {
        synchronized(this) {
            val event = pending
            pending = null
            if (event == null) subject else subject.startWith(event)
        }
    }
}
