/*
 * Models a loading result as one of four states. The helpers wait past Loading, map payloads while
 * carrying the other states through unchanged, and deliver only non-null Success data from a
 * LiveData to a callback, optionally stopping after the first delivery.
 */
package de.calteto.android.data.repositories.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import unnamed.AppLogger
import unnamed.ErrorLogger

/**
 * Covariant in T, so the Nothing-typed NotFound, Loading and Error fit any Resource<T>.
 */
sealed class Resource<out T> {

    data object NotFound : Resource<Nothing>()
    data object Loading : Resource<Nothing>()
    data class Error(val exception: Throwable) : Resource<Nothing>()
    data class Success<out T : Any>(val data: T) : Resource<T>()

    /**
     * True for NotFound and Error as well as Success.
     */
    fun isDone() = this != Loading
}

/**
 * Suspends until the first non-Loading value; Flow.first throws NoSuchElementException if the flow
 * ends before one arrives.
 */
suspend fun <T> Flow<Resource<T?>>.collectUntilLoaded(): Resource<T?>? {
    return first { it !is Resource.Loading }
}

/**
 * NotFound runs action with the supplied fallback and Success runs it with its own data; Loading
 * and Error skip it.
 */
fun <T> Resource<T>.ifDetermined(data: T, action: (data: T) -> Unit) {
    when (this) {
        is Resource.Success -> action(this.data)
        is Resource.NotFound -> action(data)
        else -> return
    }
}

fun <T, R> Resource<T?>.map(map: (T?) -> R): Resource<R?> = when (this) {
    is Resource.Error -> Resource.Error(this.exception)
    is Resource.Loading -> Resource.Loading
    is Resource.NotFound -> Resource.NotFound
    is Resource.Success -> Resource.Success(map(this.data))
}

/**
 * map receives the whole Success rather than its data, and a null result becomes NotFound.
 */
fun <T, R> Resource<T?>.mapWithSuccessCheck(map: (Resource<T?>) -> R): Resource<R?> = when (this) {
    is Resource.Error -> Resource.Error(this.exception)
    is Resource.Loading -> Resource.Loading
    is Resource.NotFound -> Resource.NotFound
    is Resource.Success -> {
        val mappedData = map(this)
        if (mappedData == null) {
            Resource.NotFound
        } else {
            Resource.Success(mappedData)
        }
    }
}

fun <T> LiveData<Resource<T?>>.observeForDataSuccess(
    owner: LifecycleOwner,
    logPrefix: String,
    observeContinuously: Boolean = true,
    action: (data: T) -> Unit
) {
    val forwarder = ResourceForwarder(
        this,
        owner,
        logPrefix,
        observeContinuously,
        action
    )
    observe(owner) { forwarder(it) }
}

private fun <T> ResourceForwarder(
    source: LiveData<Resource<T?>>,
    owner: LifecycleOwner,
    logPrefix: String,
    observeContinuously: Boolean,
    forward: (data: T) -> Unit
): (resource: Resource<T?>) -> Unit {
    return fun(resource: Resource<T?>) {
        AppLogger.k("%s -> %s", logPrefix, resource)
        // Only a Success with non-null data reaches forward; null data goes to ErrorLogger.n
        // instead, and the other states stop after AppLogger.k.
        if (resource is Resource.Success) {
            val data = resource.data
            if (data != null) {
                forward(data)
                // removeObservers(owner) detaches every observer this owner has on the LiveData,
                // not only this forwarder.
                if (!observeContinuously) {
                    source.removeObservers(owner)
                }
            } else {
                ErrorLogger.n("Status success requires data != null")
            }
        }
    }
}
