/*
 * Shared base of the API modules: a callback hierarchy that turns Retrofit responses into success
 * or failure calls, error-body parsing, and a Controller holding one static HTTP stack.
 * Controller.initialize builds a single OkHttpClient with cache, interceptors, timeouts and a
 * thread-limited dispatcher, plus a Gson. It wraps them in two Retrofit instances for the main and
 * custom base URLs, from which subclass controllers create their service interfaces. A response
 * reaches BaseListener.onResponse, which either passes the body to handleSuccess or parses the
 * error and offers it to hasSpecialErrorHandling before the error handler.
 */
package com.prinevel.corekit.models;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prinevel.corekit.R;
import com.prinevel.corekit.helpers.StellarSharedPrefsHelper;
import com.prinevel.corekit.models.responses.StellarErrorResponse;
import com.prinevel.corekit.rest.StellarJson;
import com.prinevel.corekit.rest.StellarOkHttpClient;
import com.prinevel.corekit.rest.StellarRestController;
import com.prinevel.corekit.rest.errorhandlers.IStellarErrorHandler;
import com.prinevel.corekit.rest.errorhandlers.StellarErrorHandler;
import com.prinevel.corekit.rest.interceptors.StellarCacheControlInterceptor;
import com.prinevel.corekit.rest.interceptors.StellarHeaderRequestInterceptor;
import com.prinevel.corekit.rest.interceptors.StellarNullTokenInterceptor;
import com.prinevel.corekit.rest.interceptors.StellarRefreshAndRetryInterceptor;
import com.prinevel.corekit.rest.interceptors.StellarTokenRevokedInterceptor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class StellarModule {

  /**
   * general interface to implement success and failure callbacks
   *
   * @param <D>
   */
  public interface IStellarCallback<D> {

    void success(D data);

    void failure(String errorMessage);
  }

  /**
   * Retrofit callback that splits outcomes into success, server error and transport error;
   * subclasses decide how data is delivered and which error handler is used.
   */
  public static abstract class BaseListener<D> implements Callback<D> {

    private IStellarErrorHandler mErrorHandler;

    /**
     * createErrorHandler is called from the constructor, before subclass fields are initialized,
     * so an override must not rely on its own instance fields.
     */
    public BaseListener() {
      mErrorHandler = createErrorHandler();
    }

    /**
     * Override and return true to take over a server error; the shared error handler is then
     * skipped.
     */
    protected boolean hasSpecialErrorHandling(StellarErrorResponse error) {
      return false;
    }

    @Override
    public void onResponse(Call<D> call, Response<D> response) {
      if ((response != null) && response.isSuccessful()) {
        // A 2xx response without a body, such as a 204, counts as a failure with a null error, not
        // as a success with null data.
        if (response.body() != null)
          handleSuccess(response.body());
        else
          handleFailure(null);
      } else {
        // Also reached when response is null, and parseError then returns null.
        handleFailure(StellarModule.parseError(response));
      }

    }

    /**
     * Transport failures such as a lost connection or a timeout bypass hasSpecialErrorHandling and
     * go straight to the error handler.
     */
    @Override
    public void onFailure(Call<D> call, Throwable t) {
      getErrorHandler().handleNonServerError(t);
    }

    protected IStellarErrorHandler getErrorHandler() {
      return mErrorHandler;
    }

    private void handleFailure(StellarErrorResponse error) {
      if (!hasSpecialErrorHandling(error))
        getErrorHandler().handleServerError(error);
    }

    protected abstract void handleSuccess(D data);

    protected abstract IStellarErrorHandler createErrorHandler();
  }

  /**
   * listener returned by the StellarModule Controllers which immediately returns the data wrapped in the model to the
   * implementor
   *
   * @param <D>
   */
  public static abstract class Listener<D> extends BaseListener<D> implements IStellarCallback<D> {

    @Override
    protected IStellarErrorHandler createErrorHandler() {
      return new StellarErrorHandler(this, R.string.error_generic, R.string.error_internet_unavailable);
    }

    @Override
    protected void handleSuccess(D data) {
      success(data);
    }
  }

  /**
   * M is the response wrapper and D its data: the body is parsed as M, and success receives only
   * getData() of it.
   */
  public static abstract class ListenerModel<M extends StellarModel<D>, D> extends BaseListener<M>
      implements IStellarCallback<D> {

    @Override
    protected IStellarErrorHandler createErrorHandler() {
      return new StellarErrorHandler(this, R.string.error_generic, R.string.error_internet_unavailable);
    }

    @Override
    protected void handleSuccess(M data) {
      success(data.getData());
    }
  }

  /**
   * Returns null when there is no response or no error body. Otherwise it parses the error body as
   * JSON; if that throws, code comes from the raw status code, name from the status message, and
   * message from the raw body text, or null if reading that throws.
   */
  public static StellarErrorResponse parseError(Response response) {
    StellarErrorResponse error = null;
    if (response != null && response.errorBody() != null) {
      Gson gson = new Gson();
      try {
        error = gson.fromJson(response.errorBody().charStream(), StellarErrorResponse.class);
      } catch (Exception e) { // In case parsing the error body fails, fall back to the raw response
        if (response.raw() != null) {
          error = new StellarErrorResponse();
          error.setCode(response.raw().code());
          error.setName(response.raw().message());
          try {
            error.setMessage(response.raw().body().string());
          } catch (Exception de) {
            error.setMessage(null);
          }

        }
      }
    }
    return error;
  }

  /**
   * All configuration is static, so every Controller instance in every module shares the adapters,
   * cache and context set by the latest initialize call.
   */
  public static class Controller implements StellarRestController {
    /**
     * Add a gson IntegerTypeAdapter which will assign a default integer value of 0 instead of null
     */
    private static StellarJson.IntegerTypeAdapter mIntTypeAdapter = new StellarJson.IntegerTypeAdapter() {
      @Override
      public int getDefaultValue() {
        return 0;
      }
    };
    /**
     * Add a gson DoubleTypeAdapter which will assign a default double value of 0 instead of null
     */
    private static StellarJson.DoubleTypeAdapter mDoubleTypeAdapter = new StellarJson.DoubleTypeAdapter() {
      @Override
      public double getDefaultValue() {
        return 0;
      }
    };
    /**
     * Add a gson BooleanTypeAdapter which will assign a default value of false instead of null
     */
    private static StellarJson.BooleanTypeAdapter mBooleanTypeAdapter = new StellarJson.BooleanTypeAdapter() {
      @Override
      public boolean getDefaultValue() {
        return false;
      }
    };
    /**
     * Add a gson StringTypeAdapter which will assign a default value of empty string instead of null
     */
    private static StellarJson.StringTypeAdapter mStringTypeAdapter = new StellarJson.StringTypeAdapter() {
      @Override
      public String getDefaultValue() {
        return "";
      }
    };
    /**
     * Add a ListStringTypeDeserializer for String lists
     */
    private static StellarJson.ListStringTypeDeserializer mListStringTypeDeserializer =
        new StellarJson.ListStringTypeDeserializer();
    /**
     * Add a TimezoneDateTypeDeserializer to Gson for the standard and timezone date formats
     */
    public static final String TIMEZONE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    public static final String STANDARD_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static StellarJson.TimezoneDateTypeDeserializer mTimezoneDateTypeDeserializer =
        new StellarJson.TimezoneDateTypeDeserializer(STANDARD_DATE_FORMAT, TIMEZONE_DATE_FORMAT);
    protected static final int MAX_ITEMS_PER_PAGE = 15;
    private static int TIMEOUT_SOCKET = 60;
    private static int TIMEOUT_CONNECTION = 60;
    /**
     * In bytes despite the name: 10 × 1024 × 1024 = 10,485,760, i.e. 10 MiB, passed as the
     * okhttp3.Cache maximum size.
     */
    private static long SIZE_OF_CACHE_IN_MB = 10 * 1024 * 1024;
    private static final String TAG = "StellarRestController";
    private static String mApiUrl;
    private static String mApiUrlCustom;
    /**
     * Both adapters are null until initialize runs; subclass Controller constructors create their
     * service interfaces from them.
     */
    protected static Retrofit mRestAdapter;
    protected static Retrofit mRestAdapterCustom;
    private static Cache mCache;
    private static Context mContext;

    private static final String IS_THIRD_PARTY_KEY = "IS_THIRD_PARTY";

    @Override
    public void initialize(Context context, String apiUrl, String apiUrlCustom, String apiHeaderValue,
                           StellarTokenRevokedInterceptor.TokenRevokedListener tokenRevokedListener,
                           StellarNullTokenInterceptor.NullTokenListener ignoreNullAccessTokenListener, boolean enableLogging) {
      Controller.mApiUrl = apiUrl;
      Controller.mApiUrlCustom = apiUrlCustom;
      // Set before the rest of the setup because the parallel-request limit below and
      // getMaxItemsPerPage read resources through mContext.
      Controller.mContext = context;
      // The bool resource decides whether the null token interceptor is added
      boolean shouldEnableSentryNullTokenReporting = context.getResources().getBoolean(R.bool.enable_null_token_sentry_message);

      //setup cache
      File httpCache = new File(context.getCacheDir(), "http");
      mCache = new Cache(httpCache, SIZE_OF_CACHE_IN_MB);

      //setup interceptors
      OkHttpClient.Builder builder = StellarOkHttpClient.getBuilder();
      builder.cache(mCache);

      builder.connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS);
      builder.readTimeout(TIMEOUT_SOCKET, TimeUnit.SECONDS);

      // Application interceptors run in the order added: header, then refresh-and-retry,
      // token-revoked and null-token, each of the last three only when its condition holds.
      builder.addInterceptor(new StellarHeaderRequestInterceptor(context, apiHeaderValue));
      // Add Cache-Controll interceptor for caching
      builder.addNetworkInterceptor(new StellarCacheControlInterceptor(context));

      // The IS_THIRD_PARTY preference is read only here, so a change takes effect at the next
      // initialize call; when it is true, no refresh-and-retry interceptor is added.
      if (!new StellarSharedPrefsHelper(context).get(IS_THIRD_PARTY_KEY, false)) {
        builder.addInterceptor(new StellarRefreshAndRetryInterceptor(context));
      }
      /** Add TokenRevokedInterceptor if listener provided **/
      if (tokenRevokedListener != null) {
        builder.addInterceptor(new StellarTokenRevokedInterceptor(tokenRevokedListener));
      }
      if (shouldEnableSentryNullTokenReporting) {
        builder.addInterceptor(new StellarNullTokenInterceptor(ignoreNullAccessTokenListener));
      }

      /**
       * Setups Gson with the default value type adapters and date handling
       */
      Gson gson = new GsonBuilder()
          .registerTypeAdapter(Integer.class, mIntTypeAdapter)
          .registerTypeAdapter(Double.class, mDoubleTypeAdapter)
          .registerTypeAdapter(Double.TYPE, mDoubleTypeAdapter)
          .registerTypeAdapter(Boolean.class, mBooleanTypeAdapter)
          .registerTypeAdapter(String.class, mStringTypeAdapter)
          .registerTypeAdapter(mStringListType, mListStringTypeDeserializer)
          .registerTypeAdapter(Date.class, mTimezoneDateTypeDeserializer)
          .setDateFormat(STANDARD_DATE_FORMAT)
          .excludeFieldsWithoutExposeAnnotation()
          .create();

      /**
       * Setups Okhttp max calls parallel for api requests
       */

      int maxRequests = mContext.getResources().getInteger(R.integer.parallel_request_limit);
      // Example: a parallel_request_limit of 0 or a negative value gives 4 threads, while 6 gives
      // 6.
      if (maxRequests <= 0) {
        maxRequests = DEFAULT_PARALLEL_REQUEST_LIMIT;
      }

      // The fixed pool has maxRequests threads, so at most that many enqueued calls run at once,
      // and later calls wait in the pool's queue.
      Dispatcher dispatcher = new Dispatcher(Executors.newFixedThreadPool(maxRequests));

      builder.dispatcher(dispatcher);

      // Setup log level
      HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
      httpLoggingInterceptor.setLevel(enableLogging ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

      // Added as a network interceptor after the cache-control one, so it logs only traffic that
      // actually goes over the network, not responses served from the cache.
      builder.addNetworkInterceptor(httpLoggingInterceptor);

      OkHttpClient okHttpClient = builder.build();

      //setup rest adapter
      mRestAdapter = new Retrofit.Builder()
          .addConverterFactory(GsonConverterFactory.create(gson))
          .baseUrl(Controller.mApiUrl)
          .client(okHttpClient)
          .build();

      // Uses the same client and Gson as mRestAdapter with a different base URL; Retrofit rejects
      // a base URL that does not end in '/'.
      mRestAdapterCustom = new Retrofit.Builder()
          .addConverterFactory(GsonConverterFactory.create(gson))
          .baseUrl(Controller.mApiUrlCustom)
          .client(okHttpClient)
          .build();
    }

    @Override
    public void evictAllCache() {
      // No cache exists before initialize, so this does nothing then; an IOException during
      // eviction is printed and otherwise ignored.
      if (mCache == null) {
        return;
      }

      try {
        mCache.evictAll();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    @Override
    public void removeResponsesFromCache(String endpoint) {
      if (mCache == null) {
        return;
      }

      Iterator<String> cacheIterator;

      try {
        cacheIterator = mCache.urls();
      } catch (IOException e) {
        e.printStackTrace();
        return;
      }

      // Built only from the main API URL, so entries under mApiUrlCustom are never matched.
      String fullEndpoint = mApiUrl + endpoint;

      while (cacheIterator.hasNext()) {
        String url = cacheIterator.next();
        // Substring match: for endpoint api/info, every cached URL containing the base URL plus
        // api/info is removed, including variants with query strings and longer paths.
        if (url.contains(fullEndpoint)) {
          Log.d(TAG, "Successfully removed response \"" + fullEndpoint + "\" from cache.");
          // Removing through the cache's URL iterator evicts that entry.
          cacheIterator.remove();
        }
      }
    }

    public static <T> T deserialize(JsonObject jsonObject, Class<T> type) {
      Gson gson = new Gson();
      return gson.fromJson(jsonObject, type);
    }

    /**
     * Needs initialize to have set mContext. A missing resource, 0 or a negative value all give
     * null; for example 20 gives 20 and -1 gives null.
     */
    public static Integer getMaxItemsPerPage(int numberOfItemsId) {
      int maxItemsPerPage;

      try {
        maxItemsPerPage = mContext.getResources().getInteger(numberOfItemsId);
      } catch (Resources.NotFoundException e) {
        maxItemsPerPage = 0;
      }

      if (maxItemsPerPage <= 0) {
        return null;
      }

      return maxItemsPerPage;
    }

    /**
     * Fallback thread count for initialize when parallel_request_limit is not positive; being
     * static, it is set when the class loads, before initialize can run.
     */
    private static int DEFAULT_PARALLEL_REQUEST_LIMIT = 4;
    /**
     * Type of a String list, used to register the list deserializer
     */
    private static Type mStringListType = new TypeToken<List<String>>() {
    }.getType();
  }

}
