/*
 * Sets a player id on every listed light in one LightsRequest through the given session. When
 * blinking, it flips a shared flag and reposts this same instance on the manager's handler. As a
 * result, the on and off phases alternate every blinkMs.
 */
package unnamed;

import android.hardware.lights.Light;
import android.hardware.lights.LightState;
import android.hardware.lights.LightsManager;
import android.hardware.lights.LightsRequest;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * The host's player light (output kind 5): shows player number first on the gamepad's player
 * lights; with second above 0 it blinks, on and off every second milliseconds. Written from
 * GamepadFeedbackManager's call.
 */
public final class LightsTask implements Runnable {
    public final int player;
    /**
     * This is a shared Ref, so the phase carries over between reposts of this instance.
     */
    public final Ref.BooleanRef on;
    public final int blinkMs;
    public final List lights;
    public final LightsManager.LightsSession session;
    public final GamepadFeedbackManager manager;

    public LightsTask(int player, Ref.BooleanRef on, int blinkMs, List lights, LightsManager.LightsSession session, GamepadFeedbackManager manager) {
        this.player = player;
        this.on = on;
        this.blinkMs = blinkMs;
        this.lights = lights;
        this.session = session;
        this.manager = manager;
    }

    @Override
    public void run() {
        LightsRequest.Builder request = new LightsRequest.Builder();
        for (Object light : lights) {
            // In the off phase the lights get player id 0 instead of the number.
            request.addLight((Light) light, new LightState.Builder().setPlayerId(on.element ? player : 0).build());
        }
        session.requestLights(request.build());
        // A blinkMs of 0 or less sends the request once. Otherwise, 500 gives 500 ms on and 500 ms
        // off, and this task never stops itself.
        if (blinkMs > 0) {
            on.element = !on.element;
            manager.handler.postDelayed(this, blinkMs);
        }
    }
}
