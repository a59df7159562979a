/*
 * Tracks activities in a static stack in the order callers push them, and finishes them on
 * request. clearActivityTop, find and findPosition search from the top down by exact class, so the
 * most recently pushed instance wins and subclasses never match. The clearing methods pop entries
 * and finish each one that is not already finishing.
 */
package com.velravik.video.util;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import java.util.List;
import java.util.Stack;

/**
 * 用于Activity的管理
 */
public class ActivityStack {
    private static Stack<Activity> activityStack = new Stack<>();

    public static void add(Activity activity) {
        activityStack.push(activity);
    }

    public static void add(FragmentActivity activity) {
        activityStack.push(activity);
    }

    /**
     * 清除Activity栈指定Activity上面的activity
     * 没有指定class的activity  则清除全部Activity
     *
     * @param targetClass 目标Activity的class
     * @return 栈顶Activity
     */
    public static Activity clearActivityTop(
            Class<? extends Activity> targetClass) {
        // Example: with A, B, C, D from the bottom and target B, the index is 1; the loop pops and
        // finishes D then C, and the method returns B, which stays open. An absent class or a null
        // target clears the whole stack and returns null.
        int indexOf = findPosition(targetClass);
        if (indexOf == -1) {
            clearAll();
        } else {
            for (int i = activityStack.size() - 1; i > indexOf; --i) {
                finish(activityStack.pop());
            }
        }
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    /**
     * 退出所有Activity
     */
    public static void clearAll() {
        // Pops from the top, so activities finish in reverse push order.
        while (!activityStack.empty()) {
            finish(activityStack.pop());
        }
    }

    /**
     * 查找目标Activity
     *
     * @param targetClass 目标Activity的class
     */
    public static Activity find(Class<? extends Activity> targetClass) {
        Activity targetActivity = null;
        int pos = findPosition(targetClass);
        if (pos != -1) {
            targetActivity = activityStack.get(pos);
        }
        return targetActivity;
    }

    /**
     * 查找目标Activity在栈中的位置
     *
     * @return -1表示未找见
     */
    private static int findPosition(Class<? extends Activity> targetClass) {
        // Works on an array snapshot of the stack; a null targetClass skips the search and yields
        // -1.
        List<Activity> activities = activityStack.subList(0, activityStack.size());
        Object[] array = activities.toArray();
        int length = array.length;
        int indexOf = -1;
        if (targetClass != null) {
            for (int i = length - 1; i >= 0; i--) {
                if (targetClass == array[i].getClass()) {
                    indexOf = i;
                    break;
                }
            }
        }
        return indexOf;
    }

    /**
     * 完成Activity
     */
    private static void finish(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static Activity getTop() {
        // Stack.peek throws EmptyStackException on an empty stack, so call this only after an add;
        // removeTop, by contrast, does nothing when the stack is empty.
        return activityStack.peek();
    }

    /**
     * 退出Activity 并从栈中删除
     */
    public static void remove(Activity activity) {
        // Finishes the activity, unless it is already finishing, even when it was not on the stack.
        activityStack.remove(activity);
        finish(activity);
    }

    /**
     * 移除最上面的Activity
     */
    public static void removeTop() {
        if (!activityStack.empty()) {
            finish(activityStack.pop());
        }
    }

}
