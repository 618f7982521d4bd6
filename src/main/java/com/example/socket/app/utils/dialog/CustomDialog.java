/*
 * Builds a dialog from the chat_dialog_custom layout. The Builder's setters only record the title,
 * button texts and listeners, and each returns the Builder for chaining. create() inflates the
 * layout, fills in the title and wires both buttons. The Builder keeps a reference to the name box
 * of the dialog it created, so a caller reads the typed name from the Builder after create(), for
 * example inside a button listener.
 */
package com.example.socket.app.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.socket.R;

/**
 * A dialog with a title, a text box for a name, and two buttons; built by its Builder, which
 * hands back the typed name.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Set only by create(), so it points at the box of the most recently created dialog; a
         * Builder that creates twice reads only the second dialog's box.
         */
        private EditText nameView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** The text typed into the dialog's box ("" before create()). */
        public String getmChange_Name() {
            return nameView == null ? "" : nameView.getText().toString();
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Inflated with no parent and then given to the dialog as its whole content view.
            View view = LayoutInflater.from(context).inflate(R.layout.chat_dialog_custom, null);
            dialog.setContentView(view);
            ((TextView) view.findViewById(R.id.chat_dialog_title)).setText(title);
            nameView = (EditText) view.findViewById(R.id.chat_dialog_name);
            bind(dialog, (Button) view.findViewById(R.id.chat_dialog_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, (Button) view.findViewById(R.id.chat_dialog_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * Shared by both buttons so that each one gets its own text, listener and which code.
         */
        private void bind(final CustomDialog dialog, Button button, String text,
                          final DialogInterface.OnClickListener listener, final int which) {
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click only forwards the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE to
                    // the listener; nothing here dismisses the dialog, so the listener must close
                    // it if it should close.
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
