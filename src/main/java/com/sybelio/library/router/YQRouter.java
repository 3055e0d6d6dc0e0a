/*
 * Process-wide router that turns a Postcard into an action. init must run first: it stores a
 * fallback context and the config that maps a path to RouteMeta, and getIntance throws until then.
 * navigation merges the registered route into the card and branches on route type. METHOD invokes
 * a method by reflection, FRAGMENT returns a new fragment instance, and any other type builds an
 * Intent and starts it on the main thread. Plugin and flutter cards can be diverted to
 * interceptors, failures reach the callback's onLost, and only the fragment path returns a value.
 */
package com.sybelio.library.router;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sybelio.library.router.exception.InitException;
import com.sybelio.library.router.exception.NoRouteFoundException;

import java.lang.reflect.Method;

/**
 * 路由核心
 */
public class YQRouter {

    private volatile static YQRouter instance;
    /**
     * Once true it stays true, so later init calls keep the first context and config.
     */
    private static boolean sInit;

    private static Context sContext;

    private static YQRouterConfigInterface sConfig;
    private IRouterInterceptInterface intercept;
    private IRouterInterceptInterface flutterIntercept;

    private YQRouter() {
    }

    /**
     * Only the first call takes effect. Its context becomes the fallback for any navigation given
     * a null context.
     */
    public static void init(Context context, YQRouterConfigInterface config) {
        if (!sInit) {
            sContext = context;
            sConfig = config;
            instance = new YQRouter();
        }
        sInit = true;
    }


    /**
     * Throws InitException before init, so build and navigation calls must come after it.
     */
    public static YQRouter getIntance() {
        if (sInit) {
            return instance;
        } else {
            throw new InitException("YQRouter 没有初始化 init方法");
        }
    }

    /**
     * Handles plugin cards on the Activity and fragment paths. The flutter interceptor is checked
     * first, so a card marked both goes to it whenever it is set.
     */
    public void setIRouterInterceptInterface(IRouterInterceptInterface aIntercept) {
        intercept = aIntercept;
    }

    public void setFlutterIntercept(IRouterInterceptInterface flutterIntercept) {
        this.flutterIntercept = flutterIntercept;
    }

    /**
     * Only parses the target; route lookup happens in navigation, so an unknown path is noticed
     * only there.
     */
    public Postcard build(Uri uri) {
        return new Postcard().withUri(uri);
    }

    public Postcard build(String path) {
        return new Postcard().withPath(path);
    }

    public Postcard build(Class clazz) {
        return new Postcard().withClazz(clazz);
    }

    /**
     * A requestCode of -1 means a plain start without a result.
     */
    public Object navigation(final Context context, final Postcard postcard, final NavigationCallback callback) {
        return navigation(context, postcard, -1, callback);
    }

