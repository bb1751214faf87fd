/*
 * A process-wide holder for a lazily created `DataModule` and for the component set through
 * `init`.
 */
package de.calteto.android.data.inject

import android.app.Application

object DataInjector {
    private var uniqueInstance: DataModule? = null

    /**
     * The first call's application is kept; later calls ignore their argument and return the same
     * instance.
     */
    fun getDataModule(application: Application): DataModule {
        if (uniqueInstance == null) {
            uniqueInstance = DataModule(application)
        }
        return uniqueInstance!!
    }

    /**
     * Reading this before `init` has been called throws `UninitializedPropertyAccessException`.
     */
    lateinit var component: DataInjectable

    fun init(component: DataInjectable) {
        this.component=component
    }
}
