/*
 * Spinner that starts with no item selected and shows its prompt text instead. setAdapter wraps
 * the given adapter in a dynamic proxy and selects position -1. The proxy answers getView for
 * negative positions with a prompt view and forwards all other calls, including getView for real
 * positions, to the wrapped adapter.
 */
package com.fenlerel.ubreader.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class NoDefaultSpinner extends androidx.appcompat.widget.AppCompatSpinner {

    public NoDefaultSpinner(Context context) {
        super(context, null);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(SpinnerAdapter orig) {
        final SpinnerAdapter adapter = wrapAdapter(orig);
        super.setAdapter(adapter);
        // Selecting -1 leaves no item chosen; getView requests with a negative position get the
        // prompt view from the proxy.
        this.setSelection(-1);
    }

    private SpinnerAdapter wrapAdapter(final SpinnerAdapter delegate) {
        // The proxy implements only SpinnerAdapter, so getAdapter cannot later be cast back to the
        // original adapter class; a null adapter fails here on delegate.getClass().
        return (SpinnerAdapter) Proxy.newProxyInstance(delegate.getClass().getClassLoader(),
                new Class[]{SpinnerAdapter.class}, new PromptAdapterInvocationHandler(delegate));
    }

    class PromptAdapterInvocationHandler implements InvocationHandler {
        final SpinnerAdapter delegate;
        Method getViewMethod;

        PromptAdapterInvocationHandler(SpinnerAdapter delegate) {
            this.delegate = delegate;
            try {
                // Looked up once per handler so invoke can recognise getView by Method equality.
                getViewMethod = SpinnerAdapter.class.getMethod("getView", new Class[]{int.class, View.class, ViewGroup.class});
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }

        View getPromptView(int position, View convertView, ViewGroup parent) throws IllegalAccessException {
            //we need to create prompt view
            if (position < 0) {
                final TextView textView = (TextView) ((LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(android.R.layout.simple_spinner_item, parent, false);
                // Shows the spinner's prompt text; the white color and the 18sp size are set in
                // code rather than taken from a style.
                textView.setText(getPrompt());
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(18); //need to apply manually
                return textView;
            }
            return delegate.getView(position, convertView, parent);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                // The method test comes first, so args, which is null for methods without
                // parameters such as getCount, is read only for getView.
                if (method.equals(getViewMethod) && ((Integer) (args[0])) < 0) {
                    return getPromptView((Integer) args[0], (View) args[1], (ViewGroup) args[2]);
                } else {
                    return method.invoke(delegate, args);
                }
            } catch (InvocationTargetException iex) {
                // Rethrows the adapter's own exception so callers see it unwrapped rather than as
                // a reflection error.
                throw iex.getTargetException();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
    }
}
