/*
 * A TextInputLayout that loads the typeface font/mymm.ttf from assets when constructed and applies
 * it to the layout. If an EditText child is already present, it passes it to mmtext.prepareView
 * and also sets the typeface on the floating hint's paint, reached by reflection. setError uses
 * reflection to reach the private error TextView before delegating to the superclass. The other
 * overrides only call super.
 */
package com.pelnora.magri.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

import mm.technomation.mmtext.mmtext;

public class RvTextInputLayout extends TextInputLayout {
    /**
     * Kept so that setError can pass it to mmtext.prepareView.
     */
    private Context context;
    public RvTextInputLayout(Context context) {
        super(context);
        this.context = context;
        initFont(context);

    }

    public RvTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initFont(context);
    }

    public RvTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initFont(context);

    }

    /**
     * getEditText() returns null until an EditText child has been added, and during XML inflation
     * that happens after the constructor. In that case only setTypeface runs here.
     */
    private void initFont(Context context) {
        // The font asset is read again on each construction; if the asset is missing,
        // createFromAsset throws a RuntimeException.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "font/mymm.ttf");
        setTypeface(tf);
        EditText editText = getEditText();
        if (editText != null) {
            Log.d("RvInput","RvInput");
            mmtext.prepareView(context, editText, 1, true, false);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Apply the font to the floating hint via the private collapsing text helper
            try {
                // The private field names are looked up as strings. If the support library names
                // differ, getDeclaredField throws, the catch ignores it, and the hint keeps
                // whatever setTypeface applied.
                Field cthf = TextInputLayout.class.getDeclaredField("mCollapsingTextHelper");
                cthf.setAccessible(true);
                Object cth = cthf.get(this);
                Field tpf = cth.getClass().getDeclaredField("mTextPaint");
                tpf.setAccessible(true);
                ((TextPaint) tpf.get(cth)).setTypeface(tf);
            } catch (Exception e) {
                // Nothing to do
            }
        }
    }

    @Override
    public void setErrorEnabled(boolean enabled) {
        super.setErrorEnabled(enabled);
    }

    @Override
    public void setError(@Nullable CharSequence error) {

        // mErrorView can be null before errors are enabled. Then textView.setText throws a
        // NullPointerException, which is caught and logged, and the method still falls through to
        // super.setError.
        try {
            Log.i("RvInput Error",""+error);
            Field errorViewField = TextInputLayout.class.getDeclaredField("mErrorView");
            errorViewField.setAccessible(true);
            TextView textView = (TextView) errorViewField.get(this);
            textView.setText("HEllo");
            Log.i("RvInput",textView.getText().toString());
            mmtext.prepareView(context,textView,1,true,true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            Log.i("error",e.toString());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Delegation runs last and always, whichever catch branch ran.
        super.setError(error);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    public void setTypeface(@Nullable Typeface typeface) {
        super.setTypeface(typeface);
    }

}
