/*
 * Sends account sign-up requests as form-encoded POSTs to one endpoint, through a Retrofit
 * interface created from the inherited rest adapter. The three overloads differ only in how the
 * form is built: a fixed set of named profile fields, the credential fields plus a caller-supplied
 * map of extra fields, or a map holding every field. Each call is enqueued at once. The caller's
 * SignUpListener, passed to enqueue, receives the asynchronous outcome typed as
 * StellarSuccessResponse.
 */
package com.prinevel.corekit.models;

import com.prinevel.corekit.models.responses.StellarSuccessResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class StellarSignUp extends StellarModule {
    /**
     * Relative path, which Retrofit resolves against the base URL of the rest adapter.
     */
    public static final String ENDPOINT = "api/sign_up";

    public static class Controller extends StellarModule.Controller {
        /**
         * Built in a field initializer, which runs after the parent constructor returns, so
         * mRestAdapter must already be non-null when a Controller is constructed.
         */
        private StellarSignUpInterface mStellarSignUpInterface = mRestAdapter.create(StellarSignUpInterface.class);

        public Controller() {}

        public void signup(
                String clientId, String clientSecret,
                String email, String password, String passwordConfirmation,
                String firstName, String lastName, String mobilePhone,
                String cardId, String birthdate,
                String mailingStreet, String mailingCity, String mailingState, String mailingPostalCode,
                String referralCode,
                String placeIntegrationId,
                final SignUpListener signUpListener
        ) {
            mStellarSignUpInterface.signup(
                    clientId, clientSecret,
                    email, password, passwordConfirmation,
                    firstName, lastName, mobilePhone,
                    cardId, birthdate,
                    mailingStreet, mailingCity, mailingState, mailingPostalCode,
                    referralCode,
                    placeIntegrationId
            ).enqueue(signUpListener);
        }

        /**
         * Entries of customFieldMap are added beside the five credential fields, and each value is
         * sent as its toString text. Retrofit does not allow a null map, key or value.
         */
        public void signup(
                String clientId, String clientSecret,
                String email, String password, String passwordConfirmation,
                Map<String,Object> customFieldMap,
                final SignUpListener signUpListener
        ) {
            mStellarSignUpInterface.signup(
                    clientId, clientSecret,
                    email, password, passwordConfirmation,
                    customFieldMap
            ).enqueue(signUpListener);
        }

        /**
         * The map is the whole form, so client_id and client_secret are sent only if the caller
         * puts them in it.
         */
        public void signup(Map<String,Object> fieldMap, SignUpListener signUpListener) {
            mStellarSignUpInterface.signup(fieldMap).enqueue(signUpListener);
        }

        private interface StellarSignUpInterface {
            @FormUrlEncoded
            @POST(ENDPOINT)
            Call<StellarSuccessResponse> signup(
                    @Field("client_id") String clientId, @Field("client_secret") String clientSecret,
                    @Field("email") String email, @Field("password") String password, @Field("password_confirmation") String passwordConfirmation,
                    @Field("first_name") String firstName, @Field("last_name") String lastName, @Field("mobile_phone") String mobilePhone,
                    @Field("card_id") String cardId, @Field("birthdate") String birthdate,
                    @Field("mailing_street") String mailingStreet, @Field("mailing_city") String mailingCity, @Field("mailing_state") String mailingState, @Field("mailing_postal_code") String mailingPostalCode,
                    @Field("referral_code") String referralCode,
                    @Field("place_integration_id") String placeIntegrationId
            );
            @FormUrlEncoded
            @POST(ENDPOINT)
            Call<StellarSuccessResponse> signup(
                    @Field("client_id") String clientId, @Field("client_secret") String clientSecret,
                    @Field("email") String email, @Field("password") String password, @Field("password_confirmation") String passwordConfirmation,
                    @FieldMap Map<String,Object> customFieldMap
            );
            @FormUrlEncoded
            @POST(ENDPOINT)
            Call<StellarSuccessResponse> signup(
                    @FieldMap Map<String,Object> fieldMap
            );
        }
    }
    /**
     * Adds no members; it only fixes the response type to StellarSuccessResponse for sign-up
     * callers.
     */
    public static abstract class SignUpListener extends StellarModule.Listener<StellarSuccessResponse> {}
}
