package com.fenlerel.ubreader.databinding;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every binding class in the build inflates its layout in the app, under its theme: the views it finds by id
 * have the types it casts them to, and each data-binding class is one that the app's mapper makes for its
 * layout. Fails naming each binding that does not.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The screens' fragments that a layout names are theirs to test: here each is a plain view.
        activity.getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                return new PlainFragment();
            }
        });
        LayoutInflater inflater = activity.getLayoutInflater();
        File dir = new File(AccountBinding.class.getResource("AccountBinding.class").toURI()).getParentFile();
        List<String> failures = new ArrayList<>();
        Set<Class<?>> made = new HashSet<>();
        Set<Class<?>> dataBindings = new HashSet<>();
        for (String file : dir.list()) {
            if (!file.endsWith(".class") || file.contains("$")) {
                continue;
            }
            Class<?> type = Class.forName(getClass().getPackage().getName() + "." + file.replace(".class", ""));
            if (ViewDataBinding.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                dataBindings.add(type);
            }
            Method inflate = inflateMethod(type);
            if (inflate == null) {
                continue;
            }
            try {
                ViewBinding binding = (ViewBinding) (inflate.getParameterCount() == 3
                        ? inflate.invoke(null, inflater, new FrameLayout(activity), true)
                        : inflate.invoke(null, inflater, new FrameLayout(activity)));
                if (binding == null) {
                    failures.add(type.getSimpleName() + ": the mapper makes no binding of its layout");
                    continue;
                }
                made.add(binding.getClass());
            } catch (InvocationTargetException | RuntimeException e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(type.getSimpleName() + ": " + cause + " at " + cause.getStackTrace()[0]);
            }
        }
        dataBindings.removeAll(made);
        for (Class<?> type : dataBindings) {
            failures.add(type.getSimpleName() + ": no layout's inflate makes it");
        }
        assertEquals("", String.join("\n", failures));
    }

    public static class PlainFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }
    }

    /**
     * The binding's own static inflate into a parent, attached (as a merge layout must be): (inflater, parent,
     * attach), or (inflater, parent) for a merge layout's view binding.
     */
    private static Method inflateMethod(Class<?> type) {
        Method found = null;
        for (Method method : type.getDeclaredMethods()) {
            List<Class<?>> params = Arrays.asList(method.getParameterTypes());
            if (Modifier.isStatic(method.getModifiers()) && method.getReturnType() == type
                    && params.size() >= 2 && params.get(0) == LayoutInflater.class && params.get(1) == ViewGroup.class
                    && (params.size() == 2 || params.size() == 3 && params.get(2) == boolean.class)) {
                found = method;
            }
        }
        return found;
    }
}
