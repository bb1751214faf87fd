/*
 * Handles widget clicks. Each start command that carries an action connects to
 * AppBasePlaybackService and, once a media controller is handed back, either plays or pauses. Play
 * reads a MediaIdentifier and other extras from the intent. Episodes are fetched from the
 * repository and observed, with the service as owner, before anything is played. Every other media
 * type is built into a media description and queued and played directly. onCreate has to run
 * before handleAction, because handleAction uses mEpisodeDomain, which onCreate sets.
 */
package de.calteto.android.appbase.widget

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat

import de.calteto.android.AppApplication
import de.calteto.android.appbase.player.AppBasePlaybackService
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.data.media.MediaBuilderCore

import unnamed.BaseService
import unnamed.DeviceUtils
import unnamed.EpisodeCallback
import unnamed.EpisodeRepository
import unnamed.LogHolder
import unnamed.MediaType
import unnamed.ObserverAdapter
import unnamed.ServiceConnector

class WidgetService : BaseService() {

    /**
     * This is assigned in onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mEpisodeDomain: EpisodeRepository

    override fun onCreate() {
        super.onCreate()
        val app = application as AppApplication
        mEpisodeDomain = app.component.episodeDomainProvider.get() as EpisodeRepository
    }

    override fun onDestroy() {
        super.onDestroy()
        LogHolder.logger.info("onDestroy called")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // A null intent, or one without an action, is only logged. START_NOT_STICKY is returned in
        // both cases, so the system does not recreate the service with a null intent after its
        // process is killed.
        if (intent != null && intent.action != null) {
            val action = intent.action
            LogHolder.logger.info("onStartCommand with: action = [%s], flags = [%s], startId = [%s]", action, flags, startId)
            val context = applicationContext
            // handleAction runs in the connector's callback with whatever controller the connector
            // supplies. A null controller ends in the "Connection to service failed" warning.
            ServiceConnector(
                context,
                ComponentName(
                    context,
                    AppBasePlaybackService::class.java
                )
            ) { mediaController ->
                handleAction(this, intent, action, mediaController)
            }.connect()
        } else {
            LogHolder.logger.warn("Started with no action - doing nothing")
        }
        return START_NOT_STICKY
    }

    companion object {
        /**
         * Evaluates the Intent and takes appropriate action, depending on the data.
         */
        fun handleAction(
            service: WidgetService,
            intent: Intent,
            action: String?,
            mediaController: MediaControllerCompat?
        ) {
            if (mediaController != null) {
                if (action == "WIDGET_CLICK_PLAY") {

                    // Uses the class-typed getParcelableExtra overload when
                    // DeviceUtils.isAtLeastTiramisu() is true and the untyped one otherwise.
                    // runCatching turns any exception thrown while reading the extra into null. A
                    // read that fails is therefore treated exactly like a missing extra and leads
                    // to the "invalid bundle" warning.
                    val id = runCatching {
                        if (DeviceUtils.isAtLeastTiramisu()) {
                            intent.getParcelableExtra("BUNDLE_KEY_MEDIA_IDENTIFIER",
                                MediaIdentifier::class.java)
                        } else {
                            intent.getParcelableExtra<MediaIdentifier>("BUNDLE_KEY_MEDIA_IDENTIFIER")
                        }
                    }.getOrNull()

                    if (id != null) {
                        val title = intent.getStringExtra("BUNDLE_KEY_PLAYABLE_TITLE")
                        val logo = intent.getStringExtra("BUNDLE_KEY_PLAYABLE_LOGO")
                        // The flag is false when the intent does not carry the extra.
                        val bUserAgentBlocked = intent.getBooleanExtra("BUNDLE_KEY_USER_AGENT_BLOCKED", false)
                        LogHolder.logger.info("playMedia with mediaId = %s, mediaTitle = %s, mediaLogo = %s", id, title, logo)

                        // Only EPISODE takes the fetch path. Every other type is played right away
                        // from the extras.
                        when (id.type) {
                            MediaType.EPISODE -> {
                                // load the episode first and hand it to the callback once it arrives
                                val episodeLD = service.mEpisodeDomain.fetchEpisode(slug = id.slug)
                                val episodeObserver =
                                    EpisodeCallback(
                                        service, mediaController, id,
                                        episodeLD, 9
                                    )

                                // The episode arrives later. For this type, playback is left to
                                // EpisodeCallback and does not go through playMedia here.
                                episodeLD.observe(service, ObserverAdapter(episodeObserver, 18))
                            }
                            else -> {
                                val mediaId = id.slug

                                // The logo is parsed into a Uri only when the extra is present.
                                // The duration is passed as -1.
                                val description = MediaBuilderCore.toMedia(
                                    mediaId = id,
                                    title = title,
                                    logo = if (logo != null) Uri.parse(logo) else null,
                                    duration = -1,
                                    bUserAgentBlocked = bUserAgentBlocked
                                ).description

                                playMedia(
                                    mediaController,
                                    mediaId,
                                    description
                                )
                            }
                        }
                    } else {
                        LogHolder.logger.warn("Unable to play, invalid bundle")
                    }
                } else if (action == "WIDGET_CLICK_PAUSE") {
                    LogHolder.logger.debug("executePause called")
                    // Pausing uses none of the intent's extras.
                    mediaController.transportControls.pause()
                } else {
                    // Any action other than WIDGET_CLICK_PLAY and WIDGET_CLICK_PAUSE is logged and
                    // ignored.
                    LogHolder.logger.warn("This action [%s] isn't supported by this service", action)
                }
            } else {
                LogHolder.logger.warn("Connection to service failed")
            }
        }


        /**
         * The calls run in a fixed order: prepare with the id "Widget" and no extras, add the
         * description to the queue, select a queue item, then play.
         */
        fun playMedia(mediaController: MediaControllerCompat, mediaId: String,
                      description: MediaDescriptionCompat) {
            LogHolder.logger.debug("play called with: mediaId = [%s]", mediaId)
            mediaController.transportControls.prepareFromMediaId("Widget", null)
            mediaController.addQueueItem(description)
            // The queue id is the slug's String.hashCode(). The added item is selected only if the
            // playback side assigns queue ids with that same hash. Two slugs with equal hash codes
            // would map to the same id.
            mediaController.transportControls.skipToQueueItem(mediaId.hashCode().toLong())
            mediaController.transportControls.play()
        }
    }
}
