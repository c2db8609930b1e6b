/*
 * Turns a value from one stream settings row into an updated StreamingSettings and passes that
 * copy to onChange. invoke reads the value two ways, as a Boolean and as a Number. It then maps
 * the row's field number to one bit of the copy mask, and with builds a copy in which only the
 * argument at that bit takes the new value. Fields 13 and 14 share a bit, with 13 inverting the
 * value. Fields 4 and 5 also share a bit, and every field not listed falls to 0x40.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A stream settings row's change: hands onChange a copy of settings with the row's one field set
 * from the row's new value (a switch's Boolean, the bitrate slider's Number).
 */
public final class SettingUpdateHandler implements Function1 {
    public final Function1 onChange;
    public final StreamingSettings settings;
    public final int field;

    public SettingUpdateHandler(Function1 onChange, StreamingSettings settings, int field) {
        this.onChange = onChange;
        this.settings = settings;
        this.field = field;
    }

    @Override
    public Object invoke(Object value) {
        // A Number leaves on false and a Boolean leaves number 0; only the one that matches the
        // type of the chosen slot reaches the copy.
        boolean on = value instanceof Boolean && (Boolean) value;
        int number = value instanceof Number ? ((Number) value).intValue() : 0;
        int bit;
        switch (field) {
            case 4:
            case 5:
                // The TV input mode dialog's switch.
                bit = 0x4000;
                break;
            case 6:
                bit = 0x20000000;
                break;
            case 7:
                bit = 0x100000;
                break;
            case 8:
                bit = 0x200000;
                break;
            case 9:
                bit = 0x400000;
                break;
            case 10:
                bit = 0x40000;
                break;
            case 11:
                bit = 0x80;
                break;
            case 12:
                bit = 0x8000;
                break;
            case 13:
                // "Safe refresh rate" is the opposite of unlocked fps.
                on = !on;
                bit = 0x20000;
                break;
            case 14:
                bit = 0x20000;
                break;
            case 15:
                bit = 0x10;
                break;
            case 16:
                bit = 0x8;
                break;
            default:
                bit = 0x40;
                break;
        }
        onChange.invoke(with(settings, bit, on, number));
        return Unit.INSTANCE;
    }

    /** settings with the field of mask bit `bit` (copy's order) set to `on` or `number`. */
    static StreamingSettings with(StreamingSettings s, int bit, boolean on, int number) {
        // The mask ~bit clears only the chosen bit, so every other argument is a placeholder and
        // keeps the value from s, as the mask is used in SettingsChangeLambda. Each slot gets on,
        // number or null by its type. For example, with field 16 and value 25, bit 0x8 picks the
        // fourth argument after s, which is a number slot, so the copy's bitrate becomes 25.
        return StreamingSettings.copy(s, number, number, number, number, on, null, on, on, number, on, number, on, on,
                on, on, on, on, on, on, null, on, on, on, on, on, on, on, null, on, on, on, on, null, null, null, on,
                ~bit, 15);
    }
}