    public Object navigation(final Context context, final Postcard postcard, final int requestCode, final NavigationCallback callback) {
        try {
            // Uses the init context when none is given. For a non-Activity context this also leads
            // to FLAG_ACTIVITY_NEW_TASK further down.
            final Context ctx = null == context ? sContext : context;
            // The card is filled from the registered route before any type check, because
            // routeType, targetName and params are read right after.
            complete(postcard);
            // For METHOD routes the path is the method name. A new instance of the target class is
            // made with its no-arg constructor, and the method with that name is looked up by the
            // declared parameter types. It is then called with values read from the Bundle under
            // each item's key. For example, path "refresh" with one INT item keyed "id" passes the
            // bundle's id, or 0 if absent.
            if (postcard.getRouteType() == RouteType.METHOD) {
                Class clazz = postcard.getTargetClazz();
                if (null == clazz && !TextUtils.isEmpty(postcard.getTargetName())) {
                    clazz = Class.forName(postcard.getTargetName());
                }
                if (null != clazz) {
                    Object ins = clazz.newInstance();
                    ParamsItem[] paramsItems = postcard.getParams();
                    if (null != paramsItems && paramsItems.length > 0) {
                        Class<?>[] pars = new Class[paramsItems.length];
                        Object[] values = new Object[paramsItems.length];
                        int length = paramsItems.length;


                        // Parameter order follows the order of the declared items, so it has to
                        // match the method signature.
                        for (int i = 0; i < length; i++) {
                            pars[i] = paramsItems[i].getTypeClazz();
                            values[i] = getParamsFromBundle(postcard, paramsItems[i].key, paramsItems[i].type);
                        }
                        Method method = clazz.getDeclaredMethod(postcard.getPath(), pars);
                        method.invoke(ins, values);
                    } else {
                        Method method = clazz.getDeclaredMethod(postcard.getPath());
                        method.invoke(ins);
                    }
                } else {
                    // With no class and no name to load, the route is reported lost. A name that
                    // cannot be loaded throws instead and reaches the catch below.
                    if (null != callback) {
                        callback.onLost(postcard);
                    }
                }
            } else if (postcard.getRouteType() == RouteType.FRAGMENT) {
                // Fragment routes are built without an Intent, so interceptors get null for it,
                // and their result is returned to the caller.
                if (flutterIntercept != null && postcard.isFlutter()) {
                    return flutterIntercept.onPluginIntercept(ctx, null, postcard);
                } else if (intercept != null && postcard.isPlugin()) {
                    return intercept.onPluginIntercept(ctx, null, postcard);
                } else {
                    // The target needs a public no-arg constructor. The Bundle is attached as
                    // arguments for either Fragment type; any other object is returned without it.
                    Object ins = Class.forName(postcard.getTargetName()).getConstructor().newInstance();
                    if (ins instanceof Fragment) {
                        ((Fragment) ins).setArguments(postcard.getBundle());
                    } else if (ins instanceof androidx.fragment.app.Fragment) {
                        ((androidx.fragment.app.Fragment) ins).setArguments(postcard.getBundle());
                    }
                    return ins;
                }
            } else {

                int flags = postcard.getFlag();
                final Intent intent = new Intent();

                // Plugin and flutter targets are addressed only by name within the context's
                // application package, with no class loaded. Regular targets must resolve to a
                // class, loading it by name if needed; a bad name throws into the catch below.
                if (postcard.isPlugin() || postcard.isFlutter()) {
                    if (!TextUtils.isEmpty(postcard.getTargetName())) {
                        intent.setComponent(new ComponentName(ctx.getApplicationInfo().packageName, postcard.getTargetName()));
                    }
                } else {
                    if (null == postcard.getTargetClazz()) {
                        postcard.setTargetClazz(Class.forName(postcard.getTargetName()));
                    }
                    intent.setClass(ctx, postcard.getTargetClazz());
                }

                // onFound fires before the Activity is started, even if starting it later fails.
                if (callback != null) {
                    callback.onFound(postcard);
                }


                // The same Bundle is read again after the start for page_close and animate, so
                // those control keys also travel as extras.
                final Bundle bundle = postcard.getBundle();

                intent.putExtras(bundle);
                // Caller flags replace everything. Otherwise a non-Activity context gets
                // FLAG_ACTIVITY_NEW_TASK, which Android requires to start an Activity from such a
                // context.
                if (-1 != flags) {
                    intent.setFlags(flags);
                } else if (!(ctx instanceof Activity)) {    // Non-activity context needs a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }


                // The start is posted to the main looper, so it runs after navigation has already
                // returned null, and errors here reach only the callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (flutterIntercept != null && postcard.isFlutter()) {
                                flutterIntercept.onPluginIntercept(ctx, intent, postcard);
                            } else if (intercept != null && postcard.isPlugin()) {
                                intercept.onPluginIntercept(ctx, intent, postcard);
                            } else if (requestCode > 0) {  // Need start for result
                                if (null == postcard.getSource()) {
                                    ((Activity) ctx).startActivityForResult(intent, requestCode);
                                } else {
                                    if (postcard.getSource() instanceof Fragment) {
                                        Fragment fragment = (Fragment) postcard.getSource();
                                        fragment.startActivityForResult(intent, requestCode);
                                    } else if (postcard.getSource() instanceof androidx.fragment.app.Fragment) {
                                        androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) postcard.getSource();
                                        fragment.startActivityForResult(intent, requestCode);
                                    } else {
                                        ((Activity) ctx).startActivityForResult(intent, requestCode);
                                    }
                                }
                            } else {
                                ctx.startActivity(intent);
                            }
                            // A page_close value of 1 finishes the calling Activity, but only when
                            // the context is an Activity.
                            if (bundle.getInt(RouterKeyWord.CLOSE_PAGE) == 1 && ctx instanceof Activity) {
                                ((Activity) ctx).finish();
                            }
                            // A missing animate key counts as true, so the transition is
                            // suppressed only when the extra is explicitly false.
                            if(!bundle.getBoolean(RouterKeyWord.ANIMATE, true) && ctx instanceof Activity) {
                                ((Activity) ctx).overridePendingTransition(0, 0);
                            }
                            if (callback != null) {
                                callback.onArrival(postcard);
                            }
                        } catch (Exception ex) {
                            if (callback != null) {
                                callback.onLost(postcard);
                            }
                        }
                    }
                });

            }
        } catch (NoRouteFoundException ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.onLost(postcard);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.onLost(postcard);
            }
        }

        return null;
    }

    /**
     * A null card throws NoRouteFoundException. An unregistered path gives a null RouteMeta, which
     * setRouteMeta skips before it still reads the Uri and the params map.
     */
    private void complete(Postcard postcard) throws NoRouteFoundException {
        if (postcard == null) {
            throw new NoRouteFoundException("No postcard!");
        }
        RouteMeta routeMeta = getMeta(postcard.getPath());
        postcard.setRouteMeta(routeMeta);
    }

    /**
     * Missing keys give the defaults used here: false for BOOLEAN, "" for STRING and zero for
     * numbers. CHAR is read with getCharSequence, and unlisted types give null.
     */
    private Object getParamsFromBundle(Postcard postcard, String key, Type type) {
        switch (type) {

            case BOOLEAN:
                return postcard.getBundle().getBoolean(key, false);
            case STRING:
                return postcard.getBundle().getString(key, "");
            case DOUBLE:
                return postcard.getBundle().getDouble(key);
            case SHORT:
                return postcard.getBundle().getShort(key);
            case LONG:
                return postcard.getBundle().getLong(key);
            case INT:
                return postcard.getBundle().getInt(key);
            case CHAR:
                return postcard.getBundle().getCharSequence(key);
            case FLOAT:
                return postcard.getBundle().getFloat(key);
            default:
                break;
        }
        return null;
    }

    /**
     * Delegates to the config given to init; the path is the Postcard's, without its leading
     * slash.
     */
    private RouteMeta getMeta(String path) {
        return sConfig.getRouteMeta(path);
    }


}
