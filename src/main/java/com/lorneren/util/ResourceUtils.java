/*
 * Finds resources by name instead of by generated R ids. Every lookup goes through getResourceId,
 * which calls Resources.getIdentifier against the app's own package. The typed getters only fix
 * the type argument. The value readers load a resource or inflate a layout only when the id is not
 * 0, so an unknown name, a null name or a null context never reaches the Android call. The view
 * helpers at the end switch visibility only between VISIBLE and GONE.
 */
package com.lorneren.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Resources looked up by name in the app's own package (context.getPackageName()). An unknown name
 * gives the id 0, as Resources.getIdentifier does; the value readers then give "" or null.
 */
public class ResourceUtils {

    private static final String TAG = LogUtils.makeLogTag("ResourceUtils");

    public static int getResourceId(Context context, String name, String type) {
        if (context == null || StringUtils.isEmpty(name)) {
            return 0;
        }
        // getIdentifier also accepts a full "type/name" or "package:type/name" in name, and then
        // type may be null.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdentifier(Context context, String name, String type) {
        return getResourceId(context, name, type);
    }

    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    public static int getMipmapId(Context context, String name) {
        return getResourceId(context, name, "mipmap");
    }

    public static int getStyleId(Context context, String name) {
        return getResourceId(context, name, "style");
    }

    /**
     * Themes are style resources.
     */
    public static int getThemeId(Context context, String name) {
        return getStyleId(context, name);
    }

    public static int getColorId(Context context, String name) {
        return getResourceId(context, name, "color");
    }

    public static int getIntegerId(Context context, String name) {
        return getResourceId(context, name, "integer");
    }

    public static int getDimenId(Context context, String name) {
        return getResourceId(context, name, "dimen");
    }

    public static int getAnimId(Context context, String name) {
        return getResourceId(context, name, "anim");
    }

    public static int getArrayId(Context context, String name) {
        return getResourceId(context, name, "array");
    }

    /**
     * "" for an unknown name.
     */
    public static String getString(Context context, String name) {
        int id = getResourceId(context, name, "string");
        if (id == 0) {
            LogUtils.w(TAG, "getString: no string named " + name);
            return "";
        }
        // A null context never reaches this line, because getResourceId returns 0 for it.
        return context.getString(id);
    }

    /**
     * "" for an unknown name.
     */
    public static String getFormattedString(Context context, String name, Object... formatArgs) {
        int id = getResourceId(context, name, "string");
        if (id == 0) {
            LogUtils.w(TAG, "getFormattedString: no string named " + name);
            return "";
        }
        // formatArgs follow String.format rules, so arguments that do not fit the string's
        // placeholders make Context.getString throw.
        return context.getString(id, formatArgs);
    }

    /**
     * Null for an unknown name.
     */
    public static Drawable getDrawable(Context context, String name) {
        int id = getDrawableId(context, name);
        // Context.getDrawable resolves theme-dependent drawables against the context's theme.
        return id == 0 ? null : context.getDrawable(id);
    }

    /**
     * Null for an unknown name.
     */
    public static ColorStateList getColorStateList(Context context, String name) {
        int id = getColorId(context, name);
        return id == 0 ? null : context.getColorStateList(id);
    }

    /**
     * Null for an unknown name; attached to parent when parent is not null.
     */
    public static View inflate(Context context, String layoutName, ViewGroup parent) {
        int id = getLayoutId(context, layoutName);
        if (id == 0) {
            LogUtils.w(TAG, "inflate: no layout named " + layoutName);
            return null;
        }
        // With a parent, inflate attaches the new view and returns the parent itself, not the
        // inflated view; without a parent it returns the layout's root, and the layout params from
        // XML are not applied.
        return LayoutInflater.from(context).inflate(id, parent);
    }

    public static View inflateView(Activity activity, String layoutName, ViewGroup parent) {
        return inflate(activity, layoutName, parent);
    }

    /**
     * Null when the name is unknown or the activity holds no such view.
     */
    public static <T extends View> T findView(Activity activity, String idName) {
        int id = getResourceId(activity, idName, "id");
        // The cast to T is unchecked, so a wrong type fails with ClassCastException where the
        // caller assigns the result; a null activity gives id 0 and so null.
        return id == 0 ? null : activity.<T>findViewById(id);
    }

    /**
     * Null when the name is unknown or parent holds no such view.
     */
    public static <T extends View> T findViewByName(View parent, String idName) {
        if (parent == null) {
            return null;
        }
        // The id is resolved in the package of the parent's context, and only the parent and its
        // descendants are searched.
        int id = getResourceId(parent.getContext(), idName, "id");
        return id == 0 ? null : parent.<T>findViewById(id);
    }

    public static <T extends View> T findChildView(View parent, String idName) {
        return findViewByName(parent, idName);
    }

    /**
     * VISIBLE when visible is true, GONE otherwise; a null view is ignored.
     */
    public static void setViewVisible(View view, boolean visible) {
        if (view != null) {
            // GONE also takes the view out of layout, so its siblings move into the space it held.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * GONE when gone is true, VISIBLE otherwise.
     */
    public static void setGone(View view, boolean gone) {
        setViewVisible(view, !gone);
    }

    public static void showView(View view) {
        setViewVisible(view, true);
    }

    public static void hideView(View view) {
        setViewVisible(view, false);
    }
}
