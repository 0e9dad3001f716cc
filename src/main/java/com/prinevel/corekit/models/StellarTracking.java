/*
 * Reports user activity to the server. A per-message tracking action returns its result to the
 * caller's listener, while a profile activity ping has its result received and discarded. Both
 * calls are enqueued asynchronously through a Retrofit interface made from the inherited rest
 * adapter.
 */
package com.prinevel.corekit.models;

import com.prinevel.corekit.models.responses.StellarSuccessResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class StellarTracking extends StellarModule {
    public static final String MESSAGES_ENDPOINT = "api/notifications";
    public static final String PROFILE_ENDPOINT = "api/profile";

    public static class Controller extends StellarModule.Controller {
        private StellarTrackingInterface mStellarTrackingInterface = mRestAdapter.create(StellarTrackingInterface.class);
        public Controller() {}

        public void trackMessage(String accessToken, int messageId, String messageState, final StellarModule.Listener<StellarSuccessResponse> listener) {
            // The message id fills the path and the token and action go in the query string. An
            // empty string fills the declared @Body parameter.
            mStellarTrackingInterface.trackMessage(messageId, accessToken, messageState, "").enqueue(listener);
        }

        public void trackUsage(String accessToken) {
            // The anonymous listener ignores both outcomes, so a failed usage ping is never
            // reported to callers.
            mStellarTrackingInterface.trackUsage(accessToken, "").enqueue(new StellarModule.Listener<StellarSuccessResponse>() {
                @Override
                public void success(StellarSuccessResponse data) {

                }

                @Override
                public void failure(String errorMessage) {

                }
            });
        }

        private interface StellarTrackingInterface {
            @POST(MESSAGES_ENDPOINT + "/{id}/track")
            Call<StellarSuccessResponse> trackMessage(@Path("id") int id, @Query("access_token") String accessToken, @Query("action") String messageState, @Body String body);

            @PUT(PROFILE_ENDPOINT + "/active")
            Call<StellarSuccessResponse> trackUsage(@Query("access_token") String accessToken, @Body String body);
        }
    }
}
