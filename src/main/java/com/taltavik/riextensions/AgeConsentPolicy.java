/*
 * Asks for and remembers the user's age. show builds a non-cancelable dialog with a number field
 * on the UI thread and keeps it in dialog; a valid answer is saved under "userAge", the dialog
 * closed and GDPR.applyAgeConsent called with the age. isAgeKnown and getAge read the same key.
 */
package com.taltavik.riextensions;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.taltavik.riextensions.utilities.Utility;

/**
 * The age dialog and the user's age it stored ("userAge"), which spares the next launch the
 * question.
 */
public class AgeConsentPolicy {
    /**
     * One shared instance created at class load; getInstance always returns it.
     */
    private static final AgeConsentPolicy instance = new AgeConsentPolicy();
    private AlertDialog dialog;

    public static AgeConsentPolicy getInstance() {
        return instance;
    }

    /**
     * Asks the age on the activity's UI thread. A number is stored, the dialog dismissed and the
     * age applied; any other answer is not taken and the dialog stays.
     */
    public void show(final Activity activity) {
        activity.runOnUiThread(() -> {
            final EditText ageInput = new EditText(activity);
            ageInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            dialog = new AlertDialog.Builder(activity).setTitle("How old are you?").setView(ageInput)
                    .setCancelable(false).setPositiveButton("OK", null).show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
                int age;
                try {
                    // A blank entry or a number beyond int range throws NumberFormatException and
                    // lands in the error branch.
                    age = Integer.parseInt(ageInput.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ageInput.setError("Please enter your age");
                    return;
                }
                Utility.saveString("userAge", "" + age);
                // The dialog is closed before the consent is applied.
                dismiss();
                GDPR.applyAgeConsent(age, false);
            });
        });
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
        // Cleared so a second dismiss does nothing.
        dialog = null;
    }

    public boolean isAgeKnown() {
        // Any non-empty stored string counts as known.
        return !Utility.loadString("userAge", "").isEmpty();
    }

    public int getAge() {
        // Returns 0 when no age was saved.
        return Integer.parseInt(Utility.loadString("userAge", "0"));
    }
}
