/*
 * Retrofit contract for the IDP user endpoints: exchanging an authorization code or a refresh
 * token at /token, revoking a token, verifying the user email, and reading or writing the user
 * profile. The form-encoded token calls default grant_type and client_id, so callers pass only the
 * code with its verifier, or the refresh token. The profile and email calls take the full
 * Authorization value, such as the Bearer string from HttpHeaders.getToken(). IDPAdminProdApi
 * creates this service on a client that adds the common headers.
 */
package dk.sg.cp.api

import dk.sg.cp.api.idp.CPStoresUserData
import dk.sg.cp.api.idp.CPTokenResponse
import dk.sg.cp.api.idp.CPUserProfile
import dk.sg.cp.api.idp.UserData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Service for the user resource
 */

interface IDPService {
    /**
     * Obtain the token
     */
    @POST("/token")
    @FormUrlEncoded
    fun getToken(@Field("code") code: String,
                 @Field("grant_type") grantType: String = "authorization_code",
                 @Field("code_verifier") codeVerifier: String,
                 @Field("client_id") clientId: String = "your-client-id"): Call<CPTokenResponse>

    /**
     * Obtain the refreshed token
     */
    @POST("/token")
    @FormUrlEncoded
    fun getRefreshToken(@Field("refresh_token") refreshToken: String,
                        @Field("grant_type") grantType: String = "refresh_token",
                        @Field("client_id") clientId: String = "your-client-id"): Call<CPTokenResponse>

    /**
     * Revoke the token
     */
    @POST("/token/revocation")
    @FormUrlEncoded
    fun tokenRevocation(@Field("token") token: String,
                 @Field("client_id") clientId: String = "your-client-id"): Call<ResponseBody>


    /**
     * Post the user data to the user profile
     */
    @POST("/userProfile")
    @Headers("content-type: application/json")
    fun postUserProfile(
        @Body param: UserData,
        @Header("Authorization") token: String
    ): Call<ResponseBody>

    /**
     * Post the stores user data to the user profile
     */
    @POST("/userProfile")
    @Headers("content-type: application/json")
    fun postUserProfile(
        @Body param: CPStoresUserData,
        @Header("Authorization") token: String
    ): Call<ResponseBody>

    /**
     * This overload sends a request body. Both verifyUserEmail overloads post to the same path and
     * decode an EmailVerificationResponse.
     */
    @POST("/userEmailVerification")
    @Headers("content-type: application/json")
    fun verifyUserEmail(
        @Header("Authorization") token: String,
        @Body emailVerificationRequest: EmailVerificationRequest
    ): Call<EmailVerificationResponse>

    /**
     * Sends no body, only the Authorization header, to the same endpoint as the overload above.
     */
    @POST("/userEmailVerification")
    @Headers("content-type: application/json")
    fun verifyUserEmail(
        @Header("Authorization") token: String
    ): Call<EmailVerificationResponse>

    /**
     * Get the CP user profile, eventually containing the UserData attributes
     */
    @GET("/userProfile")
    fun getUserProfile(@Header("Authorization") token: String): Call<CPUserProfile>
}
