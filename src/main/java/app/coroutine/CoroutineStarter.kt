/*
 * Starts coroutines by resuming an intercepted continuation with Unit through resumeCancellable,
 * and sends any exception thrown during that start to a continuation as a failure.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import dispatch.resumeCancellable

fun resumeWithException(receiver: Continuation<*>, exception: Throwable) {
    receiver.resumeWith(Result.failure(exception))
    // After the continuation has been failed, the exception still propagates to the caller.
    throw exception
}

/**
 * Failures go to receiver rather than completion, so the caller chooses which continuation
 * observes the start error.
 */
fun startUnitCoroutine(completion: Continuation<Unit>, receiver: Continuation<*>) {
    try {
        completion.intercepted().resumeCancellable(Result.success(Unit), null)
    } catch (e: Throwable) {
        resumeWithException(receiver, e)
    }
}

fun <R> (suspend R.() -> Unit).startCoroutine(
    receiver: R,
    completion: Continuation<Unit>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellable(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}
