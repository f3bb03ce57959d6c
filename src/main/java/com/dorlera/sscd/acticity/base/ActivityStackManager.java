/*
 * Keeps an ordered list of live activities behind one eagerly created instance, so callers can
 * find the foreground screen or close screens in bulk. Insertion order defines the stack, with the
 * last added on top. The closing methods call finish and drop entries themselves, so a later
 * removeActivity from onDestroy finds nothing left to remove.
 */
package com.dorlera.sscd.acticity.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已创建的 Activity（AbsActivity 创建时加入、销毁时移除），最后加入的在栈顶。
 * 所有方法都加锁，可在任意线程调用。
 */
public class ActivityStackManager {
    private static final ActivityStackManager instance = new ActivityStackManager();
    private final List<Activity> activityList = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Null and repeat adds are ignored, so each activity appears at most once.
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 栈顶的 Activity，栈空时返回 null
     */
    public synchronized Activity getTopActivity() {
        if (activityList.isEmpty()) {
            return null;
        }
        return activityList.get(activityList.size() - 1);
    }

    /**
     * 关闭全部 Activity
     */
    public synchronized void killAllActivity() {
        // Loops over a copy so the real list stays free to change, then empties it in one step.
        for (Activity activity : new ArrayList<>(activityList)) {
            finish(activity);
        }
        activityList.clear();
    }

    /**
     * 关闭除这两个类之外的全部 Activity
     */
    public synchronized void killAllActivityExceptTwo(Class<?> cls1, Class<?> cls2) {
        // The copy is needed because entries are removed inside the loop; removing from the list
        // being iterated would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityList)) {
            // Compares exact classes, so subclasses of cls1 or cls2 are still closed; a null
            // argument simply matches nothing.
            if (!activity.getClass().equals(cls1) && !activity.getClass().equals(cls2)) {
                finish(activity);
                activityList.remove(activity);
            }
        }
    }

    private void finish(Activity activity) {
        // Skips activities already finishing so finish is not requested twice.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
