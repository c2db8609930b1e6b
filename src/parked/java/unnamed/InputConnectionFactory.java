/*
 * Translates a text field's value and IME configuration into Android EditorInfo settings and
 * creates TextInputConnection objects. Callers set textFieldValue and imeOptionsConfig, and
 * createInputConnection reads both. It fills imeOptions, inputType, hint locales, initial
 * selection, surrounding text and handwriting flags, then builds a connection over the current
 * value and state fields. Each connection is recorded through a WeakReference in sessionRefs, so
 * the list does not keep connections alive.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.os.LocaleList;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class InputConnectionFactory {
    public final View view;
    public TextFieldValue textFieldValue;
    public ImeConfig imeOptionsConfig;
    public final LazyValue lazy;
    public TextFieldState connection;
    public SelectionManager selectionState;
    public ViewSettings textLayoutState;
    public final InputHost inputConnectionHost;
    public final CursorAnchorUpdater textInput;
    public Dispatcher imeActionHandler;
    public Dispatcher textChangeHandler;
    /**
     * createInputConnection adds one WeakReference here on each call.
     */
    public final ArrayList sessionRefs;
    public Rect rect;

    /**
     * Starts with an empty text value, the default IME config and two default handlers.
     */
    public InputConnectionFactory(View view, Owner inputMethodManager, InputHost host) {
        this.view = view;
        this.inputConnectionHost = host;
        this.imeActionHandler = new MultiFormatter(22, (byte) 0);
        this.textChangeHandler = new MultiFormatter(23, (byte) 0);
        this.textFieldValue = new TextFieldValue(4, BitWidth.EMPTY_RANGE, "");
        this.imeOptionsConfig = ImeConfig.DEFAULT;
        this.sessionRefs = new ArrayList<>();
        // A lazy value with ThreadSafetyMode.NONE does no locking, so it must be read from a
        // single thread.
        this.lazy = PlaceholderState.createLazy(ThreadSafetyMode.NONE, new ImeRefreshCallback(26, this));
        this.textInput = new CursorAnchorUpdater(inputMethodManager, host);
    }

    public final TextInputConnection createInputConnection(EditorInfo info) {
        TextFieldValue value = this.textFieldValue;
        String text = value.annotated.text;
        long selection = value.selection;
        ImeConfig config = this.imeOptionsConfig;
        int imeAction = config.imeAction;
        int keyboardType = config.keyboardType;
        boolean singleLine = config.singleLine;
        // Map the IME action to the EditorInfo action flags
        int imeOption;
        // The Android action codes are 0 unspecified, 1 none, 2 go, 3 search, 4 send, 5 next, 6
        // done and 7 previous. Action 1 becomes done for single-line fields and unspecified for
        // multi-line ones, and action 7 also becomes done. Example: action 6 maps to 5, next.
        if (imeAction == 1) {
            if (!singleLine) {
                imeOption = 0;
            } else {
                imeOption = 6;
            }
        } else if (imeAction == 0) {
            imeOption = 1;
        } else if (imeAction == 2) {
            imeOption = 2;
        } else if (imeAction == 6) {
            imeOption = 5;
        } else if (imeAction == 5) {
            imeOption = 7;
        } else if (imeAction == 3) {
            imeOption = 3;
        } else if (imeAction == 4) {
            imeOption = 4;
        } else {
            // For an unknown action, Logger2.fail is called and null is returned before any
            // EditorInfo field is written.
            if (imeAction != 7) {
                Logger2.fail("invalid ImeAction");
                return null;
            }
            imeOption = 6;
        }
        info.imeOptions = imeOption;
        LocaleListSpec hintLocales = config.hintLocales;
        // An empty spec clears the hint locales. Otherwise each spec's platform Locale is copied,
        // in order, into a LocaleList.
        if (Checks.areEqual(hintLocales, LocaleListSpec.EMPTY)) {
            info.hintLocales = null;
        } else {
            ArrayList arrayList = new ArrayList<>(CollectionHelpers.sizeOrDefault(hintLocales));
            for (LocaleSpec localeSpec : (List<LocaleSpec>) hintLocales.locales) {
                arrayList.add(localeSpec.platformLocale);
            }
            Locale[] array = (Locale[]) arrayList.toArray(new Locale[0]);
            Locale[] copy = Arrays.copyOf(array, array.length);
            info.hintLocales = new LocaleList(copy);
        }
        // Map the keyboard type to an input type
        int inputType;
        if (keyboardType == 1) {
            inputType = 1;
        } else if (keyboardType == 2) {
            // Type 2 uses plain text input plus the force-ASCII IME flag.
            info.imeOptions |= 0x80000000;
            inputType = 1;
        } else if (keyboardType == 3) {
            inputType = 2;
        } else if (keyboardType == 4) {
            inputType = 3;
        } else if (keyboardType == 5) {
            inputType = 17;
        } else if (keyboardType == 6) {
            inputType = 33;
        } else if (keyboardType == 7) {
            inputType = 129;
        } else if (keyboardType == 8) {
            inputType = 18;
        } else if (keyboardType == 9) {
            inputType = 8194;
        } else if (keyboardType == 10) {
            inputType = 145;
        } else if (keyboardType == 11) {
            inputType = 113;
        } else if (keyboardType == 12) {
            inputType = 97;
        } else if (keyboardType == 13) {
            inputType = 49;
        } else if (keyboardType == 14) {
            inputType = 65;
        } else if (keyboardType == 15) {
            inputType = 81;
        } else if (keyboardType == 16) {
            inputType = 177;
        } else if (keyboardType == 17) {
            inputType = 193;
        } else if (keyboardType == 18) {
            inputType = 4;
        } else if (keyboardType == 19) {
            inputType = 20;
        } else if (keyboardType == 20) {
            inputType = 36;
        } else if (keyboardType == 21) {
            inputType = 4098;
        } else if (keyboardType == 22) {
            inputType = 12290;
        } else if (keyboardType == 23) {
            inputType = 8210;
        } else if (keyboardType == 24) {
            inputType = 4114;
        } else {
            if (keyboardType != 25) {
                // An unknown keyboard type returns null, but imeOptions and hint locales have
                // already been written to info.
                Logger2.fail("Invalid Keyboard Type");
                return null;
            }
            inputType = 12306;
        }
        info.inputType = inputType;
        // A low nibble of 1 is the text class. Multi-line text gets the multi-line flag, and with
        // action 1 also the no-enter-action flag, so Enter inserts a newline.
        if (!singleLine && (inputType & 0xf) == 1) {
            info.inputType = 0x20000 | inputType;
            if (config.imeAction == 1) {
                info.imeOptions |= 0x40000000;
            }
        }
        int currentInputType = info.inputType;
        // Capitalization 1, 2 and 3 add the characters, words and sentences cap flags, and
        // autoCorrect adds the auto-correct flag. Input types outside the text class get none of
        // these.
        if ((currentInputType & 0xf) == 1) {
            int capitalization = config.capitalization;
            if (capitalization == 1) {
                info.inputType = currentInputType | 0x1000;
            } else if (capitalization == 2) {
                info.inputType = currentInputType | 0x2000;
            } else if (capitalization == 3) {
                info.inputType = currentInputType | 0x4000;
            }
            if (config.autoCorrect) {
                info.inputType |= 0x8000;
            }
            if (Build.VERSION.SDK_INT >= 37) {
                info.inputType |= 0x200000;
            }
        }
        int rangeMarker = BitWidth.UNSET;
        // Selection is packed as start in the high bits and end in the low bits
        info.initialSelStart = (int) (selection >> 32);
        info.initialSelEnd = (int) (selection & 0xffffffffL);
        CanvasDrawer.setSurroundingText(info, text);
        // 0x2000000 is the no-fullscreen IME flag.
        info.imeOptions |= 0x2000000;
        // Handwriting is enabled only when it is globally enabled and the keyboard type is not one
        // of the six whose input type carries a password variation: 7, 8, 10, 23, 24 and 25.
        if (HandwritingSupport.enabled && keyboardType != 7 && keyboardType != 10 && keyboardType != 8 && keyboardType != 23 && keyboardType != 24 && keyboardType != 25) {
            CanvasDrawer.setHandwritingEnabled(info, true);
            Api34.setGestures(info);
        } else {
            CanvasDrawer.setHandwritingEnabled(info, false);
        }
        KeyboardDefault keyboardDefault = KeyboardDefaults.current;
        if (EmojiCompat.isConfigured()) {
            EmojiCompat.get().updateEditorInfo(info);
        }
        TextFieldValue currentValue = this.textFieldValue;
        boolean autoCorrect = this.imeOptionsConfig.autoCorrect;
        ByteBufferWindow callback = new ByteBufferWindow(5, this);
        // The connection gets a callback bound to this factory, along with the current connection,
        // selection and layout-state fields and the autoCorrect setting.
        TextInputConnection inputConnection = new TextInputConnection(currentValue, callback, autoCorrect, this.connection, this.selectionState, this.textLayoutState);
        WeakReference reference = new WeakReference<>(inputConnection);
        this.sessionRefs.add(reference);
        return inputConnection;
    }
}
