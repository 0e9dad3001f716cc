/*
 * Retrofit interface that POSTs a checkout body to the relative "sessions" path and returns a Call
 * yielding the session response.
 */
package dk.telvetro.scanandgo.api;

import dk.telvetro.scanandgo.api.bambora.BamboraCheckout;
import dk.telvetro.scanandgo.api.bambora.BamboraSession;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ServiceBambora {
    @POST("sessions")
    Call<BamboraSession> createSubscription(@Body BamboraCheckout orderCheckout);
}
