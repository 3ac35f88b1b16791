/*
 * Runs a screen where the user types a caption and styles it: size, a single color or a two-color
 * vertical gradient, shadow and glow, alpha, font and bold or italic. It then saves the rendered
 * text view as a PNG and returns the file's path. onCreate calls initViews, which binds each
 * control to listeners that store the chosen values in fields and redraw the TextView, and then
 * setupAds, which attaches a banner and prepares an interstitial. The fields glowRadius,
 * shadowOffset, shadowColor, textColor, gradientColor, textSize and fontName hold the current
 * style, so one control can reapply the settings made through the others. Done runs
 * ProcessImageTask, whose onPreExecute writes the image and sets the result before the activity
 * finishes; cancel finishes with RESULT_CANCELED.
 */
package com.support.photoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.photo.editor.boys.R;
import com.support.colorpicker.ColorPickerDialog;
import com.support.material.CheckBox;
import com.support.material.RadioButton;
import com.support.material.Slider;
import com.support.photoeditor.adapter.FontItem;
import com.support.photoeditor.adapter.FontListAdapter;
import com.support.photoeditor.utils.AdConfig;
import com.support.photoeditor.utils.AdCounter;
import com.support.photoeditor.utils.AppLogger;
import com.support.photoeditor.utils.FontLoader;
import com.support.photoeditor.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import ui.dialog.core.SimpleDialog;
import views.HorizontalListView;

public class TextActivity extends BaseActivity {
    private CheckBox multicolorCheck;
    private RadioButton radioNormal;
    private RadioButton radioItalic;
    private RadioButton radioBold;
    private RadioButton radioBoldItalic;
    private ImageView doneButton;
    private ImageView cancelButton;

    private LinearLayout frameTextColor;
    private LinearLayout frameTextStyle;
    private FrameLayout frameShadowColor;
    private FrameLayout frameColor1;
    private FrameLayout frameColor2;
    private LinearLayout editLayout;
    private LinearLayout textSizeLayout;
    private LinearLayout textStyleLayout;
    private LinearLayout textEffectLayout;
    private LinearLayout textColorLayout;

    private LinearLayout sizeFrame;
    private LinearLayout effectFrame;

    private TextView textView;
    private HorizontalListView fontListView;
    private FontListAdapter fontAdapter;
    private Slider textSizeSlider;
    private Slider shadowSlider;
    private Slider glowSlider;
    private Slider alphaSlider;

    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    /**
     * Created in initViews and shown only for the half second before an interstitial appears; the
     * ad callbacks and onResume dismiss it.
     */
    private ProgressDialog adProgress;

    /**
     * Filled once by loadFonts in list order, so a position from the font list maps directly to
     * its entry here.
     */
    private ArrayList<FontItem> fontItems = new ArrayList<FontItem>();
    /**
     * Shared by the shadow and glow sliders and the shadow color picker, so each setShadowLayer
     * call carries all three current values.
     */
    private float glowRadius = 0.0f, shadowOffset = 0.0f;
    /**
     * textColor and gradientColor are the top and bottom stops of the vertical gradient, and
     * textColor is also the single color when multicolor is off; shadowColor feeds setShadowLayer.
     */
    private int shadowColor = Color.BLACK, textColor = Color.BLACK, gradientColor = Color.BLUE;
    /**
     * Mirrors the multicolor box, so the color pickers know whether to draw one color or the
     * two-stop gradient.
     */
    private Boolean multiColor = false;
    /**
     * Updated only from the size slider, and read back after the shadow picker resets the paint.
     */
    private int textSize = 18;
    /**
     * Empty means the default typeface; otherwise the style buttons and the shadow picker reload
     * this font by name before applying a style.
     */
    private String fontName = "";

