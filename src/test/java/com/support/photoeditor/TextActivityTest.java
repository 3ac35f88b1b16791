/*
 * Drives TextActivity under Robolectric through its views and checks the visible results: tab
 * panels, the edit dialog, sliders, colour pickers, the font list, style radios, Done and Cancel,
 * the banner and the interstitial count. Each test gets a freshly set-up activity. The click
 * helper drains the main looper after every click, so posted work has run before anything is
 * asserted. Dialogs are reached through ShadowDialog.getLatestDialog and searched with find, a
 * recursive walk of the view tree.
 */
package com.support.photoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.photo.editor.boys.R;
import com.support.material.Slider;
import com.support.photoeditor.utils.AdCounter;
import com.support.photoeditor.utils.FontLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import views.HorizontalListView;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    /**
     * Parallel to PANELS: tab i is expected to select itself and show panel i alone, as
     * assertPanel checks.
     */
    private static final int[] TABS = {R.id.lin_textsize, R.id.lin_textcolor, R.id.lin_textEffect, R.id.lin_textStyle};
    private static final int[] PANELS = {R.id.frame_size, R.id.frame_textcolor, R.id.frame_effect, R.id.frame_text_style};

    private TextActivity activity;
    private TextView text;

    @Before
    public void open() {
        // The count is static, so it is reset before each activity is built;
        // everyFifthCallShowsTheInterstitial counts from this zero.
        AdCounter.count = 0;
        activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        // Runs what setup posted to the main looper before any test reads the views.
        idle();
        text = activity.findViewById(R.id.txt_main);
    }

    @Test
    public void opensWithSizeTabAndPanel() {
        assertPanel(0);
    }

    @Test
    public void tabsShowTheirPanelAlone() {
        // Walks from the last tab down, so the first click already leaves the default size tab.
        for (int i = TABS.length - 1; i >= 0; i--) {
            click(TABS[i]);
            assertPanel(i);
        }
    }

    @Test
    public void editDialogOkCopiesTheFieldAndCancelKeepsTheText() {
        click(R.id.lin_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.AddText), shadowOf(dialog).getTitle());
        EditText field = find(dialog.getWindow().getDecorView(), EditText.class).get(0);
        // A new field starts with the publish_comment string.
        assertEquals(activity.getString(R.string.publish_comment), field.getText().toString());
        field.setText("Hello");
        button(dialog, "OK").performClick();
        assertEquals("Hello", text.getText().toString());
        assertFalse(dialog.isShowing());

        click(R.id.lin_edit);
        dialog = ShadowDialog.getLatestDialog();
        field = find(dialog.getWindow().getDecorView(), EditText.class).get(0);
        // Reopening prefills the field with the current text, and Cancel must leave that text
        // unchanged.
        assertEquals("Hello", field.getText().toString());
        field.setText("Other");
        // The button helper matches this exactly, including case.
        button(dialog, "CANCEL").performClick();
        assertEquals("Hello", text.getText().toString());
    }

    @Test
    public void slidersSetSizeShadowGlowAndAlpha() {
        slider(R.id.slider_text_size).setValue(40, false);
        // The slider value is taken in scaled pixels, so 40 becomes sp(40) in pixels for the test
        // display.
        assertEquals(sp(40), text.getTextSize(), 0.01f);

        slider(R.id.slider_text_shadow).setValue(4, false);
        slider(R.id.slider_text_glow).setValue(6, false);
        // The shadow value goes to both offsets, and the glow value goes to the blur radius.
        assertEquals(4f, text.getShadowDx(), 0f);
        assertEquals(4f, text.getShadowDy(), 0f);
        assertEquals(6f, text.getShadowRadius(), 0f);

        Slider alpha = slider(R.id.slider_text_alpha);
        // Alpha starts at the slider's maximum, meaning opaque; value 25 is expected to give 0.25.
        assertEquals(alpha.getMax(), alpha.getValue());
        assertEquals(1f, text.getAlpha(), 0f);
        alpha.setValue(25, false);
        assertEquals(0.25f, text.getAlpha(), 0.001f);
    }

    @Test
    public void shadowColorPickSetsSwatchAndShadow() {
        click(R.id.frame_shadow_color);
        // The shadow picker opens at black; red then lands on both the swatch and the text shadow.
        pick(Color.BLACK, Color.RED);
        assertEquals(Color.RED, swatch(R.id.frame_shadow_color));
        assertEquals(Color.RED, text.getShadowColor());
    }

    @Test
    public void textColorsAndMulticolorGradient() {
        click(R.id.frame_color_1);
        pick(Color.BLACK, Color.RED);
        click(R.id.frame_color_2);
        pick(Color.BLUE, Color.GREEN);
        assertEquals(Color.RED, swatch(R.id.frame_color_1));
        assertEquals(Color.GREEN, swatch(R.id.frame_color_2));
        // With multicolour off, both gradient ends use colour 1.
        assertArrayEquals(new int[]{Color.RED, Color.RED}, gradient());

        android.widget.CheckBox multicolor = activity.findViewById(R.id.chk_multicolor);
        multicolor.performClick();
        assertArrayEquals(new int[]{Color.RED, Color.GREEN}, gradient());
        // The gradient's end y equals the text view's height.
        assertEquals(text.getHeight(), ReflectionHelpers.<Float>getField(text.getPaint().getShader(), "mY1"), 0f);
        multicolor.performClick();
        assertArrayEquals(new int[]{Color.RED, Color.RED}, gradient());
    }

    @Test
    public void closingThePickerOtherwiseChangesNothing() {
        click(R.id.frame_color_1);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Red is moved to 255 and then Cancel is pressed: the swatch stays black because the
        // picker reports only on OK.
        find(picker.getWindow().getDecorView(), SeekBar.class).get(0).setProgress(255);
        picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(Color.BLACK, swatch(R.id.frame_color_1));
    }

    @Test
    public void fontListShowsEveryFontAndTapSetsTheTypeface() throws Exception {
        HorizontalListView list = activity.findViewById(R.id.listView);
        Adapter adapter = list.getAdapter();
        List<String> fonts = Arrays.asList(activity.getAssets().list("fonts"));
        // One row per file under assets/fonts, the same listing StringUtils.getFontNames returns.
        assertEquals(fonts.size(), adapter.getCount());
        for (int i = 0; i < fonts.size(); i++) {
            TextView item = (TextView) adapter.getView(i, null, list);
            assertEquals("W", item.getText().toString());
            // assertSame holds because FontLoader returns the cached instance for a name.
            assertSame(FontLoader.getTypeface(activity, fonts.get(i)), item.getTypeface());
        }
        // Taps position 1 with a null view, so at least two fonts must be bundled.
        list.performItemClick(null, 1, 1);
        assertSame(FontLoader.getTypeface(activity, fonts.get(1)), text.getTypeface());

        click(R.id.radio_bold);
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
        // Bold yields a different Typeface, so the family names are compared to show the chosen
        // font was kept.
        assertEquals(family(FontLoader.getTypeface(activity, fonts.get(1))), family(text.getTypeface()));
    }

    @Test
    public void styleRadiosCheckOneAndSetTheStyle() {
        int[] radios = {R.id.radio_bold, R.id.radio_italic, R.id.radio_bold_italic, R.id.radio_normal};
        int[] styles = {Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC, Typeface.NORMAL};
        for (int i = 0; i < radios.length; i++) {
            click(radios[i]);
            for (int radio : radios)
                assertEquals(radio == radios[i], ((RadioButton) activity.findViewById(radio)).isChecked());
            // No typeface on the text counts as NORMAL.
            assertEquals(styles[i], text.getTypeface() == null ? Typeface.NORMAL : text.getTypeface().getStyle());
        }
    }

    @Test
    public void doneSavesThePngAndReturnsItsPathButRefusesBlankText() throws Exception {
        text.setText("   ");
        click(R.id.img_done);
        // Whitespace-only text is refused with a toast, and the activity stays open.
        assertEquals("Please enter your text", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        text.setText("Hello");
        // This task blocks AsyncTask's default serial executor until the latch is counted down.
        CountDownLatch busy = new CountDownLatch(1);
        AsyncTask.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        click(R.id.img_done);
        // The view is captured on the main thread, even while the background thread is busy.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Releasing the latch frees the executor; the wait dialog must already be showing by then.
        busy.countDown();
        assertTrue(activity.loadingTask.isShowing());
        // Polls for up to 500 rounds of 10 ms, five seconds in all, draining the main looper each
        // round so posted completion work can run.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(activity.isFinishing());
        assertFalse(activity.loadingTask.isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File file = new File(shadowOf(activity).getResultIntent().getStringExtra("image"));
        assertEquals("temp.png", file.getName());
        byte[] png = Files.readAllBytes(file.toPath());
        // In the standard PNG signature, bytes 1 to 3 spell PNG.
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
        // The view's drawing cache must still be usable after the save.
        assertFalse(text.getDrawingCache().isRecycled());
    }

    @Test
    public void cancelFinishesWithoutResult() {
        click(R.id.img_cancel);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Cancel returns a result intent without extras.
        assertNull(shadowOf(activity).getResultIntent().getExtras());
    }

    @Test
    public void bannerHiddenOfflineShowsOnceLoaded() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network before the second activity is built, so its banner starts
        // hidden.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<TextActivity> controller = Robolectric.buildActivity(TextActivity.class).create();
        ViewGroup banner = controller.get().findViewById(R.id.layout);
        assertEquals(View.GONE, banner.getVisibility());
        // AdView's loadAd posts onAdLoaded to the main looper; idling delivers it, after which the
        // banner shows one child.
        controller.start().resume().visible();
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void everyFifthCallShowsTheInterstitial() {
        // Clicks cycle through tabs 1, 2, 3, 0, 1, 2 via call % 4; only the fifth click may open a
        // new showing dialog.
        for (int call = 1; call <= 6; call++) {
            Dialog before = ShadowDialog.getLatestDialog();
            click(TABS[call % TABS.length]);
            Dialog shown = ShadowDialog.getLatestDialog();
            assertEquals(call == 5, shown != before && shown.isShowing());
            // Advancing the clock 500 ms runs delayed messages; onAdClosed is then logged from
            // call 5 on, since the log keeps earlier entries.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(call >= 5, hasLog("onAdClosed"));
        }
    }

    /**
     * Panels other than the shown one must be GONE, not INVISIBLE.
     */
    private void assertPanel(int shown) {
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(i == shown, activity.findViewById(TABS[i]).isSelected());
            assertEquals(i == shown ? View.VISIBLE : View.GONE, activity.findViewById(PANELS[i]).getVisibility());
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Runs messages already due on the main looper without advancing the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Slider slider(int id) {
        return activity.findViewById(id);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, activity.getResources().getDisplayMetrics());
    }

    /**
     * Assumes the background was set as a plain colour, which yields a ColorDrawable.
     */
    private int swatch(int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    /** Checks that the open picker starts at from, moves its red, green and blue sliders to to, and confirms. */
    private static void pick(int from, int to) {
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // In tree order these are red, green and blue, the order ColorPickerDialog adds them.
        List<SeekBar> rgb = find(picker.getWindow().getDecorView(), SeekBar.class);
        int[] start = {Color.red(from), Color.green(from), Color.blue(from)};
        int[] end = {Color.red(to), Color.green(to), Color.blue(to)};
        for (int i = 0; i < 3; i++) {
            assertEquals(start[i], rgb.get(i).getProgress());
            rgb.get(i).setProgress(end[i]);
        }
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the looper so any work the listener posted has run before the check that the
        // dialog closed.
        idle();
        assertFalse(picker.isShowing());
    }

    private int[] gradient() {
        // Reads the shader's private colour array by reflection; Color.toArgb turns each packed
        // long colour back into an int, and only the first two entries are returned.
        long[] colors = ReflectionHelpers.getField(text.getPaint().getShader(), "mColorLongs");
        return new int[]{Color.toArgb(colors[0]), Color.toArgb(colors[1])};
    }

    private static String family(Typeface typeface) {
        // Robolectric's shadow keeps the family name the typeface was created with.
        return ((org.robolectric.shadows.ShadowTypeface) org.robolectric.shadow.api.Shadow.extract(typeface))
                .getFontDescription().getFamilyName();
    }

    private static boolean hasLog(String message) {
        // Matches the log message exactly against every captured entry.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (message.equals(item.msg))
                return true;
        return false;
    }

    private static Button button(Dialog dialog, String word) {
        for (Button button : find(dialog.getWindow().getDecorView(), Button.class))
            if (word.contentEquals(button.getText()))
                return button;
        // No match fails the test instead of returning null.
        throw new AssertionError("no button " + word);
    }

    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Pre-order depth-first walk: a view is listed before its children, which follow child
        // index order.
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
        return found;
    }
}
