/*
 * Runs when a language row is tapped. It stores the chosen language through LanguageManager with
 * the given context, then calls onDismiss.
 */
package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A tap on a language in the language dialog: that language is chosen, then the dialog closes. */
public final class LanguageOptionClick implements Function0<Unit> {
    public final Context context;
    public final String language;
    public final Function0 onDismiss;
    public final int index;

    public LanguageOptionClick(Context context, String language, Function0 onDismiss, int index) {
        this.context = context;
        this.language = language;
        this.onDismiss = onDismiss;
        this.index = index;
    }

    @Override
    public Unit invoke() {
        // The language is stored before onDismiss runs, so the dialog closes only after the choice
        // is saved.
        LanguageManager.setLanguage(context, language);
        onDismiss.invoke();
        return Unit.INSTANCE;
    }
}
