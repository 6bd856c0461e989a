/*
 * Handles clicks on the watermark settings screen, with one action code per control. Date and time
 * format codes log an event, save the pattern through Si and refresh the matching selection. Style
 * codes save a style name in the settings store. Code 3 builds a custom-text dialog, and code 4
 * opens a color picker when hasCustomStyle is set. The custom-text dialog lives in the activity's
 * dialog field, which the cancel button's handler (code 9) later dismisses, and its dismiss
 * listener refreshes the screen's labels and switches.
 */
package app.settings;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.camera2.AdGate;
import app.common.ClickThrottle;
import androidx.core.content.ContextCompat;
import app.colorpicker.ColorPickerDialog;
import app.colorpicker.ColorPickerRenderers;
import app.dialog.ColorPickerOkListener;
import app.prefs.SettingsStore;
import app.util.ContextExtKt;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.cam_setting_activity.PhotoWatermarkActivity;
import com.cylatro.hdcamera.util.MyTextView;
import com.cylatro.hdcamera.util.Si;
import com.cylatro.hdcamera.views.colorpicker.ColorPickerView;

public final class WatermarkClickHandler implements View.OnClickListener {
    public final PhotoWatermarkActivity activity;

    /**
     * 0 goes back, 1 and 2 set date formats, 3 opens the custom text dialog, 4 the color picker, 5
     * to 7 set text styles, 8 sets twelve-hour time and 9 closes the dialog. Any other value,
     * negative ones included, selects the 24-hour time format.
     */
    public final int action;

