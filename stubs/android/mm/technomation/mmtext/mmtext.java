/*
 * Stand-in for mm.technomation.mmtext.mmtext (the Myanmar text helper library), which no
 * registry serves. It holds only the members the app calls.
 */
package mm.technomation.mmtext;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class mmtext {

    private static final String FONT = "font/mymm.ttf";

    // Loaded from the app's assets on first use and shared by every later call.
    private static Typeface typeface;

    /**
     * Shows Myanmar text in the app's Myanmar typeface: on the view itself when it is a TextView
     * (Button, EditText and RadioButton too), or on every TextView inside it when it is a view
     * group. The text itself is left as it is. textType is 1 at every call site and is not used
     * here; the first flag says whether the typeface is applied (false leaves the view
     * unchanged); the second flag is not used here.
     */
    public static void prepareView(Context context, View view, int textType, boolean setFont,
                                   boolean render) {
        if (!setFont) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(getTypeface(context));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                prepareView(context, group.getChildAt(i), textType, setFont, render);
            }
        }
    }

    /**
     * Like prepareView for a TextInputLayout: the layout's own typeface (hint and error) and
     * every TextView inside it, its EditText included.
     */
    public static void prepareActivity(Context context, TextInputLayout layout, int textType,
                                       boolean setFont, boolean render) {
        if (!setFont) {
            return;
        }
        layout.setTypeface(getTypeface(context));
        prepareView(context, layout, textType, setFont, render);
    }

    private static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), FONT);
        }
        return typeface;
    }
}
