package com.torlavio.aim.helper;

import android.content.Context;
import android.widget.EditText;

/**
 * Form field checks: returns true when the field is valid, otherwise flags it with an error.
 */
public class ValidateHelper {

    /**
     * EMPTY: some non-blank text. KTP: a 16-digit identity card number. LAIN: digits only.
     * PHONE_1: a mobile number without the 62 country code (digits, starting with 8, 9 to 12 long).
     */
    public enum Type {
        EMPTY, KTP, LAIN, PHONE_1
    }

    public static boolean validate(Context context, EditText field, Type type) {
        // A null text counts as empty, so it fails every type.
        String text = field.getText() == null ? "" : field.getText().toString();
        String error;
        switch (type) {
            case KTP:
                // matches must fit the whole text, so spaces, dashes or a leading + fail.
                error = text.matches("\\d{16}") ? null : "Enter the 16-digit KTP number";
                break;
            case LAIN:
                error = text.matches("\\d+") ? null : "Enter digits only";
                break;
            case PHONE_1:
                // 8 plus 8 to 11 digits: 81234567890 (11 digits) passes; 6281234567890 fails as it
                // starts with 6.
                error = text.matches("8\\d{8,11}") ? null : "Enter the number without 62, starting with 8 (9-12 digits)";
                break;
            case EMPTY:
            default:
                // Only EMPTY trims; the digit checks reject any whitespace.
                error = text.trim().isEmpty() ? "This field is required" : null;
                break;
        }
        if (error != null) {
            field.setError(error);
            // When several fields are checked in turn, focus ends on the last one that failed.
            field.requestFocus();
            return false;
        }
        return true;
    }
}
