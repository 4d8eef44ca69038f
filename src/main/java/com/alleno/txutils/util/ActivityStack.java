/*
 * Keeps a process-wide record of open activities in a static Stack, where push appends and the
 * last element counts as the top. Callers push each activity and take it out again, either with
 * remove or with the finish methods, which drop it from the stack and call finish. Lookups search
 * the same stack by class, by simple name or by full class name. currentActivity is set separately
 * and is held apart from the stack, and isAppInBackground reads process importance without
 * touching the stack.
 */
package com.alleno.txutils.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Stack;

import app.log.AppLog;

/**
 * activity堆栈式管理 页面控制管理-单例管理
 */
public class ActivityStack {
    private static ActivityStack instance;
    private static Stack<Activity> activityStack = new Stack<>();

    private Activity currentActivity;

    private ActivityStack() {
    }

    //单一实例
    public static ActivityStack getInstance() {
        // Created lazily on the first call; activityStack is static, so the record does not depend
        // on this instance.
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 判断app是否在后台
     * @param context Context
     * @return boolean
     */
    public static boolean isAppInBackground(Context context) {
        // A null context reports foreground, and so does a process list with no entry named after
        // the package.
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.processName.equals(context.getPackageName())) {
                // Any importance other than IMPORTANCE_FOREGROUND, such as visible or service,
                // counts as background; the loop stops at the first process with the package name.
                if (info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    AppLog.d("");
                    return true;
                } else {
                    AppLog.d("");
                }
                break;
            }
        }
        return false;
    }

    /**
     * 添加2堆栈
     * @param activity 页面
     */
    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 堆栈顶的activity
     * @return Activity
     */
    public Activity top() {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        // Returns the most recently pushed activity without removing it.
        return activityStack.lastElement();
    }

    /**
     * Class查找对应活动
     * @param clazz Activity对应的Class
     * @return Activity
     */
    public Activity findByClass(Class<?> clazz) {
        // Scans from the bottom, so when several instances of a class are present the oldest is
        // returned; subclasses do not match.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(clazz)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 类名字符串找到对应的Activity
     * @param simpleName 对活动名称去包名
     * @return Activity
     */
    public Activity findBySimpleName(String simpleName) {
        for (Activity activity : activityStack) {
            String className = activity.getClass().getSimpleName();
            // getSimpleName carries no package, so lastIndexOf returns -1 and the substring starts
            // at 0; for example "MainActivity" is compared whole.
            String activityName = className.substring(className.lastIndexOf(".") + 1);
            if (TextUtils.equals(activityName, simpleName)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 通过clasName找到对应的Activity
     * @param clazz Activity
     * @return Activity
     */
    public Activity findByClassName(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        // Searches from the top down, so unlike findByClass it returns the newest matching
        // instance.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().getName().equals(clazz.getName())) {
                return activity;
            }
        }
        return null;
    }

    /**
     * remove对应的Activity
     * @param activity Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 移除某一类Activity
     * @param cls Class
     */
    public void finishBySimpleName(Class<?> cls) {
        // Walking from the end keeps the indexes still to be visited valid after remove(i); for
        // example, with [A, B, A] it removes index 2 and then index 0. Matching is by simple name,
        // so same-named classes from different packages are all finished.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getClass().getSimpleName().equals(cls.getSimpleName())) {
                Activity activity = activityStack.get(i);
                activityStack.remove(i);
                activity.finish();
            }
        }
    }

    /**
     * 除某个Activity，其余全部退出
     * @param cls Class
     */
    public void finishAllExcept(Class<?> cls) {
        if (cls == null) {
            return;
        }
        // Same reverse walk as above; every activity whose full class name differs from cls is
        // finished and removed, which leaves only instances of cls.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (!activity.getClass().getName().equals(cls.getName())) {
                activity.finish();
                activityStack.remove(i);
            }
        }
    }

    /**
     * 当前Activity
     * @return Activity
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void remove(Activity activity) {
        // Only drops the entry and does not call finish, unlike finishActivity; an activity that
        // is not on the stack is ignored.
        if (activityStack != null && activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }

    /**
     * This value is not tied to the stack: callers must set it themselves, and it keeps its last
     * value until it is replaced.
     */
    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }
}
