package camera;

import java.lang.reflect.Method;

// Reflective flash switch (a hidden hardware service); target stays null unless something sets it.
public final class FlashReflector {
    public static Object target;
    public static Method method;

    public static Object invoke(Method method, Object target, Object[] args) {
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }
}