    /**
     * Routes taps on the tab headers, done, cancel, edit and the three color swatches by view id;
     * ids with no case are ignored.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_cancel:
                    // Cancel returns an empty intent with RESULT_CANCELED, so the caller can tell
                    // that no image was made.
                    Intent resultIntent = new Intent();
                    setResult(Activity.RESULT_CANCELED, resultIntent);
                    finish();
                    break;
                case R.id.img_done:
                    // save text
                    if (StringUtils.isNotEmpty(textView.getText().toString().trim())) {
                        // The view is saved on the main thread, where it may be drawn. The activity
                        // finishes when the task completes, and saveBitmap sets the result code.
                        new ProcessImageTask().execute();
                    } else {
                        StringUtils.showToast(getActivity(),
                                "Please enter your text");
                    }
                    break;

                // Each of the four tab cases shows its own panel, hides the other three and marks
                // only its header selected, so one panel is visible after any tab tap; each tap
                // also counts toward the interstitial.
                case R.id.lin_textsize:
                    // size
                    sizeFrame.setVisibility(View.VISIBLE);
                    effectFrame.setVisibility(View.GONE);
                    frameTextColor.setVisibility(View.GONE);
                    frameTextStyle.setVisibility(View.GONE);
                    textSizeLayout.setSelected(true);
                    textStyleLayout.setSelected(false);
                    textEffectLayout.setSelected(false);
                    textColorLayout.setSelected(false);

                    showInterstitial();
                    break;
                case R.id.lin_textcolor:
                    // color
                    sizeFrame.setVisibility(View.GONE);
                    effectFrame.setVisibility(View.GONE);
                    frameTextColor.setVisibility(View.VISIBLE);
                    frameTextStyle.setVisibility(View.GONE);
                    textSizeLayout.setSelected(false);
                    textStyleLayout.setSelected(false);
                    textEffectLayout.setSelected(false);
                    textColorLayout.setSelected(true);

                    showInterstitial();
                    break;
                case R.id.lin_textEffect:
                    // effect
                    sizeFrame.setVisibility(View.GONE);
                    effectFrame.setVisibility(View.VISIBLE);
                    frameTextColor.setVisibility(View.GONE);
                    frameTextStyle.setVisibility(View.GONE);
                    textSizeLayout.setSelected(false);
                    textStyleLayout.setSelected(false);
                    textEffectLayout.setSelected(true);
                    textColorLayout.setSelected(false);

                    showInterstitial();
                    break;
                case R.id.lin_textStyle:
                    //Text Style
                    sizeFrame.setVisibility(View.GONE);
                    effectFrame.setVisibility(View.GONE);
                    frameTextColor.setVisibility(View.GONE);
                    frameTextStyle.setVisibility(View.VISIBLE);
                    textSizeLayout.setSelected(false);
                    textStyleLayout.setSelected(true);
                    textEffectLayout.setSelected(false);
                    textColorLayout.setSelected(false);

                    showInterstitial();
                    break;

                case R.id.lin_edit:
                    // Edit
                    try {
                        // A new EditText is built for each dialog, so cancel discards the edits
                        // without touching the shown text.
                        final EditText editText = new EditText(getActivity());
                        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                        // Prefills the field with the current caption, or with the publish_comment
                        // string when the caption is empty.
                        editText.setText((StringUtils.isNotEmpty(
                                textView.getText().toString())) ? textView
                                .getText() : getString(R.string.publish_comment));

                        final SimpleDialog dialog = new SimpleDialog(getActivity());
                        dialog.setTitle(getString(R.string.AddText));

                        dialog.setPositiveButton("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Copies the typed text into the preview as it is; an empty entry
                                // is accepted here and is caught only when done is pressed.
                                textView.setText(editText.getText());
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton("CANCEL", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setContentView(editText);
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.frame_shadow_color:
                    pickShadowColor();
                    break;
                case R.id.frame_color_1:
                    pickTextColor1();
                    break;
                case R.id.frame_color_2:
                    pickTextColor2();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Binds the views and listeners; it must run before setupAds, because showInterstitial, which
     * setupAds calls, uses the adProgress created here.
     */
    private void initViews() {
        adProgress = new ProgressDialog(getActivity());
        adProgress.setTitle("Loading Ad");
        adProgress.setMessage("Please wait while loading advt.");

        textView = (TextView) findViewById(R.id.txt_main);
        // Enables the drawing cache that saveBitmap later reads to capture the text as a bitmap.
        textView.setDrawingCacheEnabled(true);

        doneButton = (ImageView) findViewById(R.id.img_done);
        cancelButton = (ImageView) findViewById(R.id.img_cancel);
        sizeFrame = (LinearLayout) findViewById(R.id.frame_size);
        effectFrame = (LinearLayout) findViewById(R.id.frame_effect);
        frameTextColor = (LinearLayout) findViewById(R.id.frame_textcolor);
        frameTextStyle = (LinearLayout) findViewById(R.id.frame_text_style);
        frameShadowColor = (FrameLayout) findViewById(
                R.id.frame_shadow_color);
        frameColor1 = (FrameLayout) findViewById(R.id.frame_color_1);
        frameColor2 = (FrameLayout) findViewById(R.id.frame_color_2);
        multicolorCheck = (CheckBox) findViewById(R.id.chk_multicolor);
        radioNormal = (RadioButton) findViewById(R.id.radio_normal);
        radioItalic = (RadioButton) findViewById(R.id.radio_italic);
        radioBold = (RadioButton) findViewById(R.id.radio_bold);
        radioBoldItalic = (RadioButton) findViewById(R.id.radio_bold_italic);
        editLayout = (LinearLayout) findViewById(R.id.lin_edit);
        textSizeLayout = (LinearLayout) findViewById(R.id.lin_textsize);
        textColorLayout = (LinearLayout) findViewById(R.id.lin_textcolor);
        textEffectLayout = (LinearLayout) findViewById(R.id.lin_textEffect);
        textStyleLayout = (LinearLayout) findViewById(R.id.lin_textStyle);

        textSizeSlider = (Slider) findViewById(R.id.slider_text_size);
        shadowSlider = (Slider) findViewById(R.id.slider_text_shadow);
        glowSlider = (Slider) findViewById(R.id.slider_text_glow);
        alphaSlider = (Slider) findViewById(R.id.slider_text_alpha);

        textSizeLayout.setSelected(true);
        // Reapplies the slider's current value and sizes the text from it, so the preview starts
        // at the slider's value rather than at the textSize field.
        textSizeSlider.setValue(textSizeSlider.getValue(), true);
        textView.setTextSize(textSizeSlider.getValue());

        textSizeSlider
                .setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
                    @Override
                    public void onPositionChanged(Slider view,
                                                     float oldPos, float newPos,
                                                     int oldValue, int newValue) {
                        // Stored so that the size survives the paint reset in the shadow color
                        // picker.
                        textSize = newValue;
                        textView.setTextSize(newValue);
                        textView.invalidate();
                    }
                });
        shadowSlider
                .setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
                    @Override
                    public void onPositionChanged(Slider view,
                                                     float oldPos, float newPos,
                                                     int oldValue, int newValue) {
                        // The offset is used for both dx and dy, so the shadow moves diagonally: a
                        // value of 4 shifts it 4 pixels right and 4 down, blurred by the current
                        // glowRadius.
                        shadowOffset = newValue;
                        textView.setShadowLayer(glowRadius, shadowOffset,
                                shadowOffset, shadowColor);
                        textView.invalidate();
                    }
                });
        glowSlider
                .setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
                    @Override
                    public void onPositionChanged(Slider view,
                                                     float oldPos, float newPos,
                                                     int oldValue, int newValue) {
                        // The radius is the blur of the same shadow layer; at 0 the paint drops
                        // the shadow layer entirely, so the offset has no visible effect until
                        // glow is above 0.
                        glowRadius = newValue;
                        textView.setShadowLayer(glowRadius, shadowOffset,
                                shadowOffset, shadowColor);
                        textView.invalidate();
                    }
                });
        alphaSlider.setValue(alphaSlider.getValue(), false);
        textView.setAlpha(textView.getAlpha());
        alphaSlider
                .setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
                    @Override
                    public void onPositionChanged(Slider view,
                                                     float oldPos, float newPos,
                                                     int oldValue, int newValue) {
                        // Uses the float position rather than the integer value, since
                        // View.setAlpha works on a scale from 0 to 1.
                        textView.setAlpha(newPos);
                        textView.invalidate();
                    }
                });
        editLayout.setOnClickListener(clickListener);
        textSizeLayout.setOnClickListener(clickListener);
        textColorLayout.setOnClickListener(clickListener);
        textEffectLayout.setOnClickListener(clickListener);
        textStyleLayout.setOnClickListener(clickListener);
        doneButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        textColorLayout.setOnClickListener(clickListener);
        frameShadowColor.setOnClickListener(clickListener);
        frameColor1.setOnClickListener(clickListener);
        frameColor2.setOnClickListener(clickListener);

        fontListView = (HorizontalListView) findViewById(R.id.listView);
        fontAdapter = new FontListAdapter(getActivity());
        fontListView.setAdapter(fontAdapter);
        fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Remembers the chosen font name so that the style buttons can reload it with
                    // bold or italic.
                    fontName = fontItems.get(position).name;
                    textView.setTypeface(FontLoader.getTypeface(getActivity(), fontItems.get(position).name));
                    textView.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sits after the try, so every font tap counts toward the interstitial, even when
                // loading the font fails.
                showInterstitial();
            }
        });
        // Filled after the adapter is created, since loadFonts hands its list to this adapter.
        loadFonts();
        multicolorCheck
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton view,
                                                 boolean isChecked) {
                        // Toggling the box redraws at once: checked draws a gradient from
                        // textColor to gradientColor, unchecked paints textColor alone through the
                        // shader.
                        multiColor = isChecked;
                        if (isChecked) {
                            applyGradient();
                        } else {
                            applySingleGradient();
                        }
                    }
                });
        // The four style buttons uncheck each other by hand, so they act as one group; each
        // reapplies the stored font with its style, or the default typeface with that style when
        // no font was chosen.
        radioNormal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    radioNormal.setChecked(true);
                    radioBold.setChecked(false);
                    radioItalic.setChecked(false);
                    radioBoldItalic.setChecked(false);
                    if (StringUtils.isNotEmpty(fontName))
                        textView.setTypeface(
                                FontLoader.getTypeface(getActivity(), fontName),
                                Typeface.NORMAL);
                    else
                        textView.setTypeface(null,
                                Typeface.NORMAL);
                    textView.invalidate();
                    showInterstitial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        radioBold.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    radioNormal.setChecked(false);
                    radioBold.setChecked(true);
                    radioItalic.setChecked(false);
                    radioBoldItalic.setChecked(false);
                    if (StringUtils.isNotEmpty(fontName))
                        textView.setTypeface(
                                FontLoader.getTypeface(getActivity(), fontName),
                                Typeface.BOLD);
                    else
                        textView.setTypeface(null, Typeface.BOLD);
                    textView.invalidate();
                    showInterstitial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        radioItalic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    radioNormal.setChecked(false);
                    radioBold.setChecked(false);
                    radioItalic.setChecked(true);
                    radioBoldItalic.setChecked(false);
                    if (StringUtils.isNotEmpty(fontName))
                        textView.setTypeface(
                                FontLoader.getTypeface(getActivity(), fontName),
                                Typeface.ITALIC);
                    else
                        textView.setTypeface(null, Typeface.ITALIC);
                    textView.invalidate();
                    showInterstitial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        radioBoldItalic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    radioNormal.setChecked(false);
                    radioBold.setChecked(false);
                    radioItalic.setChecked(false);
                    radioBoldItalic.setChecked(true);
                    if (StringUtils.isNotEmpty(fontName))
                        textView.setTypeface(
                                FontLoader.getTypeface(getActivity(), fontName),
                                Typeface.BOLD_ITALIC);
                    else
                        textView.setTypeface(null,
                                Typeface.BOLD_ITALIC);
                    textView.invalidate();
                    showInterstitial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets a shader whose two stops are both textColor, which gives a flat color; using a shader
     * replaces any earlier gradient shader on the paint, which would otherwise keep drawing over
     * the text color.
     */
    private void applySingleGradient() {
        try {
            int[] colors = new int[]{textColor, textColor};
            float[] position = new float[]{0, 1};
            LinearGradient shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                    textView.getHeight(), colors, position, Shader.TileMode.REPEAT);
            textView.getPaint().setShader(shader);
            textView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyGradient() {
        try {
            // The top of the text is textColor and the bottom is gradientColor; in a view 100 px
            // tall, a pixel at y 50 gets an even mix of the two.
            int[] colors = new int[]{textColor, gradientColor};
            float[] position = new float[]{0, 1};
            LinearGradient shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                    textView.getHeight(), colors, position, Shader.TileMode.REPEAT);
            textView.getPaint().setShader(shader);
            textView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one FontItem per name from StringUtils.getFontNames, in the returned order, and
     * appends them without clearing the list; it runs once, from initViews.
     */
    private void loadFonts() {
        // load font adapter
        try {
            ArrayList<String> fonts = new ArrayList<>();
            fonts.addAll(StringUtils.getFontNames(getActivity()));
            for (int n = 0; n < fonts.size(); n++) {
                FontItem fontItem = new FontItem(fonts.get(n), "W");
                fontItems.add(fontItem);
            }
            fontAdapter.setItems(fontItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders the save around a loading indicator: onPreExecute shows loadingTask and captures the
     * image, doInBackground does no work and returns false, and onPostExecute dismisses the
     * indicator and finishes the activity.
     */
    private class ProcessImageTask extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected void onCancelled() {
            super.onCancelled();
            AppLogger.log("ProcessImageTask", "onCancelled");
            // Both cancel callbacks dismiss the loading indicator, so it does not outlive the
            // task.
            loadingTask.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingTask.run();
            // saveBitmap must run before the finish in onPostExecute, since the result it sets is
            // what the caller receives.
            saveBitmap();
            AppLogger.log("ProcessImageTask", "onPreExecute");
        }

        @Override
        protected Boolean doInBackground(Integer... arg) {
            AppLogger.log("ProcessImageTask", "doInBackground=" + false);
            return false;
        }

        protected void onCancelled(Boolean result) {
            super.onCancelled(result);
            AppLogger.log("ProcessImageTask", "onCancelled arg");
            loadingTask.dismiss();
        }

        /**
         * The Boolean result is ignored; the activity finishes whatever saveBitmap reported.
         */
        protected void onPostExecute(Boolean result) {
            AppLogger.log("ProcessImageTask", "onPostExecute");
            loadingTask.dismiss();
            finish();
        }
    }

    /**
     * Captures the text view from its drawing cache into temp.png on external storage and sets the
     * activity result. It runs on the main thread, in the task's onPreExecute, as the view's
     * drawing cache may only be built there.
     */
    private void saveBitmap() {
        // Enabled again here, so the capture still works if the cache was turned off after
        // initViews.
        textView.setDrawingCacheEnabled(true);
        FileOutputStream fos = null;
        try {
            // buildDrawingCache renders the view at its current size through its paint, so the PNG
            // includes the current shader and shadow.
            textView.buildDrawingCache();
            Bitmap bitmap = textView.getDrawingCache();

            File sd = Environment.getExternalStorageDirectory();
            // The file name is fixed, so each save overwrites the previous temp.png in the
            // external storage root.
            File f = new File(sd, "temp.png");
            fos = new FileOutputStream(f);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            AppLogger.log("filename", "==>" + f.getAbsolutePath());
            // On success the caller receives the absolute path under the extra key image.
            if (StringUtils.isNotEmpty(f.getAbsolutePath()) && bitmap != null) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("image", f.getAbsolutePath());
                setResult(Activity.RESULT_OK, resultIntent);
            } else {
                setResult(Activity.RESULT_CANCELED, new Intent());
            }
            fos.flush();
            fos.close();
            // Frees the cached bitmap once it is written; the finally block closes the stream
            // again, which is harmless after this close and also covers the failure path.
            textView.destroyDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a null cache bitmap or a file that cannot be opened, reports
            // RESULT_CANCELED.
            setResult(Activity.RESULT_CANCELED, new Intent());
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the picker with the current shadow color; a choice updates the swatch and the shadow
     * layer and keeps the current glow and offset.
     */
    private void pickShadowColor() {
        new ColorPickerDialog(this, shadowColor,
                new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        try {
                            // Resetting the paint clears every paint setting, including any
                            // gradient shader, the text size and the style. So size, color, font
                            // and style are set again before the shadow, and the gradient stays off
                            // until a text color is picked or the multicolor box changes.
                            int style = textView.getTypeface() == null ? Typeface.NORMAL
                                    : textView.getTypeface().getStyle();
                            textView.getPaint().reset();
                            textView.setTextSize(textSize);
                            textView.setTextColor(textColor);
                            if (StringUtils.isNotEmpty(fontName))
                                textView.setTypeface(FontLoader.getTypeface(getActivity(), fontName), style);
                            else
                                textView.setTypeface(null, style);

                            // Stored before setShadowLayer, so later slider moves keep the new
                            // color.
                            shadowColor = color;
                            frameShadowColor.setBackgroundColor(shadowColor);
                            textView.setShadowLayer(glowRadius, shadowOffset,
                                    shadowOffset, shadowColor);
                            textView.invalidate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();

    }

    /**
     * Picks the top gradient stop, which is also the single color when multicolor is off, then
     * redraws in the mode set by the checkbox.
     */
    private void pickTextColor1() {
        new ColorPickerDialog(this, textColor,
                new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        try {
                            textColor = color;
                            frameColor1.setBackgroundColor(textColor);
                            if (multiColor)
                                applyGradient();
                            else
                                applySingleGradient();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
    }

    /**
     * Picks the bottom stop; with multicolor off, applySingleGradient ignores it, so the choice
     * shows only once the box is checked.
     */
    private void pickTextColor2() {
        new ColorPickerDialog(this, gradientColor,
                new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        try {
                            gradientColor = color;
                            frameColor2.setBackgroundColor(gradientColor);
                            if (multiColor)
                                applyGradient();
                            else
                                applySingleGradient();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
    }

    //////////////////Ads///////////////////
    private void initAdSdk() {
        // Runs from setupAds and again before each interstitial load.
        AdConfig.init(getActivity());
    }

    /**
     * Adds a smart banner to the layout view and prepares a single interstitial; a missing banner
     * unit id resource is caught at the end, so it skips the rest of the setup.
     */
    private void setupAds() {
        try {
            initAdSdk();
            final LinearLayout adLayout = (LinearLayout) findViewById(R.id.layout);
            bannerAd = new AdView(this);
            bannerAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            bannerAd.setAdSize(AdSize.SMART_BANNER);
            bannerAd.loadAd(AdConfig.adRequest);
            adLayout.addView(bannerAd);

            // When offline the banner row is hidden; onAdLoaded shows it again if an ad still
            // arrives later.
            if (!StringUtils.isOnline(getActivity()))
                adLayout.setVisibility(View.GONE);


            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {

                }
            });

            //create interstitial ad
            try {
                // Created only when absent, so a repeated setup keeps the same instance and any ad
                // it has loaded.
                if (interstitialAd == null) {
                    interstitialAd = new InterstitialAd(getActivity());
                    interstitialAd.setAdUnitId(getActivity().getResources().getString(R.string.int_ad_unit_id));
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //prepare interstitial ad
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AppLogger.log(getLocalClassName(), "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    AppLogger.log(getLocalClassName(), "onAdFailedToLoad=");
                    try {
                        // Dismissing the loading dialog when the ad fails or opens keeps it from
                        // staying on screen.
                        adProgress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    AppLogger.log(getLocalClassName(), "onAdOpened");
                    try {
                        adProgress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                    AppLogger.log(getLocalClassName(), "onAdClosed");
                    // Reloading on close lets a fresh ad load before the next fifth count.
                    loadInterstitial();
                }

                @Override
                public void onAdLeftApplication() {
                    AppLogger.log("PreviewActivity", "onAdLeftApplication");
                    super.onAdLeftApplication();
                }
            });
            // No ad has loaded yet at this point, so this call takes the else branch and starts
            // the first interstitial request.
            showInterstitial();
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        }
    }

    // shows the interstitial on every fifth call once it is loaded, otherwise requests a new one
    private void showInterstitial() {
        try {
            // AdCounter.count is static, so it persists beyond this activity instance, and it
            // advances only while an ad is loaded. For example, with count at 9 and an ad ready, a
            // tap makes it 10; 10 % 5 is 0, so the dialog shows and the ad opens 500 ms later,
            // while at 11 nothing shows.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                AdCounter.count++;
                if (AdCounter.count % 5 == 0) {
                    adProgress.show();
                    // The delay lets the loading dialog appear before the full-screen ad covers
                    // it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adProgress.dismiss();
                            interstitialAd.show();
                        }
                    }, 500);
                }
            } else {
                try {
                    adProgress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // No ad is ready, so a new one is requested; loadInterstitial skips the request
                // while a load is already running.
                loadInterstitial();
            }
        } catch (Exception e) {
            adProgress.dismiss();
            e.printStackTrace();
        }
    }

    private void loadInterstitial() {
        try {
            initAdSdk();
            // Prevents a second request while one is pending or an ad is already waiting; a null
            // interstitial throws here and is logged.
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                interstitialAd.loadAd(AdConfig.adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, then the views are bound, then the ads are set up; trackScreen
        // records the visit under a fixed label.
        setContentView(R.layout.activity_text);
        initViews();
        setupAds();

        trackScreen("Boys Editor:TextActivity");
    }

    @Override
    public void onDestroy() {
        try {
            // Releases the banner before the activity is torn down.
            if (bannerAd != null)
                bannerAd.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            // Pauses the banner while the screen is hidden; onResume resumes it.
            if (bannerAd != null)
                bannerAd.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Returning from an interstitial can leave the loading dialog up, so it is dismissed
            // on every resume.
            adProgress.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (bannerAd != null)
                bannerAd.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
