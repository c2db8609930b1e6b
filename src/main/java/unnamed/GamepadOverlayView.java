/*
 * Draws each control as a circle at fractions of the view's size, and turns touches into button
 * presses at the host or into layout edits. controlLayout maps a control id to {x, y, scale}, and
 * both drawing and hit-testing walk it in insertion order. pressed maps each touch pointer to the
 * control it holds, so a lifted pointer, a cancel or releaseAll sends the matching up. In edit
 * mode nothing reaches the host: a touch selects a control, and the first pointer moves it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * The player's touch gamepad: round controls over the picture that press the host's gamepad
 * buttons (player 1); control 0 is the face shortcut, which presses every button of its mask
 * (SunNativeStreamActivity.buttonMask), the others are the host's button ids. A control's place is
 * {x, y, scale}, x and y as fractions of the view, kept per game profile under "KEY:id" ("x,y")
 * and "KEY:id_scale". While the layout editor runs (inputBlocked) a touch selects a control
 * (onControlSelected) and drags it. Written from its callers, the layout editor and options of
 * SettingsDialogListener and ProfileDialogListener.
 */
public final class GamepadOverlayView extends View {
    public final SunNativeStreamActivity activity;
    public final SharedPreferences preferences;
    /**
     * Map order decides hit-testing: controlAt returns the first control whose circle holds the
     * touch. So where controls overlap the earlier entry wins, and control 0, inserted last,
     * loses.
     */
    public Map<Integer, float[]> controlLayout = createDefaultLayout();
    /** The layout the editor started from, put back by Cancel. */
    public Map<Integer, float[]> defaultLayout = controlLayout;
    public boolean inputBlocked;
    public Integer activeControlId;
    /**
     * Button mask for control 0. A mask of 0 hides that control and makes it untouchable unless
     * the editor runs.
     */
    public int faceShortcut;
    public int controlColor = -13354168;
    public int pressedColor = -744863;
    public int opacity = 25;
    private Function1 onControlSelected;
    /** The control each touch pointer holds down. */
    private final HashMap<Integer, Integer> pressed = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GamepadOverlayView(SunNativeStreamActivity activity, SharedPreferences preferences) {
        super(activity);
        this.activity = activity;
        this.preferences = preferences;
    }

    /** A B X Y on the right, the shoulders above, back and start in the middle, the d-pad on the left, the shortcut below. */
    public static LinkedHashMap<Integer, float[]> createDefaultLayout() {
        LinkedHashMap<Integer, float[]> layout = new LinkedHashMap<>();
        // Each row is {id, x, y}. Every control starts at scale 1, and ids 9 to 11 have no
        // control.
        float[][] places = {{1, .88f, .78f}, {2, .95f, .62f}, {3, .81f, .62f}, {4, .88f, .46f}, {5, .1f, .15f}, {6, .9f, .15f},
                {7, .42f, .12f}, {8, .58f, .12f}, {12, .12f, .5f}, {13, .12f, .8f}, {14, .05f, .65f}, {15, .19f, .65f}, {0, .7f, .85f}};
        for (float[] place : places) {
            layout.put((int) place[0], new float[]{place[1], place[2], 1f});
        }
        return layout;
    }

    public void setOnControlSelected(Function1 listener) {
        onControlSelected = listener;
    }

    public void setFaceShortcut(int mask) {
        faceShortcut = mask;
        invalidate();
    }

    /** Lets go of every control held down. */
    public void releaseAll() {
        // Copies the held ids first, sends an up for each, then forgets every pointer, so later UP
        // events find nothing to release.
        for (Integer id : new ArrayList<>(pressed.values())) {
            press(id, false);
        }
        pressed.clear();
        invalidate();
    }

    /** The layout kept under key, each control at its default place where none is kept. */
    public void loadLayout(String key) {
        LinkedHashMap<Integer, float[]> layout = createDefaultLayout();
        for (Map.Entry<Integer, float[]> control : layout.entrySet()) {
            // A missing key reads as "", which splits into one part: the default place stays,
            // while a kept scale still applies. A two-part string that is not numbers makes
            // parseFloat throw.
            String[] place = preferences.getString(key + ":" + control.getKey(), "").split(",");
            float scale = preferences.getFloat(key + ":" + control.getKey() + "_scale", 1f);
            if (place.length == 2) {
                control.setValue(new float[]{Float.parseFloat(place[0]), Float.parseFloat(place[1]), scale});
            } else {
                control.getValue()[2] = scale;
            }
        }
        controlLayout = layout;
        invalidate();
    }

