/*
 * Scans the target class's own declared fields, not inherited ones, for @BindView. For each one it
 * picks an id, looks the view up with findViewById on the target and writes the result into the
 * field by reflection.
 */
package app.boost;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the @BindView fields of an Activity, Dialog or View from its own view tree.
 */
public class ViewInjector {

    public static void inject(Object target) {
        for (Field field : target.getClass().getDeclaredFields()) {
            BindView bind = field.getAnnotation(BindView.class);
            if (bind == null) {
                continue;
            }
            // A non-zero value wins, and id is used only when value is 0; for example value 0 with
            // id 7 looks up 7.
            int id = bind.value() != 0 ? bind.value() : bind.id();
            View view = null;
            // For a target that is none of these three types, view stays null and the field is set
            // to null.
            if (target instanceof Activity) {
                view = ((Activity) target).findViewById(id);
            } else if (target instanceof Dialog) {
                view = ((Dialog) target).findViewById(id);
            } else if (target instanceof View) {
                view = ((View) target).findViewById(id);
            }
            try {
                field.setAccessible(true);
                field.set(target, view);
            } catch (IllegalAccessException e) {
                Logger.warn(e);
            }
        }
    }
}
