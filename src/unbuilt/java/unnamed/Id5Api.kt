/*
 * Retrofit declaration of one POST call to ga/v1 that sends an Id5RequestEntity body with an
 * Authorization header and returns a Call of Id5ResponseEntity.
 */
package unnamed

import de.calteto.android.data.remote.id5.Id5RequestEntity
import de.calteto.android.data.remote.id5.Id5ResponseEntity
import unnamed.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface Id5Api {

    @POST("ga/v1")
    fun requestId5(
        @Header("Authorization") credentials: String,
        @Body requestBody: Id5RequestEntity
    ): Call<Id5ResponseEntity>
}