    public void saveLayout(String key) {
        SharedPreferences.Editor edit = preferences.edit();
        for (Map.Entry<Integer, float[]> control : controlLayout.entrySet()) {
            float[] place = control.getValue();
            edit.putString(key + ":" + control.getKey(), place[0] + "," + place[1]);
            edit.putFloat(key + ":" + control.getKey() + "_scale", place[2]);
        }
        edit.apply();
    }

    public void setScale(int id, float scale) {
        float[] place = controlLayout.get(id);
        if (place != null) {
            // A new array replaces the old one rather than changing it in place, so an array
            // another layout still refers to keeps its values. Unknown ids are ignored.
            controlLayout.put(id, new float[]{place[0], place[1], scale});
            invalidate();
        }
    }

    private float radius(float scale) {
        // The radius is 6% of the view's shorter side times the scale: a 1080 by 1920 view at
        // scale 1 gives 64.8 px.
        return Math.min(getWidth(), getHeight()) * 0.06f * scale;
    }

    private Integer controlAt(float x, float y) {
        for (Map.Entry<Integer, float[]> control : controlLayout.entrySet()) {
            float[] place = control.getValue();
            if ((control.getKey() != 0 || faceShortcut != 0 || inputBlocked)
                    && Math.hypot(x - place[0] * getWidth(), y - place[1] * getHeight()) <= radius(place[2])) {
                return control.getKey();
            }
        }
        return null;
    }

    /** Presses or lets go of a control's buttons at the host. */
    private void press(int id, boolean down) {
        // Control 0 uses the shortcut mask, and any other id uses its own bit: id 5 gives 0x10, so
        // only button 5 is sent. Each set bit among the low 16 sends its own input event.
        int mask = id == 0 ? faceShortcut : 1 << (id - 1);
        for (int button = 1; button <= 16; button++) {
            if ((mask & (1 << (button - 1))) != 0) {
                activity.sendInput(4, down ? 1 : 0, button, 0, 0, 1, null);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        for (Map.Entry<Integer, float[]> control : controlLayout.entrySet()) {
            int id = control.getKey();
            if (id == 0 && faceShortcut == 0 && !inputBlocked) {
                continue;
            }
            float[] place = control.getValue();
            // A control is drawn pressed while a pointer holds it or while the editor has it
            // selected.
            boolean down = pressed.containsValue(id) || Integer.valueOf(id).equals(activeControlId);
            paint.setColor(down ? pressedColor : controlColor);
            // setColor also resets the alpha, so this call must follow it. Opacity 25 gives
            // 25*255/100 = 63, doubled to 126. From 51 up the result passes 255 and is held there.
            paint.setAlpha(Math.min(255, opacity * 255 / 100 * 2));
            canvas.drawCircle(place[0] * getWidth(), place[1] * getHeight(), radius(place[2]), paint);
            paint.setColor(Color.WHITE);
            // Setting white also resets the alpha, so labels are opaque. The baseline drops 0.3
            // radius so the text sits near the circle's centre.
            paint.setTextSize(radius(place[2]) * 0.8f);
            canvas.drawText(id == 0 ? "*" : String.valueOf(id), place[0] * getWidth(), place[1] * getHeight() + radius(place[2]) * 0.3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = event.getActionIndex();
        int pointer = event.getPointerId(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                Integer id = controlAt(event.getX(index), event.getY(index));
                if (inputBlocked) {
                    activeControlId = id;
                    if (onControlSelected != null) {
                        onControlSelected.invoke(id);
                    }
                } else if (id != null) {
                    pressed.put(pointer, id);
                    press(id, true);
                }
                invalidate();
                // Returning false for an ACTION_DOWN that hits nothing lets the touch pass to
                // views beneath, and this view gets no more events of that gesture.
                return inputBlocked || id != null;
            }
            case MotionEvent.ACTION_MOVE:
                if (inputBlocked && activeControlId != null) {
                    float[] place = controlLayout.get(activeControlId);
                    // Drags follow the first pointer. The control's centre moves to that point as
                    // fractions of the view, and its scale is kept.
                    controlLayout.put(activeControlId, new float[]{event.getX() / getWidth(), event.getY() / getHeight(), place[2]});
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture releases every held control, so no button stays down at the
                // host.
                releaseAll();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                // Only the lifted pointer's control is released; a pointer that pressed nothing
                // just removes null.
                Integer id = pressed.remove(pointer);
                if (id != null) {
                    press(id, false);
                }
                invalidate();
                return true;
            }
            default:
                return true;
        }
    }
}
