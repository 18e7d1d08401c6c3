/*
 * Routes each JsMessage from a page to a registered handler after checking the calling url's
 * permission. invoke() looks the method up among stateless and raw handlers first, then among
 * stateful factories. A stateless call answers synchronously through the returned CallResult;
 * stateful calls answer later through BridgeHost.sendResponse, and raw calls return no immediate
 * payload. Handler parameter types are read from each handler's generic superclass, and values
 * pass through JsParamConverter in both directions. Denied calls throw PermissionDeniedException,
 * unknown names return null, and an outdated permission config parks the call and answers with an
 * error.
 */
package com.bytedance.sdk.component.jsbridge;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * Mainly responsible for permission control and message type filtering.
 */
class JsBridgeDispatcher implements NamespaceRegistry.Listener {

    @NonNull
    private final PermissionChecker permissionManager;
    private final Map<String, JsMethod> statelessMethods = new HashMap<>();
    private final Map<String, StatefulMethod.Factory> statefulMethods = new HashMap<>();
    @NonNull
    private final BridgeHost callback;
    private final JsParamConverter paramConverter;
    @Nullable
    private final CallReporter reporter;
    private boolean useRemotePermission;

    /**
     * If true, every method is granted private permission without further checks.
     */
    private boolean privateMode;

    /**
     * Calls parked when the permission config is outdated; invoke() answers the page with an error
     * at once and returns an empty async result.
     */
    private final List<JsMessage> pendingCalls = new ArrayList<>();

    JsBridgeDispatcher(
            @NonNull JsBridgeBuilder options,
            @NonNull BridgeHost callback,
            @Nullable PermissionConfig policy
    ) {
        this.callback = callback;
        paramConverter = options.converter;
        // The checker gets the optional config and the builder's origin lists, reports back to
        // this dispatcher as its listener, and consults the builder's PermissionChecker as its
        // check callback.
        permissionManager = new PermissionChecker(policy, options.allowedOrigins, options.blockedOrigins);
        permissionManager.registerListener(this);
        permissionManager.setCheckCallback(options.permissionChecker);
        reporter = options.reporter;
        useRemotePermission = options.debugMode;
        privateMode = options.allowAnyHost;
    }

    public void registerStateless(String name, @NonNull JsStatelessMethod<?, ?> method) {
        // The name is set on the handler before it is stored; a second registration under the same
        // name replaces the first.
        method.setName(name);
        statelessMethods.put(name, method);
        JsBridgeLogger.logDebug("JsBridge stateless method registered: " + name);
    }

    @MainThread
    @NonNull
    private CallResult executeRawCall(@NonNull final JsMessage message, RawMethod rawMethod, PermissionLevel permissionLevel) throws Exception {
        // The raw method receives the request with the granted level. The returned result is not
        // sync and its payload is empty, so no answer comes from this return value.
        JsPermissionRequest request = new JsPermissionRequest(message.methodName, permissionLevel, new JsPermissionRequest.Callback() {

        });
        rawMethod.handle(message, request);
        return new CallResult(false, ResponseUtils.emptyResult());
    }

    @MainThread
    @Nullable
    CallResult invoke(@NonNull JsMessage message, @NonNull CallContext info) throws Exception {
        StatefulMethod.Factory factory;
        // A stateless entry that is neither a JsStatelessMethod nor a RawMethod falls through to
        // the stateful lookup below.
        JsMethod method = statelessMethods.get(message.methodName);
        try {
            if (method != null) {
                PermissionLevel permissionLevel = checkPermission(info.url, method);
                info.permission = permissionLevel;
                if (permissionLevel == null) { //check permission
                    // Error code 1 marks a permission denial; stateful denials below throw without
                    // reporting.
                    if (reporter != null) {
                        reporter.reportCallWithCode(info.url, message.methodName, 1);
                    }

                    JsBridgeLogger.logDebug("Permission denied, call: " + message);
                    throw new PermissionDeniedException(-1);
                }

                if (method instanceof JsStatelessMethod) {
                    JsBridgeLogger.logDebug("Processing stateless call: " + message);
                    return executeStateless(message, (JsStatelessMethod<?, ?>) method, info);
                } else if (method instanceof RawMethod) {
                    JsBridgeLogger.logDebug("Processing raw call: " + message);
                    return executeRawCall(message, (RawMethod) method, permissionLevel);
                }

            }

            factory = statefulMethods.get(message.methodName);
            if (factory != null) {
                // The factory makes a fresh handler for each call, so its state is per call; a
                // denied handler is cancelled before it is dropped.
                StatefulMethod handler = factory.create();
                handler.setName(message.methodName);
                PermissionLevel permissionLevel = checkPermission(info.url, handler);
                info.permission = permissionLevel;
                if (permissionLevel == null) {
                    JsBridgeLogger.logDebug("Permission denied, call: " + message);
                    handler.cancel();
                    throw new PermissionDeniedException(-1);
                }

                JsBridgeLogger.logDebug("Processing stateful call: " + message);
                return executeStateful(message, handler, info);
            }

        } catch (PermissionConfig.OutdatedConfigException e) {
            JsBridgeLogger.logError("No remote permission config fetched, call pending: " + message, e);
            // The call is kept in pendingCalls and the page is told of the error now, while the
            // caller gets a non-sync empty result.
            pendingCalls.add(message);
            callback.sendResponse(ResponseUtils.errorResult(e), message);
            return new CallResult(false, ResponseUtils.emptyResult());
        }

        // Reached when neither map has the name. Error code 2 marks an unregistered method, and
        // null tells the caller that nothing handled the call.
        if (reporter != null) {
            reporter.reportCallWithCode(info.url, message.methodName, 2);
        }

        JsBridgeLogger.logInfo("Received call: " + message + ", but not registered.");

        return null;
    }

