/*
 * Declares a POST call revoking an OAuth token with bearer header and body.
 */
package unnamed

interface RevokeTokenApi {
    @PostRequest("tokens/oauth/revoke")
    fun revoke(
        @HeaderValue("Authorization")
        bearer: String,
        @BodyMap
        body: Map<String, String>
    ): ApiCall<RawResponse>
}
