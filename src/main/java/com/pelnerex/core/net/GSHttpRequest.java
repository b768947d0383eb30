/*
 * Extends HttpRequester with app-wide settings read from the static GSHttpRequestHelper and with
 * tracking per activity. execute checks the task's status. forceExecute puts the task into a
 * static map keyed by its activity before calling the base execute, and onCompleted and onCanceled
 * remove it again. cancelActivityAllRequests takes an activity's whole list out of the map and
 * cancels each task.
 */
package com.pelnerex.core.net;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.pelnerex.core.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app's HTTP task: host, headers, timeout and interception come from the app's
 * GSHttpRequestHelper. A task started with execute(true) from an activity is kept in that
 * activity's stack until it ends, so the activity can cancel what it still has running.
 */
public abstract class GSHttpRequest<T extends HttpResult> extends HttpRequester<T> {
    private static final String TAG = "GSHttpRequest";

    /**
     * Set once by the application before any request runs.
     */
    public static GSHttpRequestHelper GSHttpRequestHelper;

    /**
     * Weak keys let a destroyed activity be collected even if its list was never removed; every
     * access synchronizes on the map itself.
     */
    private static final Map<Activity, List<GSHttpRequest<?>>> ACTIVITY_REQUESTS = new WeakHashMap<>();

    public GSHttpRequest(@Nullable Context context, @Nullable TaskListener<T> taskListener, Class<T> classType) {
        super(context, taskListener, classType);
    }

    /**
     * Runs the task once: a task that has already started is not run again (see forceExecute).
     */
    @Override
    public void execute() {
        execute(true);
    }

    /**
     * @param addToStack keep the task in its activity's stack, so leaving the activity cancels it
     */
    public void execute(boolean addToStack) {
        // Only INIT passes, so execute does not restart a finished or cancelled task either.
        if (status != TaskStatus.INIT) {
            LogUtil.w(TAG, getClass().getSimpleName() + " has already been executed: " + status);
            return;
        }
        forceExecute(addToStack);
    }

    /**
     * Runs the task whatever its status.
     */
    public void forceExecute(boolean addToStack) {
        if (addToStack) {
            // Tracked before the base execute runs, so the task is in the list before any
            // completion can remove it.
            push(this);
        }
        super.execute();
    }

    public static boolean isActivityHasRequesting(Activity activity) {
        synchronized (ACTIVITY_REQUESTS) {
            List<GSHttpRequest<?>> requests = ACTIVITY_REQUESTS.get(activity);
            if (requests == null) {
                return false;
            }
            for (GSHttpRequest<?> request : requests) {
                if (request.status == TaskStatus.INIT || request.status == TaskStatus.STARTED) {
                    return true;
                }
            }
            return false;
        }
    }

    public static void cancelActivityAllRequests(Activity activity) {
        List<GSHttpRequest<?>> requests;
        synchronized (ACTIVITY_REQUESTS) {
            // The list is taken out under the lock and cancelled outside it. Because the list is
            // already out of the map, the pop inside onCanceled finds nothing and cannot change
            // the list being iterated.
            requests = ACTIVITY_REQUESTS.remove(activity);
        }
        if (requests == null) {
            return;
        }
        for (GSHttpRequest<?> request : requests) {
            request.cancel();
        }
    }

    private static void push(GSHttpRequest<?> request) {
        Context context = request.getContext();
        // Tasks with a null context or a context that is not an activity are never tracked, so an
        // activity cannot cancel them.
        if (!(context instanceof Activity)) {
            return;
        }
        synchronized (ACTIVITY_REQUESTS) {
            List<GSHttpRequest<?>> requests = ACTIVITY_REQUESTS.get(context);
            if (requests == null) {
                requests = new ArrayList<>();
                ACTIVITY_REQUESTS.put((Activity) context, requests);
            }
            if (!requests.contains(request)) {
                requests.add(request);
            }
        }
    }

    private static void pop(GSHttpRequest<?> request) {
        Context context = request.getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        synchronized (ACTIVITY_REQUESTS) {
            List<GSHttpRequest<?>> requests = ACTIVITY_REQUESTS.get(context);
            if (requests != null) {
                requests.remove(request);
                // Removes the empty list so the map holds only activities that still have tracked
                // tasks.
                if (requests.isEmpty()) {
                    ACTIVITY_REQUESTS.remove(context);
                }
            }
        }
    }

    @CallSuper
    @Override
    protected boolean onCompleted(@Nullable T result, Exception exception) {
        // Untracks the task before the base handling runs; an override that skips super leaves the
        // task in its activity's list.
        pop(this);
        return super.onCompleted(result, exception);
    }

    @CallSuper
    @Override
    protected boolean onCanceled() {
        pop(this);
        return super.onCanceled();
    }

    /**
     * "/module/version/action", appended to the host.
     */
    protected String getPath(String module, String version, String action) {
        // getPath("user", "v1", "login") gives "/user/v1/login"; nothing is escaped, and null
        // parts appear as "null".
        return "/" + module + "/" + version + "/" + action;
    }

    @Override
    protected String getHost() {
        return GSHttpRequestHelper.getHost();
    }

    @Override
    protected int getTimeOutMS() {
        return GSHttpRequestHelper.getTimeOut();
    }

    /**
     * Subclasses that add headers call super first.
     */
    @CallSuper
    @Override
    protected void setHeader(Map<String, String> header) {
        // Hands the helper the header map to fill together with this request's getPath() result.
        GSHttpRequestHelper.setHeader(header, getPath());
    }

    @Override
    protected InterceptResult isInterceptionCode(T result, Context context) {
        return GSHttpRequestHelper.intercept(result, context);
    }
}
