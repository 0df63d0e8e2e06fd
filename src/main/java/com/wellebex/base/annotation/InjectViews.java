/*
 * Binds views by reflection: each @InjectView field is matched to the R.id entry with the same
 * name and set to the view found under the given root. Fields declared in superclasses are
 * included. The walk goes upward until a class whose name starts with "android.", so it also stops
 * at support-library classes such as FragmentActivity.
 */
package com.wellebex.base.annotation;

import android.view.View;

import com.wellebex.R;

import java.lang.reflect.Field;

/**
 * 为 {@link InjectView} 字段赋值，包括父类中的字段（到 android 类为止）
 */
public final class InjectViews {

    private InjectViews() {
    }

    public static void inject(Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(InjectView.class)) {
                    continue;
                }
                // An unknown name yields View.NO_ID, for which findViewById returns null, so the
                // field keeps its current value. A field whose type does not accept the found view
                // makes field.set throw IllegalArgumentException.
                View view = root.findViewById(idOf(field.getName()));
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(field.toString(), e);
                }
            }
        }
    }

    /** R.id.name，没有时返回 View.NO_ID */
    private static int idOf(String name) {
        try {
            return R.id.class.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return View.NO_ID;
        }
    }
}
