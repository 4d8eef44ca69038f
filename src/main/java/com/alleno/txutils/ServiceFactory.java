/*
 * Creates retrofit service proxies and caches one per base URL and interface, all sharing one
 * lazily built OkHttpClient. Every request passes an interceptor that adds the session's bearer
 * token when the request has no Authorization header, then lets RequestSigner add its headers.
 * Methods returning retrofit Call are wrapped so that a BaseCallback hears onStart before sending
 * and onFinish before each answer, with answers posted to the main thread.
 */
package com.alleno.txutils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alleno.txutils.network.callback.BaseCallback;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.security.RequestSigner;
import app.session.UserSession;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds and caches the retrofit services of the hospital server. The base URL is the string
 * resource api_base_url unless the system property server.url points elsewhere.
 */
public final class ServiceFactory {
    /**
     * Keys join the base URL and the interface name with '#', so one interface used with two base
     * URLs gets two proxies, and repeated requests for the same pair return the same instance.
     */
    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();
    private static OkHttpClient client;

    private ServiceFactory() {
    }

    public static <T> T getService(Class<T> service) {
        return getServiceForUrl(service, null);
    }

    public static <T> T create(Class<T> service) {
        return getService(service);
    }

    /** An empty URL means the default base URL. */
    @SuppressWarnings("unchecked")
    public static <T> T getServiceForUrl(Class<T> service, String url) {
        // A null or empty url falls back to baseUrl(), which is read at this moment, so a later
        // change of server.url only affects pairs that are not cached yet.
        String baseUrl = TextUtils.isEmpty(url) ? baseUrl() : url;
        // computeIfAbsent builds each proxy at most once per key; the callback executor posts to
        // the main looper, so every response callback runs on the UI thread.
        return (T) SERVICES.computeIfAbsent(baseUrl + "#" + service.getName(), key -> new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addCallAdapterFactory(new CallbackCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service));
    }

    public static String baseUrl() {
        // The server.url system property, when set, wins over the api_base_url resource; the
        // resource string is still loaded each time, because it is evaluated as the default
        // argument.
        return System.getProperty("server.url", TxSdk.getInstance().getContext().getString(R.string.api_base_url));
    }

    /**
     * Synchronized so two threads asking at the same moment cannot build two clients; the first
     * client built is kept for every later call.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder builder = chain.request().newBuilder();
                        String token = UserSession.getInstance().getAccessToken(TxSdk.getInstance().getContext());
                        // An Authorization header already on the request is kept; otherwise a
                        // non-empty session token is added as a Bearer value. The token is looked
                        // up on every request, so a new login takes effect without rebuilding the
                        // client.
                        if (chain.request().header("Authorization") == null && !TextUtils.isEmpty(token)) {
                            builder.header("Authorization", "Bearer " + token);
                        }
                        return chain.proceed(RequestSigner.addSignHeaders(builder).build());
                    })
                    .build();
        }
        return client;
    }

    /** Tells a BaseCallback when its request starts and finishes, around retrofit's own calls. */
    private static final class CallbackCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
            if (getRawType(returnType) != Call.class) {
                return null;
            }
            // For a method returning Call<Foo>, the upper bound of the first type argument gives
            // Foo, the type the Gson converter decodes.
            Type responseType = getParameterUpperBound(0, (java.lang.reflect.ParameterizedType) returnType);
            return new CallAdapter<Object, Call<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Call<Object> adapt(@NonNull Call<Object> call) {
                    return new CallbackCall<>(call, retrofit.callbackExecutor());
                }
            };
        }
    }

    private static final class CallbackCall<T> implements Call<T> {
        private final Call<T> delegate;
        private final Executor callbackExecutor;

        CallbackCall(Call<T> delegate, Executor callbackExecutor) {
            this.delegate = delegate;
            this.callbackExecutor = callbackExecutor;
        }

        @Override
        public void enqueue(@NonNull Callback<T> callback) {
            // Only callbacks extending BaseCallback get the start and finish hooks; a plain
            // retrofit Callback just receives its answer.
            BaseCallback<T> base = callback instanceof BaseCallback ? (BaseCallback<T>) callback : null;
            if (base != null) {
                // onStart runs synchronously on the enqueuing thread before the request is queued,
                // and it receives this wrapper, so a cancel made from it reaches the delegate.
                base.onStart(this);
            }
            delegate.enqueue(new Callback<T>() {
                // Answers reach the callbacks on retrofit's callback executor: the main thread.
                @Override
                public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                    // onFinish runs before the answer callback, so it has already run even if
                    // onResponse or onFailure throws.
                    callbackExecutor.execute(() -> {
                        if (base != null) {
                            base.onFinish();
                        }
                        // The wrapper, not retrofit's inner call, is passed, so callers get back
                        // the same Call they enqueued.
                        callback.onResponse(CallbackCall.this, response);
                    });
                }

                @Override
                public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                    callbackExecutor.execute(() -> {
                        if (base != null) {
                            base.onFinish();
                        }
                        callback.onFailure(CallbackCall.this, t);
                    });
                }
            });
        }

        @Override
        public Response<T> execute() throws IOException {
            // execute skips both the hooks and the executor and runs synchronously on the calling
            // thread.
            return delegate.execute();
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call<T> clone() {
            // The clone wraps the delegate's clone with the same executor, so a repeated call
            // keeps the start and finish hooks.
            return new CallbackCall<>(delegate.clone(), callbackExecutor);
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public okio.Timeout timeout() {
            return delegate.timeout();
        }
    }
}
