/*
 * Fills a ChannelPayloadBuilder with one step chosen by state: 0 adds the contact id from a
 * ContactManagerCore host, any other value adds push fields from a PushManager host. The builder
 * is changed in place and returned.
 */
package unnamed

import com.urbanairship.push.PushManager

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

class PushStepRunner(val host: AirshipModule, val state: Int) {

    suspend fun runStep(builder: ChannelPayloadBuilder): ChannelPayloadBuilder {
        when (state) {
            0 -> {
                val contactModule = host as ContactManagerCore
                val identity = contactModule.identityStore
                // A contact id is created locally first, so the no-endpoint branch has one to use.
                if (identity.currentContactId() == null) {
                    identity.createContactId()
                }
                // Without a contact endpoint the locally known id is used
                if (contactModule.runtimeConfig.urls.contactEndpoint() == null) {
                    builder.contactId = identity.currentContactId()
                    return builder
                }
                builder.contactId = ContactManagerCore.awaitContactId(contactModule)
                return builder
            }
            else -> {
                val pushManager = host as PushManager
                val tokenFlow = pushManager.z
                // When the PUSH privacy feature is disabled, the builder is returned without any
                // push fields.
                if (!pushManager.e.isEnabled(PrivacyFeature.PUSH)) {
                    return builder
                }
                val value = when (val current = tokenFlow.value) {
                    is PendingPushToken -> withTimeoutOrNull(PushManager.K) {
                        pushManager.z.first { it !is PendingPushToken }
                    } ?: tokenFlow.value
                    is StalePushToken -> {
                        pushManager.h()
                        current
                    }
                    is AvailablePushToken -> current
                }
                // Only an available token yields an address; pending or stale values leave
                // pushAddress null.
                val token = (value as? AvailablePushToken)?.token
                builder.pushAddress = token
                val provider = pushManager.w
                // Delivery type is copied only when a token exists and the provider's platform is
                // Android.
                if (token != null && provider != null && provider.platform == DevicePlatform.ANDROID) {
                    builder.deliveryType = provider.deliveryType
                }
                builder.optIn = pushManager.l()
                builder.backgroundEnabled = pushManager.m()
                return builder
            }
        }
    }

}