    public WatermarkClickHandler(PhotoWatermarkActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PhotoWatermarkActivity watermarkActivity = activity;
        switch (action) {
            case 0:
                // Going through the back dispatcher lets any registered back callbacks receive the
                // event, as with the system back key.
                watermarkActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
                AdGate.logCustomEvent(watermarkActivity, "Setting_Watermark", "yyyy_MM_dd");
                // The saved pattern differs from the event label: it uses slashes, while the
                // logged name uses underscores.
                Si.setDateStampFormat(watermarkActivity, "yyyy/MM/dd");
                watermarkActivity.updateDateFormatSelection();
                break;
            case 2:
                AdGate.logCustomEvent(watermarkActivity, "Setting_Watermark", "dd_MM_yyyy");
                Si.setDateStampFormat(watermarkActivity, "dd/MM/yyyy");
                watermarkActivity.updateDateFormatSelection();
                break;
            case 3:
                ClickThrottle.isTooSoon(200L);
                // Each click puts a new Dialog in the activity field, replacing any earlier one.
                // The cancel handler and the apply lambda both read that field when clicked, so
                // they act on the latest dialog.
                watermarkActivity.dialog = new Dialog(watermarkActivity);
                Dialog dialog = watermarkActivity.dialog;
                dialog.setCancelable(true);
                Dialog windowDialog = watermarkActivity.dialog;
                Window window = windowDialog.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                View dialogView = LayoutInflater.from(watermarkActivity).inflate(R.layout.dialog_custom, null);
                Dialog dismissDialog = watermarkActivity.dialog;
                // The dialog is cancelable, so this refresh runs after apply, after cancel, and
                // after a back press or outside tap.
                dismissDialog.setOnDismissListener(d -> watermarkActivity.updateLabelsAndSwitches());
                MyTextView btnApply = (MyTextView) dialogView.findViewById(R.id.dialog_apply);
                MyTextView btnTitle = (MyTextView) dialogView.findViewById(R.id.tvTitle);
                MyTextView btnCancel = (MyTextView) dialogView.findViewById(R.id.tvCancel);
                TextView customText = (EditText) dialogView.findViewById(R.id.edtCustomText);
                SeekBar seekBarSize = (SeekBar) dialogView.findViewById(R.id.sbSize);
                RadioGroup rbColor = (RadioGroup) dialogView.findViewById(R.id.rgColor);
                RadioGroup rbStyle = (RadioGroup) dialogView.findViewById(R.id.rgStyle);
                CompoundButton rbPlain = (RadioButton) dialogView.findViewById(R.id.rbPlain);
                CompoundButton rbShadowed = (RadioButton) dialogView.findViewById(R.id.rbShadowed);
                CompoundButton rbShadedBackground = (RadioButton) dialogView.findViewById(R.id.rbShadedBackground);
                RelativeLayout rlBg = (RelativeLayout) dialogView.findViewById(R.id.rlBg);
                SettingsStore bgConfig = watermarkActivity.getConfig();
                // Each color is a resource id chosen by isDayNight: the background, input tint and
                // hint color each have a day and a night variant.
                int bgColor = bgConfig.isDayNight() ? R.color.grey_l : R.color.white;
                SettingsStore inputConfig = watermarkActivity.getConfig();
                int inputColor = inputConfig.isDayNight() ? R.color.white_30 : R.color.black_30;
                SettingsStore hintConfig = watermarkActivity.getConfig();
                int hintColor = hintConfig.isDayNight() ? R.color.white_10 : R.color.black_10;
                ContextExtKt.setTextColorRes(watermarkActivity, btnApply, watermarkActivity.getBgColor());
                ContextExtKt.setTextColorRes(watermarkActivity, btnCancel, watermarkActivity.getTextColor());
                ContextExtKt.setTextColorRes(watermarkActivity, btnTitle, watermarkActivity.getTextColor());
                ContextExtKt.setTextColorRes(watermarkActivity, rbPlain, watermarkActivity.getTextColor());
                ContextExtKt.setTextColorRes(watermarkActivity, rbShadowed, watermarkActivity.getTextColor());
                ContextExtKt.setTextColorRes(watermarkActivity, rbShadedBackground, watermarkActivity.getTextColor());
                int shadedTextColor = watermarkActivity.getTextColor();
                if (rbShadedBackground != null) {
                    // The radio button tints use the same text color resource as the labels,
                    // turned into a ColorStateList.
                    rbShadedBackground.setButtonTintList(ContextCompat.getColorStateList(watermarkActivity, shadedTextColor));
                }
                int plainTextColor = watermarkActivity.getTextColor();
                if (rbPlain != null) {
                    rbPlain.setButtonTintList(ContextCompat.getColorStateList(watermarkActivity, plainTextColor));
                }
                int shadowedTextColor = watermarkActivity.getTextColor();
                if (rbShadowed != null) {
                    rbShadowed.setButtonTintList(ContextCompat.getColorStateList(watermarkActivity, shadowedTextColor));
                }
                ContextExtKt.setBackgroundTint(watermarkActivity, customText, inputColor);
                ContextExtKt.setBackgroundTint(watermarkActivity, rlBg, bgColor);
                SettingsStore textConfig = watermarkActivity.getConfig();
                customText.setText(textConfig.getCustomText());
                customText.setHintTextColor(ContextCompat.getColor(watermarkActivity, hintColor));
                btnTitle.setResId(R.string.Custom);
                // The shared dialog layout also holds size, color and style controls; for this
                // action only the text field is shown.
                watermarkActivity.setVisible(customText);
                watermarkActivity.setGone(seekBarSize);
                watermarkActivity.setGone(rbColor);
                watermarkActivity.setGone(rbStyle);
                Dialog contentDialog = watermarkActivity.dialog;
                contentDialog.setContentView(dialogView);
                btnApply.setOnClickListener(v -> {
                    // Saves the trimmed text and resets the text size; an empty field shows an error.
                    if (customText.getText().toString().length() != 0) {
                        // The emptiness check runs on the untrimmed text, so input of only spaces
                        // passes and is stored as an empty string after trim.
                        watermarkActivity.getConfig().settingPrefs.edit().putString("custom_text", customText.getText().toString().trim()).apply();
                        watermarkActivity.getConfig().setCustomTextSize(0);
                        watermarkActivity.dialog.dismiss();
                    } else {
                        customText.setError("Please enter text");
                    }
                });
                // Cancel reuses this class with code 9, which dismisses the dialog stored in the
                // activity field.
                btnCancel.setOnClickListener(new WatermarkClickHandler(watermarkActivity, 9));
                Dialog shownDialog = watermarkActivity.dialog;
                shownDialog.show();
                break;
            case 4:
                ClickThrottle.isTooSoon(200L);
                // Without a custom style, the click does nothing beyond the throttle call.
                if (watermarkActivity.hasCustomStyle) {
                    ColorPickerDialog colorPickerDialog = ColorPickerDialog.with(watermarkActivity);
                    colorPickerDialog.builder.setTitle(watermarkActivity.getString(R.string.choose_color));
                    SettingsStore colorConfig = watermarkActivity.getConfig();
                    // The last picked color is read from custom_text_color. When none has been
                    // saved, -73449 is used instead and becomes the picker's first initial color.
                    int savedColor = colorConfig.settingPrefs.getInt("custom_text_color", -73449);
                    colorPickerDialog.initialColors[0] = Integer.valueOf(savedColor);
                    colorPickerDialog.pickerView.setRenderer(ColorPickerRenderers.forWheelType(ColorPickerView.WHEEL_TYPE.FLOWER));
                    colorPickerDialog.pickerView.setDensity(12);
                    // The change and select callbacks are empty, so moving the wheel stores
                    // nothing. Only the OK button passes the color on, through
                    // ColorPickerOkListener to WatermarkColorListener.
                    colorPickerDialog.pickerView.colorChangeListeners.add(color -> { });
                    colorPickerDialog.pickerView.colorSelectListeners.add(color -> { });
                    WatermarkColorListener colorListener = new WatermarkColorListener(watermarkActivity);
                    ColorPickerOkListener colorPickerOkListener = new ColorPickerOkListener(colorPickerDialog, colorListener);
                    colorPickerDialog.builder.setPositiveButton("ok", colorPickerOkListener);
                    EmptyDialogClickListener emptyDialogClickListener = new EmptyDialogClickListener();
                    colorPickerDialog.builder.setNegativeButton("cancel", emptyDialogClickListener);
                    // Turns on the picker's color edit field; the next line colors its text with
                    // the platform's holo_blue_bright color.
                    colorPickerDialog.colorEditEnabled = true;
                    colorPickerDialog.pickerView.setColorEditTextColor(ContextCompat.getColor(watermarkActivity, android.R.color.holo_blue_bright));
                    colorPickerDialog.build().show();
                    break;
                }
                break;
            case 5:
                SettingsStore plainConfig = watermarkActivity.getConfig();
                // Style names are stored as plain strings: codes 5, 6 and 7 save Plain, Shadowed
                // and Shaded background, then redraw the style choice.
                plainConfig.setCustomTextStyle("Plain");
                watermarkActivity.updateTextStyleSelection();
                break;
            case 6:
                SettingsStore shadowedConfig = watermarkActivity.getConfig();
                shadowedConfig.setCustomTextStyle("Shadowed");
                watermarkActivity.updateTextStyleSelection();
                break;
            case 7:
                SettingsStore shadedConfig = watermarkActivity.getConfig();
                shadedConfig.setCustomTextStyle("Shaded background");
                watermarkActivity.updateTextStyleSelection();
                break;
            case 8:
                AdGate.logCustomEvent(watermarkActivity, "Setting_Watermark", "12_Hour");
                // In this date-format pattern, hh with a gives 12-hour time with an AM/PM marker;
                // the default branch saves HH:mm:ss for 24-hour time.
                Si.setTimeStampFormat(watermarkActivity, "hh:mm:ss a");
                watermarkActivity.updateTimeFormatSelection();
                break;
            case 9:
                // Relies on code 3 having already created the dialog in this activity.
                Dialog openDialog = watermarkActivity.dialog;
                openDialog.dismiss();
                break;
            default:
                AdGate.logCustomEvent(watermarkActivity, "Setting_Watermark", "24_Hour");
                Si.setTimeStampFormat(watermarkActivity, "HH:mm:ss");
                watermarkActivity.updateTimeFormatSelection();
                break;
        }
    }
}
