/*
 * Invokes a suspend block directly with the coroutine as its continuation, then maps the outcome
 * to an unwrapped value, a rethrown cause, or COROUTINE_SUSPENDED.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import jobs.ExceptionalResult
import jobs.ProductRepository

import dispatch.ScopedCoroutine

fun <T, R> runSuspendBlock(coroutine: ScopedCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, coroutine)
    } catch (e: Throwable) {
        ExceptionalResult(e)
    }
    val suspend = COROUTINE_SUSPENDED
    if (result !== suspend) {
        val state = coroutine.completeOnce(result)
        // If completion still waits for children, the caller sees COROUTINE_SUSPENDED, just as
        // when the block itself suspended.
        if (state !== ProductRepository.waitingForChildren) {
            if (state is ExceptionalResult) throw state.cause
            return ProductRepository.unwrap(state)
        }
    }
    return COROUTINE_SUSPENDED
}