    public void release() {
        // Stateful handlers still waiting on their callback are released before all registrations
        // are cleared.
        for (StatefulMethod method : activeHandlers) {
            method.release();
        }

        activeHandlers.clear();
        statelessMethods.clear();
        statefulMethods.clear();
        permissionManager.unregisterListener(this);
    }

    void registerStatefulMethod(String methodName, @NonNull StatefulMethod.Factory factory) {
        statefulMethods.put(methodName, factory);
        JsBridgeLogger.logDebug("JsBridge stateful method registered: " + methodName);
    }

    @NonNull
    private static Type[] getTypeArguments(Object method) {
        // For a handler declared as Foo extends JsStatelessMethod<JSONObject, String>, this yields
        // [JSONObject, String]. The cast requires the handler's direct superclass to bind type
        // arguments, so a handler class that extends a non-generic handler class fails here.
        Type genericSuperclass = method.getClass().getGenericSuperclass();
        if (genericSuperclass != null) {
            return ((ParameterizedType) genericSuperclass).getActualTypeArguments();
        } else {
            throw new IllegalStateException("Method is not parameterized?!");
        }
    }

    /**
     * Get permission level of a method.
     *
     * @param method    method
     * @param namespace namespace
     * @return permission level when access given method, null if not allowed.
     */
    private PermissionLevel checkPermission(String namespace, JsMethod method) {
        // With privateMode, every url gets PRIVATE; otherwise evaluateUrl decides, using the
        // remote config only when useRemotePermission is set. invoke() passes the page url as
        // namespace.
        return privateMode ? PermissionLevel.PRIVATE :
                permissionManager.evaluateUrl(useRemotePermission, namespace, method);
    }

    /**
     * Holds stateful handlers from invoke until their success or error callback fires; release()
     * releases whatever is left.
     */
    private final Set<StatefulMethod> activeHandlers = new HashSet<>();

    @MainThread
    @NonNull
    private CallResult executeStateful(
            @NonNull final JsMessage msg,
            @NonNull final StatefulMethod method,
            @NonNull CallContext info
    ) throws Exception {
        activeHandlers.add(method);
        Object p = convertParam(msg.params, method);
        method.invoke(p, info, new StatefulMethod.Callback() {

            @Override
            public void onSuccess(@Nullable Object result) {
                if (callback == null) {
                    return;
                }

                // A null result becomes "{}" before wrapping. The handler leaves the active set
                // only after its response is sent.
                String response = ResponseUtils.wrapSuccess(paramConverter.toJson(result));
                callback.sendResponse(response, msg);
                activeHandlers.remove(method);
            }

            @Override
            public void onError(@Nullable Throwable error) {
                if (callback == null) {
                    return;
                }

                callback.sendResponse(ResponseUtils.errorResult(error), msg);
                activeHandlers.remove(method);
            }
        });

        return new CallResult(false, ResponseUtils.emptyResult());
    }

    @MainThread
    @NonNull
    private CallResult executeStateless(@NonNull JsMessage msg, JsStatelessMethod handler, CallContext info) throws Exception {
        Object p = convertParam(msg.params, handler);
        Object result = handler.invoke(p, info);
        // The wrapped response is returned as a sync result, so the caller answers the page
        // directly.
        String json = ResponseUtils.wrapSuccess(paramConverter.toJson(result));
        return new CallResult(true, json);
    }

    private Object convertParam(String json, JsMethod method) throws JSONException {
        Type[] types = getTypeArguments(method);
        // The first type argument is the parameter type; for example, JSONObject yields a parsed
        // JSONObject.
        return paramConverter.fromJson(json, types[0]);
    }

    /**
     * success holds the syncCall flag. It is true only from executeStateless, where payload is the
     * full response; every other path sets false with an empty payload.
     */
    final static class CallResult {

        CallResult(boolean syncCall, @NonNull String json) {
            this.success = syncCall;
            this.payload = json;
        }

        boolean success;
        String payload;
    }
}
