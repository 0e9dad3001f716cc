/*
 * Retrofit declarations of the two form-encoded posts to the IDP's oauth/token endpoint. Both send
 * the PKCE code verifier, client id and redirect URI. The caller supplies grant_type, and the
 * answer is parsed as TokenExchangeResult.
 */
package dk.telvetro.scanandgo.api;

import dk.telvetro.scanandgo.api.heimdal.TokenExchangeResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * OAuth token endpoint of the identity provider (PKCE): exchanges the login's authorization code
 * for tokens and refreshes the access token.
 */
public interface ServiceIdp {

    /**
     * The code comes from the login redirect. Under PKCE the verifier must be the one whose
     * challenge went with that authorize request.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<TokenExchangeResult> exchangeTokens(@Field("code") String code,
                                             @Field("code_verifier") String codeVerifier,
                                             @Field("grant_type") String grantType,
                                             @Field("client_id") String clientId,
                                             @Field("redirect_uri") String redirectUri);

    /**
     * Sends the stored refresh token where the exchange sends an authorization code.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<TokenExchangeResult> refreshAccessToken(@Field("refresh_token") String refreshToken,
                                                 @Field("code_verifier") String codeVerifier,
                                                 @Field("grant_type") String grantType,
                                                 @Field("client_id") String clientId,
                                                 @Field("redirect_uri") String redirectUri);
}
