/*
 * Subscription states, which Gson maps from the lowercase JSON strings "active" and "canceled".
 */
package de.calteto.android.base.models

import com.google.gson.annotations.SerializedName

enum class SubscriptionStatus {
    @SerializedName("active")
    ACTIVE,

    @SerializedName("canceled")
    CANCELED
}
