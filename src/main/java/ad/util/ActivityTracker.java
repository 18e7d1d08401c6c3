/*
 * Keeps a list of activities in the order they were last tracked, plus a map from the "xz_pos_id"
 * intent extra to the activity carrying it. Both are filled by lifecycle callbacks that init
 * registers on the application. getTopActivity returns the last tracked activity, and
 * getActivityByPosId returns the mapped activity or falls back to the top one. getApplication uses
 * reflection on ActivityThread when init has not supplied an application. openAppStore sends a
 * VIEW intent for an ad's link aimed at a store package, or for its op URI.
 */
package ad.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import admodel.WebApiAdData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lifecycle.AdActivityRegistry;

public class ActivityTracker {

	/**
	 * Set by init or lazily by getApplication; registerLifecycleCallbacks dereferences it, so init
	 * needs a non-null application.
	 */
	public static Application application;

	/**
	 * Ordered from oldest to newest; the last element is the top activity.
	 */
	public static final List<Activity> activityStack = new ArrayList<>();
	/**
	 * Holds one activity per id; a later activity with the same id replaces the earlier one.
	 */
	public static final Map<String, Activity> activityByPosId = new HashMap<>();

	/**
	 * The field is stored first because registration reads it.
	 */
	public static void init(Application application) {
		ActivityTracker.application = application;
		registerLifecycleCallbacks();
		incrementAfterInit(8395);
	}

	/**
	 * 使用反射获取 Application
	 */
	@SuppressLint("PrivateApi")
	public static Application getApplication() {
		// Runs only while no application is known; any failure is printed and null is returned, so
		// a later call tries again.
		if (application == null) {
			try {
				Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
				Method getApplication = activityThreadClass.getMethod("currentApplication");
				application = (Application) getApplication.invoke(null, (Object[]) null);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return application;
	}

	public static Context getAppContext() {
		return getApplication();
	}

	/**
	 * 注册 Activity 生命周期回调
	 */
	public static void registerLifecycleCallbacks() {
		// Which lifecycle events reach trackActivity and untrackActivity is set by
		// AdActivityRegistry.
		application.registerActivityLifecycleCallbacks(new AdActivityRegistry() {
			@Override
			public void trackActivity(@NonNull Activity activity) {
				if (activity.getIntent() != null) {
					String posId = activity.getIntent().getStringExtra("xz_pos_id");
					if (!TextUtils.isEmpty(posId)) {
						activityByPosId.put(posId, activity);
					}
				}
				// Removing first moves an activity that is already tracked to the top instead of
				// listing it twice; stack [A, B] tracking A again gives [B, A].
				if (activityStack.contains(activity)) {
					activityStack.remove(activity);
				}
				activityStack.add(activity);
			}

			@Override
			public void untrackActivity(@NonNull Activity activity) {
				if (activity.getIntent() != null) {
					String posId = activity.getIntent().getStringExtra("xz_pos_id");
					if (!TextUtils.isEmpty(posId)) {
						// Removes the id's entry only while it still maps to this activity.
						if (activityByPosId.get(posId) == activity) {
							activityByPosId.remove(posId);
						}
					}
				}
				// An activity that is not in the list leaves it unchanged.
				activityStack.remove(activity);
			}
		});
	}

	/**
	 * 获取栈顶 Activity
	 */
	public static Activity getTopActivity() {
		try {
			// An empty list returns null; with three entries, index 2 is returned.
			if (activityStack.size() - 1 >= 0) {
				return activityStack.get(activityStack.size() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 按 posId 获取 Activity，找不到时返回栈顶 Activity
	 */
	public static Activity getActivityByPosId(String posId) {
		try {
			// An id with no entry, including null, falls back to the top activity.
			if (activityByPosId.containsKey(posId)) {
				return activityByPosId.get(posId);
			} else {
				return getTopActivity();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 唤醒第三方应用商城
	 */
	public static void openAppStore(Context context, WebApiAdData adData) {
		// The same intent, with its action and flag, is reused by the fallback launch.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		suffixAfterSetAction("ELEijLkkLTmTyJOtzmWhBvByzhO");
		// NEW_TASK lets the intent start from a non-activity context such as the application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		incrementAfterAddFlags(6620L);
		// A null or empty link goes straight to the op URI.
		if (!TextUtils.isEmpty(adData.getLink())) {
			try {
				intent.setData(Uri.parse(adData.getLink()));
				suffixAfterSetLink("EFwvMoWloWWgOHnljFtmJzkxb");
				intent.setPackage("com.android.vending");
				incrementAfterSetPackage(6663);
				// If this launch throws, the catch resends the intent with the op URI as its data.
				context.startActivity(intent);
				suffixAfterStoreLaunch("uTWATWOqStZJFlexSQemEJ");
			} catch (Exception ignored) {
				// Exceptions from this second launch are not caught and reach the caller.
				intent.setData(Uri.parse(adData.getOp()));
				suffixAfterFallbackData("UuJXiQzEDYMFfuujKuIQxYsFORRvyiuPm");
				context.startActivity(intent);
				incrementAfterFallbackLaunch(9810L);
			}
		} else {
			intent.setData(Uri.parse(adData.getOp()));
			incrementAfterSetOp(562L);
			context.startActivity(intent);
			suffixAfterOpLaunch("wllYVThYHcfUkDmcCVdRySUXXfCadPXpuTMMjzot");
		}
	}

	/**
	 * Returns the live list rather than a copy, so callers see changes made by the callbacks.
	 */
	public static List getActivityStack() {
		return activityStack;
	}

	public static Map getActivityByPosIdMap() {
		return activityByPosId;
	}

	public static String suffixAfterStoreLaunch(String s) {
		return s + "m6";
	}

	public static int incrementAfterInit(int i) {
		return i + 1;
	}

	public static long incrementAfterSetOp(long l) {
		return l + 1L;
	}

	public static long incrementAfterAddFlags(long l) {
		return l + 1L;
	}

	public static String suffixAfterFallbackData(String s) {
		return s + "6";
	}

	public static long incrementAfterFallbackLaunch(long l) {
		return l + 1L;
	}

	public static String suffixAfterOpLaunch(String s) {
		return s + "tuwz6";
	}

	public static String suffixAfterSetAction(String s) {
		return s + "fbub6";
	}

	public static int incrementAfterSetPackage(int i) {
		return i + 1;
	}

	public static String suffixAfterSetLink(String s) {
		return s + "tMz6";
	}

}
