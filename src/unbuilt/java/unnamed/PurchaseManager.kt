/*
 * Connects to the billing client, loads the prime subscription's offers, launches a purchase for a
 * chosen offer and processes the purchases that come back. State is shared on the singleton:
 * primeState is posted whenever ownership is decided, pendingPurchaseLaunch links a launched offer
 * to the purchase that later completes it, and purchaseStateFlow holds the value that
 * acknowledgePurchase uses as the purchase token. purchaseOffer calls connect when its check on
 * the client fails; otherwise it fetches product details with getProducts and passes them to
 * doPurchaseOffer. queryPurchases runs getPurchases and then evaluatePurchasesResult, which passes
 * each purchase to handlePurchase. Callback-style client calls become suspending calls: the
 * callback completes a CompletableDeferred, and the caller awaits it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import com.android.billingclient.api.Purchase
import com.qonversion.android.sdk.Qonversion
import com.urbanairship.json.JsonValue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import java.lang.ref.WeakReference
import java.util.UUID

object PurchaseManager {

    /**
     * Both lateinit properties must be assigned before getProducts or doPurchaseOffer reads them.
     * Otherwise those calls throw UninitializedPropertyAccessException.
     */
    lateinit var preferences: AppSettings
    lateinit var userController: UserSessionManager

    /**
     * Every use below handles a null client by skipping its work, except purchaseOffer. There the
     * !! follows a check that the client is non-null.
     */
    var billingClient: BillingClient? = null

    @Volatile
    var pendingPurchaseLaunch: PendingPurchaseLaunch? = null

    val primeState = LiveState<Boolean?>()

    val purchaseStateFlow = MutableStateFlow<String?>(null)
    val connectionState = LiveState(ConnectionState.UNKNOWN)
    val purchasesFlow = MutableStateFlow(PurchaseUpdate.EMPTY)

    val purchasingListener = PurchasesUpdatedHandler(20)

    val connectionListener = BillingConnectionListener('\u0000', 9)

    @JvmStatic
    fun connect(retryToken: Pair<*, *>?) {
        with(LogHolder.a) {
            k("connect called with: retryToken = [%s]", retryToken?.second)
        }

        val client = billingClient

        if (client != null) {
            // subscriptions feature check, logged the same way the billing client logs it
            val billingResult: BillingResult

            // When y() is false, the result is fixed to SERVICE_DISCONNECTED. In every branch
            // billingResult ends up holding the value that is tested for -2 below.
            if (!client.y()) {
                billingResult = BillingResults.SERVICE_DISCONNECTED

                if (billingResult.a != 0) {
                    client.D(2, 5, billingResult)
                } else {
                    try {
                        client.t(BillingLogPayloads.createSuccess(5, BroadcastAction.BROADCAST_ACTION_UNSPECIFIED))
                    } catch (e: Throwable) {
                        BillingLog.warn(e, "BillingClient", "Unable to log.")
                    }
                }
            } else {
                // The flag k alone chooses between the supported and unsupported subscription
                // results.
                billingResult = if (client.k) {
                    BillingResults.SUBSCRIPTIONS_OK
                } else {
                    BillingResults.SUBSCRIPTIONS_UNSUPPORTED
                }

                if (billingResult.a != 0) {
                    var apiFailure: ApiFailure? = null

                    // The payload is built inside try, so a builder failure only logs a warning.
                    // In that case apiFailure stays null, and null is what s receives.
                    try {
                        val failureBuilder = ApiFailure.newBuilder()
                        val resultBuilder = ResultDetails.newBuilder()
                        val responseCode = billingResult.a
                        // copyOnWrite is called before every write through a builder's instance,
                        // here and in each builder below. Keep that pairing when adding fields.
                        resultBuilder.copyOnWrite()
                        ResultDetails.setResponseCode(resultBuilder.instance as ResultDetails, responseCode)
                        val debugMessage = billingResult.c
                        resultBuilder.copyOnWrite()
                        ResultDetails.setDebugMessage(resultBuilder.instance as ResultDetails, debugMessage)
                        resultBuilder.setReason(9)
                        failureBuilder.setResult(resultBuilder)
                        // Operation type 5 and source 2 match the values used in the success
                        // payload and in the D(2, 5, ...) call above.
                        failureBuilder.setOperationType(5)
                        val contextBuilder = LogContext.newBuilder()
                        contextBuilder.copyOnWrite()
                        LogContext.setSource(contextBuilder.instance as LogContext, 2)
                        val logContext = contextBuilder.build() as LogContext
                        failureBuilder.copyOnWrite()
                        ApiFailure.setContext(failureBuilder.instance as ApiFailure, logContext)
                        apiFailure = failureBuilder.build() as ApiFailure
                    } catch (e: Exception) {
                        BillingLog.warn(e, "BillingLogger", "Unable to create logging payload")
                    }

                    client.s(apiFailure)
                } else {
                    var apiSuccess: ApiSuccess? = null

                    try {
                        val successBuilder = ApiSuccess.newBuilder()
                        successBuilder.copyOnWrite()
                        ApiSuccess.setOperationType(successBuilder.instance as ApiSuccess, 5)
                        val contextBuilder = LogContext.newBuilder()
                        contextBuilder.copyOnWrite()
                        LogContext.setSource(contextBuilder.instance as LogContext, 2)
                        val logContext = contextBuilder.build() as LogContext
                        successBuilder.copyOnWrite()
                        ApiSuccess.setContext(successBuilder.instance as ApiSuccess, logContext)
                        apiSuccess = successBuilder.build() as ApiSuccess
                    } catch (e: Exception) {
                        BillingLog.warn(e, "BillingLogger", "Unable to create logging payload")
                    }

                    client.t(apiSuccess)
                }
            }

            // -2: FEATURE_NOT_SUPPORTED
            if (billingResult.a == -2) {
                // Only FEATURE_NOT_SUPPORTED stops here: prime state becomes false and f is never
                // called. OK and every other failure code fall through to the connection step.
                CrashReporter.log("Client does not support subscriptions")
                setPrimeState(false)

                return
            }
        }

        // With a null client nothing happens. Otherwise the retry token is stored on
        // connectionListener before the listener is passed to f.
        billingClient?.let {
            connectionListener.retryToken = retryToken
            it.f(connectionListener)
        }
    }

    @JvmStatic
    fun doPurchaseOffer(
        activity: Activity,
        offer: ProductOffer,
        offersData: ProductDetailsResult,
    ) {
        LogHolder.a.k("doPurchaseOffer called with: offerToken = {%s}", offer.offerToken)

        // Walks productDetails in order and launches for the first product whose subscription
        // offers include a token equal to offer.offerToken. A product with no subscription offers
        // is skipped.
        offersData.productDetails?.forEach { productDetail ->
            val subscriptionOffersDetails = productDetail.subscriptionOfferDetails

            if (subscriptionOffersDetails.isNullOrEmpty()) return@forEach

            if (subscriptionOffersDetails.none { it.offerToken == offer.offerToken }) return@forEach

            val productParams = ProductParams()
            productParams.productDetails = productDetail

            // A one-time offer token, if present, is set first. It is then always replaced by
            // offer.offerToken, so the final token is the offer's.
            productDetail.oneTimePurchaseOfferDetails()?.offerToken?.also { offerToken ->
                productParams.offerToken = offerToken
            }

            val offerToken = offer.offerToken

            // TextUtils.isEmpty is true for both null and a zero-length string, so either one
            // throws here before anything launches.
            if (TextUtils.isEmpty(offerToken)) {
                throw IllegalArgumentException("offerToken can not be empty")
            }

            productParams.offerToken = offerToken

            if (productParams.productDetails == null) {
                throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
            }

            // The params list holds exactly one item: the matched product together with the offer
            // token.
            val productDetailsParamsList = listOf(ProductParamsItem(productParams))

            LogHolder.a.g("doLaunchBilling called for product [%s]", productDetailsParamsList)

            val billingFlags = BillingFlags()
            billingFlags.replacementMode = 0
            billingFlags.isDefault = true

            val billingFlowRequest = PendingPurchaseLaunchRequest()
            billingFlowRequest.subscriptionUpdateParams = billingFlags
            billingFlowRequest.productDetailsParamsList = ArrayList(productDetailsParamsList)

            // Check if there is an active user logged in
            if (userController.currentSession() is LoggedInState) {
                throw NullPointerException()
            }

            // The launch is recorded before the flow starts so that handlePurchase can match the
            // returning purchase. The activity is held through a WeakReference, so this record
            // does not keep it alive.
            pendingPurchaseLaunch = PendingPurchaseLaunch(WeakReference(activity), offer)

            // Launch the billing flow
            billingClient?.c(activity, billingFlowRequest.build()).logResult("launchBilling")

            // Because forEach is inline, this returns from doPurchaseOffer itself. The not-found
            // log below therefore runs only when no product matched.
            return
        }

        LogHolder.a.n("doPurchaseOffer: cannot find offer [%s], aborting", offer)
    }

    @JvmStatic
    fun setPrimeState(primeState: Boolean?) {
        with(LogHolder.a) {
            b("setPrimeState called with {%s}", primeState)
        }

        // A null value is logged and posted unchanged, like true or false.
        this.primeState.postValue(primeState)
    }

    suspend fun acknowledgePurchase(purchase: Purchase) {
        // The default of true passed to optBoolean means a purchase without the acknowledged key
        // counts as already acknowledged and returns early.
        if (purchase.c.optBoolean("acknowledged", true)) {
            LogHolder.a.b(
                "Purchase was already acknowledged: {%s}",
                purchase
            )

            return
        }

        val purchaseToken = purchase.d()
        var acknowledgeResult: BillingResult? = null

        // Without a billing client the acknowledge step is skipped, and logResult receives null. A
        // null token throws only when a client exists.
        billingClient?.also { client ->
            if (purchaseToken == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }

            val acknowledge = AcknowledgeParams()
            acknowledge.purchaseToken = purchaseToken

            // Acknowledge purchase
            val deferred = CompletableDeferred<BillingResult>()
            // await suspends this coroutine until the callback completes the deferred with the
            // acknowledge result.
            client.a(acknowledge) { result -> deferred.complete(result) }
            acknowledgeResult = deferred.await()
        }

        // The result is only logged; neither a failure nor a null result changes primeState or
        // purchaseStateFlow.
        acknowledgeResult.logResult("acknowledgeResult")
    }

    suspend fun handlePurchase(purchase: Purchase) {
        // Only PURCHASED does any work. UNSPECIFIED_STATE and PENDING are just logged, so a
        // pending purchase leaves primeState as it was.
        when (purchase.c()) {
            Purchase.PurchaseState.PURCHASED -> {
                with(LogHolder.a) {
                    b("handlePurchase PURCHASED for %s", purchase.b())
                }

                // Prime state is set to true before acknowledging. A failed acknowledge does not
                // take it back, because the acknowledge result is only logged.
                setPrimeState(true)

                purchaseStateFlow.value = purchase.d()

                acknowledgePurchase(purchase)

                if (AppFlags.LAUNCH_QONVERSION) {
                    Qonversion.shared.syncPurchases()
                }

                // The pending launch is cleared as soon as any purchased purchase arrives, before
                // the match is tested. If purchase.b() does not contain the launched offer's
                // skuId, the record is dropped and no purchase analytics are sent.
                pendingPurchaseLaunch?.also {
                    pendingPurchaseLaunch = null
                }?.takeIf { purchaseLaunch ->
                    purchase.b().contains(purchaseLaunch.offer.skuId)
                }?.also {
                    // The activity may already have been collected. context is then null and is
                    // passed to AnalyticsLogger as it is.
                    val context: Context? = it.activityRef.get()
                    val product = it.offer
                    val duration = product.billingPeriod.phase
                    // The promotion comes only from the first intro phase. It is null when the
                    // offer has no intro phases.
                    val promotion = product.introPhases?.firstOrNull()?.promotion
                    val price = product.fullPrice.amount
                    val currency = product.fullPrice.currency

                    LogHolder.a.k(
                        "[%s] called with: %s",
                        "trackPrimePurchase",
                        arrayOf<Any>(price, currency).contentToString()
                    )

                    val activePromotion = PromotionHolder.activePromotion

                    val item = Bundle()
                    item.putString("item_name", "prime_subscription")
                    item.putDouble("price", price)
                    item.putInt("quantity", 1)

                    val params = Bundle()
                    // A new random UUID is made for each event, so transaction_id is not tied to
                    // the purchase itself.
                    params.putString("transaction_id", UUID.randomUUID().toString())
                    params.putString("currency", currency)
                    params.putDouble("value", price)
                    params.putParcelableArray("items", arrayOf<Parcelable>(item))

                    // The promotion fields are added only while PromotionHolder has an active
                    // promotion at the moment of tracking.
                    if (activePromotion != null) {
                        params.putString("promotion_id", activePromotion.campaign().id)
                        params.putString("promotion_name", activePromotion.campaign().name)
                        params.putString("creative_name", activePromotion.creative().name)
                    }

                    AnalyticsLogger.logEvent(context, "purchase", params)

                    val event = CustomEventBuilder(AirshipEvent.EVENT_PURCHASE.eventName)

                    // This check runs after the analytics purchase event is logged. A NaN or
                    // infinite price has already been sent there by the time this throws, and then
                    // the custom event is never tracked.
                    if (price.isNaN() || price.isInfinite()) {
                        throw NumberFormatException("Infinity or NaN: $price")
                    }

                    event.properties["price"] = JsonValue.wrap(price)
                    event.putProperty("currency", currency)
                    event.putProperty("billing_period", duration.analyticsName)
                    event.putProperty("promotion", promotion?.id)
                    event.track()
                }
            }

            Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                with(LogHolder.a) {
                    n("handlePurchase with UNSPECIFIED_STATE")
                }
            }

            Purchase.PurchaseState.PENDING -> {
                with(LogHolder.a) {
                    g("handlePurchase with PENDING, ignoring")
                }
            }
        }
    }

    suspend fun evaluatePurchasesResult(purchasesResult: PurchasesResult) {
        with(LogHolder.a) {
            b("evaluatePurchasesResult called with: %s", purchasesResult)
        }

        val result = purchasesResult.billingResult
        val purchases = purchasesResult.purchases

        // Any non-zero result leaves primeState untouched. Only an OK query with an empty purchase
        // list sets it to false.
        if (result.a != 0) return

        if (purchases.isEmpty()) {
            LogHolder.a.g("No purchases found")

            setPrimeState(false)

            return
        }

        // Purchases are handled one at a time in list order; each handlePurchase finishes,
        // including its acknowledge, before the next one starts.
        purchases.forEach {
            handlePurchase(it)
        }
    }

    suspend fun getProducts(
        billingClient: BillingClient,
    ): ProductDetailsResult {
        // query product details
        val productItem = ProductItemBuilder(3)
        // The cast throws ClassCastException if preferences holds another AppSettings
        // implementation. useDottedIds then picks the dotted or underscore form of the id, for
        // example net.prime versus net_prime.
        val dottedIds = (preferences as AppSettingsImpl).useDottedIds()

        productItem.productId = if ("prime".startsWith("at")) {
            if (dottedIds) "at.prime" else "at_prime"
        } else {
            if (dottedIds) "net.prime" else "net_prime"
        }
        productItem.productType = "subs"

        val product = productItem.build()

        val query = ProductQuery(1)
        query.setProductList(listOf(product))

        if (query.productList == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }

        val request = ProductRequest(query)

        val deferred = CompletableDeferred<ProductDetailsResult>()
        // The callback wraps the result and the details, which may be null, into one
        // ProductDetailsResult. This function suspends until that callback runs.
        billingClient.d(request) { result, productDetails ->
            deferred.complete(ProductDetailsResult(result, productDetails))
        }
        val queryResult = deferred.await()

        with(LogHolder.a) {
            b(
                "getProducts returned: %s",
                queryResult
            )
        }

        return queryResult
    }

    /**
     * Returns Any: a PurchaseItemsResult with offers sorted by full price, or an ErrorResult
     * holding the response code's name. The ErrorResult is returned when the details list is null
     * or the code is not 0. Callers must check which type they got.
     */
    suspend fun getPurchaseItems(
        billingClient: BillingClient,
    ): Any {
        val productDetailsResult = getProducts(billingClient)
        val productDetailsList = productDetailsResult.productDetails
        val result = productDetailsResult.billingResult

        if (productDetailsList != null && result.a == 0) {
            // Products without subscription offer details contribute nothing to the flattened
            // list.
            val offers = productDetailsList.flatMap { productDetail ->
                val subscriptionOfferDetails = productDetail.subscriptionOfferDetails
                    ?: return@flatMap emptyList<ProductOffer>()
                val productId = productDetail.productId

                subscriptionOfferDetails.mapNotNull { offerDetail ->
                    val basePlanId = offerDetail.basePlanId
                    val offerId = offerDetail.offerId

                    // a base plan without an offer is skipped when the same plan also has an offer
                    if (offerId == null && subscriptionOfferDetails.any {
                            it.basePlanId == basePlanId && it.offerId != null
                        }
                    ) {
                        return@mapNotNull null
                    }

                    LogHolder.a.b(
                        "item from basePlan/offer = %s/%s",
                        basePlanId, offerDetail.offerId
                    )

                    val offerToken = offerDetail.offerToken

                    // Keeps only the phases for which e returns true on the pattern of at least
                    // one BillingPhases entry. Other phases are ignored in every branch below.
                    val pricingPhaseList =
                        offerDetail.pricingPhases.pricingPhaseList.filter { phase ->
                            val period = phase.billingPeriod

                            BillingPhases.entries.any { node -> node.pattern.e(period) }
                        }

                    when {
                        // An offer left with no usable phases becomes null, and mapNotNull drops
                        // it.
                        pricingPhaseList.isEmpty() -> {
                            null
                        }

                        // With several phases, the first phase supplies the shown price and
                        // billing period, and the last phase supplies the full recurring price.
                        // Every phase except the last becomes an intro phase; for example, three
                        // phases give two PhaseInfo entries.
                        pricingPhaseList.size > 1 -> {
                            val firstPhase = pricingPhaseList.first()
                            val formattedPrice = firstPhase.formattedPrice
                            val lastPhase = pricingPhaseList.last()
                            // Micros are divided by a million for the full price, e.g. 4990000
                            // becomes 4.99. PhaseInfo keeps the raw micros instead.
                            val fullPrice = Price(
                                lastPhase.priceAmountMicros / 1E06,
                                lastPhase.priceCurrencyCode
                            )
                            val billingPeriod = parseBillingPeriod(firstPhase.billingPeriod)
                            val introPhases =
                                pricingPhaseList.subList(0, pricingPhaseList.size - 1).map { phase ->
                                    PhaseInfo(
                                        phase.priceAmountMicros,
                                        phase.formattedPrice,
                                        phase.billingCycleCount,
                                        parseBillingPeriod(phase.billingPeriod)
                                    )
                                }

                            ProductOffer(
                                productId,
                                basePlanId,
                                offerToken,
                                formattedPrice,
                                fullPrice,
                                billingPeriod,
                                introPhases
                            )
                        }

                        else -> {
                            // A single remaining phase fills both the shown price and the full
                            // price, and introPhases is null.
                            val pricingPhase = pricingPhaseList.last()

                            ProductOffer(
                                productId,
                                basePlanId,
                                offerToken,
                                pricingPhase.formattedPrice,
                                Price(
                                    pricingPhase.priceAmountMicros / 1E06,
                                    pricingPhase.priceCurrencyCode
                                ),
                                parseBillingPeriod(pricingPhase.billingPeriod),
                                null
                            )
                        }
                    }
                }
            }

            LogHolder.a.b("getPurchaseItems returned: %s", offers)

            // Sorted ascending by full price amount. Offers with equal amounts keep their
            // flattened order.
            val sortedOffers = offers.sortedWith(compareBy { it.fullPrice.amount })

            return PurchaseItemsResult(sortedOffers)
        }

        LogHolder.a.b("getPurchaseItems returned: null")

        // Codes outside -3..8 map to UNKNOWN; for example, 12 gives UNKNOWN and 3 gives
        // BILLING_UNAVAILABLE.
        val responseCodeName = when (result.a) {
            -3 -> "SERVICE_TIMEOUT"
            -2 -> "FEATURE_NOT_SUPPORTED"
            -1 -> "SERVICE_DISCONNECTED"
            0 -> "OK"
            1 -> "USER_CANCELED"
            2 -> "SERVICE_UNAVAILABLE"
            3 -> "BILLING_UNAVAILABLE"
            4 -> "ITEM_UNAVAILABLE"
            5 -> "DEVELOPER_ERROR"
            6 -> "ERROR"
            7 -> "ITEM_ALREADY_OWNED"
            8 -> "ITEM_NOT_OWNED"
            else -> "UNKNOWN"
        }

        return ErrorResult(responseCodeName)
    }

    suspend fun getPurchases(
        billingClient: BillingClient,
    ): PurchasesResult {
        val queryBuilder = PurchaseQueryBuilder(4)
        queryBuilder.productType = "subs"
        val request = queryBuilder.build()

        val deferred = CompletableDeferred<PurchasesResult>()
        // Bridges the callback in the same way as getProducts. The returned PurchasesResult
        // carries both the result and the purchases.
        billingClient.e(request) { result, purchases ->
            deferred.complete(PurchasesResult(result, purchases))
        }
        val purchases = deferred.await()

        LogHolder.a.b(
            "getPurchases returned: %s",
            purchases
        )

        return purchases
    }

    suspend fun purchaseOffer(
        type: PurchaseType,
        product: ProductOffer,
    ) {
        // When the client is null or the check in run is not true, no purchase starts now.
        // Instead, connect receives the activity and offer packed as a retry token, and this call
        // returns.
        if (billingClient?.run { y || A() } != true) {
            connect(
                retryToken = Pair(WeakReference<Activity>(type), product)
            )

            return
        }

        // Product details are fetched again for each purchase, rather than reused from an earlier
        // getPurchaseItems call.
        val result = getProducts(billingClient!!)

        doPurchaseOffer(type, product, result)
    }

    suspend fun queryPurchases() {
        // Without a billing client this returns at once and leaves primeState unchanged.
        getPurchases(billingClient ?: return).also { result ->
            evaluatePurchasesResult(result)
        }
    }
}
