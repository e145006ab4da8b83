// Stand-in for androidx.activity's internal ImmLeakFixer cleaner factory: it reaches the
// InputMethodManager fields that keep a destroyed activity's view alive (mH as the manager's lock,
// mServedView, mNextServedView) by reflection, and finds nothing where the platform has no such fields.
package app.dispatch;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function0;

public final class ImmLeakHelperInitializer implements Function0<ImmLeakHelperInitializer.Cleaner> {
    public static final ImmLeakHelperInitializer INSTANCE = new ImmLeakHelperInitializer();

    private ImmLeakHelperInitializer() {
    }

    @Override
    public Cleaner invoke() {
        try {
            Field lock = InputMethodManager.class.getDeclaredField("mH");
            Field served = InputMethodManager.class.getDeclaredField("mServedView");
            Field nextServed = InputMethodManager.class.getDeclaredField("mNextServedView");
            lock.setAccessible(true);
            served.setAccessible(true);
            nextServed.setAccessible(true);
            return new Cleaner(lock, served, nextServed);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return new Cleaner(null, null, null);
        }
    }

    /** Reads and clears the manager's served view; every answer is null/false without the fields. */
    public static final class Cleaner {
        private final Field lock;
        private final Field servedView;
        private final Field nextServedView;

        Cleaner(Field lock, Field servedView, Field nextServedView) {
            this.lock = lock;
            this.servedView = servedView;
            this.nextServedView = nextServedView;
        }

        public Object getLock(InputMethodManager imm) {
            try {
                return lock == null ? null : lock.get(imm);
            } catch (IllegalAccessException e) {
                return null;
            }
        }

        public View getServedView(InputMethodManager imm) {
            try {
                return servedView == null ? null : (View) servedView.get(imm);
            } catch (IllegalAccessException | ClassCastException e) {
                return null;
            }
        }

        public boolean clearServedView(InputMethodManager imm) {
            if (nextServedView == null) {
                return false;
            }
            try {
                nextServedView.set(imm, null);
                return true;
            } catch (IllegalAccessException e) {
                return false;
            }
        }
    }
}
