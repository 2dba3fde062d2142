/*
 * Looks up resource ids by name and type in the running app's package, then uses the id to read
 * strings, colours and drawables, inflate layouts and find views; small null-tolerant visibility
 * helpers sit alongside. Every lookup goes through getIdentifier, so an unknown name, a null
 * context or an empty name all end as id 0. Each reader checks for 0 before touching the resource.
 * Many methods are only second names for another one. Views found or inflated come back as the
 * caller's chosen view type, without a check.
 */
package com.ew.intl.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Resources looked up by name in the app's own package (context.getPackageName()), since the SDK
 * ships without an R class of its own. An unknown name gives the id 0, as
 * Resources.getIdentifier does; the value readers then give "", 0 or null.
 */
public class ResourceUtil {

    /**
     * Tag for the warnings logged when a string or layout name is unknown.
     */
    private static final String TAG = LogUtils.makeLogTag("ResourceUtil");

    /**
     * Returns 0 early for a null context or an empty name instead of asking Resources. type is the
     * resource kind, so getIdentifier(ctx, "main", "layout") looks for the layout named main in
     * the app's package.
     */
    public static int getIdentifier(Context context, String name, String type) {
        if (context == null || StringUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    /**
     * Same lookup as getDrawableId; images are read from the drawable type only, never from
     * mipmap.
     */
    public static int getImageId(Context context, String name) {
        return getDrawableId(context, name);
    }

    public static int getMipmapId(Context context, String name) {
        return getIdentifier(context, name, "mipmap");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getDimenId(Context context, String name) {
        return getIdentifier(context, name, "dimen");
    }

    public static int getDimensionId(Context context, String name) {
        return getDimenId(context, name);
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    public static int getRawId(Context context, String name) {
        return getIdentifier(context, name, "raw");
    }

    public static int getMenuId(Context context, String name) {
        return getIdentifier(context, name, "menu");
    }

    public static int getAttrId(Context context, String name) {
        return getIdentifier(context, name, "attr");
    }

    public static int getIntegerId(Context context, String name) {
        return getIdentifier(context, name, "integer");
    }

    /**
     * "" for an unknown name.
     */
    public static String getString(Context context, String name) {
        // The empty argument array steers the other overload to context.getString(id) without
        // formatting, so a stored text such as "100%" comes back as is.
        return getString(context, name, new Object[0]);
    }

    /**
     * The named string formatted with formatArgs (the callers pass the store's response code).
     */
    public static String getString(Context context, String name, Object... formatArgs) {
        int id = getIdentifier(context, name, "string");
        if (id == 0) {
            LogUtils.w(TAG, "getString: no string named " + name);
            return "";
        }
        // Formatting happens only when args are given: with a string "Error %1$d" and the argument
        // 404 the result is "Error 404".
        return formatArgs.length == 0 ? context.getString(id) : context.getString(id, formatArgs);
    }

    public static String getStringByName(Context context, String name) {
        return getString(context, name);
    }

    /**
     * The named string formatted with args; "" for an unknown name.
     */
    public static String getFormattedString(Context context, String name, Object... args) {
        return getString(context, name, args);
    }

    public static String formatString(Context context, String name, Object... args) {
        return getFormattedString(context, name, args);
    }

    public static String getFormatString(Context context, String name, Object... args) {
        return getFormattedString(context, name, args);
    }

    public static String getStringWithArgs(Context context, String name, Object... args) {
        return getFormattedString(context, name, args);
    }

    /**
     * The colour value (not its id); 0 (transparent) for an unknown name.
     */
    public static int getColor(Context context, String name) {
        int id = getColorId(context, name);
        // 0 is also the value of a real fully transparent colour, so the caller cannot tell it
        // from an unknown name.
        return id == 0 ? 0 : context.getColor(id);
    }

    /**
     * Null for an unknown name.
     */
    public static ColorStateList getColorStateList(Context context, String name) {
        int id = getColorId(context, name);
        return id == 0 ? null : context.getColorStateList(id);
    }

    /**
     * Null for an unknown name.
     */
    public static Drawable getDrawable(Context context, String name) {
        int id = getDrawableId(context, name);
        return id == 0 ? null : context.getDrawable(id);
    }

    /**
     * Null for an unknown name; attached to root when root is not null.
     */
    public static View inflateLayout(Context context, String layoutName, ViewGroup root) {
        int id = getLayoutId(context, layoutName);
        if (id == 0) {
            LogUtils.w(TAG, "inflateLayout: no layout named " + layoutName);
            return null;
        }
        // With a non-null root, LayoutInflater attaches the new views and returns root itself, not
        // the inflated layout's top view. With a null root it returns the top view unattached.
        return LayoutInflater.from(context).inflate(id, root);
    }

    public static View inflate(Context context, String layoutName, ViewGroup root) {
        return inflateLayout(context, layoutName, root);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T inflateView(Activity activity, String layoutName, ViewGroup root) {
        // The cast is unchecked: a T that does not match the returned view fails with
        // ClassCastException where the result is assigned.
        return (T) inflateLayout(activity, layoutName, root);
    }

    /**
     * Null when the name is unknown or the activity holds no such view.
     */
    public static <T extends View> T findViewByName(Activity activity, String idName) {
        int id = getIdentifier(activity, idName, "id");
        // Ids come from the "id" type, so idName is the view id's bare name, as in
        // findViewByName(activity, "btn") for the id named btn.
        return id == 0 ? null : activity.<T>findViewById(id);
    }

    /**
     * Null when the name is unknown or parent holds no such view.
     */
    public static <T extends View> T findViewByName(View parent, String idName) {
        if (parent == null) {
            return null;
        }
        int id = getIdentifier(parent.getContext(), idName, "id");
        return id == 0 ? null : parent.<T>findViewById(id);
    }

    public static <T extends View> T findView(Activity activity, String idName) {
        return findViewByName(activity, idName);
    }

    public static <T extends View> T findView(View parent, String idName) {
        return findViewByName(parent, idName);
    }

    public static <T extends View> T findViewInView(View parent, String idName) {
        return findViewByName(parent, idName);
    }

    public static <T extends View> T findChildViewByName(View parent, String idName) {
        return findViewByName(parent, idName);
    }

    /**
     * VISIBLE when visible is true, GONE otherwise; a null view is ignored.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            // GONE, not INVISIBLE, so a hidden view also gives up its layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void hideView(View view) {
        setVisible(view, false);
    }

    public static void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /**
     * Back to the default state: visible and enabled.
     */
    public static void resetView(View view) {
        // Undoes both hideView and setViewEnabled(view, false); both steps ignore a null view.
        setVisible(view, true);
        setViewEnabled(view, true);
    }
}
