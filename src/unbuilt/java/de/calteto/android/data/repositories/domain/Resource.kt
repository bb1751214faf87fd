package de.calteto.android.data.repositories.domain

/**
 * Covariant T lets NotFound, Loading and Error, typed Nothing, stand in for any Resource<T>.
 */
sealed class Resource<out T> {

    data object NotFound : Resource<Nothing>()
    data object Loading : Resource<Nothing>()
    data class Error(val exception: Throwable) : Resource<Nothing>()
    data class Success<out T : Any>(val data: T) : Resource<T>()

    /**
     * Only Loading counts as unfinished; NotFound and Error are done too.
     */
    fun isDone() = this != Loading
}
