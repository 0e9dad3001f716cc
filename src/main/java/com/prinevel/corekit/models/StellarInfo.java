/*
 * Fetches the api/info data as a map of JSON keys to values, always from the server. Each static
 * getInfo creates a Controller, evicts cached responses for the endpoint and enqueues the GET. The
 * map is then unwrapped from the Model and passed to the InfoReceivedListener.
 */
package com.prinevel.corekit.models;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class StellarInfo extends StellarModule {

  public static final String ENDPOINT = "api/info";

  /**
   * Replaced on every getInfo call, so it holds only the latest Controller.
   */
  private static Controller mInfoController;


  public static void getInfo(String clientId, String clientSecret, InfoReceivedListener listener) {
    mInfoController = new Controller();
    // drop cached info responses so the info call reaches the server
    mInfoController.removeResponsesFromCache(ENDPOINT);
    mInfoController.getInfo(null, clientId, clientSecret, listener);
  }

  public static void getInfo(String accessToken, InfoReceivedListener listener) {
    mInfoController = new Controller();
    // drop cached info responses so the info call reaches the server
    mInfoController.removeResponsesFromCache(ENDPOINT);
    mInfoController.getInfo(accessToken, null, null, listener);
  }

  public static class Controller extends StellarModule.Controller {
    private StellarInfoInterface mStellarInfoInterface;

    public Controller() {
      mStellarInfoInterface = mRestAdapter.create(StellarInfoInterface.class);
    }

    public void getInfo(String accessToken, String clientId, String clientSecret, InfoReceivedListener listener) {
      Call<Model<Map<String, Object>>> call = mStellarInfoInterface.getInfo(accessToken, clientId, clientSecret);
      call.enqueue(listener);
    }

    private interface StellarInfoInterface {

      /**
       * Retrofit leaves out null query parameters, so the client-credential overload sends only
       * client_id and client_secret, and the token overload sends only access_token.
       */
      @GET(ENDPOINT)
      public Call<Model<Map<String, Object>>> getInfo(@Query("access_token") String accessToken, @Query("client_id") String clientId, @Query("client_secret") String clientSecret);
    }
  }

  public static final class Model<D> extends StellarModel<D> {

  }

  public static abstract class InfoReceivedListener extends StellarModule.ListenerModel<Model<Map<String, Object>>, Map<String, Object>> {}
}
