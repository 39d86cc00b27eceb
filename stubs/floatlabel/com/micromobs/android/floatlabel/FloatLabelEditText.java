// Stand-in for FloatLabel's FloatLabelEditText (not served here): an EditText with its hint shown as a label above it once text is entered.
//
// From XML it reads android:hint (label and hint) and android:inputType (of the EditText).
package com.micromobs.android.floatlabel;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FloatLabelEditText extends LinearLayout {

    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.inputType};

    private final TextView labelView;
    private final EditText editText;

    public FloatLabelEditText(Context context) {
        this(context, null);
    }

    public FloatLabelEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLabelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        editText = new EditText(context);

        // ATTRS is sorted by attribute id, as obtainStyledAttributes needs: index 0 = hint, 1 = inputType.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        CharSequence hint = a.getText(0);
        int inputType = a.getInt(1, InputType.TYPE_CLASS_TEXT);
        a.recycle();

        editText.setInputType(inputType);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showLabel();
            }
        });

        addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setHint(hint == null ? null : hint.toString());
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setHint(String hint) {
        labelView.setText(hint);
        editText.setHint(hint);
        showLabel();
    }

    /** The label takes its place above the field only while the field has text; else the hint inside says the same. */
    private void showLabel() {
        labelView.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.INVISIBLE : View.VISIBLE);
    }
}
