/*
 * Drives the passcode settings screen and its keypad through Robolectric to check setting,
 * confirming, changing and turning off the lock passcode. Each test starts at the settings
 * activity, clicks one of its items, takes the intent that click started and builds the keypad
 * activity from it in keypadFrom. keypadFrom also keeps the settings controller in pinSetting, so
 * a test can pause and resume that screen later. Digits are typed on the keypad grid. Results are
 * read back from the tip text, the count of filled dots, the passcode stored in prefs, the latest
 * toast and whether the keypad is finishing.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14 and 15: set, change and turn off the passcode. */
public class PasscodeTest extends AppTestBase {

    /**
     * Set by keypadFrom and kept so a test can read the settings screen, and cycle it with pause
     * and resume, after the keypad has closed.
     */
    private ActivityController<PinSettingActivity> pinSetting;

    /** Opens the passcode settings and clicks one of its items, which opens the keypad. */
    private KeyboardActivity keypadFrom(int item) {
        pinSetting = Robolectric.buildActivity(PinSettingActivity.class).setup();
        pinSetting.get().findViewById(item).performClick();
        Intent intent = nextActivity();
        // Fails here if the click started anything but the keypad; building from that same intent
        // lets the keypad see the extras the settings screen put in it.
        assertEquals(KeyboardActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(KeyboardActivity.class, intent).setup().get();
    }

    private static String tips(KeyboardActivity keyboard) {
        return ((TextView) keyboard.findViewById(R.id.page_code_input_tips)).getText().toString();
    }

    private static int filledDots(KeyboardActivity keyboard) {
        LinearLayout dots = (LinearLayout) keyboard.findViewById(R.id.page_code_input_index);
        int filled = 0;
        for (int i = 0; i < dots.getChildCount(); i++) {
            ImageView dot = (ImageView) dots.getChildAt(i);
            // A dot counts as filled when its drawable was created from the selected-point
            // resource; e.g. after typing "12", two of the four dots match.
            if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.white_point_sel) {
                filled++;
            }
        }
        // Checked after the loop, so every call also asserts that the row still holds exactly four
        // dots, the passcode length these tests type.
        assertEquals(4, dots.getChildCount());
        return filled;
    }

    private static void type(KeyboardActivity keyboard, String digits) {
        tap((GridView) keyboard.findViewById(R.id.page_code_keyboard), digits);
    }

    @Test
    public void setPasscodeChooseAndConfirm() {
        KeyboardActivity keyboard = keypadFrom(R.id.item_set_pc);
        PinSettingActivity settings = pinSetting.get();
        assertEquals(app.getString(R.string.str_pc_item_set_pc), ((TextView) settings.findViewById(R.id.tv_set_pc)).getText().toString());
        // With no passcode stored, the turn-off item has no click listener at all, so it cannot
        // open the keypad.
        assertFalse(settings.turnOffItem.hasOnClickListeners());
        // Reached from the settings screen, the keypad hides its emergency and cancel buttons.
        assertEquals(View.GONE, keyboard.findViewById(R.id.page_code_emergency).getVisibility());
        assertEquals(View.GONE, keyboard.findViewById(R.id.page_code_cancel).getVisibility());

        assertEquals(app.getString(R.string.str_passcode_setting_choose_pc), tips(keyboard));
        type(keyboard, "12");
        assertEquals(2, filledDots(keyboard));
        // The fourth digit completes the first entry: the tip switches to confirm and the dots
        // drop back to zero for the second entry.
        type(keyboard, "34");
        assertEquals(app.getString(R.string.str_passcode_setting_confirm_pc), tips(keyboard));
        assertEquals(0, filledDots(keyboard));
        type(keyboard, "1234");
        assertEquals("1234", prefs().getLockPasscode());
        assertEquals(app.getString(R.string.str_passcode_setting_success), ShadowToast.getTextOfLatestToast());
        assertTrue(keyboard.isFinishing());

        // After a pause and resume of the settings screen, the item reads as change and turn-off
        // gains a listener, now that a passcode is stored.
        pinSetting.pause().resume();
        assertEquals(app.getString(R.string.str_pc_item_change_pc), ((TextView) settings.findViewById(R.id.tv_set_pc)).getText().toString());
        assertTrue(settings.turnOffItem.hasOnClickListeners());
    }

    @Test
    public void confirmMismatchAsksToChooseAgain() {
        KeyboardActivity keyboard = keypadFrom(R.id.item_set_pc);
        type(keyboard, "1234");
        // A confirm entry that differs only in its last digit sends the flow back to choosing,
        // stores nothing and leaves the keypad open.
        type(keyboard, "1235");
        assertEquals(app.getString(R.string.str_passcode_setting_choose_pc), tips(keyboard));
        assertEquals(0, filledDots(keyboard));
        assertNull(prefs().getLockPasscode());
        assertFalse(keyboard.isFinishing());

        // A partial entry carries over between calls: "90" then "90" makes the first full entry
        // 9090, and the following "9090" confirms it.
        type(keyboard, "90");
        type(keyboard, "90");
        type(keyboard, "9090");
        assertEquals("9090", prefs().getLockPasscode());
    }

    @Test
    public void changePasscodeNeedsTheOldOne() {
        prefs().setLockPasscode("1234");
        KeyboardActivity keyboard = keypadFrom(R.id.item_set_pc);
        assertEquals(app.getString(R.string.str_passcode_setting_enter_old), tips(keyboard));
        // Wrong old passcodes, even two in a row, leave the tip on the enter-old step.
        type(keyboard, "1111");
        assertEquals(app.getString(R.string.str_passcode_setting_enter_old), tips(keyboard));
        type(keyboard, "2222");
        assertEquals(app.getString(R.string.str_passcode_setting_enter_old), tips(keyboard));
        // Only the stored 1234 moves on to choosing, and the new code still needs its confirm
        // entry before it replaces the old one.
        type(keyboard, "1234");
        assertEquals(app.getString(R.string.str_passcode_setting_choose_pc), tips(keyboard));
        type(keyboard, "5678");
        type(keyboard, "5678");
        assertEquals("5678", prefs().getLockPasscode());
    }

    @Test
    public void turnOffWithTheOldOneClearsIt() {
        prefs().setLockPasscode("1234");
        KeyboardActivity keyboard = keypadFrom(R.id.item_turn_off);
        // The turn-off item opens the keypad in turn-off mode, where one correct entry clears the
        // passcode with no confirm step.
        assertTrue(keyboard.isTurnOff);
        type(keyboard, "1234");
        assertNull(prefs().getLockPasscode());
        assertEquals(app.getString(R.string.str_passcode_setting_turn_off_success), ShadowToast.getTextOfLatestToast());
        assertTrue(keyboard.isFinishing());
    }
}
